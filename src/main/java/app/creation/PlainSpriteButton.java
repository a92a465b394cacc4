/*
 * Menu item whose paint draws only frame 6 of GameResources.icons at the given position.
 */
package app.creation;

import javax.microedition.lcdui.Graphics;

public final class PlainSpriteButton extends MenuItem
{

	PlainSpriteButton(GameResources resources, String s, Callback callback)
	{
		super(s, callback);
	}

	public final void paint(Graphics graphics, int x, int y)
	{
		GameResources.icons.drawFrame(6, x, y, 0, 3, graphics);
	}
}
