package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;

/**
 * Goes through the net as "item left a container" (50): int container id, item run id.
 */
class TDContainerRemove extends TransferData {

  private int id,itemRunId;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)50,false);
    dos.writeInt(id);
    dos.writeInt(itemRunId);
  }

  TDContainerRemove(int id,int itemRunId) {
    this.id = id;
    this.itemRunId = itemRunId;
  }

}
