package dalvario.world.script;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import dalvario.world.script.scriptparser.Parser;

/**
 * The script language: libraries loaded from a libs.txt dir, a job run by SInterpreter, and the
 * errors the parser and the interpreter report.
 */
public class ScriptTest {

 /** What Std::println printed (it is bound to System.err as it was at Libraries.init). */
 private static ByteArrayOutputStream out = new ByteArrayOutputStream();

 @BeforeClass
 public static void init() {
  PrintStream err = System.err;
  System.setErr(new PrintStream(out, true));
  try {
   Libraries.init("src/test/resources/scripts");
  } finally {
   System.setErr(err);
  }
 }

 private static SInterpreter start(String method, Object[] params, Hashtable globals) throws ScriptException {
  return new SInterpreter(Libraries.inst().getMethod(method, null), params, "me", globals);
 }

 /** The message of the ScriptException that running the method ends with. */
 private static String fail(String method) throws ScriptException {
  try {
   start(method, null, new Hashtable()).interpreteUntilFinished(System.currentTimeMillis() + 200);
  } catch (ScriptException e) {
   return e.getMessage();
  }
  throw new AssertionError(method + " did not fail");
 }

 /** The message of the exception that parsing the source ends with. */
 private static String parseFail(String src) throws Exception {
  try {
   new Parser(new ByteArrayInputStream(src.getBytes())).parse();
  } catch (ScriptException e) {
   return e.getMessage();
  }
  throw new AssertionError("parsed: " + src);
 }

 @Test
 public void job() throws Exception {
  assertTrue(out.toString().contains("util loaded"));
  Hashtable globals = new Hashtable();
  SInterpreter s = start("test::job", new Object[] { new Integer(5) }, globals);
  assertEquals(30, s.interpret(0));
  assertEquals(-1, s.interpret(0));
  assertEquals(new SInt(15), globals.get("total"));
  assertEquals(new SString("ok:3:me2"), globals.get("text"));
  Vector list = (Vector) ((SObject) globals.get("list")).value;
  assertEquals("ok:3:me2", list.elementAt(0));
  assertTrue(out.toString().contains("job: ok:3:me2"));
 }

 @Test
 public void parseErrors() throws Exception {
  assertEquals("line 4, col 0: syntax error, Can't recover from previous error(s)",
   parseFail("library x;\nvoid f() { string s = \"a\\nb\";\nint a = 1\n}\n"));
  assertTrue(parseFail("library x;\nvoid f() { int a = 0;\n  int b = ++a; }").startsWith("line 3, col 13: ++x is not supported"));
  assertTrue(parseFail("library x;\nvoid f() {\n  int a = ; a = 1; }").contains("line 3, col 10: syntax error, Expected expression"));
 }

 @Test
 public void runtimeErrors() throws Exception {
  assertEquals("line 34, col 7:\nVariable 'b' doesn't exist.\n  --> line 34, col 7:\n", fail("test::unknownVar"));
  assertTrue(fail("test::typeMismatch").startsWith("line 39, col 9:\nVariable 'a' has type int and cannot be assigned a value of type string"));
  assertTrue(fail("test::shadowing").startsWith("line 44, col 13:\nVariable 'a' already exists"));
  assertTrue(fail("test::voidAsValue").startsWith("line 48, col 19:\nMethod 'nothing' cannot be used in value context"));
  // The count check fails in the callee's prologue, which has no position: the caller's line shows
  assertTrue(fail("test::wrongCount").endsWith("ASSERTION FAILED: (null == null)\n  --> line 52, col 16:\n"));
  assertTrue(fail("test::forever").startsWith("line 56, col 17:\nTimeout"));
  // add's result cannot be defined; the unwinding keeps that error
  assertTrue(fail("test::resultGlobal").startsWith("Variable 'result' already exists globally"));
 }
}
