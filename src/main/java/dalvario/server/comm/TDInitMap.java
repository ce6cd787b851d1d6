package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Map;

/**
 * Goes through the net as "new map" (19): int width, height, base light, UTF name
 * (what the client display's MapCache.init takes).
 */
class TDInitMap extends TransferData {

  private Map map;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)19,false);
    dos.writeInt(map.getWidth());
    dos.writeInt(map.getHeight());
    dos.writeInt(map.getBaseLight());
    dos.writeUTF(map.getName());
  }

  TDInitMap(Map map) {
    this.map = map;
  }

}
