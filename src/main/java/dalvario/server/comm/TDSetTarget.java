package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "set target" (40): int run id of the being.
 */
class TDSetTarget extends TransferData {

  private int runId;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    player.setTarget(runId);
    return true;
  }

  TDSetTarget(DataInputStream dis) throws IOException {
    runId = dis.readInt();
  }

}
