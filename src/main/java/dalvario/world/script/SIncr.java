package dalvario.world.script;

import java.util.Vector;

/**
 * A linear statement that increments an integer variable.
 */
public class SIncr extends BaseStatement {

    /**
     * The variable to increment.
     */
    private String varName = null;


    /**
     * Returns the statement in linear form.
     *
     * @return the linear code
     */
    public Vector getLinear() {
        final Vector rc = new Vector();
        rc.addElement(this);
        fixLineInfo(rc);
        return rc;
    }


    /**
     * Executes a primitive statement on the interpreter.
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
        ((SInt) current).value++;
    }


    /**
     * Returns a string representation of the statement.
     *
     * @return the statement as a string
     */
    public String toString() {
        return varName + "++";
    }


    /**
     * Root constructor.
     *
     * @param varName the name of the variable to increment
     */
    public SIncr(final String varName) {
        this.varName = varName;
    }

}
