package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The world screen: the map with its NPCs, animals, players and effects, seen through the Camera.
 * The arrow keys walk the local player; each step is sent to the server. The left soft key opens
 * the world menu. The last chat lines show at the bottom.
 */
public final class GameWorld extends BaseScreen {
	private static GameWorld instance;
	/** Fishing rods on the map (Hook). */
	public static Vector entities = new Vector();
	/** Frame of the fishing tension bar: a blank placeholder. */
	public static Image barImage = Image.createRGBImage(new int[57 * 24], 57, 24, true);
	public static int selectedMenu = 1;
	/** The world's panel of friends: the friend list on its friends tab (the menu's tab 7). */
	public static final int friendsPanel = 7;
	private final Vector chatLines = new Vector();
	private int chatTicks;
	private int lastSentX = -1, lastSentY = -1;
	private final ChatMenu menuCommand = new ChatMenu("Menu", new Parent(this));

	public static GameWorld getInstance() {
		if (instance == null)
			instance = new GameWorld();
		return instance;
	}

	/** Opens a panel over the world: friendsPanel is the friend list. */
	public static void openPanel(int panel) {
		if (panel == friendsPanel)
			FriendListScreen.getInstance().showFriendsTab();
	}

	public final void show() {
		leftCommand = menuCommand;
		super.show();
	}

	/**
	 * Opens a tab of the world menu (MainMenuAction): 4 the bag, 5 the zones of the map, 6 the
	 * food shop, 8 the games of the lobby.
	 */
	public static void openTab(int tab) {
		switch (tab) {
		case 4: {
			Vector bag = GameResources.getInstance().inventory, entries = new Vector();
			for (int i = 0; i < bag.size(); i++) {
				ItemStack stack = (ItemStack) bag.elementAt(i);
				ItemDef def = Assets.findItem(stack.itemId);
				Item item = new Item();
				item.itemId = stack.itemId;
				item.amount = stack.amount;
				entries.addElement(new ChatMenu((def != null ? def.name : "#" + item.itemId) + " x" + item.amount, new UseItemAction(getInstance(), item)));
			}
			if (entries.size() == 0)
				GameCanvas.showMessage("Túi đồ trống.");
			else
				GameCanvas.menu.open(entries, 2);
			break;
		}
		case 5:
			GameCanvas.showLoading();
			AudioManager.getInstance().requestZones(MapData.mapId);
			break;
		case 6: {
			Vector foods = new Vector();
			for (int i = 0; i < GameData.skills.length && i < Images.foodNames.length; i++)
				foods.addElement(new FoodMenuItem(GameResources.getInstance(), Images.foodNames[i], null, i, GameData.skills[i]));
			MenuHost.getInstance().setTabs(new String[] { "Cửa hàng" }, new Vector[1], foods);
			MenuHost.getInstance().show();
			break;
		}
		case 7:
			FriendListScreen.getInstance().showFriendsTab();
			break;
		case 8: {
			Vector games = new Vector();
			games.addElement(new ChatMenu("Tiến lên", new LobbyAction(3)));
			games.addElement(new ChatMenu("Cờ caro", new LobbyAction(7)));
			GameCanvas.menu.open(games, 2);
			break;
		}
		case 9:
			ChatPanel.getInstance().enter(getInstance());
			break;
		case 10:
			FishingScreen.getInstance().showMenu();
			break;
		}
	}

	public final void keyPressed(int keyCode) {
	}

	public final void handleInput() {
		Player player = GameMidlet.player;
		int dx = 0, dy = 0;
		if (GameCanvas.keyHeld[4]) {
			dx = -player.step;
			player.direction = PlayerInfo.LEFT;
		} else if (GameCanvas.keyHeld[6]) {
			dx = player.step;
			player.direction = 0;
		} else if (GameCanvas.keyHeld[2]) {
			dy = -player.step;
		} else if (GameCanvas.keyHeld[8]) {
			dy = player.step;
		}
		// The cast key, or a tap on the water, casts the rod when the water is beside the player:
		// it steps 18 pixels to the edge and 10 down (FishingScreen.finishCasting steps back).
		int side = waterAt(player.x + MapData.tileSize, player.y + 10) ? 1 : waterAt(player.x - MapData.tileSize, player.y + 10) ? -1 : 0;
		if (side != 0 && (GameCanvas.keys[5] || GameCanvas.pointerPressed && waterAt(GameCanvas.pointerX + Camera.viewX, GameCanvas.pointerY + Camera.viewY))) {
			GameCanvas.clearKeys();
			FishingScreen.getInstance().onCastTap(player.x + side * 18, player.y + 10);
			return;
		}
		GameCanvas.clearKeys();
		if (dx == 0 && dy == 0) {
			player.moveState = Direction.MV_IDLE;
			return;
		}
		if (!player.tryMove(dx, dy)) {
			player.x += player.moveDx;
			player.y += player.moveDy;
			player.tick();
		}
	}

