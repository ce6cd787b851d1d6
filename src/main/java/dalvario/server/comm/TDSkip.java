package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Client command "skip" (35): int how many batches the data connection holds back.
 */
class TDSkip extends TransferData {

  private int skip;
  private PlayerDataConnection dataConn;

  TDSkip(DataInputStream dis,PlayerDataConnection dataConn) throws IOException {
    skip = dis.readInt();
    this.dataConn = dataConn;
  }

}
