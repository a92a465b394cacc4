package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.IOException;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;

public class GomokuTest {
	/** Account ids of two players on a board of its own; ME is the local player's. */
	private static final int ME = -5, THEM = -6;
	private static final int RED = 0xC22622;

	/** A board of its own, started with THEM to move, its opening bubble cleared; nothing is sent. */
	private static GomokuScreen board() throws Exception {
		TestServer.startInWorld();
		GomokuScreen g = new GomokuScreen();
		g.startGame(THEM, 30);
		g.onResume();
		return g;
	}

	/** Puts the player's stones on the cells given as column, row pairs, in that order. */
	private static void stones(GomokuScreen g, int player, int[] cells) {
		for (int i = 0; i < cells.length; i += 2)
			g.applyOpponentMove(player, (byte) cells[i], (byte) cells[i + 1], ME);
	}

	/** Whether the winning line's colour is painted at the centre of cell (col, row). */
	private static boolean lineAt(GomokuScreen g, int col, int row) {
		Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
		g.paint(image.getGraphics());
		int originX = 10 + Math.max(0, (GameCanvas.width - 20 - 240) / 2), originY = 25;
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, originX + col * GomokuScreen.cellSize + GomokuScreen.cellSize / 2,
				originY + row * GomokuScreen.cellSize + GomokuScreen.cellSize / 2, 1, 1);
		return (pixel[0] & 0xFFFFFF) == RED;
	}

	/** The text of the bubble at a place of the table (0 top, 2 bottom, 4 the middle, where the board's messages show). */
	private static String message(int place) throws Exception {
		Field bubbles = GameCore.class.getDeclaredField("bubbles");
		bubbles.setAccessible(true);
		SpeechBubble bubble = ((SpeechBubble[]) bubbles.get(null))[place];
		if (bubble == null)
			return null;
		Field lines = SpeechBubble.class.getDeclaredField("lines");
		lines.setAccessible(true);
		String[] text = (String[]) lines.get(bubble);
		String s = text[0];
		for (int i = 1; i < text.length; i++)
			s += " " + text[i];
		return s;
	}

	/** A request of the lobby or the board: room 0, table 1, then the bytes given. */
	private static Packet table(int command, int[] bytes) throws IOException {
		Packet p = new Packet((byte) command);
		p.output().writeByte(0);
		p.output().writeByte(1);
		for (int i = 0; i < bytes.length; i++)
			p.output().writeByte(bytes[i]);
		return p;
	}

	/** Presses a key that many times, each time until the board has taken it. */
	private static void press(final int key, int times) throws Exception {
		for (int i = 0; i < times; i++) {
			GameCanvas.keys[key] = true;
			TestServer.waitFor(new TestServer.Condition() {
				public boolean holds() {
					return !GameCanvas.keys[key];
				}
			});
		}
	}

	/** Sets a private int field of the board. */
	private static void set(GomokuScreen g, String name, int value) throws Exception {
		Field f = GomokuScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(g, value);
	}

	private static int get(GomokuScreen g, String name) throws Exception {
		Field f = GomokuScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(g);
	}

	/** A pointer at (x, y) on the frame the board reads it: pressed there, or dragged there from the press. */
	private static void pointer(GomokuScreen g, int x, int y, boolean pressed, boolean dragging) {
		GameCanvas.pointerX = x;
		GameCanvas.pointerY = y;
		if (pressed) {
			GameCanvas.pressX = x;
			GameCanvas.pressY = y;
		}
		GameCanvas.pointerDragging = dragging;
		GameCanvas.pointerPressed = pressed;
		g.handleInput();
		GameCanvas.pointerPressed = GameCanvas.pointerDragging = false;
	}

	@After
	public void backToTheWorld() {
		GameCanvas.closeDialog();
		PacketHandler.init();
		if (GameCanvas.currentScreen != GameWorld.getInstance())
			GameWorld.getInstance().show();
	}

	@Test
	public void twoPlayersPlayAMatchThroughTheLobbyAndFiveInARowEndsIt() throws Exception {
		TestServer.startInWorld();
		final int me = GameMidlet.player.id;
		TestServer.RawClient rival = new TestServer.RawClient("doithu");
		Packet info = rival.expect(30);
		info.reader().readByte();
		final int rivalId = info.reader().readInt();
		Packet create = new Packet((byte) 2);
		create.output().write(new byte[] { 1, 0 });
		rival.send(create);
		Packet lobby = new Packet((byte) 41);
		lobby.output().writeByte(7);
		rival.send(lobby);
		rival.expect(61);
		Packet sit = table(44, new int[0]);
		sit.output().writeUTF("");
		rival.send(sit);
		rival.expect(8);

		// The world's "Chơi game" menu: "Cờ caro", room 1, table 2, where the rival owns the table.
		GameWorld.openTab(8);
		GameCanvas.menu.move(1);
		GameCanvas.menu.move(0);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == RoomListScreen.getInstance();
			}
		});
		assertEquals("Cờ caro", GameArea.title);
		RoomListScreen.getInstance().selectedIndex = 0;
		RoomListScreen.getInstance().run();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == TableListScreen.getInstance();
			}
		});
		TableListScreen.getInstance().selectedIndex = 1;
		TableListScreen.getInstance().run();
		final GomokuScreen g = GomokuScreen.instance;
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == g;
			}
		});
		rival.expect(12);

		// Ready, the owner's start: the owner moves first.
		g.startButton.action.run();
		rival.expect(16);
		rival.send(table(47, new int[] { 2 }));
		Packet start = rival.expect(22);
		start.reader().readShort();
		assertEquals(rivalId, start.reader().readInt());
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCore.inGame && g.turnPlayer == rivalId;
			}
		});
		assertEquals(g.playButton, g.centerCommand);

		// A chat line shows in the bubble over the rival's seat, at the top.
		Packet chat = table(48, new int[0]);
		chat.output().writeUTF("chơi nhanh lên");
		rival.send(chat);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() throws Exception {
				return "chơi nhanh lên".equals(message(0));
			}
		});

		// The rival plays row 5 (columns 0 to 3, then column 4 of row 4); each move lands on the
		// local board, whose cursor jumps to it, and the local player answers one row below it.
		int[][] rivalMoves = { { 0, 5 }, { 1, 5 }, { 2, 5 }, { 3, 5 }, { 4, 4 } };
		for (int i = 0; i < rivalMoves.length; i++) {
			rival.send(table(25, rivalMoves[i]));
			TestServer.waitFor(new TestServer.Condition() {
				public boolean holds() {
					return g.turnPlayer == me;
				}
			});
			press(8, 6 - rivalMoves[i][1]);
			g.centerCommand.action.run();
			Packet move = rival.expect(23);
			move.reader().readShort();
			assertEquals(me, move.reader().readInt());
			assertEquals(i, move.reader().readByte());
			assertEquals(6, move.reader().readByte());
			assertEquals(rivalId, move.reader().readInt());
		}
		Packet end = rival.expect(24);
		end.reader().readShort();
		assertEquals("five in a row wins", me, end.reader().readInt());
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() throws Exception {
				return GameCore.paused && g.centerCommand == g.waitButton && "Bạn thắng".equals(message(2));
			}
		});

		// "Tiếp tục" clears the table; a second match ends when the rival leaves it.
		g.centerCommand.action.run();
		assertFalse(GameCore.inGame);
		g.startButton.action.run();
		rival.expect(16);
		rival.send(table(47, new int[] { 2 }));
		rival.expect(22);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCore.inGame && g.turnPlayer == rivalId;
			}
		});
		Packet leave = table(45, new int[0]);
		leave.output().writeInt(rivalId);
		rival.send(leave);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCore.paused && GameCore.seatCount == 1 && g.turnPlayer == -1;
			}
		});
		rival.close();
		g.openMenu();
		((ChatMenu) GameCanvas.menu.items.lastElement()).action.run();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == TableListScreen.getInstance();
			}
		});
	}

	@Test
	public void fiveInARowWinsInEachDirectionAndItsLineIsDrawnOverTheFive() throws Exception {
		int[][] lines = { { 2, 5, 1, 0 }, { 4, 1, 0, 1 }, { 2, 2, 1, 1 }, { 2, 8, 1, -1 } };
		for (int n = 0; n < lines.length; n++) {
			GomokuScreen g = board();
			int[] l = lines[n];
			// The middle stone comes last, so the check walks both ways from it.
			stones(g, THEM, new int[] { l[0], l[1], l[0] + l[2], l[1] + l[3], l[0] + 3 * l[2], l[1] + 3 * l[3],
					l[0] + 4 * l[2], l[1] + 4 * l[3], l[0] + 2 * l[2], l[1] + 2 * l[3] });
			assertTrue("line " + n + " from its first stone", lineAt(g, l[0], l[1]));
			assertTrue("line " + n + " to its fifth stone", lineAt(g, l[0] + 4 * l[2], l[1] + 4 * l[3]));
			assertFalse("not past its end", lineAt(g, l[0] + 5 * l[2], l[1] + 5 * l[3]));
		}
		GameCore.inGame = false;
	}

	@Test
	public void fiveBlockedAtOneEndStillWins() throws Exception {
		GomokuScreen g = board();
		stones(g, ME, new int[] { 1, 3 });
		stones(g, THEM, new int[] { 2, 3, 3, 3, 4, 3, 5, 3, 6, 3 });
		assertTrue(lineAt(g, 4, 3));
		GameCore.inGame = false;
	}

	@Test
	public void sixInARowDoesNotWin() throws Exception {
		GomokuScreen g = board();
		stones(g, THEM, new int[] { 1, 2, 2, 2, 3, 2, 5, 2, 6, 2, 4, 2 });
		assertEquals("6 quân không thắng", message(4));
		assertFalse(lineAt(g, 3, 2));
		GameCore.inGame = false;
	}

	@Test
	public void fiveBlockedAtBothEndsDoesNotWin() throws Exception {
		GomokuScreen g = board();
		stones(g, ME, new int[] { 1, 1, 7, 1 });
		stones(g, THEM, new int[] { 2, 1, 3, 1, 5, 1, 6, 1, 4, 1 });
		assertEquals("Chặn 2 đầu không thắng", message(4));
		assertFalse(lineAt(g, 4, 1));
		GameCore.inGame = false;
	}

	@Test
	public void aTapPicksTheCellUnderItAfterADragAndTheViewportsLastPixelIsOffTheBoard() throws Exception {
		GomokuScreen g = board();
		int x = get(g, "viewOriginX"), y = get(g, "viewOriginY"), cell = GomokuScreen.cellSize;
		set(g, "scrollX", 0);
		set(g, "scrollY", 0);
		// A drag over the board, released; then a tap pressed and released between two frames.
		pointer(g, x + 10, y + 10, true, true);
		pointer(g, x + 40, y + 30, false, true);
		pointer(g, x + 2 * cell + cell / 2, y + 3 * cell + cell / 2, true, false);
		assertEquals(2, get(g, "cursorCol"));
		assertEquals(3, get(g, "cursorRow"));

		// Scrolled to the board's far corner, a tap just past the viewport picks no cell.
		set(g, "scrollX", get(g, "maxScrollX"));
		set(g, "scrollY", get(g, "maxScrollY"));
		pointer(g, x + get(g, "viewWidth"), y + get(g, "viewHeight"), true, false);
		assertEquals(2, get(g, "cursorCol"));
		assertEquals(3, get(g, "cursorRow"));
		GameCore.inGame = false;
	}
}
