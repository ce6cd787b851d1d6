package dalvario.world;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import dalvario.misc.IniFile;

/**
 * The kinds of items. The items file is an ini file with one section per type, named by its id:
 * <PRE>
 * [3]
 * name=torch
 * floor=12        image id on the floor
 * inv=13          image id in the inventory
 * slot=2          equipment slot 0..11 it is worn in, -1 (default): not wearable
 * light=3         light range while worn, 0 (default): none
 * heal=0          hit points a use restores; an item with heal>0 is used up, 0 (default): no use
 * effect=20,21    front and back effect image shown on use, 0,0 (default): none
 * </PRE>
 */
public class ItemType
{
  private static Hashtable types=new Hashtable();

  public int id;
  public String name;
  public int imgFloor, imgInv;
  public int slot;
  public int light;
  public int heal;
  public int effectFront, effectBack;

  /** reads the items file; types already read stay unless the file names them again */
  public static void init(URL url) throws IOException
  { IniFile f=new IniFile(url);
    Enumeration e=f.sections();
    while(e.hasMoreElements())
    { String s=(String)e.nextElement();
      ItemType t=new ItemType();
      t.id=Integer.parseInt(s);
      t.name=f.getString(s, "name");
      t.imgFloor=f.getInt(s, "floor");
      t.imgInv=f.getInt(s, "inv");
      t.slot=Integer.parseInt(f.getString(s, "slot", "-1"));
      t.light=Integer.parseInt(f.getString(s, "light", "0"));
      t.heal=Integer.parseInt(f.getString(s, "heal", "0"));
      String effect=f.getString(s, "effect", "0,0");
      t.effectFront=Integer.parseInt(effect.substring(0, effect.indexOf(',')).trim());
      t.effectBack=Integer.parseInt(effect.substring(effect.indexOf(',')+1).trim());
      types.put(new Integer(t.id), t);
    }
  }

  /** throws a WorldParanoia for an unknown id */
  public static ItemType getType(int id)
  { ItemType t=(ItemType)types.get(new Integer(id));
    if(t==null) throw new WorldParanoia("Unknown item type "+id);
    return t;
  }
}
