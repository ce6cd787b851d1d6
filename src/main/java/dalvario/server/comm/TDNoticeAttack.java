package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Being;

/**
 * Goes through the net as "attack" (46): int attacker's run id, target's run id.
 */
class TDNoticeAttack extends TransferData {

  private int attacker,target;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)46,false);
    dos.writeInt(attacker);
    dos.writeInt(target);
  }

  TDNoticeAttack(Being attacker,Being target) {
    this.attacker = attacker.getRunId();
    this.target = target.getRunId();
  }

}
