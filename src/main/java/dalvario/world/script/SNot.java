package dalvario.world.script;

import java.util.Vector;

/**
 * Boolean expression which is true if the submitted operand is false.
 */
public class SNot extends BaseStatement implements SExpression {

 /** Boolean expression to negate. */
 private SExpression a;


 /** {@inheritDoc} */
 public Vector getLinearCode() {
  Vector rc = new Vector();
  rc.addAll(a.getLinearCode());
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
  Value va = interpreter.popValue();
  if (!(va instanceof SBool)) throw new ScriptException("Need bool under '!', found "+va);
  interpreter.pushValue(new SBool(!((SBool)va).value));
 }


 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  * @return !&lt;a&gt;.
  */
 public String toString() {
  return "!"+a;
 }


 /**
  * @param a {@link #a}
  */
 public SNot(SExpression a) {
  this.a = a;
 }
}
