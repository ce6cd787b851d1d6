package dalvario.server.comm;

import dalvario.world.Player;

/**
 * Queued at login (never sent): puts the player on its map, which sends it the map and what is
 * on it.
 */
class TDPutOnStartMap extends TransferData {

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    server.getWorld().putOnMap(player);
    return true;
  }

}
