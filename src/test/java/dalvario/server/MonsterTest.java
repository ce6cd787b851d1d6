/*
 * Starts a server whose only monster entry is a rat spawning at town 4 1. It checks that the rat
 * reaches and attacks a new player, and that the server's actor queue runs a due actor once.
 */
package dalvario.server;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import dalvario.world.Actor;

/**
 * Monsters (a rat a few cells from the start position) and the server's actor queue.
 */
public class MonsterTest
{
  @BeforeClass public static void start() throws Exception
  { TestClient.copyWorld();
    TestClient.write("monsters.ini", "[rat]\nimg=200\nhp=5\nspawn=town 4 1\n");
    TestClient.start();
  }

  @AfterClass public static void stop() throws Exception
  { TestClient.stop();
  }

  @Test public void ratComesAndAttacks() throws Exception
  { TestClient c=TestClient.create("Tom", "pw");
    String s;
    while((s=c.waitFor("14 ")).indexOf(" Rat ")<0);
    String rat=s.split(" ")[1];
    assertEquals("46 "+rat+" "+c.runId, c.waitFor("46 "));
    assertEquals("11 19 20", c.waitFor("11 "));
  }

  static int runs=0;
  static long ranAt;

  @Test public void actorRunsOnceDue() throws Exception
  { long due=System.currentTimeMillis()+200;
    TestClient.server.addActor(new Actor()
    { public long act()
      { runs++;
        ranAt=System.currentTimeMillis();
        return -1;
      }
    }, 200);
    // The test expects exactly one run within 600 ms from an actor whose act returns -1.
    Thread.sleep(600);
    assertEquals(1, runs);
    assertTrue(ranAt>=due);
  }
}
