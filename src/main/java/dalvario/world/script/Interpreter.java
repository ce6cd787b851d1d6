package dalvario.world.script;

/**
 * Script Interpreter Interface.
 */
public interface Interpreter {

 /**
  * Interprete until script is finished.
  * @param timeout The maximum execution time (system milli time).
  * @throws ScriptException.
  */
 void interpreteUntilFinished(long timeout) throws ScriptException;

 /**
  * Interprete a little part of the script.
  * Returns -1 for "I'm finished".
  * @param timeout when this timeout is reached, execution is aborted.
  * @return -1 if finished, elsewise an estimate how long to wait before continuing (milliseconds).
  * @throws ScriptException if timeout is reached
  */
 int interpret(long timeout)  throws ScriptException;
}
