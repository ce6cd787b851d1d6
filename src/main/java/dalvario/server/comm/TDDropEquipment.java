/*
 * Reads the slot number off the stream when built, then process hands it to the player's
 * dropEquipment.
 */
package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "drop equipment" (29): int slot.
 */
class TDDropEquipment extends TransferData {

  private int slot;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    player.dropEquipment(slot);
    return true;
  }

  TDDropEquipment(DataInputStream dis) throws IOException {
    // Reads only one int, leaving the stream at whatever follows.
    slot = dis.readInt();
  }

}
