package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Client command "drop equipment" (29): int slot.
 */
class TDDropEquipment extends TransferData {

  private int slot;

  TDDropEquipment(DataInputStream dis) throws IOException {
    slot = dis.readInt();
  }

}
