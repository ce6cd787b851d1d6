package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "skip" (35): int how many batches the data connection holds back.
 */
class TDSkip extends TransferData {

  private int skip;
  private PlayerDataConnection dataConn;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    dataConn.setSkip(skip);
    return true;
  }

  TDSkip(DataInputStream dis,PlayerDataConnection dataConn) throws IOException {
    skip = dis.readInt();
    this.dataConn = dataConn;
  }

}
