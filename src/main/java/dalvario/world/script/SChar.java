package dalvario.world.script;

/**
 * Constant character.
 */
public class SChar implements Value {

 // ***************************************************************************
 //    Private data
 // ***************************************************************************

 /**
  * Value of this constant.
  */
 private char value;


 // ***************************************************************************
 //    Interface methods
 // **************************************************************************

 /** {@inheritDoc} */
 public Value copy() {
  // A new instance with the same character.
  return new SChar(value);
 }


 /**
  * {@inheritDoc} Returns chart.
  */
 public SType getType() {
  // The type name is chart.
  return SType.chart;
 }


 /** {@inheritDoc} */
 public Object getNative() {
  return new Character(value);
 }


 // ***************************************************************************
 //    Inherited methods
 // **************************************************************************

 /**
  * For debugging/disassembler mainly, the value of this value as string.
  * @return &lt;Value&gt;.
  */
 public String toString() {
  // Gives a one-character string.
  return "" + value;
 }


 /**
  * {@link Object#equals Object's equal} operator.
  * The type and the value of the values must match an be equal.
  * @return Equality test result.
  */
 public boolean equals(Object o) {
  // Only another SChar with the same character is equal.
  return (o != null) && (o instanceof SChar) && ((SChar) o).value == this.value;
 }


 // ***************************************************************************
 //    Factory methods
 // **************************************************************************

 /**
  * C'tor.
  */
 public SChar(char c) {
  this.value = c;
 }


 /**
  * Contructor creating SChar from a given native character.
  */
 public SChar(Character c) {
  // c must not be null.
  this.value = c.charValue();
 }
}
