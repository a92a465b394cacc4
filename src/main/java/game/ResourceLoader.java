package game;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads images from a resource pack. A pack such as "/effect.av" is a folder on the classpath
 * holding one PNG per image name.
 */
public final class ResourceLoader {
	private static String pack;

	public static void openPack(String name) {
		pack = name;
	}

	public static Image loadImage(String name) {
		try {
			return Image.createImage(pack + "/" + name + ".png");
		} catch (IOException e) {
			Random2.log("no image " + pack + "/" + name);
			return null;
		}
	}

	public static void closePack() {
		pack = null;
	}
}
