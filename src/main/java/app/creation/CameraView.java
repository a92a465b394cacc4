package app.creation;

import app.creation.main.Game;
import app.creation.main.GameMidlet;

public final class CameraView {
	public static CameraView instance;
	public static int camX; // The camera's X position.
	public static int camY; // The camera's Y position.
	public static int targetX; // The target X position the camera is trying to reach.
	public static int targetY; // The target Y position the camera is trying to reach.
	public static int maxX; // The maximum X position the camera is allowed to reach.
	public static int maxY; // The maximum Y position the camera is allowed to reach.
	private int velX; // The current step for smooth X-axis movement.
	private int accX; // The accumulated fractional X-axis movement.
	private int velY; // The current step for smooth Y-axis movement.
	private int accY; // The accumulated fractional Y-axis movement.
	public static int margin; // The offset to look ahead of the player.
	public static boolean locked;

	static {
		Static.regClass(31);
		cinitclone();
	}

	public static void cinitclone() {
		locked = false;
	}

	public static CameraView getInstance() {
		if (instance == null) {
			instance = new CameraView();
		}
		return instance;
	}
	
	public static void setMargin(int val) {
		margin = val;
	}

	public static void updateBounds(int mapId) {
		margin = Game.screenWidth / 10;

		if (GameMidlet.g.posX > Game.halfWidth) {
			if (GameMidlet.g.posX < GameMap.width * GameMap.tileSize - Game.halfWidth - GameMap.tileSize) {
				targetX = GameMidlet.g.posX - Game.halfWidth;
			} else {
				targetX = GameMap.width * GameMap.tileSize - Game.screenWidth;
				if (targetX < 0) {
					targetX = 0;
				}
			}
		} else {
			targetX = 0;
		}
		if (Game.screenWidth > GameMap.width * GameMap.tileSize) {
			targetX = -(Game.screenWidth - GameMap.width * GameMap.tileSize) / 2;
		}
		if (Game.screenHeight > GameMap.height * GameMap.tileSize && (mapId - 1 == 57 || mapId - 1 == 58 || mapId - 1 == 59 || mapId - 1 == 10)) {
			targetY = -(Game.screenHeight - GameMap.height * GameMap.tileSize) / 2;
		} else {
			targetY = GameMap.height * GameMap.tileSize - Game.screenHeight;
		}

		maxX = GameMap.width * GameMap.tileSize - Game.screenWidth;
		maxY = GameMap.height * GameMap.tileSize - Game.screenHeight;
		
		camX = targetX;
		if (camX < 0) {
			camX = 0;
		}
		if (camX > maxX) {
			camX = maxX;
		}
		if (camY > maxY) {
			camY = maxY;
		}
		targetY = maxY;
	}
	
	public static void snapToTarget() {
		camX = targetX;
		camY = targetY;
	}

	public final void smoothStep() {
		if (!locked) {
			if (camX != targetX) {
				velX = targetX - camX << 1;
				accX += velX;
				camX += accX >> 4;
				accX &= 15;
			
				if (camX < 0) {
					camX = 0;
				}
				if (camX > maxX) {
					camX = maxX;
				}
			}
		}
		if (camY != targetY) {
			velY = targetY - camY << 1;
			accY += velY;
			camY += accY >> 4;
			accY &= 15;
			
			if (camY > maxY) {
				camY = maxY;
			}
		}
	}
	
	public final void followTarget() {
		this.smoothStep();
		int lookAheadPos = 0;
		if (GameMidlet.g.facing == 0) {
			lookAheadPos = GameMidlet.g.posX + margin;
		} else {
			lookAheadPos = GameMidlet.g.posX - margin;
		}
		if (lookAheadPos > Game.halfWidth && lookAheadPos < 24 * GameMap.width - Game.halfWidth) {
			targetX = lookAheadPos - Game.halfWidth;
		}
		if (GameMidlet.g.posY <= GameMap.height * GameMap.tileSize - (Game.viewOffset - 24)) {
			targetY = GameMidlet.g.posY - (Game.screenHeight - (Game.viewOffset - 24));
		}
		if (GameMidlet.g.facing == PlayerInfo.FACING_LEFT) {
			if (GameMidlet.g.posX < Game.halfWidth) {
				targetX = 0;
			}
		} else {
			if (GameMidlet.g.posX > GameMap.width * GameMap.tileSize - Game.halfWidth) {
				targetX = GameMap.width * GameMap.tileSize - Game.screenWidth;
			}
		}
		if (GameMap.mapId >= 0 && GameMap.mapId < GameMap.mapFlags.length && GameMap.mapFlags[GameMap.mapId] == -1) {
			if (Game.screenHeight > GameMap.height * GameMap.tileSize) {
				camY = targetY = -(Game.screenHeight - GameMap.height * GameMap.tileSize) / 2;
			}
			if (Game.screenWidth > GameMap.width * GameMap.tileSize) {
				camX = targetX = -(Game.screenWidth - GameMap.width * GameMap.tileSize) / 2;
			}
		}
	}
}
