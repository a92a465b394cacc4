package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** The lobby: rooms, tables, joining, the owner's password and kick, and leaving, against the server stand-in. */
public class LobbyTest {
	/** Logs a raw client in with a character and takes it into the Tiến lên lobby; returns its id. */
	private static int enterLobby(TestServer.RawClient client) throws IOException {
		Packet info = client.expect(30);
		info.reader().readByte();
		int id = info.reader().readInt();
		Packet create = new Packet((byte) 2);
		create.output().writeByte(1);
		create.output().writeByte(0);
		client.send(create);
		client.send(request(41, 3, -1));
		client.expect(61);
		return id;
	}

	/** A lobby request: a byte, then a second byte unless -1. */
	private static Packet request(int command, int a, int b) throws IOException {
		Packet p = new Packet((byte) command);
		p.output().writeByte(a);
		if (b != -1)
			p.output().writeByte(b);
		return p;
	}

	private static void waitForScreen(final BaseScreen screen) throws Exception {
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == screen;
			}
		});
	}

	private static void waitForDialog(final String text) throws Exception {
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return text.equals(GameCanvas.dialog);
			}
		});
	}

	@After
	public void backToTheWorld() {
		TestServer.backToTheWorld();
	}

	@Test
	public void joinSeeTheOtherSeatedKeptOutByPasswordKickedAndBackToTheWorld() throws Exception {
		TestServer.startInWorld();
		TestServer.RawClient owner = new TestServer.RawClient("chuban");
		final int ownerId = enterLobby(owner);
		Packet sit = request(44, 1, 2);
		sit.output().writeUTF("");
		owner.send(sit);
		owner.expect(8);

		// The world's "Chơi game" menu: Tiến lên, then the rooms and the tables of room 2.
		GameWorld.openTab(8);
		GameCanvas.menu.move(0);
		final RoomListScreen rooms = RoomListScreen.getInstance();
		waitForScreen(rooms);
		assertEquals("Tiến lên", GameArea.title);
		assertEquals(3, rooms.rowCount());
		rooms.selectedIndex = 1;
		rooms.run();
		final TableListScreen tables = TableListScreen.getInstance();
		waitForScreen(tables);
		assertEquals(1, tables.roomId);
		assertTrue(tables.rowText(2), tables.rowText(2).indexOf("1/4") > 0);

		tables.selectedIndex = 2;
		tables.run();
		waitForScreen(GameTable.getInstance());
		assertEquals(ownerId, GameCore.ownerId);
		assertEquals(2, GameCore.seatCount);
		assertEquals("the local player sits at the bottom", 2, GameCore.seats[GameTable.getInstance().indexOfPlayer(GameMidlet.player.id)]);
		assertEquals("chuban", GameCore.getPlayer(ownerId).name);
		Packet sat = owner.expect(12);
		assertEquals(1, sat.reader().readByte());
		assertEquals(GameMidlet.player.id, sat.reader().readInt());

		// The owner's password keeps a third player out.
		Packet lock = request(40, 1, 2);
		lock.output().writeUTF("mk");
		owner.send(lock);
		TestServer.RawClient third = new TestServer.RawClient("nguoithu3");
		enterLobby(third);
		Packet join = request(44, 1, 2);
		join.output().writeUTF("sai");
		third.send(join);
		Packet refused = third.expect(30);
		assertEquals(2, refused.reader().readByte());
		assertEquals("Sai mật khẩu.", refused.reader().readUTF());
		third.close();

		// Kicked by the owner: the message, then back to the room's tables.
		Packet kick = request(45, 1, 2);
		kick.output().writeInt(GameMidlet.player.id);
		owner.send(kick);
		waitForDialog("Bạn bị kick bởi chủ bàn");
		assertNull(GameCore.getPlayer(GameMidlet.player.id));
		GameCanvas.closeDialog();
		new KickedCallback(Screens.host).run();
		waitForScreen(tables);
		assertTrue(tables.rowText(2), tables.rowText(2).indexOf("1/4  600  Khóa") > 0);

		// Back in with the password typed, then "Rời bàn" from the table menu.
		GameCanvas.keyboard.setText("mk");
		tables.run();
		waitForScreen(GameTable.getInstance());
		owner.expect(12);
		GameTable.getInstance().openMenu();
		ChatMenu leave = (ChatMenu) GameCanvas.menu.items.lastElement();
		assertEquals("Rời bàn", leave.label);
		leave.action.run();
		Packet left = owner.expect(14);
		assertEquals(GameMidlet.player.id, left.reader().readInt());
		assertEquals(ownerId, left.reader().readInt());
		waitForScreen(tables);

		// "Đóng" goes back to the rooms, "Thoát" to the world, where world packets go again.
		tables.closeCommand.action.run();
		waitForScreen(rooms);
		rooms.closeCommand.action.run();
		assertEquals(GameWorld.getInstance(), GameCanvas.currentScreen);
		assertTrue(NetworkClient.getInstance().listener instanceof PacketHandler);
		owner.close();
	}

	/** A table's second byte holds its seated players in the low nibble and its seats in the high one. */
	@Test
	public void tableRecordsSplitTheirCountByteUnsigned() throws Exception {
		TestServer.startInWorld();
		Packet p = request(7, 0, -1);
		p.output().writeByte(4);
		p.output().writeByte(0x42);
		p.output().writeByte(3);
		p.output().writeInt(1000);
		p.output().writeByte(5);
		p.output().writeByte(0xa3);
		p.output().writeByte(0);
		p.output().writeInt(50);
		Screens.host.onPacket(new Packet(p.command, p.payload()));
		TableListScreen tables = TableListScreen.getInstance();
		assertEquals("Bàn 5  2/4  1.000  Khóa  Đang chơi", tables.rowText(0));
		assertEquals("Bàn 6  3/10  50", tables.rowText(1));
	}

	/** Command 11 empties the kicked player's seat; only the kicked player is told. */
	@Test
	public void onlyTheKickedPlayerIsToldOfTheKick() throws Exception {
		TestServer.startInWorld();
		Vector players = new Vector();
		int[] ids = { GameMidlet.player.id, 77, -1, -1 };
		for (int i = 0; i < ids.length; i++) {
			Character c = new Character();
			c.id = ids[i];
			players.addElement(c);
		}
		Screens.current = GameTable.getInstance();
		GameTable.getInstance().enterTable((byte) 0, (byte) 4, 77, 100, players);
		Screens.host.onPacket(kick(77));
		assertNull(GameCore.getPlayer(77));
		assertNull(GameCanvas.dialog);
		assertEquals(1, GameCore.seatCount);
		Screens.host.onPacket(kick(GameMidlet.player.id));
		assertEquals("Bạn bị kick bởi chủ bàn", GameCanvas.dialog);
		assertEquals(0, GameCore.seatCount);
	}

	private static Packet kick(int id) throws IOException {
		Packet p = request(11, 0, 4);
		p.output().writeInt(id);
		return new Packet(p.command, p.payload());
	}
}
