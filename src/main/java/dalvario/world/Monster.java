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
}
