/*
 * A ChatMenu that paints only frame 6 of GameResources.icons, centred on x and y; owner is unused.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class SpriteButton extends ChatMenu {
	SpriteButton(GameResources owner, String label, Action action) {
		super(label, action);
	}

	public final void paint(Graphics g, int x, int y) {
		GameResources.icons.draw(6, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
