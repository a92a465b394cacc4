/*
 * Tracks a selected index in a grid of lines holding itemsPerLine cells each, and keeps static
 * scroll positions that bring the selection into view. setRegion must run first to set the
 * geometry, zero the scroll and set active. After that, update applies direction keys and pointer
 * drags, reports the selection to the active screen, and calls clampScroll to recentre. The scroll
 * fields are static, so all instances share one scroll position.
 */
package game2;

import game2.main.GameCanvas;
import javax.microedition.lcdui.Canvas;

public final class PagedScroller {
    public boolean active = false;
    public int viewX;
    public int viewY;

    private int regionX;
    private int regionY;
    private int regionWidth;
    private int regionHeight;

    private int viewWidth; // width of the visible area
    private int viewHeight; // height of the visible area

    private int itemsPerLine; // number of items per column
    private boolean moved;
    public int cursorX;

    public int gridWidth;
    public static int scrollX;
    public static int scrollTargetX;
    public int maxScrollX; // maximum allowed horizontal scroll
    public int maxScrollY; // maximum allowed vertical scroll
    public static int scrollTargetY;
    public static int scrollY;
    private int dragDeltaX = 0;
    private int dragDeltaY = 0;

    private int itemCount;  // total number of items
    private int selectedIndex;  // index of the selected item
    private int lineCount;  // total number of lines in the grid
    private int cellHeight; // height of a cell in the grid
    private int cellWidth;  // width of a cell in the grid

    static {
        Static.regClass(69);
        cinitclone();
    }

    public final void setRegion(int x, int y, int cellHeight, int cellWidth, int regionHeight, int regionWidth, int viewH, int viewW, int itemCount) {
        regionX = x;
        regionY = y;
        // Lines are counted across the width using cellWidth and items along the height using
        // cellHeight, e.g. a 200x120 region with 40-wide, 30-high cells gives 5 lines of 4 items.
        lineCount = regionWidth / cellWidth;
        itemsPerLine = regionHeight / cellHeight;
        this.itemCount = itemCount;
        this.cellHeight = cellHeight;
        this.cellWidth = cellWidth;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        viewWidth = viewW;
        viewHeight = viewH;
        selectedIndex = 0;
        scrollTargetX = 0;
        scrollX = 0;
        // Maximum scroll is the region size minus the visible size, floored at 0 when everything
        // fits.
        maxScrollX = regionWidth - viewWidth;
        if (maxScrollX < 0) {
            maxScrollX = 0;
        }
        scrollY = 0;
        scrollTargetY = 0;
        maxScrollY = regionHeight - viewHeight;
        if (maxScrollY < 0) {
            maxScrollY = 0;
        }
        active = true;
    }

    /**
     * Sets the selection and recentres the scroll without notifying the active screen.
     */
    public final void setIndex(int index) {
        selectedIndex = index;
        clampScroll();
    }

