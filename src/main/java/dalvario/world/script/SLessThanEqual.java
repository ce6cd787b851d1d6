package dalvario.world.script;

import java.util.Vector;

/**
 * A "less than or equal" comparison of two integer expressions.
 */
public class SLessThanEqual extends BaseStatement implements SExpression {

    /**
     * "less than or equal" left
     */
    private SExpression left;
    /**
     * "less than or equal" right
     */
    private SExpression right;

    /**
     * Left code, then right code, then this node; execute pops right first, so this order must not
     * change.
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
     * Executes the expression. After the execution, that which was
     * previously on the stack should now be replaced by the result
     * of the expression.
     *
     * @param interpreter the interpreter calling the expression
     * @throws ScriptException in case of an error
     */
    public void execute(final SInterpreter interpreter, final Object self) throws ScriptException {
        // For "4 <= 4" the pops give 4 then 4 and the result is true. Non-int operands throw after
        // both values are already popped.
        final Value rightValue = interpreter.popValue();
        final Value leftValue = interpreter.popValue();
        if (!(leftValue instanceof SInt)) {
            throw new ScriptException("Need int as first parameter under '<'" +
                    ", found " + leftValue);
        }
        if (!(rightValue instanceof SInt)) {
            throw new ScriptException("Need int as second parameter under '<'" +
                    ", found " + rightValue);
        }
        interpreter.pushValue(new SBool(((SInt) leftValue).value <= ((SInt) rightValue).value));
    }


    /**
     * Returns the type returned by this expression.
     *
     * @param interpreter the interpreter
     * @return the type
     */
    public SType getType(final SInterpreter interpreter) {
        // Statically always boolean, whatever the operand types.
        return SType.bool;
    }


    public String toString() {
        return "(" + left + " =< " + right + ")";
    }


    /**
     * Root constructor. A statement.
     *
     * @param left  the left hand side
     * @param right the right hand side
     */
    public SLessThanEqual(final SExpression left, final SExpression right) {
        this.left = left;
        this.right = right;
    }

}
