/*
 * Builds a world with no monsters and one NPC, Bob, at town 2 2, writing his npcs.def states and
 * the Jython library t.py here. Players then speak next to him and the tests check his replies.
 * State a runs the Jython hooks and gives an item before switching to b. State base supplies wait,
 * bad and the "*" fallback. Class setup stores Bob's run id, which hear uses to pick his lines out
 * of a player's stream.
 */
package dalvario.server;

import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NPCs: a line said near one is an event of its state machine (a small NPC of its own next to
 * the start position, with a Jython file).
 */
public class NPCTest
{
  static String bob;

  @BeforeClass public static void start() throws Exception
  { TestClient.copyWorld();
    TestClient.write("monsters.ini", "");
    TestClient.write("maps.txt", "cells cells.def\nmap town town.map\nnpc town 2 2 Bob|the tester\n");
    TestClient.write("npcs.def",
      "npc \"Bob|the tester\" { picture 5 busy \"Busy.\" startstate a loadlibj(\"t.py\")\n"+
      "  state base { \"wait\" -> { sleep(600, 0), \"Done.\" }  \"bad\" -> { runj(\"nosuch()\"), \"Never.\" }\n"+
      "               \"*\" -> \"What?\" }\n"+
      "  state a extends base { \"hi <name>\" -> { \"Hi.\", runfinishj(\"count()\"), runj(\"pause(50)\"),\n"+
      "                                          runj(\"check(1)\"), give(2), \"Given.\", b } }\n"+
      "  state b extends base { \"hi <name>\" -> { \"Again?\", a } }\n"+
      "}\n");
    TestClient.write("t.py", "n = 0\ndef count():\n  global n\n  n = n + 1\n"+
                             "def pause(ms):\n  sleep.sleep(ms)\n"+
                             "def check(k):\n  if n != k: raise ValueError(n)\n");
    TestClient.start();
    String s=TestClient.create("Tess", "pw").waitFor("14 ");
    // Only the part of the NPC name before | is shown.
    assertTrue(s, s.endsWith(" Bob 2 2"));
    bob=s.split(" ")[1];
  }

  /** a new player at the start position, next to the NPC; it has not heard the other tests */
  static TestClient player(String name) throws Exception
  { TestClient c=TestClient.create(name, "pw");
    c.waitFor("64 ");
    return c;
  }

  @AfterClass public static void stop() throws Exception
  { TestClient.stop();
  }

  /** what the NPC says next to c */
  static String hear(TestClient c) throws Exception
  { return c.waitFor("24 "+bob+" ");
  }

  @Test public void answersRunsJythonChangesState() throws Exception
  { TestClient anna=player("Anna");
    anna.say("Hi Bob");
    // "Hi Bob" matches "hi <name>" regardless of case.
    assertEquals("24 "+bob+" Bob: Hi. false ", hear(anna));
    assertTrue(anna.waitFor("49 0 ").endsWith(" torch"));
    // Given. comes only if check(1) passed, so count ran exactly once before it, despite the pause
    // in between.
    assertEquals("24 "+bob+" Bob: Given. false ", hear(anna));
    anna.say("hi bob");
    assertEquals("24 "+bob+" Bob: Again? false ", hear(anna));
  }

  @Test public void busyAndFallBack() throws Exception
  { TestClient bert=player("Bert"), carl=player("Carl");
    bert.say("wait");
    // Waiting for Bert's own echo makes sure Bob has taken "wait" and is sleeping before Carl
    // speaks.
    bert.waitFor("24 "+bert.runId+" Bert: wait");
    carl.say("hello");
    // The true field marks the busy reply.
    assertEquals("24 "+bob+" Bob: Busy. true ", hear(carl));
    assertEquals("24 "+bob+" Bob: Done. false ", hear(carl));
    carl.say("something else");
    assertEquals("24 "+bob+" Bob: What? false ", hear(carl));
  }

  @Test public void jythonErrorEndsSequence() throws Exception
  { TestClient dora=player("Dora");
    dora.say("bad");
    dora.say("what now");
    // "bad" fails inside runj, so Never. is not said, and Bob's next line to Dora is the "*"
    // fallback.
    assertEquals("24 "+bob+" Bob: What? false ", hear(dora));
  }
}