	public final void update() {
		Player player = GameMidlet.player;
		if (player.moveState != Direction.MV_MOVING && (player.x != lastSentX || player.y != lastSentY)) {
			lastSentX = player.x;
			lastSentY = player.y;
			Client.getInstance().move(player.x, player.y, player.direction);
		}
		GameResources.getInstance().update();
		for (int i = MapData.effects.size() - 1; i >= 0; i--)
			((Effect) MapData.effects.elementAt(i)).update();
		player.updateEffect();
		for (int i = entities.size() - 1; i >= 0; i--)
			((Hook) entities.elementAt(i)).update();
		Camera.getInstance().follow();
		if (chatLines.size() > 0 && ++chatTicks > 120) {
			chatTicks = 0;
			chatLines.removeElementAt(0);
		}
	}

	/** Draws the map and everything on it, moved by the camera's view. */
	public final void paintWorld(Graphics g) {
		g.setColor(0x87c6ef);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		g.translate(-Camera.viewX, -Camera.viewY);
		int size = MapData.tileSize;
		int c0 = Math.max(0, Camera.viewX / size), c1 = Math.min(MapData.columns, (Camera.viewX + GameCanvas.width) / size + 1);
		int r0 = Math.max(0, Camera.viewY / size), r1 = Math.min(MapData.rows, (Camera.viewY + GameCanvas.height) / size + 1);
		for (int r = r0; r < r1; r++)
			for (int c = c0; c < c1; c++) {
				int tile = r * MapData.columns + c;
				g.setColor(MapData.isWater(tile) ? 0x3070d0 : (MapData.tiles[tile] & 0xff) == 0 ? 0x6cb85a : 0x9a7040 + (MapData.tiles[tile] & 0x1f));
				g.fillRect(c * size, r * size, size, size);
			}
		GameResources.getInstance().paintMap(g);
		for (int i = 0; i < MapData.characters.size(); i++)
			paintCharacter(g, (Character) MapData.characters.elementAt(i));
		paintCharacter(g, GameMidlet.player);
		for (int i = 0; i < entities.size(); i++)
			((Hook) entities.elementAt(i)).paint(g);
		for (int i = 0; i < MapData.effects.size(); i++)
			((Effect) MapData.effects.elementAt(i)).paint(g);
		GameMidlet.player.paintEffect(g);
		g.translate(Camera.viewX, Camera.viewY);
		// The chat lines show over the fishing screen too.
		int y = GameCanvas.height - toolbarHeight - 14 * chatLines.size();
		for (int i = 0; i < chatLines.size(); i++)
			Fonts.smallFont.draw(g, (String) chatLines.elementAt(i), 3, y + 14 * i, 0);
	}

	private static boolean waterAt(int x, int y) {
		return x >= 0 && y >= 0 && x < MapData.columns * MapData.tileSize && y < MapData.rows * MapData.tileSize && MapData.isWater(MapData.tileIndexAt(x, y));
	}

	private static void paintCharacter(Graphics g, Character c) {
		c.drawAvatar(g, c.x, c.y, false);
		Fonts.smallFont.draw(g, c.name, c.x, c.y - 54, 2);
	}

	public final void paint(Graphics g) {
		paintWorld(g);
		super.paint(g);
	}

	/** Adds a line to the chat shown at the bottom of the map; four lines are kept. */
	public final void addChatMessage(String text) {
		chatLines.addElement(text);
		if (chatLines.size() > 4)
			chatLines.removeElementAt(0);
		chatTicks = 0;
	}
}
