/*
 * Part of the plain stand-in for the game's server, which is not part of the project: the lobby.
 * It has three rooms for each game type it offers (3 Tiến lên, tables of four seats; 7 gomoku,
 * tables of two), six tables a room, each with its bet, and keeps who sits where, the table's
 * owner (the first to sit; when the owner leaves, the next seated), who is ready, and the owner's
 * password. The owner's start hands the table over to Cards or Gomoku. No rooms of the card game
 * types 1 and 5 are offered.
 *
 * Client to server: 40 password (byte room, byte table, UTF; empty unlocks); 41 enter the lobby
 * (byte game type); 42 rooms; 43 tables (byte room); 44 join (byte room, byte table, UTF
 * password); 45 leave, or the owner's kick (byte room, byte table, int player); 46 invite (byte
 * room, byte table, int player); 47 table action (byte room, byte table, byte code: 0 not ready,
 * 1 ready, 2 start); 48 chat (byte room, byte table, UTF).
 *
 * Server to client: 61 the lobby's game type (byte); 6 rooms (per room: byte id, byte players,
 * byte game type, byte level); 7 tables (byte room; per table: byte id, byte seats * 16 + seated,
 * byte flags (1 locked, 2 playing), int bet); 8 the table joined (byte room, byte table, int
 * owner, int bet; per seat: int id, -1 empty, else UTF name, int money, byte n, n short items
 * worn, int level, boolean ready); 12 a player sat down (byte seat, int id, UTF name, int money,
 * byte n, n short items, int level); 14 a player left (int player, int owner); 11 a player was
 * kicked (byte room, byte table, int player); 16 ready (int player, boolean); 19 the owner
 * started (byte room, byte table, int owner); 9 chat (byte room, byte table, int player, UTF).
 * A refused join or start is a 30 with result 2 and the reason; an invite reaches the invited
 * player as a notice (31).
 */
package server;

import game.Packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

final class Lobby {
	static final int ROOMS = 3, TABLES = 6;
	/** Tables by game type (Integer) and then [room][table]. */
	static final Hashtable tables = new Hashtable();
	/** The game type (Integer) of the lobby each session is in (Session keys). */
	static final Hashtable lobbyOf = new Hashtable();

	static {
		int[] types = { 3, 7 };
		for (int k = 0; k < types.length; k++) {
			Table[][] rooms = new Table[ROOMS][TABLES];
			for (int r = 0; r < ROOMS; r++)
				for (int t = 0; t < TABLES; t++)
					rooms[r][t] = new Table(r, t, types[k], types[k] == 3 ? 4 : 2, (r + 1) * (t + 1) * 100);
			tables.put(new Integer(types[k]), rooms);
		}
	}

	static boolean handle(Session s, Packet p) throws IOException {
		if (p.command < 40 || p.command > 48)
			return false;
		DataInputStream in = p.reader();
		if (p.command == 41) {
			Integer type = new Integer(in.readByte());
			if (tables.get(type) == null)
				return true;
			lobbyOf.put(s, type);
			Packet reply = GameServer.packet(61);
			reply.output().writeByte(type.intValue());
			s.send(reply);
			return true;
		}
		Table[][] rooms = rooms(s);
		if (rooms == null)
			return true;
		if (p.command == 42) {
			Packet reply = GameServer.packet(6);
			for (int r = 0; r < ROOMS; r++) {
				int players = 0;
				for (int t = 0; t < TABLES; t++)
					players += seated(rooms[r][t]);
				reply.output().writeByte(r);
				reply.output().writeByte(players);
				reply.output().writeByte(rooms[r][0].gameType);
				reply.output().writeByte(r * 5);
			}
			s.send(reply);
			return true;
		}
		int r = in.readByte();
		if (r < 0 || r >= ROOMS)
			return true;
		if (p.command == 43) {
			Packet reply = GameServer.packet(7);
			reply.output().writeByte(r);
			for (int t = 0; t < TABLES; t++) {
				Table table = rooms[r][t];
				reply.output().writeByte(t);
				reply.output().writeByte(table.seats.length * 16 + seated(table));
				reply.output().writeByte((table.password != null ? 1 : 0) | (table.playing ? 2 : 0));
				reply.output().writeInt(table.bet);
			}
			s.send(reply);
			return true;
		}
		int t = in.readByte();
		if (t < 0 || t >= TABLES)
			return true;
		Table table = rooms[r][t];
		int seat = seatOf(table, s);
		switch (p.command) {
		case 44:
			join(s, table, in.readUTF());
			break;
		case 45: {
			int id = in.readInt();
			if (id == s.account.id)
				leave(s);
			else if (s.account.id == table.ownerId && !table.playing)
				kick(table, id);
			break;
		}
		case 40:
			if (seat >= 0 && s.account.id == table.ownerId) {
				String password = in.readUTF();
				table.password = password.length() == 0 ? null : password;
			}
			break;
		case 46: {
			Session invited = GameServer.sessionOf(in.readInt());
			if (seat >= 0 && invited != null) {
				Packet notice = GameServer.packet(31);
				notice.output().writeUTF(s.account.name + " mời bạn chơi ở phòng " + (r + 1) + ", bàn " + (t + 1) + ".");
				invited.send(notice);
			}
			break;
		}
		case 47:
			if (seat >= 0)
				act(s, table, seat, in.readByte());
			break;
		case 48:
			if (seat >= 0) {
				Packet chat = tablePacket(9, table);
				chat.output().writeInt(s.account.id);
				chat.output().writeUTF(in.readUTF());
				table.send(chat);
			}
			break;
		}
		return true;
	}

