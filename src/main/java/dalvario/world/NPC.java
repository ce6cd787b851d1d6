package dalvario.world;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import org.python.core.PyException;
import org.python.core.PyStringMap;
import org.python.util.PythonInterpreter;

import dalvario.misc.Dbg;
import dalvario.misc.Rand;
import dalvario.world.npcparser.NPCDef;
import dalvario.world.npcparser.Reaction;
import dalvario.world.npcparser.State;
import dalvario.world.script.PInterpreter;
import dalvario.world.script.ScriptException;

/**
 * a non-player character, made from a definition of the NPC file. It runs the definition's
 * state machine: a line a player says within HEAR cells, lower-cased, is an event; the state's
 * reaction to it starts its action. A sequence of actions runs a step a tick (sleeps and the
 * sleeps of a runj statement in between); meanwhile other speakers get the busy string.
 */
public class NPC extends Being
{
  /** how far (in cells, either way) an NPC hears */
  static final int HEAR=4;
  /** how long a Jython statement may run at a time, in ms */
  static final int JYTHON_TIMEOUT=2000;

  static Vector npcs=new Vector();

  private NPCDef def;
  private State state;
  /** lines heard since the last tick: {Player, String} */
  private Vector heard=new Vector();
  /** the actions still to do, and the player whose line started them */
  private Vector todo=new Vector();
  private Player speaker;
  /** the time the next step is due */
  private long due=0;
  /** the NPC's Python namespace and interpreter; running: a runj statement is not finished */
  private PInterpreter python;
  private boolean running=false;

  public static int getCount()
  { return npcs.size();
  }

  /** every NPC of the world */
  public static Enumeration elements()
  { return ((Vector)npcs.clone()).elements();
  }

  /** a line a player says near the NPC is an event; act() takes it */
  public void noticeSaying(Being about, String msg, boolean privat, String channel)
  { if(about instanceof Player && Math.abs(about.x-x)<=HEAR && Math.abs(about.y-y)<=HEAR)
      heard.addElement(new Object[] { about, msg.toLowerCase() });
  }

  /** called each tick: takes the events heard, then does the next step when it is due */
  public void act()
  { boolean stepped=false;
    while(heard.size()>0)
    { Object[] h=(Object[])heard.firstElement();
      heard.removeElementAt(0);
      Player p=(Player)h[0];
      if(todo.size()>0 || running || System.currentTimeMillis()<due)
      { if(p!=speaker) p.noticeSaying(this, def.getBusyString(), true, null);
        continue;
      }
      Reaction r=state.getReaction((String)h[1]);
      if(r==null) continue;
      speaker=p;
      todo.addElement(r.getAction());
      step();
      stepped=true;
    }
    if(!stepped && System.currentTimeMillis()>=due) step();
  }

  /** does the next action, or the next slice of a runj statement */
  private void step()
  { if(running)
    { runj(false);
      return;
    }
    if(todo.size()==0) return;
    NPCAction a=(NPCAction)todo.firstElement();
    todo.removeElementAt(0);
    switch(a.type)
    { case NPCAction.SAY:      map.say(this, a.text); break;
      case NPCAction.NEWSTATE: state=def.getState(a.state); break;
      case NPCAction.GIVE:     // not to a speaker who has logged out meanwhile
                               if(speaker.getCurrentMap()!=null) speaker.giveItem(new Item(ItemType.getType(a.itemType)));
                               break;
      case NPCAction.ACTIONS:  todo.addAll(0, a.actions); step(); break;
      case NPCAction.SLEEP:    due=System.currentTimeMillis()+a.sleepConst+Rand.nextInt(a.sleepVar+1); break;
      case NPCAction.RUNJ:     python.setStatement(a.statement); runj(a.finish); break;
    }
  }

  /**
   * runs the statement set in python: to its end (finish), else up to its next sleep, which
   * delays the next step. An error or a timeout is logged and ends the sequence.
   */
  private void runj(boolean finish)
  { try
    { if(finish) python.interpreteUntilFinished(System.currentTimeMillis()+JYTHON_TIMEOUT);
      else
      { int ms=python.interpret(System.currentTimeMillis()+JYTHON_TIMEOUT);
        running=(ms>=0);
        due=System.currentTimeMillis()+ms;
      }
    } catch(ScriptException e)
    { Dbg.errln("NPC "+name+": "+e.getMessage());
      running=false;
      todo.removeAllElements();
    }
  }

  /** dir: the NPC file's dir, which the paths of its loadlibj files are relative to */
  NPC(String name, NPCDef def, File dir)
  { super(name);
    this.def=def;
    imgId=def.getImgId();
    singleImg=def.isSingleImg();
    state=def.getStartState();
    PyStringMap vars=new PyStringMap();
    python=new PInterpreter(null, vars);
    // libraries is null when the definition has no loadlibj
    for(int t=0;def.libraries!=null && t<def.libraries.size();t++)
    { String lib=new File(dir, (String)def.libraries.elementAt(t)).getPath();
      try
      { new PythonInterpreter(vars).execfile(lib);
      } catch(PyException e)
      { Dbg.errln("NPC "+name+": loadlibj "+lib+": "+e);
      }
    }
    npcs.addElement(this);
  }
}
