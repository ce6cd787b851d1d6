package dalvario.world.script;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import dalvario.misc.Dbg;
import dalvario.world.script.scriptparser.Parser;

/**
 * Contains all libraries and method bindings.
 * The file "libs.txt" in the library directory defines all libraries to load at startup.
 * Create instances of {@link Library} from such.
 * Special attention:
 *   <li> A library may define an "onLibraryLoad" callback which is called after loading it.
 *   <li> The "" library with native bindings.
 */
public class Libraries {

 /**
  * Assigned only by init(); until then inst() throws.
  */
 private static Libraries instance;

 /**
  * All loaded libraries.
  * Map from library name to the corresponding {@link Library} found.
  */
 private Hashtable libs = new Hashtable();

 /**
  * Base directory of the libraries...
  */
 private String libDir;


 // ***************************************************************************
 //    Public methods
 // ***************************************************************************

 /**
  * Singleton instance method.
  * @return The static (singelton) instance of this class.
  */
 public static Libraries inst() {
  // Fails loudly instead of returning null, so a missing init() shows at the first lookup.
  if (instance == null)
   throw new RuntimeException("call init() first");
  return instance;
 }


 /**
  * @param libDir Directory where the libraries and the libs.txt list of them is located.
  * @see #instance
  */
 public static void init(String libDir) {
  // Any load failure ends the process with exit code 1. This covers a missing libs.txt, a parse
  // error, a duplicate library name or a failing onLibraryLoad.
  try {
   instance = new Libraries();
   instance.loadLibs(libDir);
  } catch (Exception e) {
   e.printStackTrace();
   System.exit(1);
  }
 }


 /**
  * Load all libraries listed in libs directory.
  */
 private void loadLibs(String libDir) throws Exception {

  // Store directory for later usage
  this.libDir = libDir;

  // Set up the Std library
  addDefaultBindings();

  // libs.txt holds one library file name per line, relative to libDir.
  FileInputStream fis = new FileInputStream(libDir + "/libs.txt");
  DataInputStream dis = new DataInputStream(fis);

  // Loop over libs
  while (true) {
   // Read lib definition line
   String l = dis.readLine();
   if (l==null) break;
   // Empty lines and lines starting with '#' are skipped.
   if ((l.length() < 1) || (l.charAt(0) == '#')) continue;

   Dbg.infoln("Loading library from "+l);

   // Read and parse the library itself
   FileInputStream is  = new FileInputStream(libDir+"/"+l);
   Parser          parser = new Parser(is);
   Library lib = null;
   try {
    // A parse failure stops the process here rather than skipping the library.
    lib = (Library) parser.parse().value;

   } catch (Exception e) {
    e.printStackTrace();
    Dbg.errln(e);
    System.exit(1);
   }

   // Check  and add
   if (libs.containsKey(lib.name)) throw new ScriptException("Library '"+lib.name+"' already loaded.");
   // The key is the name declared inside the parsed file, not the file name. "Std" and "" are
   // already taken by addDefaultBindings.
   libs.put(lib.name, lib);
   is.close();

   // Do initialize the library (optional)
   SMethod method = null;
   // getMethod throws when the name is absent; swallowing that makes the callback optional.
   try {
    method = lib.getMethod("onLibraryLoad");
   } catch (ScriptException e) {
   }

   // Callback defined? Call it!
   if (method != null) {
    // Runs right after this library is registered, so the callback can reach itself and every
    // library loaded earlier, but none listed later. It gets ten seconds of wall time.
    Interpreter interp = new SInterpreter(method, null, null, new Hashtable());
    interp.interpreteUntilFinished(System.currentTimeMillis() + 10000);
   }
  }
  fis.close();
 }


 /**
  * Search the function with the given name.
  * The name should be "libname::method" (the name of the library and then the name of the method within it).
  * @return The {@link SMethod} which was defined.
  * @throws ScriptException
  */
 public SMethod getMethod(String fn, String defaultLibrary) throws ScriptException {
  String name;
  String lib;

  // Split combined name (like "libname::method")
  int i = fn.lastIndexOf("::");
  // Example: "Std::time" gives lib "Std" and name "time". With lastIndexOf, "a::b::c" gives lib
  // "a::b" and name "c".
  if (i<0) {
   // No "::" parameter -> standard application...
   if (defaultLibrary != null) {
    // Known default library -> should be included in that one
    Library ms= (Library) libs.get(defaultLibrary);
    // An unknown default library is an error even when the "" library would have the name.
    if (ms==null) throw new ScriptException("Paranoia: library '"+defaultLibrary+"' not found");
    if (ms.has(fn)) return ms.getMethod(fn);
   }

   // A plain name not found in the default library falls back to the "" library of native
   // bindings.
   name = fn;
   lib = "";
  } else {
   // Split combination
   name = fn.substring(i+2);
   lib  = fn.substring(0, i);
  }

  // Get library ...
  Library ms = (Library) libs.get(lib);
  if (ms==null) throw new ScriptException("Library '"+lib+"' not found for method '"+fn+"'");

  // .. and search requested method w/in that libr
  return ms.getMethod(name);
 }


