/*
 * Keeps a selected index in a grid of cells, plus scroll offsets that try to keep that cell
 * centred in a visible area. configure must run first: it sets the grid sizes, resets the index
 * and offsets, and activates the layout. handleInput then moves the index by key presses, wrapping
 * at both ends, or maps a pointer drag to a cell, and reports each change to
 * GameCanvas.selectionListener. The offsets are static, so all Layout instances share one scroll
 * position; the X pair follows vertical movement and the Y pair horizontal.
 */
package game;

import game.main.GameCanvas;

// Grid list/menu with scrolling: 4-direction key navigation,
// drag-scroll and a columns×rows layout.
public final class Layout {

	public boolean active = false;
	/** Whether the list it lays out is shown; any screen shown hides it until it lays out its own. */
	public boolean visible;
	/** A pointer drag over the list; a list screen that closes clears it. */
	public boolean dragging;
	private int originX, originY, rows, columns, cellWidth, cellHeight;
	private int areaX, areaY, areaWidth, areaHeight;
	public int viewWidth, viewHeight;
	public int maxScrollX, maxScrollY;
	public int startIndex, selectedIndex;
	private int itemCount;
	private int index;
	public static int offsetX, targetOffsetX;
	public static int offsetY, targetOffsetY;
	private boolean moved;
	private int dragDeltaX = 0, dragDeltaY = 0;

	static {
		Static.regClass(69);
		cinitclone();
	}

	public final void configure(int sx, int sy, int cellW, int cellH, int x, int y, int w, int h, int count) {
		originX = sx;
		originY = sy;
		// Rows come from the y argument and columns from the x argument, each divided by its cell
		// size; the scroll limits below use the same pairing and are floored at 0.
		rows = y / cellH;
		columns = x / cellW;
		itemCount = count;
		cellWidth = cellW;
		cellHeight = cellH;
		areaX = x;
		areaY = y;
		areaWidth = w;
		areaHeight = h;
		index = 0;
		targetOffsetX = 0;
		offsetX = 0;
		maxScrollX = y - areaHeight;
		if (maxScrollX < 0) maxScrollX = 0;
		targetOffsetY = 0;
		offsetY = 0;
		maxScrollY = x - areaWidth;
		if (maxScrollY < 0) maxScrollY = 0;
		active = true;
	}

	public final void setIndex(int idx) {
		index = idx;
		clampOffsets();
	}

	public final void handleInput() {

		if (GameCanvas.keyboard.visible || GameCanvas.dialog != null)
			return;

		moved = false;

		// Keys 8 and 2 step a whole row forward or back, and keys 6 and 4 step a single cell;
		// passing either end wraps to 0 or itemCount - 1.
		if (GameCanvas.keys[8]) {
			index += columns;
			if (index >= itemCount)
				index = 0;
		} else if (GameCanvas.keys[2]) {
			index -= columns;
			if (index < 0)
				index = itemCount - 1;
		} else if (GameCanvas.keys[6]) {
			index++;
			if (index >= itemCount)
				index = 0;
		} else if (GameCanvas.keys[4]) {
			index--;
			if (index < 0)
				index = itemCount - 1;
		}
		if (GameCanvas.keys[4] || GameCanvas.keys[6] || GameCanvas.keys[8] || GameCanvas.keys[2]) {
			moved = true;
			GameCanvas.selectionListener.selectItem(index);
			// Key flags are cleared after use, so one press moves the selection only once.
			GameCanvas.keys[4] = false;
			GameCanvas.keys[6] = false;
			GameCanvas.keys[8] = false;
			GameCanvas.keys[2] = false;
		}

		if (GameCanvas.canvas.hasPointerEvents() && GameCanvas.isInside(originX, originY, areaX, areaHeight)) {
			if (GameCanvas.pointerPressed) {
				dragDeltaX = GameCanvas.pressY - GameCanvas.pointerY;
				// The vertical drag is multiplied by twice the integer ratio areaY / areaHeight,
				// so 300 / 100 gives 6; a ratio below 1 leaves the drag unscaled.
				int xdr = areaY / areaHeight << 1;
				if (xdr != 0) dragDeltaX *= xdr;
				dragDeltaY = GameCanvas.pressX - GameCanvas.pointerX;
			}

			if (GameCanvas.pointerDragging) {
				targetOffsetX = offsetX + dragDeltaX;
				// A drag may overshoot each scroll range by up to 30 pixels at either end.
				if (targetOffsetX < -30) targetOffsetX = -30;
				if (targetOffsetX > 30 + maxScrollX) targetOffsetX = 30 + maxScrollX;

				targetOffsetY = Layout.offsetY + dragDeltaY;
				if (targetOffsetY < -30) targetOffsetY = -30;
				if (targetOffsetY > 30 + maxScrollY) targetOffsetY = 30 + maxScrollY;

				int row = (targetOffsetX + GameCanvas.pointerY - originY) / cellHeight;
				// Both branches pick the same row; only a drag under 10 pixels marks the move, so
				// the offsets are recentred afterwards.
				if (Random2.abs(dragDeltaX) < 10) {
					moved = true;
					index = row * columns;
				} else {
					index = row * columns;
				}
				if (columns > 1) {
					index += (targetOffsetY + GameCanvas.pointerX - originX) / cellWidth;
				}

				if (index < 0) index = 0;
				if (index >= itemCount) index = itemCount - 1;
				GameCanvas.selectionListener.selectItem(index);
			}
		}

		if (moved)
			clampOffsets();
	}

	private void clampOffsets() {

		// Centres the selected row: index 7 with 3 columns, cellHeight 20 and areaHeight 60 gives
		// row 2 and 40 - 30 = 10, then it is clamped to 0..maxScrollX. offsetX jumps there
		// directly only for the first row or a row past rows - 1.
		targetOffsetX = (index / columns) * cellHeight - areaHeight / 2;
		if (targetOffsetX < 0) targetOffsetX = 0;
		if (targetOffsetX > maxScrollX) targetOffsetX = maxScrollX;
		if (index / columns > rows - 1 || index / columns == 0)
			offsetX = targetOffsetX;

		targetOffsetY = (index % columns) * cellWidth - areaWidth / 2;
		if (targetOffsetY < 0) targetOffsetY = 0;
		if (targetOffsetY > maxScrollY) targetOffsetY = maxScrollY;
		if (index % columns > columns - 1 || index % columns == 0)
			offsetY = targetOffsetY;
	}

	public static void cinitclone() {
	}

}
