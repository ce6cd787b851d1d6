/*
 * Carries the player's own position to the client: the constructor stores four values, and
 * transmit writes them after code 20 in field order.
 */
package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;

/**
 * Goes through the net as "own position" (20): int x, y, z, orientation.
 */
class TDSelfPosition extends TransferData {

  private int x,y,z,orientation;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    // false leaves the flush to the batch this message goes out in.
    Protocol.sendLine(dos,(byte)20,false);
    dos.writeInt(x);
    dos.writeInt(y);
    dos.writeInt(z);
    dos.writeInt(orientation);
  }

  TDSelfPosition(int x,int y,int z,int orientation) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.orientation = orientation;
  }

}
