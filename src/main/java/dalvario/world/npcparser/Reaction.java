package dalvario.world.npcparser;

import dalvario.world.NPCAction;

/** The class that holds a "reaction". Basically, that's the action
	to be perfromed if a certain event occurrd */
public class Reaction {
	/** the event we're reacting on */
	private String event;
	/** the action we want to perform */
	private NPCAction action;
	
	/** get the event. */
	protected String getEvent() {
		return event;
	}
	/** @return the action of this Reaction */
	public NPCAction getAction() {
		return action;
	}
	
	/** String representation */
	public String toString() {
		return ">"+action;
	}
	
	/** constructor */
	Reaction(String event,NPCAction action) {
		this.event=event;
		this.action=action;
	}
}
