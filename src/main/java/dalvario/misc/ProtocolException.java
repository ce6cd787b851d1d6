package dalvario.misc;

import java.io.IOException;

/** the peer sent something the protocol does not allow at that point */
public class ProtocolException extends IOException
{
  public ProtocolException(String msg)
  { super(msg);
  }
}
