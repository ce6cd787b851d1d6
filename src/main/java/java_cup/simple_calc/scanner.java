package java_cup.simple_calc;

import java.io.IOException;

import java_cup.runtime.Symbol;

/** This is a demo scanner constructed directly rather than via JLex.  This 
 * class is used to break up an input string into tokens.
 */
public class scanner {
  /**
   * The current lookahead character, or -1 at end of input.
   */
  protected static int next_char;
  /**
   * Advance next_char to the next input character.
   *
   * Only just acts as a wrapper.
   */
  protected static void advance() throws IOException 
    {next_char = System.in.read();}
  /**
   * Initialize next_char so that next_token() will see the first input character.
   *
   * Only just acts as a wrapper.
   */
  public static void init() throws IOException
    {advance();}

  /**
   * Reads characters from System.in and returns the next complete token.
   * Unknown characters are skipped.
   */
  public static Symbol next_token()	throws IOException {
    // Only an unknown character makes this loop repeat; every other case returns a token.
    for (;;)
      switch (next_char)
	{
	case '0': case '1': case '2': case '3': case '4':
	case '5': case '6': case '7': case '8': case '9':
	  // Digits accumulate left to right, e.g. "42" gives 4, then 4*10+2 = 42.
	  int i_val = 0;
	  do {
	    i_val = i_val*10 + (next_char - '0');
	    // The loop stops on the first non-digit and leaves it in next_char for the next call.
	    advance();
	  } while (next_char >= '0' && next_char <= '9');
	  return new Symbol(11, new Integer(i_val));
	case '+':
	  { advance();  return new Symbol(3); }
	case '-':
	  { advance();  return new Symbol(4); }
	case '*':
	  { advance();  return new Symbol(5); }
	case '/':
	  { advance();  return new Symbol(6); }
	case '%':
	  { advance();  return new Symbol(7); }
	case '(':
	  { advance();  return new Symbol(9); }
	case ')':
	  { advance();  return new Symbol(10); }
	case ';':
	  { advance();  return new Symbol(2); }
	// End of input does not advance, so every later call returns the same end symbol again.
	case -1:
	  return new Symbol(0);
	default:
	  advance();
	  break;
	}
  }
}
