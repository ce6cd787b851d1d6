package dalvario.client.display;

import java.io.DataInputStream;

import dalvario.world.MaskData;

/**
* Map which can be updated with received map, being and item data.
*/
public interface UpdateableMap {

	/**
	 * Releases the map data. In MapCache, later cell and being calls throw until init is called
	 * again.
	 */
	public void shutDown();

	/**
	* Set beings special effect.
	* @param beings list of dislayables in current display context
	* @param runId run id of being to create/move.
	* @param frontId id of front effect
	* @param backId id of back effect
	*/
	public void addBeingEffect( Beings beings, int runId, int frontId, int backId );

	/**
	* Move some other player to position.
	* @param beings list of dislayables in current display context
	* @param runId run id of being to create/move.
	* @param x target x
	* @param y taget y
	* @param z new z position
	* @param orientation new orientaion
	*/
	public boolean setOtherPosition( Beings beings, int runId, int x, int y, int z, int orientation );

	/**
	* Change a being's light range.
	* @param beings list of dislayables in current display context
	* @param runId run id of being to create/move.
	* @param newRange new linear light range.
	*/
	public void setLightRange( Beings beings, int runId, int newRange );

	/**
	* Change mask data of a being.
	* @param beings running beings in the map
	* @param runId run id of being to create/move.
	* @param data mask data
	*/
	public void setMaskData( Beings beings, int runId, MaskData data );

	/**
	* Set being text color.
	* @param beings running beings in the map
	* @param runId run id of being to create/move.
	* @param rgb text color
	*/
	public void setBeingTextColor( Beings beings, int runId, int rgb );

	/**
	* Create a map piece.
	* @param dis data containing map piece.
	* @param overview display which shall contain the map piece
	*/
	public void mapPiece( DataInputStream dis, Overview overview ) throws Exception;

	/**
	* Create a new being.
	*/
	public void newBeing( Display display, Beings beings, DataInputStream dis ) throws Exception;

	/**
	* Remove some being from this map.
	* @param beings running beings in the map
	* @param runId run id of being to create/move.
	*/
	public void removeBeing( Beings beings, int runId );

	/**
	* Add item.
	* @param x x location.
	* @param y y location.
	* @param item item to add
	*/
	public void addItem( int x, int y, ClientItemImpl item ) throws Exception;

	/**
	* Remove item.
	* @param x x location.
	* @param y y location.
	* @param runId run id of item to remove
	*/
	public void removeItem( int x, int y, int runId );

	/**
	* Add one light source.
	*/
	public void addLightSource( LightSource l );

	/**
	* Remove one light source.
	*/
	public void removeLightSource( LightSource l );

	/**
	* For active lightning: Get current light levels.
	*/
	public int[][] getLightLevels();

}
