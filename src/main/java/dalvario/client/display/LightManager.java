package dalvario.client.display;

/**
* Keeps the light levels of a map's cells from its light sources.
*/
public interface LightManager {

	/**
	* Add one light source.
	*/
	public void addLightSource( LightSource l );

	/**
	* Remove one light source.
	*/
	public void removeLightSource( LightSource l );

	/**
	* Light levels of all map cells, indexed [y][x].
	*/
	public int[][] getLightLevels();
}
