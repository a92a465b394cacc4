/*
 * Runs a two-player five-in-a-row match on a 20x20 board. Each cell holds the id of the player who
 * owns it, or -1 once startMatch clears the board. Keys or taps move a cursor, and placeMove
 * checks for a win and reports the move through GameNetwork; opponents' moves arrive through
 * applyRemoteMove. Cursor moves and drags set a target offset that hide eases the view toward, and
 * render clips the board to a fixed viewport showing a win line, stones and a blinking cursor.
 */
package app.game2;

import app.game2.main.GameCanvas;
import app.game2.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;

public final class GomokuScreen extends GameScreen {

	/** Height and width of a single cell. */
	public static int cellSize;

	// grid
	/** Scrolling view. */
	private int targetScrollX, targetScrollY;
	/**
	 * Per-step velocities: four times the remaining distance to the target.
	 */
	private int velocityX, velocityY;
	/**
	 * Accumulators in 1/16-pixel units; only the low four bits, the sub-pixel remainder, carry
	 * over between steps.
	 */
	private int momentumX, momentumY;
	private int scrollX, scrollY;
	/**
	 * Board size minus view size, e.g. 20 * 16 - 220 = 100 on a 240-wide screen.
	 */
	private int maxScrollX, maxScrollY;
	/** Game board entries (map[x][y]). */
	private int[][] cells = new int[20][20];
	private int cooldown;
	/** Current cursor cell. */
	private int cursorX = 10, cursorY = 10;
	/** Start cell and direction of the winning line. -1 means none. */
	private int winStartX = -1, winStartY = -1, winDirX = -1, winDirY = -1;
	/** Horizontal margin that centers the board. */
	private int marginX;
	/** Images for board cells. [0] is my player. */
	private Image[] cellImages;
	// view
	/** Width and height of the visible board area. */
	private int viewWidth, viewHeight;
	/** Position of the board view and the current drag offset. */
	private int boardX, boardY, dragX = 0, dragY = 0;

	public static GomokuScreen instance;

	/**
	 * Picks cell size and images from screen width, then sizes the viewport to at most 240x240
	 * inside fixed margins and centers it horizontally.
	 */
	private void loadLayout() {
		if (cellImages == null) {
			cellImages = new Image[2];
		}
		// load board images
		ResourceLoader.open("/ongame.av");
		// Screens under 200 pixels wide use 12-pixel cells and the small images, making the board
		// 240 pixels instead of 320.
		if (GameCanvas.screenWidth < 200) {
			cellSize = 12;
			cellImages[0] = ResourceLoader.loadImage("crs0");
			cellImages[1] = ResourceLoader.loadImage("crs1");
		} else {
			cellSize = 16;
			cellImages[0] = ResourceLoader.loadImage("cr0");
			cellImages[1] = ResourceLoader.loadImage("cr1");
		}
		ResourceLoader.close();
		// board size
		viewWidth = GameCanvas.screenWidth - 20;
		// 60 pixels are reserved vertically: 25 above the board, matching boardY, and 35 below.
		viewHeight = GameCanvas.screenHeight - 35 - 25;
		// at most 240 pixels
		if (viewWidth > 16 * 15) {
			viewWidth = 16 * 15;
		}
		if (viewHeight > 16 * 15) {
			viewHeight = 16 * 15;
		}
		maxScrollX = 20 * cellSize - viewWidth;
		maxScrollY = 20 * cellSize - viewHeight;
		// center the board
		marginX = (GameCanvas.screenWidth - 20 - 240) / 2;
		// marginX centers a 240-pixel view: a 360-wide screen gives (360 - 260) / 2 = 50 and
		// boardX = 60.
		if (marginX < 0) {
			marginX = 0;
		}
		// position of view
		boardX = 10 + marginX;
		boardY = 25;
	}

	public GomokuScreen() {
		loadLayout();
	}

	public final void reset() {
		super.reset();
		loadLayout();
	}

