package dalvario.client.display;

import java.awt.Dimension;
import java.awt.Point;
import java.io.DataInputStream;

import dalvario.misc.Dbg;

/**
 * This is the main map implementation, it does all cell caching stuff.
 *
 * The map is divided into several pieces. 10 active pieces are cached,
 * if a cell of a new (uncached) piece is requested, one piece is sacrificed. Lightning and
 * overview map are handled also here.
 */
public class MapCache implements MapProvider
  {
    /** width of each cache piece */
    private final static int pieceWidth  = 64;
    /** height of each cache piece */
    private final static int pieceHeight = 64;
    /** set to true when initialised */
    boolean initialised = false;
    private MapUpdater mapUpdater = null;

    public UpdateableMap getUpdateableMap()
      {return mapUpdater;}

    /** width of map */
    private int width                 = 0;
    /** height of map */
    private int height                = 0;

    /**
     * getSize hands out this same object, which init updates in place.
     */
    private Dimension dimension       = new Dimension();

    /** the cached map pieces, null where a piece is not cached */
    private MapPiece[][] pieces       = null;

    /** the pieces which are currently active */
    private Point[] active            = new Point[10];
    /**
     * Slot in active to fill or evict next; it cycles 0..9, so eviction goes by load order, not by
     * last use.
     */
    private int activePtr             = 0;
    private int baseLightning         = 4;

    void shutDown()
      {
	initialised = false;
	pieces      = null;
	active      = null;
	mapUpdater  = null;
      }

    /** Initialises the map. */
    public synchronized void init (int mapWidth, int mapHeight, int baseLightning,
				   Overview overview, String mapName)
      {
	mapUpdater.init(mapWidth, mapHeight);
	this.width  = mapWidth;
	this.height = mapHeight;
	dimension.width  = width;
	dimension.height = height;
	this.baseLightning = baseLightning;
	overview.initMap(width, height, mapName);
	// The piece grid is allocated on the first init only and kept by later ones.
	if (pieces == null)
	  pieces      = new MapPiece[height/pieceHeight + 1][width/pieceWidth + 1];
	initialised = true;
      }

    public ClientCell getCell(int x, int y)
      {
	return getCell(x, y, false);
      }

    /**
     * Getting back a valid cell. This could be ensured by setting 'noNull' to true,
     * in which case an exception is thrown instead of returning null.
     */
    public synchronized ClientCell getCell(int x, int y, boolean noNull)
      {
	if ( !initialised)
	  throw new RuntimeException("MapCache not initialised");

	if (x < 0 || y < 0 || x >= width || y >= height)
          {//invalid cell requested
	    if (noNull)
	      throw new RuntimeException("noNull specified, but coordinates "+
					 x+","+y+" out of range");
	    return null;
	  }
	int piecex = x/pieceWidth;
	int piecey = y/pieceHeight;

	// Only noNull lookups load a missing piece; plain lookups return null for uncached pieces.
	if (noNull)
	  assert_(piecex, piecey);
	MapPiece p = pieces[piecey][piecex];
	if( p==null)
	  {
	    if (noNull)
	      throw new RuntimeException("Paranoia");
	    else
	      return null;
	  }
	return p.getCell(x, y, noNull);
      }

    public Dimension getSize()
      {
	if (!initialised) 
	  throw new RuntimeException("MapCache not initialised");
	return dimension;
      }

    /** makes sure the given piece is cached, replacing the oldest one if needed */
    private void assert_ (int piecex, int piecey)
      {
	if (pieces[piecey][piecex] == null)
	  { //cache piece not available
	    Point p = active[activePtr];
	    if (p != null) 
	      { //replace oldest piece
		Dbg.dbgln("MapCache: replacing piece "+p.x+"/"+p.y+
			      " by "+piecex+"/"+piecey);
		// The evicted piece object is reused: it is cleared and moved to the new origin rather
		// than reallocated.
		MapPiece piece=pieces[p.y][p.x];
		pieces[p.y][p.x]=null;
		piece.clear(piecex*pieceWidth, piecey*pieceHeight);
		pieces[piecey][piecex]=piece;
		// The Point in the slot is updated in place, so the slot now records the new piece.
		p.x=piecex; p.y=piecey;
	      }
	    else //(p==null) 
	      {
		Dbg.dbgln("MapCache: new piece "+
			      piecex+"/"+piecey);
		pieces[piecey][piecex] = new MapPiece(piecex*pieceWidth, piecey*pieceHeight,
						      pieceWidth, pieceHeight);
		active[activePtr] = new Point(piecex, piecey);
	      }
	    activePtr++;
	    if (activePtr >= active.length) activePtr = 0;
	  }
      }

    /** reads map blocks from the stream into the cache and the overview map */
    void loadMap(DataInputStream dis, Overview overview) throws Exception
      {
	// Blocks follow while each leading boolean is true; false ends the map data.
	while (dis.readBoolean()) 
	  {
	    int startx = dis.readInt();
	    int starty = dis.readInt();
	    int w      = dis.readInt();
	    int h      = dis.readInt();
	    if (w<1 || h<1)
	      throw new RuntimeException("width and height must be >0");
	    // Written as w > width - startx so that startx + w cannot overflow int.
	    if (startx < 0 || starty < 0 || w > width - startx || h > height - starty)
	      throw new RuntimeException("map block "+startx+","+starty+" "+w+"x"+h+
					 " out of range");
	    int endx = startx + w;
	    int endy = starty + h;
	    // Row-major per block, e.g. w=3, cell (startx+1, starty+2) goes to index 7.
	    int[] pixels = new int[w*h];
	    for (int y=starty; y < endy; y++) for (int x=startx; x < endx; x++) 
	      {
		// each cell is read from the stream and yields one overview pixel
		int piecex = x/pieceWidth;
		int piecey = y/pieceHeight;
		// A block spanning more than 10 pieces evicts pieces loaded earlier in the same block.
		assert_ (piecex, piecey);
		pixels[w*(y-starty)+(x-startx)] = pieces[piecey][piecex].loadCell(dis, x, y, mapUpdater);
	      }
	    overview.setCells(startx, starty, w, h, pixels);
	  }
      }

    public int getBaseLightning()
      {return baseLightning;}
    public int getWidth()
      {return width;}
    public int getHeight()
      {return height;}

    MapCache()
      {
	mapUpdater = new MapUpdater(this);
      }
  }
