package dalvario.client.display;

import java.awt.Graphics;

/**
* Weather drawn over the map display, like {@link Rain}.
*/
public interface Weather {

	/**
	* Draw one frame.
	* @return the weather to keep drawing, or null once it has ended
	*/
	public Weather draw( Graphics g );

	/**
	* Let the weather end.
	*/
	public void stop();

	/**
	* Amount added to the light level of the map's cells.
	*/
	public int getLightAdjust();
}
