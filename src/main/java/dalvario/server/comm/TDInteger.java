package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;

/**
 * Goes through the net as one int with a code (25 remove being: run id; 39 weather: type).
 */
class TDInteger extends TransferData {

  private byte code;
  private int value;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,code,false);
    dos.writeInt(value);
  }

  TDInteger(byte code,int value) {
    this.code = code;
    this.value = value;
  }
}
