package dalvario.world.script.scriptparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import java_cup.runtime.Symbol;

/** The scanner of the script language, written by hand in the style of the CUP demo scanner.
 * Breaks a library source into {@link Symbols}: keywords, names (also "lib::name"), numbers,
 * "string" literals (escapes \n, \t, \", \\), operators; skips line and block comments.
 * Symbol.left is the 0-based line, Symbol.right the 0-based column of a token's first character.
 * A character that starts no token gives the error symbol, so the parser reports its position.
 */
class Scanner {
  /** The keywords and their symbols. */
  private static Hashtable keywords = new Hashtable();
  static {
    String[] k = { "library", "int", "string", "void", "char", "object", "global", "sleep",
      "while", "assert", "if", "else", "self", "interpreter", "true", "false" };
    int[] s = { Symbols.LIBRARY, Symbols.TINT, Symbols.TSTRING, Symbols.TVOID, Symbols.TCHAR,
      Symbols.TOBJECT, Symbols.GLOBAL, Symbols.SLEEP, Symbols.WHILE, Symbols.ASSERT, Symbols.IF,
      Symbols.ELSE, Symbols.SELF, Symbols.INTER, Symbols.TRUE, Symbols.FALSE };
    for (int t = 0; t<k.length; t++) keywords.put(k[t], new Integer(s[t]));
  }

  /** The source. */
  private BufferedReader in;

  /** The current lookahead character, or -1 at end of input. */
  private int next_char;

  /** Line and column of next_char, both 0-based. */
  private int line, col;

  /** Advance next_char to the next input character. */
  private void advance() throws IOException {
    col++;
    if (next_char == '\n') { line++; col = 0; }
    next_char = in.read();
  }

  /** Initialize next_char so that next_token() will see the first input character. */
  public void init() throws IOException {
    line = 0;
    col = 0;
    next_char = in.read();
  }

  /** Advance and return a token without value that started at line l, column c. */
  private Symbol token(int sym, int l, int c) throws IOException {
    advance();
    return new Symbol(sym, l, c);
  }

  /** Advance once more and return sym2 if the next character is second, else return sym1. */
  private Symbol token2(int second, int sym2, int sym1, int l, int c) throws IOException {
    if (next_char != second) return new Symbol(sym1, l, c);
    return token(sym2, l, c);
  }

  /** Reads the next complete token. At end of input it returns EOF, again on every call. */
  public Symbol next_token() throws IOException {
    for (;;) {
      int l = line, c = col;
      switch (next_char) {
      case ' ': case '\t': case '\r': case '\n':
        advance();
        break;
      case '/':
        advance();
        if (next_char == '/') {
          while (next_char != '\n' && next_char != -1) advance();
          break;
        }
        if (next_char != '*') return new Symbol(Symbols.error, l, c);
        advance();
        // Skip to the closing "*/" (or the end of input)
        int last = 0;
        while (next_char != -1 && !(last == '*' && next_char == '/')) { last = next_char; advance(); }
        advance();
        break;
      case '"':
        advance();
        StringBuffer b = new StringBuffer();
        while (next_char != '"') {
          if (next_char == -1 || next_char == '\n') return new Symbol(Symbols.error, l, c);
          if (next_char == '\\') {
            advance();
            b.append(next_char == 'n' ? '\n' : next_char == 't' ? '\t' : (char) next_char);
          } else
            b.append((char) next_char);
          advance();
        }
        advance();
        return new Symbol(Symbols.STRING, l, c, b.toString());
      case ';': return token(Symbols.SEMI, l, c);
      case ',': return token(Symbols.COMMA, l, c);
      case '(': return token(Symbols.OP, l, c);
      case ')': return token(Symbols.CP, l, c);
      case '{': return token(Symbols.OB, l, c);
      case '}': return token(Symbols.CB, l, c);
      case '.': return token(Symbols.DOT, l, c);
      case '-': return token(Symbols.MINUS, l, c);
      case '=': advance(); return token2('=', Symbols.EQ, Symbols.ASSIGN, l, c);
      case '!': advance(); return token2('=', Symbols.NE, Symbols.NOT, l, c);
      case '<': advance(); return token2('=', Symbols.LE, Symbols.LT, l, c);
      case '>': advance(); return token2('=', Symbols.GE, Symbols.GT, l, c);
      case '+': advance(); return token2('+', Symbols.PLUSPLUS, Symbols.PLUS, l, c);
      case '&': advance(); return token2('&', Symbols.AND, Symbols.error, l, c);
      case '|': advance(); return token2('|', Symbols.OR, Symbols.error, l, c);
      case -1:
        return new Symbol(Symbols.EOF, l, c);
      default:
        if (next_char >= '0' && next_char <= '9') {
          int i_val = 0;
          do {
            i_val = i_val*10 + (next_char - '0');
            advance();
          } while (next_char >= '0' && next_char <= '9');
          return new Symbol(Symbols.NUMBER, l, c, new Integer(i_val));
        }
        if (!Character.isJavaIdentifierStart((char) next_char)) return token(Symbols.error, l, c);
        // A name, where "::" joins a library name and a method name
        StringBuffer n = new StringBuffer();
        while (next_char == ':' || (next_char >= 0 && Character.isJavaIdentifierPart((char) next_char))) {
          if (next_char == ':') {
            advance();
            if (next_char != ':') return new Symbol(Symbols.error, l, c);
            n.append(':');
          }
          n.append((char) next_char);
          advance();
        }
        Integer k = (Integer) keywords.get(n.toString());
        if (k != null) return new Symbol(k.intValue(), l, c);
        return new Symbol(Symbols.NAME, l, c, n.toString());
      }
    }
  }

  /** Create a scanner reading the given stream. */
  Scanner(InputStream inp) {
    in = new BufferedReader(new InputStreamReader(inp));
  }
}
