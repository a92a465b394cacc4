package server;

import game.Packet;

import java.io.IOException;

/** The server stand-in's answers to the lobby requests. */
final class Lobby {
	static boolean handle(Session s, Packet p) throws IOException {
		return false;
	}
}
