/*
 * Parses the sample cells.def into a table of tile descriptions keyed by Integer id and checks
 * their heights and flags. One tile appears only while the system property season is winter. A
 * second test checks the message for a line with malformed coordinates.
 */
package dalvario.world.cellparser;

import static org.junit.Assert.*;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.Hashtable;

import org.junit.Test;

/**
 * The cell definition file: the sample world's tiles as the parser builds them, and its errors.
 */
public class CellParserTest {

  @Test
  public void sample() throws Exception {
    Hashtable tiles = (Hashtable) new CellParser(new BufferedInputStream(
      new FileInputStream("sample/cells.def"))).parse().value;
    // 6 stands in a section whose condition does not hold
    assertEquals(9, tiles.size());
    assertNull(tiles.get(new Integer(6)));
    TileDescr grass = (TileDescr) tiles.get(new Integer(1));
    assertEquals(0, grass.height);
    assertEquals(0, grass.flags);
    // MASK, offsets and a height
    TileDescr wall = (TileDescr) tiles.get(new Integer(10));
    assertEquals(2, wall.height);
    assertEquals(0x01, wall.flags);
    assertEquals(0x20, ((TileDescr) tiles.get(new Integer(20))).flags);
    assertEquals(3, ((TileDescr) tiles.get(new Integer(12))).height);
    // The property is cleared in finally, so no other test sees it.
    System.setProperty("season", "winter");
    try {
      tiles = (Hashtable) new CellParser(new BufferedInputStream(
        new FileInputStream("sample/cells.def"))).parse().value;
      assertNotNull(tiles.get(new Integer(6)));
    } finally {
      System.clearProperty("season");
    }
  }

  @Test
  public void badCoordinates() throws Exception {
    // The first line is valid; the @ after the second line's coordinates makes parse throw.
    String src = "FILE \"a.png\" 0,0,64,32 1 - \"ok\"\nFILE \"a.png\" 0,0,64,32 @ 2 - \"bad\"\n";
    try {
      new CellParser(new BufferedInputStream(new ByteArrayInputStream(src.getBytes()))).parse();
      fail("parsed");
    } catch (RuntimeException e) {
      assertEquals("Expected coordinates x,y,w,h[,offx,offy][:h3d]", e.getMessage());
    }
  }
}
