package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "take an item from the map" (30): int x, y, item run id.
 */
class TDTakeItemFromMap extends TransferData {

  private int x,y,runId;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    player.moveItem(Player.MAP,x,y,runId,Player.INV,0,0);
    return true;
  }

  TDTakeItemFromMap(DataInputStream dis) throws IOException {
    x = dis.readInt();
    y = dis.readInt();
    runId = dis.readInt();
  }

}
