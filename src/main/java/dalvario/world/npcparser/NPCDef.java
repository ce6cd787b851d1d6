package dalvario.world.npcparser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** The class that holds an NPC definition. This does not include the action
	to perform, but the reactions to a certain event while in a state. */
public class NPCDef {
	/** the name of the npc (NPC's name) */
	private String name;
	/** the name of the startstate */
	private String startState;
	/** A HashTable of States */
	private Hashtable states;
	/** what does the client use as index to the image
		when displaying this NPC? */
	private int imgId;
	/** whether the NPC uses a single image */
	private boolean singleImg;
	private String busyString;
	
	/** A list of library names that have to be loaded */
	public Vector libraries;
	
	//getMethods
	/** get the ImgID of this NPC */
	public int getImgId() {
		return imgId;
	}
	/** is npc single? */
	public boolean isSingleImg() {
		return singleImg;
	}
	/** get the start state */
	public State getStartState() {
		return (State) states.get(startState);
	}
	/** get a named state */
	public State getState(String s) {
		return (State) states.get(s);
	}
	/** get the busy string */
	public String getBusyString() {
		return busyString;
	}
	
	protected String getName() {return name;};
	
	/** to String */
	public String toString() {
		return "" + name+","+Integer.toString(imgId,16)+","+startState+","+states+"]";
	}
	
	/** Constructor */
	NPCDef(String name,int imgId,boolean singleImg,
	String startState,Hashtable states,String busyString,
	Vector libraries) {
		this.name=name;
		this.startState=startState;
		this.states=states;
		this.imgId=imgId;
		this.singleImg=singleImg;
		this.busyString=busyString;
		this.libraries=libraries;
		
		//fixup names
		String n = name;
		if(n.indexOf('|')>=0)
			n = n.substring(0,n.indexOf('|'));
		// all names first: fixupExtend copies the reactions of the state extended
		Enumeration e = states.elements();
		while(e.hasMoreElements())
			((State)e.nextElement()).fixupName(n);
		e = states.elements();
		while(e.hasMoreElements())
			((State)e.nextElement()).fixupExtend(states);
	}
}
