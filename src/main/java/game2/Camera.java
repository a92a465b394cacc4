/*
 * Keeps the map viewport in static fields: cameraX and cameraY are the current top-left corner,
 * targetX and targetY are where it is heading, and maxX and maxY are the far limits. updateBounds
 * sets limits and targets for the current map and jumps X straight to its target. followPlayer,
 * called each frame, eases the camera first and then recomputes the target from the player's
 * position and facing. The instance holds only the easing remainders, and locked freezes
 * horizontal easing while vertical easing keeps going.
 */
package game2;

import game2.main.GameCanvas;
import game2.main.GameMidlet;

public final class Camera {

    public static Camera instance;

    public static int cameraX;

    public static int cameraY;

    public static int targetX;

    public static int targetY;

    public static int maxX;

    public static int maxY;

    private int deltaX;

    /**
     * The remainder in sixteenths of a pixel carried between frames, so slow moves still advance.
     */
    private int velocityX;

    private int deltaY;

    private int velocityY;

    public static int scrollStep; // Bước cuộn để xem trước

    public static boolean locked;

    public static void cinitclone() {
        locked = false;
    }

    static {
        Static.regClass(31);
        cinitclone();
    }

    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    public static void setScrollStep(int step) {
        scrollStep = step;
    }

    public static void updateBounds(int keyCode) {
        // Look-ahead is a tenth of the screen width, so a 240 px screen gives 24 px.
        scrollStep = GameCanvas.screenWidth / 10;

        if (GameMidlet.myPlayer.x > GameCanvas.halfWidth) {
            // The player is centred unless within half a screen of either edge. Near the right
            // edge the view is pinned to the map end, but never below 0.
            if (GameMidlet.myPlayer.x < (MapData.columns * MapData.tileSize) - GameCanvas.halfWidth - MapData.tileSize) {
                targetX = GameMidlet.myPlayer.x - GameCanvas.halfWidth;
            } else {
                targetX = (MapData.columns * MapData.tileSize) - GameCanvas.screenWidth;
                if (targetX < 0) {
                    targetX = 0;
                }
            }
        } else {
            targetX = 0;
        }

        if (GameCanvas.screenWidth > MapData.columns * MapData.tileSize) {
            // A map narrower than the screen gets a negative target that centres it. A 240 px
            // screen and a 200 px map give -20.
            targetX = -(GameCanvas.screenWidth - MapData.columns * MapData.tileSize) / 2; // Căn giữa nếu map hẹp hơn màn hình
        }

        if (GameCanvas.screenHeight > MapData.rows * MapData.tileSize
                && (keyCode - 1 == 57 || keyCode - 1 == 58 || keyCode - 1 == 59 || keyCode - 1 == 10)) {
            targetY = -(GameCanvas.screenHeight - MapData.rows * MapData.tileSize) / 2; // Căn giữa nếu map thấp hơn màn hình
        } else {
            targetY = (MapData.rows * MapData.tileSize) - GameCanvas.screenHeight;
        }

        // The limits become negative when the map is smaller than the screen.
        maxX = MapData.columns * MapData.tileSize - GameCanvas.screenWidth;
        maxY = MapData.rows * MapData.tileSize - GameCanvas.screenHeight;
        cameraX = targetX;
        if (cameraX < 0) {
            cameraX = 0;
        }
        if (cameraX > maxX) {
            cameraX = maxX;
        }
        if (cameraY > maxY) {
            cameraY = maxY;
        }
        targetY = maxY;
    }

    public static void snapToTarget() {
        cameraX = targetX;
        cameraY = targetY;
    }

    public void smoothScroll() {
        if (!locked && cameraX != targetX) {
            // Shift binds looser than minus, so the gap is doubled. With a gap of 80, velocityX
            // becomes 160 and the camera moves 10 px with 0 left over. A following gap of 70 gives
            // 140, a move of 8 px and a remainder of 12.
            deltaX = targetX - cameraX << 1;
            velocityX += deltaX;
            cameraX += velocityX >> 4;
            velocityX &= 15;
            if (cameraX < 0) {
                cameraX = 0;
            }
            if (cameraX > maxX) {
                cameraX = maxX;
            }
        }

        // Y is clamped only to maxY, not to 0, so negative centring offsets survive the easing.
        if (cameraY != targetY) {
            deltaY = targetY - cameraY << 1;
            velocityY += deltaY;
            cameraY += velocityY >> 4;
            velocityY &= 15;
            if (cameraY > maxY) {
                cameraY = maxY;
            }
        }
    }

    public void followPlayer() {
        smoothScroll();
        int newTargetX;

        // Xem trước dựa trên hướng của người chơi
        if (GameMidlet.myPlayer.direction == 0) { // Quay phải
            // The target leads the player by scrollStep in the facing direction.
            newTargetX = GameMidlet.myPlayer.x + scrollStep;
        } else { // Quay trái
            newTargetX = GameMidlet.myPlayer.x - scrollStep;
        }

        // Giới hạn camera trong biên map
        if (newTargetX > GameCanvas.halfWidth && newTargetX < 24 * MapData.columns - GameCanvas.halfWidth) {
            targetX = newTargetX - GameCanvas.halfWidth;
        }

        if (GameMidlet.myPlayer.y <= MapData.rows * MapData.tileSize - (GameCanvas.halfHeight - 24)) {
            // Keeps the player at a fixed height measured up from the bottom of the screen, but
            // only while the player is not near the bottom of the map.
            targetY = GameMidlet.myPlayer.y - (GameCanvas.screenHeight - (GameCanvas.halfHeight - 24));
        }

        // Giữ camera ở mép map khi người chơi ở gần mép
        if (GameMidlet.myPlayer.direction == LocalPlayer.leftDirection) { // Nếu người chơi quay trái
            if (GameMidlet.myPlayer.x < GameCanvas.halfWidth) {
                targetX = 0;
            }
        } else {
            if (GameMidlet.myPlayer.x > (MapData.columns * MapData.tileSize) - GameCanvas.halfWidth) {
                targetX = (MapData.columns * MapData.tileSize) - GameCanvas.screenWidth;
            }
        }

        // Căn giữa nếu map nhỏ hơn màn hình
        if (MapData.currentMap >= 0 && MapData.currentMap < MapData.mapFlags.length
                && MapData.mapFlags[MapData.currentMap] == -1) {
            if (GameCanvas.screenHeight > MapData.rows * MapData.tileSize) {
                cameraY = targetY = -(GameCanvas.screenHeight - MapData.rows * MapData.tileSize) / 2;
            }
            if (GameCanvas.screenWidth > MapData.columns * MapData.tileSize) {
                cameraX = targetX = -(GameCanvas.screenWidth - MapData.columns * MapData.tileSize) / 2;
            }
        }
    }
}
