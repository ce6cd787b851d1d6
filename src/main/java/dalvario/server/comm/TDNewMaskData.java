package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Being;
import dalvario.world.MaskData;

/**
 * Goes through the net as "mask colours of a being" (33): int runId, MaskData.
 */
class TDNewMaskData extends TransferData {

  private int runId;
  private MaskData maskData;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)33,false);
    dos.writeInt(runId);
    maskData.save(dos);
  }

  TDNewMaskData(Being other,MaskData maskData) {
    this.runId = other.getRunId();
    this.maskData = maskData;
  }

}
