package dalvario.client.display;

import java.io.DataInputStream;

/**
* One piece of the map cache: the cells of a w x h area from x0,y0 on. An evicted piece is
* cleared and used again for another area.
*/
class MapPiece {

	private int x0, y0;

	/**
	* Cells indexed [y-y0][x-x0]; null until loaded.
	*/
	private ClientCell[][] cells;

	/**
	* Get a cell; with noNull, a cell not loaded yet is made empty.
	*/
	ClientCell getCell( int x, int y, boolean noNull ) {
		ClientCell c = cells[ y - y0 ][ x - x0 ];
		if ( c == null && noNull ) {
			c = new ClientCell();
			cells[ y - y0 ][ x - x0 ] = c;
		}
		return c;
	}

	/**
	* Drop all cells and move the piece to x0,y0.
	*/
	void clear( int x0, int y0 ) {
		this.x0 = x0;
		this.y0 = y0;
		for ( int y = 0; y < cells.length; y++ ) {
			for ( int x = 0; x < cells[ y ].length; x++ ) {
				cells[ y ][ x ] = null;
			}
		}
	}

	/**
	* Load the cell x,y from the stream. A cell loaded before keeps its beings.
	* @return the cell's overview pixel
	*/
	int loadCell( DataInputStream dis, int x, int y, LightManager lightManager ) throws Exception {
		ClientCell c = cells[ y - y0 ][ x - x0 ];
		if ( c == null ) {
			c = new ClientCell( dis, x, y, lightManager );
			cells[ y - y0 ][ x - x0 ] = c;
		} else {
			c.load( dis, x, y, lightManager );
		}
		return c.getOverviewColor();
	}

	MapPiece( int x0, int y0, int w, int h ) {
		this.x0 = x0;
		this.y0 = y0;
		cells = new ClientCell[ h ][ w ];
	}
}
