package dalvario.world.script;

import java.util.Vector;

/**
 * An if statement. It is never executed itself; it is turned into
 * conditional and unconditional jumps in its linear form.
 */
public class SIf extends BaseStatement {

    /**
     * The expression to evaluate in order to decide which statement to
     * execute next.
     */
    private SExpression expr = null;

    /**
     * The statement to execute if the condition evaluates to true
     */
    private SStatement thenStmt = null;

    /**
     * The statement to execute if the condition evaluates to false,
     * possibly null.
     */
    private SStatement elseStmt;


    /**
     * Executes a primitive statement on the interpreter.
     *
     * @param interpreter the interpreter to operate on
     * @throws ScriptException in case of an error
     */
    public void execute(final SInterpreter interpreter, final Object self)
            throws ScriptException {
        // Only the jumps produced by getLinear ever run, so reaching this node at run time is an
        // error.
        throw new ScriptException("SIf cannot be executed");
    }


    /**
     * Returns the statement in linear form.
     *
     * @return the linear code
     */
    public Vector getLinear() {
        // Layout: condition with conditional jump, then-code, an optional jump over else,
        // else-code.
        final Vector rc = new Vector();
        final Vector thenCode = thenStmt.getLinear();
        final Vector elseCode = elseStmt == null ? null : elseStmt.getLinear();
        // The jump over else is appended before the conditional jump is sized, so that distance
        // includes it. With then = 3 statements and else = 2: then grows to 4 with "jump by 2",
        // and the conditional jump skips 4, landing on else.
        if (elseCode != null) {
            // Our SCondJumpNot will jump but we need to skip else-stmt...
            thenCode.addAll(new SJump(elseCode.size()).getLinear());
        }
        // Condition false? Jump past "then" stmt
        rc.addAll(new SCondJumpNot(expr, thenCode.size()).getLinear());
        // Distances count from the statement after the jump, because the interpreter advances
        // curLine before executing it.
        rc.addAll(thenCode);
        if (elseCode != null) {
            rc.addAll(elseCode);
        }
        fixLineInfo(rc);
        return rc;
    }


    /**
     * Returns a string representation of the statement.
     *
     * @return the statement as a string
     */
    public String toString() {
        return "if (" + expr + ") " + thenStmt +
                (elseStmt == null ? "" : " else " + elseStmt);
    }


    /**
     * Root constructor. An if statement.
     *
     * @param expr     the expression to evaluate for having to jump
     * @param thenStmt the body to execute if the condition evaluates to true
     * @param elseStmt the body to execute if the condition evaluates to false
     */
    public SIf(final SExpression expr, final SStatement thenStmt,
               final SStatement elseStmt) {
        this.expr = expr;
        this.elseStmt = elseStmt;
        this.thenStmt = thenStmt;
    }

}
