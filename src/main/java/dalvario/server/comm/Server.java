/*
 * Drives the game simulation in discrete ticks and keeps the registry of logged-in player
 * connections. run calls init, which builds the World, the control and data login threads, and a
 * Timer that is given this server and the interval. It then loops: it waits on the server's
 * monitor, and each wake-up runs one tick. A tick admits queued logins, processes every player's
 * transfer queue and action, lets monsters, NPCs and scheduled actors act, and finally tears down
 * dead connections. Other threads request changes through the queues newPlayers, toBeKilledPlayers
 * and removedPlayers, each locked on itself. conns and names are changed by getNewPlayers and
 * removeOldPlayers during the tick, and by init and close. Once stopNow is set, the loop ends and
 * close logs everyone out and saves the world.
 */
package dalvario.server.comm;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import dalvario.misc.Dbg;
import dalvario.misc.Heap;
import dalvario.misc.Protocol;
import dalvario.misc.Timer;
import dalvario.server.console.Console;
import dalvario.server.console.Status;
import dalvario.server.console.Stopable;
import dalvario.world.Actor;
import dalvario.world.ActorManager;
import dalvario.world.Map;
import dalvario.world.Monster;
import dalvario.world.NPC;
import dalvario.world.Player;
import dalvario.world.PlayerServerI;
import dalvario.world.ServerI;
import dalvario.world.World;
import dalvario.world.WorldError;

/**
 * Main class for the Server, the central point of contact.
 */
public class Server implements ActorManager, Stopable, ServerI {

  public Status status;
  private Console console = null;

  private int ctrlPort = 0;
  private int dataPort = 0;

  private String npcFile;
  private String monsterFile;
  private String mapsDir;
  private String mapsFile;
  private String playersFile;

  private String charIniFile;
  private String channelIniFile;
  private String libDir;
  private String shopDir;
  private String uploadDir;

  private World world;
  /**
   * Active connections in admission order. processPlayerCommands iterates it every tick, so
   * additions and removals go through queues rather than changing it during that iteration.
   */
  private Vector conns = new Vector(); // Vector<PlayerConnection>
  /**
   * Maps each raw player name to its connection. getNewPlayers keeps at most one connection per
   * name; getPlayerCallback and broadcastMsg look connections up here.
   */
  private Hashtable names = new Hashtable(); // Hashtable<String name,PlayerConnection>

  private ControlLoginThread controlLoginThread = null;
  private DataLoginThread dataLoginThread = null;
  /**
   * Checked only at the top of the run loop, so a stop requested during a tick takes effect after
   * that tick finishes. If it is set while run is waiting, one more tick still runs after the
   * wake-up.
   */
  private boolean stopNow = false;
  private Timer timer = null;
  /**
   * Handed to the Timer in init.
   */
  private int interval = 90;

  /**
   * Scheduled actors, keyed by absolute time in milliseconds; see addActor and processActiveItems.
   */
  private Heap actItems = new Heap();

  public boolean restartServer = false;

  /**
   * Connections queued by addConnection and admitted at the start of a tick by getNewPlayers.
   */
  private Vector newPlayers = new Vector(); // Vector<PlayerConnection>
  private Vector removedPlayers = new Vector(); // Vector<PlayerConnection>

  /**
   * Connections whose network side still has to be shut down. flagAsDead fills it and killPlayers
   * drains it.
   */
  private Vector toBeKilledPlayers = new Vector(); // Vector<PlayerConnection>

  // =======================================================================================
  // Super-methods
  // =======================================================================================

  /**
   * Actual Thread-startup-method.
   */
  public void run() throws Exception {
    // init has to run before the loop, because the tick steps use the world and the connection
    // registry that it sets up.
    init();
    try {
      while (!stopNow) {
        // Wait for next "server tick".
        synchronized(this) {
          // Blocks until another thread notifies this server's monitor; each wake-up is treated as
          // one tick.
          wait();
        }
        status.beginTick();

        // Logins are admitted first, so new players take part in this tick's command processing.
        getNewPlayers();

        // Now process all inputs from the Players ...
        processPlayerCommands();

        processMonsterAndNPCCommands();
        processActiveItems();

        // Removal runs last, after every step that may flag or queue a connection during this
        // tick, so those connections are gone before the next tick.
        removeOldPlayers();

        status.endTick(
          names.size(),
          conns.size(),
          PlayerConnection.running,
          PlayerDataConnection.running,
          Monster.getCount(),
          NPC.getCount(),
          names.keys()
        );

      } // end of "infinite" while
    } catch (Exception e) {
      Dbg.errln("Simulation ended because of:");
      e.printStackTrace();
      status.println("Simulation ended because of: "+e,true);
    }
    // Reached both on a normal stop and after an exception ends the loop, so in either case
    // players are logged out and the world is saved.
    close();
  }

