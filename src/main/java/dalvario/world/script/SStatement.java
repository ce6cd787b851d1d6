package dalvario.world.script;

import java.util.Vector;

/**
 * A statement of the script language: the parser builds trees of them, {@link #getLinear()}
 * turns a tree into the flat code that {@link SInterpreter} runs one statement at a time.
 */
public interface SStatement {

 /** Set the position in the script (0-based line and column) for error messages. */
 void setLineInfo(int line, int col);

 /** @return { line, col } of this statement; negative when not known. */
 int[] getLineInfo();

 /** @return The linear code ({@link SStatement}s) of this statement. */
 Vector getLinear();

 /**
  * Run this (linear) statement.
  * @param interpreter The interpreter with the stack and the variables.
  * @param self The object the running method is bound to, or null.
  */
 void execute(SInterpreter interpreter, Object self) throws ScriptException;
}
