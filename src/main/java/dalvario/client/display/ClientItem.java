package dalvario.client.display;

/**
* An item as the map display draws and describes it.
*/
public interface ClientItem {

	public int getId();

	/**
	* Height it lies at in its cell.
	*/
	public int getZ();

	public CellImage getImgFloor();

	/**
	* Its name; with where, also where it lies.
	*/
	public String description( boolean where );
}
