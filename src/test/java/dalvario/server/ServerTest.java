/*
 * Each test copies the sample world and starts its own server, so nothing passes between tests.
 * The tests cover saving to players.ini on stop and loading it again, shutdown by command, a start
 * on an occupied port, and a map upload into an upload dir. players() reads the saved file after
 * the server has stopped.
 */
package dalvario.server;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

import dalvario.misc.Passwd;

/**
 * Starting and stopping the server: the world is saved and loaded again; an admin shuts it
 * down, another player may not; a port in use stops it; map uploads go into the upload dir.
 */
public class ServerTest
{
  static String players() throws Exception
  { return new String(Files.readAllBytes(new File(TestClient.dir, "players.ini").toPath()), "UTF-8");
  }

  @Test public void savesOnStopAndLoadsAgain() throws Exception
  { TestClient.copyWorld();
    TestClient.start();
    TestClient n=TestClient.create("Nina", "pw");
    n.send(30, new int[] { 1, 2, TestClient.itemAt(1, 2, "gold coin") });
    n.send(31, new int[] { 0, 2, 2, TestClient.itemAt(2, 2, "torch"), 2, 2, 0 });
    n.send(82, new int[] { 255 });
    // Waiting for the colour's 38 gives the server time to handle the commands before the stop.
    n.waitFor("38 ");
    TestClient.stop();
    assertFalse(TestClient.thread.isAlive());
    assertTrue(players().contains("[Nina]\npasswd="+Passwd.crypt("Nina", "pw")+"\n"));
    assertTrue(players().contains("\ncolor=255\n"));
    // These hold what commands 30 and 31 did with the gold coin and the torch.
    assertTrue(players().contains("\ninventory=1\nequipment=2:2\n"));
    TestClient.start();
    n=new TestClient();
    assertEquals(0, n.login("Nina", "pw", false, false, 49));
    String s=n.readUntil("49 ");
    // After the reload, the character gets a 13 message with 2 and an item, and the stream up to
    // 49 ends with the gold coin.
    assertTrue(s, s.contains("\n13 2 true ") && s.endsWith(" gold coin\n"));
    // 9 is the refusal for a wrong password.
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
    // The admin's shutdown leaves restartServer false, and the players are saved first.
    assertFalse(TestClient.server.restartServer);
    assertTrue(players().contains("[Udo]"));
  }

  @Test public void stopsWhenItsPortIsTaken() throws Exception
  { TestClient.copyWorld();
    ServerSocket taken=new ServerSocket(0);
    // taken holds the control port, so the server cannot bind it and its thread ends; that is why
    // this test makes no stop call.
    TestClient.start(null, taken.getLocalPort(), TestClient.freePort());
    TestClient.thread.join(20000);
    assertFalse(TestClient.thread.isAlive());
    taken.close();
  }

  @Test public void uploadIntoUploadDir() throws Exception
  { TestClient.copyWorld();
    File up=new File(TestClient.dir, "upload");
    up.mkdir();
    TestClient.start(up.getPath());
    TestClient c=TestClient.create("Ulla", "pw");
    c.upload("new.map", "size 1 1\n");
    assertEquals("22 0 0 Map new.map uploaded.", c.waitFor("22 0 0 Map"));
    assertEquals("size 1 1\n", new String(Files.readAllBytes(new File(up, "new.map").toPath()), "UTF-8"));
    TestClient.stop();
  }
}
