package dalvario.world.script;

import java.util.Vector;

/**
 * Pushes the object the running method is bound to ("self") as an expression value.
 */
public class SSelf extends BaseStatement implements SExpression {

    /**
     * Pushes self as script value (see {@link SType#getFromNative}).
     *
     * @param interpreter the interpreter to operate on
     */
    public void execute(final SInterpreter interpreter, final Object self) {
        interpreter.pushValue(SType.getFromNative(self));
    }


    public String toString() {
        return "self";
    }


    /**
     * Not supported; this is only used as an expression.
     *
     * @return never returns
     */
    public Vector getLinear() {
        throw new ScriptRuntimeException("Should not be called");
    }


    /**
     * Returns the expression in linear form.
     *
     * @return the linear code
     */
    public Vector getLinearCode() {
        final Vector rc = new Vector();
        rc.add(this);
        fixLineInfo(rc);
        return rc;
    }

}
