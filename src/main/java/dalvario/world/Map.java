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
  private Vector beings=new Vector();

  public String getName()    { return name; }
  public int getWidth()      { return width; }
  public int getHeight()     { return height; }
  public int getBaseLight()  { return baseLight; }

  public boolean isWalkable(int x, int y)
  { return x>=0 && y>=0 && x<width && y<height && (flags[y][x]&0x01)==0;
  }

  int getHeight(int x, int y)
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
   * 4 tiles, 8 more than one tile); int flags; [int count]; the tiles.
   */
  public void saveCell(DataOutputStream dos, int x, int y) throws IOException
  { int[] t=tiles[y][x];
    dos.writeByte(1|(t.length>0 ? 4 : 0)|(t.length>1 ? 8 : 0));
    dos.writeInt(flags[y][x]);
    if(t.length>1) dos.writeInt(t.length);
    for(int i=0;i<t.length;i++) dos.writeInt(t[i]);
  }

  /** reads the map file; cells: the cell definitions (Integer id -> TileDescr) */
  public Map(String name, String file, Hashtable cells) throws IOException
  { this.name=name;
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
          tiles[row][x]=new int[ids.length];
          int h=0;
          for(int t=0;t<ids.length;t++)
          { TileDescr d=(TileDescr)cells.get(new Integer(ids[t]));
            if(d==null) throw new IOException(file+": tile id "+ids[t]+" is not defined");
            tiles[row][x][t]=ids[t]|(h<<16);
            h+=d.height;
            flags[row][x]|=d.flags;
          }
          heights[row][x]=h;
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
      else if(key.equals("grid")) row=0;
      else throw new IOException(file+": unknown line '"+l+"'");
    }
    in.close();
    if(row<height) throw new IOException(file+": "+height+" grid rows expected");
  }
}
