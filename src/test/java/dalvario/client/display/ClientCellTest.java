/*
 * Tests how ClientCell paints one cell. Images registered in CellImages are Rec objects, which log
 * each draw as name@height into drawn instead of painting, so the test can compare the order and
 * height of every draw. The first test builds a cell from a hand-written stream holding one item
 * and four tiles, adds a being with a front and back effect, and paints it below and above the
 * roof. The second test checks that a roof tile sent later through MapCache.mapPiece changes the
 * roof height.
 */
package dalvario.client.display;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * The order ClientCell paints tiles, items and beings in, and its roof height.
 */
public class ClientCellTest
{
  /**
   * Every Rec shares this vector, so the test clears it before each paint and it then holds the
   * draws of that one call only.
   */
  static Vector drawn=new Vector();

  /** notes each draw as name@height */
  static class Rec extends CellImage
  { Rec(String name, int flags, int height3d) { super(name, flags, Color.white, height3d); }
    public void drawIso(NGraphics ng, int x, int y, int lightLevel, int h, int frameOffset, boolean trans)
    { drawn.addElement(name+"@"+h);
    }
  }

  @Test public void paintsInHeightOrderBelowTheRoof() throws Exception
  { CellImages imgs=CellImages.inst();
    imgs.put(11, new Rec("floor", 0, 0));
    imgs.put(12, new Rec("wall", 0, 10));
    imgs.put(13, new Rec("upper", 0, 0));
    // The roof is the only tile with flag 0x20, the flag the second test also gives its roof, and
    // getRoofHeight below returns the 40 packed with it.
    imgs.put(14, new Rec("roof", 0x20, 0));
    imgs.put(15, new Rec("coin", 0, 0));
    imgs.put(16, new Rec("being", 0, 0));
    imgs.put(17, new Rec("front", 0, 0));
    imgs.put(18, new Rec("back", 0, 0));

    ByteArrayOutputStream bos=new ByteArrayOutputStream();
    DataOutputStream dos=new DataOutputStream(bos);
    dos.writeByte(2|4|8);
    dos.writeInt(0); dos.writeInt(1);
    MapCacheTest.item(dos, 100, 15, 20);
    dos.writeInt(4);
    // Each int packs the image id into the low 16 bits and a height above them, so 13|(20<<16)
    // draws upper at 20 and 14|(40<<16) gives the roof height 40.
    dos.writeInt(11); dos.writeInt(12); dos.writeInt(13|(20<<16)); dos.writeInt(14|(40<<16));
    ClientCell c=new ClientCell(new DataInputStream(new ByteArrayInputStream(bos.toByteArray())), 0, 0, null);
    ClientBeing b=new ClientBeing(MapCacheTest.being(1, 0, 0, 0, 16, 0));
    b.addEffect(imgs.getImg(17), imgs.getImg(18));
    c.insertBeing(b);

    assertEquals(40, c.getRoofHeight(0));
    // Asked from the roof's own height of 40, the cell reports no roof: Integer.MAX_VALUE.
    assertEquals(Integer.MAX_VALUE, c.getRoofHeight(40));
    assertTrue(c.infoString().contains("items:  [i100]"));
    drawn.clear();
    // With 40 as the limit the roof is left out, the being is drawn between its back and front
    // effects, the wall is drawn at 0 although its height3d is 10, and the item, written with z
    // 20, comes after the tiles at 20.
    c.paint(null, 0, 0, 4, 40, null);
    assertEquals("[floor@0, back@0, being@0, front@0, wall@0, upper@20, coin@20]", drawn.toString());
    drawn.clear();
    // With no limit the roof is painted too, as the last draw.
    c.paint(null, 0, 0, 4, Integer.MAX_VALUE, null);
    assertEquals("roof@40", drawn.lastElement());
  }

  @Test public void roofAddedByAnUpdateCoversTheViewer() throws Exception
  { CellImages.inst().put(21, new CellImage("ground", 0, Color.green, 0));
    CellImages.inst().put(22, new CellImage("roof", 0x20, Color.red, 0));
    MapCache map=new MapCache();
    Overview ov=new Overview();
    map.init(4, 4, 4, ov, "t");
    map.mapPiece(MapCacheTest.block(0, 0, 4, 4, 21), ov);
    assertEquals(Integer.MAX_VALUE, map.getCell(1, 1).getRoofHeight(0));
    map.mapPiece(MapCacheTest.block(1, 1, 1, 1, 22|(40<<16)), ov);
    assertEquals(40, map.getCell(1, 1).getRoofHeight(0));
  }
}
