package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "drag and drop an item" (31): int from kind, from x, from y, item run id,
 * to kind, to x, to y. A kind is 0 the map (x,y a cell), 1 the inventory (x,y unused) or
 * 2 the equipment (x the slot).
 */
class TDDragNDrop extends TransferData {

  private int fromKind,fromX,fromY,runId,toKind,toX,toY;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    player.moveItem(fromKind,fromX,fromY,runId,toKind,toX,toY);
    return true;
  }

  TDDragNDrop(DataInputStream dis) throws IOException {
    fromKind = dis.readInt();
    fromX = dis.readInt();
    fromY = dis.readInt();
    runId = dis.readInt();
    toKind = dis.readInt();
    toX = dis.readInt();
    toY = dis.readInt();
  }

}
