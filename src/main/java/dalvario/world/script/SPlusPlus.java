package dalvario.world.script;

import java.util.Vector;

/**
 * The expression "x++": pushes the value of an integer variable, then increments the variable.
 */
public class SPlusPlus extends BaseStatement implements SExpression {

    /**
     * The variable to increment.
     */
    private String varName = null;


    /**
     * Returns the expression in linear form.
     *
     * @return the linear code
     */
    public Vector getLinearCode() {
        final Vector rc = new Vector();
        rc.addElement(this);
        fixLineInfo(rc);
        return rc;
    }


    /**
     * Only valid in expression position ("x++;" as statement is an {@link SIncr}).
     */
    public Vector getLinear() {
        throw new ScriptRuntimeException("This is not to be called...");
    }


    /**
     * Pushes a copy of the old value and increments the variable in place.
     *
     * @param interpreter the interpreter to operate on
     * @throws ScriptException in case of an error
     */
    public void execute(final SInterpreter interpreter, final Object self)
            throws ScriptException {
        final Value current = interpreter.getValue(varName);
        if (!(current instanceof SInt)) {
            throw new ScriptException("Cannot increment non-integer value " + current);
        }
        interpreter.pushValue(current.copy());
        ((SInt) current).value++;
    }


    public String toString() {
        return varName + "++";
    }


    /**
     * Root constructor.
     *
     * @param varName the name of the variable to increment
     */
    public SPlusPlus(final String varName) {
        this.varName = varName;
    }

}