	/** Seats the session at the table, unless it is full or its password is another. */
	private static void join(Session s, Table table, String password) throws IOException {
		if (seatOf(table, s) >= 0)
			return;
		int seat = seatOf(table, null);
		if (seat < 0) {
			refuse(s, "Bàn đã đủ người.");
			return;
		}
		if (table.password != null && !table.password.equals(password)) {
			refuse(s, "Sai mật khẩu.");
			return;
		}
		leave(s);
		Packet sat = GameServer.packet(12);
		sat.output().writeByte(seat);
		writePlayer(sat.output(), s.account);
		table.send(sat);
		table.seats[seat] = s;
		table.ready[seat] = false;
		if (table.ownerId == -1)
			table.ownerId = s.account.id;
		Packet joined = tablePacket(8, table);
		joined.output().writeInt(table.ownerId);
		joined.output().writeInt(table.bet);
		for (int i = 0; i < table.seats.length; i++) {
			if (table.seats[i] == null) {
				joined.output().writeInt(-1);
				continue;
			}
			writePlayer(joined.output(), table.seats[i].account);
			joined.output().writeBoolean(table.ready[i]);
		}
		s.send(joined);
	}

	/** Takes the session off the table it sits at, if any: out of its game, and a new owner. */
	static void leave(Session s) throws IOException {
		Table table = tableOf(s);
		if (table == null)
			return;
		remove(table, s);
		Packet left = GameServer.packet(14);
		left.output().writeInt(s.account.id);
		left.output().writeInt(table.ownerId);
		table.send(left);
	}

	/** The owner puts a player out: everyone at the table, the player too, is told. */
	private static void kick(Table table, int id) throws IOException {
		for (int i = 0; i < table.seats.length; i++) {
			Session s = table.seats[i];
			if (s != null && s.account.id == id) {
				Packet kicked = tablePacket(11, table);
				kicked.output().writeInt(id);
				table.send(kicked);
				remove(table, s);
			}
		}
	}

	private static void remove(Table table, Session s) {
		int seat = seatOf(table, s);
		table.seats[seat] = null;
		if (table.playing) {
			if (table.gameType == 3)
				Cards.leave(table, s);
			else
				Gomoku.leave(table, s);
		}
		if (table.ownerId == s.account.id) {
			table.ownerId = -1;
			for (int i = 0; i < table.seats.length && table.ownerId == -1; i++)
				if (table.seats[i] != null)
					table.ownerId = table.seats[i].account.id;
		}
		if (table.ownerId == -1)
			table.password = null;
	}

	/** Readiness (0, 1), or the owner's start (2) once all the others seated are ready. */
	private static void act(Session s, Table table, int seat, int code) throws IOException {
		if (code == 0 || code == 1) {
			table.ready[seat] = code == 1;
			Packet ready = GameServer.packet(16);
			ready.output().writeInt(s.account.id);
			ready.output().writeBoolean(code == 1);
			table.send(ready);
			return;
		}
		if (code != 2 || s.account.id != table.ownerId || table.playing)
			return;
		int others = 0;
		for (int i = 0; i < table.seats.length; i++) {
			if (table.seats[i] == null || i == seat)
				continue;
			if (!table.ready[i]) {
				refuse(s, "Chưa đủ người sẵn sàng.");
				return;
			}
			others++;
		}
		if (others == 0) {
			refuse(s, "Chưa đủ người sẵn sàng.");
			return;
		}
		for (int i = 0; i < table.ready.length; i++)
			table.ready[i] = false;
		Packet started = tablePacket(19, table);
		started.output().writeInt(s.account.id);
		table.send(started);
		if (table.gameType == 3)
			Cards.start(table);
		else
			Gomoku.start(table);
	}

	/** A session leaves the lobby when it disconnects. */
	static void disconnect(Session s) {
		try {
			leave(s);
		} catch (IOException e) {
		}
		lobbyOf.remove(s);
	}

	/** Command 30, result 2: the request is refused, with the reason shown. */
	private static void refuse(Session s, String text) throws IOException {
		Packet p = GameServer.packet(30);
		p.output().writeByte(2);
		p.output().writeUTF(text);
		s.send(p);
	}

	/** id, name, money, worn items and level (the stand-in keeps no levels: 0). */
	private static void writePlayer(DataOutputStream out, Account a) throws IOException {
		out.writeInt(a.id);
		out.writeUTF(a.name);
		out.writeInt(a.cash);
		out.writeByte(a.look.length);
		for (int i = 0; i < a.look.length; i++)
			out.writeShort(a.look[i]);
		out.writeInt(0);
	}

	private static Packet tablePacket(int command, Table table) throws IOException {
		Packet p = GameServer.packet(command);
		p.output().writeByte(table.roomId);
		p.output().writeByte(table.id);
		return p;
	}

	/** The seat of s at the table (of an empty seat for null), -1 when none. */
	private static int seatOf(Table table, Session s) {
		for (int i = 0; i < table.seats.length; i++)
			if (table.seats[i] == s)
				return i;
		return -1;
	}

	private static int seated(Table table) {
		int n = 0;
		for (int i = 0; i < table.seats.length; i++)
			if (table.seats[i] != null)
				n++;
		return n;
	}

	/** The tables of the lobby the session is in, null when it is in none. */
	private static Table[][] rooms(Session s) {
		Object type = lobbyOf.get(s);
		return type == null ? null : (Table[][]) tables.get(type);
	}

	private static Table tableOf(Session s) {
		Table[][] rooms = rooms(s);
		for (int r = 0; rooms != null && r < ROOMS; r++)
			for (int t = 0; t < TABLES; t++)
				if (seatOf(rooms[r][t], s) >= 0)
					return rooms[r][t];
		return null;
	}
}
