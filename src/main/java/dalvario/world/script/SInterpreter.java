package dalvario.world.script;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * An interpreter that runs a pre-compiled script. This class keeps track
 * of state.
 * <p/>
 * Note that from the interpreter, you can only see the currently
 * running code. For introspection, look at the libraries.
 */
public class SInterpreter implements Interpreter {

    /**
     * The hash key name for the stack frame.
     */
    private final static String STACKFRAME = "__caller__";
    /**
     * The currently bound self. This value is set when a method is called
     * on an instance, for example.
     */
    private Object self = null;
    /**
     * The current code.
     */
    private SStatement[] code = null;
    /**
     * The currently running line.
     */
    private int curLine;
    /**
     * The currently running method.
     */
    private SMethod curMethod;
    /**
     * The stack.
     */
    private Stack stack = new Stack();
    /**
     * The local variables for each stack frame.
     */
    private Hashtable vars = new Hashtable();
    /**
     * Vars that are tagged global.
     */
    private Hashtable global = null;
    /**
     * Statistics. How many lines did we run so far?
     */
    public int stat_lines = 0;


    /**
     * Runs the interpreter for a certain amount of time. The interpreter will
     * terminate earlier if a sleep statement occurred, and will return
     * the millis to sleep.
     *
     * @param timeout the time (in milliseconds since 1.1.1970) when to
     *                stop execution. 0 if no timeout should be applied.
     * @return the wait, in milliseconds, that the interpreter wants, or
     *         -1 if the interpreter ended.
     * @throws ScriptException in case of an script error or a timeout
     *                         that occured before a sleep
     */
    public int interpret(final long timeout) throws ScriptException {
        // Each pass fetches one statement and advances curLine before executing it. Jumps and
        // calls therefore see curLine already pointing at the next statement.
        try {
            do {
                // Running off the end of code is the normal end of a top-level method; called
                // methods return via popStackFrame instead.
                if (curLine >= code.length) {
                    return -1;
                }
                stat_lines++;
                final SStatement stmt = code[curLine];
                curLine++;
                // A sleep is not executed; the statement is consumed and its interval handed back
                // to the caller, and execution resumes after it on the next call.
                if (stmt instanceof SSleep) {
                    return ((SSleep) stmt).getInterval(this);
                }
                stmt.execute(this, self);
            } while (timeout == 0 || (stat_lines & 0x0F) != 0 ||
                System.currentTimeMillis() < timeout);
            // Note: the clock is only checked once every 16 lines
            throw new ScriptException("Timeout");
        } catch (ScriptException e) {
            // Rethrow the exception, but attach some more info
            String lineInfo = "";
            // Walks back from the failing statement to the nearest one that carries source
            // position info.
            if (code != null && curLine - 1 >= 0 && curLine - 1 < code.length) {
                int[] info = new int[]{-1, -1};
                int index = curLine - 1;
                while (info[0] < 0 && index >= 0) {
                    info = code[index--].getLineInfo();
                }
                if (info[0] >= 0) {
                    lineInfo = "line " + (info[0] + 1) + ", col " + info[1] +
                        ":\n";
                }
            }
            String stackTrace = "";
            // Unwinds every caller frame and records where each one was. A frame's saved line
            // already points past its call statement, so curLine - 1 is the call itself.
            while (true) {
                if (code != null && curLine - 1 >= 0 &&
                    curLine - 1 < code.length) {
                    int[] info = new int[]{-1, -1};
                    int index = curLine - 1;
                    while (info[0] < 0 && index >= 0) {
                        info = code[index--].getLineInfo();
                    }
                    if (info[0] >= 0) {
                        stackTrace = stackTrace + "  --> line " +
                            (info[0] + 1) + ", col " + info[1] + ":\n";
                    }
                }
                final StackFrame frame = (StackFrame) vars.get(STACKFRAME);
                // Once the outermost frame is reached, the message combines the failing line, the
                // original text and the caller trace.
                if (frame == null) {
                    final String msg = lineInfo + e.getMessage() + "\n" +
                        stackTrace;
                    throw (ScriptException) new ScriptException(msg).
                        fillInStackTrace();
                }
                // The callee's result is not pushed, so a callee that failed before its result
                // existed does not replace the error.
                frame.asValue = false;
                popStackFrame();
            }
        }
    }


    /**
     * Runs the script until it is finished.
     *
     * @param timeout the maximum execution time of this script
     * @throws ScriptException in case of an error
     */
    public void interpreteUntilFinished(final long timeout)
            throws ScriptException {
        // Each call gets the same absolute deadline, and the wait value returned by a sleep is
        // discarded.
        while (interpret(timeout) >= 0) {
            // We continue until the script ends; sleep requests are not honoured.
        }
    }


