package server;

import game.Packet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The farm map of the server stand-in: logins, the map's NPCs and animals, its zones, moves and
 * items. A timer steps the NPCs every few seconds and lets the animals grow hungry. The map has
 * zones of a few places each; a player sees the people of its own zone, and an NPC it walks up to
 * speaks to it.
 */
final class World {
	/** NPCs: kind, column, row; -1 kinds are empty slots. */
	static final int[][] npcs = { { 1, 4, 9 }, { -1, 0, 0 }, { 2, 12, 9 } };
	/** Animals: kind, serial, growth, hunger. */
	static final int[][] animals = { { 50, 7001, 3, 0 }, { 51, 7002, 1, 2 }, { 52, 7003, 2, 5 }, { 53, 7004, 1, 0 } };
	static int npcStep;
	/** The places of each zone of the map; the last zone is small. */
	static final int[] ZONE_PLACES = { 20, 20, 20, 1 };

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
		toZone(place(a), s, a);
		people(s);
	}

	/** Sends s where each other account of its zone stands, then where its own stands. */
	static void people(Session s) throws IOException {
		Account a = s.account;
		for (int i = 0; i < GameServer.sessions.size(); i++) {
			Session other = (Session) GameServer.sessions.elementAt(i);
			if (other.account != null && other.account != a && other.account.mapId == a.mapId && other.account.zone == a.zone)
				s.send(place(other.account));
		}
		s.send(place(a));
	}

	/** Sends p to the sessions on a's map and in its zone, but not to except. */
	static void toZone(Packet p, Session except, Account a) {
		for (int i = 0; i < GameServer.sessions.size(); i++) {
			Session s = (Session) GameServer.sessions.elementAt(i);
			if (s != except && s.account != null && s.account.mapId == a.mapId && s.account.zone == a.zone)
				s.send(p);
		}
	}

	/** The places of a zone that no account in it takes. */
	static int free(int zone) {
		Vector in = new Vector();
		for (int i = 0; i < GameServer.sessions.size(); i++) {
			Account a = ((Session) GameServer.sessions.elementAt(i)).account;
			if (a != null && a.mapId == GameServer.MAP_ID && a.zone == zone && !in.contains(a))
				in.addElement(a);
		}
		return Math.max(0, ZONE_PLACES[zone] - in.size());
	}

	/** Command 68: the map id, the number of zones and the free places of each. */
	static Packet zones() throws IOException {
		Packet p = GameServer.packet(68);
		p.output().writeInt(GameServer.MAP_ID);
		p.output().writeByte(ZONE_PLACES.length);
		for (int z = 0; z < ZONE_PLACES.length; z++)
			p.output().writeByte(free(z));
		return p;
	}

	/** Shows s its map anew: off the map (61 with -1, which clears its people), the map, its zone's people. */
	static void show(Session s) throws IOException {
		Packet off = GameServer.packet(61);
		off.output().writeInt(-1);
		s.send(off);
		s.send(map());
		people(s);
	}

	/** The NPC slot standing within a tile of where a stands, or -1. */
	static int npcNear(Account a) {
		for (int i = 0; i < npcs.length; i++)
			if (npcs[i][0] != -1 && Math.abs(a.x / 24 - npcs[i][1]) <= 1 && Math.abs(a.row - npcs[i][2]) <= 1)
				return i;
		return -1;
	}

	/** Command 72: what NPC slot i says to a: the seller greets it, the farmer tells of the hungry animals. */
	static Packet npcSays(int i, Account a) throws IOException {
		String text;
		if (npcs[i][0] == 1) {
			text = "Chào " + a.name + "! Khu vực " + (a.zone + 1) + " còn " + free(a.zone) + " chỗ.";
		} else {
			int hungry = 0;
			for (int k = 0; k < animals.length; k++)
				if (animals[k][3] >= 5)
					hungry++;
			text = hungry == 0 ? "Vật nuôi no cả rồi." : "Có " + hungry + " con vật đang đói.";
		}
		Packet p = GameServer.packet(72);
		p.output().writeByte(i);
		p.output().writeUTF(text);
		return p;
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

	/** Command 60: the bag (ids over 100), the skills, the worn tools, gold and bag size. */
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
		o.writeByte(a.worn.size());
		for (Enumeration e = a.worn.keys(); e.hasMoreElements();) {
			Integer id = (Integer) e.nextElement();
			o.writeByte(id.intValue());
			o.writeShort(((Integer) a.worn.get(id)).intValue());
		}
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
			int wasNear = npcNear(a);
			a.x = x;
			a.row = row;
			int near = npcNear(a);
			if (near != -1 && near != wasNear)
				s.send(npcSays(near, a));
			Packet moved;
			if (sameRow) {
				moved = GameServer.packet(63);
				moved.output().writeInt(a.id);
				moved.output().writeInt(x);
			} else {
				moved = place(a);
			}
			toZone(moved, s, a);
			return true;
		}
		case 10: { // join a zone of the map: int map id, byte zone; a full zone answers with the zones
			int mapId = p.reader().readInt();
			int zone = p.reader().readByte();
			if (mapId != a.mapId || zone < 0 || zone >= ZONE_PLACES.length)
				return true;
			if (zone != a.zone && free(zone) == 0) {
				s.send(zones());
				return true;
			}
			int old = a.zone;
			a.zone = zone;
			show(s);
			for (int i = 0; i < GameServer.sessions.size(); i++) {
				Session other = (Session) GameServer.sessions.elementAt(i);
				if (other == s || other.account == null || other.account == a || other.account.mapId != a.mapId)
					continue;
				if (other.account.zone == old && old != zone)
					show(other);
				else if (other.account.zone == zone)
					other.send(place(a));
			}
			return true;
		}
		case 12: // the zones of the map: int map id
			p.reader().readInt();
			s.send(zones());
			return true;
		case 62: { // use an item: byte item id, byte count; tools (up to 103) are put on
			int item = p.reader().readByte();
			int n = p.reader().readByte();
			if (a.count(item) < n || item <= 100)
				return true;
			a.add(item, -n);
			if (item <= 103) {
				Integer worn = (Integer) a.worn.get(new Integer(item));
				a.worn.put(new Integer(item), new Integer((worn == null ? 0 : worn.intValue()) + n));
			}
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
