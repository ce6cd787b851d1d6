package dalvario.world.npcparser;

import java.io.IOException;

import dalvario.misc.Dbg;

/** 
 * the extended parser. If a parse error occurs, it uses
 * Dbg.errln instead of just .dbgln
 * @see Scanner
 */
public class NPCExtParser extends NPCParser {
	/** overwritten. Like the base implementation, but uses Dbg.errln */
	public void report_error(String message, Object info) {
		Dbg.errln("Error parsing NPC file :"+message);
	}
	

	/** Constructor */	
	public NPCExtParser(String path) throws IOException {
  		super(path);
	}
}
