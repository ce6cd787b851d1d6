package dalvario.world.script;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Native call from this interpreter into a native program piece.
 */
class NativeCall  extends BaseStatement {
 /**
  * When this is SType.voidt, nothing is pushed after the call.
  */
 private SType returnType;
 private Class[] paramTypes;
 private Object object;
 private Method method;

 /** Temporary storage for the call arguments. Allocated once in the constructor and reused. */
 private Object[] args;

 // ***************************************************************************
 //    Interface methods
 // ***************************************************************************

 /** {@inheritDoc} */
 public Vector getLinear() {
  Vector rc = new Vector();
  rc.add(this);
  fixLineInfo(rc);
  return rc;
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {

  // Get parameters...
  for (int t = 0; t<args.length; t++) {
   // The first pop fills args[0], so the value pushed last becomes the first native argument.
   Value v = interpreter.popValue();
   args[t] = v.getNative();
  }

  // Call the method
  Object rc = null;
  try {
   // Target order: the fixed object if given, else the script's self. An SObject is unwrapped to
   // its value. A null target only suits static methods.
   Object o = object;
   if (o == null)  o = self;
   if (o instanceof SObject) o = ((SObject) o).value;
   rc = method.invoke(o, args);
  } catch (IllegalArgumentException e) {
   // Lists every argument so type mismatches can be traced from the message.
   String str = "Wrong arguments in call to "+method;
   for (int t = 0; t<args.length; t++) str += "\n  arg "+t+": "+args[t];
   throw new ScriptException(str);
  } catch (Exception e) {
   // Also catches exceptions thrown by the native method itself, wrapped by reflection, and turns
   // them into ScriptException.
   e.printStackTrace();
   throw new ScriptException("Native call failed: "+e);
  }

  // Return value. Keep in mind: void isn't a SType (with val) and shouldn't be handle here...
  if (returnType != SType.voidt) {
   // A non-void return is pushed as the expression result.
   Value v = SType.getFromNative(rc);
   interpreter.pushValue(v);
  }
 }


 // ***************************************************************************
 //    Public methods
 // ***************************************************************************

 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  */
 public String toString() {
  return  "native call on "+object+", method "+method+" with return type "+returnType;
 }


 // ***************************************************************************
 //    Factory methods
 // ***************************************************************************

 /**
  * Create a new class object.
  */
 protected NativeCall(SType returnType, Class[] paramTypes, Object object, Method method) {
  this.returnType = returnType;
  this.paramTypes = paramTypes;
  this.method = method;
  this.object = object;
  // The parameter count fixes how many values each call pops.
  args = new Object[paramTypes.length];
 }


 /**
  * Create a new class object.
  */
 protected NativeCall(SType returnType, Class[] paramTypes, Method method) {
  this.returnType = returnType;
  this.paramTypes = paramTypes;
  this.method = method;
  this.object = null;
  args = new Object[paramTypes.length];
 }
}
