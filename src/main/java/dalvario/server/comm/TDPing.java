package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;

/**
 * Client command "ping" (83): long the client's time. Answered in the same batch on the data
 * connection: 83 and the same long.
 */
class TDPing extends TransferData {

  private long time;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)83,false);
    dos.writeLong(time);
  }

  TDPing(DataInputStream dis) throws IOException {
    time = dis.readLong();
  }

}
