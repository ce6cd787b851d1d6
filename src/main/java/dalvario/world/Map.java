package dalvario.world;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import dalvario.world.cellparser.TileDescr;

/**
 * A map of the world: a grid of cells, each a stack of tiles from the cell definitions, and the
 * beings on it. A cell's flags are those of its tiles together; bit 0x01 ('b') blocks walking.
 * <p>
 * The map file (plain text; '#' starts a comment line):
 * <PRE>
 * size 16 12        width and height in cells
 * light 4           base light level for the client
 * weather 0         0 none, 1 rain (sent when a player enters)
 * audio true        background audio on or off (sent when a player enters)
 * tile . 1          a character of the grid and the tile ids of its cells, bottom to top
 * tile # 1 5
 * item 2 1 3        an item of type 3 (items.ini) lying at 2,1 (before the grid)
 * grid              then one line per row, one character per cell
 * ................
 * </PRE>
 */
public class Map
{
  private static final int SLICE=32;

  private String name;
  private int width, height;
  private int baseLight=4;
  private int weather=0;
  private boolean audio=false;
  /** per cell: the flags, and the tiles as the client reads them: id | base height &lt;&lt; 16 */
  private int[][] flags;
  private int[][][] tiles;
  /** per cell: the height on top of its tiles */
  private int[][] heights;
  /** per cell: the items lying there (null: none yet) */
  private Vector[][] items;
  /** the cell definitions (Integer id -> TileDescr) */
  private Hashtable cells;
  private Vector beings=new Vector();

  public String getName()    { return name; }
  public int getWidth()      { return width; }
  public int getHeight()     { return height; }
  public int getBaseLight()  { return baseLight; }

  public boolean isWalkable(int x, int y)
  { return x>=0 && y>=0 && x<width && y<height && (flags[y][x]&0x01)==0;
  }

  int getCellHeight(int x, int y)
  { return heights[y][x];
  }

  /** the beings on the map (a copy) */
  public Vector getBeings()
  { synchronized(beings) { return (Vector)beings.clone(); }
  }

  /** puts b on the map at x,y; the others notice it */
  public void addBeing(Being b, int x, int y)
  { b.setPosition(this, x, y);
    Vector v=getBeings();
    synchronized(beings) { beings.addElement(b); }
    for(int t=0;t<v.size();t++) ((Being)v.elementAt(t)).noticeNewBeing(b);
  }

  /** takes b off the map; the others notice it */
  public void removeBeing(Being b)
  { synchronized(beings) { beings.removeElement(b); }
    b.map=null;
    Vector v=getBeings();
    for(int t=0;t<v.size();t++) ((Being)v.elementAt(t)).noticeRemoveBeing(b);
  }

  /** the callbacks of the players on the map, to tell them what happens */
  Vector callbacks()
  { Vector v=getBeings(), c=new Vector();
    for(int t=0;t<v.size();t++)
      if(v.elementAt(t) instanceof Player && ((Player)v.elementAt(t)).callback!=null)
        c.addElement(((Player)v.elementAt(t)).callback);
    return c;
  }

  /** the items lying at x,y (a copy) */
  public Vector getItems(int x, int y)
  { return items[y][x]==null ? new Vector() : (Vector)items[y][x].clone();
  }

  /** puts item at x,y; the players on the map see it */
  void addItem(Item item, int x, int y)
  { if(items[y][x]==null) items[y][x]=new Vector();
    items[y][x].addElement(item);
    Vector v=callbacks();
    for(int t=0;t<v.size();t++)
      ((PlayerServerI)v.elementAt(t)).addItem(x, y, item, item.getRunId(), item.getType().imgFloor, item.getType().imgInv);
  }

  /** takes item away from x,y; the players on the map see it */
  void removeItem(Item item, int x, int y)
  { items[y][x].removeElement(item);
    Vector v=callbacks();
    for(int t=0;t<v.size();t++) ((PlayerServerI)v.elementAt(t)).removeItem(x, y, item.getRunId());
  }

  /**
   * gives cell x,y the tiles ids (bottom to top) and sends it to the map's players;
   * returns null, or why not
   */
  String changeCell(int x, int y, int[] ids)
  { if(x<0 || y<0 || x>=width || y>=height) return "Cell "+x+","+y+" is not on the map.";
    if(!setTiles(x, y, ids)) return "A tile id of cell "+x+","+y+" is not defined.";
    Vector v=callbacks();
    for(int t=0;t<v.size();t++) ((PlayerServerI)v.elementAt(t)).mapSlice(this, x, y, 1, 1);
    return null;
  }

