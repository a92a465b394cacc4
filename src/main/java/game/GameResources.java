package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The state of the world the server keeps the client told of: the bag, the NPCs and animals of
 * the map, and the images world menus draw. PacketHandler hands it the world commands; show opens
 * the world screen.
 */
public final class GameResources {
	private static GameResources instance;
	public static Vector animals = new Vector();
	/** Menu art: blank placeholders of the size drawn. */
	public static Image backgroundImage = Image.createRGBImage(new int[24 * 24], 24, 24, true);
	public static Sprite icons = new Sprite(Image.createRGBImage(new int[16 * 16 * 8], 16 * 8, 16, true), 16, 16);
	/** The kind of list the selected map entry belongs to, handed on with a join. */
	public static int owner;
	public Vector skills = new Vector();
	public Vector equipment = new Vector();
	/** The bag (ItemStack). */
	public Vector inventory = new Vector();
	public Vector npcs = new Vector();
	public int status;
	public int statusEnd;
	/** Values the server keeps per NPC item, by item id. */
	public int[] npcValues = new int[128];
	public String npcCommand;

	public static GameResources getInstance() {
		if (instance == null)
			instance = new GameResources();
		return instance;
	}

	public final void show() {
		GameData.loginStage = 1;
		GameWorld.getInstance().show();
	}

	/** Puts the camera on the player of the new map at once. */
	public static void initCamera() {
		Camera.computeTarget(MapData.mapId + 1);
		Camera.snapToTarget();
	}

	public final void select(Entry e) {
		MapData.selected = e;
	}

	public final void setInventory(Vector skills, Vector equip, Vector inventory) {
		this.skills = skills;
		this.equipment = equip;
		this.inventory = inventory;
	}

	public final void loadMap(int mapId, Vector npcs, Vector animals) {
		boolean newMap = mapId != MapData.mapId;
		if (newMap) {
			MapData.characters.removeAllElements();
			MapData.effects.removeAllElements();
			GameWorld.entities.removeAllElements();
		}
		MapData.mapId = mapId;
		this.npcs = npcs;
		GameResources.animals = animals;
		for (int i = 0; i < animals.size(); i++) {
			Animal a = (Animal) animals.elementAt(i);
			a.x = (i * 53 + 30) % Math.max(1, MapData.columns * MapData.tileSize);
			// on the third row from the bottom, which the camera shows above the soft keys
			a.y = (MapData.rows - 3) * MapData.tileSize + MapData.tileSize / 2;
		}
		if (newMap && GameData.loginStage != 0)
			initCamera();
		// a zone joined answers with its map
		GameCanvas.hideWaiting();
	}

	private ItemStack find(Vector list, int itemId) {
		for (int i = 0; i < list.size(); i++) {
			ItemStack s = (ItemStack) list.elementAt(i);
			if (s.itemId == itemId)
				return s;
		}
		return null;
	}

	/** An item has come into the bag: count more of it. */
	public final void addItem(ItemStack stack, int count, byte color) {
		ItemStack held = find(inventory, stack.itemId);
		if (held == null) {
			stack.amount = (short) count;
			inventory.addElement(stack);
		} else {
			held.amount += count;
		}
		ItemDef def = Assets.findItem(stack.itemId);
		if (def != null)
			GameWorld.getInstance().addChatMessage("Nhận được " + count + " " + def.name);
	}

	/** Moves a person on the map along x. */
	public final void updatePosition(int uid, int x) {
		Character c = MapData.findCharacter(uid);
		if (c != null && c != GameMidlet.player) {
			c.direction = x < c.x ? PlayerInfo.LEFT : 0;
			c.x = x;
		}
	}

	public final void setStatus(byte status, byte end) {
		this.status = status;
		this.statusEnd = end;
	}

	/** One of item is now worn by the local player; the bag's count comes with command 66. */
	public final void equipItem(byte uid, byte item, byte color) {
		ItemStack worn = find(equipment, item);
		if (worn == null) {
			worn = new ItemStack();
			worn.itemId = item;
			equipment.addElement(worn);
		}
		worn.amount++;
		ItemDef def = Assets.findItem(item);
		if (def != null)
			GameWorld.getInstance().addChatMessage("Đã trang bị " + def.name);
	}

