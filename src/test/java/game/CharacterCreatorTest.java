/*
 * Drives the character creator through the key flags, then logs in again as the same account over
 * a raw client to check that the chosen gender and hair were stored.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import game.main.GameCanvas;
import game.main.GameMidlet;

import org.junit.Test;

public class CharacterCreatorTest {
	/**
	 * Returns the id of the first worn item whose Wearable has the given type, or -1 when none has
	 * it.
	 */
	private static int wornOfType(int type) {
		for (int i = 0; i < GameMidlet.player.items.size(); i++) {
			Wearable w = Assets.getWearable(((Item) GameMidlet.player.items.elementAt(i)).itemId);
			if (w.type == type)
				return w.id;
		}
		return -1;
	}

	/**
	 * Sets a key flag and waits until a frame has read and cleared it, so each press is handled
	 * before the next.
	 */
	private static void press(final int key) throws Exception {
		GameCanvas.keys[key] = true;
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return !GameCanvas.keys[key];
			}
		});
	}

	@Test
	public void arrowsChangeTheLookAndXongEntersTheWorldWithIt() throws Exception {
		TestServer.startInWorld();
		CharacterCreator creator = CharacterCreator.getInstance();
		creator.show();
		press(6); // row 0: gender
		final byte gender = GameMidlet.player.gender;
		press(8); // row 1: hair
		int hair = wornOfType(50);
		press(6);
		assertNotEquals(hair, wornOfType(50));
		final int chosenHair = wornOfType(50);
		creator.rightCommand.action.run();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == GameWorld.getInstance();
			}
		});
		// The second login reads the stored character: packet 30 starts with 0 for an account that
		// has one, then gender and the worn item ids follow.
		TestServer.RawClient again = new TestServer.RawClient(TestServer.NAME);
		Packet info = again.expect(30);
		assertEquals("an account with a character goes straight to the world", 0, info.reader().readByte());
		info.reader().readInt();
		info.reader().readUTF();
		info.reader().readInt();
		info.reader().readInt();
		assertEquals(gender, info.reader().readByte());
		boolean hairKept = false;
		for (int n = info.reader().readByte(); n > 0; n--)
			hairKept |= info.reader().readShort() == chosenHair;
		assertEquals(true, hairKept);
		again.close();
	}
}
