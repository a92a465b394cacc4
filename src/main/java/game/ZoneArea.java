package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The zones of the map: a list over the world with the free places of each zone, as the server
 * counts them (command 68). "Vào" joins the selected zone (EnterZoneAction), unless it is full;
 * "Đóng" goes back (CloseAction).
 */
public final class ZoneArea extends BaseScreen {
	private static ZoneArea instance;
	private static final int ROW = 20;
	/** The screen the list was opened from. */
	public BaseScreen returnScreen;
	/** The free places of each zone; 0 is a full zone. */
	public byte[] freeSlots = new byte[0];
	private final ChatMenu enterCommand = new ChatMenu("Vào", new EnterZoneAction(this));
	private final ChatMenu closeCommand = new ChatMenu("Đóng", new CloseAction(this));

	public static ZoneArea getInstance() {
		if (instance == null)
			instance = new ZoneArea();
		return instance;
	}

	/** Command 68: the zones of the map have come; the list shows them. */
	public final void setZones(byte[] freeSlots) {
		this.freeSlots = freeSlots;
		GameCanvas.hideWaiting();
		show();
	}

	public final void show() {
		if (GameCanvas.currentScreen != this)
			returnScreen = GameCanvas.currentScreen;
		centerCommand = enterCommand;
		rightCommand = closeCommand;
		Painter.getInstance().setup("Khu vực", GameCanvas.width - 40, height(), 1);
		super.show();
		selectedIndex = 0;
		Layout list = GameCanvas.scroller;
		list.configure(20, top(), GameCanvas.width - 40, ROW, GameCanvas.width - 40, freeSlots.length * ROW, GameCanvas.width - 40, freeSlots.length * ROW, freeSlots.length);
		list.visible = true;
	}

	private int height() {
		return freeSlots.length * ROW + 30;
	}

	private int top() {
		return (GameCanvas.height - height()) / 2 + 24;
	}

	public final void paint(Graphics g) {
		if (returnScreen != null)
			returnScreen.paint(g);
		Painter.getInstance().paint(g);
		for (int i = 0; i < freeSlots.length; i++) {
			int y = top() + i * ROW;
			if (i == selectedIndex)
				Painter.drawSelection(g, 24, y, GameCanvas.width - 48, ROW);
			Fonts.normalFont.draw(g, "Khu vực " + (i + 1), 30, y + 4, 0);
			Fonts.normalFont.draw(g, freeSlots[i] == 0 ? "Đầy" : "Còn " + freeSlots[i] + " chỗ", GameCanvas.width - 30, y + 4, 1);
		}
		super.paint(g);
	}
}
