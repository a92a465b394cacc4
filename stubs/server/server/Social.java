/*
 * Part of the plain stand-in for the game's server (see GameServer): friends and private messages.
 * The client's files hold no friend request, so the stand-in makes friends from what it sees:
 * players who are on line at the same time become each other's friends when the later one logs
 * in, and a private message makes the sender a friend of the receiver again if the receiver had
 * deleted it. Each new friend is pushed to the client (92); deleting is one-sided.
 */
package server;

import game.Packet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

final class Social {
	/** Players in one page of the player lists. */
	static final int PAGE = 5;

	static boolean handle(Session s, Packet p) throws IOException {
		Account a = s.account;
		switch (p.command) {
		case 90: { // a private message: int to, UTF text
			int to = p.reader().readInt();
			String text = p.reader().readUTF();
			Session other = GameServer.sessionOf(to);
			if (other == null) {
				Packet notice = GameServer.packet(31);
				notice.output().writeUTF(nameOf(to) + " không trực tuyến.");
				s.send(notice);
				return true;
			}
			befriend(a, other.account);
			befriend(other.account, a);
			Packet message = GameServer.packet(90);
			message.output().writeInt(a.id);
			message.output().writeUTF(a.name);
			message.output().writeUTF(text);
			other.send(message);
			return true;
		}
		case 91: // the own friend list
			s.send(list(0, 0, a.friends));
			return true;
		case 92: // int page of the players on line, in the order they logged in
			s.send(page(0, p.reader().readInt(), online(a)));
			return true;
		case 93: // int page of all players, the richest first
			s.send(page(1, p.reader().readInt(), ranked()));
			return true;
		case 94: { // delete a friend: int id
			int id = p.reader().readInt();
			for (int i = a.friends.size() - 1; i >= 0; i--)
				if (((Account) a.friends.elementAt(i)).id == id)
					a.friends.removeElementAt(i);
			return true;
		}
		}
		return false;
	}

	/** After a login: the account and everyone else on line become friends. */
	static void met(Session s) {
		for (int i = 0; i < GameServer.sessions.size(); i++) {
			Session other = (Session) GameServer.sessions.elementAt(i);
			if (other != s && other.account != null && other.account != s.account) {
				befriend(s.account, other.account);
				befriend(other.account, s.account);
			}
		}
	}

	/** Adds friend to a's friends, if it is not there, and tells a's client (92). */
	static void befriend(Account a, Account friend) {
		if (a.friends.contains(friend))
			return;
		a.friends.addElement(friend);
		Session s = GameServer.sessionOf(a.id);
		if (s == null)
			return;
		Packet p = GameServer.packet(92);
		try {
			write(p.output(), friend);
		} catch (IOException e) {
		}
		s.send(p);
	}

	/** The page-th page of players; a page past the end gives the first one. */
	static Packet page(int kind, int page, Vector players) throws IOException {
		if (page < 0 || page * PAGE >= players.size())
			page = 0;
		Vector part = new Vector();
		for (int i = page * PAGE; i < players.size() && i < (page + 1) * PAGE; i++)
			part.addElement(players.elementAt(i));
		return list(kind, page, part);
	}

	/** Command 91: byte kind, int page, byte n, n players. */
	static Packet list(int kind, int page, Vector players) throws IOException {
		Packet p = GameServer.packet(91);
		DataOutputStream o = p.output();
		o.writeByte(kind);
		o.writeInt(page);
		o.writeByte(players.size());
		for (int i = 0; i < players.size(); i++)
			write(o, (Account) players.elementAt(i));
		return p;
	}

	/**
	 * One player: int id, UTF name, bool on line, byte level, byte level percent, byte rating,
	 * UTF status, byte gender, byte n, n short worn item ids. Level and rating follow the gold.
	 */
	static void write(DataOutputStream o, Account a) throws IOException {
		boolean online = GameServer.sessionOf(a.id) != null;
		o.writeInt(a.id);
		o.writeUTF(a.name);
		o.writeBoolean(online);
		o.writeByte(Math.min(99, 1 + a.gold / 1000));
		o.writeByte(a.gold % 1000 / 10);
		o.writeByte(Math.min(100, a.gold / 20));
		o.writeUTF(online ? "Đang chơi" : "Vắng mặt");
		o.writeByte(a.gender);
		o.writeByte(a.look.length);
		for (int i = 0; i < a.look.length; i++)
			o.writeShort(a.look[i]);
	}

	/** The accounts on line but a. */
	static Vector online(Account a) {
		Vector v = new Vector();
		for (int i = 0; i < GameServer.sessions.size(); i++) {
			Account other = ((Session) GameServer.sessions.elementAt(i)).account;
			if (other != null && other != a && !v.contains(other))
				v.addElement(other);
		}
		return v;
	}

	/** Every account, the most gold first. */
	static Vector ranked() {
		Vector v = new Vector();
		for (Enumeration e = GameServer.accounts.elements(); e.hasMoreElements();) {
			Account a = (Account) e.nextElement();
			int i = 0;
			while (i < v.size() && ((Account) v.elementAt(i)).gold >= a.gold)
				i++;
			v.insertElementAt(a, i);
		}
		return v;
	}

	static String nameOf(int id) {
		for (Enumeration e = GameServer.accounts.elements(); e.hasMoreElements();) {
			Account a = (Account) e.nextElement();
			if (a.id == id)
				return a.name;
		}
		return String.valueOf(id);
	}
}
