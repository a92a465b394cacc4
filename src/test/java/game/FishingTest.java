package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import game.main.GameCanvas;
import game.main.GameMidlet;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

public class FishingTest {
	/** Reads or, with a value, writes a private field of the fishing screen or the world. */
	private static Object field(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		if (value != null)
			f.set(o, value);
		return f.get(o);
	}

	/** Stands the player beside the pond and presses the cast key; waits for the bite. */
	private static Hook castAndWaitForBite() throws Exception {
		TestServer.startInWorld();
		GameMidlet.player.x = 27 * 24 + 12;
		GameMidlet.player.y = 5 * 24 + 23;
		GameCanvas.keys[5] = true;
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == FishingScreen.getInstance();
			}
		});
		assertEquals("the water is to the right", 0, GameMidlet.player.direction);
		final Hook rod = FishingScreen.findRodById(GameMidlet.player.id);
		assertNotNull(rod);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return rod.biting;
			}
		});
		assertTrue(FishingScreen.getInstance().rightCommand == null);
		return rod;
	}

	/** Presses "Xong" (or "Đóng"): back in the world, the player steps back from the water. */
	private static void finish() throws Exception {
		FishingScreen.getInstance().rightCommand.action.run();
		assertTrue(GameCanvas.currentScreen == GameWorld.getInstance());
		assertEquals(27 * 24 + 12, GameMidlet.player.x);
		assertEquals(0, GameMidlet.player.state);
	}

	@Test
	public void matchingKeysLandTheFishIntoTheBagWithAChatLine() throws Exception {
		final Hook rod = castAndWaitForBite();
		final FishingScreen screen = FishingScreen.getInstance();
		byte[] sequence = (byte[]) field(screen, "sequence", null);
		int[] keyOf = { 8, 4, 6, 2 };
		while (!rod.finished) {
			final Object index = field(screen, "sequenceIndex", null);
			GameCanvas.keys[keyOf[sequence[((Integer) index).intValue()]]] = true;
			TestServer.waitFor(new TestServer.Condition() {
				public boolean holds() throws Exception {
					return !index.equals(field(screen, "sequenceIndex", null)) || rod.finished;
				}
			});
		}
		final int fish = rod.catchId;
		assertTrue(fish >= 110 && fish <= 115);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return !GameWorld.entities.contains(rod);
			}
		});
		assertEquals("Quăng câu", screen.centerCommand.label);
		Vector chat = (Vector) field(GameWorld.getInstance(), "chatLines", null);
		assertTrue(chat.contains(TestServer.NAME + " đã câu được một " + Assets.findItem(fish).name));
		boolean inBag = false;
		Vector bag = GameResources.getInstance().inventory;
		for (int i = 0; i < bag.size(); i++)
			inBag |= ((ItemStack) bag.elementAt(i)).itemId == fish;
		assertTrue(inBag);
		finish();
	}

	@Test
	public void wrongKeysLoseTheFishAndXongGoesBackToTheWorld() throws Exception {
		final Hook rod = castAndWaitForBite();
		final FishingScreen screen = FishingScreen.getInstance();
		loseWithAWrongKey(rod);
		assertEquals(-1, rod.catchId);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return screen.rightCommand != null && screen.rightCommand.label.equals("Xong");
			}
		});
		finish();

		// The answer to a cast that comes after the screen has closed brings a rod that is still
		// the player's, so rods are looked up as before.
		screen.addRodOf(GameMidlet.player.id);
		Hook late = FishingScreen.findRodById(GameMidlet.player.id);
		assertNotNull(late);
		GameWorld.entities.removeElement(late);
	}

	/**
	 * "Quăng câu" pressed while a fish bites, its packet held back a few frames as on a slow
	 * network: that fish is given up and the new rod bites in the player's hands; after its result
	 * a further cast bites too.
	 */
	@Test
	public void aCastDuringABiteLeadsToANewBiteAndAFurtherCastBitesToo() throws Exception {
		final Hook first = castAndWaitForBite();
		final FishingScreen screen = FishingScreen.getInstance();
		Connection connection = NetworkClient.getInstance().connection;
		connection.ready = false;
		final int tick = GameCanvas.tick;
		screen.centerCommand.action.run();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.tick > tick + 3;
			}
		});
		connection.ready = true;
		loseWithAWrongKey(biteAfter(first));
		screen.centerCommand.action.run();
		Hook third = biteAfter(FishingScreen.findRodById(GameMidlet.player.id));
		loseWithAWrongKey(third);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return screen.rightCommand != null;
			}
		});
		finish();
	}

	/** Presses a key the first cell does not ask for until the fish is lost. */
	private static void loseWithAWrongKey(final Hook rod) throws Exception {
		byte[] sequence = (byte[]) field(FishingScreen.getInstance(), "sequence", null);
		final int wrongKey = new int[] { 2, 8, 4, 6 }[sequence[0]];
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				GameCanvas.keys[wrongKey] = true;
				return rod.finished;
			}
		});
	}

	/** Waits for a rod other than old in the player's hands, and for its bite. */
	private static Hook biteAfter(final Hook old) throws Exception {
		final Hook[] rod = new Hook[1];
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				rod[0] = FishingScreen.findRodById(GameMidlet.player.id);
				return rod[0] != null && rod[0] != old && rod[0].biting;
			}
		});
		assertTrue(rod[0].owner == GameMidlet.player);
		return rod[0];
	}

	@Test
	public void aCastAwayFromTheWaterIsRefusedAndTheMessageLeadsBackToTheWorld() throws Exception {
		TestServer.startInWorld();
		FishingScreen.getInstance().onCastTap(60, 5 * 24 + 23);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return "Hãy đứng cạnh hồ nước để câu cá.".equals(GameCanvas.dialog);
			}
		});
		java.lang.reflect.Method ok = GameCanvas.class.getDeclaredMethod("confirmDialog");
		ok.setAccessible(true);
		ok.invoke(null);
		assertTrue(GameCanvas.currentScreen == GameWorld.getInstance());
		assertEquals(0, GameMidlet.player.state);
	}

	@Test
	public void anotherPlayersCastShowsItsRodOnTheMap() throws Exception {
		TestServer.startInWorld();
		TestServer.RawClient other = new TestServer.RawClient("angler");
		Packet info = other.expect(30);
		if (info.reader().readByte() == 1) {
			Packet create = new Packet((byte) 2);
			create.output().writeByte(1);
			create.output().writeByte(0);
			other.send(create);
		}
		final int id = info.reader().readInt();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return MapData.findCharacter(id) != null;
			}
		});
		Packet cast = new Packet((byte) 80);
		cast.output().writeInt(36 * 24 + 4);
		cast.output().writeInt(7 * 24);
		other.send(cast);
		assertEquals(id, other.expect(81).reader().readInt());
		assertTrue(other.expect(80).reader().readBoolean());
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				Hook rod = FishingScreen.findRodById(id);
				return rod != null && rod.phase == 1 && rod.owner.state == 13;
			}
		});
		other.close();
	}

	/**
	 * The tension rules, on a screen of its own while a loading box keeps the world from clearing
	 * the keys: a matching key raises the tension by the gain and moves on, a wrong one lowers it
	 * by twice the drain; more than 530 lands the fish, below 0 or the last five cells lose it.
	 */
	@Test
	public void tensionRules() throws Exception {
		TestServer.startInWorld();
		FishingScreen screen = new FishingScreen();
		Hook rod = (Hook) field(screen, "currentRod", null);
		rod.biting = true;
		field(screen, "timingArmed", Boolean.TRUE);
		field(screen, "tensionStep", new Integer(3));
		field(screen, "tensionGain", new Integer(40));
		byte[] sequence = (byte[]) field(screen, "sequence", null);
		sequence[0] = 3;
		sequence[1] = 0;
		screen.tension = 265;

		press(screen, 2);
		assertEquals(305, screen.tension);
		assertEquals(new Integer(1), field(screen, "sequenceIndex", null));
		press(screen, 4);
		assertEquals(299, screen.tension);
		assertEquals(new Integer(1), field(screen, "sequenceIndex", null));

		screen.tension = 490;
		press(screen, 8);
		assertEquals("530 is not yet more than the most", 530, screen.tension);
		assertFalse(rod.finished);
		sequence[2] = 2;
		press(screen, 6);
		assertEquals("landed: the bar goes back to half", 265, screen.tension);
		assertTrue(rod.finished);
		assertTrue(rod.catchId != -1);

		rod.finished = false;
		field(screen, "sequenceIndex", new Integer(93));
		sequence[93] = 3;
		sequence[94] = 3;
		press(screen, 2);
		assertFalse(rod.finished);
		press(screen, 2);
		assertTrue("index 95 of 100 fails", rod.finished);
		assertEquals(-1, rod.catchId);

		rod.finished = false;
		screen.tension = 2;
		screen.update();
		assertEquals(0, screen.tension);
		assertTrue("drained below 0: lost", rod.finished);
		GameCanvas.hideWaiting();
	}

	private static void press(FishingScreen screen, int key) {
		GameCanvas.showLoading();
		GameCanvas.keys[key] = true;
		screen.handleInput();
		assertFalse(GameCanvas.keys[key]);
	}
}
