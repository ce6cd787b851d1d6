/*
 * Holds a tile's height, id and flag bits, with the flags converted from text by
 * Protocol.strToFlags.
 */
package dalvario.world.cellparser;

import dalvario.misc.Protocol;

public class TileDescr {
 public int height;
 public int id;
 public int flags;

 TileDescr(int height,int id, String flagString) {
   this.height=height;
   this.id=id;

   this.flags=Protocol.strToFlags(flagString);
 }
}
