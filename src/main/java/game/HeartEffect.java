/*
 * Floating-heart effect between two players. The constructor loads the shared sprite once, sets
 * both players to action 107 and registers the effect in MapData.effects. Each update raises the
 * heart by one pixel, because age decreases and is added to posY. It also swings the heart
 * sideways with a shrinking amplitude. After 51 updates both players return to action 12 and the
 * effect removes itself.
 */
package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class HeartEffect extends Effect {

	public static void initDefaults() {
	}

	public static Sprite sprite;

	private int frame = 0;
	private int age = 0;

	private int wobble = 0;
	private int wobbleDir = 1;
	private int wobbleMax = 6;

	private Player left;
	private Player right;

	static {
		Static.regClass(32);
		initDefaults();
	}

	public HeartEffect(Player left, Player right, int effectType, int x, int y) {
		super(0, x - 20, y - 20, 10);
		this.left = left;
		this.right = right;
		if (sprite == null) {
			ResourceLoader.openPack("/effect.av");
			sprite = new Sprite(ResourceLoader.loadImage("heart"), 11, 10);
			ResourceLoader.closePack();
		}
		left.setAction(107);
		right.setAction(107);

		// The heart shifts 5 pixels to one side or the other depending on the left player's
		// direction.
		if (left.direction == 0) {
			posX += 5;
		} else {
			posX -= 5;
		}
		MapData.effects.addElement(this);
	}

	public final void update() {
		age--;
		wobble += wobbleDir;
		// The swing reverses past ±wobbleMax, and wobbleMax drops by one at each left turn.
		if (wobble > wobbleMax && wobbleDir == 1) {
			wobbleDir = -1;
		}
		if (wobble < -wobbleMax && wobbleDir == -1) {
			wobbleDir = 1;
			wobbleMax--;
		}
		if (age < -50) {
			left.setFrame(0);
			right.setFrame(0);
			left.setAction(12);
			right.setAction(12);
			MapData.effects.removeElement(this);
		}
	}

	public final void paint(Graphics g) {
		// Skipped when the heart is outside the camera's horizontal view.
		if (posX + 20 < Camera.viewX || posX > Camera.viewX + GameCanvas.width) {
			return;
		}
		if (frame >= 6) {
			frame = 0;
		}
		// frame cycles 0..5, so frame/3 shows sprite frame 0 for three paints, then frame 1 for
		// three.
		sprite.draw(frame / 3, posX + wobble, posY + age, 0, g);
		frame++;
	}
}
