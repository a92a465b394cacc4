package server;

import game.Packet;

import java.io.IOException;

/** The server stand-in's answers to the gomoku requests. */
final class Gomoku {
	static boolean handle(Session s, Packet p) throws IOException {
		return false;
	}
}
