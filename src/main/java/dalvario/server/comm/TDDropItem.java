/*
 * Drops an inventory item on the player's own cell through moveItem, inventory to map.
 */
package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "drop an inventory item" (81): int item run id.
 */
class TDDropItem extends TransferData {

  private int runId;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    // The inventory takes no coordinates, so 0,0 fills the from x and y.
    player.moveItem(Player.INV,0,0,runId,Player.MAP,player.getX(),player.getY());
    return true;
  }

  TDDropItem(DataInputStream dis) throws IOException {
    runId = dis.readInt();
  }

}
