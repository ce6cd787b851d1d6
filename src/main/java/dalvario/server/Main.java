/*
 * Starts the game server from the command line and a property file. It reads the ports, the output
 * type and the data file paths from the ini file, initializes the item types and then runs a
 * Server until it returns. If the server asked for a restart and a restart path is known, it
 * creates an empty restart file. A crash is logged to the chosen status output instead of being
 * rethrown.
 */
package dalvario.server;

import java.io.FileOutputStream;
import java.net.URL;

import dalvario.misc.Dbg;
import dalvario.misc.IniFile;
import dalvario.server.comm.Server;
import dalvario.server.console.HtmlStatus;
import dalvario.server.console.NullStatus;
import dalvario.server.console.Status;
import dalvario.server.console.StderrStatus;
import dalvario.world.ItemType;

public class Main
{
  /**
   * <PRE>
   * -i prop    ...use prop as property-file
   * -ho onfile ...online-file for html-output
   * -r file    ...file to create when server should restart
   * </PRE>
   *
   * @param args       -i (prop. file, required), -ho (online-file), -r (restart-file)
   */
  public static void main(String args[])
  {
    // Starts as a do-nothing status, so the crash handler below can log even when the ini file
    // never loads.
    Status          status=new NullStatus();
    try             {
      int           ctrlport, dataport;
      IniFile       prop=null;
      String        restartStr=null;
      String        onlineFile=null;

      // Each option takes the following argument through ++t; an option given last with no value
      // throws ArrayIndexOutOfBoundsException, which the outer catch reports as a crash.
      for(int t=0;t<args.length;t++)
      { String cur=args[t];
        if(cur.equals("-i"))          { prop=new IniFile(new URL("file:"+args[++t])); }
        else
        if(cur.equals("-ho"))         { onlineFile=args[++t]; }
        else
        if(cur.equals("-r"))          { restartStr=args[++t]; }
        else                          { throw new RuntimeException("Option '"+cur+"' unknown"); }
      }

      // -i is the only required option; without it the process exits with code 1 before anything
      // else is read.
      if(prop==null)
      { Dbg.errln("Option -i missing.");
        System.exit(1);
      }

      ctrlport=prop.getInt("comm", "ctrlport");
      dataport=prop.getInt("comm", "dataport");
      String type=prop.getString("output", "type");
      // The output type picks the status sink; an unrecognized type keeps the NullStatus created
      // above.
      if(type.equals("stderr"))       { status=StderrStatus.inst(); status.setActive(true); }
      else
      if(type.equals("html"))
      { /* onlinefile: use given onlinefile or onlinefile from props */
        // A -ho value on the command line wins over the html/online entry, which defaults to null.
        if(onlineFile==null)
        { onlineFile=prop.getString("html", "online", null);
        }
        status=new HtmlStatus(prop.getString("html", "status"), prop.getString("html", "log"), onlineFile);
        status.setActive(true);
      }
      else
      if(type.equals("none"))         { status=new NullStatus(); status.setActive(false); }

      boolean console=prop.getBool("output", "console");
      // In the same way, -r wins over files/restart, and restartStr stays null if neither is
      // given.
      if(restartStr==null)
      { restartStr=prop.getString("files", "restart", null);
      }
      String items=prop.getString("files", "items");
      String monsters=prop.getString("files", "monsters");
      String npcs=prop.getString("files", "npcs");
      String mapDir=prop.getString("files", "mapdir");
      String maps=prop.getString("files", "maps");
      String players=prop.getString("files", "players");
      String charsini=prop.getString("files", "charIni");
      String channels=prop.getString("files", "channels");
      String lib=prop.getString("files", "lib");
      String shop=prop.getString("files", "shop");
      String uploadDir=prop.getString("files", "upload", null);

      ItemType.init(new URL("file:"+items));

      Server server=new Server(status, ctrlport, dataport, console, npcs, monsters,
                               mapDir, maps, players, charsini, channels, lib, shop, uploadDir);
      // run() blocks until the server ends; restartServer is only read after that.
      server.run();
      // The restart file is written empty, because only its existence signals the restart.
      if(server.restartServer && restartStr!=null)
      { FileOutputStream fos=new FileOutputStream(restartStr);
        fos.close();
      }
      // Exits explicitly after a normal end, so the "Not running." log below is reached only after
      // a crash.
      System.exit(0);
    }
    catch(Exception e)
    { Dbg.errln("Crashed:");
      e.printStackTrace();
      if(status!=null) status.log("Crashed: "+e, true);
    }
    if(status!=null) status.log("Not running.", true);
    else             Dbg.errln("ERROR: Not running.");
  }
}
