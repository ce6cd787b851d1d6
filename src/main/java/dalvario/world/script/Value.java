package dalvario.world.script;

/**
 * A value of the script language, as held on the stack and in variables.
 */
public interface Value {

 /** @return An independent copy (variables hold copies, SIncr changes them in place). */
 Value copy();

 /** @return The script type of this value. */
 SType getType();

 /** @return The Java object for this value, as passed to native methods. */
 Object getNative();
}
