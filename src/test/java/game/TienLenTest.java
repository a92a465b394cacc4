package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** Tiến lên at a table: the MIDlet against a raw client, and the table's own rules on packets. */
public class TienLenTest {
	private static final int FIRE = -5, SOFT_RIGHT = -7, KEY2 = 50, KEY4 = 52, KEY6 = 54;
	private final GameTable table = GameTable.getInstance();

	@After
	public void backToTheWorld() {
		Dictionary.getInstance().leaveTable(GameCore.roomId, GameCore.tableId, GameMidlet.player.id);
		GameCanvas.closeDialog();
		GameCanvas.closeDialog();
		GameCore.clearTable();
		PacketHandler.init();
		GameWorld.getInstance().show();
	}

	private static Object field(Class c, Object owner, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private Vector hand() throws Exception {
		return (Vector) field(GameTable.class, table, "hand");
	}

	/** What the bubble at a screen place (2 is the local seat) says. */
	private static String said(int place) throws Exception {
		Object bubble = ((Object[]) field(GameCore.class, null, "bubbles"))[place];
		String[] lines = (String[]) field(SpeechBubble.class, bubble, "lines");
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
			s.append(i > 0 ? " " : "").append(lines[i]);
		return s.toString();
	}

	private static void waitFor(TestServer.Condition c) throws Exception {
		TestServer.waitFor(c);
	}

	/** Moves the cursor to a card of the hand and turns its selection with the keys. */
	private void toggle(int index) throws Exception {
		while (table.cursor != index)
			WorldTest.press(table.cursor < index ? KEY6 : KEY4);
		WorldTest.press(KEY2);
	}

	/** Selects a card, then presses the play command once the table offers it. */
	private void play(int index) throws Exception {
		toggle(index);
		waitFor(new TestServer.Condition() {
			public boolean holds() {
				return table.centerCommand == table.playButton;
			}
		});
		WorldTest.press(FIRE);
	}

	private static Packet packet(int command, byte[] cards, int... ints) throws IOException {
		Packet p = new Packet((byte) command);
		p.output().writeByte(GameCore.roomId);
		p.output().writeByte(GameCore.tableId);
		if (command == 20) {
			p.output().writeByte(20);
			p.output().write(cards);
			p.output().writeInt(ints[0]);
		} else if (command == 21) {
			p.output().writeInt(ints[0]);
			p.output().writeByte(cards.length);
			p.output().write(cards);
			p.output().writeInt(ints[1]);
		} else {
			p.output().writeInt(ints[0]);
			p.output().writeInt(ints[1]);
			p.output().writeBoolean(true);
		}
		return new Packet(p.command, p.payload());
	}

	/** A card packet's payload after its room and table bytes. */
	private static java.io.DataInputStream body(Packet p) throws IOException {
		p.reader().readByte();
		p.reader().readByte();
		return p.reader();
	}

	private static Packet move(int command, byte[] cards) throws IOException {
		Packet p = new Packet((byte) command);
		p.output().writeByte(GameCore.roomId);
		p.output().writeByte(GameCore.tableId);
		if (cards != null) {
			p.output().writeByte(cards.length);
			p.output().write(cards);
		}
		return p;
	}

	@Test
	public void twoPlayersPlayAGameToItsPlacesAndMoney() throws Exception {
		TestServer.startInWorld();
		// The second player goes to the lobby without a character, so no world packets reach it.
		TestServer.RawClient other = new TestServer.RawClient("doithu");
		other.expect(30);
		Packet lobby = new Packet((byte) 41);
		lobby.output().writeByte(3);
		other.send(lobby);
		other.expect(61);
		Packet sit = new Packet((byte) 44);
		sit.output().writeByte(2);
		sit.output().writeByte(5);
		sit.output().writeUTF("");
		other.send(sit);
		other.expect(8);

		// The MIDlet goes through the rooms to the table, is ready, and the owner starts.
		ChatPanel2.getInstance().active = false;
		GameWorld.openTab(8);
		GameCanvas.menu.move(0);
		waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == RoomListScreen.getInstance();
			}
		});
		RoomListScreen.getInstance().selectedIndex = 2;
		RoomListScreen.getInstance().run();
		waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == TableListScreen.getInstance();
			}
		});
		TableListScreen.getInstance().selectedIndex = 5;
		TableListScreen.getInstance().run();
		waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == table && table.centerCommand == table.startButton;
			}
		});
		table.centerCommand.action.run();
		other.expect(16);
		Packet start = move(47, null);
		start.output().writeByte(2);
		other.send(start);

		java.io.DataInputStream deal = body(other.expect(20));
		deal.readByte();
		Vector rawHand = new Vector();
		for (int i = 0; i < 13; i++)
			rawHand.addElement(new Integer(deal.readByte()));
		int turn = deal.readInt();
		waitFor(new TestServer.Condition() {
			public boolean holds() throws Exception {
				return GameCore.inGame && hand() != null && hand().size() == 13;
			}
		});
		for (int i = 1; i < 13; i++)
			assertTrue("the hand is sorted", ((Card) hand().elementAt(i - 1)).value < ((Card) hand().elementAt(i)).value);

		// Each plays its lowest single that beats the table, else passes. The raw client tries a
		// pair against a single once: refused, its turn stays.
		int top = -1, midletMoney = 0, startMoney = GameMidlet.player.getMoney();
		boolean refused = false, newRound = false, over = false;
		while (!over) {
			boolean mine = turn == GameMidlet.player.id;
			if (mine)
				waitFor(new TestServer.Condition() {
					public boolean holds() {
						return table.turnPlayer == GameMidlet.player.id;
					}
				});
			int count = mine ? hand().size() : rawHand.size();
			int pick = -1;
			for (int i = count - 1; i >= 0; i--) {
				int v = mine ? ((Card) hand().elementAt(i)).value : ((Integer) rawHand.elementAt(i)).intValue();
				if (v > top)
					pick = i;
			}
			if (!mine && top != -1 && !refused) {
				int lowest = ((Integer) rawHand.elementAt(0)).intValue();
				byte[] wrong = lowest < top ? new byte[] { (byte) lowest } : null;
				for (int i = 1; i < count && wrong == null; i++) {
					int a = ((Integer) rawHand.elementAt(i - 1)).intValue(), b = ((Integer) rawHand.elementAt(i)).intValue();
					if (a / 4 == b / 4)
						wrong = new byte[] { (byte) a, (byte) b };
				}
				if (wrong != null) {
					other.send(move(21, wrong));
					assertEquals("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.", body(other.expect(54)).readUTF());
					refused = true;
				}
			}
			if (pick == -1) {
				if (mine) {
					waitFor(new TestServer.Condition() {
						public boolean holds() {
							return table.rightCommand != null;
						}
					});
					WorldTest.press(SOFT_RIGHT);
					assertEquals("Bạn có chắc muốn bỏ lượt?", GameCanvas.dialog);
					WorldTest.press(FIRE);
				} else
					other.send(move(49, null));
				java.io.DataInputStream pass = body(other.expect(49));
				assertEquals(turn, pass.readInt());
				turn = pass.readInt();
				assertTrue("with two players a pass ends the round", pass.readBoolean());
				top = -1;
				final int next = turn;
				waitFor(new TestServer.Condition() {
					public boolean holds() throws Exception {
						return table.turnPlayer == next && ((Vector) field(GameTable.class, table, "tableCards")).size() == 0;
					}
				});
				newRound = true;
				continue;
			}
			int card = mine ? ((Card) hand().elementAt(pick)).value : ((Integer) rawHand.elementAt(pick)).intValue();
			if (mine)
				play(pick);
			else {
				rawHand.removeElementAt(pick);
				other.send(move(21, new byte[] { (byte) card }));
			}
			if (count == 1) {
				// The last card: the player's place, the play, the other's place and the end.
				java.io.DataInputStream[] places = { body(other.expect(51)), null };
				other.expect(21);
				places[1] = body(other.expect(51));
				other.expect(50);
				for (int i = 0; i < 2; i++) {
					int id = places[i].readInt();
					assertEquals(i, places[i].readByte());
					int money = places[i].readInt();
					assertEquals((1 - 2 * i) * GameCore.bet, money);
					if (id == GameMidlet.player.id)
						midletMoney = money;
				}
				over = true;
				continue;
			}
			java.io.DataInputStream played = body(other.expect(21));
			assertEquals(turn, played.readInt());
			played.readByte();
			assertEquals(card, played.readByte());
			turn = played.readInt();
			top = card;
		}
		assertTrue(refused && newRound);
		waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCore.paused && table.centerCommand == table.waitButton;
			}
		});
		assertEquals(startMoney + midletMoney, GameMidlet.player.getMoney());
		assertEquals("Tới " + (midletMoney > 0 ? 1 : 2), said(2));
		other.close();
	}

	/** The table's own refusals, the pass, the instant-win claim and its answer, on packets. */
	@Test
	public void theTableRefusesPlaysTheRulesForbidAndClaimsAnInstantWin() throws Exception {
		TestServer.startInWorld();
		int me = GameMidlet.player.id;
		Vector players = new Vector();
		int[] ids = { me, 77, -1, -1 };
		for (int i = 0; i < ids.length; i++) {
			Character c = new Character();
			c.id = ids[i];
			c.name = i == 0 ? GameMidlet.player.name : i == 1 ? "khach" : "";
			players.addElement(c);
		}
		GameMessageHandler.initialize();
		table.threeRuleEnabled = true;
		table.enterTable((byte) 0, (byte) 5, 77, 100, players);
		table.show();
		table.onResume();
		GameMessageHandler handler = GameMessageHandler.instance;
		handler.onPacket(packet(20, new byte[] { 0, 5, 9, 14, 18, 22, 27, 31, 35, 40, 44, 48, 50 }, me));

		// The 3 of spades must open the first game.
		play(1);
		assertEquals("Bạn bắt buộc phải đánh bài chứa con 3 bích.", said(2));
		assertEquals(me, table.turnPlayer);
		toggle(1);
		play(0);
		assertEquals(-1, table.turnPlayer);
		handler.onPacket(packet(21, new byte[] { 0 }, me, 77));
		handler.onPacket(packet(21, new byte[] { 40 }, 77, me));
		assertEquals(12, hand().size());

		// A lower card does not beat the king on the table; then the pass, confirmed.
		play(0);
		assertEquals("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.", said(2));
		assertEquals(me, table.turnPlayer);
		toggle(0);
		assertEquals(table.rightCommand.label, "Bỏ lượt");
		WorldTest.press(SOFT_RIGHT);
		WorldTest.press(FIRE);
		assertEquals(-1, table.turnPlayer);
		handler.onPacket(packet(49, null, me, 77));
		assertEquals(0, ((Vector) field(GameTable.class, table, "tableCards")).size());
		assertEquals(77, table.turnPlayer);

		// A picked-up last card dragged over its own right part stays where it is.
		Card last = (Card) hand().lastElement();
		table.cursor = table.dragIndex = hand().size() - 1;
		int handX = ((Integer) field(GameTable.class, table, "handX")).intValue();
		GameCanvas.pointerX = handX - GameCore.cardWidth / 2 + GameCore.cardSpacing * table.cursor + GameCore.cardWidth - 2;
		GameCanvas.pointerY = ((Integer) field(GameTable.class, table, "handY")).intValue();
		GameCanvas.pointerDragging = true;
		try {
			table.handleInput();
		} finally {
			GameCanvas.pointerDragging = false;
			table.dragIndex = -1;
		}
		assertEquals(last, hand().lastElement());

		// Another player's revealed cards show on the table and leave the local hand alone.
		Packet reveal = new Packet((byte) 50);
		reveal.output().writeByte(0);
		reveal.output().writeByte(5);
		reveal.output().writeInt(77);
		reveal.output().writeByte(2);
		reveal.output().write(new byte[] { 47, 3 });
		handler.onPacket(new Packet(reveal.command, reveal.payload()));
		assertEquals(2, ((Vector) field(GameTable.class, table, "sideCards")).size());
		assertEquals(12, hand().size());

		// A dealt dragon claims the instant win (53); the server's answer ends the game.
		Sender.getInstance().packet = null;
		byte[] dragon = { 1, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 51 };
		handler.onPacket(packet(20, dragon, 77));
		assertEquals(53, Sender.getInstance().packet.command);
		Packet win = new Packet((byte) 53);
		win.output().writeByte(0);
		win.output().writeByte(5);
		win.output().writeInt(me);
		win.output().write(dragon);
		handler.onPacket(new Packet(win.command, win.payload()));
		assertTrue(GameCore.paused);
		assertEquals(13, ((Vector) field(GameTable.class, table, "sideCards")).size());
		assertEquals(0, hand().size());
		assertEquals("Tới trắng", said(2));
		// The keys that pick and pick up a card find no card in the emptied hand.
		GameCanvas.keys[8] = true;
		table.handleInput();
		GameCanvas.keys[2] = true;
		table.handleInput();
	}
}
