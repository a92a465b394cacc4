/*
 * Part of the plain stand-in for the game's server, which is not part of the project: the Tiến lên
 * tables. Lobby starts a game at a table of game type 3; this deals 13 cards to each seated
 * player, keeps whose turn it is and the turn timer, takes plays and passes, checks each play
 * against the cards on the table with game.CardRules, ends each round and the game, and pays the
 * places from the table's bet. In a table's first game the holder of the 3 of spades leads and
 * must play it; later the last winner leads.
 *
 * Client to server, each starting with byte room, byte table: 21 play (byte n, n card bytes);
 * 49 pass; 53 claim an instant win. Server to client, each starting with byte room, byte table:
 * 20 deal (byte seconds per turn, 13 card bytes, int first player); 21 play (int player, byte n,
 * n card bytes, int next player); 49 pass (int player, int next player, boolean new round);
 * 50 game over (int player, byte n, n card bytes: the last player's cards); 51 a player's place
 * (int player, byte place from 0, int money won, int score); 53 instant win (int player, 13 card
 * bytes); 54 a refusal to the player (UTF text), whose turn it stays.
 */
package server;

import game.CardRules;
import game.Packet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

final class Cards {
	static final int SECONDS = 20;
	/** The server waits this much longer than the client before it moves a turn itself. */
	static final int GRACE_MS = 3000;
	/** The games being played. */
	static final Vector games = new Vector();
	/** Account id (Integer) of the last winner at each table that has had one (Table keys). */
	static final Hashtable winners = new Hashtable();
	private static final Random random = new Random();

	final Table table;
	/** The players dealt in, in seat order, and their cards (sorted ascending). */
	final Session[] players;
	final byte[][] hands;
	final boolean[] passed, out;
	/** Index of the player to move, and of the one whose cards lie on the table (-1: none). */
	int turn, last = -1;
	byte[] onTable = new byte[0];
	byte tableType = -1;
	/** Whether a card has been played this game; whether the 3 of spades rule holds. */
	boolean started, threeRule;
	/** The next place to give a player who finishes, and the next one for a player who leaves. */
	int nextPlace, worstPlace;
	int lastPasser = -1;
	long deadline;

