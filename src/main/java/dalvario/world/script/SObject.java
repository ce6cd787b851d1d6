package dalvario.world.script;

/**
 * A value of type object: any Java object (or null), also a script value kept in an object
 * variable.
 */
public class SObject implements Value {

 /** The wrapped object. */
 public Object value;

 /** {@inheritDoc} */
 public Value copy() {
  return new SObject(value);
 }

 /** {@inheritDoc} */
 public SType getType() {
  return SType.object;
 }

 /** {@inheritDoc} */
 public Object getNative() {
  return value;
 }

 /** The wrapped object as string. */
 public String toString() {
  return "" + value;
 }

 /** Equal if the wrapped objects are equal (or both null). */
 public boolean equals(Object o) {
  if (!(o instanceof SObject)) return false;
  Object v = ((SObject) o).value;
  return value == null ? v == null : value.equals(v);
 }

 /** Wrap the given object. */
 public SObject(Object value) {
  this.value = value;
 }
}
