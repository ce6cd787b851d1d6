package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "walk to" (18): int x, y. The player walks there a step a tick.
 */
class TDMoveToCoord extends TransferData {

  private int x,y;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    player.moveTo(x,y);
    return true;
  }

  TDMoveToCoord(DataInputStream dis) throws IOException {
    x = dis.readInt();
    y = dis.readInt();
  }

}
