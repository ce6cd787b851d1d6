package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Item;

/**
 * Goes through the net as "item put into a container" (49): int container id, then the item as
 * Item.saveForClient writes it.
 */
class TDContainerAdd extends TransferData {

  private int id;
  private Item item;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)49,false);
    dos.writeInt(id);
    item.saveForClient(dos,item.getRunId(),item.getType().imgFloor,item.getType().imgInv);
  }

  TDContainerAdd(int id,Item item) {
    this.id = id;
    this.item = item;
  }

}
