package dalvario.world.script;

import java.util.Vector;

/**
 * Base class for some common functions of {@link SStatement}.
 */
abstract class BaseStatement  implements SStatement{
 // ***************************************************************************
 //    Private date
 // ***************************************************************************

 /** Line in script for error diagnostics (positive numbers only(!)) */
 private int line = -1;

 /** Start column in script for error diagnostics (positive numbers only(!)) */
 private int col = -1;


 // ***************************************************************************
 //    Inherited methods
 // ***************************************************************************

 /** @inheritDoc */
 public void setLineInfo(int line, int col) {
  // Both stay -1 until set; fixLineInfo treats any negative value as "no position known".
  this.line = line;
  this.col  = col;
 }


 /** @inheritDoc */
 public int[] getLineInfo() {
  // Returns a new array on each call, so a caller changing it does not move this statement.
  int[] rc = { line, col };
  return rc;
 }


 // ***************************************************************************
 //    Public methods
 // ***************************************************************************

 /**
  * Correct line information of potential sub statements.
  * Should be called within {@link #getLinear()} directly before the "return".
  * Do this only if you can assume that the position information of all
  * sub-statement are valid (push may be invalid for example).
  * @param subStatements List of the sub statements to correct.
  */
 protected void fixLineInfo(Vector subStatements) {
  // Check if line and col are set. If not -> can do nothing...
  if ((line < 0) || (col < 0))
   return;

  // Loop over sub statements...
  int s = subStatements.size();
  // Only entries whose line is negative take this statement's position; entries that already have
  // a line keep theirs. The column is not checked.
  for (int t = 0; t<s; t++) {
   SStatement stmt = (SStatement) subStatements.elementAt(t);
   int[] info = stmt.getLineInfo();

   // Correct line info if this is too small
   if (info[0]<0) stmt.setLineInfo(line, col);
  }
 }


 // ***************************************************************************
 //    Abstract methods
 // ***************************************************************************

 /** Must be overwritten. See {@link SStatement#getLinear() here} */
 public abstract Vector getLinear();

 /** Must be overwritten. See {@link SStatement#execute(SInterpreter,java.lang.Object) here} */
 public abstract void execute(SInterpreter interpreter, Object self)  throws ScriptException;
}
