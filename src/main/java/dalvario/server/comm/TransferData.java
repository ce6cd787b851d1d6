package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * One element of a player's batch. A client command reads its arguments in its constructor and
 * acts in process(); a server message writes its code and payload in transmit(). Each tick a
 * batch is processed, then sent (client commands too: their transmit writes nothing unless
 * they answer).
 */
abstract class TransferData {

  /** set when process() returned false: the element is not transmitted */
  boolean invalid = false;

  /**
   * on server side, in the tick. Returns false when the element is not to be transmitted.
   */
  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    return true;
  }

  /**
   * on the data connection: writes the element
   */
  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
  }

}