	/**
	 * Starts a round: it clears the board and any win line, gives the turn to firstPlayerID,
	 * starts its deadline, recenters the cursor and announces who moves first.
	 */
	public final void startMatch(int firstPlayerID, int secondsPerTurn) {
		playing = true;
		centerCommand = playCommand;
		leftCommand = gameMenuCommand;
		winDirY = winDirX = -1;
		winStartY = winStartX = -1;
		currentTurn = firstPlayerID;
		turnSeconds = secondsPerTurn;
		// move cursor to center
		cursorX = cursorY = 10;
		// Centers the view target on cell (10,10): 16-pixel cells on a 240x320 screen give 160 -
		// 120 = 40 and 160 - 160 = 0, and hide clamps the actual scroll.
		targetScrollX = cursorX * cellSize - (GameCanvas.screenWidth >> 1);
		targetScrollY = cursorY * cellSize - (GameCanvas.screenHeight >> 1);
		// clear cells
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 20; y++) {
				cells[x][y] = -1;
			}
		}
		turnDeadline = System.currentTimeMillis() + secondsPerTurn * 1000;
		if (firstPlayerID == GameMidlet.myPlayer.id) {
			// this player moves first
			showNotice("Bạn đánh trước.", 65, -1);
		} else {
			showNotice("Đối thủ đánh trước.", 65, -1);
		}
	}

	/**
	 * Pointer input counts only inside the viewport. Dragging records the drag distance; on
	 * release the view target moves by that distance and the tapped cell becomes the cursor. Only
	 * one direction key is handled per tick.
	 */
	public final void tick() {
		boolean cursorChanged = false;
		if (((Canvas) GameCanvas.instance).hasPointerEvents() && GameCanvas.isPointerIn(boardX, boardY, viewWidth, viewHeight)) {
			if (GameCanvas.pointerDragging || GameCanvas.pointerReleased) {
				dragY = GameCanvas.pressY - GameCanvas.pointerY;
				int dragScale;
				// Vertical drags are scaled by twice the board-to-view height ratio, with integer
				// division: 320 / 260 = 1 gives 2, and a view taller than the board gives 0, so no
				// scaling.
				if ((dragScale = 20 * cellSize / viewHeight << 1) != 0) {
					dragY *= dragScale;
				}
				dragX = GameCanvas.pressX - GameCanvas.pointerX;
			}
			if (GameCanvas.pointerReleased) {
				targetScrollY = scrollY + dragY;
				if (targetScrollY < 0) {
					targetScrollY = 0;
				}
				if (targetScrollY > maxScrollY) {
					targetScrollY = maxScrollY;
				}
				targetScrollX = scrollX + dragX;
				if (targetScrollX < 0) {
					targetScrollX = 0;
				}
				if (targetScrollX > maxScrollX) {
					targetScrollX = maxScrollX;
				}
				// The tapped cell is the pointer position relative to the board plus the new
				// target scroll, divided by the cell size: (0 + 50 - 10) / 16 = 2.
				int cy = (targetScrollY + GameCanvas.pointerY - boardY) / cellSize;
				int cx = (targetScrollX + GameCanvas.pointerX - boardX) / cellSize;
				// Tapping the cell already under the cursor triggers the play command, so placing
				// a stone takes two taps.
				if (cursorX == cx && cursorY == cy) {
					playCommand.action.perform();
				}
				cursorY = cy;
				cursorX = cx;
			}
		}
		// Up and down wrap between rows 0 and 19, while left and right stop at the edge columns;
		// up and down clear only their own key.
		if (GameCanvas.keyPressed[2]) {
			// up
			GameCanvas.keyPressed[2] = false;
			cursorY--;
			if (cursorY < 0) {
				cursorY = 19;
			}
			cursorChanged = true;
		} else if (GameCanvas.keyPressed[8]) {
			// down
			GameCanvas.keyPressed[8] = false;
			cursorY++;
			if (cursorY > 19) {
				cursorY = 0;
			}
			cursorChanged = true;
		} else if (GameCanvas.keyPressed[4]) {
			// left
			GameCanvas.clearKeys();
			cursorX--;
			if (cursorX < 0) {
				cursorX = 0;
			}
			cursorChanged = true;
		} else if (GameCanvas.keyPressed[6]) {
			// right
			GameCanvas.clearKeys();
			cursorX++;
			if (cursorX > 19) {
				cursorX = 19;
			}
			cursorChanged = true;
		}
		if (cursorChanged) {
			targetScrollX = cursorX * cellSize - (GameCanvas.screenWidth >> 1);
			targetScrollY = cursorY * cellSize - (GameCanvas.screenHeight >> 1);
		}
		super.tick();
	}

	/** Counts the player's stones in each line through the cell. Returns true if the player wins. */
	private boolean checkWinAt(int x, int y) {
		int level = cells[x][y];
		// check horizontal
		int startX = 0, endX = 0, id1, id2;
		// id1 and id2 walk outward until they leave the board or reach a different cell, ending
		// one past each end of the run, so the run length is id2 - id1 - 1.
		id1 = id2 = x;
		while (id1 >= 0 && cells[id1][y] == level) {
			id1--;
		}
		if (id1 >= 0) {
			// An end counts as blocked only if it holds an opponent's stone; an empty cell or the
			// board edge leaves it open.
			startX = cells[id1][y] != level && cells[id1][y] != -1 ? 1 : 0;
		}
		while (id2 <= 19 && cells[id2][y] == level) {
			id2++;
		}
		if (id2 <= 19) {
			endX = cells[id2][y] != level && cells[id2][y] != -1 ? 1 : 0;
		}
		// Exactly five stones win unless both ends are blocked, and six or more only show a
		// notice; either way checking goes on to the next direction. Stones at columns 3 to 7
		// leave id1 = 2 and id2 = 8.
		if (id2 - id1 > 6) {
			showNotice("6 quân không thắng", 65, -1);
		} else if (id2 - id1 == 6) {
			if (startX != 0 && endX != 0) {
				showNotice("Chặn 2 đầu không thắng", 65, -1);
			} else {
				// The win line is stored as its first stone plus a unit direction.
				winStartX = id1 + 1;
				winStartY = y;
				winDirX = 1;
				winDirY = 0;
				return true;
			}
		}
		// check vertical
		int startY = 0, endY = 0;
		id1 = id2 = y;
		while (id1 >= 0 && cells[x][id1] == level) {
			id1--;
		}
		if (id1 >= 0) {
			startY = cells[x][id1] != level && cells[x][id1] != -1 ? 1 : 0;
		}
		while (id2 <= 19 && cells[x][id2] == level) {
			id2++;
		}
		if (id2 <= 19) {
			endY = cells[x][id2] != level && cells[x][id2] != -1 ? 1 : 0;
		}
		if (id2 - id1 > 6) {
			showNotice("6 quân không thắng", 65, -1);
		} else if (id2 - id1 == 6) {
			if (startY != 0 && endY != 0) {
				showNotice("Chặn 2 đầu không thắng", 65, -1);
			} else {
				winStartX = x;
				winStartY = id1 + 1;
				winDirX = 0;
				winDirY = 1;
				return true;
			}
		}
		// check diagonal (down-right)
		startX = 0;
		// The diagonal checks move x and y together: one loop steps up-left counting stones in
		// id2, the other steps down-right, and cx2 - cx1 - 1 is again the run length.
		endX = 0;
		int cx1 = x;
		int cx2 = x;
		id2 = 0;
		while (cx1 >= 0 && (id1 = y - id2) >= 0 && cells[cx1][id1] == level) {
			cx1--;
			id2++;
		}
		if (cx1 >= 0 && y - id2 >= 0) {
			startX = cells[cx1][y - id2] != level && cells[cx1][y - id2] != -1 ? 1 : 0;
		}
		for (id2 = 0; cx2 <= 19 && (id1 = y + id2) <= 19 && cells[cx2][id1] == level; id2++) {
			cx2++;
		}
		if (cx2 <= 19 && y + id2 <= 19) {
			endX = cells[cx2][y + id2] != level && cells[cx2][y + id2] != -1 ? 1 : 0;
		}
		if (cx2 - cx1 > 6) {
			showNotice("6 quân không thắng", 65, -1);
		} else if (cx2 - cx1 == 6) {
			if (startX != 0 && endX != 0) {
				showNotice("Chặn 2 đầu không thắng", 65, -1);
			} else {
				// Start at the last stone toward the lower right, with the direction pointing back
				// up-left.
				winStartX = cx2 - 1;
				winStartY = y + id2 - 1;
				winDirX = -1;
				winDirY = -1;
				return true;
			}
		}
		// check diagonal (up-right)
		startX = 0;
		endX = 0;
		cx1 = x;
		cx2 = x;
		id2 = 0;
		// This diagonal pairs each step left with a step down, so the run goes from lower-left to
		// upper-right.
		while (cx1 >= 0 && (id1 = y + id2) <= 19 && cells[cx1][id1] == level) {
			cx1--;
			id2++;
		}
		if (cx1 >= 0 && y + id2 <= 19) {
			startX = cells[cx1][y + id2] != level && cells[cx1][y + id2] != -1 ? 1 : 0;
		}
		for (id2 = 0; cx2 <= 19 && (id1 = y - id2) >= 0 && cells[cx2][id1] == level; id2++) {
			cx2++;
		}
		if (cx2 <= 19 && y - id2 >= 0) {
			endX = cells[cx2][y - id2] != level && cells[cx2][y - id2] != -1 ? 1 : 0;
		}
		if (cx2 - cx1 > 6) {
			showNotice("6 quân không thắng", 65, -1);
		} else if (cx2 - cx1 == 6) {
			if (startX != 0 && endX != 0) {
				showNotice("Chặn 2 đầu không thắng", 65, -1);
			} else {
				// Start at the upper-right end, with direction one left and one down.
				winStartX = cx2 - 1;
				winStartY = y - id2 + 1;
				winDirX = -1;
				winDirY = 1;
				return true;
			}
		}
		return false;
	}

	/**
	 * Places a stone at the cursor only on this player's turn and on an empty cell. Setting the
	 * turn to -1 blocks a second local move until applyRemoteMove or startMatch sets a turn. A
	 * winning move is sent with its line, any other move as plain coordinates.
	 */
	public final void placeMove() {
		GameCanvas.clearKeys();
		if (currentTurn != GameMidlet.myPlayer.id) {
			return;
		}
		if (cells[cursorX][cursorY] != -1) {
			return;
		}
		// place the stone
		cells[cursorX][cursorY] = currentTurn;
		currentTurn = -1;
		if (checkWinAt(cursorX, cursorY)) {
			GameNetwork.getInstance().sendWinningMove(roomId, tableId, winStartX, winStartY, winDirX, winDirY, cursorX, cursorY);
		} else {
			GameNetwork.getInstance().sendMove(roomId, tableId, (byte) cursorX, (byte) cursorY);
		}
	}

	/**
	 * Outside a match, only the waiting state is refreshed. In play, this restores the game
	 * commands, clears an expired turn deadline and takes one easing step toward the scroll
	 * target.
	 */
	public final void hide() {
		if (cooldown > 0) {
			cooldown--;
		}
		super.hide();
		if (!playing) {
			updateWaiting();
			return;
		}
		centerCommand = playCommand;
		rightCommand = null;
		leftCommand = gameMenuCommand;
		// clear the deadline once it has passed
		if (turnDeadline != 0L && (now = System.currentTimeMillis()) > turnDeadline) {
			turnDeadline = 0L;
		}
		// scrolling
		if (scrollX != targetScrollX || scrollY != targetScrollY) {
			// Each step adds four times the remaining distance to the accumulator and moves by its
			// whole pixels, about a quarter of the gap. Scrolling from 0 toward 40, 160 moves 10
			// pixels; then 120 moves 7 and leaves 8 over.
			velocityX = targetScrollX - scrollX << 2;
			velocityY = targetScrollY - scrollY << 2;
			momentumX += velocityX;
			scrollX += momentumX >> 4;
			momentumX &= 0xf;
			momentumY += velocityY;
			scrollY += momentumY >> 4;
			momentumY &= 0xf;
			// The actual offset is clamped even when the target lies out of range.
			if (scrollX > maxScrollX) {
				scrollX = maxScrollX;
			}
			if (scrollX < 0) {
				scrollX = 0;
			}
			if (scrollY > maxScrollY) {
				scrollY = maxScrollY;
			}
			if (scrollY < 0) {
				scrollY = 0;
			}
		}
	}

	public final void render(Graphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		if (!playing) {
			GameCanvas.background.paint(g);
			paintPlayers(g);
			paintTableInfo(g);
		} else {
			Scene.paintBackground(g);
			g.setClip(boardX, boardY, viewWidth + 1, viewHeight + 1);
			// After this translation, board drawing uses plain cell * cellSize coordinates.
			g.translate(-scrollX, -scrollY);
			g.translate(boardX, boardY);
			// bg
			g.setColor(0xebebeb);
			g.fillRect(0, 0, 20 * cellSize, 20 * cellSize);
			// line
			for (int i = 0; i < 20; i++) {
				g.setColor(0xc3c3c3);
				// Grid lines run through cell centers; lighter horizontal lines also go at each
				// cell edge and a quarter cell to either side.
				g.fillRect(i * cellSize + cellSize / 2, 0, 1, 20 * cellSize);
				g.fillRect(0, i * cellSize + cellSize / 2, 20 * cellSize, 1);
				g.setColor(0xd9d9ff);
				g.fillRect(0, i * cellSize, 20 * cellSize, 1);
				g.fillRect(0, i * cellSize - cellSize / 4, 20 * cellSize, 1);
				g.fillRect(0, i * cellSize + cellSize / 4, 20 * cellSize, 1);
			}
			// line to win
			if (winStartX != -1) {
				g.setColor(0xc22622);
				// The line ends four cells from its start, so it spans exactly five stones.
				g.drawLine(winStartX * cellSize + cellSize / 2, winStartY * cellSize + cellSize / 2, (winStartX + (winDirX << 2)) * cellSize + cellSize / 2, (winStartY + (winDirY << 2)) * cellSize + cellSize / 2);
			}
			// cells
			for (int x = 0; x < 20; x++) {
				for (int y = 0; y < 20; y++) {
					if (cells[x][y] != -1) {
						// Own stones use image 0 and all others image 1; anchor 3 is HCENTER plus
						// VCENTER, so each stone is centered one pixel past the cell center.
						g.drawImage(cellImages[cells[x][y] == GameMidlet.myPlayer.id ? 0 : 1], x * cellSize + cellSize / 2 + 1, y * cellSize + cellSize / 2 + 1, 3);
					}
				}
				g.setColor(0xbfdae4);
			}
			// keyboard cursor
			g.setColor(0x5f5e5e);
			// On this player's turn the cursor is hidden for frames 5 to 9 of every ten, so it
			// blinks; otherwise it stays visible.
			if (!(currentTurn == GameMidlet.myPlayer.id && GameCanvas.frameCount % 10 >= 5)) {
				int mw = cellSize;
				int mh = cellSize;
				int ow = cellSize - 2;
				int oh = cellSize - 2;
				g.drawRect(cursorX * mw, cursorY * mh, mw, mh);
				g.drawRect(cursorX * mw + 1, cursorY * mh + 1, ow, oh);
			}
			// view border
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			// Returns to screen coordinates with a full-screen clip, so the border and status are
			// not cut off.
			g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			g.setColor(0x2f8542);
			g.drawRect(boardX, boardY,  viewWidth, viewHeight);
			g.setColor(0x429e56);
			g.drawRect(boardX - 1, boardY - 1,  viewWidth + 2, viewHeight + 2);
			paintStatus(g);
		}
		paintNotice(g);
		super.render(g);
	}

	/**
	 * Places a stone for the given player and hands the turn on.
	 */
	public final void applyRemoteMove(int movedPlayerID, byte positionX, byte positionY, int nextPlayerID) {
		// The cursor jumps to the placed stone, and the next player's deadline restarts from
		// turnSeconds.
		cursorX = positionX;
		cursorY = positionY;
		turnDeadline = System.currentTimeMillis() + turnSeconds * 1000;
		cells[cursorX][cursorY] = movedPlayerID;
		currentTurn = nextPlayerID;
		// Records any win line for render and shows any six-stone or blocked-ends notices.
		checkWinAt(cursorX, cursorY);
		targetScrollX = cursorX * cellSize - (GameCanvas.screenWidth >> 1);
		targetScrollY = cursorY * cellSize - (GameCanvas.screenHeight >> 1);
	}

	public static void cinitclone() {}

	static {
		// class init
		Static.regClass(37);
		// static init
		cinitclone();
	}
}
