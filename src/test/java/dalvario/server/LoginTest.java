/*
 * Each test logs in fresh clients against one server and checks the code that login returns: 0
 * when the login succeeds and another value for each refusal.
 */
package dalvario.server;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The login handshake: new and returning characters, encryption and the refusals.
 */
public class LoginTest
{
  @BeforeClass public static void start() throws Exception
  { TestClient.copyWorld();
    TestClient.start();
  }

  @AfterClass public static void stop() throws Exception
  { TestClient.stop();
  }

  @Test public void newThenReturning() throws Exception
  { TestClient c=TestClient.create("Lena", "pw1");
    c.send(28, new int[0]);
    c.waitFor("28");
    // The same name and password with false as the third argument log back in.
    assertEquals(0, new TestClient().login("Lena", "pw1", false, false, 49));
  }

  @Test public void refusals() throws Exception
  { TestClient.create("Rita", "pw1");
    assertEquals(9, new TestClient().login("Rita", "wrong", false, false, 49));
    assertEquals(41, new TestClient().login("Nobody", "pw", false, false, 49));
    // The right password with 48 as the last argument gives the same 9 as a wrong password.
    assertEquals(9, new TestClient().login("Rita", "pw1", false, false, 48));
    assertEquals(36, new TestClient().login("1x", "pw", true, false, 49));
    assertEquals(5, new TestClient().login("Rita", "pw2", true, false, 49));
  }

  @Test public void encrypted() throws Exception
  { TestClient c=new TestClient();
    assertEquals(0, c.login("Enno", "pw", true, true, 49));
    // After the encrypted login, chat still comes back as readable text.
    c.say("secret");
    assertTrue(c.waitFor("24 "+c.runId).endsWith("Enno: secret false "));
  }
}
