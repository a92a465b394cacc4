/*
 * Part of the plain stand-in for the game's server, which is not part of the project: the gomoku
 * tables. Lobby starts a match at a table of game type 7; this keeps its 20x20 board and whose
 * turn it is, relays each move to the opponent, and ends the match when a move completes five in
 * a row or a player leaves.
 *
 * Client to server: 25 move (byte room, byte table, byte column, byte row); 26 winning move (byte
 * room, byte table, byte start column, byte start row, byte step x, byte step y, byte column, byte
 * row). Server to client, each starting with byte room, byte table: 22 start (int first player,
 * byte seconds per turn); 23 move (int player, byte column, byte row, int next player); 24 end
 * (int winner).
 */
package server;

import game.Packet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

final class Gomoku {
	static final int SIZE = 20, SECONDS = 30;
	/** The matches being played. */
	static final Vector games = new Vector();

	final Table table;
	/** Account ids of the two players; turn is the one to move. */
	final int[] players = new int[2];
	int turn;
	/** Account id of the player whose stone is there, 0 when empty. */
	final int[][] board = new int[SIZE][SIZE];

	private Gomoku(Table table) {
		this.table = table;
	}

	/** Starts a match between the first two seated players; the owner moves first. */
	static void start(Table t) {
		Gomoku g = new Gomoku(t);
		int n = 0;
		for (int i = 0; i < t.seats.length && n < 2; i++)
			if (t.seats[i] != null)
				g.players[n++] = t.seats[i].account.id;
		if (n < 2)
			return;
		end(find(t.roomId, t.id));
		g.turn = g.players[0] == t.ownerId || g.players[1] != t.ownerId ? g.players[0] : g.players[1];
		games.addElement(g);
		t.playing = true;
		Packet p = g.table.packet(22);
		try {
			p.output().writeInt(g.turn);
			p.output().writeByte(SECONDS);
		} catch (IOException e) {
		}
		t.send(p);
	}

	/** A player left table t: a match there ends, won by the other player. */
	static void leave(Table t, Session s) {
		Gomoku g = find(t.roomId, t.id);
		if (g != null && s.account != null)
			g.finish(s.account.id == g.players[0] ? g.players[1] : g.players[0]);
	}

	static boolean handle(Session s, Packet p) throws IOException {
		if (p.command != 25 && p.command != 26)
			return false;
		DataInputStream in = p.reader();
		Gomoku g = find(in.readByte(), in.readByte());
		int[] line = null;
		if (p.command == 26)
			line = new int[] { in.readByte(), in.readByte(), in.readByte(), in.readByte() };
		int col = in.readByte(), row = in.readByte();
		if (g == null || g.turn != s.account.id || col < 0 || row < 0 || col >= SIZE || row >= SIZE || g.board[col][row] != 0)
			return true;
		g.board[col][row] = s.account.id;
		int next = s.account.id == g.players[0] ? g.players[1] : g.players[0];
		g.turn = next;
		Packet move = g.table.packet(23);
		move.output().writeInt(s.account.id);
		move.output().writeByte(col);
		move.output().writeByte(row);
		move.output().writeInt(next);
		for (int i = 0; i < g.table.seats.length; i++)
			if (g.table.seats[i] != null && g.table.seats[i] != s)
				g.table.seats[i].send(move);
		if (line != null && g.holds(line, s.account.id))
			g.finish(s.account.id);
		return true;
	}

	/** Whether the five cells from the line's start, stepping by its step, are all the player's. */
	private boolean holds(int[] line, int id) {
		for (int i = 0; i < 5; i++) {
			int c = line[0] + line[2] * i, r = line[1] + line[3] * i;
			if (c < 0 || r < 0 || c >= SIZE || r >= SIZE || board[c][r] != id)
				return false;
		}
		return true;
	}

	/** Command 24 to the table: the match is over. */
	private void finish(int winner) {
		end(this);
		Packet p = table.packet(24);
		try {
			p.output().writeInt(winner);
		} catch (IOException e) {
		}
		table.send(p);
	}

	private static void end(Gomoku g) {
		if (g != null) {
			games.removeElement(g);
			g.table.playing = false;
		}
	}

	private static Gomoku find(int roomId, int tableId) {
		for (int i = 0; i < games.size(); i++) {
			Gomoku g = (Gomoku) games.elementAt(i);
			if (g.table.roomId == roomId && g.table.id == tableId)
				return g;
		}
		return null;
	}
}
