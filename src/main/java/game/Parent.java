package game;

import game.main.GameCanvas;

import java.util.Vector;

/**
 * The world's menu, which the world's "Menu" soft key opens: each entry opens a tab of the world
 * (MainMenuAction), after a short delay (DelayedAction).
 */
public final class Parent implements Action {
	/** The entries, by level: level 0 opens tab 4, level n tab n + 4. */
	static final String[] LABELS = { "Túi đồ", "Khu vực", "Cửa hàng", "Bạn bè", "Chơi game", "Tin nhắn", "Câu cá" };
	private final GameWorld world;

	Parent(GameWorld world) {
		this.world = world;
	}

	public final void run() {
		Vector items = new Vector();
		for (int level = 0; level < LABELS.length; level++)
			items.addElement(new ChatMenu(LABELS[level], new DelayedAction(this, new MainMenuAction(world, level))));
		GameCanvas.menu.open(items, 0);
	}
}
