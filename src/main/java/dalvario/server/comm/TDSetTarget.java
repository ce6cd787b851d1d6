package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Client command "set target" (40): int run id of the being.
 */
class TDSetTarget extends TransferData {

  private int runId;

  TDSetTarget(DataInputStream dis) throws IOException {
    runId = dis.readInt();
  }

}
