package dalvario.world.script;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A script or native method, held in linear form ready for execution.
 */
public class SMethod {

    /**
     * Our library identifier. A string that can be used by the caller when
     * retrieving or using a method.
     */
    protected String library;

    /**
     * The name for this method.
     */
    protected String name;

    /**
     * The return type this method has.
     */
    protected SType returnType;

    /**
     * The number of parameters this method takes.
     */
    protected int paramCount;

    /**
     * The body of the method. Instructions that can be run, in linear form.
     */
    private Vector linearBody;


    /**
     * Gets the body of this method in linear form.
     *
     * @return the linear statements in a vector
     */
    protected Vector getLinear() {
        // Returns the stored vector itself. SInterpreter copies it into an array on each call, so
        // changes made here after that are not seen by running calls.
        return linearBody;
    }


    /**
     * Returns a listing of the method, marking the given line.
     *
     * @param curLine the line to mark, or -1 for none
     * @return the listing
     */
    public String toString(final int curLine) {
        // Listing indexes are positions in the linear body, the same indexes the interpreter's
        // curLine uses.
        String rc = returnType + " " + name + "(" + paramCount + " param(s))\n";
        for (int i = 0, size = linearBody.size(); i < size; i++) {
            final SStatement stmt = (SStatement) linearBody.elementAt(i);
            rc += (curLine == i ? "--> " : "    ") + i + ": " + stmt + "\n";
        }
        return rc;
    }


    /**
     * Returns a listing of the method.
     *
     * @return the listing
     */
    public String toString() {
        return toString(-1);
    }


    /**
     * Root constructor. Creates a script method.
     *
     * @param library    the library this method belongs to
     * @param name       the name of this method
     * @param returnType the return type this method has
     * @param params     the optional parameters of the method, as var
     *                   definitions
     * @param block      the body of this method
     */
    public SMethod(final String library, final String name, final SType returnType,
                   final Vector params, final SBlock block) {
        this.library = library;
        this.name = name;
        this.returnType = returnType;
        // A null params vector means zero parameters, both here and for the count pushed below.
        this.paramCount = params == null ? 0 : params.size();
        linearBody = new Vector();
        // Define the result variable.
        if (returnType != SType.voidt) {
            linearBody.addAll(new SVarDef(returnType, "result", false).getLinear());
        }
        // Push the expected parameter count
        linearBody.addAll(new Push(
                new SInt(params == null ? 0 : params.size())).getLinear());
        // First assert that the counts match...
        linearBody.addAll(new SAssert(new SEquals(null, null)).getLinear());
        // Then, pop all parameters in correct order.
        if (params != null) {
            // The caller pushed parameters in reverse, so the first definition pops the first
            // argument. This sets doPop on the caller's SVarDef objects.
            for (int i = 0, size = params.size(); i < size; i++) {
                final SVarDef var = (SVarDef) params.elementAt(i);
                var.doPop = true;
                linearBody.addAll(var.getLinear());
            }
        }
        linearBody.addAll(block.getLinear());
        // Every method ends with PopStackFrame, so relative jumps inside the block always have a
        // statement to land on.
        linearBody.addAll(new PopStackFrame().getLinear());
    }


    /**
     * Creates a method that calls a native method on an object.
     *
     * @param library    the library this method belongs to
     * @param name       the name of this method
     * @param returnType the return type this method has
     * @param paramTypes the parameter types of the native method
     * @param object     the object to call the method on
     * @param method     the native method
     * @throws ScriptException in case of an error
     */
    public SMethod(final String library, final String name, final SType returnType,
                   final Class[] paramTypes, final Object object, final Method method)
            throws ScriptException {
        this.library = library;
        this.name = name;
        this.returnType = returnType;
        this.paramCount = paramTypes.length;
        linearBody = new Vector();
        if (returnType != SType.voidt) {
            linearBody.addAll(new SVarDef(returnType, "result", false).getLinear());
        }
        // Push the expected parameter count
        linearBody.addAll(new Push(
                new SInt(paramTypes == null ? 0 : paramTypes.length)).getLinear());
        // First assert that the counts match...
        linearBody.addAll(new SAssert(new SEquals(null, null)).getLinear());
        // The native call runs after the count check, against the parameters still on the stack.
        linearBody.addAll(new NativeCall(returnType, paramTypes, object, method).
                getLinear());
        if (returnType != SType.voidt) {
            // Stores into "result", which popStackFrame reads and pushes when the call is used as
            // a value.
            linearBody.addAll(new SVarAssign("result", null).getLinear());
        }
        linearBody.addAll(new PopStackFrame().getLinear());
    }


    /**
     * Creates a method that calls a native method.
     *
     * @param name       the name of this method
     * @param returnType the return type this method has
     * @param paramTypes the parameter types of the native method
     * @param method     the native method
     * @throws ScriptException in case of an error
     */
    public SMethod(final String name, final SType returnType, final Class[] paramTypes,
                   final Method method) throws ScriptException {
        this.name = name;
        this.returnType = returnType;
        this.paramCount = paramTypes.length;
        linearBody = new Vector();
        if (returnType != SType.voidt) {
            linearBody.addAll(new SVarDef(returnType, "result", false).getLinear());
        }
        // Push the expected parameter count
        linearBody.addAll(new Push(
                new SInt(paramTypes == null ? 0 : paramTypes.length)).getLinear());
        // First assert that the counts match...
        linearBody.addAll(new SAssert(new SEquals(null, null)).getLinear());
        // Same prologue and epilogue as the object variant, calling the native method without a
        // receiver object.
        linearBody.addAll(new NativeCall(returnType, paramTypes, method).
                getLinear());
        if (returnType != SType.voidt) {
            linearBody.addAll(new SVarAssign("result", null).getLinear());
        }
        linearBody.addAll(new PopStackFrame().getLinear());
    }

}