  /**
   * Signal shutdown.
   */
  public void stop() {
    stopNow = true;
  }


  // =======================================================================================
  // Server internals.
  // =======================================================================================

  private void getNewPlayers() {
    // Add connections which need to be started.
    Vector v = null;
    // The queue is swapped for a copy under its lock, so addConnection is blocked only for the
    // copy, not while players are being registered.
    synchronized(newPlayers) {
      if (newPlayers.size()>0) {
        v = (Vector)newPlayers.clone();
        newPlayers.setSize(0);
      }
    }
    if (v!=null) {
      Enumeration e = v.elements();
      while(e.hasMoreElements()) {
        PlayerConnection pc = (PlayerConnection)e.nextElement();
        Player player = pc.player;
        String name = player.getRawName();
        status.login(name);
        PlayerConnection conn = (PlayerConnection)names.get(name);
        // A second login with the same raw name replaces the first. The old connection is killed
        // and removed at once, before names.put, because removeOldPlayers removes by name and
        // would otherwise drop the new entry.
        if (conn!=null) {
          status.println("Kicking out old connection for "+name,true);
          flagAsDead(conn);
          removeOldPlayers();
        }
        conns.addElement(pc);
        names.put(name,pc);
      }
    } // end of adding connections loop
  }

  /**
   * Removes even a still active connection safely.
   * @param conn
   */
  void flagAsDead(PlayerConnection conn) {
    // Only queues the connection. killPlayers shuts it down and removes it during the next
    // removeOldPlayers, so this can be called while conns is being iterated.
    synchronized (toBeKilledPlayers) {
		  toBeKilledPlayers.addElement(conn);
    } 
  }
  
  private void killPlayers() {
    Vector v = null;
    synchronized(toBeKilledPlayers) {
      if (toBeKilledPlayers.size()>0) {
        v = (Vector)toBeKilledPlayers.clone();
        toBeKilledPlayers.setSize(0);
      }
    }
    if (v!=null) {
      Enumeration e = v.elements();
      while (e.hasMoreElements()) {
        PlayerConnection pc = (PlayerConnection)e.nextElement();
        if (pc==null) {
          throw new RuntimeException("Paranoia: Null pc!?");
        }
        Player player = pc.player;
        String name = (player!=null ? player.getRawName() : null);
        status.println("Disconnecting: "+name,true);
        // Both the control connection and the data connection are told to die before the
        // connection is queued for removal.
        pc.die();
        if (pc.dataConn!=null) {
          pc.dataConn.die();
        }
        // Queue the connection for removal.
        removeConnection(pc); 
      }
    }
    
    
  }
  // =======================================================================================
  // Thread shutdown.
  
  private void removeOldPlayers() {

    // 
    // remove connections which need to be stopped.
    //
    killPlayers();
    
    // killPlayers has already added its connections to removedPlayers, so the drain below covers
    // them as well.
    Vector v = null;
    synchronized(removedPlayers) {
      if (removedPlayers.size()>0) {
        v = (Vector)removedPlayers.clone();
        removedPlayers.setSize(0);
      }
    }
    if (v!=null) {
      Enumeration e = v.elements();
      while(e.hasMoreElements()) {
        PlayerConnection pc = (PlayerConnection)e.nextElement();
        if (pc==null) {
          throw new RuntimeException("Paranoia: Null pc!?");
        }
        Player player = pc.player;
        try {
          // A failure to remove the player from the map is logged and skipped, so the rest of the
          // cleanup still runs.
          world.removeFromMap(player);
        } catch (Exception ee) {
          status.println("Exception '"+ee+"' removing player '"+player+"' from world. Ignored.",true);
        }
        String name = (player!=null ? player.getRawName() : null);
        // A connection queued twice, for example through flagAsDead and also directly after a
        // failed send, reaches this point a second time with player already null. It is not in
        // conns, its name is null, and the remaining steps only log.
        if (conns.indexOf(pc)>=0) {
          conns.removeElement(pc);
        } else {
          status.println("Can't remove pc from conns.",true);
        }
        if (names!=null && name!=null) {
          names.remove(name);
        } else {
          status.println("Can't remove name from names.",true);
        }
        if (player!=null) {
          player.destruct();
        } else {
          status.println("Can't destruct null player.",true);
        }
        
        // Clearing these references marks the connection as finished; a later pass over the same
        // object finds them null.
        pc.player = null;
        pc.dataConn = null;
        status.println("Removed player "+name,false);
      }
    }
  }

