package dalvario.world;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Something that lives on a map: a player, a monster or an NPC. Each has a run id, unique while
 * the server runs, by which the clients know it. Orientation 0..7 is the direction it faces:
 * 0 north (y-1), then clockwise, 2 east (x+1), 4 south, 6 west.
 * The notice... methods tell the being what happens around it; they do nothing here.
 */
public abstract class Being
{
  private static int nextRunId=1;

  protected int runId;
  protected String name;
  protected Map map=null;
  protected int x, y, z;
  protected int orientation=4;
  protected int hp=10, maxHp=10;
  protected int imgId;
  protected boolean singleImg=false;
  protected int textColor=0xffffff;
  protected MaskData mask=new MaskData();
  protected int lightRange=0;

  public int getRunId()       { return runId; }
  public String getRawName()  { return name; }
  public Map getCurrentMap()  { return map; }
  public int getX()           { return x; }
  public int getY()           { return y; }
  public int getZ()           { return z; }
  public int getOrientation() { return orientation; }
  public int getHp()          { return hp; }
  public int getMaxHp()       { return maxHp; }

  /**
   * the name as players see it: up to a '|' (the rest of a definition's name is not shown).
   * @param capital the first letter in upper case
   * @param withRunId the run id appended as "#id"
   */
  public String getClientName(boolean capital, boolean withRunId)
  { String n=name;
    if(n.indexOf('|')>=0) n=n.substring(0, n.indexOf('|'));
    if(capital) n=capitalised(n);
    return withRunId ? n+"#"+runId : n;
  }

  /** n with its first letter in upper case; World keeps the players under it */
  static String capitalised(String n)
  { return n.length()==0 ? n : Character.toUpperCase(n.charAt(0))+n.substring(1);
  }

  /** places the being at x,y on map (the map lists it through Map.addBeing) */
  void setPosition(Map map, int x, int y)
  { this.map=map;
    this.x=x;
    this.y=y;
    this.z=(map==null ? 0 : map.getCellHeight(x, y));
  }

  /** one step by dx,dy (each -1..1), facing that way */
  void step(int dx, int dy)
  { orientation=(dy<0 ? (dx<0 ? 7 : dx==0 ? 0 : 1) : dy==0 ? (dx<0 ? 6 : 2) : (dx<0 ? 5 : dx==0 ? 4 : 3));
    setPosition(map, x+dx, y+dy);
  }

  /**
   * writes the being as the client display's ClientBeing(DataInputStream) reads it:
   * int runId; UTF name; int x, y, z, orientation; int imgId; boolean singleImg;
   * int textColor; MaskData; int lightRange.
   */
  public void saveForClient(DataOutputStream dos) throws IOException
  { dos.writeInt(runId);
    dos.writeUTF(getClientName(true, false));
    dos.writeInt(x);
    dos.writeInt(y);
    dos.writeInt(z);
    dos.writeInt(orientation);
    dos.writeInt(imgId);
    dos.writeBoolean(singleImg);
    dos.writeInt(textColor);
    mask.save(dos);
    dos.writeInt(lightRange);
  }

  /** someone (about) said msg; privat: to this being only; channel: the channel or null */
  public void noticeSaying(Being about, String msg, boolean privat, String channel) { }

  /** the server tells this being something */
  public void noticeServerSaying(String msg) { }

  /** other came onto the map (or this being came onto other's map) */
  void noticeNewBeing(Being other) { }

  /** other left the map */
  void noticeRemoveBeing(Being other) { }

  /** other moved on the map */
  void noticeMovement(Being other) { }

  /** attacker attacked target on the map */
  void noticeAttack(Being attacker, Being target) { }

  /**
   * attacker hits this being for damage hit points: the beings on its map notice the attack
   * (noticeAttack; a player gets its values) and at 0 hit points it dies.
   */
  public void hurt(Being attacker, int damage)
  { hp=Math.max(0, hp-damage);
    Vector v=map.getBeings();
    for(int t=0;t<v.size();t++) ((Being)v.elementAt(t)).noticeAttack(attacker, this);
    if(hp==0) die();
  }

  /** hit points 0: a monster leaves its map and comes back later, a player goes to the start */
  void die() { }

  public String toString()
  { return getClass().getName()+"["+name+"#"+runId+"]";
  }

  protected Being(String name)
  { this.name=name;
    synchronized(Being.class) { runId=nextRunId++; }
  }
}
