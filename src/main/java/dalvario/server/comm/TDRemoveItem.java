package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;

/**
 * Goes through the net as "item removed from the map" (26): int x, y, item run id.
 */
class TDRemoveItem extends TransferData {

  private int x,y,runId;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)26,false);
    dos.writeInt(x);
    dos.writeInt(y);
    dos.writeInt(runId);
  }

  /**
   * Declares IOException like TDAddItem, whose callers catch it for both.
   */
  TDRemoveItem(int x,int y,int runId) throws IOException {
    this.x = x;
    this.y = y;
    this.runId = runId;
  }
}
