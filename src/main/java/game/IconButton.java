package game;

import javax.microedition.lcdui.Graphics;

/**
 * Menu entry drawn with an icon from the resource sheet
 */
public final class IconButton extends ChatMenu {
	private final int iconIndex;

	IconButton(GameResources owner, String label, Action action,
			int iconIndex) {
		super(label, action);
		this.iconIndex = iconIndex;
	}


	public final void paint(Graphics g, int x, int y) {
		// Only the icon at 3+iconIndex is drawn. The label is not painted.
		GameResources.icons.draw(3 + iconIndex, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
	}
}