	/** An item has been used: one fewer in the bag. */
	public final void useItem(byte uid, byte item, byte color) {
		ItemStack stack = find(inventory, item);
		ItemDef def = Assets.findItem(item);
		if (stack != null && def != null)
			GameWorld.getInstance().addChatMessage("Đã dùng " + def.name);
	}

	public final void setItemAmount(byte itemId, short amount) {
		ItemStack stack = find(inventory, itemId);
		if (stack == null)
			return;
		stack.amount = amount;
		if (amount <= 0)
			inventory.removeElement(stack);
	}

	/** Every NPC on the map takes one step along its row. */
	public final void stepNpcs() {
		for (int i = 0; i < npcs.size(); i++) {
			SpecialNpc npc = (SpecialNpc) npcs.elementAt(i);
			if (npc.kind != -1 && npc.active)
				npc.column = (byte) ((npc.column + 1) % Math.max(1, MapData.columns));
		}
	}

	public final void runNpcCommand(String command) {
		npcCommand = command;
		GameWorld.getInstance().addChatMessage(command);
	}

	/** Puts a person at x on the given row of the map, adding them when they are new. */
	public final void placeNpc(int uid, int x, byte row) {
		Character c = MapData.findCharacter(uid);
		if (c == null) {
			c = new Player();
			c.id = uid;
			c.name = "#" + uid;
			MapData.characters.addElement(c);
		}
		c.x = x;
		c.y = row * MapData.tileSize + MapData.tileSize - 1;
	}

	public final void showNpcMessage(byte index, String text) {
		if (index < 0 || index >= npcs.size())
			return;
		SpecialNpc npc = (SpecialNpc) npcs.elementAt(index);
		npc.message = text;
		npc.messageTicks = 60;
	}

	public final void setNpcValue(byte item, int value) {
		if (item >= 0 && item < npcValues.length)
			npcValues[item] = value;
	}

	/** Takes amount of the item itemId out of the bag. */
	public final void removeItem(byte itemId, short amount) {
		ItemStack stack = find(inventory, itemId);
		if (stack == null)
			return;
		stack.amount -= amount;
		if (stack.amount <= 0)
			inventory.removeElement(stack);
	}

	/** One frame of the map's life: NPCs' lives and speech run down, animals wander. */
	public final void update() {
		for (int i = 0; i < npcs.size(); i++) {
			SpecialNpc npc = (SpecialNpc) npcs.elementAt(i);
			if (npc.lifeTicks > 0)
				npc.lifeTicks--;
			if (npc.messageTicks > 0)
				npc.messageTicks--;
		}
		if (GameCanvas.tick % 3 == 0)
			for (int i = 0; i < animals.size(); i++) {
				Animal a = (Animal) animals.elementAt(i);
				a.x += a.step;
				if (a.x < 10 || a.x > MapData.columns * MapData.tileSize - 10 || Random2.nextInt(40) == 0)
					a.step = -a.step;
			}
	}

	/** Draws the NPCs and the animals. */
	public final void paintMap(Graphics g) {
		int size = MapData.tileSize;
		for (int i = 0; i < npcs.size(); i++) {
			SpecialNpc npc = (SpecialNpc) npcs.elementAt(i);
			if (npc.kind == -1 || !npc.visible)
				continue;
			int x = npc.column * size + size / 2, y = npc.row * size + size - 1;
			g.setColor(npc.ready ? 0xe0a020 : 0xa06020);
			g.fillRect(x - 6, y - 30, 12, 30);
			if (npc.messageTicks > 0)
				Fonts.smallFont.draw(g, npc.message, x, y - 46, 2);
		}
		for (int i = 0; i < animals.size(); i++) {
			Animal a = (Animal) animals.elementAt(i);
			int w = 14 + a.growth * 2;
			g.setColor(a.kind == 50 ? 0x806040 : a.kind == 53 ? 0xf0a0c0 : 0xf0f0f0);
			g.fillArc(a.x - w / 2, a.y - w / 2, w, w * 2 / 3, 0, 360);
			if (a.hungry)
				Fonts.smallFont.draw(g, "!", a.x, a.y - w, 2);
		}
	}
}
