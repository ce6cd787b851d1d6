/*
 * Runs Jython source in PInterpreter against a namespace that persists between calls. Each
 * interpret returns the milliseconds passed to the next sleep.sleep, or -1 once the source is
 * done, and throws once the deadline has passed.
 */
package dalvario.world.script;

import static org.junit.Assert.*;

import org.junit.Test;
import org.python.core.PyInteger;
import org.python.core.PyStringMap;

/**
 * Jython statements in a namespace, paused by the bound sleep object and run again on the next
 * interpret (replay).
 */
public class PInterpreterTest {

 @Test
 public void sleepsAndResumes() throws Exception {
  PyStringMap ns = new PyStringMap();
  PInterpreter p = new PInterpreter("x = 1\nsleep.sleep(20)\nx = x + 1\nsleep.sleep(30)\ny = x", ns);
  long timeout = System.currentTimeMillis() + 10000;
  assertEquals(20, p.interpret(timeout));
  assertNull(ns.__finditem__("y"));
  assertEquals(30, p.interpret(timeout));
  assertEquals(-1, p.interpret(timeout));
  // y is set only after the last sleep, to 2.
  assertEquals(new PyInteger(2), ns.__finditem__("y"));
 }

 @Test
 public void timeout() throws Exception {
  try {
   new PInterpreter("x = 1", new PyStringMap()).interpret(System.currentTimeMillis() - 1);
   fail("no timeout");
  } catch (ScriptException e) {
   assertEquals("Timeout in JPython 'x = 1'", e.getMessage());
  }
 }
}
