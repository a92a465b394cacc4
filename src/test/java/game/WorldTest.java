package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import game.main.GameCanvas;
import game.main.GameMidlet;

import java.lang.reflect.Method;

import org.junit.Test;

public class WorldTest {
	/**
	 * 53 and 56 are the character codes of the digits 5 and 8, which the canvas indexes as keyCode
	 * - 48.
	 */
	private static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, KEY5 = 53, KEY8 = 56;

	/** A key pressed and released on the canvas, as the emulator delivers it. */
	static void press(final int keyCode) throws Exception {
		// keyPressed and keyReleased are not public on the canvas, so they are reached by
		// reflection to feed the same path the emulator uses.
		Method pressed = GameCanvas.class.getDeclaredMethod("keyPressed", int.class);
		Method released = GameCanvas.class.getDeclaredMethod("keyReleased", int.class);
		pressed.setAccessible(true);
		released.setAccessible(true);
		pressed.invoke(GameCanvas.canvas, keyCode);
		released.invoke(GameCanvas.canvas, keyCode);
		// For a digit key, waits until keys[digit] is false again, e.g. KEY8 = 56 waits on
		// keys[8]; any other code, such as FIRE = -5, passes at once.
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return keyCode < 48 || keyCode > 57 || !GameCanvas.keys[keyCode - 48];
			}
		});
	}

	/** Opens the world menu and chooses the entry of that level. */
	static void openMenu(int level) throws Exception {
		// The menu must be open before the moves; then level presses of 8 go down and 5 chooses,
		// so openMenu(2) is left, 8, 8, 5.
		press(SOFT_LEFT);
		assertTrue(GameCanvas.menu.visible);
		for (int i = 0; i < level; i++)
			press(KEY8);
		press(KEY5);
	}

	/**
	 * Linear search that returns the first stack with that item id, or null when the list holds
	 * none.
	 */
	static ItemStack stack(java.util.Vector list, int itemId) {
		for (int i = 0; i < list.size(); i++)
			if (((ItemStack) list.elementAt(i)).itemId == itemId)
				return (ItemStack) list.elementAt(i);
		return null;
	}

	/** The id of the last player() logged in. */
	static int lastId;

	/** Another player, with a new character, on the map. */
	static TestServer.RawClient player(String name) throws Exception {
		TestServer.RawClient c = new TestServer.RawClient(name);
		// Command 30 answers the login that the RawClient constructor sent; its first byte is
		// skipped to reach the account id.
		Packet info = c.expect(30);
		info.reader().readByte();
		lastId = info.reader().readInt();
		Packet create = new Packet((byte) 2);
		create.output().writeByte(1);
		create.output().writeByte(0);
		c.send(create);
		// Command 70 is awaited so the caller gets a client whose new character is already on the
		// map.
		c.expect(70);
		return c;
	}

	@Test
	public void playerWalksAndTheCameraFollowsToTheMapsEdges() throws Exception {
		TestServer.startInWorld();
		final Player me = GameMidlet.player;
		TestServer.RawClient other = player("walker");
		final int x0 = me.x;
		// Holding key 6 moves the player right until it has gone at least 40 pixels; the raw
		// client must then see a command 63 naming this player.
		GameCanvas.keyHeld[6] = true;
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return me.x >= x0 + 40;
			}
		});
		GameCanvas.keyHeld[6] = false;
		Packet moved = other.expect(63);
		assertEquals(me.id, moved.reader().readInt());
		other.close();
		final int end = MapData.columns * MapData.tileSize;
		me.direction = 0;
		me.moveTo(end - 10, me.y);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				// Near the right edge the camera stops at the map width less the screen width
				// instead of centring on the player.
				return Camera.viewX == end - GameCanvas.width;
			}
		});
		me.direction = PlayerInfo.LEFT;
		me.moveTo(30, me.y);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return Camera.viewX == 0;
			}
		});
		// Puts the player back where it started, since later tests share the same player.
		me.moveTo(x0, me.y);
	}

	@Test
	public void anItemIsUsedOnlyAfterTheConfirmationAndItsCountChanges() throws Exception {
		TestServer.startInWorld();
		final ItemStack bread = stack(GameResources.getInstance().inventory, 104);
		final int before = bread.amount;
		openMenu(0);
		int index = GameResources.getInstance().inventory.indexOf(bread);
		// The entry's label ends in its count, e.g. " x5" for five loaves.
		assertTrue(((ChatMenu) GameCanvas.menu.items.elementAt(index)).label.endsWith(" x" + before));
		for (int i = 0; i < index; i++)
			press(KEY8);
		press(KEY5);
		assertEquals("Bạn có muốn sử dụng vật phẩm này không ?", GameCanvas.dialog);
		// Gives any wrongly sent use time to arrive before checking that the count has not
		// changed.
		Thread.sleep(300);
		assertEquals("nothing is used before the answer", before, bread.amount);
		// The second 5 answers the dialog; only then does the count fall by one.
		press(KEY5);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return bread.amount == before - 1;
			}
		});
		assertNull(GameCanvas.dialog);
	}

	@Test
	public void aToolUsedIsWornAndLeavesTheBag() throws Exception {
		TestServer.startInWorld();
		final GameResources world = GameResources.getInstance();
		final int inBag = stack(world.inventory, 101).amount;
		ItemStack worn = stack(world.equipment, 101);
		final int wornBefore = worn == null ? 0 : worn.amount;
		Dictionary.getInstance().useItem(101, (byte) 1);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				ItemStack s = stack(world.inventory, 101), w = stack(world.equipment, 101);
				// A missing bag stack counts as 0, so using the last tool still satisfies the
				// wait.
				return (s == null ? 0 : s.amount) == inBag - 1 && w != null && w.amount == wornBefore + 1;
			}
		});
	}

	@Test
	public void aZoneIsJoinedAndAFullZoneSaysSo() throws Exception {
		TestServer.startInWorld();
		TestServer.RawClient stay = player("zone stayer");
		final int stayer = lastId;
		TestServer.RawClient guest = player("zone guest");
		Packet join = new Packet((byte) 10);
		join.output().writeInt(MapData.mapId);
		join.output().writeByte(3);
		// Command 10 puts the guest in zone index 3 of the current map, which leaves that zone
		// with no free slot.
		guest.send(join);
		guest.expect(61);
		openMenu(1);
		final ZoneArea zones = ZoneArea.getInstance();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == zones;
			}
		});
		assertEquals(4, zones.freeSlots.length);
		assertEquals("the last zone holds one, and the guest is in it", 0, zones.freeSlots[3]);
		for (int i = 0; i < 3; i++)
			press(KEY8);
		press(FIRE);
		assertEquals("Khu vực đã đầy.", GameCanvas.dialog);
		press(KEY5);
		assertSame(zones, GameCanvas.currentScreen);
		// From the last zone one more 8 wraps round to index 0.
		press(KEY8);
		assertEquals(0, zones.selectedIndex);
		press(KEY8);
		assertNotNull("the stayer is in the zone left", MapData.findCharacter(stayer));
		// Joining zone index 1 leaves zone 0, so the stayer must disappear from the map.
		press(FIRE);
		assertSame(GameWorld.getInstance(), GameCanvas.currentScreen);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.dialog == null && MapData.findCharacter(stayer) == null && MapData.mapId != -1;
			}
		});
		// back to zone 1, where the other tests' players are
		AudioManager.getInstance().joinZone(MapData.mapId, 0);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return MapData.findCharacter(stayer) != null;
			}
		});
		guest.close();
		stay.close();
	}

	@Test
	public void theFoodShopListsItsFoodsWithPriceAndFarmAccount() throws Exception {
		TestServer.startInWorld();
		openMenu(2);
		MenuHost shop = MenuHost.getInstance();
		assertSame(shop, GameCanvas.currentScreen);
		assertTrue(MenuHost.active);
		String account = "TK Nông trại: " + GameCanvas.formatMoney(GameMidlet.player.money[1]);
		// lines holds the description of the selected food: name, price, then the farm account
		// from money[1].
		java.util.Vector lines = (java.util.Vector) field(MenuHost.class, "lines");
		assertEquals(3, lines.size());
		assertEquals("Bánh mì", lines.elementAt(0));
		assertEquals("Giá: 500 xu", lines.elementAt(1));
		assertEquals(account, lines.elementAt(2));
		for (int i = 0; i < 7; i++)
			press(54); // 6: the next cell
		assertEquals(7, shop.selectedIndex);
		assertEquals("Thức ăn cho gà", lines.elementAt(0));
		assertEquals("Giá: 40 lượng", lines.elementAt(1));
		press(SOFT_RIGHT);
		assertFalse(MenuHost.active);
		assertSame(GameWorld.getInstance(), GameCanvas.currentScreen);
	}

	@Test
	public void aDragOverAnEmptyCellOfTheShopsLastRowSelectsItsLastFood() throws Exception {
		TestServer.startInWorld();
		openMenu(2);
		final MenuHost shop = MenuHost.getInstance();
		java.lang.reflect.Field items = MenuHost.class.getDeclaredField("items");
		items.setAccessible(true);
		// Seven foods: the second row of the grid holds two, then empty cells.
		java.util.Vector foods = new java.util.Vector();
		for (int i = 0; i < 7; i++)
			foods.addElement(((java.util.Vector) items.get(shop)).elementAt(i));
		// With only seven foods, the second grid row holds two cells and the rest of that row is
		// empty.
		shop.setTabs(new String[] { "Cửa hàng" }, new java.util.Vector[1], foods);
		shop.show();
		// The pointer goes three 24-pixel cells across and one down, plus half a cell, landing in
		// an empty cell of that row.
		GameCanvas.pressX = GameCanvas.pointerX = 18 + 3 * 24 + 12;
		GameCanvas.pressY = GameCanvas.pointerY = 46 + 24 + 12;
		GameCanvas.pointerDragging = GameCanvas.pointerPressed = true;
		try {
			TestServer.waitFor(new TestServer.Condition() {
				public boolean holds() {
					return shop.selectedIndex != 0;
				}
			});
		} finally {
			// Cleared in finally so that a timeout does not leave a drag active for the next test.
			GameCanvas.pointerDragging = false;
		}
		// The empty cell selects the last food, index 6, rather than leaving the selection
		// unchanged.
		assertEquals(6, shop.selectedIndex);
		assertFalse(((java.util.Vector) field(MenuHost.class, "lines")).isEmpty());
		press(SOFT_RIGHT);
		assertSame(GameWorld.getInstance(), GameCanvas.currentScreen);
	}

	/**
	 * Reads a static field, hence the null owner.
	 */
	static Object field(Class c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	public void anNpcWalkedUpToSpeaksFromTheServersState() throws Exception {
		TestServer.startInWorld();
		SpecialNpc seller = (SpecialNpc) GameResources.getInstance().npcs.elementAt(0);
		Player me = GameMidlet.player;
		int x = me.x, y = me.y;
		// Moves onto the NPC's tile, 12 pixels in from its corner.
		me.moveTo(seller.column * MapData.tileSize + 12, seller.row * MapData.tileSize + 12);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return ((SpecialNpc) GameResources.getInstance().npcs.elementAt(0)).messageTicks > 0;
			}
		});
		// The NPC is read from the list again instead of reusing the earlier reference.
		seller = (SpecialNpc) GameResources.getInstance().npcs.elementAt(0);
		// The message greets the login name and goes on with what zone 1 holds, as the server
		// reports it.
		assertTrue(seller.message, seller.message.startsWith("Chào " + TestServer.NAME + "! Khu vực 1 còn "));
		me.moveTo(x, y);
	}

	@Test
	public void mapCommandMakesEachAnimalKindAndReusesAnimalsOnlyWhileOnMap24() throws Exception {
		TestServer.startInWorld();
		try {
			// Six kinds give five animals, because the -1 entry carries no animal.
			PacketHandler.instance.onPacket(map(24, new int[] { 50, 51, 52, 53, 9, -1 }));
			java.util.Vector animals = GameResources.animals;
			assertEquals(5, animals.size());
			assertTrue(animals.elementAt(0) instanceof GuardAnimal);
			assertEquals(52, ((HerdAnimal) animals.elementAt(2)).kind);
			assertTrue(animals.elementAt(3) instanceof PetAnimal);
			assertSame(Animal.class, animals.elementAt(4).getClass());
			Object guard = animals.elementAt(0);
			PacketHandler.instance.onPacket(map(24, new int[] { 50, 51, 52, 53, 9 }));
			// Sending map 24 again keeps the same animal objects, while map 7 replaces them with
			// new ones.
			assertSame("map 24 sent again keeps its animals", guard, GameResources.animals.elementAt(0));
			PacketHandler.instance.onPacket(map(7, new int[] { 50, 51, 52, 53, 9 }));
			assertNotNull(GameResources.animals.elementAt(0));
			assertFalse("another map has animals of its own", guard == GameResources.animals.elementAt(0));
		} finally {
			// Rejoins the server's map in finally, since the fake map commands replaced the
			// client's map.
			AudioManager.getInstance().joinZone(server.GameServer.MAP_ID, 0);
			TestServer.waitFor(new TestServer.Condition() {
				public boolean holds() {
					return MapData.mapId == server.GameServer.MAP_ID;
				}
			});
		}
	}

	/** Command 61 for a map without NPCs, with one animal of each kind given. */
	static Packet map(int mapId, int[] kinds) throws Exception {
		Packet p = new Packet((byte) 61);
		p.output().writeInt(mapId);
		p.output().writeByte(0);
		// The count byte covers every entry, including -1 ones; those stop after their kind byte,
		// and all others add an int id and six bytes.
		p.output().writeByte(kinds.length);
		for (int i = 0; i < kinds.length; i++) {
			p.output().writeByte(kinds[i]);
			if (kinds[i] == -1)
				continue;
			p.output().writeInt(i);
			p.output().write(new byte[] { 1, 0, 2, 0, 0, 0 });
		}
		return p;
	}

	@Test
	public void aHeartBetweenTwoPlayersShowsOnTheMapUntilItHasRisen() throws Exception {
		TestServer.startInWorld();
		Player a = new Player(), b = new Player();
		// The constructor itself adds the effect to MapData.effects and sets b.action to 107.
		final HeartEffect heart = new HeartEffect(a, b, 0, 100, 100);
		assertTrue(MapData.effects.contains(heart));
		assertEquals(107, b.action);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return !MapData.effects.contains(heart);
			}
		});
		// Once the effect has left the list, a.action is 12.
		assertEquals(12, a.action);
	}
}