  private void processPlayerCommands() {
      // conns is not modified inside this loop, because every removal path reached from it only
      // queues the connection.
      Enumeration e = conns.elements();
      while (e.hasMoreElements()) {
        PlayerConnection pc = (PlayerConnection)e.nextElement();
        try {
          processCommandsForPlayer(pc);
        } catch (Exception ee) {
          Dbg.errln("EXCEPTION PROCESSING PLAYER "+pc.player.getRawName()+"! CRITICAL!");
          ee.printStackTrace();
          status.println("EXCEPTION "+ee+" PROCESSING PLAYER "+pc.player.getRawName()+"! CRITICAL!",true);
          // An exception from one player flags only that connection as dead; the remaining players
          // are still processed.
          flagAsDead(pc);
        }
      }
  }

  private void processCommandsForPlayer(PlayerConnection pc) {

    Player player = pc.player;
    PlayerTransfers transfers = pc.transfers;
    // Takes every entry queued since the last tick. The same Vector is later sent as this player's
    // batch.
    Vector v = transfers.copyTransferData();
    Enumeration tr = v.elements();
    while (tr.hasMoreElements()) {
      TransferData d = (TransferData)tr.nextElement();
      // An entry whose process step returns false stays in the batch but is marked invalid. A chat
      // message from the player is one example: its process always returns false.
      if (!d.process(transfers,pc,player,this)) {
        d.invalid = true;
      }
      // A logout ends handling for this player at once. Unprocessed entries are dropped,
      // player.act is skipped and nothing is sent; the connection is queued for removal and its
      // data connection is closed with the logout entry.
      if (d instanceof TDClose) {
        status.println("Logout request from "+player.getRawName(),false);
        removeConnection(pc);
        pc.dataConn.close((TDClose)d);
        return; // !!!!!
      }
    }
    try {
      // Runs after the queued commands, so the player acts on this tick's input.
      player.act();
    } catch (WorldError ee) {
      Dbg.errln("UNEXPECTED EXCEPTION in player.act() for "+player);
      ee.printStackTrace();
      Dbg.infoln("Shutting down!");
      status.println("UNEXPECTED EXCEPTION in player.act() for "+player,true);
      status.println("Shutting down!",true);
      // A WorldError only requests shutdown; the current tick still runs to its end.
      shutDown("error",false);
    }

    // A false result means the connection failed. It is queued for removal and taken out at the
    // end of this tick.
    if (!pc.sendTransfers(v)) {
      status.println("Connection invalid for "+player.getRawName(),true);
      removeConnection(pc);
      return; //!!!!!
    }

  }

  private void processMonsterAndNPCCommands() {

    {
      Enumeration e = Monster.elements();
      while (e.hasMoreElements()) {
        Monster monster = (Monster)e.nextElement();
          if (monster!=null) {
            try {
              // As with players, a WorldError requests shutdown, but the remaining monsters and
              // all NPCs still act this tick.
              monster.act();
            } catch (WorldError ee) {
              Dbg.errln("UNEXPECTED EXCEPTION in monster.act() for "+monster);
              ee.printStackTrace();
              Dbg.infoln("Shutting down!");
              status.println("UNEXPECTED EXCEPTION in monster.act() for "+monster,true);
              status.println("Shutting down!",true);
              shutDown("error",false);
            }
          }
      }
    }

    {
      Enumeration e = NPC.elements();
      while (e.hasMoreElements()) {
        NPC npc = (NPC)e.nextElement();
          if (npc!=null) {
            try {
              npc.act();
            } catch (WorldError ee) {
              Dbg.errln("UNEXPECTED EXCEPTION in npc.act() for "+npc);
              ee.printStackTrace();
              Dbg.infoln("Shutting down!");
              status.println("UNEXPECTED EXCEPTION in npc.act() for "+npc,true);
              status.println("Shutting down!",true);
              shutDown("error",false);
            }
          }
      }
    }

  }

