package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Client command "use an item": 42 from the inventory, 43 an equipped one; int item run id.
 */
class TDUseItem extends TransferData {

  private int runId;
  private boolean equipped;

  TDUseItem(DataInputStream dis,boolean equipped) throws IOException {
    runId = dis.readInt();
    this.equipped = equipped;
  }

}
