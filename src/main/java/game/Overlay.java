package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/** Something the canvas draws over every screen until it removes itself from the overlays. */
public class Overlay {
	public void show() {
		GameCanvas.overlays.addElement(this);
	}

	public void update() {
	}

	public void paint(Graphics g) {
	}
}
