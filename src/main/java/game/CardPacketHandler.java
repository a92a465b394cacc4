package game;

/**
 * The handler the lobby dispatcher starts for the card games of types 1 (with 1) and 5 (with 0).
 * Their tables are not in the program, and the server stand-in has no rooms of them, so there is
 * nothing to set up.
 */
final class CardPacketHandler {
	static void init(int mode) {
	}
}
