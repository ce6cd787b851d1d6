package dalvario.world.script;

import java.util.Vector;

/**
 * Equality test operation.
 * It will compare to given operands.
 */
public class SEquals extends BaseStatement implements SExpression {
 // ***************************************************************************
 //    Private data
 // ***************************************************************************

 /**
  * Left operand.
  * @see #getType(Interpreter)
  */
 private SExpression a;

 /**
  * Right operand.
  * @see #getType(Interpreter)
  */
 private SExpression b;


 // ***************************************************************************
 //    Interface methods
 // ***************************************************************************

 /** {@inheritDoc} */
 public Vector getLinearCode() {
  Vector rc = new Vector();
  if ((a!=null)||(b!=null)) {
   rc.addAll(a.getLinearCode());
   rc.addAll(b.getLinearCode());
  }

  // The comparison itself comes last, after both operand codes.
  rc.addElement(this);
  fixLineInfo(rc);

  return rc;
 }


 /** {@inheritDoc} */
 public Vector getLinear() {
  throw new ScriptRuntimeException("This is not to be called...");
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {
  // Pop the both values in same type, e.g., integer or string
  Value vb = interpreter.popValue();
  // b was pushed last, so it comes off first.
  Value va = interpreter.popValue();
  // The types must match exactly; the Value's equals then decides, for example SBool true against
  // SBool true.
  if (va.getType() != vb.getType()) throw new ScriptException("Can only compare values of same type, not "+va.getType()+" and "+vb.getType()+".");

  // Push result
  interpreter.pushValue(new SBool(va.equals(vb)));
 }


 /**
  * {@inheritDoc} Returns bool.
  */
 public SType getType(Interpreter interpreter) {
  // Always bool. The parameter type is Interpreter, unlike SAnd.getType.
  return SType.bool;
 }


 // ***************************************************************************
 //    Inherited methods
 // **************************************************************************

 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  * @return &lt;a&gt; == &lt;b&gt;.
  */
 public String toString() {
  // Shows the operand expressions, not their run-time values.
  return "("+a+" == "+b+")";
 }


 // ***************************************************************************
 //    Factory methods
 // ***************************************************************************

 /**
  * Create a new operation.
  * @param a {@link #a}
  * @param b {@link #b}
  */
 public SEquals(SExpression a, SExpression b) {
  this.a = a;
  this.b = b;
 }
}
