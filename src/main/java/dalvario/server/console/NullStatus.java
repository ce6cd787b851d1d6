/*
 * A Status that drops everything: every method is empty, so log entries, output lines, tick
 * figures, logins and deaths are discarded whether or not it is active.
 */
package dalvario.server.console;

import java.util.Enumeration;

/** reports nothing */
public class NullStatus extends Status
{
  public void log(String msg, boolean error) { }
  public void println(String msg, boolean error) { }
  public void beginTick() { }
  public void endTick(int names, int conns, int pcRunning, int pdcRunning,
                      int monsters, int npcs, Enumeration nameList) { }
  public void login(String name) { }
  public void death(String name) { }
}
