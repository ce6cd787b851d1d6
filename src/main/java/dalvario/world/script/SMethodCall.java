package dalvario.world.script;

import java.util.Vector;

/**
 * A method call, usable both as a statement and as an expression.
 */
public class SMethodCall extends BaseStatement implements SExpression {

    /**
     * The object we need to call, if any.
     */
    private SExpression object = null;

    /**
     * The name of the method to call.
     */
    private String method = null;

    /**
     * Our parameters for the call. Possibly null.
     */
    private Vector param = null;

    /**
     * True if the result is used as a value. Set when the linear code
     * is generated.
     */
    private boolean usedAsValue;


    /**
     * Returns the statement in linear form. The parameters are pushed
     * in reverse order, followed by the parameter count and the object,
     * if any.
     *
     * @return the linear code
     */
    public Vector getLinear() {
        // Stack layout: arguments in reverse order, then their count, then the object if any.
        // SInterpreter.call depends on this.
        final Vector rc = new Vector();
        final int size = param == null ? 0 : param.size();
        for (int i = size - 1; i >= 0; i--) {
            rc.addAll(((SExpression) param.elementAt(i)).getLinearCode());
        }
        rc.addAll(new Push(new SInt(size)).getLinear());
        if (object != null) {
            rc.addAll(object.getLinearCode());
        }
        rc.addElement(this);
        // The flag lives on the node, so whichever linear form was generated last decides whether
        // a result is expected.
        usedAsValue = false;
        fixLineInfo(rc);
        return rc;
    }


    /**
     * A method call is the only one right now that can be used both
     * in an expression and as its own statement. That's why it expects here
     * that we are to return a value on the stack.
     *
     * @return the linear code
     */
    public Vector getLinearCode() {
        // Same code as getLinear, but the callee must leave a value; a void method then fails in
        // SInterpreter.call.
        final Vector rc = new Vector();
        final int size = param == null ? 0 : param.size();
        for (int i = size - 1; i >= 0; i--) {
            rc.addAll(((SExpression) param.elementAt(i)).getLinearCode());
        }
        rc.addAll(new Push(new SInt(size)).getLinear());
        if (object != null) {
            rc.addAll(object.getLinearCode());
        }
        rc.addElement(this);
        usedAsValue = true;
        fixLineInfo(rc);
        return rc;
    }


    /**
     * Executes a primitive statement on the interpreter.
     *
     * @param interpreter the interpreter to operate on
     * @throws ScriptException in case of an error
     */
    public void execute(final SInterpreter interpreter, final Object self) throws ScriptException {
        // object != null tells the interpreter the receiver sits on top of the stack above the
        // argument count.
        interpreter.call(method, usedAsValue, object != null);
    }


    /**
     * Returns a string representation of the statement.
     *
     * @return the statement as a string
     */
    public String toString() {
        if (object == null) {
            return method + "(" + (param == null ? "" : param.toString()) + ")";
        }
        return object + "." + method + "(" + (param == null ? "" : param.toString()) + ")";
    }


    /**
     * Root constructor. A statement.
     *
     * @param object the expression giving the object to call the method on
     * @param method the method to call
     * @param param  the optional parameters that the method requires
     */
    public SMethodCall(final SExpression object, final String method,
                       final Vector param) {
        this.object = object;
        this.method = method;
        this.param = param;
    }


    /**
     * Root constructor. A statement.
     *
     * @param method the method to call
     * @param param  the optional parameters that the method requires
     */
    public SMethodCall(final String method, final Vector param) {
        this.method = method;
        this.param = param;
    }

}
