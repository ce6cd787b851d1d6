/*
 * Runs a server whose monsters.ini holds a single rat at 2 2 with hp 5, and checks two paths. In
 * the first, a player targets the rat, kills it and waits for it to appear at 2 2 again. In the
 * second, a player hurt for 50 by the rat ends up at 1 1.
 */
package dalvario.server;

import static org.junit.Assert.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import dalvario.world.Actor;
import dalvario.world.Being;
import dalvario.world.Monster;

/**
 * Targets and combat (40): a player kills the monster next to the start, which comes back
 * later; a player who dies is back at the start.
 */
public class CombatTest
{
  @BeforeClass public static void start() throws Exception
  { TestClient.copyWorld();
    TestClient.write("monsters.ini", "[rat]\nimg=200\nhp=5\nspawn=town 2 2\n");
    TestClient.start();
  }

  @AfterClass public static void stop() throws Exception
  { TestClient.stop();
  }

  @Test public void killedMonsterComesBack() throws Exception
  { TestClient c=TestClient.create("Kim", "pw");
    // The rat's runId is taken from the lines that arrive before the 64 line.
    Matcher m=Pattern.compile("\n14 (\\d+) Rat 2 2\n").matcher(c.readUntil("64 "));
    assertTrue(m.find());
    int rat=Integer.parseInt(m.group(1));
    c.send(40, new int[] { rat });
    assertEquals("27 "+rat+" 5 5", c.waitFor("27 "));
    c.waitFor("46 "+c.runId+" "+rat);
    c.waitFor("27 "+rat+" 0 5");
    c.waitFor("25 "+rat);
    c.waitFor("14 "+rat+" Rat 2 2");
  }

  @Test public void deadPlayerIsBackAtStart() throws Exception
  { TestClient c=TestClient.create("Dan", "pw");
    c.send(18, new int[] { 4, 1 });
    c.waitFor("20 4 1 ");
    final Being dan=TestClient.server.getWorld().getPlayer("Dan");
    final Being rat=(Being)Monster.elements().nextElement();
    // The damage is dealt from the act of an Actor handed to the server, not from the test thread.
    TestClient.server.addActor(new Actor()
    { public long act()
      { dan.hurt(rat, 50);
        return -1;
      }
    });
    String s=c.readUntil("64 ");
    // The 46 line of the rat on Dan is directly followed by 11 0 20.
    assertTrue(s, s.contains("46 "+rat.getRunId()+" "+c.runId+"\n11 0 20\n"));
    assertTrue(s, s.contains("\n20 1 1 "));
    assertEquals("11 20 20", c.waitFor("11 "));
  }
}
