package dalvario.world;

import java.util.Enumeration;
import java.util.Vector;

/**
 * a monster, made from a type of the monster file at one of its spawn places. Every SLOW ticks
 * it steps toward the nearest player within SIGHT cells on its map, or attacks it when next to it.
 */
public class Monster extends Being
{
  /** how far (in cells, either way) a monster sees */
  static final int SIGHT=5;
  /** a monster acts every SLOW ticks (players walk a step a tick) */
  static final int SLOW=4;
  /** the hit points an attack takes */
  static final int DAMAGE=1;

  static Vector monsters=new Vector();

  private int ticks=0;

  public static int getCount()
  { return monsters.size();
  }

  /** every monster of the world */
  public static Enumeration elements()
  { return ((Vector)monsters.clone()).elements();
  }

  /** called each tick */
  public void act()
  { if(map==null || ++ticks<SLOW) return;
    ticks=0;
    Player p=null;
    int d=SIGHT+1;
    Vector v=map.getBeings();
    for(int t=0;t<v.size();t++)
    { Being b=(Being)v.elementAt(t);
      int dist=Math.max(Math.abs(b.x-x), Math.abs(b.y-y));
      if(b instanceof Player && dist<d)
      { p=(Player)b;
        d=dist;
      }
    }
    if(p==null) return;
    if(d<=1)
    { p.hurt(this, DAMAGE);
      return;
    }
    int dx=(p.x>x ? 1 : p.x<x ? -1 : 0);
    int dy=(p.y>y ? 1 : p.y<y ? -1 : 0);
    if(dx!=0 && dy!=0 && !map.isWalkable(x+dx, y+dy))
    { if(map.isWalkable(x+dx, y)) dy=0;
      else                        dx=0;
    }
    if(map.isWalkable(x+dx, y+dy)) map.moveBeing(this, dx, dy);
  }

  Monster(String name, int imgId, boolean singleImg, int hp)
  { super(name);
    this.imgId=imgId;
    this.singleImg=singleImg;
    this.hp=this.maxHp=hp;
    monsters.addElement(this);
  }

  /** how long a dead monster stays away */
  static final long RESPAWN_MS=3000;
  /** runs the respawns (set by World) */
  static ActorManager actorManager;
  /** where the monster spawns */
  private Map home;
  private int homeX, homeY;

  /** puts the monster on map at x,y, where it also comes back after its death */
  void spawn(Map map, int x, int y)
  { home=map;
    homeX=x;
    homeY=y;
    map.addBeing(this, x, y);
  }

  /** leaves the map; an Actor brings it back to its spawn place RESPAWN_MS later, healed */
  void die()
  { map.removeBeing(this);
    monsters.removeElement(this);
    actorManager.addActor(new Actor()
    { public long act()
      { hp=maxHp;
        monsters.addElement(Monster.this);
        home.addBeing(Monster.this, homeX, homeY);
        return -1;
      }
    }, RESPAWN_MS);
  }
}
