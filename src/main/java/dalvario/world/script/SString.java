package dalvario.world.script;

import java.util.Vector;

/**
 * Constant string.
 */
public class SString implements Value, SExpression {

 /** Value of this constant. */
 protected String value;

 /** {@inheritDoc} */
 public Vector getLinearCode() {
  Vector rc = new Vector();
  rc.addElement(new Push(this));
  return rc;
 }

 /** {@inheritDoc} */
 public Value copy() {
  return new SString(value);
 }

 /** {@inheritDoc} */
 public SType getType() {
  return SType.string;
 }

 /** {@inheritDoc} */
 public Object getNative() {
  return value;
 }

 /** The string itself. */
 public String toString() {
  return value;
 }

 /** Equal to an SString with the same text. */
 public boolean equals(Object o) {
  return (o instanceof SString) && ((SString) o).value.equals(value);
 }

 /** C'tor. */
 public SString(String s) {
  this.value = s;
 }
}
