package game.main;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameMidletTest {
	/** Starts the MIDlet in MicroEmulator without a window, as Headless does. */
	static void startHeadless() throws Exception {
		if (GameCanvas.canvas != null)
			return;
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "game.main.GameMidlet" });
		for (int i = 0; i < 100 && (GameCanvas.canvas == null || !GameCanvas.canvas.isShown()); i++)
			Thread.sleep(50);
	}

	@Test
	public void startShowsThePaintedCanvas() throws Exception {
		startHeadless();
		assertTrue(GameCanvas.canvas.isShown());
		int tick = GameCanvas.tick;
		Thread.sleep(300);
		assertTrue("frames run", GameCanvas.tick > tick);
		Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
		GameCanvas.canvas.paint(image.getGraphics());
		int[] rgb = new int[GameCanvas.width * GameCanvas.height];
		image.getRGB(rgb, 0, GameCanvas.width, 0, 0, GameCanvas.width, GameCanvas.height);
		boolean text = false;
		for (int i = 0; i < rgb.length; i++)
			text |= (rgb[i] & 0xffffff) == 0xffffff;
		assertTrue("the loading text is drawn", text);
	}
}
