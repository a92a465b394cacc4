package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Something with a position on the map, or a strip of equal frames cut from one image.
 */
public class Sprite {
	public int x;
	public int y;
	public Image image;
	public int frameWidth;
	public int frameHeight;

	public Sprite() {
	}

	public Sprite(Image img, int frameWidth, int frameHeight) {
		image = img;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
	}

	public final void draw(int frame, int x, int y, int transform, Graphics g) {
		draw(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
	}

	/** Draws frame number frame (left to right, then top to bottom) with a MIDP transform. */
	public final void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
		int perRow = image.getWidth() / frameWidth;
		if (perRow <= 0 || frame < 0)
			return;
		int fx = frame % perRow * frameWidth;
		int fy = frame / perRow * frameHeight;
		if (fy + frameHeight > image.getHeight())
			return;
		g.drawRegion(image, fx, fy, frameWidth, frameHeight, transform, x, y, anchor);
	}
}
