package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Client command "drop an inventory item" (81): int item run id.
 */
class TDDropItem extends TransferData {

  private int runId;

  TDDropItem(DataInputStream dis) throws IOException {
    runId = dis.readInt();
  }

}
