/*
 * Runs assorted client commands against one server started for the class on a fresh copy of the
 * sample world. Ida watches what other players' commands broadcast. Each test logs in its own
 * character through TestClient and reads that character's or Ida's stream up to the first message
 * with a given prefix. Order inside a test matters; tests share only the server and Ida.
 */
package dalvario.server;

import static org.junit.Assert.*;

import java.net.SocketTimeoutException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Colours (82, 37), ping (83), skip (35), a map upload without an upload dir (68) and static
 * map updates (85).
 */
public class MiscCommandTest
{
  /** stands at the start and sees what happens there */
  static TestClient ida;

  @BeforeClass public static void start() throws Exception
  { TestClient.copyWorld();
    TestClient.start();
    ida=TestClient.create("Ida", "pw");
    // Reading up to 64 drains Ida's entry messages, so later waits start after them.
    ida.waitFor("64 ");
  }

  @AfterClass public static void stop() throws Exception
  { TestClient.stop();
  }

  @Test public void coloursAreSeen() throws Exception
  { TestClient c=TestClient.create("Cora", "pw");
    // Ida must see Cora arrive before the colour change, so the 38 read next is about Cora.
    ida.waitFor("14 "+c.runId);
    c.send(82, new int[] { 0xff0000 });
    // The int is concatenated in decimal, so 0xff0000 shows as 16711680.
    assertEquals("38 "+c.runId+" "+0xff0000, ida.waitFor("38 "));
    c.send(37, new int[] { 1, 2, 3, 0xabc });
    assertEquals("33 "+c.runId+" 1,2,3,abc", ida.waitFor("33 "));
  }

  @Test public void pingIsAnswered() throws Exception
  { TestClient c=TestClient.create("Pia", "pw");
    c.send(83, new int[] { 0, 1234 });
    // TestClient reads the 83 reply as a long; the two ints sent are its high and low halves, so 0
    // and 1234 read as 1234.
    assertEquals("83 1234", c.waitFor("83 "));
  }

  @Test public void skipHoldsBatchesBack() throws Exception
  { TestClient c=TestClient.create("Sid", "pw");
    c.waitFor("64 ");
    c.send(35, new int[] { 1000 });
    c.say("held");
    c.data.setSoTimeout(1000);
    try
    { for(;;) assertFalse(c.next().startsWith("24 "));
    }
    catch(SocketTimeoutException e) { }
    c.data.setSoTimeout(5000);
    c.send(35, new int[] { 0 });
    assertEquals("24 "+c.runId+" Sid: held false ", c.waitFor("24 "));
  }

  @Test public void uploadRefusedWithoutDir() throws Exception
  { TestClient c=TestClient.create("Ulf", "pw");
    c.upload("new.map", "size 1 1\n");
    assertEquals("22 0 0 This server takes no map uploads.", c.waitFor("22 0 0 This"));
  }

  @Test public void mapChangedByAdminOnly() throws Exception
  { TestClient u=TestClient.create("Ute", "pw");
    u.send(85, new int[] { 1, 5, 5, 2, 2, 10 });
    assertEquals("22 0 0 Only an admin may change the map.", u.waitFor("22 0 0 Only"));
    TestClient a=new TestClient();
    assertEquals(0, a.login("Admin", "admin", false, false, 49));
    a.send(85, new int[] { 1, 5, 5, 2, 2, 10 });
    ida.waitFor("21");
    // Ida's MapCache took the 21 piece, and cell 5,5 now carries flag 0x01.
    assertEquals(0x01, ida.map.getCell(5, 5, false).getFlags());
  }
}
