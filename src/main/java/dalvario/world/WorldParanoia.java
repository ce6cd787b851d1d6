package dalvario.world;

/** a state of the world that should never be reached */
public class WorldParanoia extends RuntimeException
{
  public WorldParanoia(String msg)
  { super(msg);
  }
}
