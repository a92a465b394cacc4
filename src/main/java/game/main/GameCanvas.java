package game.main;

import game.Action;
import game.Background;
import game.BaseScreen;
import game.Camera;
import game.ChatMenu;
import game.Fonts;
import game.InputField;
import game.Layout;
import game.Overlay;
import game.Owner;
import game.Range;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's one canvas. Its thread runs the frames: the current screen takes its input, updates
 * and paints, then the overlays, the floating texts, the pop-up menu and the dialog box are drawn
 * over it. Key presses set the digit flags in keys (the arrows set 2, 4, 6 and 8); the screens
 * read and clear them. The soft keys run the current screen's left, centre and right commands.
 */
public final class GameCanvas extends Canvas implements Runnable {
	public static int width;
	public static int height;
	public static int halfWidth;
	public static int halfHeight;
	public static BaseScreen currentScreen;
	/** The screen told of a Layout's selection. */
	public static BaseScreen selectionListener;
	public static boolean[] keys = new boolean[10];
	public static boolean[] keyHeld = new boolean[10];
	public static Layout scroller = new Layout();
	public static Owner menu = new Owner();
	public static Background background = new Background();
	/** The input field that takes text while it is visible. */
	public static InputField keyboard = new InputField();
	public static Vector overlays = new Vector();
	public static GameCanvas canvas;
	public static int tick;

	public static boolean pointerPressed;
	public static boolean pointerDragging;
	public static int pressX, pressY, pointerX, pointerY;

	/** Text of the open dialog box, null when none is open. */
	public static String dialog;
	private static int dialogKind;
	private static Action dialogAction;
	private static final int MESSAGE = 0, CONFIRM = 1, LOADING = 2;

	private static Vector floating = new Vector();
	private boolean running;

	public GameCanvas() {
		setFullScreenMode(true);
		canvas = this;
		sizeChanged(getWidth(), getHeight());
	}

	protected final void sizeChanged(int w, int h) {
		width = w;
		height = h;
		halfWidth = w / 2;
		halfHeight = h / 2;
		BaseScreen.buffer = Image.createImage(w, h);
	}

	public final void start() {
		running = true;
		new Thread(this).start();
	}

	public final void run() {
		while (running) {
			long started = System.currentTimeMillis();
			try {
				frame();
			} catch (Exception e) {
				e.printStackTrace();
			}
			repaint();
			serviceRepaints();
			long rest = 50 - (System.currentTimeMillis() - started);
			try {
				Thread.sleep(rest > 5 ? rest : 5);
			} catch (InterruptedException e) {
			}
		}
	}

	private static void frame() {
		tick++;
		BaseScreen screen = currentScreen;
		if (screen != null) {
			if (dialog == null && !menu.visible)
				screen.handleInput();
			screen.update();
		}
		for (int i = overlays.size() - 1; i >= 0; i--)
			((Overlay) overlays.elementAt(i)).update();
		for (int i = floating.size() - 1; i >= 0; i--) {
			Object[] f = (Object[]) floating.elementAt(i);
			int[] v = (int[]) f[1];
			v[1] += v[2];
			if (--v[3] <= 0)
				floating.removeElementAt(i);
		}
		pointerPressed = false;
	}

	protected final void paint(Graphics g) {
		g.setClip(0, 0, width, height);
		BaseScreen screen = currentScreen;
		if (screen == null) {
			g.setColor(0);
			g.fillRect(0, 0, width, height);
			Fonts.normalFont.draw(g, dialog != null ? dialog : "Đang tải...", halfWidth, halfHeight, 2);
			return;
		}
		screen.paint(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, width, height);
		for (int i = 0; i < floating.size(); i++) {
			Object[] f = (Object[]) floating.elementAt(i);
			int[] v = (int[]) f[1];
			int x = v[0] - Camera.viewX, y = v[1] - Camera.viewY;
			if (f[0] instanceof Image)
				g.drawImage((Image) f[0], x, y, Graphics.HCENTER | Graphics.BOTTOM);
			else
				Fonts.iconFont.draw(g, (String) f[0], x, y, 2);
		}
		for (int i = 0; i < overlays.size(); i++) {
			((Overlay) overlays.elementAt(i)).paint(g);
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(0, 0, width, height);
		}
		if (menu.visible)
			menu.paint(g);
		if (dialog != null)
			paintDialog(g);
	}

	private static void paintDialog(Graphics g) {
		int w = width - 20;
		String[] lines = Fonts.normalFont.wrap(dialog, w - 12);
		int h = 44 + 14 * lines.length;
		int x = 10, y = (height - h) / 2;
		g.setColor(0x3c2814);
		g.fillRect(x, y, w, h);
		g.setColor(0xd2a05a);
		g.drawRect(x, y, w - 1, h - 1);
		for (int i = 0; i < lines.length; i++)
			Fonts.normalFont.draw(g, lines[i], halfWidth, y + 8 + 14 * i, 2);
		if (dialogKind == CONFIRM) {
			Fonts.normalFont.draw(g, "Có", x + 6, y + h - 18, 0);
			Fonts.normalFont.draw(g, "Không", x + w - 6, y + h - 18, 1);
		} else if (dialogKind == MESSAGE) {
			Fonts.normalFont.draw(g, "OK", halfWidth, y + h - 18, 2);
		}
	}

