package dalvario.world;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The colours of a being's mask (the parts of its image that are tinted per being).
 * Server and client send it the same way: COUNT ints, each an RGB colour.
 */
public class MaskData
{
  public static final int COUNT=4;

  public int[] colors=new int[COUNT];

  public void save(DataOutputStream dos) throws IOException
  { for(int t=0;t<COUNT;t++) dos.writeInt(colors[t]);
  }

  public String toString()
  { String s="";
    for(int t=0;t<COUNT;t++) s+=(t>0 ? "," : "")+Integer.toHexString(colors[t]);
    return s;
  }

  public MaskData()
  {
  }

  public MaskData(DataInputStream dis) throws IOException
  { for(int t=0;t<COUNT;t++) colors[t]=dis.readInt();
  }
}