 // ***************************************************************************
 //    Private stuff
 // ***************************************************************************

 /**
  * Factory for an instance
  */
 private Libraries() { }


 /**
  * Add bindings for the Std-Library.
  * Also define empty library "".
  */
 private void addDefaultBindings() throws Exception {

  // The Std::-Library
  Library std = new Library("Std");

  // The ""-Library
  Library empty = new Library("");

  // Added before libs.txt is read, so script libraries can neither replace nor reuse these names.
  libs.put("Std", std);
  libs.put("",    empty);

  // Our callback to bind native methods
  Class[] bindNativeTypes =  { String.class, String.class, String.class };
  // Bound to this instance, so script calls reach the singleton's bindNative.
  std.addMethod(new SMethod("Std", "bindNative", SType.voidt, bindNativeTypes, this, Libraries.class.getDeclaredMethod("bindNative", bindNativeTypes)));

  // A callback to bind native methods+
  Class[] bindNativeRenTypes =  { String.class, String.class, String.class, String.class };
  std.addMethod(new SMethod("Std", "bindNativeRen", SType.voidt, bindNativeRenTypes, this, Libraries.class.getDeclaredMethod("bindNativeRen", bindNativeRenTypes)));

  // A test-case...
  Class[] printlnTypes = {String.class};
  // Bound to the System.err object present at this moment. The method is PrintStream's: the
  // stream's own class need not declare it or be public (launchers wrap System.err).
  std.addMethod(new SMethod("Std", "println", SType.voidt, printlnTypes, System.err, java.io.PrintStream.class.getDeclaredMethod("println", printlnTypes)));

  // A little test of time...
  Class[] timeTypes = { };
  // currentTimeMillis is static; the target object given here is ignored by reflection.
  std.addMethod(new SMethod("Std", "time", SType.integer, timeTypes, System.class, System.class.getDeclaredMethod("currentTimeMillis", timeTypes)));

 }



 // ***************************************************************************
 //    Native bindings
 // ***************************************************************************

 /**
  * Bind a native method to SMethod with the same name.
  * See {@link #bindNativeRen} for signature.
  */
 public void bindNative(String className, String methodName, String paramTypes) throws ScriptException {
  // Calculate name for SMethod definition
  String fnName = className + "."+methodName;

  // Call standard
  bindNativeRen(fnName, className, methodName, paramTypes);
 }


 /**
  * Bind a native method to a new SMethod representation.
  * This tool creates the binding.
  * Exceptions are thrown if something is not found.
  * @param  fnName     The scripted name under which the method is bound.
  * @param  className  Name of the class holding the method.
  * @param  methodName Name of the method to bind.
  * @param  paramTypes The parameter types of this method as comma (',') separated class names.
  */
 public void bindNativeRen(String fnName, String className, String methodName, String paramTypes) throws ScriptException {
  // Get empty lib
  Library lib = (Library) libs.get("");

  // Names in the "" library must be unique; binding the same script name twice throws.
  if (lib.has(fnName)) throw new ScriptException("Method '" + fnName + "' already contained in '' library.");

  try{
   // Get involved classes...
   Vector v = new Vector();
   // Example: "int,java.lang.String" gives {int, String}. Only int, char and boolean are known
   // primitives; other tokens need full class names. Tokens are not trimmed. An empty string gives
   // no parameters.
   StringTokenizer t = new StringTokenizer(paramTypes, ",");
   while (t.hasMoreTokens()) {
    String s = t.nextToken();
    if (s.equals("int"))          {  v.addElement(Integer.TYPE); continue; }
    if (s.equals("char"))         {  v.addElement(Character.TYPE); continue; }
    if (s.equals("boolean"))      {  v.addElement(Boolean.TYPE); continue; }
    v.addElement(Class.forName(s));
   }
   Class[] params = (Class[]) v.toArray(new Class[v.size()]);
   // Inherited methods are not found, only those declared in this class itself.
   Class   theClass = Class.forName(className);

   // Search the method
   Method theMethod = theClass.getDeclaredMethod(methodName, params);
   SType returnType = SType.getTypeFor(theMethod.getReturnType());

   // add the method
   SMethod m = new SMethod("", fnName, returnType, params, null, theMethod);
   lib.addMethod(m);

  } catch (NoSuchMethodException e) {
   // Lookup failures reach the script as ScriptException carrying the reflection message.
   throw new ScriptException(e.toString());
  } catch (ClassNotFoundException e) {
   throw new ScriptException(e.toString());
  }
 }
}
