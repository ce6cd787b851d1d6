/*
 * Relays map and being changes to a MapCache and keeps a grid counting how many active light
 * sources reach each cell. A being is moved by taking it out of its old cell, changing its
 * position and putting it back, so its light count moves with it. Light sources are kept in a
 * hashtable so that each one adds to the grid only once. The grid is built by init, and shutDown
 * drops both it and the map, so later calls that touch either of them throw.
 */
package dalvario.client.display;

import java.awt.Color;
import java.io.DataInputStream;
import java.util.Hashtable;

import dalvario.world.MaskData;

/**
 * This is a helper class which provides some control over interaction with the MapCache
 * class.
 *
 * The problem is, if the main MapCache class is destroyed and some other thread wants
 * to work on that map, it throws an exception rather than crash
 */

class MapUpdater implements UpdateableMap, LightManager
  {
    private MapCache map     = null;
    private int width        = 0;
    private int height       = 0;
    private int[][] lightLevels = null;
    private Hashtable lightSources = new Hashtable();

    void init(int width, int height) 
      {
	this.width           = width;
	this.height          = height;
	// The grid is reallocated only when its size changes; a same-size init keeps the existing
	// counts.
	if (lightLevels      == null
	    ||lightLevels.length != height 
	    ||lightLevels[0].length != width)
	  {
	    lightLevels      = new int[height][width];
	    for (int y=0;   y<height; y++)
	      for (int x=0; x<width;  x++)
		lightLevels[y][x] = 0;
	  }
      }

    /** light levels of all map cells, indexed [y][x] **/
    public int[][] getLightLevels()
      {return lightLevels;}

    public synchronized void addBeingEffect (Beings beings,  int runId, int frontId, int backId)
      {
	ClientBeing b = beings.get(runId);
	if (b==null)
	  return;
	b.addEffect(CellImages.inst().getImg(frontId) ,
		    CellImages.inst().getImg(backId));
	ClientCell c = map.getCell(b.getX(), b.getY());
	if (c == null)
	  throw new RuntimeException("Inserting being into null cell");
	c.setDirty();
      }

    public synchronized boolean setOtherPosition(Beings beings,  int runId, int x, int y, int z, int orientation) 
      {
	ClientBeing b = beings.get(runId);
	if (b==null) 
	  {
	    // An unknown being is an error here, while addBeingEffect quietly ignores it.
	    throw new RuntimeException ("Runid "+runId+" not found");
	  }
	// Removal must come before moveTo, because removeBeing finds the cell and the light area from
	// the being's current position; moving first would leave the being and its light counted at
	// the old place.
	removeBeing(b);
	b.moveTo(x, y, z, orientation);
	insertBeing(b);
	return true;
      }
    
    public void setLightRange(Beings beings, int runId, int newRange) 
      {
	ClientBeing b = beings.get(runId);
	if (b==null) 
	  {
	    throw new RuntimeException ("Runid "+runId+" not found");
	  }
	// Removing before the range changes uses the old active state, so a being that the new range
	// switches off still has its earlier +1 undone.
	removeLightSource(b);
	b.setLightRange(newRange);
	addLightSource(b);
      }

    public synchronized void setMaskData(Beings beings, int runId, MaskData data) 
      {
	ClientBeing b = beings.get(runId);
	if (b==null) 
	  throw new RuntimeException ("Runid "+runId+" not found");
	b.setMask(data);
      }

    public synchronized void setBeingTextColor(Beings beings,  int runId, int rgb) 
      {
	ClientBeing b = beings.get(runId);
	if (b==null) 
	  throw new RuntimeException ("Runid "+runId+" not found");
	b.setTextColor(new Color(rgb));
      }

    /** called when mapcache gets updates **/
    public synchronized void mapPiece(DataInputStream dis, Overview overview)
      throws Exception
      { map.loadMap(dis, overview); }

    public synchronized void newBeing(Display display, Beings beings, DataInputStream dis)
      throws Exception
      {
	if (!map.initialised)
	  throw new RuntimeException("MapCache not initialised");
	ClientBeing b = new ClientBeing(dis);
	// A duplicate id throws before anything is inserted, so the map and the registry stay
	// unchanged.
	if (beings.containsKey(b.getId()))
	  throw new RuntimeException("PARANOIA: key "+b.getId()+" exists");
	insertBeing(b);
	beings.put(b);
      }

    public synchronized void removeBeing(Beings beings, int runId)
      {
	if (!map.initialised)
	  throw new RuntimeException("MapCache not initialised");
	ClientBeing b = beings.get(runId);
	if (b == null)
	  throw new RuntimeException("key "+runId+" doesn't exist");
	beings.remove(b.getId());
	removeBeing(b);
      }

    public synchronized void addItem(int x, int y, ClientItemImpl item)
      throws Exception
      {
	// A piece that is not cached brings its items with its map data.
	ClientCell c = map.getCell(x, y);
	if (c != null)
	  c.addItem(item);
      }

    public synchronized void removeItem(int x, int y,int runId)
      {
	ClientCell c = map.getCell(x, y);
	if (c != null)
	  c.removeItem(runId);
      }

    public void addLightSource(LightSource l)
      {
	if (l == null || l.lightIsActive()==false)
	  return;
	// Keying by the source itself stops double counting: adding the same source twice raises each
	// cell by 1, not 2.
	if (!lightSources.containsKey(l))
	  {
	    lightSources.put (l, l);
	    addLightLevel (l.getX(), l.getY(), 1);
	  }
      }

    public void removeLightSource(LightSource l)
      {
	if (l == null || l.lightIsActive()==false)
	  return;
	if (lightSources.containsKey(l))
	  {
	    lightSources.remove(l);
	    // This subtracts at the current x and y, so it has to run before the source's position
	    // changes.
	    addLightLevel(l.getX(), l.getY(), -1);
	  }
      }

    /** local users **/
    public void insertBeing(ClientBeing b)
      {
	if (!map.initialised)
	  throw new RuntimeException("MapCache not initialised");
	ClientCell c = map.getCell(b.getX(), b.getY(), true);
	// A missing cell is an error here, while removeBeing simply skips it.
	if (c==null)
	  throw new RuntimeException("Paranoia");
	c.insertBeing(b);
	if (b.lightIsActive())
	  addLightSource(b);
      }

    public void removeBeing(ClientBeing b)
      {
	if (!map.initialised)
	throw new RuntimeException("MapCache not initialised");
	ClientCell c = map.getCell(b.getX(), b.getY());
	if (c!=null)
	  c.removeBeing(b);
	if (b.lightIsActive())
	  removeLightSource(b);
      }

    public void shutDown()
      {
	map.shutDown();
	map         = null;
	// Any later light change now fails on the null grid.
	lightLevels = null;
      }


    /** adds diff to the light level of all cells within radius 3 of the light */
    private void addLightLevel(int lightX, int lightY, int diff)
      {
        // Only offsets with x*x + y*y <= 9 count, which gives a disc of 29 cells: 7 in the centre
        // column, 5 in each column at x = ±1 and ±2, and 1 at x = ±3. A light at (0,0) is clipped
        // by the map edge to 11 cells.
        for (int x=-3; x<=3; x++)
          {
	    int lx = lightX+x;
	    if (lx<0 || lx>=width)
              continue;
	    int xsqr = x*x;
            for (int y=-3; y<=3; y++)
              {
		int ly = lightY+y;
		if (ly<0 || ly>=height)
		  continue;
                if (xsqr + y*y > 9)
                  continue;
                lightLevels[ly][lx] += diff;
              }
          }
      }

    MapUpdater(MapCache map)
      {
	this.map = map;
      }

  }
