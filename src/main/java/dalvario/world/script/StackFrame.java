package dalvario.world.script;

import java.util.Hashtable;

/**
 * What {@link SInterpreter} keeps of the caller while a called method runs.
 */
class StackFrame {
 /** Code of the caller. */
 SStatement[] code;
 /** Line of the caller to go on with. */
 int line;
 /** Local variables of the caller. */
 Hashtable vars;
 /** True if the caller uses the result as a value. */
 boolean asValue;
 /** The caller's self. */
 Object self;
 /** The calling method. */
 SMethod curMethod;

 /** Create a frame. */
 StackFrame(SStatement[] code, int line, Hashtable vars, boolean asValue, SMethod method,
            Object self, SMethod curMethod) {
  this.code = code;
  this.line = line;
  this.vars = vars;
  this.asValue = asValue;
  this.self = self;
  this.curMethod = curMethod;
 }
}