    /**
     * Creates a new variable in the current variable space.
     *
     * @param name    the name of the variable to create
     * @param type    the type of the variable
     * @param value   the value to give it. If not null, this MUST be an
     *                instance of the variable's type.
     * @param asGlobal true if the var should be global
     * @throws ScriptException in case of an error, for example because
     *                         of a shadowing variable name
     */
    protected void createVar(final String name, final SType type,
                             final Value value, final boolean asGlobal)
            throws ScriptException {
        // Names must be unique across the current frame's locals and all globals. That includes
        // "__caller__", which every called frame already holds.
        if (vars.containsKey(name)) {
            // Shadowing is not allowed.
            throw new ScriptException("Variable '" + name + "' already exists - " +
                "cannot be shadowed.");
        }
        if (global.containsKey(name)) {
            throw new ScriptException("Variable '" + name + "' already exists " +
                "globally - cannot be shadowed.");
        }
        // Storing a copy keeps the variable independent of the pushed value; SIncr later changes
        // the stored SInt in place.
        final Value val = value == null ? type.createDefault() : value.copy();
        if (asGlobal) {
            global.put(name, val);
        } else {
            vars.put(name, val);
        }
    }


    /**
     * Sets the variable to a value of the same type. Non-object values
     * assigned to object variables are wrapped.
     *
     * @param name  the name of the variable to set
     * @param value the value to give it.
     * @throws ScriptException in case of an error, for example because the
     *                         variable doesn't exist or the types differ
     */
    protected void setValue(final String name, Value value)
            throws ScriptException {
        boolean isGlobal = false;
        // Locals take priority over globals of the same name; createVar normally prevents such
        // duplicates.
        Value old = (Value) vars.get(name);
        if (old == null) {
            old = (Value) global.get(name);
            if (old == null) {
                throw new ScriptException("Variable '" + name + "' doesn't exist.");
            }
            isGlobal = true;
        }
        // Wrapping happens before the type check, so any value fits an object variable. pushValue
        // unwraps it again when read back onto the stack.
        if (old.getType() == SType.object && value.getType() != SType.object) {
            value = new SObject(value);
        }
        if (old.getType() != value.getType()) {
            throw new ScriptException("Variable '" + name +
                "' has type " + old.getType() +
                " and cannot be assigned a value of type " +
                value.getType());
        }
        if (isGlobal) {
            global.put(name, value);
        } else {
            vars.put(name, value);
        }
    }


    /**
     * Returns the value of a variable. The behaviour of this retrieval
     * is dependent upon the type. You need to know the type of the variable
     * in order to know what to do with the results.
     *
     * @param name the name of the variable
     * @return the value of the variable
     * @throws ScriptException in case of an error, for example because
     *                         of a non-existing variable
     */
    protected Value getValue(final String name) throws ScriptException {
        // Returns the stored instance itself, not a copy; SIncr relies on this to increment in
        // place.
        Value found = (Value) vars.get(name);
        if (found == null) {
            found = (Value) global.get(name);
            if (found == null) {
                throw new ScriptException("Variable '" + name + "' doesn't exist.");
            }
        }
        return found;
    }


    /**
     * Deletes a variable from the variable space.
     *
     * @param name the name of the variable to get rid of
     * @throws ScriptException in case of an error, for example because
     *                         of a non-existing variable
     */
    protected void destroyVar(final String name) throws ScriptException {
        // Only the current frame's locals can be removed; globals are never touched here.
        if (!vars.containsKey(name)) {
            throw new ScriptException("Variable '" + name + "' doesn't exist.");
        }
        vars.remove(name);
    }


    /**
     * Calls a method or a method of an object on the interpreter.
     *
     * @param method   the method to run on
     * @param asValue  true if the call will be used in value context and
     *                 false if it will not be used as such
     * @param onObject true if the object to call the method on is on top
     *                 of the stack
     * @throws ScriptException in case of an error, for example because
     *                         of a non-existing method
     */
    protected void call(String method, final boolean asValue,
                        final boolean onObject) throws ScriptException {
        // Qualify the method name with the object's type, if any
        final Object oldSelf = self;
        if (onObject) {
            final Value v = popValue();
            // The receiver becomes self for the callee; the old self is saved in the frame and
            // restored on return.
            self = v.getNative();
            if (v instanceof SObject) {
                final Object val = ((SObject) v).value;
                // The method is looked up as "<Java class name>.<method>" for wrapped objects, or
                // "<type native name>.<method>" for script values.
                method = val.getClass().getName() + "." + method;
            } else {
                method = v.getType().nativeTypeName() + "." + method;
            }
        }
        // Lookup is scoped by the library of the method currently running.
        final SMethod target = Libraries.inst().getMethod(method, curMethod.library);
        if (asValue && (target.returnType == SType.voidt)) {
            throw new ScriptException("Method '" + target.name + "' cannot " +
                "be used in value context");
        }
        // curLine already points past the call statement, so returning resumes right after the
        // call.
        final StackFrame stackFrame = new StackFrame(code, curLine, vars, asValue, target,
            oldSelf, curMethod);
        code = (SStatement[]) target.getLinear().toArray(new SStatement[0]);
        curLine = 0;
        // Every call gets a fresh local scope; the caller's locals are not visible in the callee.
        vars = new Hashtable();
        curMethod = target;
        // The frame link lives in the callee's locals under a reserved key; its absence marks the
        // outermost method.
        vars.put(STACKFRAME, stackFrame);
    }


