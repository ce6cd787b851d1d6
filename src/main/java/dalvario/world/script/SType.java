package dalvario.world.script;

/**
 * The types of the script language, and the mapping between script values and Java objects.
 */
public class SType {

 public static final SType integer = new SType("int", "java.lang.Integer");
 public static final SType string  = new SType("string", "java.lang.String");
 public static final SType voidt   = new SType("void", "void");
 public static final SType chart   = new SType("char", "java.lang.Character");
 public static final SType object  = new SType("object", "java.lang.Object");
 public static final SType bool    = new SType("bool", "java.lang.Boolean");

 /** Name in the script language. */
 private String name;

 /** Java class name of its values. */
 private String nativeName;


 // ***************************************************************************
 //    Public methods
 // ***************************************************************************

 /**
  * @return A new value of this type for a variable defined without value.
  * @throws ScriptException for void.
  */
 public Value createDefault() throws ScriptException {
  if (this == integer) return new SInt(0);
  if (this == string)  return new SString("");
  if (this == chart)   return new SChar((char) 0);
  if (this == bool)    return new SBool(false);
  if (this == object)  return new SObject(null);
  throw new ScriptException("There is no value of type "+this);
 }


 /**
  * The Java class name of this type's values. A method called on a value is looked up with
  * it, e.g. "abc".length() as "java.lang.String.length".
  */
 public String nativeTypeName() {
  return nativeName;
 }


 /**
  * @return The script value for a Java object: Integer and Long give int, String string,
  *         Boolean bool, Character char, a {@link Value} stays as it is, anything else (null too)
  *         is wrapped in an {@link SObject}.
  */
 public static Value getFromNative(Object o) {
  if (o instanceof Value)     return (Value) o;
  if (o instanceof Integer)   return new SInt((Integer) o);
  if (o instanceof Long)      return new SInt(((Long) o).intValue());
  if (o instanceof String)    return new SString((String) o);
  if (o instanceof Boolean)   return new SBool((Boolean) o);
  if (o instanceof Character) return new SChar((Character) o);
  return new SObject(o);
 }


 /**
  * @return The script type for a Java (return) type, as {@link #getFromNative} maps its values.
  */
 public static SType getTypeFor(Class c) {
  if (c == Integer.TYPE || c == Integer.class || c == Long.TYPE || c == Long.class) return integer;
  if (c == String.class) return string;
  if (c == Boolean.TYPE || c == Boolean.class) return bool;
  if (c == Character.TYPE || c == Character.class) return chart;
  if (c == Void.TYPE) return voidt;
  return object;
 }


 /** @return The name of this type in the script language. */
 public String toString() {
  return name;
 }


 // ***************************************************************************
 //    Factory methods
 // ***************************************************************************

 private SType(String name, String nativeName) {
  this.name = name;
  this.nativeName = nativeName;
 }
}
