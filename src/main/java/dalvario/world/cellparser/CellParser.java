/*
 * Runs a table-driven LR parse over a token stream: the java_cup lr_parser runtime reads the three
 * packed tables through their accessors, pulls each token through scan from an ExtScanner, and
 * hands every reduction to the generated action class through do_action. Before parsing, the
 * runtime calls init_actions and then user_init. Both user_init and scan go through the scanner
 * field, which only the stream constructor fills, so a parser has to be built from a stream before
 * parse is called. Syntax errors are reported with a one-based line and column taken from the
 * offending symbol.
 */
package dalvario.world.cellparser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/** CUP generated parser.
  */
public class CellParser extends lr_parser {

  /** Constructor */
  public CellParser() {super();}

  /** Constructor which sets the extended scanner. */
  public CellParser(BufferedInputStream s) throws IOException {scanner = new ExtScanner(s);}

  /** Production table. */
  protected static final short _production_table[][] = 
      lr_parser.unpackFromStrings(new String[] {
    "\000\031\000\002\003\003\000\002\002\004\000\002\003" +
    "\004\000\002\003\003\000\002\003\004\000\002\010\004" +
    "\000\002\010\004\000\002\006\004\000\002\006\004\000" +
    "\002\006\004\000\002\006\004\000\002\006\004\000\002" +
    "\006\007\000\002\006\002\000\002\004\013\000\002\004" +
    "\015\000\002\004\003\000\002\007\002\000\002\007\004" +
    "\000\002\005\011\000\002\005\015\000\002\005\005\000" +
    "\002\005\003\000\002\011\004\000\002\011\002"});

  /** Access to production table.  */
  public short[][] production_table() {return _production_table;}
  /** Parse-action table. */
  protected static final short[][] _action_table = 
      lr_parser.unpackFromStrings(new String[] {
    "\000\070\000\010\003\006\006\005\014\010\001\002\000" +
    "\004\002\072\001\002\000\012\002\ufffe\003\006\006\005" +
    "\014\010\001\002\000\012\002\ufff1\003\ufff1\006\ufff1\014" +
    "\ufff1\001\002\000\012\002\001\003\006\006\005\014\010" +
    "\001\002\000\004\006\011\001\002\000\010\003\012\004" +
    "\013\010\014\001\002\000\006\004\uffeb\011\uffeb\001\002" +
    "\000\004\007\056\001\002\000\004\006\046\001\002\000" +
    "\006\004\016\011\017\001\002\000\004\005\021\001\002" +
    "\000\004\004\020\001\002\000\006\004\uffec\011\uffec\001" +
    "\002\000\006\006\uffe9\016\022\001\002\000\004\004\045" +
    "\001\002\000\004\006\024\001\002\000\030\002\ufff0\003" +
    "\ufff0\006\ufff0\012\ufff0\013\ufff0\014\ufff0\015\ufff0\017\ufff0" +
    "\020\ufff0\022\025\030\ufff0\001\002\000\004\006\044\001" +
    "\002\000\026\002\ufff4\003\ufff4\006\ufff4\012\ufff4\013\ufff4" +
    "\014\ufff4\015\ufff4\017\ufff4\020\ufff4\030\ufff4\001\002\000" +
    "\026\002\ufff3\003\ufff3\006\ufff3\012\031\013\034\014\ufff3" +
    "\015\035\017\036\020\033\030\030\001\002\000\004\004" +
    "\041\001\002\000\026\002\ufffa\003\ufffa\006\ufffa\012\ufffa" +
    "\013\ufffa\014\ufffa\015\ufffa\017\ufffa\020\ufffa\030\ufffa\001" +
    "\002\000\030\002\ufff6\003\ufff6\004\040\006\ufff6\012\ufff6" +
    "\013\ufff6\014\ufff6\015\ufff6\017\ufff6\020\ufff6\030\ufff6\001" +
    "\002\000\026\002\ufff9\003\ufff9\006\ufff9\012\ufff9\013\ufff9" +
    "\014\ufff9\015\ufff9\017\ufff9\020\ufff9\030\ufff9\001\002\000" +
    "\026\002\ufff8\003\ufff8\006\ufff8\012\ufff8\013\ufff8\014\ufff8" +
    "\015\ufff8\017\ufff8\020\ufff8\030\ufff8\001\002\000\026\002" +
    "\ufff7\003\ufff7\006\ufff7\012\ufff7\013\ufff7\014\ufff7\015\ufff7" +
    "\017\ufff7\020\ufff7\030\ufff7\001\002\000\004\004\037\001" +
    "\002\000\030\002\ufffc\003\ufffc\004\ufffc\006\ufffc\012\ufffc" +
    "\013\ufffc\014\ufffc\015\ufffc\017\ufffc\020\ufffc\030\ufffc\001" +
    "\002\000\030\002\ufffb\003\ufffb\004\ufffb\006\ufffb\012\ufffb" +
    "\013\ufffb\014\ufffb\015\ufffb\017\ufffb\020\ufffb\030\ufffb\001" +
    "\002\000\004\007\042\001\002\000\004\004\043\001\002" +
    "\000\026\002\ufff5\003\ufff5\006\ufff5\012\ufff5\013\ufff5\014" +
    "\ufff5\015\ufff5\017\ufff5\020\ufff5\030\ufff5\001\002\000\026" +
    "\002\uffef\003\uffef\006\uffef\012\uffef\013\uffef\014\uffef\015" +
    "\uffef\017\uffef\020\uffef\030\uffef\001\002\000\004\006\uffea" +
    "\001\002\000\006\003\012\004\013\001\002\000\006\004" +
    "\050\011\017\001\002\000\004\005\051\001\002\000\006" +
    "\006\uffe9\016\022\001\002\000\004\006\053\001\002\000" +
    "\030\002\ufff0\003\ufff0\006\ufff0\012\ufff0\013\ufff0\014\ufff0" +
    "\015\ufff0\017\ufff0\020\ufff0\022\025\030\ufff0\001\002\000" +
    "\026\002\ufff4\003\ufff4\006\ufff4\012\ufff4\013\ufff4\014\ufff4" +
    "\015\ufff4\017\ufff4\020\ufff4\030\ufff4\001\002\000\026\002" +
    "\ufff2\003\ufff2\006\ufff2\012\031\013\034\014\ufff2\015\035" +
    "\017\036\020\033\030\030\001\002\000\004\004\057\001" +
    "\002\000\004\007\060\001\002\000\004\004\061\001\002" +
    "\000\004\007\062\001\002\000\004\004\063\001\002\000" +
    "\010\004\uffee\007\064\011\uffee\001\002\000\004\004\065" +
    "\001\002\000\004\007\066\001\002\000\004\004\067\001" +
    "\002\000\006\004\uffed\011\uffed\001\002\000\004\002\uffff" +
    "\001\002\000\004\002\ufffd\001\002\000\004\002\000\001" +
    "\002"});

