/*
 * Sprite with an optional overhead panel and a guarded check for a one-step move. update keeps the
 * panel 45 pixels above the sprite and drops it once the panel reports done, while paint draws it.
 * tryMove uses moveState as a gate: the value -1 and the states 10 and 2 block the step, and any
 * other state has the target cell tested with AStar.isWalkable.
 */
package app.creation;

import javax.microedition.lcdui.Graphics;

public class Facing extends Sprite2 {
    public int posX;
    public int posY;
    public Panel panel;
    public String label = "";
    public int typeId;
    public byte direction = 7;
    public int moveDx = 0;
    public int moveDy = 0;
    public int speed = 4;
    public byte moveState = 0;    // -1 = locked
    public static byte stateIdle;
    public static byte stateWalk;
    public byte defaultState = Facing.stateWalk;
    public byte flags;
    public byte state;
    public int count;

    public void paint(final Graphics g) {
        if (this.panel != null) {
            this.panel.paint(g);
        }
    }

    public void update() {
        // update panel
        if (this.panel != null) {
            this.panel.moveTo(this.x, this.y - 45);
            if (this.panel.isDone()) {
                this.panel = null;
            }
        }
    }

    // Returns false when the step to (x + dx, y + dy) is accepted
    public final boolean tryMove(final int dx, final int dy) {
        // A locked sprite never moves; the stored step is cleared so that callers applying moveDx
        // and moveDy stay in place.
        if (this.moveState == -1) {
            this.moveDx = 0;
            this.moveDy = 0;
            return true;
        }

        // Only 10 and 2 survive this line, and any other value, including a leftover 1, becomes 0.
        // For example, state 1 becomes 0 here and is set back to 1 below.
        if (this.moveState != 10 && this.moveState != 2) {
            this.moveState = 0;
        }

        if (this.moveState != 0 && this.moveState != 1) {
            this.moveDx = 0;
            this.moveDy = 0;

            return true;
        } else {
            this.moveState = 1;
            int checkX = this.x;
            int checkY = this.y;

            // Creatures test from posX and posY instead of the drawn sprite position.
            if (this instanceof Creature) {
                checkX = this.posX;
                checkY = this.posY;
            }

            // The return value is inverted: false means the step was stored, and true means it was
            // refused and zeroed.
            if (AStar.isWalkable(checkX + dx, checkY + dy)) {
                this.moveDx = dx;
                this.moveDy = dy;

                return false;
            } else {
                this.moveDx = 0;
                this.moveDy = 0;

                return true;
            }
        }
    }

    static {
        Static.regClass(68);
        cinitclone();
    }

    public static void cinitclone() {
        Facing.stateIdle = 0;
        Facing.stateWalk = 2;
    }
}
