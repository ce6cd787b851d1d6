/*
 * Feeds MapCache hand-written piece streams and checks which cells it holds afterwards. The tests
 * cover blocks that span pieces, dropping a piece once enough newer ones are loaded, a new init
 * after shutDown, and blocks it refuses. They also check the light levels a being with light sets
 * around it, and items that are added to and removed from one cell. The static helpers block,
 * being and item write the streams, and ClientCellTest uses them as well.
 */
package dalvario.client.display;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

import dalvario.world.MaskData;

/**
 * Map loading into MapCache, its pieces, the light of beings and the items of cells.
 */
public class MapCacheTest
{
  /** one block of w x h cells, each the one tile tile */
  static DataInputStream block(int x, int y, int w, int h, int tile) throws IOException
  { ByteArrayOutputStream bos=new ByteArrayOutputStream();
    DataOutputStream dos=new DataOutputStream(bos);
    // The stream holds exactly one block, with true before it and false after it, and each of its
    // w*h cells is the byte 4 followed by the tile.
    dos.writeBoolean(true);
    dos.writeInt(x); dos.writeInt(y); dos.writeInt(w); dos.writeInt(h);
    for(int t=0;t<w*h;t++)
    { dos.writeByte(4); dos.writeInt(tile);
    }
    dos.writeBoolean(false);
    return new DataInputStream(new ByteArrayInputStream(bos.toByteArray()));
  }

  /** a new being in the layout ClientBeing reads */
  static DataInputStream being(int runId, int x, int y, int z, int img, int light) throws IOException
  { ByteArrayOutputStream bos=new ByteArrayOutputStream();
    DataOutputStream dos=new DataOutputStream(bos);
    // The fields follow the order ClientBeing reads them; the tests vary only the position, image
    // and light.
    dos.writeInt(runId); dos.writeUTF("b"+runId); dos.writeInt(x); dos.writeInt(y); dos.writeInt(z);
    dos.writeInt(0); dos.writeInt(img); dos.writeBoolean(true); dos.writeInt(0);
    new MaskData().save(dos);
    dos.writeInt(light);
    return new DataInputStream(new ByteArrayInputStream(bos.toByteArray()));
  }

  /** an item in the layout ClientItemImpl reads */
  static void item(DataOutputStream dos, int runId, int img, int z) throws IOException
  { dos.writeInt(runId); dos.writeInt(img); dos.writeInt(img+1); dos.writeInt(z); dos.writeUTF("i"+runId);
  }

  @Test public void loadsAcrossPiecesAndEvictsTheOldest() throws Exception
  { CellImages.inst().put(1, new CellImage("one", 0, Color.red, 0));
    MapCache map=new MapCache();
    Overview ov=new Overview();
    // The comment below places columns 62..65 in pieces 0 and 1, so a piece is 64 columns wide and
    // these 704 columns hold pieces 0 to 10.
    map.init(64*11, 2, 4, ov, "t");
    map.mapPiece(block(62, 0, 4, 2, 1), ov);      // pieces 0 and 1
    assertEquals("one", map.getCell(62, 1).getLookAtString());
    assertEquals("one", map.getCell(65, 1).getLookAtString());
    assertEquals(Color.red.getRGB(), ov.image.getRGB(65, 1));
    // Column 66 is in piece 1, but no block covered it, so it stays empty.
    assertNull(map.getCell(66, 0));

    // Nine more one-cell pieces make eleven in all; after them piece 0 is gone while pieces 1 and
    // 10 remain, so the cache keeps ten pieces.
    for(int p=2;p<=10;p++)                          // the eleventh piece takes piece 0's place
      map.mapPiece(block(64*p, 0, 1, 1, 1), ov);
    assertNull(map.getCell(62, 0));
    assertNotNull(map.getCell(65, 0));
    assertNotNull(map.getCell(640, 0));
  }

  @Test public void loadsABiggerMapAfterShutDown() throws Exception
  { CellImages.inst().put(1, new CellImage("one", 0, Color.red, 0));
    MapCache map=new MapCache();
    Overview ov=new Overview();
    map.init(10, 10, 4, ov, "a");
    map.mapPiece(block(0, 0, 2, 2, 1), ov);
    map.shutDown();
    // After shutDown a new init must accept a bigger map; (191,66) lies outside the old 10x10
    // bounds.
    map.init(200, 70, 4, ov, "b");
    map.mapPiece(block(190, 65, 2, 2, 1), ov);
    assertEquals("one", map.getCell(191, 66).getLookAtString());
    // Nothing from the first map carries over to (0,0).
    assertNull(map.getCell(0, 0));
    // items of a piece that is not cached come with its map data
    ByteArrayOutputStream bos=new ByteArrayOutputStream();
    item(new DataOutputStream(bos), 100, 1, 0);
    // Adding and removing an item in piece 0, which this map has not loaded, must not throw.
    map.addItem(0, 0, (ClientItemImpl)ItemManager.inst().addItem(0, 0, new DataInputStream(new ByteArrayInputStream(bos.toByteArray())), false));
    map.removeItem(0, 0, 100);
    // A third, larger init straight on the running map must work as well.
    map.init(300, 140, 4, ov, "c");                 // bigger again, without shutDown
    map.mapPiece(block(290, 130, 2, 2, 1), ov);
    assertEquals("one", map.getCell(291, 131).getLookAtString());
  }

