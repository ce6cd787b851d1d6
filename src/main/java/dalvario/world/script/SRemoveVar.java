package dalvario.world.script;

import java.util.Vector;

/**
 * Removes a local variable at the end of its block (added by {@link SBlock}).
 */
class SRemoveVar extends BaseStatement {

 /** Name of the variable. */
 private String name;


 /** {@inheritDoc} */
 public Vector getLinear() {
  Vector rc = new Vector();
  rc.addElement(this);
  fixLineInfo(rc);
  return rc;
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {
  interpreter.destroyVar(name);
 }


 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  */
 public String toString() {
  return "remove "+name;
 }


 /** C'tor. */
 SRemoveVar(String name) {
  this.name = name;
 }
}
