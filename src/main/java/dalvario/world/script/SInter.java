package dalvario.world.script;

import java.util.Vector;

/**
 * Pushes the running interpreter itself, wrapped in an SObject, as an expression value.
 */
public class SInter extends BaseStatement implements SExpression {

    /**
     * Executes a primitive statement on the interpreter.
     *
     * @param interpreter the interpreter to operate on
     */
    public void execute(final SInterpreter interpreter, final Object self) {
        // SInterpreter is not a Value here, so pushValue leaves this SObject wrapped rather than
        // unwrapping it.
        interpreter.pushValue(new SObject(interpreter));
    }


    /**
     * Returns a string representation of the statement.
     *
     * @return the statement as a string
     */
    public String toString() {
        return "push interpreter on stack";
    }


    /**
     * Not supported; this is only used as an expression.
     *
     * @return never returns
     */
    public Vector getLinear() {
        // Only valid in expression position.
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
