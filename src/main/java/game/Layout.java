/*
 * Keeps a selected index in a grid of cells, plus scroll offsets that try to keep that cell
 * centred in a visible area. configure must run first: it sets the grid sizes, resets the index
 * and offsets, and activates the layout. handleInput then moves the index by key presses, wrapping
 * at both ends, or maps a pointer drag to a cell, and reports each change to
 * GameCanvas.selectionListener. The offsets are static, so all Layout instances share one scroll
 * position.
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
	private int contentWidth, contentHeight, areaWidth, areaHeight;
	public int viewWidth, viewHeight;
	public int maxScrollY, maxScrollX;
	public int startIndex, selectedIndex;
	private int itemCount;
	private int index;
	public static int scrollY, targetScrollY;
	public static int scrollX, targetScrollX;
	private boolean moved;
	private int dragDeltaY = 0, dragDeltaX = 0;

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
		contentWidth = x;
		contentHeight = y;
		areaWidth = w;
		areaHeight = h;
		index = 0;
		targetScrollY = 0;
		scrollY = 0;
		maxScrollY = y - areaHeight;
		if (maxScrollY < 0) maxScrollY = 0;
		targetScrollX = 0;
		scrollX = 0;
		maxScrollX = x - areaWidth;
		if (maxScrollX < 0) maxScrollX = 0;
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

		if (GameCanvas.canvas.hasPointerEvents() && GameCanvas.isInside(originX, originY, contentWidth, areaHeight)) {
			if (GameCanvas.pointerPressed) {
				dragDeltaY = GameCanvas.pressY - GameCanvas.pointerY;
				// The vertical drag is multiplied by twice the integer ratio contentHeight /
				// areaHeight, so 300 / 100 gives 6; a ratio below 1 leaves the drag unscaled.
				int scale = contentHeight / areaHeight << 1;
				if (scale != 0) dragDeltaY *= scale;
				dragDeltaX = GameCanvas.pressX - GameCanvas.pointerX;
			}

			if (GameCanvas.pointerDragging) {
				targetScrollY = scrollY + dragDeltaY;
				// A drag may overshoot each scroll range by up to 30 pixels at either end.
				if (targetScrollY < -30) targetScrollY = -30;
				if (targetScrollY > 30 + maxScrollY) targetScrollY = 30 + maxScrollY;

				targetScrollX = Layout.scrollX + dragDeltaX;
				if (targetScrollX < -30) targetScrollX = -30;
				if (targetScrollX > 30 + maxScrollX) targetScrollX = 30 + maxScrollX;

				int row = (targetScrollY + GameCanvas.pointerY - originY) / cellHeight;
				// Both branches pick the same row; only a drag under 10 pixels marks the move, so
				// the offsets are recentred afterwards.
				if (Random2.abs(dragDeltaY) < 10) {
					moved = true;
					index = row * columns;
				} else {
					index = row * columns;
				}
				if (columns > 1) {
					index += (targetScrollX + GameCanvas.pointerX - originX) / cellWidth;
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
		// row 2 and 40 - 30 = 10, then it is clamped to 0..maxScrollY. scrollY jumps there
		// directly only for the first row or a row past rows - 1.
		targetScrollY = (index / columns) * cellHeight - areaHeight / 2;
		if (targetScrollY < 0) targetScrollY = 0;
		if (targetScrollY > maxScrollY) targetScrollY = maxScrollY;
		if (index / columns > rows - 1 || index / columns == 0)
			scrollY = targetScrollY;

		targetScrollX = (index % columns) * cellWidth - areaWidth / 2;
		if (targetScrollX < 0) targetScrollX = 0;
		if (targetScrollX > maxScrollX) targetScrollX = maxScrollX;
		if (index % columns > columns - 1 || index % columns == 0)
			scrollX = targetScrollX;
	}

	public static void cinitclone() {
	}

}
