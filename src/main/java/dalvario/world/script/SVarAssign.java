package dalvario.world.script;

import java.util.Vector;

/**
 * Assignment to an existing variable: "name = expr;".
 * Without expression the value on the stack is assigned (the result of a native call).
 */
public class SVarAssign extends BaseStatement {

 /** Name of the variable. */
 private String name;

 /** Value to assign, or null for the value on the stack. */
 private SExpression expr;


 /** {@inheritDoc} */
 public Vector getLinear() {
  Vector rc = new Vector();
  if (expr != null) rc.addAll(expr.getLinearCode());
  rc.addElement(this);
  fixLineInfo(rc);
  return rc;
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {
  // A copy, so that the variable does not share its value with another one or a constant
  interpreter.setValue(name, interpreter.popValue().copy());
 }


 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  */
 public String toString() {
  return name+" = "+(expr == null ? "pop" : expr.toString());
 }


 /** C'tor. */
 public SVarAssign(String name, SExpression expr) {
  this.name = name;
  this.expr = expr;
 }
}
