package dalvario.world.script;

import java.util.Hashtable;

import org.python.core.PyObject;
import org.python.core.__builtin__;
import org.python.util.PythonInterpreter;

import dalvario.misc.Sleep;
import dalvario.misc.StopWatch;

/**
 * Script interpteter for JPython scripts.
 * Used to call Python code inside the intepreter.
 * 
 * @see SInterpreter For more documentation about the base classes methods.
 */
public class PInterpreter implements Interpreter, Sleep.Sleepable {

 /** All different compiled codes called within this application. Slow access once per statement. */
 private static Hashtable codes = new Hashtable();

 /** JPythons interpreter instance for this run */
 private PythonInterpreter inter;

 /** Current sleep statement. */
 private Sleep sleep;

 /** The source code of this statement */
 private String statement;

 // ***************************************************************************
 //    Public methods
 // ***************************************************************************

 /**
  * Called as soon as a new statement shall be executed inside this interpreter.
  * Updates the statement as well as re-creates the {@link #sleep} mechanism.
  * Should be called before interpreteUntilFinished is called.
  */
 public void setStatement(String statement) {
  // A fresh Sleep keeps no state from the previous statement. It is rebound as "sleep" so Python
  // code sees the new one.
  this.statement = statement;
  sleep = new Sleep(this);
  inter.set("sleep", sleep);
 }

 /** @inheritDoc */
 public void interpreteUntilFinished(long timeout) throws ScriptException {
  while (interpret(timeout) >= 0);
 }

 /**
  * Interprete a little part of the script.
  * Returns -1 for "I'm finished".
  * This statement is called during a run of an interpreter to execute the current sleep statement.
  * @param timeout end as timeout occurs (millisecond system time).
  * @return -1 if finished, elsewise an estimate how long to wait before continuing (milliseconds).
  * @throws ScriptException if timeout is reached
  */
 public int interpret(long timeout) throws ScriptException {
  try {
   StopWatch w = new StopWatch();
   // Per the Interpreter contract, -1 means finished; other values are the milliseconds to wait.
   int rc = sleep.exec(timeout);
   // Prints timing for every slice of the statement.
   w.print("Pinterpret "+statement);
   return rc;

  } catch (Exception e) {
   // ScriptExceptions pass through unchanged. Timeouts get the statement text, and all other
   // failures are wrapped.
   if (e instanceof ScriptException) throw (ScriptException) e;
   if (e instanceof Sleep.TimeoutException) throw new ScriptException("Timeout in JPython '"+statement+"'");

   e.printStackTrace();
   throw new ScriptException(e.toString());
  }
 }


 // ***************************************************************************
 //    Sleepable instance
 // ***************************************************************************

 /** Called to re-start the {@link #sleep} service.
  * In this case we restart the compiled program.
  * @param sleep {@link Sleep} object to call during this statement.
  */
 public void run(Sleep sleep) {
  // Each restart runs the whole statement from its beginning.
  inter.exec(compile(statement));
 }


 /**
  * Return the code for the current statement.
  * Looks up the {@link #codes} hashmap to re-use a once caculated code.
  * @param statement Original Python code of this statement.
  * @return Compiled Jython representation of the given python code.
  */
 public PyObject compile(String statement) {
  // The cache is static, so it is shared by all instances and keyed by exact source text. Entries
  // are never removed; it grows with each distinct statement.
  PyObject code = (PyObject) codes.get(statement);
  if (code == null) {
   // "exec" mode compiles statements, not a single expression. The file name string shows in
   // Python tracebacks.
   code = __builtin__.compile(statement, "<PInterpreter: '" + statement + "'>", "exec");
   codes.put(statement, code);
  }
  return code;
 }

 // ***************************************************************************
 //    Factory methods
 // ***************************************************************************

 /**
  * Call the internal interpreter to be able to run code stored in {@link #statement} in a sleep statement.
  * @param statement General source code of the Python script
  * @param pythonVars Variable space for the interpreter
  */
 public PInterpreter(String statement, PyObject pythonVars) {
  this.statement = statement;
  // Created before the Python interpreter so it can be bound as "sleep" right away.
  sleep = new Sleep(this);

  // Initialize python interpreter...
  inter = new PythonInterpreter();
  // With null, the interpreter keeps its own default local namespace.
  if (pythonVars != null) inter.setLocals(pythonVars);
  inter.set("sleep", sleep);
 }
}
