package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "upload a map file" (68): UTF file name, int length, the bytes.
 */
class TDUploadMap extends TransferData {

  private Server server;
  private Player player;
  private String name;
  private byte[] data;

  TDUploadMap(Server server,DataInputStream dis,Player player) throws IOException {
    this.server = server;
    this.player = player;
    name = dis.readUTF();
    data = new byte[dis.readInt()];
    dis.readFully(data);
  }

}
