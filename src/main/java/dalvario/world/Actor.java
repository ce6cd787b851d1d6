package dalvario.world;

/**
 * Something that acts on its own at the times it chooses (e.g. a monster's respawn), run by an
 * ActorManager.
 */
public abstract class Actor
{
  protected ActorManager manager;
  protected Map map;
  protected int x, y, z;

  /** called by the ActorManager when the actor is added */
  public void init(ActorManager manager, Map map, int x, int y, int z)
  { this.manager=manager;
    this.map=map;
    this.x=x;
    this.y=y;
    this.z=z;
  }

  /** acts; returns the time (currentTimeMillis) it is due next, or a negative value when done */
  public abstract long act();
}
