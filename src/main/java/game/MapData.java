package game;

import game.main.GameMidlet;

import java.util.Vector;

/**
 * The map the player is on: its size in tiles, its tiles (commands 51 and 54), the characters
 * and effects on it, and the entry last selected in a world list.
 */
public final class MapData {
	public static int columns;
	public static int rows;
	public static int tileSize = 24;
	public static int mapId = -1;
	/** Per map id: -1 keeps a map smaller than the screen centred. */
	public static byte[] mapFlags = new byte[32];
	public static byte[] tiles = new byte[0];
	/** Water tiles: nobody walks on them, rods are cast into them. */
	public static final int[] WATER = { 116, 21, 18 };
	public static Vector effects = new Vector();
	/** The other players on the map (Character). */
	public static Vector characters = new Vector();
	public static Entry selected;

	public static int tileIndexAt(int x, int y) {
		return y / tileSize * columns + x / tileSize;
	}

	public static boolean isWater(int tile) {
		for (int i = 0; i < WATER.length; i++)
			if ((tiles[tile] & 0xff) == WATER[i])
				return true;
		return false;
	}

	/** A point can be walked on when it lies on the map, off the water. */
	public static boolean canMoveTo(int x, int y) {
		if (x < 0 || y < 0 || x >= columns * tileSize || y >= rows * tileSize)
			return false;
		return !isWater(tileIndexAt(x, y));
	}

	public static Character findCharacter(int id) {
		if (GameMidlet.player != null && GameMidlet.player.id == id)
			return GameMidlet.player;
		for (int i = 0; i < characters.size(); i++) {
			Character c = (Character) characters.elementAt(i);
			if (c.id == id)
				return c;
		}
		return null;
	}
}
