package dalvario.client.display;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.DebugGraphics;

import org.junit.Test;

/**
 * Rain fades its drops in after its start and out before its end. The start and end times are
 * set through reflection, so the test need not wait for them.
 */
public class RainTest
{
  /** counts the drops drawn */
  static class Lines extends DebugGraphics
  { int n=0;
    Lines() { super(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).getGraphics()); }
    public void drawLine(int x1, int y1, int x2, int y2) { n++; }
  }

  static void set(Rain r, String field, long value) throws Exception
  { Field f=Rain.class.getDeclaredField(field);
    f.setAccessible(true);
    f.setLong(r, value);
  }

  static int drops(Weather w)
  { Lines g=new Lines();
    assertSame(w, w.draw(g));
    return g.n;
  }

  @Test public void phasesIn() throws Exception
  { Rain r=new Rain(200, 100);
    assertEquals(0, drops(r));
    set(r, "startAt", System.currentTimeMillis()-5000);
    assertEquals(25, drops(r));
    Rain full=new Rain(200, 100);
    set(full, "startAt", System.currentTimeMillis()-20000);
    assertEquals(50, drops(full));
  }

  @Test public void phasesOutAndEnds() throws Exception
  { Rain r=new Rain(200, 100);
    set(r, "startAt", System.currentTimeMillis()-20000);
    r.stop();                                     // ends in 13 s or more, fading for the last 10
    assertEquals(50, drops(r));

    r=new Rain(200, 100);
    set(r, "startAt", System.currentTimeMillis()-20000);
    set(r, "stopAt", System.currentTimeMillis()+2500);
    assertEquals(12, drops(r));
    set(r, "stopAt", System.currentTimeMillis()-1);
    assertNull(r.draw(new Lines()));
  }
}
