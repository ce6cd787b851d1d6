/*
 * Keeps all chat channels in one table keyed by channel name, reached through a static instance
 * that init must set before inst is called. Each ini section becomes a channel at init. Other
 * channels are created when a being subscribes to an unknown name, and dropped once they are not
 * predefined and have no subscribers. Posting requires that the channel exists and that the sender
 * is subscribed, and refuses read-only channels unless forced.
 */
package dalvario.world.channels;

import java.util.Enumeration;
import java.util.Hashtable;

import dalvario.misc.IniFile;
import dalvario.misc.Protocol;
import dalvario.world.Being;
import dalvario.world.WorldParanoia;

/** The channel manager  */
public class ChannelManager {
	public static ChannelManager instance=null;
	
	public static ChannelManager inst() {
		// Throws instead of building a default instance, so any use before init fails at once.
		if(instance==null) throw new WorldParanoia("Call init(IniFile) first");
		return instance;
	}
	
	public static void init(IniFile ini) {
		instance=new ChannelManager(ini);	
	}
	
	/** a hashtable of (channelname,Channel) tuples */
	private Hashtable channels=new Hashtable();
	
	/** Subscribes a character to a channel. Creates/deletes the channel if necessary. Returns a message for the user */
	public String subscribe(Being b,String channel,boolean unsubscribe) {
		Channel c=(Channel)channels.get(channel);
		String rc="";
		// For an unknown name, unsubscribing just fails with a message; subscribing creates the
		// channel, but only if Protocol.checkName returns null.
		if(c==null) {
			if(unsubscribe) return "Channel "+channel+" doesn't exist.";
			
			String s=Protocol.checkName(channel);
			if(s!=null) return s;
			
			c=new Channel(channel,b.getClientName(true,false));
			channels.put(channel,c);
			rc = "Channel "+channel+" has been created. ";
		}

		rc+=c.subscribe(b,unsubscribe);
		
		// Runs after every change, so the last unsubscriber of a temporary channel removes it from
		// the table; predefined channels stay even when empty.
		if(c.canBeRemoved()) {
			channels.remove(channel);
		}
		return rc;
	}
	
	
	/** subscribes a being to the default channels */
	public void subscribeDefaults(Being b) {
		Enumeration e=channels.elements();
		while(e.hasMoreElements()) {
			Channel c=(Channel)e.nextElement();
			if(c.isDefault) {
				b.noticeServerSaying(subscribe(b,c.name,false));
			}
		}
	}
	
	/** unsubscribes a being from every channel (it logged out) */
	public void unsubscribeAll(Being b) {
		// Iterates over a copy because each unsubscribe may remove a channel from the live table.
		Enumeration e=((Hashtable)channels.clone()).keys();
		while(e.hasMoreElements()) {
			subscribe(b,(String)e.nextElement(),true);
		}
	}
	
	public void listChannels(Being b) {
		b.noticeServerSaying("Permanent channels:");
		Enumeration e=channels.elements();
		while(e.hasMoreElements()) {
			Channel c=(Channel)e.nextElement();
			if(c.predefined) b.noticeServerSaying(c.getString(b));
		}
		b.noticeServerSaying("Temporary channels:");
		e=channels.elements();
		while(e.hasMoreElements()) {
			Channel c=(Channel)e.nextElement();
			if(!c.predefined) b.noticeServerSaying(c.getString(b));
		}		
	}
	
	
	public void post(Being b,String channel,String msg,boolean force) {
		Channel c=(Channel)channels.get(channel);
		if(c==null) {
			b.noticeServerSaying("Channel '"+channel+"' doesn't exist.");
			return;
		}
		if(c.beings.indexOf(b)<0) {
			b.noticeServerSaying("You are not subscribed to '"+channel+"'. Use /subscribe "+channel+" to subscribe.");
			return;
		}
		// force only bypasses read-only; the existence and membership checks above still apply.
		if((!force) && c.readOnly) {
			b.noticeServerSaying("'"+channel+"' is a read-only channel.");
			return;
		}
		c.post(b,msg);
	}
	
	
	
	private ChannelManager(IniFile ini) {
		Enumeration e=ini.sections();
		while(e.hasMoreElements()) {
			String s=(String)e.nextElement();
			channels.put(s,new Channel(ini,s));
		}
	}
}
