package dalvario.world.script;

/**
 * A script failed: a parse error, a type error, an unknown name, a timeout...
 */
public class ScriptException extends Exception {

 /** Create an exception with the given message. */
 public ScriptException(String msg) {
  super(msg);
 }
}
