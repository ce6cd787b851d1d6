package dalvario.world;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.StringTokenizer;
import java.util.Vector;

import dalvario.misc.Dbg;
import dalvario.misc.IniFile;
import dalvario.world.channels.ChannelManager;

/**
 * A player's character. It lives on while its player is offline (World keeps it and saves it);
 * while online it talks to its client through the callback given by init1.
 * <p>
 * New characters start as the characters ini says:
 * <PRE>
 * [start]
 * map=town        start map and position
 * x=3
 * y=3
 * hp=20           hit points
 * [images]
 * ids=100,108     image ids a new character may choose (its image is id+orientation)
 * </PRE>
 */
public class Player extends Being
{
  public static final int SLOTS=12;

  private static String startMap;
  private static int startX, startY, startHp;
  private static Vector images=new Vector();

  /** Passwd.crypt of the password, "" for none */
  public String cryptPasswd="";
  private boolean admin=false;
  /** the map it is on or was last on */
  private String mapName;
  private Item[] equipment=new Item[SLOTS];

  private PlayerServerI callback=null;
  private ServerI server=null;
  /** logins not yet logged out (a second login of the same name kicks the first one later) */
  private int sessions=0;

  private boolean walking=false;
  private int targetX, targetY;

  /** reads the characters ini */
  static void init(IniFile ini)
  { startMap=ini.getString("start", "map");
    startX=ini.getInt("start", "x");
    startY=ini.getInt("start", "y");
    startHp=ini.getInt("start", "hp");
    images=new Vector();
    StringTokenizer st=new StringTokenizer(ini.getString("images", "ids"), ",");
    while(st.hasMoreTokens()) images.addElement(new Integer(st.nextToken().trim()));
  }

  public boolean isAdmin()             { return admin; }
  public String getMapName()           { return mapName; }
  public Item getEquipment(int slot)   { return equipment[slot]; }

  /**
   * reads what the client sends for a new character: int image id (one of the characters
   * ini's), int text colour, MaskData. Returns null, or what is wrong.
   */
  public String readFromClient(DataInputStream dis) throws IOException
  { int img=dis.readInt();
    textColor=dis.readInt();
    mask=new MaskData(dis);
    if(images.indexOf(new Integer(img))<0) return "Image "+img+" can't be chosen.";
    imgId=img;
    return null;
  }

  /** what the client gets after login: int runId; UTF name; int hp; int maxHp */
  public void saveForClientData(DataOutputStream dos) throws IOException
  { dos.writeInt(runId);
    dos.writeUTF(name);
    dos.writeInt(hp);
    dos.writeInt(maxHp);
  }

  /** the player logs in: from now on it talks to its client through callback */
  public void init1(PlayerServerI callback, ServerI server)
  { this.callback=callback;
    this.server=server;
    sessions++;
  }

  /** greets the player, subscribes it to the default channels and sends its values */
  public void welcome(boolean newCharacter, InetAddress address, int playerCount)
  { Dbg.infoln(name+" logged in from "+address);
    noticeServerSaying((newCharacter ? "Welcome, " : "Welcome back, ")+name+"! "+
                       playerCount+" other player(s) online.");
    ChannelManager.inst().subscribeDefaults(this);
    callback.sendValues();
    callback.sendEquipment();
  }

  /** the player logged out (the world has taken it off its map) */
  public void destruct()
  { if(--sessions>0) return;
    ChannelManager.inst().unsubscribeAll(this);
    callback=null;
    walking=false;
  }

  /** puts the player on map at x,y and sends it the map and what is on it */
  void enter(Map map, int x, int y)
  { mapName=map.getName();
    map.addBeing(this, x, y);
    callback.initMap(x, y, z);
    map.sendTo(callback);
    callback.selfPosition(this);
    Vector v=map.getBeings();
    for(int t=0;t<v.size();t++) callback.addBeing((Being)v.elementAt(t));
    map.sendWeatherAndAudio(callback);
  }

  /** walk to x,y, a step a tick */
  public void moveTo(int x, int y)
  { targetX=x;
    targetY=y;
    walking=true;
    callback.moveTarget(x, y);
  }

  /** called each tick: one step toward the walk target over walkable cells */
  public void act()
  { if(!walking || map==null) return;
    int dx=(targetX>x ? 1 : targetX<x ? -1 : 0);
    int dy=(targetY>y ? 1 : targetY<y ? -1 : 0);
    if(dx!=0 && dy!=0 && !map.isWalkable(x+dx, y+dy))
    { if(map.isWalkable(x+dx, y)) dy=0;
      else                        dx=0;
    }
    if((dx==0 && dy==0) || !map.isWalkable(x+dx, y+dy))
    { walking=false;
      return;
    }
    map.moveBeing(this, dx, dy);
    callback.selfPosition(this);
  }