    public final void update() {
        // No input is taken while an overlay or dialog is showing.
        if (GameCanvas.overlay.isShowing || GameCanvas.dialog != null) {
            return;
        }
        moved = false;
        // Keys 8 and 2 move a whole line, and 6 and 4 move one item. Going past the end wraps to 0
        // and going before the start wraps to the last item, e.g. 20 items with 4 per line: 18 + 4
        // = 22, which becomes 0.
        if (GameCanvas.keyPressed[8]) {
            selectedIndex += itemsPerLine;
            if (selectedIndex >= itemCount) {
                selectedIndex = 0;
            }
        } else if (GameCanvas.keyPressed[2]) {
            selectedIndex -= itemsPerLine;
            if (selectedIndex < 0) {
                selectedIndex = itemCount - 1;
            }
        } else if (GameCanvas.keyPressed[6]) {
            selectedIndex++;
            if (selectedIndex >= itemCount) {
                selectedIndex = 0;
            }
        } else if (GameCanvas.keyPressed[4]) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = itemCount - 1;
            }
        }
        // The four key flags are cleared here so each press is applied once, after the new index
        // has been passed to the active screen.
        if (GameCanvas.keyPressed[4] || GameCanvas.keyPressed[6] || GameCanvas.keyPressed[8] || GameCanvas.keyPressed[2]) {
            moved = true;
            GameCanvas.activeScreen.setSelectedIndex(selectedIndex);
            GameCanvas.keyPressed[4] = false;
            GameCanvas.keyPressed[6] = false;
            GameCanvas.keyPressed[8] = false;
            GameCanvas.keyPressed[2] = false;
        }
        if (((Canvas) GameCanvas.instance).hasPointerEvents() && GameCanvas.isPointerInside(regionX, regionY, regionHeight, viewWidth)) {
            if (GameCanvas.pointerActive) {
                // The horizontal drag delta comes from the pointer's y movement and the vertical
                // one from its x movement, matching how the pointer region test is given height
                // and width.
                dragDeltaX = GameCanvas.pointerY - GameCanvas.pressY;
                // The drag is scaled by twice the ratio of region width to visible width, e.g.
                // 400/200 gives a factor of 4; integer division gives 0 when the region is
                // narrower than the view, and the raw delta is then kept.
                int dragMultiplier = (regionWidth / viewWidth) << 1;
                if (dragMultiplier != 0) {
                    dragDeltaX *= dragMultiplier;
                }
                dragDeltaY = GameCanvas.pointerX - GameCanvas.pressX;
            }
            if (GameCanvas.pointerMoved) {
                scrollTargetX = scrollX + dragDeltaX;
                // A drag may overshoot either end by up to 30 pixels.
                if (scrollTargetX < -30) {
                    scrollTargetX = -30;
                }
                if (scrollTargetX > maxScrollX + 30) {
                    scrollTargetX = maxScrollX + 30;
                }
                scrollY = scrollTargetY + dragDeltaY;
                if (scrollY < -30) {
                    scrollY = -30;
                }
                if (scrollY > maxScrollY + 30) {
                    scrollY = maxScrollY + 30;
                }
                // The line under the press is its scrolled offset from the region start divided by
                // cellWidth; the item within the line comes from the other axis in the same way.
                int line = (scrollTargetX + GameCanvas.pressY - regionY) / cellWidth;
                // A drag under 10 pixels counts as a tap and sets moved, so the selection is
                // recentred below.
                if (Log.abs(dragDeltaX) < 10) {
                    moved = true;
                }
                selectedIndex = line * itemsPerLine;
                if (itemsPerLine > 1) {
                    selectedIndex += (scrollY + GameCanvas.pressX - regionX) / cellHeight;
                }
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                // The index is capped at the last item, so an empty cell selects no missing item.
                if (selectedIndex >= itemCount) {
                    selectedIndex = itemCount - 1;
                }
                GameCanvas.activeScreen.setSelectedIndex(selectedIndex);
            }
        }
        if (moved) {
            clampScroll();
        }
    }

    /**
     * itemsPerLine must be nonzero, so the region must be at least one cell tall, or these
     * divisions throw.
     */
    private void clampScroll() {
        // Centres the selection's line: line times cellWidth minus half the visible width, clamped
        // to 0..maxScrollX, e.g. index 9 with 4 per line, cellWidth 40 and width 100 gives 2*40-50
        // = 30.
        scrollTargetX = ((selectedIndex / itemsPerLine) * cellWidth) - (viewWidth / 2);
        if (scrollTargetX < 0) {
            scrollTargetX = 0;
        }
        if (scrollTargetX > maxScrollX) {
            scrollTargetX = maxScrollX;
        }
        // scrollX jumps straight to the target only on the first line or past the last; otherwise
        // it is left unchanged here.
        if (selectedIndex / itemsPerLine > lineCount - 1 || selectedIndex / itemsPerLine == 0) {
            scrollX = scrollTargetX;
        }
        scrollY = ((selectedIndex % itemsPerLine) * cellHeight) - (viewHeight / 2);
        if (scrollY < 0) {
            scrollY = 0;
        }
        if (scrollY > maxScrollY) {
            scrollY = maxScrollY;
        }
        // scrollTargetY is synced to scrollY when the selection sits at the start of a line.
        if (selectedIndex % itemsPerLine > itemsPerLine - 1 || selectedIndex % itemsPerLine == 0) {
            scrollTargetY = scrollY;
        }
    }

    public static void cinitclone() {
    }
}
