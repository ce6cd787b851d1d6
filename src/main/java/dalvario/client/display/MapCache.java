package dalvario.client.display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.DataInputStream;
import java.util.Hashtable;

import dalvario.misc.Dbg;
import dalvario.world.MaskData;

/**
* In-Memory cache for map data.
*/
public class MapCache implements MapProvider, UpdateableMap, LightManager {

	/**
	* width of the pieces.
	*/
	private final static int pieceWidth = 64;
	
	/**
	* height of the pieces.
	*/
	private final static int pieceHeight = 64;

	/**
	* tell wether the map data has been loaded or not.
	*/
	boolean initialised = false;

	/**
	* Map width.
	*/
	private int width = 0;

	/**
	* Map height.
	*/
	private int height = 0;

	/**
	* Map dimension.
	*/
	private Dimension dimension = new Dimension();

	/**
	* Map pieces.
	*/
	private MapPiece[][] pieces = null;

	/**
	* Active pieces.
	*/
	private Point[] active = new Point[10];

	/**
	* Currently activated piece.
	*/
	private int activePtr = 0;

	/**
	* Light sources.
	*/
	private Hashtable lightSources = new Hashtable();

	/**
	* Light levels.
	*/
	protected int[][] lightLevels;

	private int baseLightning = 4;

	public synchronized void init( int mapWidth, int mapHeight, int baseLightning, Overview overview, String mapName ) {
		width = mapWidth;
		height = mapHeight;
		dimension.width = width;
		dimension.height = height;
		this.baseLightning = baseLightning;
		overview.initMap( width, height, mapName );

		if ( ( pieces == null ) ||
			( pieces.length != ( height / pieceHeight ) + 1 ) ||
			( pieces[ 0 ].length != ( width / pieceWidth ) + 1 )
		) {
			// One extra row and column cover a partial last piece. For example, width 130 gives
			// 130/64+1 = 3 columns, and an exact multiple like 128 still gets 3. The grid, and with
			// it the ring of active pieces, is allocated again when the map size changes it.
			pieces = new MapPiece[ ( height / pieceHeight ) + 1 ][ ( width / pieceWidth ) + 1 ];
			active = new Point[ active.length ];
		}

		// Light levels are reallocated only when the map size changes. Otherwise the existing
		// per-cell counts from registered sources are kept.
		if ( ( lightLevels == null ) ||
			( lightLevels.length != height ) || 
			( lightLevels[ 0 ].length != width )
		) {
			lightLevels = new int[ height ][ width ];
			for ( int y = 0; y < height; y++ ) {
				for ( int x = 0; x < width; x++ ) {
					lightLevels[ y ][ x ] = 0;
				}
			}
		}

		// This flag is set last, so cell and being calls keep throwing until the grid and light
		// arrays exist.
		initialised = true;
	}

	/**
	 * The stream is read while holding the cache lock, so cell lookups cannot see a block that is
	 * only partly loaded.
	 */
	public synchronized void mapPiece( DataInputStream dis, Overview overview ) throws Exception {
		loadMap( dis, overview );
	}

	public synchronized void shutDown() {
		// The flag is cleared first, so later cell and being calls throw instead of touching the
		// released arrays.
		initialised = false;
		pieces = null;
		lightLevels = null;
		active = new Point[ active.length ];
	}

	/**
	* Get map cell.
	*/
	public ClientCell getCell( int x, int y ) {
		return getCell( x, y, false );
	}

