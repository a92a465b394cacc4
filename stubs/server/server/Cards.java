package server;

import game.Packet;

import java.io.IOException;

/** The server stand-in's answers to the cards requests. */
final class Cards {
	static boolean handle(Session s, Packet p) throws IOException {
		return false;
	}
}
