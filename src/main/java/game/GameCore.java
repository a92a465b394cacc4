package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The base of the table screens (GameTable, GomokuScreen). The table the local player sits at is
 * held statically: its room and table ids, owner, bet and seats. players holds one Character per
 * seat, with id -1 for an empty seat; seats maps each seat to its place on the screen (0 top, 1
 * left, 2 bottom, 3 right), turned so that the local player sits at the bottom. Between games the
 * soft keys are the table menu and "Sẵn sàng" (the owner's "Bắt đầu"); texts at a seat show in a
 * speech bubble over it. Typed keys open the one-line chat popup (ChatPanel2), whose line goes to
 * everyone at the table.
 */
public class GameCore extends BaseScreen implements ChatCallback {
	/** Seats at a table of the game being played: set when its handler starts. */
	public static int maxPlayers = 4;
	public static byte roomId, tableId;
	public static int ownerId = -1;
	public static int bet;
	/** One Character per seat; id -1 is an empty seat. */
	public static Vector players = new Vector();
	/** Screen place of each seat. */
	public static int[] seats = new int[4];
	/** Where the names of the four screen places are drawn. */
	public static SeatSlot[] seatSlots = new SeatSlot[4];
	/** Players seated. */
	public static int seatCount;
	/** Set while the local player has cards in a game. */
	public static boolean inGame;
	/** Set once cards are played at the table, until the table is cleared after the game. */
	public static boolean watching;
	/** Set when a game is over, until the player clears the table. */
	public static boolean paused;
	/** Set while a join request waits for its answer. */
	public static boolean pending;
	/** End of the turn being timed (0: none) and the time of the last check. */
	public static long deadline, now;
	/** Seconds a turn lasts. */
	public static int turnSeconds;
	public static int cardWidth = Card.WIDTH, cardHeight = Card.HEIGHT;
	public static int cardSpacing = 12;
	/** Bubbles at the four places, and one in the middle for texts of nobody in particular. */
	private static SpeechBubble[] bubbles = new SpeechBubble[5];

	static {
		for (int i = 0; i < 4; i++)
			seatSlots[i] = new SeatSlot();
	}

	/** Hand index under the cursor, -1 none. */
	public int cursor = -1;
	/** Whose turn it is, -1 nobody's. */
	public int turnPlayer = -1;
	public ChatMenu playButton, waitButton;
	protected ChatMenu menuButton, startButton;
	private PasswordPrompt passwordPrompt;

	public GameCore() {
		playButton = new ChatMenu("Đánh", new PlayAction(this));
		waitButton = new ChatMenu("Tiếp tục", new ClearTableAction(this));
		menuButton = new ChatMenu("Menu", new TableMenuAction(this));
		startButton = new ChatMenu("Sẵn sàng", new StartAction(this));
		passwordPrompt = new PasswordPrompt(this);
	}

	public static boolean isCurrentBoard(byte roomId, byte boardId) {
		return GameCore.roomId == roomId && GameCore.tableId == boardId;
	}

	/** The local player takes a seat at a table: its ids, owner, bet and seat records. */
	public void enterTable(byte roomId, byte tableId, int hostId, int bet, Vector players) {
		GameCore.roomId = roomId;
		GameCore.tableId = tableId;
		GameCore.ownerId = hostId;
		GameCore.bet = bet;
		GameCore.players = players;
		seatCount = 0;
		int local = 0;
		for (int i = 0; i < players.size(); i++) {
			int id = ((Character) players.elementAt(i)).id;
			if (id != -1)
				seatCount++;
			if (id == GameMidlet.player.id)
				local = i;
		}
		// The local seat comes to the bottom; with two seats the other one is at the top.
		seats = new int[players.size()];
		for (int i = 0; i < seats.length; i++)
			seats[i] = ((i - local + seats.length) % seats.length * 4 / seats.length + 2) % 4;
		watching = false;
		paused = false;
	}

	/** The game's function while at the table. */
	public void setMode(int mode) {
		GameCanvas.canvas.setFunction(mode);
	}

	/** A player sits down at seat slot. */
	public void addPlayer(int slot, Character player) {
		if (((Character) players.elementAt(slot)).id == -1)
			seatCount++;
		players.setElementAt(player, slot);
	}

	/** A player leaves the table: the seat is emptied. */
	public static void removePlayer(int playerId) {
		int i = indexOf(playerId);
		if (i == -1)
			return;
		Character empty = new Character();
		empty.id = -1;
		players.setElementAt(empty, i);
		seatCount--;
	}

	/** The owner is ready by being the owner. */
	public static void setHost(int playerId) {
		ownerId = playerId;
		setReady(playerId, true);
	}

	public static void setReady(int playerId, boolean ready) {
		Character player = getPlayer(playerId);
		if (player != null)
			player.waiting = ready;
	}

	/** The owner started a game at the table: nobody is waiting for it any more. */
	public void beginGame(int playerId) {
		for (int i = 0; i < players.size(); i++)
			((Character) players.elementAt(i)).waiting = false;
		GameCanvas.hideWaiting();
	}

	/** The owner's "Bắt đầu" asks to start; anyone else's "Sẵn sàng" turns their readiness. */
	public void start() {
		Character me = getPlayer(GameMidlet.player.id);
		if (me == null)
			return;
		GameCanvas.showLoading();
		if (me.id == ownerId)
			Network.getInstance().sendAction(roomId, tableId, 2);
		else
			Network.getInstance().sendAction(roomId, tableId, me.waiting ? 0 : 1);
	}

	/** Leaves the table and goes back to the room's tables, asked for afresh. */
	public void refreshRoom() {
		Dictionary.getInstance().leaveTable(roomId, tableId, GameMidlet.player.id);
		onPause();
		GameCanvas.showLoading();
		Dictionary.getInstance().requestTables(roomId);
	}

	/** After a game: the table is cleared and waits for the next one. */
	public static void clearTable() {
		Screens.current.resetTable();
	}

	/** Before a deal: the table is reset. */
	public static void prepareRound() {
		Screens.current.resetTable();
	}

	public static void refreshBoard() {
		refresh();
	}

	public static Character getPlayer(int playerId) {
		int i = indexOf(playerId);
		return i == -1 ? null : (Character) players.elementAt(i);
	}

	public int indexOfPlayer(int playerId) {
		return indexOf(playerId);
	}

	private static int indexOf(int playerId) {
		for (int i = 0; i < players.size(); i++)
			if (((Character) players.elementAt(i)).id == playerId)
				return i;
		return -1;
	}

	public static void showMessage(int playerId, String text) {
		showMessage(text, 60, playerId);
	}

	/** Shows text for duration frames over the seat of playerId, or in the middle for -1. */
	public static void showMessage(String text, int duration, int playerId) {
		int i = playerId == -1 ? -1 : indexOf(playerId);
		int place = i == -1 || i >= seats.length ? 4 : seats[i];
		SpeechBubble bubble = new SpeechBubble(duration, text);
		if (place == 4)
			bubble.setAnchor(GameCanvas.halfWidth, GameCanvas.halfHeight);
		else // kept on the screen, as the bubble keeps itself during a game
			bubble.setAnchor(Math.max(32, Math.min(GameCanvas.width - 40, seatSlots[place].x)), Math.max(bubble.height + 10, seatSlots[place].y));
		bubbles[place] = bubble;
	}

	/** A text for the local player, at their seat. */
	public void showTurnMessage(String text) {
		showMessage(text, 100, GameMidlet.player.id);
	}

	/** Money won or lost at a seat rises from it. */
	public static void showMoneyChange(int playerId, int amount) {
		int i = indexOf(playerId);
		SeatSlot slot = seatSlots[i == -1 || i >= seats.length ? 2 : seats[i]];
		GameCanvas.addFloatingText((amount > 0 ? "+" : "") + amount, slot.x + Camera.viewX, slot.y + Camera.viewY, -1, 0);
	}

	/** The table screen is shown: the seat places are laid out for the screen. */
	public void onResume() {
		int w = GameCanvas.width, h = GameCanvas.height;
		seatSlots[0].set(w / 2, 30, 2);
		seatSlots[1].set(4, h / 2 - 40, 0);
		seatSlots[2].set(w / 2, h - 40, 2);
		seatSlots[3].set(w - 4, h / 2 - 40, 1);
		bubbles = new SpeechBubble[5];
	}

	/** The table screen is left: the chat popup closes. */
	public void onPause() {
		ChatPanel2.getInstance().active = false;
		ChatPanel2.getInstance().chatBox.setText("");
	}

	/** Clears the table after a game; the game subclass clears its cards. */
	public void resetTable() {
		inGame = false;
		watching = false;
		paused = false;
		deadline = 0;
		turnPlayer = -1;
	}

	/** The play button's: each game sends its own move. */
	protected void playCards() {
	}

	/** A round starts with playerId to move, each turn lasting secondsLeft. */
	public void startRound(int playerId, byte secondsLeft) {
		turnPlayer = playerId;
		turnSeconds = secondsLeft;
		deadline = System.currentTimeMillis() + secondsLeft * 1000;
	}

	/** The first turn is timed from now. */
	public void startTurn() {
		now = System.currentTimeMillis();
	}

	/**
	 * Between games: the table menu, and "Sẵn sàng" or the owner's "Bắt đầu", or the chat popup's
	 * "Chat" while it is open (the menu then offers the owner to make its line the password).
	 */
	public void leaveTable() {
		ChatPanel2 chat = ChatPanel2.getInstance();
		Character me = getPlayer(GameMidlet.player.id);
		startButton.label = me != null && me.id == ownerId ? "Bắt đầu" : me != null && me.waiting ? "Hủy sẵn sàng" : "Sẵn sàng";
		leftCommand = menuButton;
		centerCommand = chat.active ? chat.chatButton : me == null ? null : startButton;
	}

	/** The bubbles count down; the table menu is on the left soft key. */
	public void update() {
		for (int i = 0; i < bubbles.length; i++)
			if (bubbles[i] != null && bubbles[i].tick())
				bubbles[i] = null;
		leftCommand = ChatPanel2.getInstance().active ? ChatPanel2.getInstance().chatButton : menuButton;
	}

	/**
	 * A typed character opens the chat popup, or goes into it; digits are the game's keys until it
	 * is open.
	 */
	public void keyPressed(int keyCode) {
		ChatPanel2 chat = ChatPanel2.getInstance();
		if (chat.active) {
			chat.chatBox.keyPressed(keyCode);
			if (keyCode >= '0' && keyCode <= '9')
				GameCanvas.clearKeys();
		} else if (keyCode < '0' || keyCode > '9')
			chat.open(keyCode, this);
	}

	/** The chat popup's line: said at the table. */
	public void onChat(String text) {
		if (text.length() > 0)
			Dictionary.getInstance().sendTableChat(roomId, tableId, text);
	}

	/** The table menu: the password (to the owner, from the chat popup's text), invites, kicks, leaving. */
	void openMenu() {
		Vector items = new Vector();
		boolean owner = ownerId == GameMidlet.player.id;
		if (owner && ChatPanel2.getInstance().active)
			items.addElement(new ChatMenu("Đặt mật khẩu", passwordPrompt));
		for (int i = 0; i < MapData.characters.size(); i++) {
			Character c = (Character) MapData.characters.elementAt(i);
			if (c.id != GameMidlet.player.id && indexOf(c.id) == -1)
				items.addElement(new ChatMenu("Mời " + c.name, new SendInviteAction(this, c)));
		}
		for (int i = 0; owner && i < players.size(); i++) {
			Character c = (Character) players.elementAt(i);
			if (c.id != -1 && c.id != GameMidlet.player.id)
				items.addElement(new ChatMenu("Đuổi " + c.name, new KickAction(this, c)));
		}
		items.addElement(new ChatMenu("Rời bàn", new RoomRefreshAction(this)));
		GameCanvas.menu.open(items, 0);
	}

	/** The felt and the table's header: room, table and bet. */
	public void paintBackground(Graphics g) {
		g.setColor(0x0b5d1e);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		g.setColor(0x127a2a);
		g.fillRoundRect(20, 50, GameCanvas.width - 40, GameCanvas.height - 130, 60, 60);
		Fonts.smallFont.draw(g, "Phòng " + (roomId + 1) + " - Bàn " + (tableId + 1) + " - Cược " + GameCanvas.formatMoney(bet), 2, 2, 0);
	}

	/** The seated players; between games, with their names and readiness. */
	public void paintOverlays(Graphics g) {
		for (int i = 0; i < players.size() && i < seats.length; i++) {
			Character c = (Character) players.elementAt(i);
			if (c.id == -1)
				continue;
			SeatSlot slot = seatSlots[seats[i]];
			int x = slot.anchor == 0 ? slot.x + 10 : slot.anchor == 1 ? slot.x - 10 : slot.x;
			if (seats[i] != 2)
				c.drawAvatar(g, x, slot.y + 45, slot.anchor == 1);
			if (!inGame && !watching) {
				String mark = c.id == ownerId ? " (chủ bàn)" : c.waiting ? " (sẵn sàng)" : "";
				Fonts.nameFont.draw(g, c.name + mark, slot.x, slot.y - 15, slot.anchor);
			}
		}
	}

	/** The speech bubbles and the chat popup. */
	public void paintHud(Graphics g) {
		for (int i = 0; i < bubbles.length; i++)
			if (bubbles[i] != null)
				bubbles[i].paint(g);
		ChatPanel2 chat = ChatPanel2.getInstance();
		if (chat.active)
			chat.chatBox.paint(g);
	}
}
