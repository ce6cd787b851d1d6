/*
 * Starts one server for the class with Olga logged in. It checks what a player receives on
 * entering, walking, leaving and logging in a second time, while Olga watches other players'
 * moves. Entry messages end with 64, which most tests wait for before they act.
 */
package dalvario.server;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A player on the map: entering it, walking, logging out, logging in twice.
 */
public class SessionTest
{
  static TestClient olga;

  @BeforeClass public static void start() throws Exception
  { TestClient.copyWorld();
    TestClient.start();
    olga=TestClient.create("Olga", "pw");
    olga.waitFor("64 ");
  }

  @AfterClass public static void stop() throws Exception
  { TestClient.stop();
  }

  @Test public void entersTheMap() throws Exception
  { TestClient c=TestClient.create("Carl", "pw");
    String s=c.readUntil("64 ");
    // 19 sets up the 16 by 12 map named town, with 4 as its third field, and a 21 piece follows at
    // once.
    assertTrue(s, s.contains("\n19 16 12 4 town\n21\n"));
    assertTrue(s, s.contains("\n20 1 1 "));
    assertTrue(s, s.contains("\n14 "+c.runId+" Carl 1 1\n"));
    assertTrue(s, s.contains("\n14 "+olga.runId+" Olga 1 1\n"));
    assertTrue(s, s.contains(" Greeter 6 7\n"));
    assertTrue(s, s.contains(" Rat 13 9\n"));
    assertTrue(s, s.endsWith("\n39 1\n64 true\n"));
    assertEquals(0, c.map.getCell(1, 1, false).getFlags());
    assertEquals(0x01, c.map.getCell(3, 2, false).getFlags());
    // 0x01 and 0x20 are the flags that CellParserTest finds for tiles 10 and 20.
    assertEquals(0x20, c.map.getCell(4, 3, false).getFlags());
    olga.waitFor("14 "+c.runId+" Carl 1 1");
  }

  @Test public void walksAroundWalls() throws Exception
  { TestClient c=TestClient.create("Walt", "pw");
    c.waitFor("64 ");
    c.send(18, new int[] { 3, 3 });
    String s=c.readUntil("20 2 3 ");
    // Walking toward 3,3, the first position after 47 is 2,2.
    assertTrue(s, s.contains("47 3 3\n20 2 2 "));
    olga.waitFor("15 "+c.runId+" 2 3 ");
    c.say("stopped");
    // Saying a line bounds the read: no position 3,3 arrives before its echo.
    assertFalse(c.readUntil("24 ").contains("20 3 3"));
  }

  @Test public void logoutIsSeen() throws Exception
  { TestClient c=TestClient.create("Cleo", "pw");
    olga.waitFor("14 "+c.runId);
    c.send(28, new int[0]);
    c.waitFor("28");
    olga.waitFor("25 "+c.runId);
    TestClient q=TestClient.create("Quinn", "pw");
    olga.waitFor("14 "+q.runId);
    q.send(65, new int[0]);
    // Closing both sockets after 65 must end the session, just as 28 did.
    q.ctrl.close();
    q.data.close();
    olga.waitFor("25 "+q.runId);
  }

  @Test public void secondLoginKicksFirst() throws Exception
  { TestClient a=TestClient.create("Kai", "pw");
    a.waitFor("64 ");
    TestClient b=new TestClient();
    assertEquals(0, b.login("Kai", "pw", false, false, 49));
    try
    { for(;;) a.next();
    }
    catch(SocketTimeoutException e) { fail("first login still connected"); }
    catch(IOException e) { }
    b.say("#general still here");
    // The #general prefix sends to that channel, which appears in the last field.
    assertEquals("24 "+b.runId+" Kai: still here false general", b.waitFor("24 "));
  }
}
