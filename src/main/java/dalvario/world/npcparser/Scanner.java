package dalvario.world.npcparser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import java_cup.runtime.Symbol;

/**
 * The scanner of the NPC file (format: see the comment of sample/npcs.def). A symbol's left is
 * its 0-based line, its right its 0-based column. A character that starts no token gives an
 * error symbol, so the parser reports a syntax error there.
 * @see Symbols
 */
public class Scanner {
	/** the keywords and their symbols */
	private static Hashtable keywords = new Hashtable();
	static {
		String[] k = {"npc", "startstate", "state", "picture", "busy", "item", "extends",
			"give", "sleep", "nop", "single", "loadlibj", "runj", "runfinishj"};
		int[] s = {Symbols.NPC, Symbols.STARTSTATE, Symbols.STATE, Symbols.PICTURE,
			Symbols.BUSY, Symbols.ITEM, Symbols.EXTENDS, Symbols.GIVE, Symbols.SLEEP,
			Symbols.NOP, Symbols.SINGLE, Symbols.LOADLIBJ, Symbols.RUNJ, Symbols.RUNFINISHJ};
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
			case '(':
				advance();
				return new Symbol(Symbols.OP, l, c);
			case ')':
				advance();
				return new Symbol(Symbols.CP, l, c);
			case '{':
				advance();
				return new Symbol(Symbols.OPR, l, c);
			case '}':
				advance();
				return new Symbol(Symbols.CPR, l, c);
			case ',':
				advance();
				return new Symbol(Symbols.COMMA, l, c);
			case '+':
				advance();
				return new Symbol(Symbols.PLUS, l, c);
			case '-':
				advance();
				if (next_char != '>')
					return new Symbol(Symbols.error, l, c);
				advance();
				return new Symbol(Symbols.TO, l, c);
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
				return new Symbol(Symbols.SINGLESTRING, l, c, sb.toString());
			default:
				if (Character.isWhitespace((char) next_char)) {
					advance();
				} else if (next_char >= '0' && next_char <= '9') {
					int n = 0;
					do {
						n = n * 10 + (next_char - '0');
						advance();
					} while (next_char >= '0' && next_char <= '9');
					return new Symbol(Symbols.NUMBER, l, c, new Integer(n));
				} else if (Character.isLetter((char) next_char) || next_char == '_') {
					StringBuffer w = new StringBuffer();
					do {
						w.append((char) next_char);
						advance();
					} while (Character.isLetterOrDigit((char) next_char) || next_char == '_');
					Integer k = (Integer) keywords.get(w.toString());
					if (k != null)
						return new Symbol(k.intValue(), l, c);
					return new Symbol(Symbols.NAME, l, c, w.toString());
				} else {
					advance();
					return new Symbol(Symbols.error, l, c);
				}
			}
		}
	}

	/** Constructor */
	public Scanner(InputStream in) {
		this.in = in;
	}
}
