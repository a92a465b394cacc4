package server;

import game.Packet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * The farm map of the server stand-in: logins, the map's NPCs and animals, moves and items. A
 * timer steps the NPCs every few seconds and lets the animals grow hungry.
 */
final class World {
	/** NPCs: kind, column, row; -1 kinds are empty slots. */
	static final int[][] npcs = { { 1, 4, 9 }, { -1, 0, 0 }, { 2, 12, 9 } };
	/** Animals: kind, serial, growth, hunger. */
	static final int[][] animals = { { 50, 7001, 3, 0 }, { 51, 7002, 1, 2 }, { 52, 7003, 2, 5 }, { 53, 7004, 1, 0 } };
	static int npcStep;

	static {
		Thread timer = new Thread(new Runnable() {
			public void run() {
				for (int t = 1;; t++) {
					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						return;
					}
					synchronized (GameServer.sessions) {
						tick(t);
					}
				}
			}
		});
		timer.setDaemon(true);
		timer.start();
	}

	/** Every tick the NPCs step (67); every third the animals grow hungrier (61 again). */
	static void tick(int t) {
		npcStep++;
		for (int i = 0; i < npcs.length; i++)
			if (npcs[i][0] != -1)
				npcs[i][1] = (npcs[i][1] + 1) % GameServer.COLUMNS;
		Packet step = GameServer.packet(67);
		try {
			step.output().writeInt(npcStep);
		} catch (IOException e) {
		}
		GameServer.broadcast(step, null, GameServer.MAP_ID);
		if (t % 3 == 0) {
			for (int i = 0; i < animals.length; i++)
				animals[i][3] = Math.min(10, animals[i][3] + 1);
			GameServer.broadcast(map(), null, GameServer.MAP_ID);
		}
	}

	/**
	 * Command 1. Sends the item data, then the answer 30; an account with a character then gets
	 * the map and its bag, and the others on the map learn where it stands.
	 */
	static void login(Session s, String name) throws IOException {
		Account a = GameServer.account(name);
		s.account = a;
		if (!GameServer.sessions.contains(s))
			GameServer.sessions.addElement(s);
		s.send(Items.frames());
		s.send(Items.data());
		Packet info = GameServer.packet(30);
		DataOutputStream o = info.output();
		o.writeByte(a.hasCharacter ? 0 : 1);
		o.writeInt(a.id);
		o.writeUTF(a.name);
		o.writeInt(a.cash);
		o.writeInt(a.gold);
		o.writeByte(a.gender);
		o.writeByte(a.look.length);
		for (int i = 0; i < a.look.length; i++)
			o.writeShort(a.look[i]);
		s.send(info);
		if (a.hasCharacter)
			enter(s);
	}

	/** Puts the account on the map: terrain, tiles, NPCs and animals, bag, then the people. */
	static void enter(Session s) throws IOException {
		Account a = s.account;
		a.mapId = GameServer.MAP_ID;
		Packet terrain = GameServer.packet(51);
		DataOutputStream o = terrain.output();
		o.writeByte(GameServer.COLUMNS);
		for (int c = 0; c < GameServer.COLUMNS; c++) {
			o.writeShort(c * 24);
			o.writeShort(10 * 24);
		}
		o.writeInt(GameServer.COLUMNS);
		o.writeInt(GameServer.ROWS);
		s.send(terrain);
		Packet tiles = GameServer.packet(54);
		o = tiles.output();
		o.writeShort(0);
		o.writeShort(0);
		o.writeShort(GameServer.tiles.length);
		o.write(GameServer.tiles);
		s.send(tiles);
		s.send(map());
		s.send(inventory(a));
		for (int i = 0; i < GameServer.sessions.size(); i++) {
			Session other = (Session) GameServer.sessions.elementAt(i);
			if (other != s && other.account != null && other.account.mapId == a.mapId) {
				s.send(place(other.account));
				other.send(place(a));
			}
		}
		s.send(place(a));
	}

	static void leave(Session s) {
	}

	/** Command 61: the map id, its NPC slots and its animals. */
	static Packet map() {
		Packet p = GameServer.packet(61);
		try {
			DataOutputStream o = p.output();
			o.writeInt(GameServer.MAP_ID);
			o.writeByte(npcs.length);
			for (int i = 0; i < npcs.length; i++) {
				o.writeByte(npcs[i][0]);
				if (npcs[i][0] == -1)
					continue;
				o.writeShort(300);
				o.writeByte(npcs[i][1]);
				o.writeByte(npcs[i][2]);
				o.writeBoolean(true);
				o.writeBoolean(true);
				o.writeBoolean(i == 0);
			}
			o.writeByte(animals.length);
			for (int i = 0; i < animals.length; i++) {
				o.writeByte(animals[i][0]);
				o.writeInt(animals[i][1]);
				o.writeByte(animals[i][2]);
				o.writeByte(0);
				o.writeByte(animals[i][3]);
				o.writeBoolean(animals[i][3] >= 5);
				o.writeBoolean(false);
				o.writeBoolean(false);
			}
		} catch (IOException e) {
		}
		return p;
	}

	/** Command 60: the bag (ids over 100), the skills, nothing worn, gold and bag size. */
	static Packet inventory(Account a) throws IOException {
		Packet p = GameServer.packet(60);
		DataOutputStream o = p.output();
		o.writeByte(a.bag.size() + 2);
		for (Enumeration e = a.bag.keys(); e.hasMoreElements();) {
			Integer id = (Integer) e.nextElement();
			o.writeByte(id.intValue());
			o.writeShort(a.count(id.intValue()));
		}
		for (int skill = 1; skill <= 2; skill++) {
			o.writeByte(skill);
			o.writeShort(1);
		}
		o.writeByte(0);
		o.writeInt(a.gold);
		o.writeByte(20);
		o.writeByte(1);
		return p;
	}

	/** Command 70: where an account stands (x in pixels, its row). */
	static Packet place(Account a) throws IOException {
		Packet p = GameServer.packet(70);
		p.output().writeInt(a.id);
		p.output().writeInt(a.x);
		p.output().writeByte(a.row);
		return p;
	}

	static boolean handle(Session s, Packet p) throws IOException {
		Account a = s.account;
		switch (p.command) {
		case 2: { // create the character: byte gender, byte n, n short worn item ids
			a.gender = p.reader().readByte();
			short[] look = new short[p.reader().readByte()];
			for (int i = 0; i < look.length; i++)
				look[i] = p.reader().readShort();
			a.look = look;
			a.hasCharacter = true;
			login(s, a.name);
			return true;
		}
		case 3: { // move: int x, int y, byte direction
			int x = p.reader().readInt();
			int row = p.reader().readInt() / 24;
			boolean sameRow = row == a.row;
			a.x = x;
			a.row = row;
			Packet moved;
			if (sameRow) {
				moved = GameServer.packet(63);
				moved.output().writeInt(a.id);
				moved.output().writeInt(x);
			} else {
				moved = place(a);
			}
			GameServer.broadcast(moved, s, a.mapId);
			return true;
		}
		case 62: { // use an item: byte item id, byte count
			int item = p.reader().readByte();
			int n = p.reader().readByte();
			if (a.count(item) < n || item <= 100)
				return true;
			a.add(item, -n);
			Packet used = GameServer.packet(65);
			used.output().writeByte(0);
			used.output().writeByte(item);
			if (item == 101 || item == 104)
				used.output().writeByte(0);
			s.send(used);
			Packet amount = GameServer.packet(66);
			amount.output().writeByte(item);
			amount.output().writeShort(a.count(item));
			s.send(amount);
			return true;
		}
		}
		return false;
	}
}
