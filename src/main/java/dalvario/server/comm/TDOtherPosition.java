package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;

/**
 * Goes through the net as "other being's position" (15): int runId, x, y, z, orientation.
 */
class TDOtherPosition extends TransferData {

  private int runId,x,y,z,orientation;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)15,false);
    dos.writeInt(runId);
    dos.writeInt(x);
    dos.writeInt(y);
    dos.writeInt(z);
    dos.writeInt(orientation);
  }

  TDOtherPosition(int runId,int x,int y,int z,int orientation) {
    this.runId = runId;
    this.x = x;
    this.y = y;
    this.z = z;
    this.orientation = orientation;
  }

}
