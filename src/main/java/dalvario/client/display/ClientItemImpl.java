package dalvario.client.display;

import java.io.DataInputStream;
import java.io.IOException;

/**
* An item of the client: lying in a map cell or carried.
*
* Wire layout of an item, written by the server's Item.saveForClient(dos, runId, imgIdFloor,
* imgIdInv) and read here (through ItemManager.addItem):
*   int runId; int imgIdFloor; int imgIdInv; int z (height it lies at in its cell); UTF name
*/
public class ClientItemImpl implements ClientItem {

	private int runId;

	private int imgFloor;

	private int z;

	private String name;

	private int x, y;

	private boolean inInventory;

	public int getId() {
		return runId;
	}

	public int getZ() {
		return z;
	}

	public CellImage getImgFloor() {
		return CellImages.inst().getImg( imgFloor );
	}

	public String description( boolean where ) {
		if ( where && ! inInventory ) {
			return name + " at " + x + "," + y;
		}
		return name;
	}

	public String toString() {
		return name;
	}

	/**
	* Read an item lying at x,y (or carried) from the stream.
	*/
	ClientItemImpl( int x, int y, DataInputStream dis, boolean inInventory ) throws IOException {
		this.x = x;
		this.y = y;
		this.inInventory = inInventory;
		runId = dis.readInt();
		imgFloor = dis.readInt();
		dis.readInt(); // the image in the inventory: no inventory is displayed here
		z = dis.readInt();
		name = dis.readUTF();
	}
}
