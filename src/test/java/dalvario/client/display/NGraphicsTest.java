/*
 * Checks that NGraphics.move shifts the pixels of the native buffer by the given offset and that
 * moving back restores them; a red tile is drawn first, so the buffer is not blank.
 */
package dalvario.client.display;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * NGraphics on its native path (the Java stand-in of the native library).
 */
public class NGraphicsTest
{
  static int[] pixels(BufferedImage img)
  { return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
  }

  @Test public void moveShiftsTheBuffer()
  { NGraphics ng=NGraphics.createNative(100, 50);
    new CellImage("t", 0, Color.red, 6).drawIso(ng, 20, 10, 8, 0, 0, true);
    BufferedImage img=(BufferedImage)ng.image;
    int[] before=pixels(img);
    // Row 22, column 52 of the 100-wide buffer lies inside the drawn tile.
    assertEquals(Color.red.getRGB(), before[22*100+52]);

    ng.move(7, 3);
    int[] after=pixels(img);
    for(int y=3;y<50;y++)
      for(int x=7;x<100;x++)
        assertEquals(before[(y-3)*100+x-7], after[y*100+x]);

    ng.move(-7, -3);
    int[] back=pixels(img);
    // Only the 93x47 region that both moves kept is compared.
    for(int y=0;y<47;y++)
      for(int x=0;x<93;x++)
        assertEquals(after[(y+3)*100+x+7], back[y*100+x]);
  }
}
