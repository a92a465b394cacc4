/*
 * Decodes server packets by command number and passes the values to game singletons and screens.
 * init makes the single handler and registers it as NetworkClient's listener, after which onPacket
 * receives each packet. Every case reads fields from p.reader() in exactly the order they were
 * written, so unused values must still be read to keep later fields aligned. An exception while
 * reading or applying a packet is printed and the packet dropped. Commands with no case fall
 * through the switch and are ignored.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

public final class PacketHandler implements PacketListener {

	public static void initDefaults() {
	}

	public static PacketHandler instance;

	public static void init() {
		// A second call reuses the instance and only registers it again.
		if (instance == null) {
			instance = new PacketHandler();
		}

		NetworkClient.getInstance().listener = instance;
	}

	static {
		Static.regClass(30);
		initDefaults();
	}

	public final void onPacket(Packet p) {
		try {
			int cmd = p.command;
			switch (cmd) {
			case 30:
				NetworkClient.handleServerInfo(p);
				return;

			case 31:
				NetworkClient.handleServerNotice(p);
				return;

			case 51:
				short[] x;
				short[] y;
				// The point count is a signed byte. A negative count makes the array allocation
				// throw, and the catch drops the packet.
				byte np = p.reader().readByte();
				x = new short[np];
				y = new short[np];
				for (int i = 0; i < np; i++) {
					x[i] = p.reader().readShort();
					y[i] = p.reader().readShort();
				}
				int width = p.reader().readInt();
				int height = p.reader().readInt();
				GameData.setTerrain(np, x, y, width, height);
				return;
				
			case 54:
				// Tile patch: x and y offsets, then a short length and that many tile bytes.
				short offX = p.reader().readShort();
				short offY = p.reader().readShort();
				short length = p.reader().readShort();
				byte[] tiles = new byte[length];
				for (int i = 0; i < length; i++) {
					tiles[i] = p.reader().readByte();
				}
				GameData.setTileData(offX, offY, tiles);
				return;
				
			case 55:
				short numFrame = p.reader().readShort();
				Vector fraVec = new Vector();
				short maxId = 0;
				// Frames are collected first because the array size depends on the largest id
				// seen.
				for (int i = 0; i < numFrame; i++) {
					Frame fra = new Frame();
					fra.id = p.reader().readShort();
					if (fra.id > maxId) {
						maxId = fra.id;
					}
					fra.imageId = p.reader().readShort();

					fra.x = p.reader().readByte();
					fra.y = p.reader().readByte();
					fra.width = p.reader().readByte();
					fra.height = p.reader().readByte();
					
					fraVec.addElement(fra);
				}
				// The array is indexed by frame id, not arrival order. Ids 0 and 3 give length 4
				// with slots 1 and 2 null, and a repeated id keeps the later frame. An empty list
				// yields a single null slot.
				Frame[] frames = new Frame[maxId + 1];
				for (int i = 0; i < numFrame; i++) {
					Frame fra = (Frame) fraVec.elementAt(i);
					frames[fra.id] = fra;
				}
				GameData.setFrames(frames);
				break;
				
			case 56:
				short numItem = p.reader().readShort();
				ItemInfo[] itemInfo = new ItemInfo[numItem];
				for (int i = 0; i < numItem; i++) {
					itemInfo[i] = new ItemInfo();
					// Item record: byte category, UTF name, two part bytes, strength, agility,
					// first price, minimum level, duration, then eight stat shorts.
					itemInfo[i].category = p.reader().readByte();
					itemInfo[i].name = p.reader().readUTF();
					itemInfo[i].nameLower = itemInfo[i].name.toLowerCase();
					itemInfo[i].parts = new byte[2];
					itemInfo[i].parts[0] = p.reader().readByte();
					itemInfo[i].parts[1] = p.reader().readByte();
					itemInfo[i].strength = p.reader().readShort();
					itemInfo[i].agility = p.reader().readShort();
					itemInfo[i].prices[0] = p.reader().readShort();
					itemInfo[i].minLevel = p.reader().readShort();
					itemInfo[i].duration = p.reader().readShort();
					itemInfo[i].stats = new short[8];
					for (int ii = 0; ii < itemInfo[i].stats.length; ii++) {
						itemInfo[i].stats[ii] = p.reader().readShort();
					}
				}
				short numSkill = p.reader().readShort();
				ItemStack[] skillInfo = new ItemStack[numSkill];
				for (int i = 0; i < numSkill; i++) {
					skillInfo[i] = new ItemStack();
					// Skill record: byte item id, then the first price.
					skillInfo[i].itemId = p.reader().readByte();
					skillInfo[i].prices[0] = p.reader().readShort();
				}
				// second price of every entry follows the two lists
				for (int i = 0; i < numItem; i++) {
					// Second prices come in the same order as the entries above, items first.
					itemInfo[i].prices[1] = p.reader().readShort();
				}
				for (int i = 0; i < numSkill; i++) {
					skillInfo[i].prices[1] = p.reader().readShort();
				}
				short numHome = p.reader().readShort();
				Random2.log("num: " + numHome);
				Vector home = new Vector();
				for (int i = 0; i < numHome; i++) {
					HomeInfo newHome = new HomeInfo();
					// Home record: byte id, two UTF strings, int first price, short second price,
					// short level, short capacity.
					newHome.id = p.reader().readByte();
					newHome.name = p.reader().readUTF();
					newHome.description = p.reader().readUTF();
					newHome.prices[0] = p.reader().readInt();
					newHome.prices[1] = p.reader().readShort();
					newHome.level = p.reader().readShort();
					System.out.println("aaa: " +  newHome.level + "    " + newHome.id );
					newHome.capacity = p.reader().readShort();
					
					home.addElement(newHome);
				}
				GameData.setItemData(numItem, itemInfo, skillInfo, home);		
				break;
					
				
			case 60:
				byte countInventory = p.reader().readByte();
				Vector skills = new Vector();
				Vector invent = new Vector();
				for (int i = 0; i < countInventory; i++) {
					ItemStack stack = new ItemStack();
					stack.itemId = p.reader().readByte();
					stack.amount = p.reader().readShort();
					// Ids above 100 go to the bag list and 100 or below to the skill list; a byte
					// id tops out at 127.
					if (stack.itemId > 100) {
						invent.addElement(stack);
					} else {
						skills.addElement(stack);
					}
				}
				byte countEquip = p.reader().readByte();
				Vector equip = new Vector();
				for (int i = 0; i < countEquip; i++) {
					ItemStack worn = new ItemStack();
					worn.itemId = p.reader().readByte();
					worn.amount = p.reader().readShort();			
					equip.addElement(worn);
				}
				// Gold is stored in money[1].
				GameMidlet.player.money[1] = p.reader().readInt();
				GameMidlet.player.bagSize = p.reader().readByte();
				GameMidlet.player.bagLevel = p.reader().readByte();
				GameResources.getInstance().setInventory(skills, equip, invent);
				Random2.log("on inventory: " + GameData.loginStage);
				// Stage 0 marks the inventory that arrives during login. In that case the
				// resources screen is shown, its camera set up and the canvas refreshed.
				if (GameData.loginStage == 0) {
					GameCanvas.canvas.setFunction(26);
					GameResources.getInstance().show();
					GameResources.initCamera();
					GameCanvas.refresh();
					return;
				}
				break;
			case 61:
				Random2.log("Join");
				int receiveMap = p.reader().readInt();
				Vector npc = new Vector();
				Vector animals = new Vector();
				// Map -1 means nothing else is read, and loadMap gets two empty lists.
				if (receiveMap != -1) {

					byte num = p.reader().readByte();
					
					for (int i = 0; i < num; i++) {
						SpecialNpc spNPC = new SpecialNpc();
						spNPC.kind = p.reader().readByte();
						// Kind -1 entries carry no other fields but are still added, keeping list
						// positions.
						if (spNPC.kind == -1) {
							npc.addElement(spNPC);
						} else {
							spNPC.lifeSeconds = p.reader().readShort();
							// Seconds times 60 gives ticks, so 30 becomes 1800.
							spNPC.lifeTicks = spNPC.lifeSeconds * 60;
							spNPC.column = p.reader().readByte();
							spNPC.row = p.reader().readByte();
							spNPC.active = p.reader().readBoolean();
							spNPC.visible = p.reader().readBoolean();
							spNPC.ready = p.reader().readBoolean();
							npc.addElement(spNPC);
						}
					}
					
					byte animalCount = p.reader().readByte();
					System.out.println("num animal: " + animalCount);
					boolean pet = false;
					// Counters and the animal list are reset unless both the current and the
					// received map are 24.
					if (MapData.mapId != 24 || receiveMap != 24) {
						HerdAnimal.firstCount = 0;
						HerdAnimal.secondCount = 0;
						HerdAnimal.total = 0;
						PetAnimal.count = 0;
						GuardAnimal.count = 0;
						GuardAnimal.state = 0;
						GameResources.animals.removeAllElements();
					}
					for (int i = 0; i < animalCount; i++) {
						byte id = p.reader().readByte();
						Animal animal = null;
						int sizePet = GameResources.animals.size();
						// on map 24 the already loaded animals are reused when it is sent again
						if (MapData.mapId == 24 && sizePet != 0 && sizePet == animalCount) {
							animal = (Animal) GameResources.animals.elementAt(i);
						} else {
						// Ids 50 to 53 become a guard, two herd kinds and a pet; any other id
						// becomes a plain Animal.
						switch (id - 50) {
						case 0:
							GuardAnimal.index = i;
							animal = new GuardAnimal(i);
							break;
						case 1:
							animal = new HerdAnimal(i, (byte)51);
							break;
						case 2:
							animal = new HerdAnimal(i, (byte)52);
							break;
						case 3:
							animal = new PetAnimal(i);
							break;
						default:
							animal = new Animal();

							break;
						}
						}

						// An id of -1 reads no further fields and the animal is not passed on.
						if (id != -1) {
							animal.kind = id;
							animal.serial = p.reader().readInt();

							animal.growth = p.reader().readByte();
							// Read only to keep the stream aligned; the value is not used.
							int num3 = p.reader().readByte();
							
							animal.hunger = p.reader().readByte();
							animal.hungry = p.reader().readBoolean();
							animal.flags[0] = p.reader().readBoolean();
							animal.flags[1] = p.reader().readBoolean();
							System.out.println("hunger: " + animal.hungry + "   " + animal.hunger + "    " + animal.serial + "   " + animal.flags[0] + "   " + animal.flags[1]);
							
							animals.addElement(animal);
						}
					}
				}

				GameResources.getInstance().loadMap(receiveMap, npc, animals);
				return;

			case 62: {
				ItemStack stack = new ItemStack();
				stack.itemId = p.reader().readByte();
				// The amount is a byte here; case 71 has the same layout without it.
				stack.amount = p.reader().readByte();
				int count = p.reader().readInt();
				byte color = p.reader().readByte();
				GameResources.getInstance().addItem(stack, count, color);
				return;
			}
				
			case 63: {
				int uid = p.reader().readInt();
				int posX = p.reader().readInt();
				GameResources.getInstance().updatePosition(uid, posX);
				return;
			}
				
			case 64: {
				
				// The uid is read to advance the stream; only status and end are passed on.
				int uid = p.reader().readInt();
				byte status = p.reader().readByte();
				byte end = p.reader().readByte();
				
				GameResources.getInstance().setStatus(status, end);
				return;
			}
				
			case 65: {
				byte uid = p.reader().readByte();
				byte item = p.reader().readByte();
				byte color = -1;
				// Items 101 and 104 carry an extra colour byte, otherwise colour stays -1. Ids up
				// to 103 are equipped and higher ones used.
				if (item == 101 || item == 104) {
					color = p.reader().readByte();
				}
				if (item <= 103) {
					GameResources.getInstance().equipItem(uid, item, color);					
				} else {
					GameResources.getInstance().useItem(uid, item, color);
				}
				return;
			}
				
			case 66: {
				byte itemId = p.reader().readByte();
				short amount = p.reader().readShort();
				
				GameResources.getInstance().setItemAmount(itemId, amount);
				return;
			}

			case 67:
				GameResources resources = GameResources.getInstance();
				// The int is consumed, but stepNpcs takes no arguments.
				int index = p.reader().readInt();
				resources.stepNpcs();
				return;
				
			case  69:
				String npcCommand = p.reader().readUTF();
				GameResources.getInstance().runNpcCommand(npcCommand);
				return;
				
			case 70: {
				int uid = p.reader().readInt();
				int posX = p.reader().readInt();
				byte row = p.reader().readByte();
				GameResources.getInstance().placeNpc(uid, posX, row);
				break;
			}
				
			case 71: {
				ItemStack stack = new ItemStack();
				stack.itemId = p.reader().readByte();
				int count = p.reader().readInt();
				byte color = p.reader().readByte();
				GameResources.getInstance().addItem(stack, count, color);
				return;
			}
				
			case 72: {
				byte npcIndex = p.reader().readByte();				
				String text = p.reader().readUTF();
				
				GameResources.getInstance().showNpcMessage(npcIndex, text);
				return;
			}
				
			case 73: {
				// The uid is consumed but not passed on.
				int uid = p.reader().readInt();
				byte item = p.reader().readByte();				
				int value = p.reader().readInt();
				GameResources.getInstance().setNpcValue(item, value);
				return;
			}
				
			case 74: {
				byte itemId = p.reader().readByte();				
				short amount = p.reader().readShort();
				
				GameResources.getInstance().removeItem(itemId, amount);
				return;
			}
				
			case 68: { // the zones of the map: int map id, byte n, n free places
				// The map id is skipped. One free-slot count per zone follows, and a zero makes
				// EnterZoneAction refuse that zone.
				p.reader().readInt();
				byte[] free = new byte[p.reader().readByte()];
				for (int i = 0; i < free.length; i++)
					free[i] = p.reader().readByte();
				ZoneArea.getInstance().setZones(free);
				return;
			}

			case 75: {
				int cash = p.reader().readInt();				
				int gold = p.reader().readInt();
				// Cash goes through setCash, while gold is written straight into money[1].
				GameMidlet.player.setCash(cash);
				GameMidlet.player.money[1] = gold;
				GameCanvas.showMessage("Đã chuyển tiền thành công.");
				return;
			}

			// The fishing replies, all for FishingScreen; each begins with the player's int id but 80.
			case 80: // bool ok, UTF message: the answer to a cast
				// Java evaluates arguments left to right, so the reads follow the parameter order.
				FishingScreen.getInstance().onConfirm(p.reader().readBoolean(), p.reader().readUTF());
				return;
			case 81: // the player's rod is out
				FishingScreen.getInstance().addRodOf(p.reader().readInt());
				return;
			case 82: // byte fish, int drain a frame, int gain a key: a bite
				// Four reads: the player id first, then the three fields listed.
				FishingScreen.getInstance().startBite(p.reader().readInt(), p.reader().readByte(), p.reader().readInt(), p.reader().readInt());
				return;
			case 83: // int catch, -1 when lost
				FishingScreen.getInstance().onReelDone(p.reader().readInt(), p.reader().readInt());
				return;
			case 84: // the catch is landed
				FishingScreen.getInstance().onCatch(p.reader().readInt());
				return;
			case 85: // byte lost percent, byte kinds, int fish, short best fish: a fishing record
				FishingScreen.getInstance().showInfo(p.reader().readInt(), p.reader().readByte(), p.reader().readByte(), p.reader().readInt(), p.reader().readShort());
				return;
			case 86: // int mode (2 biting, 3 done): a rod already out when this client came
				// The player id is read first, then the mode.
				FishingScreen.spawnRod(p.reader().readInt(), p.reader().readInt());
				return;

			case 90: { // a private message: int from, UTF name, UTF text
				// The sender id and name are read into locals so they come off the stream before
				// the text.
				int fromId = p.reader().readInt();
				String fromName = p.reader().readUTF();
				ChatPanel.getInstance().receiveMessage(fromId, fromName, p.reader().readUTF());
				return;
			}

			case 91: { // a friend list: byte kind (1 = alt pages), int page, byte n, n players
				byte kind = p.reader().readByte();
				int page = p.reader().readInt();
				Vector list = new Vector();
				// A byte count; zero or negative gives an empty list.
				for (int n = p.reader().readByte(); n > 0; n--)
					list.addElement(readPlayer(p));
				FriendListScreen screen = FriendListScreen.getInstance();
				// The page that came is the shown tab's offset now, so "Xem Thêm" asks for the next.
				if (screen.tabIndex != 0) {
					// Normal lists store the page at tabIndex/2, alternate ones at tabIndex/4; tab
					// 0 keeps no offset.
					if (kind == 0)
						screen.pageOffsets[screen.tabIndex / 2] = page;
					else
						screen.pageOffsetsAlt[screen.tabIndex / 4] = page;
				}
				// The waiting indicator is removed before the list is handed over together with
				// the screen that was current.
				GameCanvas.hideWaiting();
				screen.onListLoaded(kind, list, GameCanvas.currentScreen);
				// The list screen is shown only for a non-zero tab and only if it is not already
				// current.
				if (screen.tabIndex != 0 && GameCanvas.currentScreen != screen)
					screen.show();
				return;
			}

			case 92: { // a new friend (one player); a friend list not fetched yet will hold it
				Character friend = readPlayer(p);
				// The player is always read so the stream is consumed, but kept only while a
				// pending list exists.
				if (FriendListScreen.pendingFriends != null) {
					friend.init();
					FriendListScreen.getInstance().addPending(friend);
				}
				return;
			}
			
				
			}
			

		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * A player of a friend list: int id, UTF name, bool online, byte level, byte level percent,
	 * byte rating, UTF status, byte gender, byte n, n short ids of the items worn.
	 */
	private static Character readPlayer(Packet p) throws java.io.IOException {
		Character c = new Character();
		c.id = p.reader().readInt();
		c.name = p.reader().readUTF();
		c.online = p.reader().readBoolean();
		c.level = p.reader().readByte();
		c.levelPercent = p.reader().readByte();
		c.rating = p.reader().readByte();
		c.status = p.reader().readUTF();
		c.gender = p.reader().readByte();
		for (int n = p.reader().readByte(); n > 0; n--) {
			Item item = new Item();
			// Worn item ids are shorts here, unlike the byte item ids in the cases above.
			item.itemId = p.reader().readShort();
			c.addItem(item);
		}
		return c;
	}
}
