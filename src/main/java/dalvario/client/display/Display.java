package dalvario.client.display;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

/**
* A canvas that paints a map in iso layout around a centre cell, with the weather over it.
*/
public class Display extends Canvas {

	private MapProvider map;

	/**
	* Centre cell and the height looked from there: roofs above it are not painted.
	*/
	private int centerX, centerY, centerZ;

	private Weather weather = null;

	public Display( MapProvider map ) {
		this.map = map;
	}

	public void center( int x, int y, int z ) {
		centerX = x;
		centerY = y;
		centerZ = z;
	}

	/**
	* Set the weather as the server's weather message tells: 1 starts rain, 0 stops the weather.
	*/
	public void setWeather( int type ) {
		if ( type == 1 && weather == null ) {
			weather = new Rain( getWidth(), getHeight() );
		} else
		if ( type == 0 && weather != null ) {
			weather.stop();
		}
	}

	public void paint( Graphics g ) {
		int w = getWidth();
		int h = getHeight();
		g.setColor( Color.black );
		g.fillRect( 0, 0, w, h );

		NGraphics ng = NGraphics.getGraphics( g );
		int[][] light = map.getUpdateableMap().getLightLevels();
		int adjust = ( weather != null ) ? weather.getLightAdjust() : 0;
		ClientCell c = map.getCell( centerX, centerY );
		int roof = ( c != null ) ? c.getRoofHeight( centerZ ) : Integer.MAX_VALUE;

		// Cell x,y has its diamond at ox+(x-y)*iw/2, oy+(x+y)*ih/2; cells are painted back to front.
		int iw = ClientCell.isoWidth;
		int ih = ClientCell.isoHeight;
		int ox = ( w - iw ) / 2 - ( centerX - centerY ) * iw / 2;
		int oy = ( h - ih ) / 2 - ( centerX + centerY ) * ih / 2;
		int r = w / iw + h / ih;
		for ( int y = centerY - r; y <= centerY + r; y++ ) {
			for ( int x = centerX - r; x <= centerX + r; x++ ) {
				int px = ox + ( x - y ) * iw / 2;
				int py = oy + ( x + y ) * ih / 2;
				// cells below the bottom may reach up into view with their heights
				if ( px <= -iw || px >= w || py <= -ih || py >= h + 4 * ih ) {
					continue;
				}
				c = map.getCell( x, y );
				if ( c != null ) {
					c.paint( ng, px, py, map.getBaseLightning() + light[ y ][ x ] + adjust, roof, this );
				}
			}
		}
		CellImages.inst().curFrame++;

		if ( weather != null ) {
			weather = weather.draw( g );
		}
	}
}
