package dalvario.world.script;

import java.util.Vector;

/**
 * A block consisting of multiple instructions.
 * Very essential for better optimizations, and easy coding.
 * Inspite of this instructions are written as:
 *
 * <pre>
 * var a = 3;              // SBlock contains only one instruction here
 * { var b = a + a; }      // Real block
 * </pre>
 */
public class SBlock  extends BaseStatement {

 // ***************************************************************************
 //    Private data
 // **************************************************************************

 /**
  * List of {@link SStatement} that this {@link SBlock} consists of.
  * Can be null!
  */
 private Vector stmts = null;


 // ***************************************************************************
 //    Interface methods
 // **************************************************************************

 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self)  throws ScriptException {
  // Only the linear form of a block runs; the block object itself never reaches the interpreter.
  throw new ScriptException("SBlock cannot be executed");
 }

 
 /** {@inheritDoc} */
 public Vector getLinear()  {
	Vector rc = new Vector();

	// A null statement list gives empty code.
	int s = stmts==null?0:stmts.size();
   Vector cleanUp = new Vector();
   
   // first code
   for (int t = 0; t<s; t++) {
	   // Only non-global SVarDef statements get a removal. The removals are collected in
	   // declaration order.
	   SStatement st = (SStatement)stmts.elementAt(t);

      // Add the local variable "removals". Needed to keep the stack in synch.
      // if a variable is created locally, we must remove it on block-end.
      if  (st instanceof SVarDef)
       if (!((SVarDef)st).global)
         cleanUp.addElement(new SRemoveVar(((SVarDef)st).getVarName()));

	   // and statement code
	   Vector v = st.getLinear();
	   rc.addAll(v);
   }
   // Removals come after all statements, so each local stays usable until the block ends.
   rc.addAll(cleanUp);

   // Statements without a position, such as the removals, take the block's position.
   fixLineInfo(rc);
   return rc;
 }


 // ***************************************************************************
 //    Inherited methods
 // **************************************************************************

 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  * @return { &lt;stmts&gt; }.
  */
 public String toString() {
  return  "{ "+(stmts==null?"":stmts.toString())+" }";
 }


 // ***************************************************************************
 //    Factory methods
 // **************************************************************************

 /**
  * Create static instance...
  */
 public SBlock() {
	 this.stmts = null;
 }


 /**
  * Create a new operation.
  */
 public SBlock(Vector v) {
	 this.stmts = v;
 }
}