	protected final void keyPressed(int keyCode) {
		int key = digitOf(keyCode);
		if (dialog != null) {
			if (dialogKind != LOADING && (keyCode == -6 || keyCode == -5 || key == 5))
				confirmDialog();
			else if (dialogKind != LOADING && keyCode == -7)
				closeDialog();
			return;
		}
		if (menu.visible) {
			if (key == 2 || key == 8)
				menu.move(key == 2 ? -1 : 1);
			else if (keyCode == -5 || key == 5 || keyCode == -6)
				menu.move(0);
			else if (keyCode == -7)
				menu.closeCommand.action.run();
			return;
		}
		BaseScreen screen = currentScreen;
		if (keyCode == -6 || keyCode == -7 || (keyCode == -5 && screen != null && screen.centerCommand != null)) {
			if (screen != null)
				runCommand(keyCode == -6 ? screen.leftCommand : keyCode == -7 ? screen.rightCommand : screen.centerCommand);
			return;
		}
		if (key >= 0) {
			keys[key] = true;
			keyHeld[key] = true;
		}
		if (screen != null)
			screen.keyPressed(keyCode);
	}

	protected final void keyReleased(int keyCode) {
		int key = digitOf(keyCode);
		if (key >= 0)
			keyHeld[key] = false;
	}

	/** Digit keys give their digit, the arrows and fire give 2, 8, 4, 6 and 5; others -1. */
	private int digitOf(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
			return keyCode - KEY_NUM0;
		if (keyCode == -6 || keyCode == -7)
			return -1;
		int action;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return -1;
		}
		switch (action) {
		case UP:
			return 2;
		case DOWN:
			return 8;
		case LEFT:
			return 4;
		case RIGHT:
			return 6;
		case FIRE:
			return 5;
		}
		return -1;
	}

	private static void runCommand(ChatMenu command) {
		if (command != null && command.action != null)
			command.action.run();
	}

	protected final void pointerPressed(int x, int y) {
		pressX = pointerX = x;
		pressY = pointerY = y;
		if (dialog != null) {
			if (dialogKind != LOADING) {
				if (dialogKind == CONFIRM && x > halfWidth)
					closeDialog();
				else
					confirmDialog();
			}
			return;
		}
		if (menu.visible) {
			if (!menu.tap(x, y))
				menu.visible = false;
			return;
		}
		BaseScreen screen = currentScreen;
		if (screen != null && y >= height - BaseScreen.toolbarHeight) {
			runCommand(x < width / 3 ? screen.leftCommand : x >= width * 2 / 3 ? screen.rightCommand : screen.centerCommand);
			return;
		}
		pointerPressed = true;
		pointerDragging = true;
	}

	protected final void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	protected final void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerDragging = false;
	}

	/** Sets the game's current function: what the back key and the screens take it to be. */
	public final void setFunction(int function) {
		GameMidlet.gameMode = function;
	}

	public static boolean isInside(int x, int y, int w, int h) {
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	public static void clearKeys() {
		for (int i = 0; i < keys.length; i++)
			keys[i] = false;
	}

	public static void refresh() {
		clearKeys();
		if (canvas != null)
			canvas.repaint();
	}

	private static void open(String text, int kind, Action action) {
		dialog = text;
		dialogKind = kind;
		dialogAction = action;
	}

	public static void showMessage(String text) {
		open(text, MESSAGE, null);
	}

	public static void showMessage(String text, Action onClose) {
		open(text, MESSAGE, onClose);
	}

	public static void showInfo(String text) {
		open(text, MESSAGE, null);
	}

	public static void showConfirm(String text, Action onYes) {
		open(text, CONFIRM, onYes);
	}

	public static void showLoading() {
		open("Đang tải...", LOADING, null);
	}

	public static void showLoading(String text) {
		open(text, LOADING, null);
	}

	/** Closes the loading box, if one is open. */
	public static void hideWaiting() {
		if (dialog != null && dialogKind == LOADING)
			dialog = null;
	}

	private static void confirmDialog() {
		Action action = dialogAction;
		dialog = null;
		if (action != null)
			action.run();
	}

	/** Closes whatever is on top: the dialog box, else the pop-up menu. */
	public static void closeDialog() {
		if (dialog != null)
			dialog = null;
		else
			menu.visible = false;
	}

	/** The rows of a list of count rows of rowHeight that show in a view of viewHeight. */
	public static Range visibleRange(int scrollY, int rowHeight, int count, int columns, int viewHeight) {
		int first = scrollY / rowHeight;
		if (first < 0)
			first = 0;
		int end = (scrollY + viewHeight) / rowHeight + 1;
		if (end > count)
			end = count;
		return new Range(first * columns, end * columns);
	}

	/** A text that rises from a point of the map by speed pixels a frame. */
	public static void addFloatingText(String text, int x, int y, int speed, int kind) {
		floating.addElement(new Object[] { text, new int[] { x, y, speed, 30 } });
	}

	public static void addFloatingImage(int kind, int x, int y, int speed, Image img) {
		if (img != null)
			floating.addElement(new Object[] { img, new int[] { x, y, speed, 40 } });
	}

	/** An amount of money with a dot between each group of three digits: 12.500. */
	public static String formatMoney(int money) {
		String s = String.valueOf(Math.abs(money));
		for (int i = s.length() - 3; i > 0; i -= 3)
			s = s.substring(0, i) + "." + s.substring(i);
		return money < 0 ? "-" + s : s;
	}

	/** A price in xu (cash) and in lượng (the farm account); a part that is 0 is left out. */
	public static String formatPrice(int cash, int gold) {
		String s = cash > 0 ? formatMoney(cash) + " xu" : "";
		if (gold > 0)
			s += (s.length() > 0 ? " - " : "") + formatMoney(gold) + " lượng";
		return s.length() > 0 ? s : "0 xu";
	}
}