  private void processActiveItems() {

    // Actors keyed before the current time are due. The value returned by act is inserted as the
    // actor's next key, so it is an absolute time. A negative value drops the actor from the
    // schedule. A WorldError leaves next at 0, so that actor is due again on the following tick.
    Vector v = actItems.getSmallerThan(System.currentTimeMillis());
    Enumeration e = v.elements();
    while (e.hasMoreElements()) {
      Actor i = (Actor)e.nextElement();
      long next=0;
      try {
        next = i.act();
      } catch (WorldError ee) {
        Dbg.errln("UNEXPECTED EXCEPTION in i.act() for "+i);
        Dbg.infoln("Shutting down!");
        ee.printStackTrace();
        status.println("UNEXPECTED EXCEPTION in i.act() for "+i,true);
        status.println("Shutting down!",true);
        shutDown("error",false);
      }
      if (next>=0) {
        actItems.insert(next,i);
      }
    }

  }

  // =======================================================================================
  // Miscellaneous
  // =======================================================================================

  /**
   * Shut down the server.
   * @param name Name of the calling character.
   * @param restart Whether the server should be restarted.
   */
  public void shutDown(String name,boolean restart) {
    // Only records the request; run notices stopNow after the current tick and then calls close.
    status.log(name+" is shutting down the server, restart="+restart,false);
    stopNow = true;
    restartServer = restart;
  }

  /**
   * Queues a new player connection to be added at the next tick.
   * @param playerConnection
   */
  public void addConnection(Object playerConnection) {
    // Takes an Object, but getNewPlayers casts each entry to PlayerConnection, so anything else
    // fails there during a tick.
    synchronized(newPlayers) {
      newPlayers.addElement(playerConnection);
    }
  }

  /**
   * Queues a connection to be removed at the next tick.
   * @param pc  PlayerConnection
   */
  public synchronized void removeConnection(PlayerConnection pc) {
    // Locks both the server and the queue. The connection leaves conns and names only when
    // removeOldPlayers drains this queue.
    synchronized(removedPlayers) {
      removedPlayers.addElement(pc);
    }
  }

  /**
   * Send Server-Message to all players.
   * @param from Name of the Sender.
   * @param msg Message to send.
   */
  public void broadcastMsg(String from,String msg) {
    // One message object is shared by every player's queue; for example from admin and msg restart
    // soon gives admin: restart soon.
    TDServerMessage data = new TDServerMessage(from+": "+msg,0,0);
    // Iterates names, so each registered name gets the message once; connections not yet admitted
    // by getNewPlayers are skipped.
    Enumeration e = names.elements();
    while(e.hasMoreElements()) {
      PlayerConnection pc = (PlayerConnection)e.nextElement();
	  try {
		  pc.transfers.addTransferData(data);
	  } catch (Exception ee) {
	    Dbg.errln("EXCEPTION PROCESSING PLAYER "+pc.player.getRawName()+"! CRITICAL!");
	    ee.printStackTrace();
	    status.println("EXCEPTION "+ee+" PROCESSING PLAYER "+pc.player.getRawName()+"! CRITICAL!",true);
	    flagAsDead(pc);
	  }
    }
  }


  // =======================================================================================
  // Getter
  // =======================================================================================

  public synchronized World getWorld() {
    return world;
  }

  public synchronized Object getDataLoginThread() {
    return dataLoginThread;
  }

  private synchronized void init() throws Exception {
    // The World is created first because both login threads receive it; the Timer is started last.
    world = new World(this,this,npcFile,monsterFile,playersFile,mapsDir,mapsFile,charIniFile,channelIniFile,libDir,shopDir);
    // Starts with an empty connection list.
    conns.setSize(0);
    controlLoginThread = new ControlLoginThread(world,this,ctrlPort);
    dataLoginThread = new DataLoginThread(world,this,dataPort);
    timer = new Timer(this,interval);
    timer.start();
  }

