package dalvario.client.display;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import dalvario.client.display.jni.Native;

/**
* One tile image of the map display. There is no art: a tile is a plain iso diamond in its
* colour (on a darker block when it has a 3d height), raised by its height and shaded by the
* light level. A tile without colour is not drawn.
*/
public class CellImage {

	/**
	* Light level of full colour; level 0 gives a fifth of it.
	*/
	private final static int fullLight = 8;

	public String name;

	/**
	* Cell flags of the tile (Protocol.FLAG_LETTERS; 0x20 roof).
	*/
	public int flags;

	public Color col;

	/**
	* Height of the block under the diamond, in pixels.
	*/
	public int height3d;

	/**
	* Images for Java2D and bitmaps for the native path, by light level, made on first use.
	*/
	private BufferedImage[] images = new BufferedImage[ fullLight + 1 ];
	private long[] bitmaps = new long[ fullLight + 1 ];

	public CellImage( String name, int flags, Color col, int height3d ) {
		this.name = name;
		this.flags = flags;
		this.col = col;
		this.height3d = height3d;
	}

	/**
	* Draw the tile in the cell whose diamond has its bounding box at x,y.
	* @param lightLevel light level of the cell
	* @param h height above the ground in pixels
	* @param frameOffset animation frame offset (no animation here)
	* @param trans on the native path: leave the corners transparent
	*/
	public void drawIso( NGraphics ng, int x, int y, int lightLevel, int h, int frameOffset, boolean trans ) {
		if ( col == null ) {
			return;
		}
		int l = Math.max( 0, Math.min( fullLight, lightLevel ) );
		if ( images[ l ] == null ) {
			images[ l ] = paint( l );
		}
		y -= h + height3d;

		if ( ! ng.nativ ) {
			ng.drawImage( images[ l ], x, y );
			return;
		}
		if ( bitmaps[ l ] == 0 ) {
			BufferedImage img = images[ l ];
			int w = img.getWidth();
			short[] pixels = new short[ w * img.getHeight() ];
			for ( int t = 0; t < pixels.length; t++ ) {
				int rgb = img.getRGB( t % w, t / w );
				// transparent stays 0; else 565
				if ( ( rgb >>> 24 ) != 0 ) {
					pixels[ t ] = (short)( ( ( rgb >> 8 ) & 0xf800 ) | ( ( rgb >> 5 ) & 0x07e0 ) | ( ( rgb >> 3 ) & 0x001f ) );
				}
			}
			bitmaps[ l ] = Native.inst().createBitmap( pixels, w, img.getHeight() );
		}
		if ( trans ) {
			ng.drawImageTrans( bitmaps[ l ], x, y, null );
		} else {
			ng.drawImage( bitmaps[ l ], x, y, null );
		}
	}

	private BufferedImage paint( int l ) {
		int w = ClientCell.isoWidth;
		int h = ClientCell.isoHeight;
		BufferedImage img = new BufferedImage( w, h + height3d, BufferedImage.TYPE_INT_ARGB );
		Graphics g = img.getGraphics();
		float f = ( 2 + l ) / (float)( fullLight + 2 );
		Color c = new Color( (int)( col.getRed() * f ), (int)( col.getGreen() * f ), (int)( col.getBlue() * f ) );
		if ( height3d > 0 ) {
			g.setColor( c.darker() );
			g.fillPolygon( new int[] { 0, w / 2, w, w, w / 2, 0 }, new int[] { h / 2, 0, h / 2, h / 2 + height3d, h + height3d, h / 2 + height3d }, 6 );
		}
		g.setColor( c );
		g.fillPolygon( new int[] { 0, w / 2, w, w / 2 }, new int[] { h / 2, 0, h / 2, h }, 4 );
		g.dispose();
		return img;
	}

	public String toString() {
		return name;
	}
}
