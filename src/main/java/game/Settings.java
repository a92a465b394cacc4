package game;

/** What the player has chosen: the game played in the lobby (1 Tiến lên, 2 gomoku). */
public final class Settings {
	public static int selectedGame;
}
