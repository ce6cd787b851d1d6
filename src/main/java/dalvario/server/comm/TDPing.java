package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Client command "ping" (83): long the client's time.
 */
class TDPing extends TransferData {

  private long time;

  TDPing(DataInputStream dis) throws IOException {
    time = dis.readLong();
  }

}
