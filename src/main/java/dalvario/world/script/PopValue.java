/*
 * Statement that removes the top value from the interpreter's stack without using it; its linear
 * code is just itself.
 */
package dalvario.world.script;

import java.util.Vector;

/**
 * Pop 1 value from the stack.
 */
class PopValue  extends BaseStatement {

 // ***************************************************************************
 //    Interface methods
 // ***************************************************************************

 /** {@inheritDoc} */
 public Vector getLinear() {
	Vector rc = new Vector();
	rc.addElement(this);
   fixLineInfo(rc);
	return rc;
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {
  // The returned value is dropped, so the only effect is a stack one entry shorter.
  interpreter.popValue();
 }
}
