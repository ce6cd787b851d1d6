package dalvario.world;

/** runs actors: each is due at a time and tells the time it is due next */
public interface ActorManager
{
  /** due at the next tick */
  void addActor(Actor a);

  /** due ms milliseconds from now */
  void addActor(Actor a, long ms);

  /** due at the next tick, acting at x,y,z on map */
  void addActor(Actor a, Map map, int x, int y, int z);

  boolean hasActor(Actor a);

  void removeActor(Actor a);
}
