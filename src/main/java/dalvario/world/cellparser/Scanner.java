package dalvario.world.cellparser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import java_cup.runtime.Symbol;

/**
 * The scanner of the cell definition file (format: see the comment of sample/cells.def). A
 * symbol's left is its 0-based line, its right its 0-based column. A character that starts no
 * token gives an error symbol, so the parser reports a syntax error there.
 * ExtScanner extends it with the IF ... ENDIF sections.
 */
class Scanner {
  /** the keywords and their symbols */
  private static Hashtable keywords = new Hashtable();
  static {
    String[] k = {"MASK", "NOLIGHT", "BODY", "FILE", "INV", "FRAME", "TRANS", "TEMPLATE", "DEF",
      "IF", "ENDIF", "AREA"};
    int[] s = {Symbols.MASK, Symbols.NOLIGHT, Symbols.BODY, Symbols.FILE, Symbols.INV,
      Symbols.FRAME, Symbols.TRANS, Symbols.TEMPLATE, Symbols.DEF, Symbols.BEGIN_IF,
      Symbols.END_IF, Symbols.AREA};
    for (int i = 0; i < k.length; i++)
      keywords.put(k[i], new Integer(s[i]));
  }

  private InputStream in;
  /** the current lookahead character, or -1 at end of input */
  private int next_char;
  /** the position of next_char */
  private int line, column;

  /** advances next_char to the next input character */
  private void advance() throws IOException {
    if (next_char == '\n') {
      line++;
      column = 0;
    } else
      column++;
    next_char = in.read();
  }

  /** reads the first character; called before the first next_token */
  public void init() throws IOException {
    next_char = in.read();
  }

  private static boolean isDigit(int c) {
    return c >= '0' && c <= '9';
  }

  /** reads and returns the next token; at the end of input EOF, again and again */
  public Symbol next_token() throws IOException {
    for (;;) {
      int l = line, c = column;
      switch (next_char) {
      case -1:
        return new Symbol(Symbols.EOF, l, c);
      case '#':
        while (next_char != '\n' && next_char != -1)
          advance();
        break;
      case ',':
        advance();
        return new Symbol(Symbols.COMMA, l, c);
      case ':':
        advance();
        return new Symbol(Symbols.COLON, l, c);
      case '/':
        advance();
        return new Symbol(Symbols.SLASH, l, c);
      case '=':
        advance();
        return new Symbol(Symbols.EQUALS, l, c);
      case '{':
        advance();
        return new Symbol(Symbols.OBRACE, l, c);
      case '}':
        advance();
        return new Symbol(Symbols.CBRACE, l, c);
      case '"':
        // a backslash takes the next character as it is
        StringBuffer sb = new StringBuffer();
        advance();
        while (next_char != '"' && next_char != -1) {
          if (next_char == '\\')
            advance();
          sb.append((char) next_char);
          advance();
        }
        advance();
        return new Symbol(Symbols.STRING, l, c, sb.toString());
      default:
        if (Character.isWhitespace((char) next_char)) {
          advance();
          break;
        }
        // a number: decimal, negative, or hex after 0x; a word: letters, digits, '_' and '-'
        StringBuffer w = new StringBuffer();
        do {
          w.append((char) next_char);
          advance();
        } while (Character.isLetterOrDigit((char) next_char) || next_char == '_'
          || next_char == '-');
        String t = w.toString();
        if (isDigit(t.charAt(0)) || (t.length() > 1 && t.charAt(0) == '-' && isDigit(t.charAt(1))))
          try {
            if (t.startsWith("0x"))
              return new Symbol(Symbols.NUMBER, l, c, Integer.valueOf(t.substring(2), 16));
            return new Symbol(Symbols.NUMBER, l, c, Integer.valueOf(t));
          } catch (NumberFormatException e) {
            return new Symbol(Symbols.error, l, c);
          }
        if (!Character.isLetter(t.charAt(0)) && t.charAt(0) != '_' && t.charAt(0) != '-')
          return new Symbol(Symbols.error, l, c);
        Integer k = (Integer) keywords.get(t);
        if (k != null)
          return new Symbol(k.intValue(), l, c);
        return new Symbol(Symbols.WORD, l, c, t);
      }
    }
  }

  Scanner(InputStream in) {
    this.in = in;
  }
}
