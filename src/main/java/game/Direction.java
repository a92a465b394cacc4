/*
 * Sprite that checks single steps against MapData and carries an Effect kept 45 pixels above its
 * position. tryMove stores an accepted step in moveDx/moveDy and returns false; it zeroes them and
 * returns true when the sprite is disabled, stopped, ending or blocked.
 */
package game;

import javax.microedition.lcdui.Graphics;

// Moving sprite with an optional effect drawn above it.
public class Direction extends Sprite {

	public int width;
	public String name = "";
	public int height;
	public byte speed = 7;
	public byte frame;
	public byte direction;
	public int targetX, targetY;
	public int moveDx = 0, moveDy = 0, step = 4;
	public Effect effect;
	public byte moveState = MV_IDLE;
	public static byte defaultState, maxState;

	public static final byte
		MV_DISABLED = -1,
		MV_IDLE = 0,
		MV_MOVING = 1,
		MV_ENDING = 2,
		MV_STOPPED = 10;

	/**
	 * The static block has already run cinitclone, so each new instance starts with initialState
	 * equal to MV_ENDING.
	 */
	public byte initialState = maxState;

	static {
		Static.regClass(68);
		cinitclone();
	}

	public void paintEffect(Graphics g) {
		if (effect != null)
			effect.paint(g);
	}

	public void updateEffect() {
		if (effect != null) {
			effect.moveTo(x, y - 45);
			if (effect.isFinished())
				effect = null;
		}
	}

	public final boolean tryMove(int dx, int dy) {
		if (moveState == MV_DISABLED) {
			moveDx = 0;
			moveDy = 0;
			return true;
		}
		// Every state except MV_STOPPED and MV_ENDING collapses to MV_IDLE here, so only those two
		// skip the map check below.
		if (moveState != MV_STOPPED && moveState != MV_ENDING)
			moveState = MV_IDLE;
		if (moveState == MV_IDLE || moveState == MV_MOVING) {
			moveState = MV_MOVING;
			int checkX = x, checkY = y;
			if (this instanceof Follower) {
				checkX = targetX;
				checkY = targetY;
			}
			if (MapData.canMoveTo(checkX + dx, checkY + dy)) {
				moveDx = dx;
				moveDy = dy;
				return false;
			}
			moveDx = 0;
			moveDy = 0;
			return true;
		}
		moveDx = 0;
		moveDy = 0;
		return true;
	}

	public static void cinitclone() {
		defaultState = MV_IDLE;
		maxState = MV_ENDING;
	}
}
