package dalvario.world.script;

import java.util.Vector;

/**
 * Expression that pushes the value of a variable.
 */
public class SVarExpr extends BaseStatement implements SExpression {

 /** Name of the variable. */
 private String name;


 /** {@inheritDoc} */
 public Vector getLinearCode() {
  Vector rc = new Vector();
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
  // a copy: x++ changes the stored value in place while this one may still be on the stack
  interpreter.pushValue(interpreter.getValue(name).copy());
 }


 /**
  * For debugging/disassembler mainly: the name.
  */
 public String toString() {
  return name;
 }


 /** C'tor. */
 public SVarExpr(String name) {
  this.name = name;
 }
}