  /** Access to <code>parse action</code> table. */
  public short[][] action_table() {return _action_table;}
  /** <code>reduce_goto</code> table. */
  protected static final short[][] _reduce_table = 
      lr_parser.unpackFromStrings(new String[] {
    "\000\070\000\006\003\003\004\006\001\001\000\002\001" +
    "\001\000\006\003\070\004\006\001\001\000\002\001\001" +
    "\000\006\003\067\004\006\001\001\000\002\001\001\000" +
    "\004\005\014\001\001\000\002\001\001\000\002\001\001" +
    "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
    "\002\001\001\000\002\001\001\000\004\011\022\001\001" +
    "\000\002\001\001\000\002\001\001\000\004\007\025\001" +
    "\001\000\002\001\001\000\004\006\026\001\001\000\004" +
    "\010\031\001\001\000\002\001\001\000\002\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001\000\002" +
    "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    "\000\002\001\001\000\002\001\001\000\004\005\046\001" +
    "\001\000\002\001\001\000\002\001\001\000\004\011\051" +
    "\001\001\000\002\001\001\000\004\007\053\001\001\000" +
    "\004\006\054\001\001\000\004\010\031\001\001\000\002" +
    "\001\001\000\002\001\001\000\002\001\001\000\002\001" +
    "\001\000\002\001\001\000\002\001\001\000\002\001\001" +
    "\000\002\001\001\000\002\001\001\000\002\001\001\000" +
    "\002\001\001\000\002\001\001\000\002\001\001"});

  /** Access to <code>reduce_goto</code> table. */
  public short[][] reduce_table() {return _reduce_table;}
  /** Instance of action encapsulation class. */
  protected CUP$CellParser$actions action_obj;

  /** Action encapsulation object initializer. */
  protected void init_actions()
    {
      // The runtime's parse calls init_actions before it reads any token, so action_obj already
      // exists when the first do_action arrives.
      action_obj = new CUP$CellParser$actions();
    }
  /** Invoke a user supplied parse action. */
  public Symbol do_action(
  int                        act_num,
  lr_parser                  parser,
  Stack                      stack,
  int                        top)
    throws java.lang.Exception
  {
  // By the CUP runtime contract, act_num is the number of the production being reduced, and that
  // production's right-hand-side symbols lie on stack at and below index top. The action object
  // returns the Symbol for the left-hand side, which the runtime pushes before it looks up the
  // next state in the reduce_goto table. An exception thrown inside an action propagates out of
  // parse.
  return action_obj.CUP$CellParser$do_action(act_num, parser, stack, top);
  }

  /** Indicates start state. */
  public int start_state() {return 0;}
  /** Indicates start production. */
  public int start_production() {return 1;}

  /** <code>EOF</code> Symbol index. */
  public int EOF_sym() {return 0;}
  /** <code>error</code> Symbol index. */
  public int error_sym() {return 1;}

  /** reports where the syntax error is (the runtime's own report needs public symbol names) */
  public void syntax_error(Symbol s) {
    report_error("Syntax error in line "+(s.left+1)+", column "+(s.right+1), null);
  }

	/**
	 * Set only by the stream constructor; user_init and scan both dereference it.
	 */
	Scanner scanner=null;

   /**
    * Called once by the runtime's parse before the first scan, so the scanner is initialised
    * before any token is requested.
    */
   public void user_init()  throws java.lang.Exception {
   scanner.init();

   }

   /**
    * Every token the parser consumes comes from here, after ExtScanner has already removed the
    * tokens of conditional blocks.
    */
   public Symbol scan()  throws java.lang.Exception {

    return scanner.next_token();
   }


}
