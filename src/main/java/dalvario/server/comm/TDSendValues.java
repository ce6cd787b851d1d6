package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Player;

/**
 * Goes through the net as "own values" (11): int hp, max hp.
 */
class TDSendValues extends TransferData {

  private int hp,maxHp;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)11,false);
    dos.writeInt(hp);
    dos.writeInt(maxHp);
  }

  TDSendValues(Player player) {
    this.hp = player.getHp();
    this.maxHp = player.getMaxHp();
  }

}
