package dalvario.world;

import java.util.Vector;

/**
 * Builds the NPCActions of the NPC file; the NPC parser's actions call it.
 */
public class NPCActionFact
{
  public static NPCAction say(String text)
  { NPCAction a=new NPCAction(NPCAction.SAY);
    a.text=text;
    return a;
  }

  public static NPCAction newState(String state)
  { NPCAction a=new NPCAction(NPCAction.NEWSTATE);
    a.state=state;
    return a;
  }

  public static NPCAction giveItem(Integer itemType)
  { NPCAction a=new NPCAction(NPCAction.GIVE);
    a.itemType=itemType.intValue();
    return a;
  }

  /** @param actions the NPCActions, done in this order */
  public static NPCAction actions(Vector actions)
  { NPCAction a=new NPCAction(NPCAction.ACTIONS);
    a.actions=actions;
    return a;
  }

  /** sleeps constMs plus a random 0..varMs */
  public static NPCAction sleep(Integer constMs, Integer varMs)
  { NPCAction a=new NPCAction(NPCAction.SLEEP);
    a.sleepConst=constMs.intValue();
    a.sleepVar=varMs.intValue();
    return a;
  }

  public static NPCAction nop()
  { return new NPCAction(NPCAction.NOP);
  }

  /** @param finish run the statement to its end at once, instead of step by step */
  public static NPCAction runj(String statement, boolean finish)
  { NPCAction a=new NPCAction(NPCAction.RUNJ);
    a.statement=statement;
    a.finish=finish;
    return a;
  }
}
