package dalvario.world.script;

import java.util.Vector;

/**
 * Integer subtraction "left - right" as a stack expression: both operands must evaluate to SInt.
 */
public class SMinus extends BaseStatement implements SExpression {

    private SExpression left;
    private SExpression right;


    /**
     * Left code, then right code, then this node; the order decides which operand is subtracted.
     */
    public Vector getLinearCode() {
        final Vector rc = new Vector();
        rc.addAll(left.getLinearCode());
        rc.addAll(right.getLinearCode());
        rc.addElement(this);
        fixLineInfo(rc);
        return rc;
    }


    /**
     * Only valid in expression position; used as a plain statement it throws.
     */
    public Vector getLinear() {
        throw new ScriptRuntimeException("This is not to be called...");
    }


    /**
     * Executes the statement. After the execution, that which was
     * previously on the stack should now be replaced by the result
     * of the expression.
     *
     * @param interpreter the interpreter calling the expression
     * @throws ScriptException in case of an error
     */
    public void execute(final SInterpreter interpreter, final Object self)
            throws ScriptException {
        // Right is popped first, so "10 - 3" pops 3 then 10 and pushes 7. Results wrap on int
        // overflow, as Java int arithmetic does.
        final Value rightValue = interpreter.popValue();
        final Value leftValue = interpreter.popValue();
        if (!(leftValue instanceof SInt)) {
            throw new ScriptException("Need int as first parameter under '-'" +
                    ", found " + leftValue);
        }
        if (!(rightValue instanceof SInt)) {
            throw new ScriptException("Need int as second parameter under '-'" +
                    ", found " + rightValue);
        }
        interpreter.pushValue(new SInt(
                ((SInt) leftValue).value - ((SInt) rightValue).value));
    }


    /**
     * Returns the type returned by this expression.
     *
     * @param interpreter the interpreter
     * @return the type
     */
    public SType getType(final SInterpreter interpreter) {
        // Statically always integer, whatever the operand types.
        return SType.integer;
    }


    public String toString() {
        return "(" + left + " - " + right + ")";
    }


    /**
     * Root constructor. A statement.
     *
     * @param left  the left hand side
     * @param right the right hand side
     */
    public SMinus(final SExpression left, final SExpression right) {
        this.left = left;
        this.right = right;
    }

}
