package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dalvario.misc.Protocol;
import dalvario.world.Map;
import dalvario.world.Player;

/**
 * Goes through the net as "map slice" (21), then as the client display's MapCache.loadMap reads
 * it: boolean true, int x, y, w, h, the w*h cells row by row (Map.saveCell), boolean false.
 */
class TDMapSlice extends TransferData {

  private Map map;
  private int x,y,w,h;

  public void transmit(DataInputStream dis,DataOutputStream dos) throws IOException {
    Protocol.sendLine(dos,(byte)21,false);
    dos.writeBoolean(true);
    dos.writeInt(x);
    dos.writeInt(y);
    dos.writeInt(w);
    dos.writeInt(h);
    for (int yy=y;yy<y+h;yy++) {
      for (int xx=x;xx<x+w;xx++) {
        map.saveCell(dos,xx,yy);
      }
    }
    dos.writeBoolean(false);
  }

  TDMapSlice(Map map,int x,int y,int w,int h,Player player) {
    this.map = map;
    this.x = x;
    this.y = y;
    this.w = w;
    this.h = h;
  }

}
