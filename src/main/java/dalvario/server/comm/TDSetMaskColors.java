/*
 * Reads the mask colours a client sends as a MaskData and, in the tick, gives them to the player;
 * process returns true, so the element stays in the batch.
 */
package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.MaskData;
import dalvario.world.Player;

/**
 * Client command "mask colours" (37): MaskData.
 */
class TDSetMaskColors extends TransferData {

  private MaskData maskData;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    player.setMask(maskData);
    return true;
  }

  TDSetMaskColors(DataInputStream dis) throws IOException {
    maskData = new MaskData(dis);
  }

}
