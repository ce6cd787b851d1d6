package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Being;

/**
 * Goes through the net as "chat message" (24): int speaker's run id, UTF speaker's name, UTF text,
 * boolean private, UTF channel ("" for none).
 */
class TDChatMessageToPlayer extends TransferData {

  private int runId;
  private String name,msg,channel;
  private boolean privat;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)24,false);
    dos.writeInt(runId);
    dos.writeUTF(name);
    dos.writeUTF(msg);
    dos.writeBoolean(privat);
    dos.writeUTF(channel);
  }

  TDChatMessageToPlayer(Being being,String msg,boolean privat,String channel) {
    this.runId = being.getRunId();
    this.name = being.getClientName(true,false);
    this.msg = msg;
    this.privat = privat;
    this.channel = (channel==null ? "" : channel);
  }

}
