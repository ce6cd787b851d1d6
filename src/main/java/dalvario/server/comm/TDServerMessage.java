package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;

/**
 * Goes through the net as "server message" (22): int x, y, UTF text; a severe one as
 * "severe server message" (23): UTF text.
 */
class TDServerMessage extends TransferData {

  private String msg;
  private int x,y;
  private boolean severe;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    if (severe) {
      Protocol.sendLine(dos,(byte)23,false);
    } else {
      Protocol.sendLine(dos,(byte)22,false);
      dos.writeInt(x);
      dos.writeInt(y);
    }
    dos.writeUTF(msg);
  }

  TDServerMessage(String msg,int x,int y) {
    this.msg = msg;
    this.x = x;
    this.y = y;
  }

  TDServerMessage(String msg) {
    this.msg = msg;
    this.severe = true;
  }

}