  /** sets the tiles of cell x,y and with them its flags and height; false for an unknown id */
  private boolean setTiles(int x, int y, int[] ids)
  { int[] tl=new int[ids.length];
    int h=0, f=0;
    for(int t=0;t<ids.length;t++)
    { TileDescr d=(TileDescr)cells.get(new Integer(ids[t]));
      if(d==null) return false;
      tl[t]=ids[t]|(h<<16);
      h+=d.height;
      f|=d.flags;
    }
    tiles[y][x]=tl;
    flags[y][x]=f;
    heights[y][x]=h;
    return true;
  }

  /** b steps by dx,dy; the others notice it */
  void moveBeing(Being b, int dx, int dy)
  { b.step(dx, dy);
    Vector v=getBeings();
    for(int t=0;t<v.size();t++)
    { Being o=(Being)v.elementAt(t);
      if(o!=b) o.noticeMovement(b);
    }
  }

  /** what b says is heard by every being on the map, b too */
  void say(Being b, String msg)
  { Vector v=getBeings();
    for(int t=0;t<v.size();t++) ((Being)v.elementAt(t)).noticeSaying(b, msg, false, null);
  }

  /** sends the whole map, as slices, and the map's weather and audio */
  void sendTo(PlayerServerI cb)
  { for(int y=0;y<height;y+=SLICE)
      for(int x=0;x<width;x+=SLICE)
        cb.mapSlice(this, x, y, Math.min(SLICE, width-x), Math.min(SLICE, height-y));
  }

  void sendWeatherAndAudio(PlayerServerI cb)
  { cb.weather(weather);
    cb.audioBackgroundActive(audio);
  }

  /**
   * writes a cell as the client display's ClientCell.load reads it: byte used (1 flags,
   * 2 items, 4 tiles, 8 more than one tile); int flags; [int 0, int count, the items];
   * [int count]; the tiles.
   */
  public void saveCell(DataOutputStream dos, int x, int y) throws IOException
  { int[] t=tiles[y][x];
    Vector v=getItems(x, y);
    dos.writeByte(1|(v.size()>0 ? 2 : 0)|(t.length>0 ? 4 : 0)|(t.length>1 ? 8 : 0));
    dos.writeInt(flags[y][x]);
    if(v.size()>0)
    { dos.writeInt(0);
      dos.writeInt(v.size());
      for(int i=0;i<v.size();i++)
      { Item item=(Item)v.elementAt(i);
        item.saveForClient(dos, item.getRunId(), item.getType().imgFloor, item.getType().imgInv);
      }
    }
    if(t.length>1) dos.writeInt(t.length);
    for(int i=0;i<t.length;i++) dos.writeInt(t[i]);
  }

  /** reads the map file; cells: the cell definitions (Integer id -> TileDescr) */
  public Map(String name, String file, Hashtable cells) throws IOException
  { this.name=name;
    this.cells=cells;
    Hashtable legend=new Hashtable();
    BufferedReader in=new BufferedReader(new FileReader(file));
    String l;
    int row=-1;
    while((l=in.readLine())!=null)
    { if(row>=0)
      { if(row>=height) break;
        for(int x=0;x<width;x++)
        { int[] ids=(int[])legend.get(new Character(l.charAt(x)));
          if(ids==null) throw new IOException(file+": no tile for '"+l.charAt(x)+"' in row "+row);
          if(!setTiles(x, row, ids)) throw new IOException(file+": a tile id of '"+l.charAt(x)+"' is not defined");
        }
        row++;
        continue;
      }
      StringTokenizer st=new StringTokenizer(l);
      if(l.startsWith("#") || !st.hasMoreTokens()) continue;
      String key=st.nextToken();
      if(key.equals("size"))
      { width=Integer.parseInt(st.nextToken());
        height=Integer.parseInt(st.nextToken());
        flags=new int[height][width];
        tiles=new int[height][width][];
        heights=new int[height][width];
        items=new Vector[height][width];
      }
      else if(key.equals("light"))   baseLight=Integer.parseInt(st.nextToken());
      else if(key.equals("weather")) weather=Integer.parseInt(st.nextToken());
      else if(key.equals("audio"))   audio=st.nextToken().equals("true");
      else if(key.equals("tile"))
      { Character c=new Character(st.nextToken().charAt(0));
        int[] ids=new int[st.countTokens()];
        for(int t=0;t<ids.length;t++) ids[t]=Integer.parseInt(st.nextToken());
        legend.put(c, ids);
      }
      else if(key.equals("item"))
      { int x=Integer.parseInt(st.nextToken());
        int y=Integer.parseInt(st.nextToken());
        addItem(new Item(ItemType.getType(Integer.parseInt(st.nextToken()))), x, y);
      }
      else if(key.equals("grid")) row=0;
      else throw new IOException(file+": unknown line '"+l+"'");
    }
    in.close();
    if(row<height) throw new IOException(file+": "+height+" grid rows expected");
  }
}
