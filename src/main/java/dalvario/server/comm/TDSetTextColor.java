/*
 * Reads a text colour int from the client and sets it on the player in the tick.
 */
package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "text colour" (82): int RGB.
 */
class TDSetTextColor extends TransferData {

  private int color;

  /**
   * Returns true, so the element stays valid; the inherited transmit writes nothing back.
   */
  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    player.setTextColor(color);
    return true;
  }

  TDSetTextColor(DataInputStream dis) throws IOException {
    color = dis.readInt();
  }

}
