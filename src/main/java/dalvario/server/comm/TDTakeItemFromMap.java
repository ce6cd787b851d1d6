package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Client command "take an item from the map" (30): int x, y, item run id.
 */
class TDTakeItemFromMap extends TransferData {

  private int x,y,runId;

  TDTakeItemFromMap(DataInputStream dis) throws IOException {
    x = dis.readInt();
    y = dis.readInt();
    runId = dis.readInt();
  }

}
