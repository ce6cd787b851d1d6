package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Client command "move an item on the map" (72): int x, y, item run id, to x, to y.
 */
class TDMoveItem extends TransferData {

  private int x,y,runId,toX,toY;

  TDMoveItem(DataInputStream dis) throws IOException {
    x = dis.readInt();
    y = dis.readInt();
    runId = dis.readInt();
    toX = dis.readInt();
    toY = dis.readInt();
  }

}
