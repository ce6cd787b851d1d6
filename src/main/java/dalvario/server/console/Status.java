package dalvario.server.console;

import java.util.Enumeration;

/**
 * Where the server reports what it does: log lines, logins, deaths and the figures of each tick.
 * Nothing is reported while it is not active.
 */
public abstract class Status
{
  protected boolean active=false;

  public void setActive(boolean active)
  { this.active=active;
  }

  /** an entry for the log */
  public abstract void log(String msg, boolean error);

  /** a line of running output */
  public abstract void println(String msg, boolean error);

  public abstract void beginTick();

  /**
   * @param names players online, conns connections, pcRunning/pdcRunning running control/data
   * connection threads, monsters, npcs their counts, nameList the names online
   */
  public abstract void endTick(int names, int conns, int pcRunning, int pdcRunning,
                               int monsters, int npcs, Enumeration nameList);

  public abstract void login(String name);

  public abstract void death(String name);
}
