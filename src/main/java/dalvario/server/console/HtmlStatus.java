/*
 * Writes the server's reports as HTML files: each log entry is appended as a timestamped line,
 * errors in bold, and endTick rewrites the status page and, when a file was given, the online
 * list. Writes less than a second after the last one are skipped. login, death and println all go
 * through log, and nothing is written while the status is inactive.
 */
package dalvario.server.console;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;

/**
 * Reports as HTML files: a status page rewritten at the end of a tick (at most once a second),
 * a log that every entry is appended to and, when a file is given, the list of players online.
 */
public class HtmlStatus extends Status
{
  private String statusFile, logFile, onlineFile;
  /**
   * The start time shown as "Running since", taken when the object is made.
   */
  private long started=System.currentTimeMillis();
  private long lastWrite=0;
  /**
   * Set by beginTick; endTick reports now minus this as the last tick's time, so without a
   * beginTick it stays 0 and the figure is the whole clock value.
   */
  private long tickStart=0;

  /**
   * Synchronized so entries from several threads are not written at once; the file is opened in
   * append mode for each entry and closed again.
   */
  public synchronized void log(String msg, boolean error)
  { if(!active) return;
    try
    { PrintWriter w=new PrintWriter(new FileWriter(logFile, true));
      w.println(new Date()+": "+(error ? "<b>"+msg+"</b>" : msg)+"<br>");
      w.close();
    }
    catch(IOException e)
    { e.printStackTrace();
    }
  }

  public void println(String msg, boolean error)
  { log(msg, error);
  }

  public void beginTick()
  { tickStart=System.currentTimeMillis();
  }

  public void endTick(int names, int conns, int pcRunning, int pdcRunning,
                      int monsters, int npcs, Enumeration nameList)
  { long now=System.currentTimeMillis();
    // With lastWrite at 5000, a call at 5800 returns; one at 6000 writes and moves lastWrite to
    // 6000. An inactive status returns without touching lastWrite.
    if(!active || now-lastWrite<1000) return;
    lastWrite=now;
    try
    { PrintWriter w=new PrintWriter(new FileWriter(statusFile));
      w.println("<html><head><title>Server status</title></head><body><table>");
      w.println("<tr><td>Updated</td><td>"+new Date(now)+"</td></tr>");
      w.println("<tr><td>Running since</td><td>"+new Date(started)+"</td></tr>");
      w.println("<tr><td>Players</td><td>"+names+"</td></tr>");
      w.println("<tr><td>Connections</td><td>"+conns+" ("+pcRunning+" control, "+pdcRunning+" data threads)</td></tr>");
      w.println("<tr><td>Monsters</td><td>"+monsters+"</td></tr>");
      w.println("<tr><td>NPCs</td><td>"+npcs+"</td></tr>");
      w.println("<tr><td>Last tick</td><td>"+(now-tickStart)+" ms</td></tr>");
      w.println("</table></body></html>");
      w.close();
      if(onlineFile!=null)
      { w=new PrintWriter(new FileWriter(onlineFile));
        w.println("<html><head><title>Online</title></head><body>");
        while(nameList.hasMoreElements()) w.println(nameList.nextElement()+"<br>");
        w.println("</body></html>");
        w.close();
      }
    }
    catch(IOException e)
    { e.printStackTrace();
    }
  }

  public void login(String name)
  { log("Login: "+name, false);
  }

  public void death(String name)
  { log("Death: "+name, false);
  }

  /** @param onlineFile null: no online list */
  public HtmlStatus(String statusFile, String logFile, String onlineFile)
  { this.statusFile=statusFile;
    this.logFile=logFile;
    this.onlineFile=onlineFile;
  }
}
