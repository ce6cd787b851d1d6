/*
 * Snapshots another being's run id and current and maximum hit points when the element is built,
 * and writes them under code 27 on transmit.
 */
package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Being;
import dalvario.world.Player;

/**
 * Goes through the net as "target's values" (27): int runId, hp, max hp.
 */
class TDTargetValues extends TransferData {

  private int runId,hp,maxHp;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)27,false);
    dos.writeInt(runId);
    dos.writeInt(hp);
    dos.writeInt(maxHp);
  }

  /**
   * The values are copied here, so the client gets them as they were when the element was made,
   * not when it is sent.
   */
  TDTargetValues(Player player,Being other) {
    this.runId = other.getRunId();
    this.hp = other.getHp();
    this.maxHp = other.getMaxHp();
  }

}
