package dalvario.world.script;

import java.util.Vector;

/**
 * Boolean expression which is true if one of the submitted operands is true.
 */
public class SOr extends BaseStatement implements SExpression {

 /** First boolean expression. */
 private SExpression a;

 /** Second boolean expression. */
 private SExpression b;


 /** {@inheritDoc} */
 public Vector getLinearCode() {
  Vector rc = new Vector();
  // Both operands are always evaluated, as for SAnd.
  rc.addAll(a.getLinearCode());
  rc.addAll(b.getLinearCode());
  rc.addElement(this);
  fixLineInfo(rc);
  return rc;
 }


 /** {@inheritDoc} */
 public Vector getLinear()  {
  throw new ScriptRuntimeException("This is not to be called...");
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {
  Value vb = interpreter.popValue();
  Value va = interpreter.popValue();
  if (!(va instanceof SBool)) throw new ScriptException("Need bool as first parameter under '||', found "+va);
  if (!(vb instanceof SBool)) throw new ScriptException("Need bool as second parameter under '||', found "+vb);
  interpreter.pushValue(new SBool(((SBool)va).value || ((SBool)vb).value));
 }


 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  * @return &lt;a&gt; || &lt;b&gt;.
  */
 public String toString() {
  return "("+a+" || "+b+")";
 }


 /**
  * @param a {@link #a}
  * @param b {@link #b}
  */
 public SOr(SExpression a, SExpression b) {
  this.a = a;
  this.b = b;
 }
}
