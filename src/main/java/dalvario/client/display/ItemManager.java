package dalvario.client.display;

import java.io.DataInputStream;
import java.io.IOException;

/**
* Makes the client's items from what the server sends (layout: see {@link ClientItemImpl}).
*/
public class ItemManager {

	private static ItemManager instance = new ItemManager();

	public static ItemManager inst() {
		return instance;
	}

	/**
	* Read one item from the stream.
	* @param x x location of the cell it lies in
	* @param y y location of the cell it lies in
	* @param inInventory true iff it is carried, not on the map
	*/
	public ClientItem addItem( int x, int y, DataInputStream dis, boolean inInventory ) throws IOException {
		return new ClientItemImpl( x, y, dis, inInventory );
	}
}
