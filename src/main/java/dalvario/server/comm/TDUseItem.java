package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "use an item": 42 from the inventory, 43 an equipped one; int item run id.
 */
class TDUseItem extends TransferData {

  private int runId;
  private boolean equipped;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    player.useItem(runId,equipped);
    return true;
  }

  TDUseItem(DataInputStream dis,boolean equipped) throws IOException {
    runId = dis.readInt();
    this.equipped = equipped;
  }

}
