/*
 * Holds score, label and movement state for an entity, plus an optional effect that follows it and
 * is drawn with it. tryMove checks the square at the current position (or, for an Avatar, the
 * target position) plus an offset. It records the offset only when that square is walkable and
 * returns false; in every other case it zeroes the offsets and returns true.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public class MovingObject extends Entity {
    public static byte idleState;
    public static byte activeState;

    public int level;
    public int score;
    public String label = "";
    public byte health = 7;
    public byte direction;
    public byte facing;
    public int targetX;
    public int targetY;
    public int offsetX = 0;
    public int offsetY = 0;

    public int speed = 4;

    public byte state = 0;
    public byte activityState;
    public Effect effect;

    static {
        Static.regClass(68);
        cinitclone();
    }

    public static void cinitclone() {
        idleState = 0;
        activeState = 2;
    }

    public MovingObject() {
        // Every new object starts in activeState, which the static initialiser sets to 2.
        activityState = activeState;
    }

    public void paint(Graphics g) {
        if (effect != null) {
            effect.paint(g);
        }
    }

    public void updateEffect() {
        if (effect != null) {
            // The effect is placed 45 pixels above the entity and dropped once finished, so paint
            // stops drawing it from then on.
            effect.update(x, y - 45);
            if (effect.isFinished()) {
                effect = null;
            }
        }
    }

    public final boolean tryMove(int offsetX, int offsetY) {
        // State -1 blocks any movement outright and leaves state unchanged.
        if (state == -1) {
            this.offsetX = 0;
            this.offsetY = 0;
            return true;
        }

        // Any state other than 10 or 2 is reset to 0 first, so only those two are blocked by the
        // next check; e.g. state 5 becomes 0 and the move goes ahead.
        if (state != 10 && state != 2) {
            state = 0;
        }

        if (state != 0 && state != 1) {
            this.offsetX = 0;
            this.offsetY = 0;
            return true;
        }

        state = 1;
        int x = this.x;
        int y = this.y;

        // An Avatar is tested from its target square rather than its current x and y.
        if (this instanceof Avatar) {
            x = targetX;
            y = targetY;
        }

        if (MapData.isWalkable(x + offsetX, y + offsetY)) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return false;
        } else {
            this.offsetX = 0;
            this.offsetY = 0;
            return true;
        }
    }
}
