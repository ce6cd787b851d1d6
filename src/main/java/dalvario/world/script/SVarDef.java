package dalvario.world.script;

import java.util.Vector;

/**
 * Definition of a variable, local or global, with or without a first value:
 * <pre>
 * int a;  string s = "x";  global int count = 0;
 * </pre>
 * A method's parameters are definitions that take their value from the stack ({@link #doPop}).
 * The enclosing {@link SBlock} removes a local again at its end; a global stays in the global
 * table (defining it a second time fails there).
 */
public class SVarDef extends BaseStatement {

 /** Type of the variable. */
 private SType type;

 /** Name of the variable. */
 private String name;

 /** First value, or null for the type's default. */
 private SExpression expr;

 /** True if the variable goes to the global variables. */
 boolean global;

 /** True if the value is popped from the stack (set by {@link SMethod} for parameters). */
 boolean doPop = false;


 /** {@inheritDoc} */
 public Vector getLinear() {
  Vector rc = new Vector();
  if (expr != null) rc.addAll(expr.getLinearCode());
  rc.addElement(this);
  fixLineInfo(rc);
  return rc;
 }


 /** {@inheritDoc} */
 public void execute(SInterpreter interpreter, Object self) throws ScriptException {
  Value v = (doPop || expr != null) ? interpreter.popValue() : null;
  interpreter.createVar(name, type, null, global);
  // Same rule as an assignment: an object variable takes any value, else the types must match
  if (v != null) interpreter.setValue(name, v.copy());
 }


 /** @return The name of the defined variable. */
 public String getVarName() {
  return name;
 }


 /**
  * For debugging/disassembler mainly, returns a simple description of this statement.
  */
 public String toString() {
  return (global ? "global " : "")+type+" "+name+(expr != null ? " = "+expr : doPop ? " = pop" : "");
 }


 /** Variable with the default value of its type (or, as parameter, the value on the stack). */
 public SVarDef(SType type, String name, boolean global) {
  this.type = type;
  this.name = name;
  this.global = global;
 }


 /** Variable with the value of the given expression. */
 public SVarDef(SType type, String name, SExpression expr, boolean global) {
  this(type, name, global);
  this.expr = expr;
 }
}
