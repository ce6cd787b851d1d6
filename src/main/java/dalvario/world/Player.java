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
  /** the container id of the inventory (addItemContainer, removeItemContainer) */
  public static final int INVENTORY=0;
  /** where an item is (drag and drop): a map cell, the inventory, an equipment slot */
  public static final int MAP=0, INV=1, EQUIP=2;
  /** a player attacks its monster target every ATTACK_TICKS ticks for DAMAGE hit points */
  static final int ATTACK_TICKS=2, DAMAGE=1;

  static String startMap;
  static int startX, startY;
  private static int startHp;
  private static Vector images=new Vector();

  /** Passwd.crypt of the password, "" for none */
  public String cryptPasswd="";
  private boolean admin=false;
  /** the map it is on or was last on */
  private String mapName;
  private Item[] equipment=new Item[SLOTS];
  private Vector inventory=new Vector();

  PlayerServerI callback=null;
  /** the callback of a login that has not yet reached welcome */
  private PlayerServerI nextCallback=null;
  private ServerI server=null;
  /** logins not yet logged out (a second login of the same name kicks the first one later) */
  private int sessions=0;

  private boolean walking=false;
  private int targetX, targetY;
  /** the being set as target, and the ticks until the next attack on it */
  private Being target=null;
  private int attackWait=0;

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

  /** the player logs in: from welcome on it talks to its client through callback */
  public void init1(PlayerServerI callback, ServerI server)
  { nextCallback=callback;
    this.server=server;
  }

  /** greets the player, subscribes it to the default channels and sends its values */
  public void welcome(boolean newCharacter, InetAddress address, int playerCount)
  { // only now the login counts: one that breaks off before never logs out
    callback=nextCallback;
    sessions++;
    Dbg.infoln(name+" logged in from "+address);
    noticeServerSaying((newCharacter ? "Welcome, " : "Welcome back, ")+name+"! "+
                       playerCount+" other player(s) online.");
    ChannelManager.inst().subscribeDefaults(this);
    callback.sendValues();
    callback.sendEquipment();
    for(int t=0;t<inventory.size();t++) callback.addItemContainer(INVENTORY, (Item)inventory.elementAt(t));
  }

  /** the player logged out (the world has taken it off its map) */
  public void destruct()
  { if(--sessions>0) return;
    ChannelManager.inst().unsubscribeAll(this);
    callback=null;
    walking=false;
    target=null;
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

  /** called each tick: attacks a monster target, one step toward the walk target over walkable cells */
  public void act()
  { attack();
    if(!walking || map==null) return;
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

  /** attacks the target when it is a monster next to the player, every ATTACK_TICKS ticks */
  private void attack()
  { if(target!=null && target.getCurrentMap()!=map) target=null;
    if(attackWait>0) attackWait--;
    if(!(target instanceof Monster) || attackWait>0 || Math.abs(target.x-x)>1 || Math.abs(target.y-y)>1) return;
    attackWait=ATTACK_TICKS;
    target.hurt(this, DAMAGE);
  }

  /** sets the being with run id runId on the player's map as target (none: no target) */
  public void setTarget(int runId)
  { target=null;
    Vector v=map.getBeings();
    for(int t=0;t<v.size();t++)
      if(((Being)v.elementAt(t)).getRunId()==runId) target=(Being)v.elementAt(t);
    if(target!=null) callback.sendTargetValues(target);
  }

  /** dead: the server is told, the player is back at the start with full hit points */
  void die()
  { server.noticeDeath(name);
    map.removeBeing(this);
    target=null;
    walking=false;
    hp=maxHp;
    enter(server.getWorld().getMap(startMap), startX, startY);
    callback.sendValues();
  }

  /** puts a new item into the inventory and tells the client (addItemContainer) */
  public void giveItem(Item item)
  { put(INV, 0, 0, item);
  }

  /**
   * moves the item with run id runId from one place to another; a place is a kind (MAP: x,y a
   * cell next to the player or its own; INV: the inventory; EQUIP: x the slot, which must be the
   * item type's; any other kind is taken as EQUIP). What is wrong is told to the player.
   */
  public void moveItem(int fromKind, int fromX, int fromY, int runId, int toKind, int toX, int toY)
  { Item item=find(fromKind, fromX, fromY, runId);
    if(item==null) return;
    if(toKind==MAP && !reach(toX, toY))
      noticeServerSaying("That is out of reach.");
    else if(toKind!=MAP && toKind!=INV && (item.getType().slot<0 || item.getType().slot!=toX))
      noticeServerSaying("The "+item.getType().name+" can't be worn there.");
    else
    { remove(fromKind, fromX, fromY, item);
      put(toKind, toX, toY, item);
    }
  }

  /** drops the item worn in slot at the player's feet */
  public void dropEquipment(int slot)
  { if(slot<0 || slot>=SLOTS || equipment[slot]==null) noticeServerSaying("There is no such item.");
    else moveItem(EQUIP, slot, 0, equipment[slot].getRunId(), MAP, x, y);
  }

  /**
   * uses an item of the inventory (equipped: one worn): an item type with heal restores hit
   * points and is used up; its effect is shown
   */
  public void useItem(int runId, boolean equipped)
  { int slot=0;
    for(int t=0;t<SLOTS;t++)
      if(equipment[t]!=null && equipment[t].getRunId()==runId) slot=t;
    Item item=find(equipped ? EQUIP : INV, slot, 0, runId);
    if(item==null) return;
    ItemType type=item.getType();
    if(type.heal<=0)
    { noticeServerSaying("The "+type.name+" can't be used.");
      return;
    }
    hp=Math.min(maxHp, hp+type.heal);
    callback.sendValues();
    remove(equipped ? EQUIP : INV, slot, 0, item);
    if(type.effectFront==0 && type.effectBack==0) return;
    Vector v=map.callbacks();
    for(int t=0;t<v.size();t++) ((PlayerServerI)v.elementAt(t)).effect(this, type.effectFront, type.effectBack);
  }

  /** x,y is a walkable cell next to the player or its own */
  private boolean reach(int x, int y)
  { return Math.abs(x-this.x)<=1 && Math.abs(y-this.y)<=1 && map.isWalkable(x, y);
  }

  /** the item with run id runId at a place (see moveItem); null (and the player is told) when it is not there */
  private Item find(int kind, int x, int y, int runId)
  { Vector v=new Vector();
    if(kind==MAP && !reach(x, y))
    { noticeServerSaying("That is out of reach.");
      return null;
    }
    if(kind==MAP) v=map.getItems(x, y);
    else if(kind==INV) v=inventory;
    else if(kind==EQUIP && x>=0 && x<SLOTS && equipment[x]!=null) v.addElement(equipment[x]);
    for(int t=0;t<v.size();t++)
      if(((Item)v.elementAt(t)).getRunId()==runId) return (Item)v.elementAt(t);
    noticeServerSaying("There is no such item.");
    return null;
  }

  /** takes item away from a place (see moveItem) */
  private void remove(int kind, int x, int y, Item item)
  { if(kind==MAP) map.removeItem(item, x, y);
    else if(kind==INV)
    { inventory.removeElement(item);
      callback.removeItemContainer(INVENTORY, item.getRunId());
    }
    else
    { equipment[x]=null;
      equipmentChanged(x);
    }
  }

  /** puts item at a place (see moveItem); what is worn in the slot goes into the inventory */
  private void put(int kind, int x, int y, Item item)
  { if(kind==MAP) map.addItem(item, x, y);
    else if(kind==INV)
    { inventory.addElement(item);
      callback.addItemContainer(INVENTORY, item);
    }
    else
    { if(equipment[x]!=null) put(INV, 0, 0, equipment[x]);
      equipment[x]=item;
      equipmentChanged(x);
    }
  }

  /** sends the slot; the light range is that of the brightest item worn */
  private void equipmentChanged(int slot)
  { callback.sendEquipment(slot);
    int old=lightRange;
    setLight();
    if(lightRange==old) return;
    Vector v=map.callbacks();
    for(int t=0;t<v.size();t++) ((PlayerServerI)v.elementAt(t)).lightRangeChanged(runId, lightRange);
  }

  private void setLight()
  { lightRange=0;
    for(int t=0;t<SLOTS;t++)
      if(equipment[t]!=null) lightRange=Math.max(lightRange, equipment[t].getType().light);
  }

  /** a new text colour, seen by every player on the map */
  public void setTextColor(int color)
  { textColor=color;
    Vector v=map.callbacks();
    for(int t=0;t<v.size();t++) ((PlayerServerI)v.elementAt(t)).newTextColor(this, color);
  }

  /** new mask colours, seen by every player on the map */
  public void setMask(MaskData mask)
  { this.mask=mask;
    Vector v=map.callbacks();
    for(int t=0;t<v.size();t++) ((PlayerServerI)v.elementAt(t)).newMaskData(this, mask);
  }

  /** an admin changes map cells: cell t at xs[t],ys[t] gets the tile ids tiles[t] */
  public void changeCells(int[] xs, int[] ys, int[][] tiles)
  { if(!admin)
    { noticeServerSaying("Only an admin may change the map.");
      return;
    }
    for(int t=0;t<xs.length;t++)
    { String err=map.changeCell(xs[t], ys[t], tiles[t]);
      if(err!=null) noticeServerSaying(err);
    }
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

  /** the attack is seen; the target's values go to its player and to a player targeting it */
  void noticeAttack(Being attacker, Being target)
  { if(callback==null) return;
    callback.noticeAttack(attacker, target);
    if(target==this) callback.sendValues();
    if(target==this.target) callback.sendTargetValues(target);
  }

  /**
   * writes the player as a section of the players file:
   * [name] passwd=hash, admin=true|false, map=, x=, y=, hp=, maxhp=, img=, color=, mask=c1,c2,c3,c4,
   * inventory=type id,... (an item each), equipment=slot:type id,...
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
    w.print("inventory=");
    for(int t=0;t<inventory.size();t++) w.print((t>0 ? "," : "")+((Item)inventory.elementAt(t)).getType().id);
    w.println();
    w.print("equipment=");
    for(int t=0, n=0;t<SLOTS;t++)
      if(equipment[t]!=null) w.print((n++>0 ? "," : "")+t+":"+equipment[t].getType().id);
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
    st=new StringTokenizer(f.getString(name, "inventory", ""), ",");
    while(st.hasMoreTokens()) inventory.addElement(new Item(ItemType.getType(Integer.parseInt(st.nextToken().trim()))));
    st=new StringTokenizer(f.getString(name, "equipment", ""), ",:");
    while(st.hasMoreTokens())
      equipment[Integer.parseInt(st.nextToken().trim())]=new Item(ItemType.getType(Integer.parseInt(st.nextToken().trim())));
    setLight();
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
