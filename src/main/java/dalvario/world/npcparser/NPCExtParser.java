package dalvario.world.npcparser;

import java.io.IOException;

import java_cup.runtime.Symbol;

import dalvario.misc.Dbg;

/** 
 * the extended parser. If a parse error occurs, it uses
 * Dbg.errln instead of just .dbgln
 * @see Scanner
 */
public class NPCExtParser extends NPCParser {
	/** overwritten. Like the base implementation, but uses Dbg.errln */
	public void report_error(String message, Object info) {
		if (info instanceof Symbol)
			message += " in line "+(((Symbol)info).left+1)+", column "+(((Symbol)info).right+1);
		Dbg.errln("Error parsing NPC file :"+message);
	}
	

	/** Constructor */	
	public NPCExtParser(String path) throws IOException {
  		super(path);
	}
}