    /**
     * Removes the current stack frame, pushes the result if the call was
     * used as a value and restores the caller's state.
     *
     * @throws ScriptException if a value is expected but there is no result
     */
    protected void popStackFrame() throws ScriptException {
        // In the outermost method there is no frame, so this does nothing and execution continues
        // to the end of code.
        final StackFrame frame = (StackFrame) vars.get(STACKFRAME);
        if (frame == null) {
            return;
        }
        // "result" must be read from the callee's locals before they are replaced with the
        // caller's.
        final Value result = (Value) vars.get("result");
        if (frame.asValue) {
            if (result == null) {
                throw new ScriptException("Method with void return type " +
                    "used in value context, " + result);
            }
            pushValue(result);
        }
        code = frame.code;
        curLine = frame.line;
        vars = frame.vars;
        self = frame.self;
        curMethod = frame.curMethod;
    }


    /**
     * Pushes a value onto the stack.
     *
     * @param v the value to push. If the value is an SObject wrapping
     *          another value, then we unwrap it.
     */
    protected void pushValue(final Value v) {
        // Plain values wrapped by setValue are unwrapped, so the stack only holds SObject for
        // non-Value natives.
        if (v instanceof SObject && ((SObject) v).value instanceof Value) {
            stack.push(((SObject) v).value);
        } else {
            stack.push(v);
        }
    }


    /**
     * Pops a value from the stack.
     *
     * @return the popped value
     * @throws ScriptException if the popped element is not a value
     */
    protected Value popValue() throws ScriptException {
        // An empty stack throws java.util.EmptyStackException rather than ScriptException.
        final Object popped = stack.pop();
        if (popped instanceof Value) {
            return (Value) popped;
        }
        throw new ScriptException("Expected a value, found " + popped + " on the stack");
    }


    /**
     * Jumps the interpreter relative to the current position
     *
     * @param dist the distance to jump; use negative values for jumping
     *             backwards.
     * @throws ScriptException in case of an error, for example because
     *                         the jump destination is negative or beyond
     *                         the method's set of lines.
     */
    protected void jumpRelative(final int dist) throws ScriptException {
        // Relative to the statement after the jump: a jump at index 5 with dist 2 continues at
        // index 8.
        curLine += dist;
        if (curLine < 0) {
            throw new ScriptException("Jumped to " + curLine);
        }
        // Landing exactly at code.length also fails, so a jump target needs a statement after it.
        // Method bodies always end with PopStackFrame.
        if (curLine >= code.length) {
            throw new ScriptException("Jumped to " + curLine +
                ", but method contains only " + code.length + " lines");
        }
    }


    /**
     * Creates an empty vector.
     *
     * @return a vector
     */
    public Vector createVector() {
        return new Vector();
    }


    /**
     * Root constructor. Constructs an interpreter for the given method.
     *
     * @param main     the main method to run
     * @param params   parameters to pass to the method
     * @param self     if not null, then the call is bound to an instance
     * @param globalVariables the global variable storage
     * @throws ScriptException in case of an error, for example because
     *                         of wrong parameters
     */
    public SInterpreter(final SMethod main, final Object[] params,
                        final Object self, final Hashtable globalVariables) throws ScriptException {
        this.self = self;
        global = globalVariables;
        if (params != null) {
            if (main.paramCount != params.length) {
                throw new ScriptException("Method " + main.name + " expects " +
                    main.paramCount + " parameters, " +
                    params.length + " passed.");
            }
            // Pushed in reverse so the first parameter sits just below the count, the same layout
            // SMethodCall produces.
            for (int i = params.length - 1; i >= 0; i--) {
                pushValue(SType.getFromNative(params[i]));
            }
            pushValue(new SInt(params.length));
        } else {
            if (main.paramCount != 0) {
                throw new ScriptException("Method " + main.name + " expects " +
                    main.paramCount + " parameters, " +
                    "none passed.");
            }
            // With no parameters only the count 0 is pushed, which the method prologue checks
            // against its own count.
            pushValue(new SInt(0));
        }
        code = (SStatement[]) main.getLinear().toArray(new SStatement[0]);
        curLine = 0;
        curMethod = main;
    }

}
