/*
 * Keeps a grid selection and scroll offsets for cells laid out column by column, each column rows
 * cells high. setup must run first: it derives rows and cols, resets the static scroll fields and
 * sets each maximum scroll to content minus view, floored at zero. handleInput moves the index by
 * key or pointer and reports it to Game.screen; after a key press or a short tap, clampScroll
 * recenters the view. The scroll fields are static, so every Player shares one scroll position.
 */
package app.creation;

import app.creation.main.Game;
import javax.microedition.lcdui.Canvas;

public final class Player {
    public boolean active;
    private int count;
    private boolean moved;

    public int maxScrollX;
    public int maxScrollY = 0;

    public static int savedScrollX;
    public static int scrollX;

    public static int savedScrollY = 0;
    public static int scrollY = 0;

    private int rows;
    private int cols;

    private int cellHeight;
    private int cellWidth;
    public int anchorX;
    public int anchorY;
    private int totalWidth;
    private int totalHeight;
    private int viewWidth;
    private int viewHeight;
    private int originY;
    public int focusIndex;
    public int focusX;
    private int dragDx;
    private int dragDy;
    private int index;
    private int originX;

    public Player() {
        this.active = false;
        this.dragDx = 0;
        this.dragDy = 0;
    }

    public final void setup(final int originX, final int originY, final int cellHeight, final int cellWidth, final int totalHeight, final int totalWidth, final int viewHeight, final int viewWidth, final int count) {
        this.originX = originX;
        this.originY = originY;
        // Integer division drops partial cells; for example, totalWidth 250 with cellWidth 60
        // gives 4 columns. A cell size of zero throws here.
        this.cols = totalWidth / cellWidth;
        this.rows = totalHeight / cellHeight;
        this.count = count;
        this.cellHeight = cellHeight;
        this.cellWidth = cellWidth;
        this.totalWidth = totalWidth;
        this.totalHeight = totalHeight;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.index = 0;
        Player.scrollX = 0;
        Player.savedScrollX = 0;
        // With totalWidth 400 and viewWidth 240 the view can scroll 160 pixels; content narrower
        // than the view gives 0.
        this.maxScrollX = totalWidth - this.viewWidth;

        if (this.maxScrollX < 0) {
            this.maxScrollX = 0;
        }

        Player.scrollY = 0;
        Player.savedScrollY = 0;
        this.maxScrollY = totalHeight - this.viewHeight;
        if (this.maxScrollY < 0) {
            this.maxScrollY = 0;
        }

        this.active = true;
    }

    public final void setIndex(final int index) {
        this.index = index;
        this.clampScroll();
    }

    public final void handleInput() {
        // Input is ignored while the menu or a dialog is up, so the index and scroll stay as they
        // were.
        if (Game.menu.open || Game.dialog != null) {
            return;
        }

        this.moved = false;
        if (Game.keys[8]) {
            // Down and up jump a whole column because indices run down each column first, and past
            // either end they wrap to 0 or count-1. For example, with rows 3 and count 10, index 8
            // plus 3 is 11, which wraps to 0.
            this.index += this.rows;
            if (this.index >= this.count) {
                this.index = 0;
            }
        } else if (Game.keys[2]) {
            this.index -= this.rows;
            if (this.index < 0) {
                this.index = this.count - 1;
            }
        } else if (Game.keys[6]) {
            this.index++;
            if (this.index >= this.count) {
                this.index = 0;
            }
        } else if (Game.keys[4]) {
            this.index--;
            if (this.index < 0) {
                this.index = this.count - 1;
            }
        }

        // The keys are cleared once used, so a single press moves the focus only once.
        if (Game.keys[4] || Game.keys[6] || Game.keys[8] || Game.keys[2]) {
            this.moved = true;
            Game.screen.focusChanged(this.index);
            Game.keys[4]  = false;
            Game.keys[6]  = false;
            Game.keys[8]  = false;
            Game.keys[2]  = false;
        }

        if (((Canvas)Game.canvas).hasPointerEvents() && Game.isPointerIn(this.originX, this.originY, this.totalHeight, this.viewWidth)) {
            if (Game.pointerDragged || Game.pointerReleased) {
                this.dragDx = Game.pressY - Game.pointerY;
                // The drag distance is multiplied by twice the content-to-view width ratio; for
                // example, 480 over 240 gives a factor of 4, so a 20-pixel drag scrolls 80.
                final int scrollDev = (this.totalWidth / this.viewWidth << 1);
                if (scrollDev != 0) {
                    this.dragDx *= scrollDev;
                }
                this.dragDy = Game.pressX - Game.pointerX;
            }

            if (Game.pointerReleased) {
                // Scroll is committed only on release, as the saved offset plus the drag, and it
                // may overshoot either edge by up to 30 pixels.
                Player.scrollX = Player.savedScrollX + this.dragDx;
                if (Player.scrollX < -30) {
                    Player.scrollX = -30; // Overscroll margin
                }
                if (Player.scrollX > this.maxScrollX + 30) {
                    Player.scrollX = this.maxScrollX + 30;
                }
                Player.scrollY = Player.savedScrollY + this.dragDy;
                if (Player.scrollY < -30) {
                    Player.scrollY = -30;
                }
                if (Player.scrollY > this.maxScrollY + 30) {
                    Player.scrollY = this.maxScrollY + 30;
                }

                // Compute grid position
                final int col = (Player.scrollX + Game.pointerY - this.originY) / this.cellWidth;
                // A drag under 10 pixels counts as a tap, so the view is recentered on the tapped
                // cell afterwards.
                if (Log.abs(this.dragDx) < 10) {
                    this.moved = true;
                }

                this.index = col * this.rows;

                if (this.rows > 1) {
                    this.index += (Player.scrollY + Game.pointerX - this.originX) / this.cellHeight;
                }
                if (this.index < 0) {
                    this.index = 0;
                }
                if (this.index >= this.count) {
                    this.index = this.count - 1;
                }

                Game.screen.focusChanged(this.index);
            }
        }

        if (this.moved) {
            this.clampScroll();
        }
    }

    private void clampScroll() { // X axis
        // Centers the selected column. For example, index 7 with rows 2 is column 3; with
        // cellWidth 60 that is 180, and minus half of a 240 view gives 60, which is then held
        // within 0 to maxScrollX.
        Player.scrollX = this.index / this.rows * this.cellWidth - this.viewWidth / 2;
        if (Player.scrollX < 0) {
            Player.scrollX = 0;
        }
        if (Player.scrollX > this.maxScrollX) {
            Player.scrollX = this.maxScrollX;
        }

        // The saved offset that later drags start from is updated only for the first column or for
        // indices past the last column.
        if (this.index / this.rows > this.cols - 1 || this.index / this.rows == 0) {
            Player.savedScrollX = Player.scrollX;
        }

        // Y axis
        Player.scrollY = this.index % this.rows * this.cellHeight - this.viewHeight / 2;
        if (Player.scrollY < 0) {
            Player.scrollY = 0;
        }
        if (Player.scrollY > this.maxScrollY) {
            Player.scrollY = this.maxScrollY;
        }
        if (this.index % this.rows > this.rows - 1 || this.index % this.rows == 0) {
            Player.savedScrollY = Player.scrollY;
        }
    }

    static {
        Static.regClass(69);
        cinitclone();
    }

    public static void cinitclone() {
    }
}
