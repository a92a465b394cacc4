/*
 * Checks login against the TestServer: the MIDlet reaches the world with its named player, the
 * server's map width and an inventory, while a second raw client's new character shows up on the
 * local map and a server notice brings up the scrolling toast.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LoginTest {
	@Test
	public void startLogsInAndShowsTheMapWithItsPlayer() throws Exception {
		TestServer.startInWorld();
		assertTrue(GameCanvas.canvas.isShown());
		assertEquals(TestServer.NAME, GameMidlet.player.name);
		assertEquals(server.GameServer.COLUMNS, MapData.columns);
		assertTrue("the inventory has arrived", GameResources.getInstance().inventory.size() > 0);
		Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
		// Painting the current screen onto an image of the canvas size checks only that drawing
		// the map throws nothing.
		GameCanvas.currentScreen.paint(image.getGraphics());
	}

	@Test
	public void secondClientLogsInBesideTheFirstAndNoticesReachTheTicker() throws Exception {
		TestServer.startInWorld();
		TestServer.RawClient other = new TestServer.RawClient("second");
		Packet info = other.expect(30);
		// The first byte of command 30 reads 1 here, so the client sends command 2 to create its
		// character.
		assertEquals("a new account makes its character first", 1, info.reader().readByte());
		final int id = info.reader().readInt();
		Packet create = new Packet((byte) 2);
		create.output().writeByte(2);
		create.output().writeByte(0);
		other.send(create);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return MapData.findCharacter(id) != null;
			}
		});
		// The toast must be absent first, so its later appearance can only come from the notice.
		assertTrue(!GameCanvas.overlays.contains(ScrollingToast.getInstance()));
		server.GameServer.notice("Tin mới");
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.overlays.contains(ScrollingToast.getInstance());
			}
		});
		other.close();
	}
}
