/*
 * Paints a full-screen backdrop in three layers: sky over the whole canvas, two green hills, then
 * a grass band over the bottom third. drawLayer1 covers everything, so it must be drawn first.
 */
package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/** The layered scene behind full-screen panels: sky, hills and grass. */
public final class Background {
	public final void drawLayer1(Graphics g) {
		g.setColor(0x87c6ef);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
	}

	public final void drawLayer2(Graphics g) {
		g.setColor(0x4f9a45);
		// An arc from 0 to 180 degrees fills the upper half of the ellipse. Its centre sits on the
		// grass top at 2/3 height, so this hill rises 40 px above it and the next one 60 px.
		g.fillArc(-GameCanvas.halfWidth, GameCanvas.height * 2 / 3 - 40, GameCanvas.width, 80, 0, 180);
		g.fillArc(GameCanvas.halfWidth / 2, GameCanvas.height * 2 / 3 - 60, GameCanvas.width, 120, 0, 180);
	}

	public final void drawLayer3(Graphics g) {
		g.setColor(0x6cb85a);
		g.fillRect(0, GameCanvas.height * 2 / 3, GameCanvas.width, GameCanvas.height / 3);
	}
}