	/**
	* Get map cell.
	*/
	public synchronized ClientCell getCell( int x, int y, boolean noNull ) {
		if ( ! initialised ) {
			throw new RuntimeException( "MapCache not initialised" );
		}

		if ( ( x < 0 ) || ( y < 0 ) || ( x >= width ) || ( y >= height ) ) {
			// out of range
			if ( noNull ) {
				throw new RuntimeException( "noNull specified, but coordinates " + x + "," + y + " out of range" );
			}
			return null;
		}

		// Piece index comes from integer division. For example, x=130 falls in piece column 2.
		int piecex = x / pieceWidth;
		int piecey = y / pieceHeight;

		// With noNull the piece holding the cell is activated here, which may evict another piece.
		if ( noNull ) {
			assert_( piecex, piecey );
		}

		MapPiece p = pieces[ piecey ][ piecex ];
		if ( p == null ) {
			if ( noNull ) {
				// should have been catched by assert
				throw new RuntimeException("Paranoia");
			}
			return null;
		} else {
			return p.getCell( x, y, noNull );
		}
	}

	/**
	* The cache is its own updateable map.
	*/
	public UpdateableMap getUpdateableMap() {
		return this;
	}

	/**
	* Get map size.
	*/
	public Dimension getSize() {
		if ( ! initialised ) {
			throw new RuntimeException( "MapCache not initialised" );
		}
		return dimension;
	}

	/**
	* Set mask data for being identified by runId.
	* @param beings list of dislayables in current display context
	* @param runId run id of being to create/move.
	* @param data new mask data
	*/
	public synchronized void setMaskData( Beings beings, int runId, MaskData data ) {
		ClientBeing b = beings.get( runId );
		if ( b == null ) {
			throw new RuntimeException( "Runid " + runId + " not found" );
		}
		b.setMask( data );
	}

	/**
	* Set text color for being identified by runId.
	* @param beings list of dislayables in current display context
	* @param runId run id of being to create/move.
	* @param rgb new text color
	*/
	public synchronized void setBeingTextColor( Beings beings, int runId, int rgb ) {
		ClientBeing b = beings.get( runId );
		if ( b == null ) {
			throw new RuntimeException( "Runid " + runId + " not found" );
		}
		b.setTextColor( new Color( rgb ) );
	}

	/**
	* Move being identified by runId.
	* @param beings list of dislayables in current display context
	* @param runId run id of being to create/move.
	* @param x new x position
	* @param y new y position
	* @param z new z position
	* @param orientation new orientaion
	* @return always true
	*/
	public synchronized boolean setOtherPosition( Beings beings, int runId, int x, int y, int z, int orientation ) {
		ClientBeing b = beings.get( runId );
		if ( b == null ) {
			throw new RuntimeException( "Runid " + runId + " not found" );
		}
		
		// The being is removed before moving, because removal finds the cell and the light area
		// from its current coordinates. It is inserted again at the new ones.
		removeBeing( b );
		b.moveTo( x, y, z, orientation );
		insertBeing( b );
		return true;
	}

	/**
	* Set beings special effect.
	* @param beings list of dislayables in current display context
	* @param runId run id of being to modify.
	* @param frontId id of front effect
	* @param backId id of back effect
	*/
	public synchronized void addBeingEffect( Beings beings, int runId, int frontId, int backId ) {
		// An unknown runId is silently ignored here, unlike the other being setters, which throw.
		ClientBeing b = beings.get( runId );
		if ( b == null ) {
			return;
		}
		b.addEffect( CellImages.inst().getImg( frontId ), CellImages.inst().getImg( backId ) );

		// The plain lookup returns null off the map or for an inactive piece, which ends in the
		// exception below.
		ClientCell c = getCell( b.getX(), b.getY() );
		if ( c == null ) {
			throw new RuntimeException( "Inserting being into null cell" );
		}
		c.setDirty();
	}

	/**
	* Add a new being to the map.
	* @param display target display
	* @param beings list of dislayables in current display context
	* @param dis data containing the being
	*/
	public synchronized void newBeing( Display display, Beings beings, DataInputStream dis ) throws Exception {
		if ( ! initialised ) {
			throw new RuntimeException( "MapCache not initialised" );
		}
		ClientBeing b = new ClientBeing( dis );
		// A duplicate id throws before anything is inserted, so the cell, the lights and the list
		// stay unchanged.
		if ( beings.containsKey( b.getId() ) ) {
			throw new RuntimeException( "PARANOIA: key " + b.getId() + " exists" );
		}

		// light sources are registered inside insertBeing()
		insertBeing( b );
		// The being is listed only after insertion succeeded. An out-of-range position throws in
		// insertBeing and leaves the list untouched.
		beings.put( b );
	}

