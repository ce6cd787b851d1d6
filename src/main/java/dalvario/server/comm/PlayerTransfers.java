/*
 * Queues outgoing updates for one player. Each callback that the world makes through PlayerServerI
 * wraps its arguments in a transfer-data object and appends it to a single Vector; nothing is sent
 * from here. Once per server tick, Server.processCommandsForPlayer takes the whole queue through
 * copyTransferData, runs each entry's process step and hands the batch to the connection for
 * sending. The queue is the only shared state. Appending and draining both lock the Vector itself,
 * so entries can be appended from any thread while the tick thread drains.
 */
package dalvario.server.comm;

import java.io.IOException;
import java.util.Vector;

import dalvario.misc.Dbg;
import dalvario.world.Being;
import dalvario.world.Item;
import dalvario.world.Map;
import dalvario.world.MaskData;
import dalvario.world.Player;
import dalvario.world.PlayerServerI;

/**
 * Access-Side of a Server-"Connection". Defines how the server can "talk" to the player.
 */
class PlayerTransfers implements PlayerServerI {

	/**
	 * Pending entries in insertion order. copyTransferData empties it in one step, so each entry
	 * is handled in exactly one tick.
	 */
	private Vector transferData = new Vector(); // Vector<TransferData> etc...

	/**
	 * The receiving player. Its own state is read for values, equipment, the current map, map
	 * slices and target values.
	 */
	private Player player;

	public void sendValues() {
		addTransferData(new TDSendValues(player));
	}

	public void sendEquipment() {
		// Queues one equipment entry per slot index, from 0 to Player.SLOTS-1.
		for (int t=0;t<Player.SLOTS;t++) {
			sendEquipment(t);
		}
	}

	public void sendEquipment(int []slots) {
		for (int t=0;t<slots.length;t++) {
			sendEquipment(slots[t]);
		}
	}

	public void sendEquipment(int slot) {
		addTransferData(new TDSendEquipment(player,slot));
	}

	public void removeBeing(Being other) {
		// The removed being is identified only by its run id.
		addTransferData(new TDInteger((byte)25,other.getRunId()));
	}

	public void addBeing(Being other) {
		addTransferData(new TDNewBeing(other));
	}

	public void noticeMovement(Being being) {
		// Position and orientation are read when the call is made, so the entry records the state
		// at that moment.
		addTransferData(new TDOtherPosition(
			being.getRunId(),being.getX(),being.getY(),being.getZ(),being.getOrientation()
		));
	}

	public void initMap(int x,int y,int z) {
		addTransferData(new TDInitMap(
			player.getCurrentMap()
		));
	}

	public void selfPosition(Player player) {
		Dbg.dbgln("selfPosition: "+(System.currentTimeMillis()-991665270974L)+" "
				+player.getX()+" "+player.getY());
		addTransferData(new TDSelfPosition(player.getX(),player.getY(),player.getZ(),player.getOrientation()));
	}

	public void mapSlice(Map map,int x,int y,int w,int h) {
		// Rejects an empty or negative slice before anything is queued; for example w=0, h=5
		// throws and leaves the queue unchanged.
		if (w<1||h<1) {
			throw new RuntimeException("width and height must be >0");
		}
		addTransferData(new TDMapSlice(map,x,y,w,h,player));
	}

	public void serverMessage(String msg,int x,int y) {
		addTransferData(new TDServerMessage(msg,x,y));
	}

	public void serverMessageSevere(String msg) {
		addTransferData(new TDServerMessage(msg));
	}

	public void say(Being being,String msg,boolean privat,String channel) {
		addTransferData(new TDChatMessageToPlayer(being,msg,privat,channel));
	}

	public void addItem(int x,int y,Item item,int id,int imgIdFloor,int imgIdInv) {
		try {
			// The TDAddItem constructor serializes the item right away, so the IOException can
			// only come from that step. It is rethrown unchecked because this callback declares no
			// exceptions.
			addTransferData(new TDAddItem(x,y,item,id,imgIdFloor,imgIdInv));
		} catch (IOException e) {
			//TODO: More sensible Exception handling...
			Dbg.errln("Unexpected IOException in PlayerTransfers.addOrRemoveItem:");
			e.printStackTrace();
			throw new RuntimeException("Unexpected IOException in PlayerTransfers.addOrRemoveItem: "+e);
		}
	}

	public void removeItem(int x,int y,int id) {
		try {
			addTransferData(new TDRemoveItem(x,y,id));
		} catch (IOException e) {
			//TODO: More sensible Exception handling...
			Dbg.errln("Unexpected IOException in PlayerTransfers.addOrRemoveItem:");
			e.printStackTrace();
			throw new RuntimeException("Unexpected IOException in PlayerTransfers.addOrRemoveItem: "+e);
		}
	}

	public void sendTargetValues(Being other) {
		addTransferData(new TDTargetValues(player,other));
	}

	public void newMaskData(Being other,MaskData maskData) {
		addTransferData(new TDNewMaskData(other,maskData));
	}

	public void newTextColor(Being other,int color) {
		addTransferData(new TDNewTextColor(other,color));
	}

	public void weather(int type) {
		addTransferData(new TDInteger((byte)39,type));
	}

	public void lightRangeChanged(int runId,int newRange) {
		addTransferData(new TDLightRangeChanged(runId,newRange));
	}

	public void audioBackgroundActive(boolean active) {
		addTransferData(new TDBoolean((byte)64,active));
	}

	public void noticeAttack(Being attacker,Being target) {
		addTransferData(new TDNoticeAttack(attacker,target));
	}

	public void moveTarget(int x,int y) {
		addTransferData(new TDMoveTarget(x,y));
	}

	public void effect(Being being,int frontImageId,int backImageId) {
		addTransferData(new TDEffect(being,frontImageId,backImageId));
	}

	public void addItemContainer(int id,Item item) {
		addTransferData(new TDContainerAdd(id,item));
	}
	public void removeItemContainer(int id,int itemRunId) {
		addTransferData(new TDContainerRemove(id,itemRunId));
	}

	void addTransferData(Object obj) {
		// Locks the Vector itself, the same monitor that copyTransferData uses, so an append never
		// lands between the clone and the clear.
		synchronized(transferData) {
			transferData.addElement(obj);
		}
	}

	Vector copyTransferData() {
		synchronized(transferData) {
			// Clone and clear happen under one lock. The caller gets every entry queued so far,
			// and anything added afterwards stays for the next call. With an empty queue the
			// result is an empty Vector.
			Vector v = (Vector)transferData.clone();
			transferData.setSize(0);
			return v;
		}
	}

	PlayerTransfers(Player player) {
		this.player = player;
	}

}
