/*
 * Reports through Dbg: log, login and death all go through println, which picks the error or info
 * channel; the tick methods do nothing.
 */
package dalvario.server.console;

import java.util.Enumeration;

import dalvario.misc.Dbg;

/** reports log lines, logins and deaths on stderr; the tick figures are left out */
public class StderrStatus extends Status
{
  /**
   * One shared instance, made on the first call of inst(); the private constructor keeps others
   * from making more.
   */
  private static StderrStatus instance=null;

  /**
   * Synchronized so two first calls at once cannot create two instances.
   */
  public static synchronized StderrStatus inst()
  { if(instance==null) instance=new StderrStatus();
    return instance;
  }

  public void log(String msg, boolean error)
  { println(msg, error);
  }

  public void println(String msg, boolean error)
  { if(!active) return;
    if(error) Dbg.errln(msg);
    else      Dbg.infoln(msg);
  }

  public void beginTick() { }

  public void endTick(int names, int conns, int pcRunning, int pdcRunning,
                      int monsters, int npcs, Enumeration nameList) { }

  public void login(String name)
  { println("Login: "+name, false);
  }

  public void death(String name)
  { println("Death: "+name, false);
  }

  private StderrStatus()
  {
  }
}
