package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.misc.Tools;
import dalvario.world.Player;

/**
 * Goes through the net as "chat message", processed by a player.
 * Sorry for the name mismatch.
 */
class TDChatMessageFromPlayer extends TransferData {

  private String msg;

  /**
   * Passes the message to player.sayMagic().
   */
  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    // Exceptions from sayMagic are printed and swallowed. The method always returns false, so the
    // message is always flagged invalid.
    try {
			player.sayMagic(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Reads a line from the net and stores the modified version in <code>msg</code>.
   * @param dis
   * @throws IOException
   */
  TDChatMessageFromPlayer(DataInputStream dis) throws IOException {
    msg = dis.readLine();
    // Every "<br>" becomes "<br_" before the text is stored, so the tag never reaches sayMagic
    // intact.
    msg = Tools.replaceStr(msg,"<br>","<br_");
  }

}
