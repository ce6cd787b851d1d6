package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "move an item on the map" (72): int x, y, item run id, to x, to y.
 */
class TDMoveItem extends TransferData {

  private int x,y,runId,toX,toY;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    player.moveItem(Player.MAP,x,y,runId,Player.MAP,toX,toY);
    return true;
  }

  TDMoveItem(DataInputStream dis) throws IOException {
    x = dis.readInt();
    y = dis.readInt();
    runId = dis.readInt();
    toX = dis.readInt();
    toY = dis.readInt();
  }

}
