/*
 * Keeps a shared scroll position for drawing the map in static fields. computeTarget places the
 * view for a newly entered map from the player's position and the map size. follow moves the
 * target with the player on each call, and smoothStep eases viewX and viewY towards that target.
 * Maps smaller than the screen get negative offsets so they are drawn centred. getInstance creates
 * the single instance lazily, and that instance holds only the fractional velocity carried between
 * smoothStep calls.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

public final class Camera {

       /**
        * Doubled distance to the horizontal target, recomputed on each smoothStep.
        */
       private int deltaX;
       /**
        * Horizontal sub-pixel remainder in sixteenths, between 0 and 15 after every step.
        */
       private int velX;
       private int deltaY;
       private int velY;
       public static int viewX;
       public static int viewY;
       public static int targetX;
       public static int targetY;
       public static int maxX;
       public static int maxY;
       /**
        * How far ahead of the player, in the facing direction, follow aims the view.
        */
       public static int followSpeed;
       /**
        * When true, smoothStep leaves the horizontal position alone, but vertical easing still
        * runs.
        */
       public static boolean locked;
       public static Camera instance;

       static 
       {
          Static.regClass(31);
          initDefaults();
       }

       public static void initDefaults()
       {
          locked = false;
       }

       public static Camera getInstance()
       {
          if (instance == null)
          {
             instance = new Camera();
          }
          return instance;
       }

       public static void setFollowSpeed(int s)
       {
          followSpeed = s;
       }

       /** mapNumber is the map's id plus one. */
       public static void computeTarget(int mapNumber)
       {
          // The lead is a tenth of the screen width, so a 240-pixel screen gives 24 pixels.
          followSpeed = GameCanvas.width / 10;
          // Past half a screen and not near the right edge, the view centres on the player. Near
          // the right edge, the map's right edge lines up with the screen's, but the result is
          // never below zero.
          if (GameMidlet.player.x > GameCanvas.halfWidth)
          {
             if (GameMidlet.player.x < MapData.columns * MapData.tileSize - GameCanvas.halfWidth - MapData.tileSize)
             {
                targetX = GameMidlet.player.x - GameCanvas.halfWidth;
             }
             else
             {
                if ((targetX = MapData.columns * MapData.tileSize - GameCanvas.width) < 0)
                {
                   targetX = 0;
                }
             }
          }
          else
          {
             targetX = 0;
          }
          // maps smaller than the screen are centred
          if (GameCanvas.width > MapData.columns * MapData.tileSize)
          {
             targetX = -(GameCanvas.width - MapData.columns * MapData.tileSize) / 2;
          }
          // Only these four map numbers centre vertically when shorter than the screen. Others
          // align the bottom edges, which gives a negative target for short maps.
          if (GameCanvas.height > MapData.rows * MapData.tileSize && 
                   (mapNumber - 1 == 57 || mapNumber - 1 == 58 || mapNumber - 1 == 59
                   || mapNumber - 1 == 10))
          {
             targetY = -(GameCanvas.height - MapData.rows * MapData.tileSize) / 2;
          }
          else
          {
             targetY = MapData.rows * MapData.tileSize - GameCanvas.height;
          }
          maxX = MapData.columns * MapData.tileSize - GameCanvas.width;
          maxY = MapData.rows * MapData.tileSize - GameCanvas.height;
          // The view starts at the target clamped to 0..maxX. The vertical view is only clamped
          // from above and otherwise keeps its previous value.
          if ((viewX = targetX) < 0)
          {
             viewX = 0;
          }
          if (viewX > maxX)
          {
             viewX = maxX;
          }
          if (viewY > maxY)
          {
             viewY = maxY;
          }
          // The target ends as maxY whichever branch ran above, so smoothStep eases towards the
          // bottom edge until follow sets a new one.
          targetY = maxY;
       }

       public static void snapToTarget()
       {
          viewX = targetX;
          viewY = targetY;
       }

       public final void smoothStep()
       {
          // eases the view towards the target in 1/16 pixel steps
          if (!locked && viewX != targetX)
          {
             // Example: target 100, view 0 gives delta 200 and vel 200, so the view moves 12 and
             // vel keeps 200 & 15 = 8. The next call moves 11 to 23, so each call covers about an
             // eighth of the remaining distance.
             deltaX = targetX - viewX << 1;
             velX += deltaX;
             viewX += velX >> 4;
             velX = velX & 15;
            if (viewX < 0)
            {
                viewX = 0;
             }
             if (viewX > maxX)
             {
                viewX = maxX;
             }
          }
          // Vertical easing ignores locked and has no lower clamp, so negative centring offsets
          // survive.
          if (viewY != targetY)
          {
             deltaY = targetY - viewY << 1;
             velY += deltaY;
             viewY += velY >> 4;
             velY = velY & 15;
             if (viewY > maxY)
             {
                viewY = maxY;
             }
          }
       }

       public final void follow()
       {
          // Easing runs before the targets are updated, so each call moves the view towards the
          // targets set by the previous call.
          smoothStep();
          int playerX = GameMidlet.player.direction == 0 ? 
                            GameMidlet.player.x + followSpeed 
                          : GameMidlet.player.x - followSpeed;
          // The lead point recentres the view only while it is more than half a screen from both
          // map edges; otherwise the previous target stays.
          if (playerX > GameCanvas.halfWidth && 
                   playerX < MapData.columns * MapData.tileSize - GameCanvas.halfWidth)
          {
             targetX = playerX - GameCanvas.halfWidth;
          }
          // With height 320 and halfHeight 160, the target keeps the player 184 pixels below the
          // top of the view.
          if (GameMidlet.player.y <= 
                   MapData.rows * MapData.tileSize - 
                   (GameCanvas.halfHeight - 24))
          {
             targetY = GameMidlet.player.y - (GameCanvas.height - 
                                            (GameCanvas.halfHeight - 24));
          }
          // Close to the map edge on the facing side, the target snaps to that edge: 0 on the
          // left, the last full screen on the right.
          if (GameMidlet.player.direction == PlayerInfo.LEFT)
          {
             if (GameMidlet.player.x < 
                      GameCanvas.halfWidth)
             {
                targetX = 0;
             }
          }
          else if (GameMidlet.player.x > 
                        MapData.columns * MapData.tileSize - 
                        GameCanvas.halfWidth)
          {
             targetX = MapData.columns * MapData.tileSize - 
                        GameCanvas.width;
          }
          // The centring below runs only for maps whose flag entry is -1; an out-of-range id also
          // returns here.
          if (MapData.mapId < 0 || 
                   MapData.mapId >= MapData.mapFlags.length || 
                   MapData.mapFlags[MapData.mapId] != -1)
          {
             return;
          }
          if (GameCanvas.height > MapData.rows * MapData.tileSize)
          {
             // Setting the view and the target together skips easing, so a short map is centred at
             // once.
             viewY = (targetY = -(GameCanvas.height - MapData.rows * 
                   MapData.tileSize) / 2);
          }
          if (GameCanvas.width > MapData.columns * MapData.tileSize)
          {
             viewX = (targetX = -(GameCanvas.width - MapData.columns * 
                   MapData.tileSize) / 2);
          }
       }

    }
