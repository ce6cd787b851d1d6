package dalvario.world.script;

/**
 * Unchecked script error, for misuse of the statement classes themselves.
 */
public class ScriptRuntimeException extends RuntimeException {

 /** Create an exception with the given message. */
 public ScriptRuntimeException(String msg) {
  super(msg);
 }
}
