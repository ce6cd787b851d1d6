package dalvario.world.script;

import java.util.Vector;

/**
 * Constant boolean
 */
public class SBool implements Value, SExpression {
 // ***************************************************************************
 //    Private data
 // ***************************************************************************

 /**
  * Value of this constant.
  * @see #getType()
  */
 protected boolean value;


 // ***************************************************************************
 //    Interface methods
 // **************************************************************************

 /** {@inheritDoc} */
 public Vector getLinearCode() {
  Vector rc = new Vector();
  // The constant is produced by a Push of this very instance.
  rc.addElement(new Push(this));
  return rc;
 }


 /** {@inheritDoc} */
 public Object getNative() {
  // Boxed so it can be passed as a reflective argument.
  return new Boolean(value);
 }


 /** {@inheritDoc} */
 public Value copy() {
  return new SBool(value);
 }


 /** {@inheritDoc} */
 public SType getType() {
  return SType.bool;
 }


 // ***************************************************************************
 //    Inherited methods
 // **************************************************************************

 /**
  * For debugging/disassembler mainly, the value of this value as string.
  * @return &lt;Value&gt; or 'true'/'false'.
  */
 public String toString() {
		return value ? "true" : "false";
 }


 /**
  * {@link Object#equals Object's equal} operator.
  * The type and the value of the values must match an be equal.
  * @return Equality test result.
  */
 public boolean equals(Object o) {
  // Only another SBool with the same value is equal; an SChar or native Boolean never is.
  return (o != null) && (o instanceof SBool) && ((SBool) o).value == this.value;
 }



 // ***************************************************************************
 //    Factory methods
 // **************************************************************************

 /**
  * C'tor.
  */
 public SBool(boolean b) {
  this.value = b;
 }


 /**
  * Contructor creating SBool from a given native boolean.
  */
 public SBool(Boolean b) {
	// b must not be null.
	this.value = b.equals(Boolean.TRUE);
 }
}
