package dalvario.world.script;

import java.util.Vector;

/**
 * A linear statement that moves the interpreter by a relative distance.
 */
class SJump extends BaseStatement {

    /**
     * How far to jump.
     */
    private int dist = 0;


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
        // Distance counts from the statement after this one, because curLine has already been
        // advanced.
        interpreter.jumpRelative(dist);
    }


    /**
     * Returns a string representation of the statement.
     *
     * @return the statement as a string
     */
    public String toString() {
        return "jump by " + dist;
    }


    /**
     * Root constructor.
     *
     * @param dist the distance
     */
    SJump(final int dist) {
        this.dist = dist;
    }

}
