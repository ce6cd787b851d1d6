package dalvario.client.display.jni;

import java.util.Arrays;
import java.util.Vector;

/**
* Stand-in for the native blitter DLL of the client display: the same calls, done in plain Java
* on the 16-bit 565 pixel buffer of a native NGraphics. Bitmaps are 565 pixel arrays that
* createBitmap hands out as numbers; drawImageTrans leaves out pixels of value 0.
*/
public class Native {

	private static Native instance = new Native();

	/**
	* Handed out bitmaps, bitmap n at index n-1.
	*/
	private Vector bitmaps = new Vector();

	public static Native inst() {
		return instance;
	}

	/**
	* Keep a w x h bitmap of 565 pixels (row by row) and return its number.
	*/
	public synchronized long createBitmap( short[] pixels, int w, int h ) {
		bitmaps.addElement( new Bitmap( pixels, w, h ) );
		return bitmaps.size();
	}

	/**
	* Fill the buffer black.
	*/
	public void fillBlack( short[] data, int width, int height ) {
		Arrays.fill( data, 0, width * height, (short)0 );
	}

	/**
	* Copy a bitmap into the buffer at x,y, clipped to the buffer and to the clip rectangle
	* (clipw -1: no clip rectangle).
	*/
	public void drawImage( long bitmap, short[] data, int width, int height, int x, int y, int clipx, int clipy, int clipw, int cliph ) {
		draw( bitmap, data, width, height, x, y, clipx, clipy, clipw, cliph, false );
	}

	/**
	* Like drawImage, but pixels of value 0 are transparent.
	*/
	public void drawImageTrans( long bitmap, short[] data, int width, int height, int x, int y, int clipx, int clipy, int clipw, int cliph ) {
		draw( bitmap, data, width, height, x, y, clipx, clipy, clipw, cliph, true );
	}

	private void draw( long bitmap, short[] data, int width, int height, int x, int y, int clipx, int clipy, int clipw, int cliph, boolean trans ) {
		Bitmap b = (Bitmap)bitmaps.elementAt( (int)bitmap - 1 );
		if ( clipw < 0 ) {
			clipx = 0;
			clipy = 0;
			clipw = width;
			cliph = height;
		}
		int x0 = Math.max( x, Math.max( clipx, 0 ) );
		int y0 = Math.max( y, Math.max( clipy, 0 ) );
		int x1 = Math.min( x + b.w, Math.min( clipx + clipw, width ) );
		int y1 = Math.min( y + b.h, Math.min( clipy + cliph, height ) );

		for ( int py = y0; py < y1; py++ ) {
			for ( int px = x0; px < x1; px++ ) {
				short p = b.pixels[ ( py - y ) * b.w + ( px - x ) ];
				if ( ! trans || p != 0 ) {
					data[ py * width + px ] = p;
				}
			}
		}
	}

	/**
	* One bitmap.
	*/
	static class Bitmap {
		short[] pixels;
		int w, h;

		Bitmap( short[] pixels, int w, int h ) {
			this.pixels = pixels;
			this.w = w;
			this.h = h;
		}
	}
}
