package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.Player;

/**
 * Client command "static map updates" (85): int count, then per cell int x, y, tile count,
 * the tile ids (bottom to top).
 */
class TDStaticMapUpdates extends TransferData {

  private int[] xs,ys;
  private int[][] tiles;

  public boolean process(PlayerTransfers transfers,PlayerConnection conn,Player player,Server server) {
    player.changeCells(xs,ys,tiles);
    return true;
  }

  TDStaticMapUpdates(DataInputStream dis) throws IOException {
    int n = dis.readInt();
    xs = new int[n];
    ys = new int[n];
    tiles = new int[n][];
    for (int t=0;t<n;t++) {
      xs[t] = dis.readInt();
      ys[t] = dis.readInt();
      tiles[t] = new int[dis.readInt()];
      for (int i=0;i<tiles[t].length;i++) {
        tiles[t][i] = dis.readInt();
      }
    }
  }

}
