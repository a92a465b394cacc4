/*
 * Decodes server packets by type and forwards the values to the router, world data, inventory and
 * player state. init creates the single handler and makes it the router's listener, after which
 * each packet goes through handlePacket. Every case reads stream fields in the exact order the
 * server writes them and then returns. Unknown types fall through the switch and are ignored, and
 * any exception while reading or applying a packet is printed and ends work on that packet only.
 */
package app.creation;

import app.creation.main.Game;
import app.creation.main.GameMidlet;

import java.util.Vector;

public final class PacketHandler implements PacketListener {
	public static PacketHandler instance;

	static {
		Static.regClass(30);
		cinitclone();
	}

	/**
	 * Can be called more than once: the handler is created once, but it is reassigned as the
	 * router's listener on every call.
	 */
	public static void init() {
		if (instance == null) {
			instance = new PacketHandler();
		}
		PacketRouter.getInstance().listener = instance;
	}
	public final void handlePacket(Packet packet) {
		try {
			switch (packet.type) {
				case 30:
					PacketRouter.handleSpawn(packet);
					return;
				case 31:
					PacketRouter.handleDespawn(packet);
					return;
				// A signed count byte, that many x/y short pairs, then two ints. A negative count
				// makes the array allocation throw, which the catch below absorbs.
				case 51:
					byte length = packet.getStream().readByte();
					short[] xs = new short[length];
					short[] ys = new short[length];
					for (int i = 0; i < length; i++) {
						xs[i] = packet.getStream().readShort();
						ys[i] = packet.getStream().readShort();
					}
					int mapId = packet.getStream().readInt();
					int miniPos = packet.getStream().readInt();
					WorldData.applyTiles(length, ys, mapId, miniPos);
					return;
				// The byte count is a short, so at most 32767 bytes; a negative count throws on
				// allocation.
				case 54: 
					short x = packet.getStream().readShort();
					short y = packet.getStream().readShort();
					short colLength = packet.getStream().readShort();
					byte[] data = new byte[colLength];
					for (int i = 0; i < colLength; i++) {
						data[i] = packet.getStream().readByte();
					}
					WorldData.applyBlock(x, y, data);
					return;
				// Frames arrive in any order and are placed by their own index field in an array
				// sized to the largest index plus one. For indices 3, 0 and 5 the array has length
				// 6 with slots 1, 2 and 4 left null; a repeated index keeps the frame read last.
				case 55: 
					short frameCount = packet.getStream().readShort();
					Vector frames = new Vector();
					short index = 0;
					for (int k = 0; k < frameCount; k++) {
						Frame buff = new Frame();
						buff.index = packet.getStream().readShort();
						if (buff.index > index) {
							index = buff.index;
						}
						buff.sourceX = packet.getStream().readShort();
						buff.sourceY = packet.getStream().readByte();
						buff.width = packet.getStream().readByte();
						buff.height = packet.getStream().readByte();
						buff.flags = packet.getStream().readByte();
						frames.addElement(buff);
					}
					Frame[] frameArr = new Frame[index + 1];
					for (int i = 0; i < frameCount; i++) {
						Frame frame = (Frame)frames.elementAt(i);
						frameArr[frame.index] = frame;
					}
					WorldData.applyFrames(frameArr);
					return;
				// Definitions arrive in interleaved passes: all character records, all item
				// records, a second offset for every character, a second value for every item,
				// then the NPC list. Reading a pass out of order would shift every later field.
				case 56:
					short charCount = packet.getStream().readShort();
					CharInfo[] charInfos = new CharInfo[charCount];
					for (int i = 0; i < charCount; i++) {
						charInfos[i] = new CharInfo();
						charInfos[i].kind = packet.getStream().readByte();
						charInfos[i].name = packet.getStream().readUTF();
						charInfos[i].lowerName = charInfos[i].name.toLowerCase();
						charInfos[i].colors = new byte[2];
						charInfos[i].colors[0] = packet.getStream().readByte();
						charInfos[i].colors[1] = packet.getStream().readByte();
						charInfos[i].width = packet.getStream().readShort();
						charInfos[i].height = packet.getStream().readShort();
						charInfos[i].offsets[0] = packet.getStream().readShort();
						charInfos[i].speed = packet.getStream().readShort();
						charInfos[i].cooldown = packet.getStream().readShort();
						charInfos[i].parts = new short[8];
						for (int j = 0; j < charInfos[i].parts.length; j++) {
							charInfos[i].parts[j] = packet.getStream().readShort();
						}
					}
					short itemTypeCount = packet.getStream().readShort();
					Item[] items = new Item[itemTypeCount];
					for (int i = 0; i < itemTypeCount; i++) {
						items[i] = new Item();
						items[i].kind = packet.getStream().readByte();
						items[i].values[0] = packet.getStream().readShort();
					}
					for (int k = 0; k < charCount; k++) {
						charInfos[k].offsets[1] = packet.getStream().readShort();
					}
					for (int i = 0; i < itemTypeCount; i++) {
						items[i].values[1] = packet.getStream().readShort();
					}
					// Each NPC record is an id byte, name and description strings, an int and a
					// short stat, then level and price shorts.
					short num = packet.getStream().readShort();
					Random2.log("num: "+num);
					Vector npcs = new Vector();
					for (int i = 0; i < num; i++) {
						NpcInfo info = new NpcInfo();
						info.id = packet.getStream().readByte();
						info.name = packet.getStream().readUTF();
						info.description = packet.getStream().readUTF();
						info.stats[0] = packet.getStream().readInt();
						info.stats[1] = packet.getStream().readShort();
						info.level = packet.getStream().readShort();
						System.out.println("aaa: "+ info.level+"    "+info.id);
						info.price = packet.getStream().readShort();
						npcs.addElement(info);
					}
					WorldData.applyDefinitions(charCount, charInfos, items, npcs);
					return;
				// Items whose kind is above 100 go to a list separate from ordinary inventory
				// items. A separately counted list of kind/quantity pairs follows, then an int
				// stored in stats[1] and the hunger and thirst bytes.
				case 60:
					byte itemCount = packet.getStream().readByte();
					Vector invItems = new Vector();
					Vector obItems = new Vector();
					for (int i = 0; i < itemCount; i++) {
						Item item = new Item();
						item.kind = packet.getStream().readByte();
						item.quantity = packet.getStream().readShort();
						if (item.kind > 100) {
							obItems.addElement(item);
						} else {
							invItems.addElement(item);
						}
					}
					byte animalCount = packet.getStream().readByte();
					Vector equipItems = new Vector();
					for (int i = 0; i < animalCount; i++) {
						Item animal = new Item();
						animal.kind = packet.getStream().readByte();
						animal.quantity = packet.getStream().readShort();
						equipItems.addElement(animal);
					}
					GameMidlet.g.stats[1] = packet.getStream().readInt();
					GameMidlet.g.hunger = packet.getStream().readByte();
					GameMidlet.g.thirst = packet.getStream().readByte();
                    InventoryManager.getInstance().setItems(invItems, equipItems, obItems);
                    Random2.log("on inventory: "+WorldData.count);
                    // When WorldData.count is zero after the lists are applied, the client
                    // notifies, shows the inventory, clears it and resets the world.
                    if (WorldData.count == 0) {
						Game.notifier.notify(26);
                        InventoryManager.getInstance().show();
                        InventoryManager.clearAll();
                        Game.resetWorld();
                    }
                    return;
				case 61:
					Random2.log("Join");
					int joinedMapId = packet.getStream().readInt();
					Vector baby = new Vector();
					Vector creatures = new Vector();
					// A map id of -1 carries no further data, and setList is then called with both
					// lists empty.
					if (joinedMapId != -1) {
						byte length2 = packet.getStream().readByte();
						for (int i = 0; i < length2; i++) {
							AnimalState st = new AnimalState();
							st.kind = packet.getStream().readByte();
							// Kind -1 entries carry no age or status fields but are still added to
							// the list.
							if (st.kind == -1) {
								baby.addElement(st);
							} else {
								st.age = packet.getStream().readShort();
								// ageTicks is age times 60, so an age of 3 gives 180.
								st.ageTicks = st.age * 60;
								st.hunger = packet.getStream().readByte();
								st.health = packet.getStream().readByte();
								st.fed = packet.getStream().readBoolean();
								st.sleeping = packet.getStream().readBoolean();
								st.sick = packet.getStream().readBoolean();
								baby.addElement(st);
							}
						}
					
						byte count = packet.getStream().readByte();
						System.out.println("num animal: "+count);
						int j = 0;
						// Away from map 24 the spawn counters and the stored creature list are
						// reset before new creatures are built.
						if (GameMap.mapId != 24) {
							AnimalItem.spawnA = 0;
							AnimalItem.spawnB = 0;
							AnimalItem.spawnC = 0;
							ChickenItem.spawnCount = 0;
							CowItem.spawnCount = 0;
							CowItem.spawnIndex = 0;
							InventoryManager.creatures.removeAllElements();
						}
						for (int i = 0; i < count; i++) {
							byte typeNumber = packet.getStream().readByte();
							int creatureSize = InventoryManager.creatures.size();
							Creature cre;
							// On map 24 existing creature objects are reused by position, but only
							// when the stored list is non-empty and exactly as long as the
							// incoming count. Otherwise typeNumber - 50 picks the class: 50 gives
							// CowItem, 51 and 52 AnimalItem with that type, 53 ChickenItem,
							// anything else a plain Creature.
							if (GameMap.mapId == 24 && creatureSize != 0 && creatureSize == count) {
								cre = (Creature)InventoryManager.creatures.elementAt(i);
							} else {
								switch (typeNumber - 50) {
									case 0:
										CowItem.lastIndex = i;
										cre = new CowItem(i);
										break;
									case 1:
										cre = new AnimalItem(i, (byte)51);
										break;
									case 2:
										cre = new AnimalItem(i, (byte)52);
										break;
									case 3:
										cre = new ChickenItem(i);
										break;
									default:
										cre = new Creature();
										break;
								}
							}
							// A typeNumber of -1 reads nothing more and is left out of the result
							// list, though an object was still picked for it.
							if (typeNumber != -1) {
								cre.type = typeNumber;
								cre.id = packet.getStream().readInt();
								cre.level = packet.getStream().readByte();
								// Read only to advance the stream.
								packet.getStream().readByte();
								cre.hunger = packet.getStream().readByte();
								cre.hungry = packet.getStream().readBoolean();
								cre.flags[0] = packet.getStream().readBoolean();
								cre.flags[1] = packet.getStream().readBoolean();
								System.out.println("hunger: "+cre.hungry+"   "+cre.hunger+"    "+cre.id+"   "+cre.flags[0]+"   "+cre.flags[1]);
								creatures.addElement(cre);

								
							}
						}
					}
					InventoryManager.getInstance().setList(joinedMapId, baby, creatures);
					return;
				// Shares updateItem with case 71; here the quantity is read as a byte.
				case 62:
					Item updated = new Item();
					updated.kind = packet.getStream().readByte();
					updated.quantity = packet.getStream().readByte();
					int delta = packet.getStream().readInt();
					byte baseOffset = packet.getStream().readByte();
					InventoryManager.getInstance().updateItem(updated, delta, baseOffset);
					return;
				case 63:
					int newVal = packet.getStream().readInt();
					int delta2 = packet.getStream().readInt();
					InventoryManager.getInstance().setMoney(newVal, delta2);
					return;
				case 64:
					// The leading int is skipped to keep the stream aligned with the slot and
					// value bytes.
					packet.getStream().readInt();
					byte slot2 = packet.getStream().readByte();
					byte value = packet.getStream().readByte();
					InventoryManager.getInstance().updateStat(slot2, value);
					return;
				// Types 101 and 104 carry an extra flag byte; others use -1. Types up to 103 are
				// set and higher ones removed, so type 104 reads a flag and goes to removeEquip.
				case 65:
					byte slot1 = packet.getStream().readByte();
					byte type1 = packet.getStream().readByte();
					byte flag1 = (byte) -1;
					if (type1 == 101 || type1 == 104) {
						flag1 = packet.getStream().readByte();
					}
					if (type1 <= 103) {
						InventoryManager.getInstance().setEquip(slot1, type1, flag1);
					} else {
						InventoryManager.getInstance().removeEquip(slot1, type1, flag1);
					}
					return;
				case 66:
					byte slot = packet.getStream().readByte();
					short value2 = packet.getStream().readShort();
					InventoryManager.getInstance().setLevel(slot, value2);
					return;
				case 67:
					InventoryManager inventory = InventoryManager.getInstance();
					// The int is read only to advance past it before refreshing.
					packet.getStream().readInt();
					inventory.refresh();
					return;
				case 69:
					InventoryManager.getInstance().showText(packet.getStream().readUTF());
					return;
				case 70:
					int owner = packet.getStream().readInt();
					int reason = packet.getStream().readInt();
					byte type = packet.getStream().readByte();
					InventoryManager.getInstance().setSlot(owner, reason, type);
					return;
				case 71:
					// Only the kind is read into the item; the int and byte that follow become
					// updateItem's other two arguments.
					Item item3 = new Item();
					item3.kind = packet.getStream().readByte();
					int buy = packet.getStream().readInt();
					byte index2 = packet.getStream().readByte();
					InventoryManager.getInstance().updateItem(item3, buy, index2);
					return;
				case 72:
					byte labelIndex = packet.getStream().readByte();
					String description = packet.getStream().readUTF();
					InventoryManager.getInstance().setLabel(labelIndex, description);
					return;
				case 73:
					// The leading int is skipped before the index byte and delta.
					packet.getStream().readInt();
					byte index3 = packet.getStream().readByte();
					int delta1 = packet.getStream().readInt();
					InventoryManager.getInstance().setValue(index3, delta1);
					return;
				case 74:
					byte level = packet.getStream().readByte();
					short delta11 = packet.getStream().readShort();
					InventoryManager.getInstance().setCount(level, delta11);
                    return;
				case 75:
					// The first int is added to the player's gold, while the second overwrites
					// stats[1].
					int remain = packet.getStream().readInt();
					int gold = packet.getStream().readInt();
					GameMidlet.g.addGold(remain);
					GameMidlet.g.stats[1] = gold;
					Game.showMessage("Đã chuyển tiền thành công.");   
					return;
			}
		} catch (Exception e) {
			// A short or malformed stream throws here; the packet's remaining fields are dropped,
			// while calls already made in the case stay applied.
			e.printStackTrace();
		}
	}

	public static void cinitclone() {}
}
