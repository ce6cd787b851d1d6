package dalvario.world.script;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A library contains a collection of methods.
 * call {@link #getMethod(String)} to get a specified method.
 */
public class Library {

 /** Name of the library */
 protected String name;

 /**
  * Currently loaded methods.
  * The key are the names of the methods held as values.
  */
 private Hashtable methods = new Hashtable();


 // ***************************************************************************
 //    Public methods
 // ***************************************************************************

 /**
  * Add the given method to this library.
  * @param m {@link SMethod} to add with the given {@link SMethod#name} as method name.
  */
 public void addMethod(SMethod m) {
  // A method with an existing name replaces the earlier one without notice. Callers wanting
  // uniqueness test has() first.
  methods.put(m.name, m);
 }


 /**
  * Search the function with the given name.
  * The name should be the name of the method within the library.
  * @return The {@link SMethod} which was defined.
  * @throws ScriptException if method was not found.
  */
 public SMethod getMethod(String name) throws ScriptException {
  SMethod m= (SMethod) methods.get(name);
  // Unknown names throw rather than return null; use has() to test without an exception.
  if (m==null) throw new ScriptException("Unknown method '"+name+"'");
  return m;
 }


 /**
  * Check if a method of the given name is inside this library.
  * @param name Name of the method to test.
  * @return true if this method is inside the library.
  */
 public boolean has(String name) {
  // Unlike getMethod, a missing name returns false without throwing.
  return methods.containsKey(name);
 }


 /**
  * For debugging/description mainly.
  */
 public String toString() {
  return "Library ["+name+"]";
 }


 // ***************************************************************************
 //    Factory methods
 // ***************************************************************************

 /**
  * Create an empty library.
  * @see #name
  */
 public Library(String name) {
  this.name = name;
 }


 /**
  * Create a library holding the given methods.
  * @param name Name of the library to parse from...
  * @param vec Vector of {@link SMethod} listing all the methods in this library.
  * @see #name
  */
 public Library(String name, Vector vec) throws Exception {
  this.name = name;

  // A null vector gives an empty library.
  if (vec!=null) {
   // Add all given methods.
   int s = vec.size();
   for (int t = 0; t<s; t++) {
    // Later entries with an already used name replace earlier ones.
    addMethod((SMethod)vec.elementAt(t));
   }
  }
 }
}
