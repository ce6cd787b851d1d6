/*
 * Turns each grammar reduction into a value for the parser. Each numbered action reads the
 * right-hand-side symbols from the parser's stack without changing it: top is the rightmost symbol
 * and top-k is the k-th symbol before it. The action then returns a new Symbol holding a
 * nonterminal index, the span from the leftmost to the rightmost symbol, and the computed value.
 * Entry rules build TileDescr objects, which are collected into a Hashtable keyed by their id.
 * Number lists build up in a Vector, and coordinate rules yield an Integer height. Two rules abort
 * with a RuntimeException, and the accept action marks parsing as done.
 */
package dalvario.world.cellparser;

import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

class CUP$CellParser$actions {
// semantic actions run when the parser reduces a rule

public final Symbol CUP$CellParser$do_action(int                 actNum,
		                     lr_parser               parser,
                 		     Stack                   stack,
                 		     int                     top)
		throws Exception {

  // actNum selects the rule being reduced, and top is the stack index of that rule's last symbol.
  // A rule with n symbols reads stack slots top-(n-1) through top. An action number outside 0 to
  // 24 falls to the default branch.
  switch (actNum) {

    case 0:
              {
                Object RESULT =null;
		int imgleft = ((Symbol)stack.elementAt(top)).left;
		int imgright = ((Symbol)stack.elementAt(top)).right;
		Object img = ((Symbol)stack.elementAt(top)).value;

            // A single entry starts a fresh map holding only itself. Its id is boxed so it can
            // serve as the Hashtable key.
            RESULT = new Hashtable<Integer,TileDescr>();
            ((Hashtable)RESULT).put(new Integer(((TileDescr)img).id),img);
              
              // Nonterminal index 1 is the map-valued symbol shared by actions 0, 2, 3 and 4. The
              // one-symbol rule reuses the same slot for both ends of its span.
              Symbol result= new Symbol(1, ((Symbol)stack.elementAt(top)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
              return result;
            }

    case 1:
              {
                Object RESULT =null;
		int start_valleft = ((Symbol)stack.elementAt(top-1)).left;
		int start_valright = ((Symbol)stack.elementAt(top-1)).right;
		Object start_val = ((Symbol)stack.elementAt(top-1)).value;

            // The value below the top of the stack becomes the whole parse result.
            RESULT = start_val;
          
              // The span runs from the result symbol to the final symbol. done_parsing only sets a
              // flag, so the parser stops after this action returns.
              Symbol result= new Symbol(0, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
                        /* accept just sets a flag */
            parser.done_parsing();
              return result;
            }

    case 2:
              {
                Object RESULT =null;
		int imgleft = ((Symbol)stack.elementAt(top-1)).left;
		int imgright = ((Symbol)stack.elementAt(top-1)).right;
		Object img = ((Symbol)stack.elementAt(top-1)).value;
		int imgsleft = ((Symbol)stack.elementAt(top)).left;
		int imgsright = ((Symbol)stack.elementAt(top)).right;
		Object imgs = ((Symbol)stack.elementAt(top)).value;

            // The rule is right-recursive, so the map for the later entries already exists when
            // the earlier entry is added. Hashtable.put replaces any earlier value under the same
            // key. With id 3 defined twice, the second definition is stored first and the first
            // definition overwrites it, so the earliest definition in the input wins.
            RESULT = imgs;
            ((Hashtable)RESULT).put(new Integer(((TileDescr)img).id),img);
          
              Symbol result= new Symbol(1, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
              return result;
            }

    case 3:
              {
                Object RESULT =null;
		int fleft = ((Symbol)stack.elementAt(top)).left;
		int fright = ((Symbol)stack.elementAt(top)).right;
		Object f = ((Symbol)stack.elementAt(top)).value;

            // An item that is not an entry still yields an empty map, so a later put in action 2
            // always has a Hashtable to add to.
            RESULT = new Hashtable<Integer,TileDescr>();
          
              Symbol result= new Symbol(1, ((Symbol)stack.elementAt(top)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 4:
              {
                Object RESULT =null;
		int fleft = ((Symbol)stack.elementAt(top-1)).left;
		int fright = ((Symbol)stack.elementAt(top-1)).right;
		Object f = ((Symbol)stack.elementAt(top-1)).value;
		int imgsleft = ((Symbol)stack.elementAt(top)).left;
		int imgsright = ((Symbol)stack.elementAt(top)).right;
		Object imgs = ((Symbol)stack.elementAt(top)).value;

            // The leading item contributes nothing; the map built from the following items passes
            // through unchanged.
            RESULT = imgs;
          
              Symbol result= new Symbol(1, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 5:
              {
                Object RESULT =null;
		int nleft = ((Symbol)stack.elementAt(top)).left;
		int nright = ((Symbol)stack.elementAt(top)).right;
		Object n = ((Symbol)stack.elementAt(top)).value;

            // The first number starts a new Vector at nonterminal index 6.
            RESULT = new Vector<Integer>();  ((Vector)RESULT).addElement(n);
          
                Symbol result= new Symbol(6, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
                return result;
            }

    case 6:
              {
                Object RESULT =null;
		int fleft = ((Symbol)stack.elementAt(top-1)).left;
		int fright = ((Symbol)stack.elementAt(top-1)).right;
		Object f = ((Symbol)stack.elementAt(top-1)).value;
		int nleft = ((Symbol)stack.elementAt(top)).left;
		int nright = ((Symbol)stack.elementAt(top)).right;
		Object n = ((Symbol)stack.elementAt(top)).value;

            // The list is left-recursive, so each new number is appended to the Vector built so
            // far, which keeps input order. Reading 1 2 3 builds [1], then [1,2], then [1,2,3].
            RESULT = f; ((Vector)RESULT).addElement(n);
          
              Symbol result= new Symbol(6, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 7:
              {
                Object RESULT =null;
		int oleft = ((Symbol)stack.elementAt(top-1)).left;
		int oright = ((Symbol)stack.elementAt(top-1)).right;
		Object o = ((Symbol)stack.elementAt(top-1)).value;
          
        // Actions 7 through 12 all produce index 4 with a null value. Only the span differs, from
        // the symbol one before the top (or four before it in action 12) through the top.
        Symbol result = new Symbol(4, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 8:
              {
                Object RESULT =null;
		int oleft = ((Symbol)stack.elementAt(top-1)).left;
		int oright = ((Symbol)stack.elementAt(top-1)).right;
		Object o = ((Symbol)stack.elementAt(top-1)).value;
          
        Symbol result = new Symbol(4, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 9:
              {
                Object RESULT =null;
		int oleft = ((Symbol)stack.elementAt(top-1)).left;
		int oright = ((Symbol)stack.elementAt(top-1)).right;
		Object o = ((Symbol)stack.elementAt(top-1)).value;
          
        Symbol result = new Symbol(4, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 10:
              {
                Object RESULT =null;
		int oleft = ((Symbol)stack.elementAt(top-1)).left;
		int oright = ((Symbol)stack.elementAt(top-1)).right;
		Object o = ((Symbol)stack.elementAt(top-1)).value;
          
        Symbol result = new Symbol(4, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 11:
              {
                Object RESULT =null;
		int oleft = ((Symbol)stack.elementAt(top-1)).left;
		int oright = ((Symbol)stack.elementAt(top-1)).right;
		Object o = ((Symbol)stack.elementAt(top-1)).value;
          
        Symbol result = new Symbol(4, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 12:
              {
                Object RESULT =null;
		int oleft = ((Symbol)stack.elementAt(top-4)).left;
		int oright = ((Symbol)stack.elementAt(top-4)).right;
		Object o = ((Symbol)stack.elementAt(top-4)).value;
          
        Symbol result = new Symbol(4, ((Symbol)stack.elementAt(top-4)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 13:
              {
                Object RESULT =null;
          
        // The rule has no symbols, so both ends of the span take the right position of the symbol
        // already on top. This makes the empty match sit just after it.
        Symbol result = new Symbol(4, ((Symbol)stack.elementAt(top)).right ,((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 14:
              {
                Object RESULT =null;
		int fileleft = ((Symbol)stack.elementAt(top-7)).left;
		int fileright = ((Symbol)stack.elementAt(top-7)).right;
		Object file = ((Symbol)stack.elementAt(top-7)).value;
		int cleft = ((Symbol)stack.elementAt(top-6)).left;
		int cright = ((Symbol)stack.elementAt(top-6)).right;
		Object c = ((Symbol)stack.elementAt(top-6)).value;
		int idleft = ((Symbol)stack.elementAt(top-5)).left;
		int idright = ((Symbol)stack.elementAt(top-5)).right;
		Object id = ((Symbol)stack.elementAt(top-5)).value;
		int flagsleft = ((Symbol)stack.elementAt(top-4)).left;
		int flagsright = ((Symbol)stack.elementAt(top-4)).right;
		Object flags = ((Symbol)stack.elementAt(top-4)).value;
		int colorleft = ((Symbol)stack.elementAt(top-3)).left;
		int colorright = ((Symbol)stack.elementAt(top-3)).right;
		Object color = ((Symbol)stack.elementAt(top-3)).value;
		int nameleft = ((Symbol)stack.elementAt(top-2)).left;
		int nameright = ((Symbol)stack.elementAt(top-2)).right;
		Object name = ((Symbol)stack.elementAt(top-2)).value;

            // Of the parsed fields, only c, id and flags reach the constructor. The casts throw
            // ClassCastException if the lexer or an inner rule supplies another type.
            RESULT = new TileDescr((Integer)c,(Integer)id,(String)flags);
          
              // The span starts at top-8, one slot before the first named field, so the
              // nine-symbol rule is covered in full.
              Symbol result= new Symbol(2, ((Symbol)stack.elementAt(top-8)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
              return result;
            }

    case 15:
              {
                Object RESULT =null;
		int fileleft = ((Symbol)stack.elementAt(top-9)).left;
		int fileright = ((Symbol)stack.elementAt(top-9)).right;
		Object file = ((Symbol)stack.elementAt(top-9)).value;
		int maskleft = ((Symbol)stack.elementAt(top-7)).left;
		int maskright = ((Symbol)stack.elementAt(top-7)).right;
		Object mask = ((Symbol)stack.elementAt(top-7)).value;
		int cleft = ((Symbol)stack.elementAt(top-6)).left;
		int cright = ((Symbol)stack.elementAt(top-6)).right;
		Object c = ((Symbol)stack.elementAt(top-6)).value;
		int idleft = ((Symbol)stack.elementAt(top-5)).left;
		int idright = ((Symbol)stack.elementAt(top-5)).right;
		Object id = ((Symbol)stack.elementAt(top-5)).value;
		int flagsleft = ((Symbol)stack.elementAt(top-4)).left;
		int flagsright = ((Symbol)stack.elementAt(top-4)).right;
		Object flags = ((Symbol)stack.elementAt(top-4)).value;
		int colorleft = ((Symbol)stack.elementAt(top-3)).left;
		int colorright = ((Symbol)stack.elementAt(top-3)).right;
		Object color = ((Symbol)stack.elementAt(top-3)).value;
		int nameleft = ((Symbol)stack.elementAt(top-2)).left;
		int nameright = ((Symbol)stack.elementAt(top-2)).right;
		Object name = ((Symbol)stack.elementAt(top-2)).value;

            // This variant carries an extra mask field at top-7 and an unnamed symbol at top-8.
            // Its TileDescr is still built from the same three values as in action 14.
            RESULT = new TileDescr((Integer)c,(Integer)id,(String)flags);
          
              // Eleven symbols, so the span begins at top-10.
              Symbol result= new Symbol(2, ((Symbol)stack.elementAt(top-10)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
              return result;
            }

    case 16:
              {
                Object RESULT =null;
            // This is an error rule, so reducing it aborts the whole parse with this message
            // instead of recovering.
            throw new RuntimeException("Expected begin of image definition");
            }

    case 17:
              {
                Object RESULT =null;
          
            // An empty optional string yields a null value at index 5, positioned after the
            // current top symbol.
            Symbol result= new Symbol(5, ((Symbol)stack.elementAt(top)).right ,((Symbol)stack.elementAt(top)).right, RESULT);
            return result;
            }

    case 18:
              {
                Object RESULT =null;
		int sleft = ((Symbol)stack.elementAt(top)).left;
		int sright = ((Symbol)stack.elementAt(top)).right;
		Object s = ((Symbol)stack.elementAt(top)).value;

            // The string at the top becomes the value; the symbol before it only widens the span.
            RESULT = s;
          
        Symbol result = new Symbol(5, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 19:
              {
                Object RESULT =null;
		// x, y, w and h sit at every second slot (top-6, top-4, top-2, top), with separator
		// symbols between them.
		int xleft = ((Symbol)stack.elementAt(top-6)).left;
		int xright = ((Symbol)stack.elementAt(top-6)).right;
		Object x = ((Symbol)stack.elementAt(top-6)).value;
		int yleft = ((Symbol)stack.elementAt(top-4)).left;
		int yright = ((Symbol)stack.elementAt(top-4)).right;
		Object y = ((Symbol)stack.elementAt(top-4)).value;
		int wleft = ((Symbol)stack.elementAt(top-2)).left;
		int wright = ((Symbol)stack.elementAt(top-2)).right;
		Object w = ((Symbol)stack.elementAt(top-2)).value;
		int hleft = ((Symbol)stack.elementAt(top)).left;
		int hright = ((Symbol)stack.elementAt(top)).right;
		Object h = ((Symbol)stack.elementAt(top)).value;

                // Without a ":height" suffix this rule yields 0 as its value. The rule with the
                // suffix returns the given height instead.
                RESULT = new Integer(0);
          
              Symbol result= new Symbol(3, ((Symbol)stack.elementAt(top-6)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
              return result;
            }

    case 20:
              {
                Object RESULT =null;
		// With the two offset values, the six numbers span eleven symbols, at top-10, top-8, and
		// so on down to top.
		int xleft = ((Symbol)stack.elementAt(top-10)).left;
		int xright = ((Symbol)stack.elementAt(top-10)).right;
		Object x = ((Symbol)stack.elementAt(top-10)).value;
		int yleft = ((Symbol)stack.elementAt(top-8)).left;
		int yright = ((Symbol)stack.elementAt(top-8)).right;
		Object y = ((Symbol)stack.elementAt(top-8)).value;
		int wleft = ((Symbol)stack.elementAt(top-6)).left;
		int wright = ((Symbol)stack.elementAt(top-6)).right;
		Object w = ((Symbol)stack.elementAt(top-6)).value;
		int hleft = ((Symbol)stack.elementAt(top-4)).left;
		int hright = ((Symbol)stack.elementAt(top-4)).right;
		Object h = ((Symbol)stack.elementAt(top-4)).value;
		int oxleft = ((Symbol)stack.elementAt(top-2)).left;
		int oxright = ((Symbol)stack.elementAt(top-2)).right;
		Object ox = ((Symbol)stack.elementAt(top-2)).value;
		int oyleft = ((Symbol)stack.elementAt(top)).left;
		int oyright = ((Symbol)stack.elementAt(top)).right;
		Object oy = ((Symbol)stack.elementAt(top)).value;

                // Like the four-number form, this one yields 0 whatever values were read.
                RESULT = new Integer(0);
          
              Symbol result= new Symbol(3, ((Symbol)stack.elementAt(top-10)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
              return result;
            }

    case 21:
              {
                Object RESULT =null;
		int cleft = ((Symbol)stack.elementAt(top-2)).left;
		int cright = ((Symbol)stack.elementAt(top-2)).right;
		Object c = ((Symbol)stack.elementAt(top-2)).value;
		int heightleft = ((Symbol)stack.elementAt(top)).left;
		int heightright = ((Symbol)stack.elementAt(top)).right;
		Object height = ((Symbol)stack.elementAt(top)).value;

            // The coordinate symbol at top-2 is not used. Only the height after the separator is
            // passed on as index 3's value, so "coords:5" yields 5.
            RESULT = height;
          
              Symbol result= new Symbol(3, ((Symbol)stack.elementAt(top-2)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
              return result;
            }

    case 22:
              {
                Object RESULT =null;
            // As with action 16, no recovery is attempted, and a malformed coordinate group ends
            // the parse.
            throw new RuntimeException("Expected coordinates x,y,w,h[,offx,offy][:h3d]");
            }

    case 23:
              {
                Object RESULT =null;
		int nleft = ((Symbol)stack.elementAt(top)).left;
		int nright = ((Symbol)stack.elementAt(top)).right;
		Object n = ((Symbol)stack.elementAt(top)).value;
          
        // This produces index 7 with a null value, spanning the symbol before the number through
        // the number itself.
        Symbol result = new Symbol(7, ((Symbol)stack.elementAt(top-1)).left, ((Symbol)stack.elementAt(top)).right, RESULT);
        return result;
            }

    case 24:
              {
                Object RESULT =null;
          
            // This is the empty form of index 7, placed just after the current top symbol.
            Symbol result= new Symbol(7, ((Symbol)stack.elementAt(top)).right ,((Symbol)stack.elementAt(top)).right, RESULT);
            return result;
            }

    default:
      // This is reached only if actNum does not match a rule. It is a checked Exception, unlike
      // the RuntimeException thrown by the error rules.
      throw new Exception("Invalid action number found in internal parse table");

  }
}
}
