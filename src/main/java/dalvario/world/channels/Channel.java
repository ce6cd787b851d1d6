package dalvario.world.channels;

import java.util.Vector;

import dalvario.misc.IniFile;
import dalvario.world.Being;

/** A communication channel. Allows long-range communication beetween players.
 */
public class Channel {
	/** indicates whether this channel is defined in the ini file.
	 *  Such "permanent" channels can't be removed.
	 */
	protected boolean predefined=false;
	/** Indicates that this channel is a "default" channel - new players are
	 *  subscribed to it via ChannelManager.subscribeDefaults
	 */
	protected boolean isDefault=false;
	/** for "read-only" channels. Only forced posts get through. */
	protected boolean readOnly=false;
	/** the name of the channel */
	protected String name;
	/** description */
	protected String descr;
	
	/** a list of all subscribers */
	protected Vector beings=new Vector();
	
	
	/** Subscribes a being to this channel. Returns a message for the user */
	protected String subscribe(Being b,boolean unsubscribe) {
		if(!unsubscribe) {
			if(beings.indexOf(b)<0) {
				beings.addElement(b);
				return "You have been subscribed to channel "+name+".";
			}else{ 
				return "You already are subscribed to channel "+name+".";
			}
		}else{ //unsubscribe
			if(beings.indexOf(b)<0)
				return "You are not subscribed to channel "+name+".";
			beings.removeElement(b);
			return "You have unsubscribed from channel "+name+".";
		}
			
	}
	
	/** returns whether the channel can be removed (no subscribers, not predefined) */
	protected boolean canBeRemoved() {
		return (!predefined && beings.size()==0);
	}
	
	protected void post(Being about,String msg) {
		int s=beings.size();
		for(int t=0;t<s;t++){
			Being p=(Being)beings.elementAt(t);
			p.noticeSaying(about,msg,false,name);
		}
	}
	
	/** returns a string describing this channel, for use in channel listings */
	protected String getString(Being lookFor) {
		String subscrFlag;
		if(beings.indexOf(lookFor)>=0) {
			subscrFlag="* ";
		}else{
			subscrFlag="- ";
		}
		return subscrFlag+name+" ("+descr+", "+beings.size()+" subscribers)";
	}

	/** can only be used internally. Call ChannelManager.subscribe to create!. */
	protected Channel(IniFile f,String name) {
		this.name=name;
		this.predefined=f.getBool(name,"predefined");
		this.isDefault=f.getBool(name,"default",false);
		this.readOnly=f.getBool(name,"readonly",false);
		this.descr=f.getString(name,"description");
	}
    
    /** can only be used internally. Call ChannelManager.subscribe to create!. */
	protected Channel(String name,String creator) {
		this.name=name;
		this.descr="Created by "+creator;
	}
}
