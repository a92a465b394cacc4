/*
 * Part of the plain stand-in for the game's server: fishing. A cast from beside the water is
 * confirmed and every client on the map is told of the rod; after a short random while a fish
 * bites, with the drain and gain of its kind; the caster's result lands it in the bag or loses
 * it, and the map is told. The server also keeps each player's fishing record.
 */
package server;

import game.Packet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

final class Fishing {
	/** One player's fishing: the cast going on and the record. */
	static final class Angler {
		/** Counts the casts and their ends, so a timer of an older cast finds it changed. */
		int cast;
		/** The fish on the hook (an item id), -1 when none bites. */
		int fish = -1;
		int landed, lost;
		/** Kinds caught, one bit per fish id from Items.FIRST_FISH. */
		int kinds;
		/** The rarest fish caught (the highest id), 0 when none. */
		int best;
	}

	/** The odds of each fish, from Items.FIRST_FISH on: the later, the rarer and the harder. */
	static final int[] ODDS = { 30, 25, 18, 12, 9, 6 };
	/** Milliseconds from a cast to its bite: at least BITE_MIN, at most BITE_MIN + BITE_SPREAD. */
	static final int BITE_MIN = 2000, BITE_SPREAD = 3000;
	/** A bite whose result has not come by then is lost. */
	static final int BITE_TIMEOUT = 40000;
	/** Milliseconds from the result to the catch shown, while the line is reeled in. */
	static final int REEL = 1500;
	static final Hashtable anglers = new Hashtable();
	static final Timer timer = new Timer(true);
	static final Random random = new Random();

	static boolean handle(Session s, Packet p) throws IOException {
		switch (p.command) {
		case 80: // cast: int x, int y
			cast(s, p.reader().readInt(), p.reader().readInt());
			return true;
		case 81: // the end of a bite: bool landed
			end(s, p.reader().readBoolean());
			return true;
		case 82: // the player's own record
			s.send(record(s.account));
			return true;
		case 83: { // the record of the map's best angler, the asker when nobody beats it
			Account best = s.account;
			for (int i = 0; i < GameServer.sessions.size(); i++) {
				Account a = ((Session) GameServer.sessions.elementAt(i)).account;
				if (a != null && a.mapId == s.account.mapId && angler(a).landed > angler(best).landed)
					best = a;
			}
			s.send(record(best));
			return true;
		}
		}
		return false;
	}

	static Angler angler(Account a) {
		Angler f = (Angler) anglers.get(a);
		if (f == null) {
			f = new Angler();
			anglers.put(a, f);
		}
		return f;
	}

	/** Whether x, y or the tile on either side of it is water. */
	static boolean byWater(int x, int y) {
		int row = y / 24;
		for (int c = x / 24 - 1; c <= x / 24 + 1; c++)
			if (x >= 0 && y >= 0 && row < GameServer.ROWS && c >= 0 && c < GameServer.COLUMNS && GameServer.tiles[row * GameServer.COLUMNS + c] == GameServer.WATER)
				return true;
		return false;
	}

	/**
	 * Command 80. Beside the water, the map learns of the rod (81), the caster gets the yes (80) and
	 * a bite is set for later; elsewhere the caster gets a no. A new cast ends the one before.
	 */
	static void cast(final Session s, int x, int y) throws IOException {
		final Account a = s.account;
		Packet answer = GameServer.packet(80);
		if (!byWater(x, y)) {
			answer.output().writeBoolean(false);
			answer.output().writeUTF("Hãy đứng cạnh hồ nước để câu cá.");
			s.send(answer);
			return;
		}
		final Angler f = angler(a);
		final int cast = ++f.cast;
		f.fish = -1;
		GameServer.broadcast(of(81, a), null, a.mapId);
		answer.output().writeBoolean(true);
		answer.output().writeUTF("");
		s.send(answer);
		later(BITE_MIN + random.nextInt(BITE_SPREAD), new Runnable() {
			public void run() {
				if (f.cast == cast)
					bite(s, f);
			}
		});
	}

	/** Command 82 to the map: a fish of the odds bites, with its drain a frame and gain a key. */
	static void bite(final Session s, final Angler f) {
		Account a = s.account;
		int n = 0, pick = random.nextInt(100);
		while (pick >= ODDS[n]) {
			pick -= ODDS[n];
			n++;
		}
		f.fish = Items.FIRST_FISH + n;
		Packet p = of(82, a);
		try {
			p.output().writeByte(f.fish);
			p.output().writeInt(2 + n / 3);
			p.output().writeInt(40 - 2 * n);
		} catch (IOException e) {
		}
		GameServer.broadcast(p, null, a.mapId);
		final int cast = f.cast;
		later(BITE_TIMEOUT, new Runnable() {
			public void run() {
				if (f.cast == cast)
					end(s, false);
			}
		});
	}

	/**
	 * Command 81: the caster's result. A landed fish goes into the bag (71 to the caster); the map
	 * learns the catch, -1 when lost (83), and a moment later sees it landed (84).
	 */
	static void end(Session s, boolean landed) {
		final Account a = s.account;
		final Angler f = angler(a);
		if (f.fish < 0)
			return;
		int result = landed ? f.fish : -1;
		f.fish = -1;
		final int cast = ++f.cast;
		if (landed) {
			f.landed++;
			f.kinds |= 1 << result - Items.FIRST_FISH;
			f.best = Math.max(f.best, result);
			a.add(result, 1);
			Packet bag = GameServer.packet(71);
			try {
				bag.output().writeByte(result);
				bag.output().writeInt(1);
				bag.output().writeByte(0);
			} catch (IOException e) {
			}
			s.send(bag);
		} else {
			f.lost++;
		}
		Packet done = of(83, a);
		try {
			done.output().writeInt(result);
		} catch (IOException e) {
		}
		GameServer.broadcast(done, null, a.mapId);
		// A new cast in the meantime has replaced the rod already.
		later(REEL, new Runnable() {
			public void run() {
				if (f.cast == cast)
					GameServer.broadcast(of(84, a), null, a.mapId);
			}
		});
	}

	/** Command 85: id, byte lost in percent, byte kinds caught, int landed, short rarest fish. */
	static Packet record(Account a) throws IOException {
		Angler f = angler(a);
		Packet p = of(85, a);
		DataOutputStream o = p.output();
		o.writeByte(f.landed + f.lost == 0 ? 0 : f.lost * 100 / (f.landed + f.lost));
		o.writeByte(Integer.bitCount(f.kinds));
		o.writeInt(f.landed);
		o.writeShort(f.best);
		return p;
	}

	/** A packet of that command, beginning with the account's id. */
	static Packet of(int command, Account a) {
		Packet p = GameServer.packet(command);
		try {
			p.output().writeInt(a.id);
		} catch (IOException e) {
		}
		return p;
	}

	static void later(int ms, final Runnable r) {
		timer.schedule(new TimerTask() {
			public void run() {
				synchronized (GameServer.sessions) {
					r.run();
				}
			}
		}, ms);
	}
}
