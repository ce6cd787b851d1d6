package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import dalvario.world.Player;

/**
 * Client command "upload a map file" (68): UTF file name, int length, the bytes. The file is
 * written into the server's upload dir (under the last part of its name); without an upload dir
 * it is refused.
 */
class TDUploadMap extends TransferData {

  private String name;
  private byte[] data;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    if (server.getUploadDir()==null) {
      player.noticeServerSaying("This server takes no map uploads.");
      return true;
    }
    File f = new File(server.getUploadDir(),new File(name).getName());
    try {
      Files.write(f.toPath(),data);
      player.noticeServerSaying("Map "+f.getName()+" uploaded.");
    } catch (IOException e) {
      player.noticeServerSaying("Map "+f.getName()+" could not be written: "+e.getMessage());
    }
    return true;
  }

  TDUploadMap(Server server,DataInputStream dis,Player player) throws IOException {
    name = dis.readUTF();
    data = new byte[dis.readInt()];
    dis.readFully(data);
  }

}