  /**
   * a chat line: plain text is said on the map; "/subscribe c", "/unsubscribe c", "/channels",
   * "#channel text" posts to a channel, "@name text" tells one player; admins also have
   * "/broadcast text", "/shutdown" and "/restart".
   */
  public void sayMagic(String msg)
  { if(msg.startsWith("#") || msg.startsWith("@"))
    { int i=msg.indexOf(' ');
      String to=(i<0 ? msg.substring(1) : msg.substring(1, i));
      String text=(i<0 ? "" : msg.substring(i+1));
      if(msg.charAt(0)=='#')
      { ChannelManager.inst().post(this, to, text, false);
        return;
      }
      Player p=server.getWorld().getPlayer(to);
      if(p==null || p.callback==null)
      { noticeServerSaying(to+" is not online.");
        return;
      }
      p.noticeSaying(this, text, true, null);
      return;
    }
    if(!msg.startsWith("/"))
    { if(map!=null) map.say(this, msg);
      return;
    }
    StringTokenizer st=new StringTokenizer(msg);
    String cmd=st.nextToken();
    String arg=(st.hasMoreTokens() ? st.nextToken("").trim() : "");
    if(cmd.equals("/subscribe"))        noticeServerSaying(ChannelManager.inst().subscribe(this, arg, false));
    else if(cmd.equals("/unsubscribe")) noticeServerSaying(ChannelManager.inst().subscribe(this, arg, true));
    else if(cmd.equals("/channels"))    ChannelManager.inst().listChannels(this);
    else if(!admin && (cmd.equals("/broadcast") || cmd.equals("/shutdown") || cmd.equals("/restart")))
      noticeServerSaying("Only an admin may do "+cmd+".");
    else if(cmd.equals("/broadcast"))   server.broadcastMsg(name, arg);
    else if(cmd.equals("/shutdown"))    server.shutDown(name, false);
    else if(cmd.equals("/restart"))     server.shutDown(name, true);
    else noticeServerSaying("Unknown command "+cmd+".");
  }

  public void noticeSaying(Being about, String msg, boolean privat, String channel)
  { if(callback!=null) callback.say(about, msg, privat, channel);
  }

  public void noticeServerSaying(String msg)
  { if(callback!=null) callback.serverMessage(msg, 0, 0);
  }

  void noticeNewBeing(Being other)
  { if(callback!=null) callback.addBeing(other);
  }

  void noticeRemoveBeing(Being other)
  { if(callback!=null) callback.removeBeing(other);
  }

  void noticeMovement(Being other)
  { if(callback!=null) callback.noticeMovement(other);
  }

  /**
   * writes the player as a section of the players file:
   * [name] passwd=hash, admin=true|false, map=, x=, y=, hp=, maxhp=, img=, color=, mask=c1,c2,c3,c4
   */
  void save(PrintWriter w)
  { w.println("["+name+"]");
    w.println("passwd="+cryptPasswd);
    w.println("admin="+admin);
    w.println("map="+mapName);
    w.println("x="+x);
    w.println("y="+y);
    w.println("hp="+hp);
    w.println("maxhp="+maxHp);
    w.println("img="+imgId);
    w.println("color="+textColor);
    w.print("mask=");
    for(int t=0;t<MaskData.COUNT;t++) w.print((t>0 ? "," : "")+mask.colors[t]);
    w.println();
    w.println();
  }

  /** a player from its section of the players file (see save) */
  Player(IniFile f, String name)
  { super(name);
    cryptPasswd=f.getString(name, "passwd", "");
    admin=f.getBool(name, "admin", false);
    mapName=f.getString(name, "map", startMap);
    x=Integer.parseInt(f.getString(name, "x", ""+startX));
    y=Integer.parseInt(f.getString(name, "y", ""+startY));
    hp=Integer.parseInt(f.getString(name, "hp", ""+startHp));
    maxHp=Integer.parseInt(f.getString(name, "maxhp", ""+startHp));
    imgId=Integer.parseInt(f.getString(name, "img", ""+images.firstElement()));
    textColor=Integer.parseInt(f.getString(name, "color", ""+textColor));
    StringTokenizer st=new StringTokenizer(f.getString(name, "mask", "0,0,0,0"), ",");
    for(int t=0;t<MaskData.COUNT;t++) mask.colors[t]=Integer.parseInt(st.nextToken().trim());
  }

  /** a new character, at the start position */
  public Player(String name)
  { super(name);
    mapName=startMap;
    x=startX;
    y=startY;
    hp=maxHp=startHp;
    imgId=((Integer)images.firstElement()).intValue();
  }
}
