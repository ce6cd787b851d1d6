package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;

/**
 * Goes through the net as "walk target" (47): int x, y.
 */
class TDMoveTarget extends TransferData {

  private int x,y;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)47,false);
    dos.writeInt(x);
    dos.writeInt(y);
  }

  TDMoveTarget(int x,int y) {
    this.x = x;
    this.y = y;
  }

}
