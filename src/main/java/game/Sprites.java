package game;

import javax.microedition.lcdui.Image;

/** The card table's sprite strips. */
public final class Sprites {
	/** Frame 0 is drawn over the card under the cursor; a blank placeholder 58 x 30. */
	public static Sprite highlight = new Sprite(Image.createRGBImage(new int[58 * 30], 58, 30, true), 58, 30);
}
