package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Client command "text colour" (82): int RGB.
 */
class TDSetTextColor extends TransferData {

  private int color;

  TDSetTextColor(DataInputStream dis) throws IOException {
    color = dis.readInt();
  }

}
