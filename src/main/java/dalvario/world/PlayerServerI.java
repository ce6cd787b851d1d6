package dalvario.world;

/**
 * How the server talks to a player's client: each call queues a message for it.
 */
public interface PlayerServerI
{
  /** the player's own values (hit points) */
  void sendValues();

  /** every equipment slot */
  void sendEquipment();

  void sendEquipment(int[] slots);

  void sendEquipment(int slot);

  void removeBeing(Being other);

  void addBeing(Being other);

  void noticeMovement(Being being);

  /** the player is on a new map (the map's size, light and name go out) */
  void initMap(int x, int y, int z);

  void selfPosition(Player player);

  /** the cells of map in x,y w*h */
  void mapSlice(Map map, int x, int y, int w, int h);

  void serverMessage(String msg, int x, int y);

  void serverMessageSevere(String msg);

  /** being said msg; privat: to the player only; channel: the channel or null */
  void say(Being being, String msg, boolean privat, String channel);

  void addItem(int x, int y, Item item, int id, int imgIdFloor, int imgIdInv);

  void removeItem(int x, int y, int id);

  void sendTargetValues(Being other);

  void newMaskData(Being other, MaskData maskData);

  void newTextColor(Being other, int color);

  void weather(int type);

  void lightRangeChanged(int runId, int newRange);

  void audioBackgroundActive(boolean active);

  void noticeAttack(Being attacker, Being target);

  /** where the player walks to */
  void moveTarget(int x, int y);

  void effect(Being being, int frontImageId, int backImageId);

  void addItemContainer(int id, Item item);

  void removeItemContainer(int id, int itemRunId);
}