  @Test public void refusesBlocksOutOfRange() throws Exception
  { MapCache map=new MapCache();
    Overview ov=new Overview();
    map.init(10, 10, 4, ov, "t");
    // Each row is x, y, w, h: the first reaches column 10 of a 10-wide map, the second makes x+w
    // overflow int, and the third has zero width.
    int[][] bad={ {8, 0, 3, 1}, {Integer.MAX_VALUE, 0, 2, 1}, {0, 0, 0, 1} };
    for(int t=0;t<bad.length;t++)
      try
      { map.mapPiece(block(bad[t][0], bad[t][1], bad[t][2], bad[t][3], 1), ov);
        fail("block "+t+" loaded");
      } catch(RuntimeException e) {}
    // The first bad block lies partly inside the map, yet it left no cell behind.
    assertNull(map.getCell(9, 0));
  }

  static int sum(int[][] levels)
  { int s=0;
    for(int y=0;y<levels.length;y++)
      for(int x=0;x<levels[y].length;x++)
        s+=levels[y][x];
    return s;
  }

  @Test public void litBeingSetsLightLevels() throws Exception
  { MapCache map=new MapCache();
    map.init(10, 10, 4, new Overview(), "t");
    Beings beings=new Beings();
    UpdateableMap um=map.getUpdateableMap();
    um.newBeing(null, beings, being(1, 5, 5, 0, 0, 0));
    // A being with light 0 lights no cell.
    assertEquals(0, sum(um.getLightLevels()));

    um.newBeing(null, beings, being(2, 5, 5, 0, 0, 3));
    int[][] l=um.getLightLevels();
    // 29 is the number of cells with dx²+dy² ≤ 9 around (5,5); (5,8), at 9, is inside, and (6,8),
    // at 3²+1² = 10, falls just outside.
    assertEquals(29, sum(l));
    assertEquals(1, l[5][5]);
    assertEquals(1, l[5][8]);
    assertEquals(0, l[6][8]);

    // l is read again without a new getLightLevels call, so the array is updated in place; at
    // (0,0) only the quarter with dx,dy ≥ 0 remains, 4+3+3+1 = 11 cells.
    um.setOtherPosition(beings, 2, 0, 0, 0, 0);     // clipped at the corner
    assertEquals(11, sum(l));
    assertEquals(0, l[5][5]);
    assertEquals(1, l[0][3]);

    // Removing the being clears its light and its entry in beings.
    um.removeBeing(beings, 2);
    assertEquals(0, sum(l));
    assertFalse(beings.containsKey(2));
  }

  @Test public void itemsAddAndRemoveInACell() throws Exception
  { ByteArrayOutputStream bos=new ByteArrayOutputStream();
    DataOutputStream dos=new DataOutputStream(bos);
    dos.writeBoolean(true);
    // One 1x1 block at (2,3) whose cell, with byte 2, carries item 100 with image 40 at z 7.
    dos.writeInt(2); dos.writeInt(3); dos.writeInt(1); dos.writeInt(1);
    dos.writeByte(2);
    dos.writeInt(0); dos.writeInt(1);
    item(dos, 100, 40, 7);
    dos.writeBoolean(false);
    CellImage coin=new CellImage("coin", 0, Color.yellow, 0);
    CellImages.inst().put(40, coin);
    MapCache map=new MapCache();
    Overview ov=new Overview();
    map.init(10, 10, 4, ov, "t");
    map.mapPiece(new DataInputStream(new ByteArrayInputStream(bos.toByteArray())), ov);
    ClientCell c=map.getCell(2, 3);
    ClientItemImpl i=c.getTopItem();
    assertEquals(100, i.getId());
    assertEquals(7, i.getZ());
    // item writes img as the first image, so the floor image is the coin put at 40.
    assertSame(coin, i.getImgFloor());
    assertEquals("i100 at 2,3", c.getLookAtString());

    // reset empties bos while dos keeps writing into it, so the next stream holds only item 101.
    bos.reset();
    item(dos, 101, 40, 0);
    ClientItemImpl j=(ClientItemImpl)ItemManager.inst().addItem(2, 3, new DataInputStream(new ByteArrayInputStream(bos.toByteArray())), false);
    // The item added last is on top; removing it shows item 100 again, and removing that as well
    // leaves none.
    map.addItem(2, 3, j);
    assertSame(j, c.getTopItem());
    map.removeItem(2, 3, 101);
    assertSame(i, c.getTopItem());
    map.removeItem(2, 3, 100);
    assertNull(c.getTopItem());
  }
}