  private synchronized void close() {
    status.log("Server.close() called",false);
    // Set again here because close is also reached when an exception ended the loop.
    stopNow = true;
    status.println("Closing...",false);
    // Ticks and logins are stopped before the players are removed.
    timer.stop();
    controlLoginThread.stop();
    dataLoginThread.stop();
    Enumeration e = conns.elements();
    while (e.hasMoreElements()) {
      PlayerConnection pc = (PlayerConnection)e.nextElement();
      status.println("  Removing player "+pc.player.getRawName(),false);
      // Flagging every connection and then making one removeOldPlayers call kills and removes all
      // of them, because killPlayers feeds removedPlayers before it is drained.
      flagAsDead(pc);
    }
    
    removeOldPlayers();
    
    status.println(
    		"------------------ NOW ALL PLAYERS SHOULD BE LOGGED OUT --------------------",false);
    // Both registries should be empty after that pass; anything left over is only reported.
    if (conns.size()>0 || names.size()>0) {
      status.println("Error: conns or names not empty, "+conns+" "+names,true);
    }
    // A local reference keeps the world available for saving after the fields are cleared.
    World theWorld = world;
    world = null;
    conns=null;
    names=null;
    controlLoginThread = null;
    dataLoginThread = null;
    try {
      // A save failure is logged, and close still finishes.
      theWorld.save();
    } catch (Exception e1) {
      status.log("Server.close() had an error: "+e1,true);
      Dbg.errln("!!!!!!! THE WORLD COULD NOT BE SAVED !!!!!!!");
      e1.printStackTrace();
      status.println("!!!!!!! THE WORLD COULD NOT BE SAVED !!!!!!! "+e1,true);
    }
    status.log("Server.close() finished",false);
    status.println("Closed!",false);
  }

  // =======================================================================================
  // ActorManager (for server) implementation
  // =======================================================================================

  /**
   * World or items use this for adding actors.
   */
  public ActorManager getActorManager() {
    return this;
  }

  public void addActor(Actor a) {
    // Actors added without a position get a null map and zero coordinates.
    a.init(this,null,0,0,0);
    // Key 0 lies before any current time, so the actor acts on the next tick.
    actItems.insert(0,a);
  }

  public void addActor(Actor a,long ms) {
    a.init(this,null,0,0,0);
    // Due ms milliseconds from now. For example, ms=500 added at time T acts on the first tick at
    // which the clock has passed T+500.
    actItems.insert(System.currentTimeMillis()+ms,a);
  }

  public void addActor(Actor a,Map map,int x,int y,int z) {
    a.init(this,map,x,y,z);
    actItems.insert(0,a);
  }

  public boolean hasActor(Actor actor) {
    // A linear scan using equals, so the cost grows with the number of scheduled actors.
    Enumeration e = actItems.elements();
    while (e.hasMoreElements()) {
      Actor a = (Actor)e.nextElement();
      if (actor.equals(a)) {
        return true;
      }
    }
    return false;
  }

  public void removeActor(Actor a) {
    actItems.remove(a);
  }

  // =======================================================================================
  // Implementation of (Player Server => ServerI) Interface
  // Used by Player to send information back to the player connection
  // =======================================================================================

  /**
   * Gets the callback interface for the given player.
   */
  public PlayerServerI getPlayerCallback(Player player) {
    String name = player.getRawName();
    // Requires that getNewPlayers has already registered this raw name; otherwise pc is null and
    // the next line throws.
    PlayerConnection pc = (PlayerConnection)names.get(name);
    return pc.transfers;
  }

  /**
   * Notify server that the login thread ended; stops the server.
   */
  protected void loginThreadEnded() {
    status.println("LoginThread ended!",true);
    // Ends the loop after the current wait and tick, which then leads to close.
    stopNow = true;
  }

  /**
   * A player died.  
   */
  public void noticeDeath(String player) {
  	status.death(player);
  }
  // =======================================================================================
  // For the console
  // =======================================================================================

  public int getPlayerCount() {
    // Counts admitted connections, including ones flagged dead but not yet removed.
    return conns.size();
  }
  
  

  protected String getUploadDir() {
    return uploadDir;
  }


  // =======================================================================================
  //
  // =======================================================================================

  public Server(
    Status status,
    int ctrlPort,
    int dataPort,
    boolean showConsole,
    String npcFile,
    String monsterFile,
    String mapsDir,
    String mapsFile,
    String playersFile,
    String charIniFile,
    String channelIniFile,
    String libDir,
    String shopDir,
    String uploadDir
  ) {
    this.status = status;
    this.ctrlPort = ctrlPort;
    this.dataPort = dataPort;
    this.npcFile = npcFile;
    this.monsterFile = monsterFile;
    this.mapsDir = mapsDir;
    this.mapsFile = mapsFile;
    this.playersFile = playersFile;
    this.charIniFile = charIniFile;
    this.channelIniFile = channelIniFile;
    this.libDir = libDir;
    this.shopDir = shopDir;
    this.uploadDir = uploadDir;
    // If the console fails to start with any Throwable, the failure is logged and the server runs
    // without a console.
    if (showConsole) {
      Protocol.createLogFrame("Server");
      try {
        console = new Console(this);
      } catch (Throwable e) {
        status.println("Console not initialised.",true);
        console = null;
      }
    }
  }

}
