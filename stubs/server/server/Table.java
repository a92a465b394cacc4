package server;

import game.Packet;

/** A table of a lobby room: its seats, owner, bet, lock and the game played at it. */
final class Table {
	final int roomId;
	final int id;
	/** 3 Tiến lên, 7 gomoku. */
	final int gameType;
	final Session[] seats;
	/** Whether the player in each seat is ready for the next game. */
	final boolean[] ready;
	int ownerId = -1;
	int bet;
	String password;
	boolean playing;

	Table(int roomId, int id, int gameType, int seatCount, int bet) {
		this.roomId = roomId;
		this.id = id;
		this.gameType = gameType;
		this.seats = new Session[seatCount];
		this.ready = new boolean[seatCount];
		this.bet = bet;
	}

	/** A packet of the game at this table: it starts with the room and the table. */
	Packet packet(int command) {
		Packet p = GameServer.packet(command);
		try {
			p.output().writeByte(roomId);
			p.output().writeByte(id);
		} catch (java.io.IOException e) {
		}
		return p;
	}

	/** Sends p to everyone seated. */
	void send(Packet p) {
		for (int i = 0; i < seats.length; i++)
			if (seats[i] != null)
				seats[i].send(p);
	}
}
