/*
 * A plain stand-in for the game's server, which is not part of the project: a small TCP server on
 * this machine that speaks the client's framing (game.Connection) and answers each request from
 * its own state. It keeps the accounts, one farm map and the item data; the other jobs' requests
 * are answered by the classes beside it. Lines typed on its standard input go to every client as
 * server notices (command 31).
 */
package server;

import game.Packet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Hashtable;
import java.util.Vector;

public final class GameServer implements Runnable {
	/** Map size in tiles, and its tiles: grass, a pond and a path. */
	public static final int COLUMNS = 40, ROWS = 12, MAP_ID = 1;
	static final byte WATER = 116, PATH = 3;
	static final byte[] tiles = new byte[COLUMNS * ROWS];
	/** The item data: ids are indexes; bag items are 101 to 127. */
	static final Vector items = new Vector();
	static final Hashtable accounts = new Hashtable();
	static final Vector sessions = new Vector();
	private static int nextId = 1000;
	private final ServerSocket socket;

	static {
		for (int r = 0; r < ROWS; r++)
			for (int c = 0; c < COLUMNS; c++)
				tiles[r * COLUMNS + c] = c >= 28 && c < 36 && r >= 6 && r < 10 ? WATER : r == 10 ? PATH : 0;
		Items.build(items);
	}

	public GameServer(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getByName(null));
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(System.getProperty("game.port", "19190"));
		new Thread(new GameServer(port)).start();
		System.out.println("server stand-in on port " + port + "; type a line to send a notice");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;)
			if (line.length() > 0)
				notice(line);
	}

	public final void run() {
		try {
			for (;;) {
				new Thread(new Session(socket.accept())).start();
			}
		} catch (IOException e) {
		}
	}

	public final void close() throws IOException {
		socket.close();
	}

	/** Command 31 to everyone: a notice. */
	public static void notice(String text) {
		Packet p = new Packet((byte) 31);
		try {
			p.output().writeUTF(text);
		} catch (IOException e) {
		}
		broadcast(p, null, -1);
	}

	/** Sends p to every logged-in session on mapId (any map when -1), but not to except. */
	static void broadcast(Packet p, Session except, int mapId) {
		synchronized (sessions) {
			for (int i = 0; i < sessions.size(); i++) {
				Session s = (Session) sessions.elementAt(i);
				if (s != except && s.account != null && (mapId == -1 || s.account.mapId == mapId))
					s.send(p);
			}
		}
	}

	static synchronized Account account(String name) {
		Account a = (Account) accounts.get(name);
		if (a == null) {
			a = new Account(nextId++, name);
			accounts.put(name, a);
		}
		return a;
	}

	static Session sessionOf(int id) {
		synchronized (sessions) {
			for (int i = 0; i < sessions.size(); i++) {
				Session s = (Session) sessions.elementAt(i);
				if (s.account != null && s.account.id == id)
					return s;
			}
		}
		return null;
	}

	static Packet packet(int command) {
		return new Packet((byte) command);
	}
}
