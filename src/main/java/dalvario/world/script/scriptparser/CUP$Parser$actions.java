/*
 * Builds a tree of script objects while an LR parser reduces a script. For each production,
 * do_action reads the right-hand symbols from the parse stack, builds a node such as a method,
 * statement, expression or list, and returns it in a Symbol for the parser to push. Lists grow in
 * place: each step appends to the Vector passed up from the step before, and empty forms yield
 * null. The only state kept between reductions is libName. It is written when the library name is
 * reduced and read by every later method reduction, so methods carry the name only if that
 * reduction happens first. The start production returns the finished Library and stops the parser.
 */
package dalvario.world.script.scriptparser;

import java.util.Stack;
import java.util.Vector;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

import dalvario.world.script.Library;
import dalvario.world.script.SAnd;
import dalvario.world.script.SAssert;
import dalvario.world.script.SBlock;
import dalvario.world.script.SBool;
import dalvario.world.script.SEquals;
import dalvario.world.script.SExpression;
import dalvario.world.script.SGreaterThan;
import dalvario.world.script.SGreaterThanEqual;
import dalvario.world.script.SIf;
import dalvario.world.script.SIncr;
import dalvario.world.script.SInt;
import dalvario.world.script.SInter;
import dalvario.world.script.SLessThan;
import dalvario.world.script.SLessThanEqual;
import dalvario.world.script.SMethod;
import dalvario.world.script.SMethodCall;
import dalvario.world.script.SMinus;
import dalvario.world.script.SNot;
import dalvario.world.script.SOr;
import dalvario.world.script.SPlus;
import dalvario.world.script.SPlusPlus;
import dalvario.world.script.SSelf;
import dalvario.world.script.SSleep;
import dalvario.world.script.SStatement;
import dalvario.world.script.SString;
import dalvario.world.script.SType;
import dalvario.world.script.SVarAssign;
import dalvario.world.script.SVarDef;
import dalvario.world.script.SVarExpr;
import dalvario.world.script.SWhile;

/**
 * Holds the semantic actions; the parser calls CUP$Parser$do_action once per reduction. libName is
 * an instance field, so an instance reused for a second parse keeps the first parse's name until
 * action 2 runs again.
 */
class CUP$Parser$actions
{
  /**
   * Library name from the most recent action 2, and null before any. Action 5 passes it into every
   * SMethod, so each method is tagged with the name last reduced, not with a value from its own
   * symbols.
   */
  String libName = null;

