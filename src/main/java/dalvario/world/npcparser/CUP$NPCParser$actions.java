/*
 * Builds NPC definitions from the parser's reductions. On each reduction the LR parser calls
 * do_action with the production number. The matching case reads the right-hand-side values off the
 * symbol stack, builds a result and wraps it in a Symbol for the production's left-hand
 * nonterminal. Values flow bottom-up: strings and numbers become NPCAction objects through
 * NPCActionFact, actions become Reaction entries keyed by lower-cased event, reactions are grouped
 * into State objects, states into NPCDef objects, and NPCDefs into a Hashtable keyed by name.
 * Lists grow by mutating the Hashtable or Vector returned by the previous reduction in the same
 * chain.
 */
package dalvario.world.npcparser;

import java.util.Hashtable;
import java.util.Vector;

import dalvario.world.ItemType;
import dalvario.world.NPCAction;
import dalvario.world.NPCActionFact;

/**
 * Holds only the semantic actions and keeps no fields, so each result depends solely on the stack
 * passed in and on the static factories it calls.
 */
class CUP$NPCParser$actions {
	/**
	 * For a production with n right-hand symbols, those symbols occupy stack positions top-(n-1)
	 * through top, with top the rightmost. The returned Symbol carries the left-hand nonterminal
	 * number, the left position of the first symbol and the right position of the last. This
	 * method only reads the stack with elementAt and never pops or pushes it.
	 */
	public final java_cup.runtime.Symbol CUP$NPCParser$do_action(
		int actNum,
		java_cup.runtime.lr_parser parser,
		java.util.Stack stack,
		int top)
		throws java.lang.Exception {
		/* choose action based on production number */
		switch (actNum) {
			// One NPCDef starts a fresh table for nonterminal 1, keyed by the definition's
			// getName().
			case 0 :
				{
					Object RESULT = null;
					int nleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int nright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object n =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					RESULT = new Hashtable();
					((Hashtable) RESULT).put(((NPCDef) n).getName(), n);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						1,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 1 :
				{
					Object RESULT = null;
					// The accepted value sits one below the top; the symbol at top only supplies
					// the right edge of the span.
					int startvalleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int startvalright = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object startval = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					RESULT = startval;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						0,
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					/* accepting reduction: parsing is complete */
					parser.done_parsing();
					return result;
				}

			// Right-recursive list step: ds already holds the definitions that follow n in the
			// input, and n is put last. So when two definitions share a name, the earlier one in
			// the input overwrites the later. For input A, B, A2 where A2 has A's name, the table
			// ends holding A and B.
			case 2 :
				{
					Object RESULT = null;
					int nleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int nright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object n =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					int dsleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int dsright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object ds =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					RESULT = ds;
					((Hashtable) RESULT).put(((NPCDef) n).getName(), n);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						1,
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			// Twelve-symbol production spanning top-11 to top; only seven positions carry values
			// that are read, and the other five are skipped.
			case 3 :
				{
					Object RESULT = null;
					int nleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 10)).left;
					int nright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 10)).right;
					Object n =
						((java_cup.runtime.Symbol) stack.elementAt(top - 10)).value;
					int pleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 7)).left;
					int pright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 7)).right;
					Object p =
						((java_cup.runtime.Symbol) stack.elementAt(top - 7)).value;
					int singleleft =
						((java_cup.runtime.Symbol) stack.elementAt(top - 6)).left;
					int singleright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 6)).right;
					Object single =
						((java_cup.runtime.Symbol) stack.elementAt(top - 6)).value;
					int bleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left;
					int bright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 4)).right;
					Object b =
						((java_cup.runtime.Symbol) stack.elementAt(top - 4)).value;
					int sleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					int sright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					Object s =
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					int lleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int lright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Object l =
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					int ssleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int ssright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object ss =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					// Stack order is n, p, single, b, s, l, ss, but the constructor takes n, p,
					// single, s, ss, b, l; keep this mapping when either side is reordered. The
					// Boolean from nonterminal 16 becomes a primitive through
					// equals(Boolean.TRUE).
					RESULT =
						new NPCDef(
							(String) n,
							(Integer) p,
							((Boolean) single).equals(Boolean.TRUE),
							(String) s,
							(Hashtable) ss,
							(String) b,
							(Vector) l);
					// The left edge comes from top-11, a symbol whose value is never read, so the
					// resulting span still covers the whole production.
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						2,
						((java_cup.runtime.Symbol) stack.elementAt(top - 11)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			// Empty production for nonterminal 14: it yields null with a zero-width span placed at
			// the right edge of the current top symbol. Case 5 relies on that null to allocate the
			// Vector lazily.
			case 4 :
				{
					Object RESULT = null;
					RESULT = null;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						14,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 5 :
				{
					Object RESULT = null;
					int bdleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int bdright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object bd =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					int sleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int sright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object s =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// A null bd means the list so far came from the empty production, so the first
					// element allocates the Vector. Later elements append in input order because
					// this rule is left-recursive, with the list at top-1 and the new item at top.
					RESULT = bd;
					if (RESULT == null) {
						RESULT = new Vector();
					}
					((Vector) RESULT).add(s);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						14,
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			// Empty alternative of nonterminal 16 yields FALSE, using the same zero-width span as
			// other empty productions.
			case 6 :
				{
					Object RESULT = null;
					RESULT = Boolean.FALSE;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						16,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 7 :
				{
					Object RESULT = null;
					// Single-symbol alternative of nonterminal 16 yields TRUE whatever that
					// symbol's value is.
					RESULT = Boolean.TRUE;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						16,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 8 :
				{
					Object RESULT = null;
					// Four-symbol production whose value is the third symbol, at top-1; the outer
					// symbols only set the span.
					int sleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int sright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object s =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					RESULT = s;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						15,
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 9 :
				{
					Object RESULT = null;
					// Two-symbol production that passes the second symbol's value through
					// unchanged as nonterminal 3.
					int nleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int nright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object n =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					RESULT = n;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						3,
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 10 :
				{
					Object RESULT = null;
					int sleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int sright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object s =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// A single State starts the table for nonterminal 4, keyed by State.getName().
					RESULT = new Hashtable();
					((Hashtable) RESULT).put(((State) s).getName(), s);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						4,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 11 :
				{
					Object RESULT = null;
					int sleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int sright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object s =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					int ssleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int ssright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object ss =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// Same right-recursive pattern as case 2: the table from the right already
					// holds later states, so a repeated state name keeps the State that comes
					// earlier in the input.
					RESULT = ss;
					((Hashtable) RESULT).put(((State) s).getName(), s);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						4,
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 12 :
				{
					Object RESULT = null;
					// Six-symbol production spanning top-5 to top; the values at top-4 and top-3
					// become the State's two strings, and the reaction table at top-1 becomes its
					// third argument.
					int nleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 4)).left;
					int nright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 4)).right;
					Object n =
						((java_cup.runtime.Symbol) stack.elementAt(top - 4)).value;
					int eleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					int eright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					Object e =
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					int rsleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int rsright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object rs =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					RESULT =
						new State(
							(String) n,
							(String) e,
							(Hashtable) rs);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						5,
						((java_cup.runtime.Symbol) stack.elementAt(top - 5)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 13 :
				{
					Object RESULT = null;
					// Empty alternative of nonterminal 9 yields null, so whatever consumes this
					// nonterminal receives null when nothing was written. Case 14 is the
					// two-symbol alternative that passes its second value through.
					RESULT = null;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						9,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 14 :
				{
					Object RESULT = null;
					int nleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int nright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object n =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					RESULT = n;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						9,
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 15 :
				{
					Object RESULT = null;
					int rleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int rright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object r =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// One Reaction starts the table for nonterminal 6, keyed by its event string,
					// which case 17 has already lower-cased.
					RESULT = new Hashtable();
					((Hashtable) RESULT).put(((Reaction) r).getEvent(), r);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						6,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 16 :
				{
					Object RESULT = null;
					int rleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int rright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object r =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					int rsleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int rsright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object rs =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// Right-recursive like case 2: when one state lists two reactions for the same
					// event, the one earlier in the input is kept.
					RESULT = rs;
					((Hashtable) RESULT).put(((Reaction) r).getEvent(), r);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						6,
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 17 :
				{
					Object RESULT = null;
					// Three-symbol production; the middle symbol's value is not read.
					int sleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int sright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Object s =
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					int aleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int aright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object a =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// Keys are stored lower-cased, so a table lookup matches only with a
					// lower-case key; an event written as HELLO is stored under hello.
					RESULT =
						new Reaction(((String) s).toLowerCase(), (NPCAction) a);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						7,
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 18 :
				{
					Object RESULT = null;
					int sleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int sright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object s =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// Cases 18 to 25 are the alternatives of nonterminal 13, and each turns its
					// operands into an NPCAction through an NPCActionFact factory. This one passes
					// a single string symbol to say().
					RESULT = ((NPCActionFact.say((String) s)));
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						13,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 19 :
				{
					Object RESULT = null;
					int nleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int nright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object n =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// Single-symbol alternative that passes its string to newState().
					RESULT = ((NPCActionFact.newState((String) n)));
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						13,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 20 :
				{
					Object RESULT = null;
					int idleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int idright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object id =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					// Four-symbol form spanning top-3 to top, whose Integer operand sits at top-1.
					RESULT = ((NPCActionFact.giveItem((Integer) id)));
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						13,
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 21 :
				{
					Object RESULT = null;
					int asleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int asright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object as =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					// Three-symbol form that wraps the action list from nonterminal 12, found at
					// top-1, into one NPCAction. Because this result is itself nonterminal 13,
					// lists can nest inside lists.
					RESULT = ((NPCActionFact.actions((Vector) as)));
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						13,
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 22 :
				{
					Object RESULT = null;
					int constVleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left;
					int constVright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).right;
					Object constV =
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).value;
					int varleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int varright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object var =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					// Six-symbol form spanning top-5 to top; the two Integers at top-3 and top-1
					// go to sleep() in that order.
					RESULT =
						((NPCActionFact.sleep((Integer) constV, (Integer) var)));
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						13,
						((java_cup.runtime.Symbol) stack.elementAt(top - 5)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 23 :
				{
					Object RESULT = null;
					// Single-symbol alternative producing nop(); its symbol's value is not read.
					RESULT = ((NPCActionFact.nop()));
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						13,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 24 :
				{
					Object RESULT = null;
					int fnleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int fnright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object fn =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					// Cases 24 and 25 share a four-symbol shape with the string at top-1. They
					// differ only in the boolean passed to runj: false here, true in case 25.
					RESULT = ((NPCActionFact.runj((String) fn, false)));
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						13,
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 25 :
				{
					Object RESULT = null;
					int fnleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int fnright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object fn =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					RESULT = ((NPCActionFact.runj((String) fn, true)));
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						13,
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 26 :
				{
					Object RESULT = null;
					int aleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int aright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object a =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// The first action of nonterminal 12's list allocates the Vector, which later
					// reductions extend in place.
					RESULT = new Vector();
					((Vector) RESULT).addElement(a);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						12,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 27 :
				{
					Object RESULT = null;
					int asleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int asright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Object as =
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					int aleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int aright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object a =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// Left-recursive step: the list is at top-2, an unread symbol at top-1 and the
					// new action at top, so actions are appended in input order.
					RESULT = as;
					((Vector) RESULT).addElement(a);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						12,
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 28 :
				{
					Object RESULT = null;
					int sleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int sright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object s =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// Nonterminal 8 passes a single symbol's value through unchanged.
					RESULT = s;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						8,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 29 :
				{
					Object RESULT = null;
					int sleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int sright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object s =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// Base case of nonterminal 10: a single piece becomes the whole string.
					RESULT = s;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						10,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 30 :
				{
					Object RESULT = null;
					int s1left = ((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left;
					int s1right =
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).right;
					Object s1 =
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).value;
					int s2left = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int s2right =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object s2 =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// Left-recursive concatenation over three symbols that skips the middle one
					// and inserts nothing between the pieces. For example, "Hi " and "there" join
					// to "Hi there".
					RESULT = ((String) s1 + (String) s2);
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						10,
						((java_cup.runtime.Symbol) stack.elementAt(top - 2)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 31 :
				{
					Object RESULT = null;
					int sleft = ((java_cup.runtime.Symbol) stack.elementAt(top)).left;
					int sright =
						((java_cup.runtime.Symbol) stack.elementAt(top)).right;
					Object s =
						((java_cup.runtime.Symbol) stack.elementAt(top)).value;
					// Nonterminal 11 either passes a string through, as here, or derives one from
					// an item number, as in case 32.
					RESULT = s;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						11,
						((java_cup.runtime.Symbol) stack.elementAt(top)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			case 32 :
				{
					Object RESULT = null;
					int idleft = ((java_cup.runtime.Symbol) stack.elementAt(top - 1)).left;
					int idright =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).right;
					Object id =
						((java_cup.runtime.Symbol) stack.elementAt(top - 1)).value;
					// Four-symbol form: the Integer at top-1 is looked up with ItemType.getType,
					// and that type's name field becomes the string, so text can refer to an item
					// by its number.
					RESULT = ItemType.getType((Integer) id).name;
					java_cup.runtime.Symbol result = new java_cup.runtime.Symbol(
						11,
						((java_cup.runtime.Symbol) stack.elementAt(top - 3)).left,
						((java_cup.runtime.Symbol) stack.elementAt(top)).right,
						RESULT);
					return result;
				}

			// Any number outside 0 to 32 means the parse table and this switch disagree, so
			// parsing stops with an exception.
			default :
				throw new Exception(
					"Invalid action number found in internal parse table");

		}
	}
}
