package dalvario.world;

import java.util.Enumeration;
import java.util.Vector;

/** a monster, made from a type of the monster file at one of its spawn places */
public class Monster extends Being
{
  static Vector monsters=new Vector();

  public static int getCount()
  { return monsters.size();
  }

  /** every monster of the world */
  public static Enumeration elements()
  { return ((Vector)monsters.clone()).elements();
  }

  /** called each tick */
  public void act()
  {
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
