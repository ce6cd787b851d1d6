package dalvario.client.display;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.awt.image.WritableRaster;

import dalvario.client.display.jni.Native;
import dalvario.misc.Dbg;

/**
* Further abstracts graphics paint functions for performance reasons.
* The implementation paints either through Java2D or through a native library.
*/
public class NGraphics {

	/**
	 * The shared instance is built at class load with size 0x0 and no component, so it starts
	 * without image or graphics and with nativ false.
	 */
	private static NGraphics instance = createNNative( 0, 0, null );

	/**
	* True iff JNI DLL is available.
	*/
	protected boolean nativ = true;

	public Image image = null;

	/**
	* The encapsulated graphics.
	*/
	protected Graphics graphics = null;

	/**
	* Image raster.
	*/
	private short[] data = null;

	/**
	* local image width.
	*/
	private int width;

	/**
	* local image height.
	*/
	private int height;

	/**
	* Count native calls.
	*/
	public long cntNative = 0L;

	/**
	* Count java2d calls.
	*/
	public long cntJava = 0L;

	/**
	* Create a Graphics which enforces native code.
	* This will cause an {@link UnsatisfiedLinkError} if the dll is not available.
	*/
	public static NGraphics createNative( int width, int height ) {
		return new NGraphics( width, height );
	}

	/**
	* Create a Graphics which paints through Java2D on an image of the given component.
	*/
	protected static NGraphics createNNative( int width, int height, Component c ) {
		return new NGraphics( width, height, c );
	}

	/**
	* Get a graphics object for paint operations.
	*/
	public static NGraphics getGraphics( Graphics g ) {
		// Every call overwrites the graphics of the one shared instance, so callers all share its
		// state.
		instance.graphics = g;
		return instance;
	}

	/**
	* Tells wether the graphics object has been initialised properly or not.
	*/
	protected boolean isOk() {
		return graphics != null;
	}

	/**
	* Paints a bitmap through the native library.
	* @param bitmap Pointer to the DIB object
	* @param x x coordinate to paint image
	* @param y y coordinate to paint image
	* @param clip clip rectangle, or null to paint without clipping
	*/
	public void drawImage( long bitmap, int x, int y, Rectangle clip ) {

		// A y below -2^30 is clamped to 0 before it reaches the native library.
		if ( y < -1073741824 ) {
			y = 0;
		}

		if ( clip != null ) {
			Native.inst().drawImage( bitmap, data, width, height, x, y, clip.x, clip.y, clip.width, clip.height );
		} else {
			Native.inst().drawImage( bitmap, data, width, height, x, y, 0, 0, -1, -1 );
		}

		cntNative++;
	}

	/**
	* Paints a bitmap with transparency through the native library.
	* @param bitmap Pointer to the DIB object
	* @param x x coordinate to paint image
	* @param y y coordinate to paint image
	* @param clip clip rectangle, or null to paint without clipping
	*/
	public void drawImageTrans( long bitmap, int x, int y, Rectangle clip ) {

		// Same clamp of very negative y as in drawImage.
		if ( y < -1073741824 ) {
			y = 0;
		}

		if ( clip != null ) {
			Native.inst().drawImageTrans( bitmap, data, width, height, x, y, clip.x, clip.y, clip.width, clip.height );
		} else {
			Native.inst().drawImageTrans( bitmap, data, width, height, x, y, 0, 0, -1, -1 );
		}

		cntNative++;
	}

	/**
	* JavaSE version of an image paint function.
	*/
	protected void drawImage( Image img, int x, int y ) {
		if ( graphics == null ) {
			throw new RuntimeException( "graphics==null" );
		}

		if ( img == null ) {
			throw new RuntimeException( "img==null" );
		}

		graphics.drawImage( img, x, y, null );

		cntJava++;
	}

	/**
	* Fill background black.
	*/
	protected void fillBlack() {
		if ( ! nativ ) {
			graphics.setColor( Color.black );
			graphics.fillRect( 0, 0, width, height );
		} else {
			Native.inst().fillBlack( data, width, height );
		}
	}

	/**
	* Move some pixels.
	*/
	public void move( int dx, int dy ) {
		int srcPos = 0;
		int destPos = 0;
		// The buffer is moved as one flat array, so a horizontal shift carries pixels across row
		// ends. For example, at 100x50 with dx=2 and dy=1, destPos is 102 and length is
		// 5000-2-100=4898. arraycopy handles the overlap.
		int length = width * height;

		if ( dx > 0 ) {
			// Move to right
			destPos += dx;
			length -= dx;

		} else
		if ( dx < 0 ) {
			// Move to left
			srcPos -= dx;
			length += dx;
		}

		if ( dy > 0 ) {
			// Move down
			destPos += dy * width;
			length -= dy * width;

		} else
		if ( dy < 0 ) {
			// Move up
			srcPos -= dy * width;
			length += dy * width;
		}

		if ( nativ ) {
			System.arraycopy( data, srcPos, data, destPos, length );

		} else {
			graphics.copyArea( 0, 0, width, height, dx, dy );
		}
	}

	/**
	* Constructor which enforces native calls.
	*/
	private NGraphics( int width, int height ) {

		this.width = width;
		this.height = height;
		nativ = true;

		// The 16-bit 565 format gives the ushort buffer taken below, which native calls write
		// into.
		image = new BufferedImage( width, height, BufferedImage.TYPE_USHORT_565_RGB );

		if ( image == null ) {
			Dbg.XXX( "NGraphics.init: image==null" );
			return;
		}

		graphics = image.getGraphics();

		if ( graphics == null ) {
			Dbg.XXX( "NGraphics.init: graphics==null" );
			return;
		}

		// data is the backing array of the image, so native writes show up in image without
		// copying.
		WritableRaster raster = ((BufferedImage)image).getWritableTile( 0, 0 );
		DataBufferUShort dataBuf = (DataBufferUShort)raster.getDataBuffer();
		data = dataBuf.getData();
	}

	/**
	 * Image and graphics exist only when a component is given and createImage returns one. isOk
	 * reports this.
	 */
	private NGraphics( int width, int height, Component c ) {
		this.width = width;
		this.height = height;
		nativ = false;
		if ( c != null ) {
			image = c.createImage( width, height );
			if ( image != null ) {
				graphics = image.getGraphics();
			}
		}
	}
}
