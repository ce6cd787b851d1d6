package dalvario.world.script;

import java.util.Vector;

import dalvario.misc.Rand;

/**
 * The statement "sleep(constant, variable);": the script pauses for constant + a random
 * 0..variable milliseconds. It is never executed: {@link SInterpreter#interpret} stops at it
 * and returns {@link #getInterval}, and goes on after it on the next call.
 */
public class SSleep extends BaseStatement {

    private SExpression constant;
    private SExpression variable;


    /**
     * The code of both expressions, then this statement.
     *
     * @return the linear code
     */
    public Vector getLinear() {
        final Vector rc = new Vector();
        rc.addAll(constant.getLinearCode());
        rc.addAll(variable.getLinearCode());
        rc.addElement(this);
        fixLineInfo(rc);
        return rc;
    }


    /**
     * Not to be reached; the interpreter calls {@link #getInterval} instead.
     */
    public void execute(final SInterpreter interpreter, final Object self)
            throws ScriptException {
        throw new ScriptException("SSleep cannot be executed");
    }


    /**
     * Pops both values and returns the time to sleep.
     *
     * @param interpreter the interpreter to operate on
     * @return constant + random 0..variable, in milliseconds
     * @throws ScriptException if a value is no int
     */
    public int getInterval(final SInterpreter interpreter) throws ScriptException {
        final Value v = interpreter.popValue();
        final Value c = interpreter.popValue();
        if (!(c instanceof SInt) || !(v instanceof SInt)) {
            throw new ScriptException("sleep needs two ints, found " + c + " and " + v);
        }
        return ((SInt) c).value + Rand.nextInt(((SInt) v).value + 1);
    }


    public String toString() {
        return "sleep(" + constant + ", " + variable + ")";
    }


    /**
     * Root constructor.
     *
     * @param constant the fixed part of the time
     * @param variable the upper bound of the random part
     */
    public SSleep(final SExpression constant, final SExpression variable) {
        this.constant = constant;
        this.variable = variable;
    }

}
