/*
 * Keeps the beings of one display context in a Hashtable keyed by boxed run id, which MapCache
 * uses to look up, add, check for and drop beings.
 */
package dalvario.client.display;

import java.util.Hashtable;

/**
* The beings of the current display context by run id.
*/
public class Beings {

	private Hashtable beings = new Hashtable();

	public ClientBeing get( int runId ) {
		return (ClientBeing)beings.get( Integer.valueOf( runId ) );
	}

	public void put( ClientBeing b ) {
		// A second being with the same id replaces the first, so MapCache.newBeing calls
		// containsKey before this.
		beings.put( Integer.valueOf( b.getId() ), b );
	}

	public void remove( int runId ) {
		beings.remove( Integer.valueOf( runId ) );
	}

	public boolean containsKey( int runId ) {
		return beings.containsKey( Integer.valueOf( runId ) );
	}
}
