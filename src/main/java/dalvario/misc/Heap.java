package dalvario.misc;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A queue ordered by a long key (the server's actors, keyed by the time they are due).
 * Entries with the same key keep their insertion order.
 */
public class Heap
{
  /** the keys (Long), ascending */
  private Vector keys=new Vector();
  /** the objects, in the order of keys */
  private Vector objs=new Vector();

  public synchronized void insert(long key, Object o)
  { int t=keys.size();
    while(t>0 && ((Long)keys.elementAt(t-1)).longValue()>key) t--;
    keys.insertElementAt(new Long(key), t);
    objs.insertElementAt(o, t);
  }

  /** removes and returns all objects whose key is <= max, in key order */
  public synchronized Vector getSmallerThan(long max)
  { Vector v=new Vector();
    while(keys.size()>0 && ((Long)keys.firstElement()).longValue()<=max)
    { v.addElement(objs.firstElement());
      keys.removeElementAt(0);
      objs.removeElementAt(0);
    }
    return v;
  }

  /** the objects in key order */
  public synchronized Enumeration elements()
  { return ((Vector)objs.clone()).elements();
  }

  /** removes the first entry holding o (compared with equals) */
  public synchronized void remove(Object o)
  { int i=objs.indexOf(o);
    if(i<0) return;
    keys.removeElementAt(i);
    objs.removeElementAt(i);
  }
}
