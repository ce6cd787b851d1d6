package dalvario.client.display;

import java.awt.Dimension;

/**
 * This describes the map provider concept for information exchange between
 * map and display
 */
public interface MapProvider
  {
    /**
     * MapCache returns null here for coordinates outside the map or in an uncached piece.
     */
    public ClientCell  getCell(int x, int y);
    public Dimension   getSize();
    public int         getWidth();
    public int         getHeight();
    public int         getBaseLightning();
    /**
     * Returns a temporary interface which makes it possible to add/remove/modify
     * objects to the map. If the returned object is used after the map
     * has been shut down, it throws a RuntimeException
     */
    public UpdateableMap getUpdateableMap();
  }
