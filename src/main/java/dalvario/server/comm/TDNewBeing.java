package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Being;

/**
 * Goes through the net as "new being" (14), then the being as Being.saveForClient writes it
 * (what the client display's ClientBeing(DataInputStream) reads).
 */
class TDNewBeing extends TransferData {

  private Being being;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)14,false);
    being.saveForClient(dos);
  }

  TDNewBeing(Being being) {
    this.being = being;
  }

}
