package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Player;

/**
 * Goes through the net as "boolean" with a code
 */
class TDBoolean extends TransferData {

  /**
   * code gives the value its meaning. The same class carries different flags under different
   * codes.
   */
  private boolean bool;
  private byte code;

  /**
   * Sends my <code>bool</code> through the net.
   * @param dis
   * @param dos
   * @throws IOException
   */
  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    // Wire format: the code line, then a single byte for the boolean.
    Protocol.sendLine(dos,code,false);
    dos.writeBoolean(bool);
  }

  /**
   * Do nothing.
   * @param transfers
   * @param conn
   * @param player
   * @param server
   * @return true
   */
  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    return true;
  }

  /**
   * Just sets my <code>code</code> and <code>bool</code>.
   * @param code
   * @param bool
   */
  TDBoolean(byte code,boolean bool) {
    this.code = code;
    this.bool = bool;
  }

}
