package dalvario.client.display;

/**
* Something on the map that gives light around its cell.
*/
public interface LightSource {

	public int getX();

	public int getY();

	/**
	* True iff it gives light now.
	*/
	public boolean lightIsActive();
}
