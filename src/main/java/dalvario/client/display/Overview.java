package dalvario.client.display;

import java.awt.image.BufferedImage;

/**
* The mini-map: one pixel a map cell, in the cell's overview colour, filled as blocks are loaded.
*/
public class Overview {

	public BufferedImage image = null;

	public void initMap( int width, int height, String mapName ) {
		image = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
	}

	/**
	* Set the pixels of a w x h block (row by row) from x,y on.
	*/
	public void setCells( int x, int y, int w, int h, int[] pixels ) {
		image.setRGB( x, y, w, h, pixels, 0, w );
	}
}
