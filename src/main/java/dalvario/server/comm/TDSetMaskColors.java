package dalvario.server.comm;

import java.io.DataInputStream;
import java.io.IOException;

import dalvario.world.MaskData;

/**
 * Client command "mask colours" (37): MaskData.
 */
class TDSetMaskColors extends TransferData {

  private MaskData maskData;

  TDSetMaskColors(DataInputStream dis) throws IOException {
    maskData = new MaskData(dis);
  }

}
