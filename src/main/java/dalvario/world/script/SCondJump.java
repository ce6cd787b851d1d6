package dalvario.world.script;

import java.util.Vector;

/**
 * Jump to some part of the instruction depending on the given expression.
 * The code of the expression is run first; if its boolean result is true,
 * execution jumps relative by {@link #dist} positions.
 */
class SCondJump  extends BaseStatement {
 // ***************************************************************************
 //    Private data
 // ***************************************************************************

 /** The expression to test about. */
 private SExpression expr;

 /** Negative or positive distance to jump */
 private int dist;

 // ***************************************************************************
 //    Interface methods
 // **************************************************************************

 /** {@inheritDoc} */
 public Vector getLinear() {
  Vector rc = new Vector();

  // Generate and add code for the condition part of the statement.
  Vector cond = expr.getLinearCode();
  // The condition code runs first and leaves one value, which execute pops.
  rc.addAll(cond);

  // Real statement
  rc.addElement(this);
  fixLineInfo(rc);

  return rc;
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {
  // The value is consumed whether or not the jump is taken.
  Value val = interpreter.popValue();

  // Only SBool counts as a condition; any other value stops execution.
  if (!(val instanceof SBool))
   throw new ScriptException("Value "+val+" from stack " +
		   " cannot be used as a condition");

  // Do we really have to jump?
  if (((SBool)val).value) interpreter.jumpRelative(dist);
 }


 /** {@inheritDoc} */
 public String toString() {
  return "if ("+expr+") then jump relative by "+dist;
 }


 // ***************************************************************************
 //    Factory methods
 // **************************************************************************

 /**
  * C'tor.
  * @param expr which expression to use for this condition.
  * @param dist relative code positions to jump (just like jmp).
  */
 SCondJump(SExpression expr, int dist) {
  // dist counts positions in the linear code and may be negative.
  this.expr = expr;
  this.dist = dist;
 }
}
