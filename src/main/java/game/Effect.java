package game;

import javax.microedition.lcdui.Graphics;

/** A short animation on the map, drawn at posX, posY until it is finished. */
public abstract class Effect {
	protected int type;
	protected int posX;
	protected int posY;
	/** Frames left to live. */
	protected int life;

	public Effect(int type, int x, int y, int life) {
		this.type = type;
		posX = x;
		posY = y;
		this.life = life;
	}

	public void update() {
		life--;
	}

	public abstract void paint(Graphics g);

	public void moveTo(int x, int y) {
		posX = x;
		posY = y;
	}

	public boolean isFinished() {
		return life <= 0;
	}
}
