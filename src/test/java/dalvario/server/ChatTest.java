/*
 * Starts one server for the whole class with Anna and Bert logged in. Anna then speaks plain text,
 * a #channel post and an @name message, and each test checks the line Bert receives or the refusal
 * Anna gets.
 */
package dalvario.server;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Chat (16): said on the map, posted to a channel, told one player.
 */
public class ChatTest
{
  static TestClient anna, bert;

  @BeforeClass public static void start() throws Exception
  { TestClient.copyWorld();
    TestClient.start();
    anna=TestClient.create("Anna", "pw");
    bert=TestClient.create("Bert", "pw");
    // Anna waits until a line with Bert's runId reaches her, so Bert is present before any test
    // runs.
    anna.waitFor("14 "+bert.runId);
  }

  @AfterClass public static void stop() throws Exception
  { TestClient.stop();
  }

  @Test public void sayReachesOther() throws Exception
  { anna.say("hello bert");
    assertEquals("24 "+anna.runId+" Anna: hello bert false ", bert.waitFor("24 "));
  }

  @Test public void channelPost() throws Exception
  { anna.say("#general hi all");
    assertEquals("24 "+anna.runId+" Anna: hi all false general", bert.waitFor("24 "));
    anna.say("#trade cheap rats");
    assertEquals("22 0 0 You are not subscribed to 'trade'. Use /subscribe trade to subscribe.",
                 anna.waitFor("22 "));
  }

  @Test public void privateMessage() throws Exception
  { anna.say("@Bert psst");
    // The private form ends in true, while the map and channel forms end in false.
    assertEquals("24 "+anna.runId+" Anna: psst true ", bert.waitFor("24 "));
    anna.say("@Nobody psst");
    assertEquals("22 0 0 Nobody is not online.", anna.waitFor("22 "));
  }

  @Test public void shownNameReachesALowerCaseName() throws Exception
  { TestClient eve=TestClient.create("eve", "pw");
    anna.say("@Eve hi eve");
    assertEquals("24 "+anna.runId+" Anna: hi eve true ", eve.waitFor("24 "+anna.runId+" Anna: hi eve"));
    // Creating Eve gives the same 5 that LoginTest gets for a name that already exists, since eve
    // already exists.
    assertEquals(5, new TestClient().login("Eve", "pw", true, false, 49));
  }
}
