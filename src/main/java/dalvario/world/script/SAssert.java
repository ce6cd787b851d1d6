package dalvario.world.script;

import java.util.Vector;

/**
 * The assert statement evaluates the given boolean expression.
 * If true it will just continue with nothing to report.
 * Otherwise the execution is stopped with a message.
 */
public class SAssert extends BaseStatement {

 // ***************************************************************************
 //    Private data
 // ***************************************************************************

 /** Boolean expression to assert. */
 private SExpression expr;


 // ***************************************************************************
 //    Interface methods
 // ***************************************************************************

 /** {@inheritDoc} */
 public Vector getLinear() {
  Vector rc = new Vector();

  // The expression code leaves one value, which execute pops.
  rc.addAll(expr.getLinearCode());
  rc.addElement(this);
  fixLineInfo(rc);

  return rc;
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {
  // The value is consumed whether the assertion holds or not.
  Value v = interpreter.popValue();

  // Check the right type of the top-value
  if (!(v instanceof SBool)) throw new ScriptException("assert() must be used with a boolean expression.");

  // Default return case
  if (((SBool) v).value) return;

  // Throw an exception
  throw new ScriptException("ASSERTION FAILED: "+expr);
 }



 // ***************************************************************************
 //    Inherited methods
 // **************************************************************************

 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  * @return assert(&lt;expr&gt;).
  */
 public String toString() {
  // Also used in the failure message, so the message shows the asserted expression.
  return "assert("+expr+")";
 }



 // ***************************************************************************
 //    Factory methods
 // **************************************************************************

 /**
  * Create a new instance.
  * @param expr What to assert about.
  */
 public SAssert(SExpression expr) {
  this.expr = expr;
 }
}
