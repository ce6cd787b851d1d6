/*
 * Uses one server for the class; eve logs in first and watches the start area. Each test creates
 * its own player, who acts on items placed in the copied world, and checks both its own reply and
 * what eve sees. The tests move items around the shared world, so the coin ends at 1 2 and the
 * torch at 1 1.
 */
package dalvario.server;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Items: taken (30), dropped (81), moved on the map (72), worn by drag and drop (31), dropped
 * from the equipment (29), used (42), and the refusals.
 */
public class ItemTest
{
  /** stands at the start and sees what happens there */
  static TestClient eve;

  @BeforeClass public static void start() throws Exception
  { TestClient.copyWorld();
    TestClient.start();
    eve=TestClient.create("Eve", "pw");
    eve.waitFor("64 ");
  }

  @AfterClass public static void stop() throws Exception
  { TestClient.stop();
  }

  @Test public void takeDropAndMove() throws Exception
  { TestClient c=TestClient.create("Tom", "pw");
    c.waitFor("64 ");
    int coin=TestClient.itemAt(1, 2, "gold coin");
    c.send(30, new int[] { 1, 2, coin });
    assertEquals("49 0 "+coin+" gold coin", c.waitFor("49 "));
    // Taking the coin from 1 2 shows eve a 26 line for that cell; the drop then lands on 1 1.
    eve.waitFor("26 1 2 "+coin);
    c.send(81, new int[] { coin });
    assertEquals("50 0 "+coin, c.waitFor("50 "));
    eve.waitFor("34 1 1 "+coin+" gold coin");
    // The move goes from 1 1 to 1 2, so eve sees 26 for the cell the coin leaves and 34 for the
    // cell it reaches.
    c.send(72, new int[] { 1, 1, coin, 1, 2 });
    eve.waitFor("26 1 1 "+coin);
    eve.waitFor("34 1 2 "+coin+" gold coin");
  }

  @Test public void wearLightAndDropIt() throws Exception
  { TestClient c=TestClient.create("Lux", "pw");
    c.waitFor("64 ");
    int torch=TestClient.itemAt(2, 2, "torch");
    c.send(31, new int[] { 0, 2, 2, torch, 2, 2, 0 });
    assertEquals("13 2 true "+torch+" torch", c.waitFor("13 "));
    eve.waitFor("26 2 2 "+torch);
    // Wearing the torch sets the 45 value of Lux to 3, and dropping it sets it back to 0.
    eve.waitFor("45 "+c.runId+" 3");
    c.send(29, new int[] { 2 });
    assertEquals("13 2 false", c.waitFor("13 "));
    eve.waitFor("45 "+c.runId+" 0");
    eve.waitFor("34 1 1 "+torch+" torch");
  }

  @Test public void useHealingPotion() throws Exception
  { TestClient c=TestClient.create("Hal", "pw");
    c.waitFor("64 ");
    int potion=TestClient.itemAt(2, 1, "healing potion");
    c.send(30, new int[] { 2, 1, potion });
    c.waitFor("49 0 "+potion);
    c.send(42, new int[] { potion });
    String s=c.readUntil("48 "+c.runId+" 50 51");
    // The 11 line comes directly before the 50 line of the used potion.
    assertTrue(s, s.contains("11 20 20\n50 0 "+potion+"\n"));
    eve.waitFor("48 "+c.runId+" 50 51");
  }

  @Test public void refusals() throws Exception
  { TestClient c=TestClient.create("Rex", "pw");
    c.waitFor("64 ");
    c.send(30, new int[] { 1, 2, 999999 });
    assertEquals("22 0 0 There is no such item.", c.waitFor("22 "));
    int sword=TestClient.itemAt(2, 2, "sword");
    c.send(31, new int[] { 0, 2, 2, sword, 2, 2, 0 });
    assertEquals("22 0 0 The sword can't be worn there.", c.waitFor("22 "));
    c.send(72, new int[] { 2, 2, sword, 5, 5 });
    assertEquals("22 0 0 That is out of reach.", c.waitFor("22 "));
    // After both refusals the sword is still at 2 2 with the same id.
    assertEquals(sword, TestClient.itemAt(2, 2, "sword"));
  }
}
