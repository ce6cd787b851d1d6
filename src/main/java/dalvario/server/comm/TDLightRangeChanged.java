package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;

/**
 * Goes through the net as "light range changed" (45): int runId, range.
 */
class TDLightRangeChanged extends TransferData {

  private int runId,range;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)45,false);
    dos.writeInt(runId);
    dos.writeInt(range);
  }

  TDLightRangeChanged(int runId,int range) {
    this.runId = runId;
    this.range = range;
  }

}