	/**
	* Remove a being from the map.
	* @param beings list of dislayables in current display context
	* @param runId the run id
	*/
	public synchronized void removeBeing( Beings beings, int runId ) {
		if ( ! initialised ) {
			throw new RuntimeException( "MapCache not initialised" );
		}
		ClientBeing b = beings.get( runId );
		if ( b == null ) {
			throw new RuntimeException( "key " + runId + " doesn't exist" );
		}
		beings.remove( b.getId() );
		removeBeing( b );
	}

	/**
	* Internal method to add being.
	*/
	public void insertBeing( ClientBeing b ) {
		if ( ! initialised ) {
			throw new RuntimeException( "MapCache not initialised" );
		}
		// noNull activates the piece and throws for coordinates off the map. Removal, by contrast,
		// tolerates a missing cell.
		ClientCell c = getCell( b.getX(), b.getY(), true );
		if ( c == null ) {
			throw new RuntimeException("Paranoia");
		}
		c.insertBeing( b );

		if ( b.lightIsActive() ) {
			addLightSource( b );
		}
	}

	/**
	* Internal method to remove being.
	*/
	public void removeBeing( ClientBeing b ) {
		if ( ! initialised ) {
			throw new RuntimeException( "MapCache not initialised" );
		}
		// If the piece was evicted or the position is off the map, the cell step is skipped, but
		// the light is still removed.
		ClientCell c = getCell( b.getX(), b.getY() );
		if ( c != null ) {
			c.removeBeing( b );
		}

		if ( b.lightIsActive() ) {
			removeLightSource( b );
		}
	}

	/**
	* For active lighning: Get current light levels.
	*/
	public int[][] getLightLevels() {
		return lightLevels;
	}

	/**
	* Change a being's light range.
	*/
	public void setLightRange( Beings beings, int runId, int newRange ) {
		ClientBeing b = beings.get( runId );
		if ( b == null ) {
			throw new RuntimeException( "Runid " + runId + " not found" );
		}

		// Removing before the range change and adding after keeps each +1 paired with a -1. Both
		// calls do nothing for an inactive light.
		removeLightSource( b );
		b.setLightRange( newRange );
		addLightSource( b );
	}

	/**
	* Add one light source.
	*/
	public void addLightSource( LightSource l ) {
		if ( l == null || !l.lightIsActive() ) {
			return; 
		}

		// The table is keyed on the source itself. A second add is ignored, so levels rise once
		// per source and fall once on removal.
		if ( ! lightSources.containsKey( l ) ) {
			lightSources.put( l ,l );

			// First for some fuzzy light at the centre
			addLightLevel( l.getX(), l.getY(), 1 );
		}
	}

	/**
	* Remove one light source.
	*/
	public void removeLightSource( LightSource l ) {
		if ( l == null || !l.lightIsActive() ) {
			return; 
		}

		if ( lightSources.containsKey( l ) ) {
			lightSources.remove( l );

			addLightLevel( l.getX(), l.getY(), -1 );
		}
	}

	/**
	 * This adds diff to every cell of a disc with radius 3 (x²+y² ≤ 9), which is 29 cells, clipped
	 * at the map edges. Levels are counts of overlapping sources.
	 */
	private void addLightLevel( int lightX, int lightY, int diff ) {
		for ( int x = -3; x <= 3; x++ ) {

			int lx = lightX + x;
			if ( lx < 0 || lx >= width ) {
				continue;
			}

			int xsqr = x * x;

			for ( int y = -3; y <= 3; y++ ) {

				int ly = lightY + y;
				if ( ( ly < 0 ) || ( ly >= height ) || ( ( xsqr + ( y * y ) ) > 9 ) ) {
					continue;
				}

				lightLevels[ ly ][ lx ] += diff;
			}
		}
	}

