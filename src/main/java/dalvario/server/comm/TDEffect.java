package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Being;

/**
 * Goes through the net as "effect on a being" (48): int runId, front image id, back image id.
 */
class TDEffect extends TransferData {

  private int runId,front,back;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)48,false);
    dos.writeInt(runId);
    dos.writeInt(front);
    dos.writeInt(back);
  }

  TDEffect(Being being,int front,int back) {
    this.runId = being.getRunId();
    this.front = front;
    this.back = back;
  }

}
