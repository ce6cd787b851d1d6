package dalvario.world;

import java.util.Enumeration;
import java.util.Vector;

import dalvario.world.npcparser.NPCDef;

/** a non-player character, made from a definition of the NPC file */
public class NPC extends Being
{
  static Vector npcs=new Vector();

  private NPCDef def;

  public static int getCount()
  { return npcs.size();
  }

  /** every NPC of the world */
  public static Enumeration elements()
  { return ((Vector)npcs.clone()).elements();
  }

  /** called each tick */
  public void act()
  {
  }

  NPC(String name, NPCDef def)
  { super(name);
    this.def=def;
    imgId=def.getImgId();
    singleImg=def.isSingleImg();
    npcs.addElement(this);
  }
}
