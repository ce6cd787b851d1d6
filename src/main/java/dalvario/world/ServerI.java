package dalvario.world;

/** what the world may ask of the server */
public interface ServerI
{
  /** the callback through which the server talks to a player online */
  PlayerServerI getPlayerCallback(Player player);

  World getWorld();

  ActorManager getActorManager();

  /** sends a server message to every player online */
  void broadcastMsg(String from, String msg);

  /** stops the server after the current tick; restart: the restart file is written */
  void shutDown(String name, boolean restart);

  /** a player died */
  void noticeDeath(String player);
}
