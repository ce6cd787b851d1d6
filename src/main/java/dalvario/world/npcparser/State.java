package dalvario.world.npcparser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** the state of an NPC. A state is basically just a table of
	reactions.
	@see Reaction */
public class State {
	/** the name of this state (used in the finite state machine) */
	private String name;
	/** the name of a state this state extends */
	private String extend;
	/** A Hashtable of Reactions */
	private Hashtable reactions;

	/** returns the specified Reaction */
	public Reaction getReaction(String s) {
		Reaction r = (Reaction)reactions.get(s);
		if(r==null) r=(Reaction)reactions.get("*");
		return r;
	}
	
	/** replaces the name placeholder "<name>" in the reaction keys with npcName, if needed 
		@param npcName the name of the NPC. */	
	void fixupName(String npcName) {
		Vector toFix = new Vector();
		Enumeration e = reactions.keys();
		while (e.hasMoreElements()) {
			String s=(String)e.nextElement();
			if(s.indexOf("<name>")>=0) toFix.addElement(s);
		}
		e = toFix.elements();
		while (e.hasMoreElements()) {
			String s=(String)e.nextElement();
			reactions.put(replace(s,"<name>",npcName).toLowerCase(),reactions.get(s));
			reactions.remove(s);
		}
	}
	
	/** fixes the "extend" setting of this state, if necessary. Extends this
		"fixup" by the super's fixup. As a side-effect, it clears the "extend"
		field. */
	void fixupExtend(Hashtable states) {
		if(extend==null) return;
		State extendState = (State)states.get(extend);
		if(extendState==null) {
			throw new RuntimeException("Can't find superstate "+extend+" in state "+name);
		}
		extend=null;
		Hashtable ownReactions=this.reactions; //ok, this is evil
		this.reactions = new Hashtable(); 
		extendState.fixupExtend(states);
		this.reactions.putAll(extendState.reactions);
		this.reactions.putAll(ownReactions);
	}
	
	/** @return the name of this state */
	public String getName() {
		return name;
	}
	
	/** to String */
	public String toString() {
		return "State ["+name+","+reactions+"]";
	}

	/** replaces each occurance of 'sub' within 'str' with 'dest' */
	protected String replace(String str,String sub,String dest) {
		int i;
		while ((i=str.indexOf(sub))>=0) {
			str=str.substring(0,i)+dest+str.substring(i+sub.length());
		}
		return str;
	}

	/** constructor */
	State(String name,String extend,Hashtable reactions) {
		this.name=name;
		this.reactions=reactions;
		this.extend=extend;
	}
}
