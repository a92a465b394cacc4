/*
 * Runs a networked five-in-a-row game on a 20x20 board shown in a scrolling viewport.
 * board[col][row] holds the id of the player whose stone is there, or -1 when the cell is empty.
 * startGame clears the board, playCards (the play button's) records the local move and sends it, and
 * applyOpponentMove records incoming moves; both call checkWin, which stores the winning line for
 * paint to draw. Key or tap moves set a scroll target, and update eases scrollX/scrollY toward it in
 * fixed point, clamped to the board. layoutBoard picks the cell size and stone images from the
 * canvas width and runs again on resume. When no game is playing, updating and painting fall back
 * to the table between games.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GomokuScreen extends GameCore {
    public static GomokuScreen instance;
    private int scrollTargetX, scrollTargetY;
    /**
     * Velocity is the step taken per tick in sixteenths of a pixel; accel carries the sub-pixel
     * remainder between ticks.
     */
    private int velocityX, velocityY, accelX, accelY;
    private int scrollX, scrollY;
    /**
     * Largest scroll offset. Because the viewport is capped at 240 and the board is at least 20*12
     * = 240, this is never below zero on normal screens.
     */
    private int maxScrollX, maxScrollY;
    private int[][] board = new int[20][20];
    private int cooldown;
    private int cursorCol = 10;
    private int cursorRow = 10;
    /**
     * Start cell and direction of the winning line; a winStartCol of -1 means there is no line to
     * draw.
     */
    private int winStartCol = -1, winStartRow = -1, winDirX = -1, winDirY = -1;
    /**
     * Index 0 draws the local player's stones and index 1 the opponent's.
     */
    private Image[] stoneImages;
    public static int cellSize;
    private int viewWidth, viewHeight;
    /**
     * Top-left corner of the viewport on screen. boardOffset centres a 240-wide viewport on wider
     * canvases.
     */
    private int viewOriginX, viewOriginY, boardOffset;
    private int dragDeltaX = 0, dragDeltaY = 0;

    static {
        Static.regClass(37);
        cinitclone();
    }

    public static void cinitclone() {

    }

    public GomokuScreen() {
        layoutBoard();
    }

    /**
     * A width of 176 gives cellSize 12 and a 240-pixel board. A width of 240 gives cellSize 16,
     * viewWidth 220, maxScrollX 100 and boardOffset 0 (the raw -10 is clamped). A width of 360
     * caps viewWidth at 240, gives boardOffset 50 and viewOriginX 60.
     */
    private void layoutBoard() {
        if (stoneImages == null)
            stoneImages = new Image[2];
        ResourceLoader.openPack("/ongame.av");
        if (GameCanvas.width < 200) {
            cellSize = 12;
            stoneImages[0] = ResourceLoader.loadImage("crs0");
 
            stoneImages[1] = ResourceLoader.loadImage("crs1");
           
        } else {
            cellSize = 16;
            stoneImages[0] = ResourceLoader.loadImage("cr0");

            stoneImages[1] = ResourceLoader.loadImage("cr1");

        }
        ResourceLoader.closePack();

        viewWidth = GameCanvas.width - 10 * 2;
        // Leaves 35 pixels below and 25 above (viewOriginY) for the HUD and title areas.
        viewHeight = GameCanvas.height - 35 - 25;
        if (viewWidth > 240)
            viewWidth = 240;
        if (viewHeight > 240)
            viewHeight = 240;

        maxScrollX = cellSize * 20 - viewWidth;
        maxScrollY = cellSize * 20 - viewHeight;
        boardOffset = (GameCanvas.width - 2 * 10 - 240) / 2;
        if (boardOffset < 0)
            boardOffset = 0;
        viewOriginX = 10 + boardOffset;
        viewOriginY = 25;
    }

    public void onResume() {
        super.onResume();
        // Recomputes the cell size, images and viewport from the current canvas size.
        layoutBoard();
    }

    /**
     * Resets the win line, centres the cursor, empties the board, sets the turn deadline to now
     * plus time seconds, and shows a message that depends on whether the local player moves first.
     */
    public void startGame(int firstPlayer, int time) {
        inGame = true;
        centerCommand = playButton;
        leftCommand = menuButton;
        winStartRow = -1;
        winStartCol = -1;
        winDirY = -1;
        winDirX = -1;

        turnPlayer = firstPlayer;
        turnSeconds = time;
        cursorCol = 10;
        cursorRow = 10;

        // The target centres the cursor on screen; at cellSize 16 on a 240x320 canvas it is (40,
        // 0). update clamps the scroll, not the target.
        scrollTargetX = cellSize * cursorCol - (GameCanvas.width >> 1);
        scrollTargetY = cellSize * cursorRow - (GameCanvas.height >> 1);

        int x, y;
        for (x = 0; x < 20; x++)
            for (y = 0; y < 20; y++)
                board[x][y] = -1;
        deadline = System.currentTimeMillis() + time * 1000;

        if (firstPlayer == GameMidlet.player.id) {
            showMessage("B\u1EA1n \u0111\u00E1nh tr\u01B0\u1EDBc.", 65, -1);
        } else {
            showMessage("\u0110\u1ED1i th\u1EE7 \u0111\u00E1nh tr\u01B0\u1EDBc.", 65, -1);
        }
    }

    public void handleInput() {
        boolean moved = false;
        {
            if (GameCanvas.canvas.hasPointerEvents()) {
                if (GameCanvas.isInside(viewOriginX, viewOriginY, viewWidth, viewHeight)) {
                    // The drag is that of this gesture, so a tap made between two frames
                    // carries none of an earlier drag.
                    if (GameCanvas.pointerDragging || GameCanvas.pointerPressed) {
                        dragDeltaY = GameCanvas.pointerY - GameCanvas.pressY;
                        // Vertical drags are scaled by twice the board-to-viewport height ratio.
                        // With cellSize 16 and viewHeight 240, 320/240 is 1, so the multiplier is
                        // 2; horizontal drags are not scaled.
                        int multiplier = (20 * cellSize / viewHeight) << 1;
                        if (multiplier != 0)
                            dragDeltaY *= multiplier;
                        dragDeltaX = GameCanvas.pointerX - GameCanvas.pressX;
                    }
                    if (GameCanvas.pointerPressed) {
                        // The target is the current scroll plus the drag, clamped to the board.
                        scrollTargetY = scrollY + dragDeltaY;
                        if (scrollTargetY < 0)
                            scrollTargetY = 0;
                        if (scrollTargetY > maxScrollY)
                            scrollTargetY = maxScrollY;

                        scrollTargetX = scrollX + dragDeltaX;
                        if (scrollTargetX < 0)
                            scrollTargetX = 0;
                        if (scrollTargetX > maxScrollX)
                            scrollTargetX = maxScrollX;

                        // Converts the original touch point to a board cell: scroll plus the
                        // offset inside the viewport, divided by cellSize. With scroll 40, start x
                        // 100, origin 10 and cellSize 16, the column is 130/16 = 8.
                        int newRow = (scrollTargetY + GameCanvas.pressY - viewOriginY) / cellSize;
                        int newCol = (scrollTargetX + GameCanvas.pressX - viewOriginX) / cellSize;
                        // tapping the cell under the cursor again triggers the play soft key
                        if (cursorCol == newCol && cursorRow == newRow) {
                            playButton.action.run();
                        }
                        cursorRow = newRow;
                        cursorCol = newCol;
                    }
                }
            }
        }
        // Up and down wrap around, so row 0 goes to 19, while left and right stop at the edges.
        // The else-if chain handles only one direction per call.
        if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            cursorRow--;
            if (cursorRow < 0)
                cursorRow = 19;
            moved = true;
        } else if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            cursorRow++;
            if (cursorRow > 19)
                cursorRow = 0;
            moved = true;
        } else if (GameCanvas.keys[4]) {
            GameCanvas.clearKeys();
            cursorCol--;
            if (cursorCol < 0)
                cursorCol = 0;
            moved = true;
        } else if (GameCanvas.keys[6]) {
            GameCanvas.clearKeys();
            cursorCol++;
            if (cursorCol > 19)
                cursorCol = 19;
            moved = true;

        }
        if (moved) {
            // Recentres the target on the cursor after a key move; the pointer path sets its own
            // target instead.
            scrollTargetX = cellSize * cursorCol - (GameCanvas.width >> 1);
            scrollTargetY = cellSize * cursorRow - (GameCanvas.height >> 1);
        }
        super.handleInput();
    }

    // Checks the four lines through the stone for exactly five in a row, not blocked on both ends.
    private boolean checkWin(int xc, int yc) {
        int v = board[xc][yc];
        int x1, x2, y1, y2, d1, d2;
        boolean b1, b2;

        // horizontal
        x1 = xc;
        // With stones at columns 3..7 and xc 5, x1 stops at 2 and x2 at 8; 8 - 2 = 6, so there are
        // five.
        while (x1 >= 0 && board[x1][yc] == v)
            x1--;
        b1 = false;
        if (x1 >= 0)
            if (board[x1][yc] != v)
                if (board[x1][yc] != -1)
                    b1 = true;

        x2 = xc;
        while (x2 <= 19 && board[x2][yc] == v)
            x2++;
        b2 = false;
        if (x2 <= 19)
            if (board[x2][yc] != v)
                if (board[x2][yc] != -1)
                    b2 = true;

        // Six or more stones show a message and do not count as a win; that direction is then
        // skipped.
        if (x2 - x1 > 6) {
            showMessage("6 qu\u00E2n kh\u00F4ng th\u1EAFng", 65, -1);
        } else if (x2 - x1 == 6) {

            if (b1 && b2)
                showMessage("Ch\u1EB7n 2 \u0111\u1EA7u kh\u00F4ng th\u1EAFng", 65, -1);
            else {
                // The line is recorded from the first stone, one past x1, pointing right.
                winStartCol = x1 + 1;
                winStartRow = yc;
                winDirX = 1;
                winDirY = 0;

                return true;
            }
        }


        // vertical
        y1 = yc;
        while (y1 >= 0 && board[xc][y1] == v)
            y1--;
        b1 = false;
        if (y1 >= 0)
            if (board[xc][y1] != v)
                if (board[xc][y1] != -1)
                    b1 = true;

        y2 = yc;
        while (y2 <= 19 && board[xc][y2] == v)
            y2++;
        b2 = false;
        if (y2 <= 19)
            if (board[xc][y2] != v)
                if (board[xc][y2] != -1)
                    b2 = true;

        if (y2 - y1 > 6) {
            showMessage("6 qu\u00E2n kh\u00F4ng th\u1EAFng", 65, -1);
        } else if (y2 - y1 == 6) {

            if (b1 && b2)
                showMessage("Ch\u1EB7n 2 \u0111\u1EA7u kh\u00F4ng th\u1EAFng", 65, -1);
            else {
                winStartCol = xc;
                winStartRow = y1 + 1;
                winDirX = 0;
                winDirY = 1;
                return true;
            }
        }


        // diagonal, rows rising with columns
        x1 = xc;
        // Walks up-left as column and row fall together, then down-right. The win is recorded from
        // the far end (x2-1, yc+d2-1) pointing back with (-1, -1).
        d1 = 0;
        while (x1 >= 0 && yc - d1 >= 0 && board[x1][yc - d1] == v) {
            x1--;
            d1++;
        }
        b1 = false;
        if (x1 >= 0 && yc - d1 >= 0)
            if (board[x1][yc - d1] != v)
                if (board[x1][yc - d1] != -1)
                    b1 = true;

        x2 = xc;
        d2 = 0;
        while (x2 <= 19 && yc + d2 <= 19 && board[x2][yc + d2] == v) {
            x2++;
            d2++;
        }
        b2 = false;
        if (x2 <= 19 && yc + d2 <= 19)
            if (board[x2][yc + d2] != v)
                if (board[x2][yc + d2] != -1)
                    b2 = true;
        if (x2 - x1 > 6) {
            showMessage("6 qu\u00E2n kh\u00F4ng th\u1EAFng", 65, -1);
        } else if (x2 - x1 == 6) {

            if (b1 && b2)
                showMessage("Ch\u1EB7n 2 \u0111\u1EA7u kh\u00F4ng th\u1EAFng", 65, -1);
            else {
                winStartCol = x2 - 1;
                winStartRow = yc + d2 - 1;
                winDirX = -1;
                winDirY = -1;
                return true;
            }
        }


        // diagonal, rows falling with columns
        x1 = xc;
        // Walks down-left, then up-right. The start is the upper-right end (x2-1, yc-d2+1) and the
        // direction is (-1, +1).
        d1 = 0;
        while (x1 >= 0 && yc + d1 <= 19 && board[x1][yc + d1] == v) {
            x1--;
            d1++;
        }
        b1 = false;
        if (x1 >= 0 && yc + d1 <= 19)
            if (board[x1][yc + d1] != v)
                if (board[x1][yc + d1] != -1)
                    b1 = true;

        x2 = xc;
        d2 = 0;
        while (x2 <= 19 && yc - d2 >= 0 && board[x2][yc - d2] == v) {
            x2++;
            d2++;
        }
        b2 = false;
        if (x2 <= 19 && yc - d2 >= 0)
            if (board[x2][yc - d2] != v)
                if (board[x2][yc - d2] != -1)
                    b2 = true;
        if (x2 - x1 > 6) {
            showMessage("6 qu\u00E2n kh\u00F4ng th\u1EAFng", 65, -1);
        } else if (x2 - x1 == 6) {

            if (b1 && b2)
                showMessage("Ch\u1EB7n 2 \u0111\u1EA7u kh\u00F4ng th\u1EAFng", 65, -1);
            else {
                winStartCol = x2 - 1;
                winStartRow = yc - d2 + 1;
                winDirX = -1;
                winDirY = 1;
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only on the local player's turn and on an empty cell. turnPlayer is set to -1 so that
     * further presses do nothing until applyOpponentMove supplies the next player. A winning move
     * also sends the line's start and direction. It is the play button's move.
     */
    protected void playCards() {
        GameCanvas.clearKeys();
        if (turnPlayer == GameMidlet.player.id) {
            if (board[cursorCol][cursorRow] != -1)
                return;
            board[cursorCol][cursorRow] = turnPlayer;
            turnPlayer = -1;
            if (checkWin(cursorCol, cursorRow)) {
                MoveSender.getInstance().sendMove(roomId, tableId, winStartCol, winStartRow, winDirX, winDirY, cursorCol, cursorRow);
            } else {
                MoveSender.getInstance().sendMove(roomId, tableId, (byte) cursorCol, (byte) cursorRow);
            }
        }
    }

    /**
     * The path between games returns early. During play the soft keys are reassigned on every
     * update (after a match, "Tiếp tục" clears the table), and the deadline is reset to 0 once it
     * has passed.
     */
    public void update() {
        if (cooldown > 0)
            cooldown--;
        super.update();
        if (!inGame) {
            leaveTable();
            return;
        } else {
            centerCommand = paused ? waitButton : playButton;
            rightCommand = null;
          
            if (deadline != 0) {
                now = System.currentTimeMillis();
                if (now > deadline) {
                    deadline = 0;
                }
            }
            {
                if (scrollX != scrollTargetX || scrollY != scrollTargetY) {
                    // Each tick covers a quarter of the remaining distance, since (distance << 2)
                    // / 16 = distance / 4. At distance 100, velocity is 400 and scroll moves 25;
                    // the low 4 bits stay in accel so fractions add up over ticks.
                    velocityX = (scrollTargetX - scrollX) << 2;
                    velocityY = (scrollTargetY - scrollY) << 2;

                    accelX += velocityX;
                    scrollX += accelX >> 4;
                    accelX &= 0xF;
                    accelY += velocityY;
                    scrollY += accelY >> 4;
                    accelY &= 0xF;

                    // The target from key moves is not clamped, so scroll can rest at an edge with
                    // the target beyond it; the easing then keeps running each tick but stays
                    // clamped.
                    if (scrollX > maxScrollX)
                        scrollX = maxScrollX;
                    if (scrollX < 0)
                        scrollX = 0;

                    if (scrollY > maxScrollY)
                        scrollY = maxScrollY;
                    if (scrollY < 0)
                        scrollY = 0;
                }
            }
        }
    }


    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        if (inGame) {
            paintBackground(g);
            // Clips to the viewport and translates by the origin and the negative scroll, so the
            // board is drawn in board pixels.
            g.setClip(viewOriginX, viewOriginY, viewWidth + 1, viewHeight + 1);
            g.translate(-scrollX, -scrollY);
            g.translate(viewOriginX, viewOriginY);
            g.setColor(0xEBEBEB);
            g.fillRect(0, 0, cellSize * 20, cellSize * 20);

            for (int i = 0; i < 20; i++) {

                g.setColor(0xC3C3C3);
                // Darker grid lines run through the cell centres; the lighter horizontal lines sit
                // on cell edges and a quarter cell to either side of them.
                g.fillRect(cellSize / 2 + i * cellSize, 0, 1, cellSize * 20);
                g.fillRect(0, cellSize / 2 + i * cellSize, cellSize * 20, 1);

                g.setColor(0xD9D9FF);
                g.fillRect(0, i * cellSize, cellSize * 20, 1);
                g.fillRect(0, i * cellSize - cellSize / 4, cellSize * 20, 1);
                g.fillRect(0, i * cellSize + cellSize / 4, cellSize * 20, 1);

            }

            if (winStartCol != -1) {
                g.setColor(0xC22622);
                // Draws from the centre of the start cell to four cells along the direction,
                // spanning all five stones.
                g.drawLine(winStartCol * cellSize + cellSize / 2,
                        winStartRow * cellSize + cellSize / 2,
                        (winStartCol + winDirX * 4) * cellSize + cellSize / 2,
                        (winStartRow + winDirY * 4) * cellSize + cellSize / 2);
            }
            int padding = 1;
            for (int i = 0; i < 20; i++) {
                for (int j = 0; j < 20; j++)
                    if (board[i][j] != -1)
                        g.drawImage(stoneImages[board[i][j] == GameMidlet.player.id ? 0 : 1], i * cellSize + cellSize / 2 + padding, j * cellSize + cellSize / 2 + padding, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0xBFDAE4);
            }
            {
                g.setColor(0x5F5E5E);
                // On the local player's turn the cursor blinks, showing for 5 frames out of every
                // 10; otherwise it stays steady.
                if (turnPlayer != GameMidlet.player.id || GameCanvas.tick % 10 < 5) {
                    g.drawRect(cursorCol * cellSize, cursorRow * cellSize, cellSize, cellSize);
                    g.drawRect(cursorCol * cellSize + 1, cursorRow * cellSize + 1, cellSize - 2, cellSize - 2);
                }
            }
            // Returns to screen coordinates and full clip to draw the two viewport frames.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
            g.setColor(0x2F8542);
            g.drawRect(viewOriginX, viewOriginY, viewWidth, viewHeight);
            g.setColor(0x429E56);
            g.drawRect(viewOriginX - 1, viewOriginY - 1, viewWidth + 2, viewHeight + 2);

            paintOverlays(g);
        } else {
            paintBackground(g);
            paintOverlays(g);
        }
        // Runs both in play and between games.
        paintHud(g);
        super.paint(g);
    }

    /**
     * Moves the cursor to the received move, restarts the deadline from turnSeconds, places the
     * stone, passes the turn to nextPlayer and recentres the scroll target. checkWin's result is
     * ignored; only its stored line and messages matter here.
     */
    public void applyOpponentMove(int player, byte col, byte row, int nextPlayer) {

        cursorCol = col;
        cursorRow = row;
        deadline = System.currentTimeMillis() + turnSeconds * 1000;
        board[col][row] = player;
        turnPlayer = nextPlayer;
        checkWin(col, row);
        scrollTargetX = cellSize * cursorCol - (GameCanvas.width >> 1);
        scrollTargetY = cellSize * cursorRow - (GameCanvas.height >> 1);
    }
}
