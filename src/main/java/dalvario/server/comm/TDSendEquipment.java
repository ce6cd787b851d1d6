package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Item;
import dalvario.world.Player;

/**
 * Goes through the net as "equipment slot" (13): int slot, boolean filled, and when filled the
 * item as Item.saveForClient writes it.
 */
class TDSendEquipment extends TransferData {

  private int slot;
  private Item item;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)13,false);
    dos.writeInt(slot);
    dos.writeBoolean(item!=null);
    if (item!=null) {
      item.saveForClient(dos,item.getRunId(),item.getType().imgFloor,item.getType().imgInv);
    }
  }

  TDSendEquipment(Player player,int slot) {
    this.slot = slot;
    this.item = player.getEquipment(slot);
  }

}
