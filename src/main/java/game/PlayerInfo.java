package game;

/** Facing values of the map's characters: 0 faces right. */
public final class PlayerInfo {
	public static final byte LEFT = 1;
}
