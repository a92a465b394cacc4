package game;

import javax.microedition.lcdui.Image;

/**
 * The item data in the form the screens use: the items by index (built from command 56), the
 * image frames (command 55) and the image sets the frames are cut from.
 */
public final class Assets {
	public static ItemDef[] items = new ItemDef[0];
	public static Frame[] frames = new Frame[0];
	private static ImageSet[] imageSets = new ImageSet[0];

	/** The image an image id names; a blank placeholder big enough for its frames. */
	public static final class ImageSet {
		public Image image;
	}

	/** The wearable item of that id, or null. */
	public static Wearable getWearable(int id) {
		ItemDef item = findItem(id);
		return item instanceof Wearable ? (Wearable) item : null;
	}

	/** An item's id is its index in items. */
	public static ItemDef findItem(int itemId) {
		return itemId >= 0 && itemId < items.length ? items[itemId] : null;
	}

	public static ImageSet imageSet(int imageId) {
		if (imageId >= imageSets.length) {
			ImageSet[] sets = new ImageSet[imageId + 1];
			System.arraycopy(imageSets, 0, sets, 0, imageSets.length);
			imageSets = sets;
		}
		if (imageSets[imageId] == null) {
			int w = 1, h = 1;
			for (int i = 0; i < frames.length; i++) {
				Frame f = frames[i];
				if (f != null && f.imageId == imageId) {
					w = Math.max(w, f.x + f.width);
					h = Math.max(h, f.y + f.height);
				}
			}
			imageSets[imageId] = new ImageSet();
			imageSets[imageId].image = Image.createRGBImage(new int[w * h], w, h, true);
		}
		return imageSets[imageId];
	}
}
