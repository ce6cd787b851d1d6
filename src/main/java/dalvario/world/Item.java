package dalvario.world;

import java.io.DataOutputStream;
import java.io.IOException;

/** one item of a kind (ItemType), with a run id unique while the server runs */
public class Item
{
  private static int nextRunId=1;

  private ItemType type;
  private int runId;
  /** the height it lies at in its cell */
  private int z=0;

  public ItemType getType() { return type; }
  public int getRunId()     { return runId; }

  /**
   * writes the item as the client display's ItemManager.addItem reads it:
   * int runId; int imgIdFloor; int imgIdInv; int z; UTF name.
   */
  public void saveForClient(DataOutputStream dos, int runId, int imgIdFloor, int imgIdInv) throws IOException
  { dos.writeInt(runId);
    dos.writeInt(imgIdFloor);
    dos.writeInt(imgIdInv);
    dos.writeInt(z);
    dos.writeUTF(type.name);
  }

  public Item(ItemType type)
  { this.type=type;
    synchronized(Item.class) { runId=nextRunId++; }
  }
}
