package dalvario.world.script;

import java.util.Vector;

/**
 * A while statement. It is never executed itself; it is turned into
 * a conditional jump past the body and a jump back to the condition.
 */
public class SWhile extends BaseStatement {

    /**
     * The condition; the body runs while it is true.
     */
    private SExpression expr = null;

    /**
     * The body.
     */
    private SStatement body = null;


    /**
     * Not to be reached; only the jumps of the linear form run.
     */
    public void execute(final SInterpreter interpreter, final Object self)
            throws ScriptException {
        throw new ScriptException("SWhile cannot be executed");
    }


    /**
     * Returns the statement in linear form.
     *
     * @return the linear code
     */
    public Vector getLinear() {
        // Layout: condition with conditional jump past body and back jump, body, back jump.
        final Vector rc = new Vector();
        final Vector bodyCode = body.getLinear();
        rc.addAll(new SCondJumpNot(expr, bodyCode.size() + 1).getLinear());
        rc.addAll(bodyCode);
        // The back jump counts from the statement after it, back to the first of the condition.
        rc.addAll(new SJump(-(rc.size() + 1)).getLinear());
        fixLineInfo(rc);
        return rc;
    }


    public String toString() {
        return "while (" + expr + ") " + body;
    }


    /**
     * Root constructor.
     *
     * @param expr the condition
     * @param body the body
     */
    public SWhile(final SExpression expr, final SStatement body) {
        this.expr = expr;
        this.body = body;
    }

}
