package server;

import game.Packet;

import java.io.IOException;

/** The server stand-in's answers to the social requests. */
final class Social {
	static boolean handle(Session s, Packet p) throws IOException {
		return false;
	}
}
