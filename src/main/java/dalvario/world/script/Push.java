package dalvario.world.script;

import java.util.Vector;

/**
 * Push of predefined value.
 */
class Push extends BaseStatement {
 /** Value to push. */
 private Value v;


 // ***************************************************************************
 //    Interface methods
 // ***************************************************************************

 /** {@inheritDoc} */
 public Vector getLinear() {
	// The linear form is this single statement.
	Vector rc = new Vector();
	rc.addElement(this);
   fixLineInfo(rc);
	return rc;
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {
  // The same stored Value instance is handed over on every run.
  interpreter.pushValue(v);
 }


 // ***************************************************************************
 //    Inherited methods
 // ***************************************************************************

 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  */
 public String toString() {
  // v must be non-null, or this description fails.
  return  "push "+v.getType()+" "+v;
 }


 // ***************************************************************************
 //    Factory methods
 // ***************************************************************************

 /**
  * Create a new constant value push.
  */
 protected Push(Value v) {
	// Callers pass the constant that every execution of this statement will push.
	this.v = v;
 }
}
