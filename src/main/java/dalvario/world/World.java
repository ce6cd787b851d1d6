package dalvario.world;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import dalvario.misc.IniFile;
import dalvario.world.cellparser.CellParser;
import dalvario.world.channels.ChannelManager;
import dalvario.world.npcparser.NPCDef;
import dalvario.world.npcparser.NPCExtParser;
import dalvario.world.script.Libraries;

/**
 * The game world: its maps with the monsters and NPCs on them, and every player's character.
 * <p>
 * The maps file (plain text, '#' starts a comment line; files relative to the map dir):
 * <PRE>
 * cells cells.def          the cell definitions (CellParser) the maps' tile ids refer to
 * map town town.map        a map: its name and its map file (format: see Map)
 * npc town 5 2 Bob         an NPC of the NPC file (by its name, the rest of the line) at x,y
 * </PRE>
 * The monster file is an ini file, a section per monster type:
 * <PRE>
 * [rat]
 * img=200         image id (single=false: id+orientation)
 * single=false
 * hp=5
 * spawn=town 9 8; town 12 3     where one monster each is placed: map x y, separated by ';'
 * </PRE>
 * The players file is written by save() (see Player.save); admin=true marks an admin.
 */
public class World
{
  private String playersFile;
  private Hashtable maps=new Hashtable();
  /** the characters, under their name as it is shown (Being.capitalised) */
  private Hashtable players=new Hashtable();

  public synchronized Player getPlayer(String name)
  { return (Player)players.get(Being.capitalised(name));
  }

  /** adds a new character; false when the name, as it is shown, is taken */
  public synchronized boolean addNewPlayer(Player player)
  { if(players.containsKey(Being.capitalised(player.getRawName()))) return false;
    players.put(Being.capitalised(player.getRawName()), player);
    return true;
  }

  public Map getMap(String name)
  { return (Map)maps.get(name);
  }

  /** puts the player on the map it was last on (at the start when that map is gone) */
  public void putOnMap(Player player)
  { Map map=getMap(player.getMapName());
    if(map==null) player.enter(getMap(Player.startMap), Player.startX, Player.startY);
    else          player.enter(map, player.getX(), player.getY());
  }

  /** takes the player off its map, when it is on one */
  public void removeFromMap(Player player)
  { Map map=player.getCurrentMap();
    if(map!=null) map.removeBeing(player);
  }

  /** writes every character to the players file */
  public synchronized void save() throws IOException
  { PrintWriter w=new PrintWriter(new FileWriter(playersFile));
    w.println("# The players (written by the server when it stops): a section per player, see Player.save.");
    w.println("# admin=true marks an admin.");
    w.println();
    Enumeration e=players.elements();
    while(e.hasMoreElements()) ((Player)e.nextElement()).save(w);
    w.close();
    if(w.checkError()) throw new IOException("Could not write "+playersFile);
  }

  private static URL url(String file) throws IOException
  { return new URL("file:"+file);
  }

  private void loadMaps(String mapsDir, String mapsFile, Hashtable npcDefs, File npcDir) throws Exception
  { Hashtable cells=null;
    BufferedReader in=new BufferedReader(new FileReader(mapsFile));
    String l;
    while((l=in.readLine())!=null)
    { StringTokenizer st=new StringTokenizer(l);
      if(l.startsWith("#") || !st.hasMoreTokens()) continue;
      String key=st.nextToken();
      if(key.equals("cells"))
      { CellParser p=new CellParser(new BufferedInputStream(new FileInputStream(mapsDir+"/"+st.nextToken())));
        cells=(Hashtable)p.parse().value;
      }
      else if(key.equals("map"))
      { String name=st.nextToken();
        maps.put(name, new Map(name, mapsDir+"/"+st.nextToken(), cells));
      }
      else if(key.equals("npc"))
      { Map map=getMap(st.nextToken());
        int x=Integer.parseInt(st.nextToken());
        int y=Integer.parseInt(st.nextToken());
        String name=st.nextToken("").trim();
        NPCDef def=(NPCDef)npcDefs.get(name);
        if(map==null || def==null) throw new IOException(mapsFile+": unknown map or NPC in '"+l+"'");
        map.addBeing(new NPC(name, def, npcDir), x, y);
      }
      else throw new IOException(mapsFile+": unknown line '"+l+"'");
    }
    in.close();
  }

  private void loadMonsters(String monsterFile) throws IOException
  { IniFile f=new IniFile(url(monsterFile));
    Enumeration e=f.sections();
    while(e.hasMoreElements())
    { String type=(String)e.nextElement();
      StringTokenizer spawns=new StringTokenizer(f.getString(type, "spawn"), ";");
      while(spawns.hasMoreTokens())
      { StringTokenizer st=new StringTokenizer(spawns.nextToken());
        Map map=getMap(st.nextToken());
        if(map==null) throw new IOException(monsterFile+": unknown map for "+type);
        Monster m=new Monster(type, f.getInt(type, "img"), f.getBool(type, "single", false), f.getInt(type, "hp"));
        m.spawn(map, Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
      }
    }
  }

  /**
   * loads the world; the shop dir is taken but not used (the world has no shops).
   */
  public World(ServerI server, ActorManager actorManager, String npcFile, String monsterFile,
               String playersFile, String mapsDir, String mapsFile, String charIniFile,
               String channelIniFile, String libDir, String shopDir) throws Exception
  { this.playersFile=playersFile;
    Monster.monsters.removeAllElements();
    Monster.actorManager=actorManager;
    NPC.npcs.removeAllElements();

    Libraries.init(libDir);
    ChannelManager.init(new IniFile(url(channelIniFile)));
    Player.init(new IniFile(url(charIniFile)));

    Hashtable npcDefs=(Hashtable)new NPCExtParser(npcFile).parse().value;
    loadMaps(mapsDir, mapsFile, npcDefs, new File(npcFile).getParentFile());
    loadMonsters(monsterFile);

    IniFile f=new IniFile(url(playersFile));
    Enumeration e=f.sections();
    while(e.hasMoreElements())
    { String name=(String)e.nextElement();
      players.put(Being.capitalised(name), new Player(f, name));
    }
  }
}