  /**
   * Runs the semantic action for production number actNum. The production's right-hand side sits
   * on top of stack with its last symbol at top, so elementAt(top - k) is the symbol k
   * places before the end. For a three-symbol rule, top-2 is the first symbol and
   * top-0 the last. Each action returns a new Symbol whose first argument is the left-hand
   * nonterminal's index, whose left is the first right-hand symbol's left, and whose right is the
   * last one's right. These indexes and offsets must agree with the parse tables; changing one
   * without the other makes the casts fail or reads the wrong symbols.
   */
  public final Symbol CUP$Parser$do_action(
    int actNum,
    lr_parser parser,
    Stack stack,
    int top)
    throws Exception
  {
    // actNum selects the production. Each case reads its operands at fixed offsets below top,
    // builds the value and returns at once, so no case falls through into the next.
    switch(actNum)
    {
      // Library rule: the name comes from the library-name rule at top-1 and the method list from
      // top-0. m is null when no method was reduced, because action 3 yields null for the empty
      // list, so Library then gets null rather than an empty Vector.
      case 0:
        { Object RESULT =null;
          int lleft = (((Symbol)stack.elementAt(top-1)).left);
          int lright = (((Symbol)stack.elementAt(top-1)).right);
          Object l = (((Symbol)stack.elementAt(top-1)).value);
          int mleft = (((Symbol)stack.elementAt(top-0)).left);
          int mright = (((Symbol)stack.elementAt(top-0)).right);
          Object m = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new Library((String)l, (Vector)m);
        
          // Index 18 is the nonterminal this result becomes. The span runs from the name's left to
          // the list's right.
          Symbol LHSs = new Symbol(18, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 1:
        { Object RESULT =null;
          int startValLeft = (((Symbol)stack.elementAt(top-1)).left);
          int startValRight = (((Symbol)stack.elementAt(top-1)).right);
          Object startVal = (((Symbol)stack.elementAt(top-1)).value);
          RESULT = startVal;
          Symbol LHSs = new Symbol(0,((Symbol)stack.elementAt(top-1)).left,
          ((Symbol)stack.elementAt(top-0)).right, RESULT);
          // done_parsing tells the lr_parser to stop after this reduction. The start value is
          // taken from top-1 because the last symbol of the start production is the
          // end-of-input marker.
          parser.done_parsing();return
          LHSs;
        }
      // Three symbols with the name value in the middle at top-1. Besides being returned, the name
      // is stored in libName so that method reductions after it can read it.
      case 2:
        { Object RESULT =null;
          int nleft = (((Symbol)stack.elementAt(top-1)).left);
          int nright = (((Symbol)stack.elementAt(top-1)).right);
          Object n = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = n;
        // The only write to libName. A second library-name reduction in the same parse would
        // replace the name for every method reduced after it.
        libName = (String)n;
        
          Symbol LHSs = new Symbol(19, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Empty method list. It yields null instead of an empty Vector, and action 4 creates the
      // Vector when the first method arrives. For methods a then b: action 3 gives null, action 4
      // gives [a], then action 4 appends b to that same Vector, giving [a, b].
      case 3:
        { Object RESULT =null;
            
        RESULT = null;
        
          // An empty production owns no stack symbols, so both ends of its span are the right
          // position of whatever symbol is on top. This gives a zero-width span where the list
          // begins.
          Symbol LHSs = new Symbol(1, ((Symbol)stack.elementAt(top-0)).right,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Appends the method at top-0 to the list at top-1.
      case 4:
        { Object RESULT =null;
          int ssleft = (((Symbol)stack.elementAt(top-1)).left);
          int ssright = (((Symbol)stack.elementAt(top-1)).right);
          Object ss = (((Symbol)stack.elementAt(top-1)).value);
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        // ss is null only for the first element, which follows action 3. After that the same
        // Vector is reused and mutated, so the object passed up the chain is the one Library
        // finally receives.
        RESULT = ss;
        
        if(RESULT == null)
        	RESULT = new Vector();
        ((Vector)RESULT).addElement(s);
        
          Symbol LHSs = new Symbol(1, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 5:
        { Object RESULT =null;
          int tleft = (((Symbol)stack.elementAt(top-5)).left);
          int tright = (((Symbol)stack.elementAt(top-5)).right);
          Object t = (((Symbol)stack.elementAt(top-5)).value);
          int nameleft = (((Symbol)stack.elementAt(top-4)).left);
          int nameright = (((Symbol)stack.elementAt(top-4)).right);
          Object name = (((Symbol)stack.elementAt(top-4)).value);
          int pleft = (((Symbol)stack.elementAt(top-2)).left);
          int pright = (((Symbol)stack.elementAt(top-2)).right);
          Object p = (((Symbol)stack.elementAt(top-2)).value);
          int bleft = (((Symbol)stack.elementAt(top-0)).left);
          int bright = (((Symbol)stack.elementAt(top-0)).right);
          Object b = (((Symbol)stack.elementAt(top-0)).value);
            
        // SMethod gets the current libName, not a value from this rule's symbols. The name is at
        // top-4 and the parameters at top-2; the symbols at top-3 and
        // top-1 carry no value used here. p is null when the parameter list came from action
        // 11.
        RESULT = 
        	new SMethod(this.libName, (String)name, (SType)t, (Vector)p, (SBlock)b);
        
          // Six symbols, from the type at top-5 to the body at top-0, filed under index 2.
          Symbol LHSs = new Symbol(2, ((Symbol)stack.elementAt(top-5)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Actions 6 to 10 map a single type token to a shared SType constant. The token's own value
      // is never read, so every use of the same keyword yields the same object.
      case 6:
        { Object RESULT =null;
            
        RESULT = 
        	SType.integer;
        
          Symbol LHSs = new Symbol(3, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 7:
        { Object RESULT =null;
            
        RESULT = 
        	SType.string;
        
          Symbol LHSs = new Symbol(3, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 8:
        { Object RESULT =null;
            
        RESULT = 
        	SType.voidt;
        
          Symbol LHSs = new Symbol(3, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 9:
        { Object RESULT =null;
            
        RESULT = 
        	SType.chart;
        
          Symbol LHSs = new Symbol(3, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 10:
        { Object RESULT =null;
            
        RESULT = 
        	SType.object;
        
          Symbol LHSs = new Symbol(3, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Empty parameter list. Like action 3, it yields null with a zero-width span at the right
      // position of the top symbol.
      case 11:
        { Object RESULT =null;
            
        RESULT = 
        	null;
        
          Symbol LHSs = new Symbol(4, ((Symbol)stack.elementAt(top-0)).right,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // A one-parameter list always starts a new Vector, so a list reduced through this rule is
      // never null.
      case 12:
        { Object RESULT =null;
          int pleft = (((Symbol)stack.elementAt(top-0)).left);
          int pright = (((Symbol)stack.elementAt(top-0)).right);
          Object p = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new Vector();
        ((Vector)RESULT).addElement(p);
        
          Symbol LHSs = new Symbol(4, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 13:
        { Object RESULT =null;
          int ssleft = (((Symbol)stack.elementAt(top-2)).left);
          int ssright = (((Symbol)stack.elementAt(top-2)).right);
          Object ss = (((Symbol)stack.elementAt(top-2)).value);
          int pleft = (((Symbol)stack.elementAt(top-0)).left);
          int pright = (((Symbol)stack.elementAt(top-0)).right);
          Object p = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	ss;
        
        // Same lazy creation as action 4, for the list whose empty form is action 11. The symbol
        // at top-1 between the list and the new element carries no value used here.
        if(RESULT == null)
        	RESULT = new Vector();
        ((Vector)RESULT).addElement(p);
        
          Symbol LHSs = new Symbol(4, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // A definition already reduced is passed through unchanged under index 6, keeping its value
      // and span.
      case 14:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	s;
        
          Symbol LHSs = new Symbol(6, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 15:
        { Object RESULT =null;
          int tleft = (((Symbol)stack.elementAt(top-1)).left);
          int tright = (((Symbol)stack.elementAt(top-1)).right);
          Object t = (((Symbol)stack.elementAt(top-1)).value);
          int nameleft = (((Symbol)stack.elementAt(top-0)).left);
          int nameright = (((Symbol)stack.elementAt(top-0)).right);
          Object name = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SVarDef((SType)t, (String)name, true);
        
          // The span starts at top-2, one symbol before the type, so this form has a leading
          // symbol. This action and action 17, which also has one, pass true as the last SVarDef
          // argument; actions 16 and 18, without it, pass false.
          Symbol LHSs = new Symbol(6, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Four symbols: type at top-3, name at top-2 and the initial expression at top-0. The symbol
      // at top-1, between name and expression, carries no value used here. This form uses the
      // SVarDef constructor that takes an expression.
      case 16:
        { Object RESULT =null;
          int tleft = (((Symbol)stack.elementAt(top-3)).left);
          int tright = (((Symbol)stack.elementAt(top-3)).right);
          Object t = (((Symbol)stack.elementAt(top-3)).value);
          int nameleft = (((Symbol)stack.elementAt(top-2)).left);
          int nameright = (((Symbol)stack.elementAt(top-2)).right);
          Object name = (((Symbol)stack.elementAt(top-2)).value);
          int eleft = (((Symbol)stack.elementAt(top-0)).left);
          int eright = (((Symbol)stack.elementAt(top-0)).right);
          Object e = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SVarDef((SType)t, (String)name,(SExpression)e,false);
        
          Symbol LHSs = new Symbol(6, ((Symbol)stack.elementAt(top-3)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Same layout as action 16 plus one leading symbol. The type and name offsets stay the same,
      // the span starts one symbol earlier at top-4, and the flag is true.
      case 17:
        { Object RESULT =null;
          int tleft = (((Symbol)stack.elementAt(top-3)).left);
          int tright = (((Symbol)stack.elementAt(top-3)).right);
          Object t = (((Symbol)stack.elementAt(top-3)).value);
          int nameleft = (((Symbol)stack.elementAt(top-2)).left);
          int nameright = (((Symbol)stack.elementAt(top-2)).right);
          Object name = (((Symbol)stack.elementAt(top-2)).value);
          int eleft = (((Symbol)stack.elementAt(top-0)).left);
          int eright = (((Symbol)stack.elementAt(top-0)).right);
          Object e = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SVarDef((SType)t, (String)name,(SExpression)e,true);
        
          Symbol LHSs = new Symbol(6, ((Symbol)stack.elementAt(top-4)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Same two symbols as action 15 without its leading symbol. The result is filed under
      // nonterminal 21 rather than 6, so the tables use it in a different place in the grammar
      // from the other definitions.
      case 18:
        { Object RESULT =null;
          int tleft = (((Symbol)stack.elementAt(top-1)).left);
          int tright = (((Symbol)stack.elementAt(top-1)).right);
          Object t = (((Symbol)stack.elementAt(top-1)).value);
          int nameleft = (((Symbol)stack.elementAt(top-0)).left);
          int nameright = (((Symbol)stack.elementAt(top-0)).right);
          Object name = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SVarDef((SType)t, (String)name, false);
        
          Symbol LHSs = new Symbol(21, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Two symbols with nothing between them. The block is built with the no-argument SBlock
      // constructor, not from an empty Vector.
      case 19:
        { Object RESULT =null;
            
        RESULT = 
        	new SBlock();
        
          Symbol LHSs = new Symbol(5, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Three symbols with the statement list in the middle at top-1. The list is never null:
      // nonterminal 7 comes only from actions 21 and 22, and both return a Vector.
      case 20:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-1)).left);
          int sright = (((Symbol)stack.elementAt(top-1)).right);
          Object s = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        	new SBlock((Vector)s);
        
          Symbol LHSs = new Symbol(5, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // First statement of a list always starts a fresh Vector. That is why action 22 can append
      // without the null check that actions 4, 13 and 41 need.
      case 21:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new Vector();
        ((Vector)RESULT).addElement(s);
        
          Symbol LHSs = new Symbol(7, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Appends the statement at top-0 to the list at top-1. ss comes from action 21 or an earlier
      // action 22, so it is already a Vector.
      case 22:
        { Object RESULT =null;
          int ssleft = (((Symbol)stack.elementAt(top-1)).left);
          int ssright = (((Symbol)stack.elementAt(top-1)).right);
          Object ss = (((Symbol)stack.elementAt(top-1)).value);
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	ss;
        ((Vector)RESULT).addElement(s);
        
          Symbol LHSs = new Symbol(7, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Files a statement under index 8 and records its position. This is the only action here
      // that calls setLineInfo. It passes the left and right values stored on the statement
      // symbol, which are the span set when that statement was reduced by actions 24 to 32.
      case 23:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	s;
        ((SStatement)s).setLineInfo(sleft, sright);
        
          Symbol LHSs = new Symbol(8, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 24:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-1)).left);
          int sright = (((Symbol)stack.elementAt(top-1)).right);
          Object s = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        	s;
        
          // Actions 24 to 31 pass a statement through unchanged. Those reading top-1 drop
          // the trailing symbol from the value but widen the span to include it.
          Symbol LHSs = new Symbol(14, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Single-symbol pass-throughs keep both the value and the span of their one symbol.
      case 25:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	s;
        
          Symbol LHSs = new Symbol(14, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 26:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	s;
        
          Symbol LHSs = new Symbol(14, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 27:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	s;
        
          Symbol LHSs = new Symbol(14, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 28:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-1)).left);
          int sright = (((Symbol)stack.elementAt(top-1)).right);
          Object s = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        	s;
        
          Symbol LHSs = new Symbol(14, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 29:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-1)).left);
          int sright = (((Symbol)stack.elementAt(top-1)).right);
          Object s = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        	s;
        
          Symbol LHSs = new Symbol(14, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 30:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-1)).left);
          int sright = (((Symbol)stack.elementAt(top-1)).right);
          Object s = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        	s;
        
          Symbol LHSs = new Symbol(14, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 31:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-1)).left);
          int sright = (((Symbol)stack.elementAt(top-1)).right);
          Object s = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        	s;
        
          Symbol LHSs = new Symbol(14, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Three symbols with the variable name first at top-2. SIncr keeps only the name and is
      // filed directly as a statement under index 14. Action 59 instead builds an expression from
      // a two-symbol form.
      case 32:
        { Object RESULT =null;
          int nleft = (((Symbol)stack.elementAt(top-2)).left);
          int nright = (((Symbol)stack.elementAt(top-2)).right);
          Object n = (((Symbol)stack.elementAt(top-2)).value);
            
        RESULT = 
        	new SIncr((String)n);
        
          Symbol LHSs = new Symbol(14, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Assignment: the variable name is at top-2 and the value expression at top-0; the middle
      // symbol carries no value. The result goes under index 17, not straight under the statement
      // index 14.
      case 33:
        { Object RESULT =null;
          int varleft = (((Symbol)stack.elementAt(top-2)).left);
          int varright = (((Symbol)stack.elementAt(top-2)).right);
          Object var = (((Symbol)stack.elementAt(top-2)).value);
          int valueleft = (((Symbol)stack.elementAt(top-0)).left);
          int valueright = (((Symbol)stack.elementAt(top-0)).right);
          Object value = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SVarAssign((String)var, (SExpression)value);
        
          Symbol LHSs = new Symbol(17, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Sleep statement under index 16. Both operands are cast to SExpression and passed in stack
      // order, e1 before e2.
      case 34:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-3)).left);
          int e1right = (((Symbol)stack.elementAt(top-3)).right);
          Object e1 = (((Symbol)stack.elementAt(top-3)).value);
          int e2left = (((Symbol)stack.elementAt(top-1)).left);
          int e2right = (((Symbol)stack.elementAt(top-1)).right);
          Object e2 = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        	new SSleep((SExpression)e1, (SExpression)e2);
        
          // Six symbols, with e1 and e2 at top-3 and top-1. The span starts at
          // top-5, two symbols before e1.
          Symbol LHSs = new Symbol(16, ((Symbol)stack.elementAt(top-5)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Loop under index 10. The body value is cast to SStatement, so a body of any other type
      // fails here with ClassCastException during the reduction.
      case 35:
        { Object RESULT =null;
          int eleft = (((Symbol)stack.elementAt(top-2)).left);
          int eright = (((Symbol)stack.elementAt(top-2)).right);
          Object e = (((Symbol)stack.elementAt(top-2)).value);
          int bleft = (((Symbol)stack.elementAt(top-0)).left);
          int bright = (((Symbol)stack.elementAt(top-0)).right);
          Object b = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SWhile((SExpression)e, (SStatement)b);
        
          // Condition at top-2 and body on top; the span starts at top-4.
          Symbol LHSs = new Symbol(10, ((Symbol)stack.elementAt(top-4)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 36:
        { Object RESULT =null;
          int eleft = (((Symbol)stack.elementAt(top-1)).left);
          int eright = (((Symbol)stack.elementAt(top-1)).right);
          Object e = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        	new SAssert((SExpression)e);
        
          // Four symbols; only the expression at top-1 is kept.
          Symbol LHSs = new Symbol(20, ((Symbol)stack.elementAt(top-3)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // If without else: five symbols, with the condition at top-2 and the body on top. null is
      // passed to mark the missing else branch, which action 38 fills instead.
      case 37:
        { Object RESULT =null;
          int eleft = (((Symbol)stack.elementAt(top-2)).left);
          int eright = (((Symbol)stack.elementAt(top-2)).right);
          Object e = (((Symbol)stack.elementAt(top-2)).value);
          int bleft = (((Symbol)stack.elementAt(top-0)).left);
          int bright = (((Symbol)stack.elementAt(top-0)).right);
          Object b = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SIf((SExpression)e, (SStatement)b, null);
        
          Symbol LHSs = new Symbol(11, ((Symbol)stack.elementAt(top-4)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 38:
        { Object RESULT =null;
          int eleft = (((Symbol)stack.elementAt(top-4)).left);
          int eright = (((Symbol)stack.elementAt(top-4)).right);
          Object e = (((Symbol)stack.elementAt(top-4)).value);
          int b1left = (((Symbol)stack.elementAt(top-2)).left);
          int b1right = (((Symbol)stack.elementAt(top-2)).right);
          Object b1 = (((Symbol)stack.elementAt(top-2)).value);
          int b2left = (((Symbol)stack.elementAt(top-0)).left);
          int b2right = (((Symbol)stack.elementAt(top-0)).right);
          Object b2 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SIf((SExpression)e, (SStatement)b1, (SStatement)b2);
        
          // Seven symbols: the condition at top-4, the then-branch at top-2 and the
          // else-branch on top. The span runs from the first symbol at top-6.
          Symbol LHSs = new Symbol(11, ((Symbol)stack.elementAt(top-6)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Empty argument list, null like actions 3 and 11. A call with no arguments therefore hands
      // SMethodCall a null Vector in actions 62 and 63.
      case 39:
        { Object RESULT =null;
            
        RESULT = 
        	null;
        
          Symbol LHSs = new Symbol(15, ((Symbol)stack.elementAt(top-0)).right,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // A one-argument list always starts a fresh Vector.
      case 40:
        { Object RESULT =null;
          int eleft = (((Symbol)stack.elementAt(top-0)).left);
          int eright = (((Symbol)stack.elementAt(top-0)).right);
          Object e = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new Vector();
        ((Vector)RESULT).addElement(e);
        
          Symbol LHSs = new Symbol(15, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Arguments after the first: the list is at top-2, a separator at top-1 and the new argument
      // at top-0.
      case 41:
        { Object RESULT =null;
          int lleft = (((Symbol)stack.elementAt(top-2)).left);
          int lright = (((Symbol)stack.elementAt(top-2)).right);
          Object l = (((Symbol)stack.elementAt(top-2)).value);
          int eleft = (((Symbol)stack.elementAt(top-0)).left);
          int eright = (((Symbol)stack.elementAt(top-0)).right);
          Object e = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	l;
        // l is reassigned together with RESULT so that addElement below, which goes through l,
        // reaches the same new Vector that is returned. If only RESULT were set, l would still be
        // null at that call.
        if(RESULT == null)
        	l = RESULT = new Vector();
        ((Vector)l).addElement(e);
        
          Symbol LHSs = new Symbol(15, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 42:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-2)).left);
          int e1right = (((Symbol)stack.elementAt(top-2)).right);
          Object e1 = (((Symbol)stack.elementAt(top-2)).value);
          int e2left = (((Symbol)stack.elementAt(top-0)).left);
          int e2right = (((Symbol)stack.elementAt(top-0)).right);
          Object e2 = (((Symbol)stack.elementAt(top-0)).value);
            
        // Operand order is kept: for 2 < 5, e1 is 2 and e2 is 5, and SLessThan receives them in
        // that order.
        RESULT = 
        	new SLessThan((SExpression)e1, (SExpression)e2);
        
          // Actions 42 to 51 build binary nodes from the operands at top-2 and top-0;
          // the operator symbol between them carries no value. Precedence and associativity come
          // from the parse tables, not from these actions.
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 43:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-2)).left);
          int e1right = (((Symbol)stack.elementAt(top-2)).right);
          Object e1 = (((Symbol)stack.elementAt(top-2)).value);
          int e2left = (((Symbol)stack.elementAt(top-0)).left);
          int e2right = (((Symbol)stack.elementAt(top-0)).right);
          Object e2 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SGreaterThan((SExpression)e1, (SExpression)e2);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 44:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-2)).left);
          int e1right = (((Symbol)stack.elementAt(top-2)).right);
          Object e1 = (((Symbol)stack.elementAt(top-2)).value);
          int e2left = (((Symbol)stack.elementAt(top-0)).left);
          int e2right = (((Symbol)stack.elementAt(top-0)).right);
          Object e2 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SLessThanEqual((SExpression)e1, (SExpression)e2);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 45:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-2)).left);
          int e1right = (((Symbol)stack.elementAt(top-2)).right);
          Object e1 = (((Symbol)stack.elementAt(top-2)).value);
          int e2left = (((Symbol)stack.elementAt(top-0)).left);
          int e2right = (((Symbol)stack.elementAt(top-0)).right);
          Object e2 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SGreaterThanEqual((SExpression)e1, (SExpression)e2);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 46:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-2)).left);
          int e1right = (((Symbol)stack.elementAt(top-2)).right);
          Object e1 = (((Symbol)stack.elementAt(top-2)).value);
          int e2left = (((Symbol)stack.elementAt(top-0)).left);
          int e2right = (((Symbol)stack.elementAt(top-0)).right);
          Object e2 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SEquals((SExpression)e1, (SExpression)e2);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // This comparison has no node of its own; it is built as SNot around SEquals. For operands 3
      // and 4 the tree is SNot(SEquals(3, 4)), so anything walking the tree sees a negated
      // equality.
      case 47:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-2)).left);
          int e1right = (((Symbol)stack.elementAt(top-2)).right);
          Object e1 = (((Symbol)stack.elementAt(top-2)).value);
          int e2left = (((Symbol)stack.elementAt(top-0)).left);
          int e2right = (((Symbol)stack.elementAt(top-0)).right);
          Object e2 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SNot(   		
        		new SEquals((SExpression)e1, (SExpression)e2));
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 48:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-2)).left);
          int e1right = (((Symbol)stack.elementAt(top-2)).right);
          Object e1 = (((Symbol)stack.elementAt(top-2)).value);
          int e2left = (((Symbol)stack.elementAt(top-0)).left);
          int e2right = (((Symbol)stack.elementAt(top-0)).right);
          Object e2 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SPlus((SExpression)e1, (SExpression)e2);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 49:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-2)).left);
          int e1right = (((Symbol)stack.elementAt(top-2)).right);
          Object e1 = (((Symbol)stack.elementAt(top-2)).value);
          int e2left = (((Symbol)stack.elementAt(top-0)).left);
          int e2right = (((Symbol)stack.elementAt(top-0)).right);
          Object e2 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SMinus((SExpression)e1, (SExpression)e2);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 50:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-2)).left);
          int e1right = (((Symbol)stack.elementAt(top-2)).right);
          Object e1 = (((Symbol)stack.elementAt(top-2)).value);
          int e2left = (((Symbol)stack.elementAt(top-0)).left);
          int e2right = (((Symbol)stack.elementAt(top-0)).right);
          Object e2 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SOr((SExpression)e1, (SExpression)e2);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 51:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-2)).left);
          int e1right = (((Symbol)stack.elementAt(top-2)).right);
          Object e1 = (((Symbol)stack.elementAt(top-2)).value);
          int e2left = (((Symbol)stack.elementAt(top-0)).left);
          int e2right = (((Symbol)stack.elementAt(top-0)).right);
          Object e2 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SAnd((SExpression)e1, (SExpression)e2);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Prefix negation: the operator is at top-1 and the operand at top-0. The span starts at the
      // operator.
      case 52:
        { Object RESULT =null;
          int e1left = (((Symbol)stack.elementAt(top-0)).left);
          int e1right = (((Symbol)stack.elementAt(top-0)).right);
          Object e1 = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SNot((SExpression)e1);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // A bare name becomes a variable read. The String value is the one the scanner put on the
      // token.
      case 53:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SVarExpr((String)s);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Actions 54 and 55 lift a value already built by another rule to the expression index 9
      // without wrapping it.
      case 54:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	s;
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 55:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	s;
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Three symbols with the inner expression in the middle. It is returned as is, with no
      // grouping node, while the span widens to the outer symbols; the tree shape alone records
      // the grouping.
      case 56:
        { Object RESULT =null;
          int eleft = (((Symbol)stack.elementAt(top-1)).left);
          int eright = (((Symbol)stack.elementAt(top-1)).right);
          Object e = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        	e;
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-2)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Actions 57 and 58 each build a node from one token whose value is not read.
      case 57:
        { Object RESULT =null;
            
        RESULT = 
        	new SSelf();
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 58:
        { Object RESULT =null;
            
        RESULT = 
        	new SInter();
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Name at top-1 and a trailing symbol at top-0: a postfix increment used as an expression,
      // built as SPlusPlus holding only the name.
      case 59:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-1)).left);
          int sright = (((Symbol)stack.elementAt(top-1)).right);
          Object s = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        	new SPlusPlus((String)s);
        
          Symbol LHSs = new Symbol(9, ((Symbol)stack.elementAt(top-1)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // The grammar recognizes this form, but the action rejects it. It throws before any Symbol
      // is built, so the parse ends with this exception instead of continuing; RESULT is never
      // used.
      case 60:
        { Object RESULT =null;
          
      	throw new RuntimeException("++x is not supported"); 
        }
      // Reducing this production always throws, and the message is the only report. The exception
      // is unchecked, so it passes through the throws Exception clause unchanged to whoever runs
      // the parser.
      case 61:
        { Object RESULT =null;
          
      	throw new RuntimeException("Expected expression");
        }
      // Call without a receiver: the name is at top-3 and the argument list at top-1, which is
      // null for an empty list from action 39. The result is filed under index 12.
      case 62:
        { Object RESULT =null;
          int fnleft = (((Symbol)stack.elementAt(top-3)).left);
          int fnright = (((Symbol)stack.elementAt(top-3)).right);
          Object fn = (((Symbol)stack.elementAt(top-3)).value);
          int eleft = (((Symbol)stack.elementAt(top-1)).left);
          int eright = (((Symbol)stack.elementAt(top-1)).right);
          Object e = (((Symbol)stack.elementAt(top-1)).value);
            
        RESULT = 
        		new SMethodCall((String)fn, (Vector)e);
        
          Symbol LHSs = new Symbol(12, ((Symbol)stack.elementAt(top-3)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 63:
        { Object RESULT =null;
          int oleft = (((Symbol)stack.elementAt(top-5)).left);
          int oright = (((Symbol)stack.elementAt(top-5)).right);
          Object o = (((Symbol)stack.elementAt(top-5)).value);
          int fnleft = (((Symbol)stack.elementAt(top-3)).left);
          int fnright = (((Symbol)stack.elementAt(top-3)).right);
          Object fn = (((Symbol)stack.elementAt(top-3)).value);
          int eleft = (((Symbol)stack.elementAt(top-1)).left);
          int eright = (((Symbol)stack.elementAt(top-1)).right);
          Object e = (((Symbol)stack.elementAt(top-1)).value);
            
        // Receiver form: the object expression is at top-5, the method name at top-3
        // and the arguments at top-1. The same null rule applies to an empty argument list.
        RESULT = 
        	new SMethodCall((SExpression)o, (String)fn, (Vector)e);
        
          Symbol LHSs = new Symbol(12, ((Symbol)stack.elementAt(top-5)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // The scanner must give an Integer value for this token. Any other type fails the cast with
      // ClassCastException during the reduction.
      case 64:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SInt((Integer)s);
        
          Symbol LHSs = new Symbol(13, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // The literal's String value goes straight to SString; no unescaping or trimming happens
      // here.
      case 65:
        { Object RESULT =null;
          int sleft = (((Symbol)stack.elementAt(top-0)).left);
          int sright = (((Symbol)stack.elementAt(top-0)).right);
          Object s = (((Symbol)stack.elementAt(top-0)).value);
            
        RESULT = 
        	new SString((String)s);
        
          Symbol LHSs = new Symbol(13, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      // Actions 66 and 67 ignore the token value and build fixed booleans under the literal index
      // 13.
      case 66:
        { Object RESULT =null;
            
        RESULT = 
        	new SBool(true);
        
          Symbol LHSs = new Symbol(13, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
      case 67:
        { Object RESULT =null;
            
        RESULT = 
        	new SBool(false);
        
          Symbol LHSs = new Symbol(13, ((Symbol)stack.elementAt(top-0)).left,((Symbol)stack.elementAt(top-0)).right, RESULT);
          return 
            LHSs;
        }
          // Reached only if the tables name an action outside 0 to 67, meaning the tables and
          // these cases disagree. A checked Exception is thrown instead of returning a Symbol.
          default:
            throw new Exception(
               "Invalid action number found in internal parse table");

        }
    }

}
