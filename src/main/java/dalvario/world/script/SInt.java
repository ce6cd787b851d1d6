package dalvario.world.script;

import java.util.Vector;

public class SInt implements SExpression, Value {

    /**
     * POD. The value of this object.
     */
    protected int value;


    /**
     * Returns a copy of the current value object.
     *
     * @return the copy
     */
    public Value copy() {
        return new SInt(value);
    }


    /**
     * Returns the native equivalent of the value. For example, for a string
     * you get an instance of java.lang.String etc.
     *
     * @return the native equivalent of this value
     */
    public Object getNative() {
        return new Integer(value);
    }


    /**
     * Returns the expression in linear form.
     *
     * @return the linear code
     */
    public Vector getLinearCode() {
        final Vector rc = new Vector();
        rc.addElement(new Push(this));
        return rc;
    }


    /**
     * Returns the expression's type.
     *
     * @param interpreter the interpreter on which to operate
     * @return the type
     */
    public SType getType(final Interpreter interpreter) {
        return SType.integer;
    }


    /**
     * Gets the type of this value.
     *
     * @return the type
     */
    public SType getType() {
        return SType.integer;
    }


    /**
     * Returns a string representation of this expression for debugging.
     *
     * @return the expression as a string
     */
    public String toString() {
        return "" + value;
    }


    /**
     * Compares this value to another one.
     *
     * @param o the object to compare to
     * @return true if both are identical
     */
    public boolean equals(final Object o) {
        return o != null && o instanceof SInt && ((SInt) o).value == value;
    }


    public SInt(final Integer integer) {
        value = integer.intValue();
    }


    public SInt(final int integer) {
        value = integer;
    }


}
