/*
 * Menu item that paints GameResources.icons frame 3 plus its sprite index, so index 0 draws frame
 * 3 and index 2 draws frame 5.
 */
package app.creation;

import javax.microedition.lcdui.Graphics;

public final class SpriteButton extends MenuItem
{

	private final int spriteIndex;

	SpriteButton(GameResources resources, String s, Callback callback,
			int spriteIndex)
	{
		super(s, callback);
		this.spriteIndex = spriteIndex;
	}

	public final void paint(Graphics graphics, int x, int y)
	{
		GameResources.icons.drawFrame(3 + spriteIndex, x, y, 0, 3, graphics);
	}
}
