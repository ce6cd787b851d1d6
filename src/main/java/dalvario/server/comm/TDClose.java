package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;

/**
 * Client command "close" (28, no arguments): the player logs out. The server takes it off the
 * world and ends the data connection with it: the last thing sent there is the code 28.
 */
class TDClose extends TransferData {

  /**
   * Sends the code 28 through the data connection.
   */
  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)28,false);
  }

  /**
   * @param dos the control connection's stream (nothing more is sent there)
   */
  TDClose(DataOutputStream dos) {
  }

}
