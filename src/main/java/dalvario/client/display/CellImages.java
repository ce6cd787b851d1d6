package dalvario.client.display;

import java.awt.Color;
import java.util.Hashtable;

/**
* The tile images by id. Id 0xffff is the image of a missing tile.
*/
public class CellImages {

	private static CellImages instance = new CellImages();

	/**
	* Current frame, counted up by the display; effects start at it, so it begins at 1.
	*/
	public int curFrame = 1;

	private Hashtable imgs = new Hashtable();

	public static CellImages inst() {
		return instance;
	}

	/**
	* Get an image, null for an unknown id.
	*/
	public CellImage getImg( int id ) {
		return (CellImage)imgs.get( Integer.valueOf( id ) );
	}

	/**
	* Give an id its image.
	*/
	public void put( int id, CellImage img ) {
		imgs.put( Integer.valueOf( id ), img );
	}

	private CellImages() {
		put( 0xffff, new CellImage( "missing", 0, Color.magenta, 0 ) );
	}
}
