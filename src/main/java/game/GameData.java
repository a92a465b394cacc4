package game;

import java.util.Vector;

/** Stores what the server sends about the map and the item data. */
public final class GameData {
	/** 0 until the first inventory after a login has opened the world. */
	public static int loginStage;
	/** The ground line of the map (command 51): the x and the height of each point. */
	public static short[] terrainX = new short[0], terrain = new short[0];
	public static ItemInfo[] itemInfo = new ItemInfo[0];
	public static ItemStack[] skills = new ItemStack[0];
	public static Vector homes = new Vector();

	/** Command 51: the map's size in tiles, and its ground line. */
	public static void setTerrain(byte count, short[] xs, short[] ys, int width, int height) {
		terrainX = xs;
		terrain = ys;
		MapData.columns = width;
		MapData.rows = height;
		MapData.tiles = new byte[width * height];
	}

	/** Command 54: tiles from column offX of row offY on, row after row. */
	public static void setTileData(short offX, short offY, byte[] data) {
		int start = offY * MapData.columns + offX;
		for (int i = 0; i < data.length && start + i < MapData.tiles.length; i++)
			MapData.tiles[start + i] = data[i];
	}

	public static void setFrames(Frame[] frames) {
		Assets.frames = frames;
	}

	/**
	 * Command 56. Items of categories 10 to 50 are wearables: part 0 is the variant, part 1 the
	 * gender, and strength and agility their stats.
	 */
	public static void setItemData(short itemCount, ItemInfo[] items, ItemStack[] skillList, Vector homeList) {
		itemInfo = items;
		skills = skillList;
		homes = homeList;
		ItemDef[] defs = new ItemDef[itemCount];
		for (int i = 0; i < itemCount; i++) {
			ItemInfo info = items[i];
			ItemDef def;
			if (info.category >= 10 && info.category <= 50 && info.category % 10 == 0) {
				Wearable w = new Wearable();
				w.type = info.category;
				w.variant = info.parts[0];
				w.gender = info.parts[1];
				w.stats[0] = info.strength;
				w.stats[1] = info.agility;
				def = w;
			} else {
				def = new ItemDef();
			}
			def.id = i;
			def.name = info.name;
			def.frameIndex = i;
			defs[i] = def;
		}
		Assets.items = defs;
	}
}
