package dalvario.world.script;

import java.util.Vector;

/**
 * "left + right" as a stack expression: the sum of two ints, or, with a string on the left, the
 * string followed by the right value as text.
 */
public class SPlus extends BaseStatement implements SExpression {

    private SExpression left;
    private SExpression right;


    /**
     * Left code, then right code, then this node.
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
     * Pops both operands and pushes their sum or concatenation.
     *
     * @param interpreter the interpreter calling the expression
     * @throws ScriptException in case of an error
     */
    public void execute(final SInterpreter interpreter, final Object self)
            throws ScriptException {
        final Value rightValue = interpreter.popValue();
        final Value leftValue = interpreter.popValue();
        if (leftValue instanceof SString) {
            interpreter.pushValue(new SString(leftValue.toString() + rightValue));
            return;
        }
        if (!(leftValue instanceof SInt)) {
            throw new ScriptException("Need int or string as first parameter under '+'" +
                    ", found " + leftValue);
        }
        if (!(rightValue instanceof SInt)) {
            throw new ScriptException("Need int as second parameter under '+'" +
                    ", found " + rightValue);
        }
        interpreter.pushValue(new SInt(
                ((SInt) leftValue).value + ((SInt) rightValue).value));
    }


    public String toString() {
        return "(" + left + " + " + right + ")";
    }


    /**
     * Root constructor.
     *
     * @param left  the left hand side
     * @param right the right hand side
     */
    public SPlus(final SExpression left, final SExpression right) {
        this.left = left;
        this.right = right;
    }

}