	/**
	* Add item to map.
	*/
	public synchronized void addItem( int x, int y, ClientItemImpl item ) throws Exception {
		// A piece that is not cached brings its items with its map data.
		ClientCell c = getCell( x, y );
		if ( c != null ) {
			c.addItem( item );
		}
	}

	/**
	* Remove item from map.
	*/
	public synchronized void removeItem( int x, int y, int runId ) {
		ClientCell c = getCell( x, y );
		if ( c != null ) {
			c.removeItem( runId );
		}
	}

	/**
	* Make sure the mappiece {@link MapPiece} is active, otherwise activate it.
	* @param piecex x coordinate of the mappiece
	* @param piecey y coordinate of the mappiece
	*/
	private void assert_( int piecex, int piecey ) {
		if ( pieces[ piecey ][ piecex ] == null ) {
			Point p = active[ activePtr ];
			if ( p != null ) {
				Dbg.dbgln( "MapCache: replacing piece " + p.x + "/" + p.y + " by " + piecex + "/" + piecey );
				// Remove old!
				MapPiece piece = pieces[ p.y ][ p.x ];
				pieces[ p.y ][ p.x ] = null;
				piece.clear( piecex * pieceWidth, piecey * pieceHeight );
				pieces[ piecey ][ piecex ] = piece;
				p.x = piecex;
				p.y = piecey;

			} else {
				Dbg.dbgln( "MapCache: new piece " + piecex + "/" + piecey );

				pieces[ piecey ][ piecex ] = new MapPiece( piecex * pieceWidth, piecey * pieceHeight, pieceWidth, pieceHeight );
				active[ activePtr ] = new Point( piecex, piecey );
			}
			// The ring pointer wraps to 0 after the last slot.
			activePtr++;
			if ( activePtr >= active.length ) {
				activePtr = 0;
			}
		}
	}

	/**
	* Load map cells from the stream.
	* @param dis data containing the map cells
	* @param overview overview receiving the cell pixels
	*/
	void loadMap( DataInputStream dis, Overview overview ) throws Exception {
		// Each block is preceded by true and the list ends with false. A block holds startx,
		// starty, w, h, then w*h cells row by row.
		while ( dis.readBoolean() ) {
			int startx = dis.readInt();
			int starty = dis.readInt();

			int w = dis.readInt();
			int h = dis.readInt();
			if ( ( w < 1 ) || ( h < 1 ) ) {
				throw new RuntimeException( "width and height must be >0" );
			}
			// The long sums stop a large startx plus w from wrapping negative and passing the
			// bound check.
			if ( ( startx < 0 ) || ( starty < 0 ) ||
				( ( (long)startx + w ) > width ) ||
				( ( (long)starty + h ) > height )
			) {
				throw new RuntimeException( "map area " + startx + "," + starty + " " + w + "x" + h + " out of range" );
			}

			int endx = startx + w;
			int endy = starty + h;

			int[] pixels = new int[ w * h ];

			for ( int y = starty; y < endy; y++ ) {
				for ( int x = startx; x < endx; x++ ) {

					int piecex = x / pieceWidth;
					int piecey = y / pieceHeight;

					assert_( piecex, piecey );

					// Pixels are stored row-major within the block. With w=4, the cell (startx+1,
					// starty+2) lands at index 9.
					pixels[ w * ( y - starty ) + ( x - startx ) ] = pieces[ piecey ][ piecex ].loadCell( dis, x, y, this );
				}
			}

			// The overview receives each block once all of its cells have been read.
			overview.setCells( startx, starty, w, h, pixels );
		}
	}
	
	/**
	* ShadowDisplay needs the pseudo ambient light level.
	*/
	public int getBaseLightning() {
		return baseLightning;
	}

	/**
	* ShadowDisplay needs map dimensions.
	*/
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
}
