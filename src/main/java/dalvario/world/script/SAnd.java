package dalvario.world.script;

import java.util.Vector;

/**
 * Boolean expression which is true if both the submitted operators are true.
 */
public class SAnd extends BaseStatement implements SExpression {
 // ***************************************************************************
 //    Private data
 // ***************************************************************************

 /**
  * First boolean expression.
  * @see #getType(SInterpreter)
  */
 private SExpression a;

 /**
  * Second boolean expression.
  * @see #getType(SInterpreter)
  */
 private SExpression b;


 // ***************************************************************************
 //    Interface methods
 // ***************************************************************************

 /** {@inheritDoc} */
 public Vector getLinearCode() {
  Vector rc = new Vector();

  // Both operands are always evaluated, with no short-circuit; b's code runs even when a is false.
  rc.addAll(a.getLinearCode());
  rc.addAll(b.getLinearCode());
  rc.addElement(this);
  fixLineInfo(rc);

  return rc;
 }


 /** {@inheritDoc} */
 public Vector getLinear()  {
  // SAnd is only used as an expression, so its code comes from getLinearCode.
  throw new ScriptRuntimeException("This is not to be called...");
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {
  // Pop the both values as boolean
  Value vb = interpreter.popValue();
  // b was pushed last, so it comes off first.
  Value va = interpreter.popValue();
  // Operand types are checked only here, at run time.
  if (!(va instanceof SBool)) throw new ScriptException("Need bool as first parameter under '&&', found "+va);
  if (!(vb instanceof SBool)) throw new ScriptException("Need bool as second parameter under '&&', found "+vb);

  // Push result
  interpreter.pushValue(new SBool(((SBool)va).value && ((SBool)vb).value));
 }


 /** {@inheritDoc} */
 public SType getType(SInterpreter interpreter) {
  // Always bool, whatever the operands are.
  return SType.bool;
 }


 // ***************************************************************************
 //    Inherited methods
 // **************************************************************************

 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  * @return &lt;a&gt; &amp;&amp; &lt;b&gt;.
  */
 public String toString() {
  return "("+a+" && "+b+")";
 }


 // ***************************************************************************
 //    Factory methods
 // **************************************************************************

 /**
  * @param a {@link #a}
  * @param b {@link #b}
  */
 public SAnd(SExpression a, SExpression b) {
  this.a = a;
  this.b = b;
 }
}
