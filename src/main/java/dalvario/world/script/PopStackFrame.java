/*
 * Single-instruction statement that, when run, has the interpreter discard its topmost stack
 * frame. Its linear code is a one-element list holding only itself, so it can be spliced into
 * larger instruction sequences.
 */
package dalvario.world.script;

import java.util.Vector;

/**
 * Pop the top stack frame.
 */
class PopStackFrame  extends BaseStatement {

 // ***************************************************************************
 //    Interface methods
 // ***************************************************************************

 /** {@inheritDoc} */
 public Vector getLinear() {
  // Wrapping itself in a list lets callers append this instruction with addAll, like any compound
  // statement's code.
  Vector rc = new Vector();
  rc.add(this);
  fixLineInfo(rc);
  return rc;
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self)  throws ScriptException {
  interpreter.popStackFrame();
 }


 // ***************************************************************************
 //    Inherited methods
 // ***************************************************************************

 /**
  * Information for Debuggin!
  */
 public String toString() {
  return  "pop the stack frame";
 }
}
