package dalvario.world;

/** an error inside the world simulation; the server shuts down when one reaches it */
public class WorldError extends RuntimeException
{
  public WorldError(String msg)
  { super(msg);
  }
}
