package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Being;

/**
 * Goes through the net as "text colour of a being" (38): int runId, RGB.
 */
class TDNewTextColor extends TransferData {

  private int runId,color;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)38,false);
    dos.writeInt(runId);
    dos.writeInt(color);
  }

  TDNewTextColor(Being other,int color) {
    this.runId = other.getRunId();
    this.color = color;
  }

}
