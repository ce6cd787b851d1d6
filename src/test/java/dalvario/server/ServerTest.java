package dalvario.server;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import dalvario.misc.Passwd;

/**
 * Starting and stopping the server: the world is saved and loaded again; an admin shuts it
 * down, another player may not.
 */
public class ServerTest
{
  static String players() throws Exception
  { return new String(Files.readAllBytes(new File(TestClient.dir, "players.ini").toPath()), "UTF-8");
  }

  @Test public void savesOnStopAndLoadsAgain() throws Exception
  { TestClient.copyWorld();
    TestClient.start();
    TestClient.create("Nina", "pw").waitFor("64 ");
    TestClient.stop();
    assertFalse(TestClient.thread.isAlive());
    assertTrue(players().contains("[Nina]\npasswd="+Passwd.crypt("Nina", "pw")+"\n"));
    TestClient.start();
    assertEquals(0, new TestClient().login("Nina", "pw", false, false, 49));
    assertEquals(9, new TestClient().login("Nina", "wrong", false, false, 49));
    TestClient.stop();
  }

  @Test public void shutdownByAdminOnly() throws Exception
  { TestClient.copyWorld();
    TestClient.start();
    TestClient u=TestClient.create("Udo", "pw");
    u.say("/shutdown");
    assertEquals("22 0 0 Only an admin may do /shutdown.", u.waitFor("22 0 0 Only"));
    assertTrue(TestClient.thread.isAlive());
    TestClient a=new TestClient();
    assertEquals(0, a.login("Admin", "admin", false, false, 49));
    a.say("/shutdown");
    TestClient.thread.join(20000);
    assertFalse(TestClient.thread.isAlive());
    assertFalse(TestClient.server.restartServer);
    assertTrue(players().contains("[Udo]"));
  }
}
