/*
 * Carries one item to be shown at a map position. The constructor serializes the item into a byte
 * buffer at once, so serialization errors appear when the entry is created. process does nothing
 * and returns true, and transmit writes the code, x, y, the buffer's length and then its bytes.
 */
package dalvario.server.comm;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Item;
import dalvario.world.Player;

class TDAddItem extends TransferData {

  private int x,y;
  private ByteArrayOutputStream bos;

  /**
   * on server side
   */
  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    return true;
  }

  /**
   * Sends the position and the serialized item through the net.
   */
  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)34,false);
    dos.writeInt(x);
    dos.writeInt(y);
    // The length prefix tells the reader how many item bytes follow.
    dos.writeInt(bos.size());
    bos.writeTo(dos);
  }

  /**
   * on server, constructor
   */
  TDAddItem(int x,int y,Item item,int runId,int imgIdFloor,int imgIdInv) throws IOException {
    this.x = x;
    this.y = y;
    bos = new ByteArrayOutputStream();
    item.saveForClient(new DataOutputStream(bos),runId,imgIdFloor,imgIdInv);
  }

}
