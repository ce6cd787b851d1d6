package dalvario.world;

import java.util.Vector;

/**
 * One thing an NPC does in reaction to an event, as the NPC file names it (built by
 * NPCActionFact while the file is parsed). type tells the kind and which fields are set.
 */
public class NPCAction
{
  public static final int SAY=0, NEWSTATE=1, GIVE=2, ACTIONS=3, SLEEP=4, NOP=5, RUNJ=6;

  public int type;
  /** SAY: the text said */
  public String text;
  /** NEWSTATE: the name of the state to go to */
  public String state;
  /** GIVE: the id of the item type given */
  public int itemType;
  /** ACTIONS: the NPCActions done one after the other */
  public Vector actions;
  /** SLEEP: sleepConst ms plus a random part of 0..sleepVar ms */
  public int sleepConst, sleepVar;
  /** RUNJ: the Jython statement; finish: run it to its end at once (runfinishj), else step by
      step, honouring its sleeps (runj) */
  public String statement;
  public boolean finish;

  NPCAction(int type)
  { this.type=type;
  }

  public String toString()
  { switch(type)
    { case SAY:      return "\""+text+"\"";
      case NEWSTATE: return state;
      case GIVE:     return "give("+itemType+")";
      case ACTIONS:  return actions.toString();
      case SLEEP:    return "sleep("+sleepConst+","+sleepVar+")";
      case RUNJ:     return (finish ? "runfinishj" : "runj")+"(\""+statement+"\")";
    }
    return "nop";
  }
}