	static {
		Thread timer = new Thread(new Runnable() {
			public void run() {
				for (;;) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
					synchronized (GameServer.sessions) {
						for (int i = games.size() - 1; i >= 0; i--)
							((Cards) games.elementAt(i)).timeUp();
					}
				}
			}
		});
		timer.setDaemon(true);
		timer.start();
	}

	private Cards(Table table, Session[] players) {
		this.table = table;
		this.players = players;
		hands = new byte[players.length][];
		passed = new boolean[players.length];
		out = new boolean[players.length];
		worstPlace = players.length - 1;
	}

	/** Deals a game to the players seated at t, when there are at least two. */
	static void start(Table t) {
		Vector seated = new Vector();
		for (int i = 0; i < t.seats.length; i++)
			if (t.seats[i] != null && t.seats[i].account != null)
				seated.addElement(t.seats[i]);
		if (seated.size() < 2)
			return;
		Cards old = find(t.roomId, t.id);
		if (old != null)
			old.end();
		Session[] players = new Session[seated.size()];
		seated.copyInto(players);
		Cards g = new Cards(t, players);
		byte[] deck = new byte[52];
		for (int i = 0; i < 52; i++)
			deck[i] = (byte) i;
		for (int i = 51; i > 0; i--) {
			int j = random.nextInt(i + 1);
			byte b = deck[i];
			deck[i] = deck[j];
			deck[j] = b;
		}
		for (int p = 0; p < players.length; p++) {
			g.hands[p] = new byte[13];
			System.arraycopy(deck, p * 13, g.hands[p], 0, 13);
			CardRules.sortCards(g.hands[p]);
		}
		Integer winner = (Integer) winners.get(t);
		g.threeRule = winner == null;
		// The lowest card leads (the 3 of spades when it was dealt), unless the last winner is here.
		g.turn = 0;
		for (int p = 1; p < players.length; p++)
			if (g.hands[p][0] < g.hands[g.turn][0])
				g.turn = p;
		for (int p = 0; winner != null && p < players.length; p++)
			if (players[p].account.id == winner.intValue())
				g.turn = p;
		games.addElement(g);
		t.playing = true;
		for (int p = 0; p < players.length; p++) {
			Packet deal = g.table.packet(20);
			try {
				deal.output().writeByte(SECONDS);
				deal.output().write(g.hands[p]);
				deal.output().writeInt(g.idOf(g.turn));
			} catch (IOException e) {
			}
			players[p].send(deal);
		}
		g.restartTimer();
	}

	/** A player left table t: out of the game with the worst place left, and the turn moves on. */
	static void leave(Table t, Session s) {
		Cards g = find(t.roomId, t.id);
		int p = g == null ? -1 : g.indexOf(s);
		if (p < 0 || g.out[p])
			return;
		g.out[p] = true;
		g.pay(p, g.worstPlace--);
		if (g.remaining() > 1 && g.turn == p)
			g.moveOn(p);
		else
			g.checkOver();
	}

	static boolean handle(Session s, Packet p) throws IOException {
		if (p.command != 21 && p.command != 49 && p.command != 53)
			return false;
		DataInputStream in = p.reader();
		Cards g = find(in.readByte(), in.readByte());
		int at = g == null ? -1 : g.indexOf(s);
		if (at < 0 || g.out[at])
			return true;
		if (p.command == 53) {
			g.claim(at);
			return true;
		}
		if (g.turn != at)
			return true;
		if (p.command == 49) {
			if (g.onTable.length == 0)
				g.refuse(at, "Bạn phải đánh bài khi đi trước.");
			else
				g.pass(at);
			return true;
		}
		byte[] cards = new byte[in.readByte()];
		in.readFully(cards);
		g.play(at, cards);
		return true;
	}

	/** The player plays cards, when they hold them and the rules allow it. */
	private void play(int p, byte[] cards) {
		CardRules.sortCards(cards);
		byte type = CardRules.classify(cards);
		for (int i = 0; i < cards.length; i++)
			if (indexIn(hands[p], cards[i]) < 0 || i > 0 && cards[i] == cards[i - 1])
				type = -1;
		if (type == -1) {
			refuse(p, "Bài không hợp lệ.");
			return;
		}
		if (threeRule && !started && hands[p][0] == 0 && cards[0] != 0) {
			refuse(p, "Bạn bắt buộc phải đánh bài chứa con 3 bích.");
			return;
		}
		if (onTable.length > 0 && !CardRules.canBeat(cards, type, onTable, tableType)) {
			refuse(p, "Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
			return;
		}
		byte[] left = new byte[hands[p].length - cards.length];
		for (int i = 0, n = 0; i < hands[p].length; i++)
			if (indexIn(cards, hands[p][i]) < 0)
				left[n++] = hands[p][i];
		hands[p] = left;
		onTable = cards;
		tableType = type;
		last = p;
		started = true;
		if (left.length == 0) {
			out[p] = true;
			pay(p, nextPlace++);
		}
		// Nobody left to answer the play (all others passed): it wins the round, and a new one starts.
		int next = remaining() > 1 ? following(p, false) : -1;
		boolean newRound = next == p || next < 0 && remaining() > 1;
		if (newRound)
			next = out[p] ? following(p, true) : p;
		Packet played = table.packet(21);
		try {
			played.output().writeInt(idOf(p));
			played.output().writeByte(cards.length);
			played.output().write(cards);
			played.output().writeInt(next < 0 ? -1 : idOf(next));
		} catch (IOException e) {
		}
		table.send(played);
		if (next < 0)
			checkOver();
		else if (newRound)
			announce(lastPasser, next, true);
		else {
			turn = next;
			restartTimer();
		}
	}

	/** The player passes: out of this round; when all but the last to play have passed, a new one. */
	private void pass(int p) {
		passed[p] = true;
		lastPasser = p;
		moveOn(p);
	}

	/**
	 * Moves the turn on from p. When nobody is left to answer the cards on the table, a new round
	 * starts, led by the one who played them, or by the next player if they have gone out.
	 */
	private void moveOn(int p) {
		int next = following(p, false);
		boolean newRound = next < 0 || next == last;
		if (newRound)
			next = last >= 0 && !out[last] ? last : following(last >= 0 ? last : p, true);
		announce(p, next, newRound);
	}

	/** Command 49: p passed (or left) and next is to move; a new round clears the table. */
	private void announce(int p, int next, boolean newRound) {
		turn = next;
		if (newRound) {
			onTable = new byte[0];
			tableType = -1;
			last = -1;
			for (int i = 0; i < passed.length; i++)
				passed[i] = false;
		}
		Packet pass = table.packet(49);
		try {
			pass.output().writeInt(idOf(p));
			pass.output().writeInt(idOf(next));
			pass.output().writeBoolean(newRound);
		} catch (IOException e) {
		}
		table.send(pass);
		restartTimer();
	}

	/** Command 53: a dealt hand that wins at once ends the game before anyone plays. */
	private void claim(int p) {
		Vector hand = new Vector();
		for (int i = 0; i < hands[p].length; i++)
			hand.addElement(new game.Card(hands[p][i]));
		if (started || !CardRules.isInstantWin(hand, threeRule))
			return;
		Packet win = table.packet(53);
		try {
			win.output().writeInt(idOf(p));
			win.output().write(hands[p]);
		} catch (IOException e) {
		}
		table.send(win);
		out[p] = true;
		pay(p, nextPlace++);
		for (int i = 0; i < players.length; i++)
			if (!out[i]) {
				out[i] = true;
				pay(i, nextPlace++);
			}
		end();
	}

	/** Ends the game when one player is left with cards: their place, then their cards shown. */
	private void checkOver() {
		if (remaining() > 1)
			return;
		int p = following(0, true);
		if (p < 0) {
			end();
			return;
		}
		out[p] = true;
		pay(p, nextPlace);
		Packet over = table.packet(50);
		try {
			over.output().writeInt(idOf(p));
			over.output().writeByte(hands[p].length);
			over.output().write(hands[p]);
		} catch (IOException e) {
		}
		table.send(over);
		end();
	}

	/** Command 51: the place of player p and what it wins from the bet (what it loses below 0). */
	private void pay(int p, int place) {
		int share = players.length - 1 - 2 * place;
		int money = share * table.bet;
		if (place == 0)
			winners.put(table, new Integer(idOf(p)));
		players[p].account.cash += money;
		Packet finish = table.packet(51);
		try {
			finish.output().writeInt(idOf(p));
			finish.output().writeByte(place);
			finish.output().writeInt(money);
			finish.output().writeInt(share);
		} catch (IOException e) {
		}
		table.send(finish);
	}

	private void end() {
		games.removeElement(this);
		table.playing = false;
	}

	/** A player past the deadline passes; one who leads a round plays its lowest card. */
	private void timeUp() {
		if (System.currentTimeMillis() < deadline)
			return;
		if (onTable.length == 0)
			play(turn, new byte[] { hands[turn][0] });
		else
			pass(turn);
	}

	private void refuse(int p, String text) {
		Packet refusal = table.packet(54);
		try {
			refusal.output().writeUTF(text);
		} catch (IOException e) {
		}
		players[p].send(refusal);
	}

	private void restartTimer() {
		deadline = System.currentTimeMillis() + SECONDS * 1000 + GRACE_MS;
	}

	/**
	 * The first player after p in seat order, coming round to p itself, who still has cards and,
	 * unless anyPassed, has not passed this round; -1 when there is none.
	 */
	private int following(int p, boolean anyPassed) {
		for (int k = 1; k <= players.length; k++) {
			int i = (p + k) % players.length;
			if (!out[i] && (anyPassed || !passed[i]))
				return i;
		}
		return -1;
	}

	private int remaining() {
		int n = 0;
		for (int i = 0; i < out.length; i++)
			if (!out[i])
				n++;
		return n;
	}

	private int idOf(int p) {
		return players[p].account.id;
	}

	private int indexOf(Session s) {
		for (int i = 0; i < players.length; i++)
			if (players[i] == s)
				return i;
		return -1;
	}

	private static int indexIn(byte[] cards, byte card) {
		for (int i = 0; i < cards.length; i++)
			if (cards[i] == card)
				return i;
		return -1;
	}

	private static Cards find(int roomId, int tableId) {
		for (int i = 0; i < games.size(); i++) {
			Cards g = (Cards) games.elementAt(i);
			if (g.table.roomId == roomId && g.table.id == tableId)
				return g;
		}
		return null;
	}
}
