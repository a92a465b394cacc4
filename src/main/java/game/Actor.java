package game;

/** Defaults of the map's people. */
public final class Actor {
	/** The facing a player takes by default: left (a player fishing with the water to its right faces right). */
	public static byte defaultDirection = PlayerInfo.LEFT;
}
