/*
 * Parses NPC definitions into a table keyed by NPC name. The sample npcs.def goes through
 * NPCParser, and small sources are written to a temporary file and read by NPCExtParser. npc wraps
 * given states in one NPC with a fixed picture, busy line and start state a. The checks cover
 * action sequences, state inheritance, placeholders, duplicate names and the error report.
 */
package dalvario.world.npcparser;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dalvario.world.ItemType;
import dalvario.world.NPCAction;

/**
 * The NPC file: the sample world's NPCs as the parser builds them, and the rules of the format.
 */
public class NPCParserTest {

  /**
   * A fresh folder is made for each test, and each parse call adds a new file to it.
   */
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /** item(id) names the item while parsing */
  @BeforeClass
  public static void items() throws Exception {
    ItemType.init(new File("sample/items.ini").toURI().toURL());
  }

  private Hashtable parse(String src) throws Exception {
    File f = dir.newFile();
    FileWriter w = new FileWriter(f);
    w.write(src);
    w.close();
    return (Hashtable) new NPCExtParser(f.getPath()).parse().value;
  }

  private static String npc(String name, String states) {
    return "npc \"" + name + "\" { picture 1 busy \"busy\" startstate a " + states + " }\n";
  }

  @Test
  public void sample() throws Exception {
    Hashtable npcs = (Hashtable) new NPCParser("sample/npcs.def").parse().value;
    assertEquals(2, npcs.size());
    NPCDef g = (NPCDef) npcs.get("Greeter|greeter of the village");
    assertEquals(5, g.getImgId());
    assertFalse(g.isSingleImg());
    assertTrue(((NPCDef) npcs.get("Guard")).isSingleImg());
    assertEquals("Wait, I am looking for a torch.", g.getBusyString());
    assertEquals("[npc/greeter.py]", g.libraries.toString());
    State idle = g.getStartState();
    assertEquals("idle", idle.getName());

    NPCAction a = idle.getReaction("hello greeter").getAction();
    assertEquals(NPCAction.ACTIONS, a.type);
    Vector v = a.actions;
    // These are the six actions of the greeting, in order; index 0 is not checked.
    assertEquals(6, v.size());
    NPCAction sleep = (NPCAction) v.elementAt(1);
    assertEquals(NPCAction.SLEEP, sleep.type);
    assertEquals(1000, sleep.sleepConst);
    assertEquals(500, sleep.sleepVar);
    NPCAction runj = (NPCAction) v.elementAt(2);
    assertEquals(NPCAction.RUNJ, runj.type);
    assertEquals("look_around(800)", runj.statement);
    // A plain runj leaves finish false, unlike the second action of thanks below.
    assertFalse(runj.finish);
    assertEquals("Take this torch.", ((NPCAction) v.elementAt(3)).text);
    assertEquals(2, ((NPCAction) v.elementAt(4)).itemType);
    assertEquals("talking", ((NPCAction) v.elementAt(5)).state);

    State talking = g.getState("talking");
    NPCAction thanks = talking.getReaction("thanks").getAction();
    assertTrue(((NPCAction) thanks.actions.elementAt(1)).finish);
    // extends base: its reactions and its "*" count in talking
    assertEquals("Farewell!", talking.getReaction("bye").getAction().text);
    assertEquals(NPCAction.NOP, talking.getReaction("anything").getAction().type);
  }

  @Test
  public void placeholderInExtendedState() throws Exception {
    Hashtable npcs = parse(npc("Ann|the baker",
      "state b extends a { \"x\" -> nop } state a { \"HELLO <name>\" -> \"hi\" }"));
    State b = ((NPCDef) npcs.get("Ann|the baker")).getState("b");
    // The pattern is matched regardless of case, and <name> stands for Ann, the part of the name
    // before |.
    assertEquals("hi", b.getReaction("hello ann").getAction().text);
  }

  @Test
  public void firstDefinitionWins() throws Exception {
    // "x" and "X" differ only in case within one state; the first keeps the match.
    Hashtable npcs = parse(npc("Bob", "state a { \"x\" -> \"first\" \"X\" -> \"second\" }")
      + npc("Bob", "state a { \"x\" -> \"third\" }"));
    assertEquals(1, npcs.size());
    State a = ((NPCDef) npcs.get("Bob")).getState("a");
    // The first Bob and its first reaction both win.
    assertEquals("first", a.getReaction("x").getAction().text);
  }

  @Test
  public void syntaxErrorNamesLineAndColumn() throws Exception {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try {
      parse(npc("C", "state a {\n  \"x\" -> \"y\"\n  @ }"));
      fail("parsed");
    } catch (Exception e) {
      assertEquals("Can't recover from previous error(s)", e.getMessage());
    } finally {
      System.setErr(err);
    }
    // The parser reports the position on System.err, captured here, while the exception carries
    // only a generic message.
    assertTrue(out.toString(),
      out.toString().contains("ERROR: Error parsing NPC file :Syntax error in line 3, column 3"));
  }
}
