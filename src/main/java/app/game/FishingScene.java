/*
 * Runs the local player's fishing mini-game on top of the world screen: the world still updates
 * and paints underneath, and this screen adds a power bar and a scrolling strip of arrow keys. A
 * bite reported through onBite arms the fight. Once the fight is active, update drains power every
 * frame, handleKeys adds power for each arrow matched in order and takes some away for a wrong
 * one, and finishReel ends the fight when power leaves 0..maxPower or the strip nears its end.
 * Server-driven methods create, update and remove Hook entities in GameWorld.entities, for local
 * and remote players alike, and find them by owner id through findHook. The strip's scroll state
 * sits in static fields shared by update, handleKeys and paint.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishingScene extends BaseScreen {
   /**
    * Single shared scene, created on first use by getInstance.
    */
   public static FishingScene instance;
   private MenuItem castItem;
   private MenuItem closeItem;
   private MenuItem doneItem;
   public Image floatImage;
   public ImageSprite biteSprite;
   /**
    * Local player's hook; startFishing replaces it with the hook it puts into GameWorld.entities,
    * and update, paint and onBite read its state and line points.
    */
   private Hook hook = new Hook();
   /**
    * Fight meter from 0 to maxPower. It starts at maxPower / 2, which is 265, and the bar draws
    * power / 10 pixels, at most 53.
    */
   public int power;
   private int barX;
   private int barY;
   public int markerX;
   private int maxPower;
   /**
    * Power lost each frame once the fight is active, and twice this for each wrong key; onBite
    * sets it for each bite.
    */
   private int drainRate = 0;
   /**
    * Power added for each correctly matched key.
    */
   private int gainRate;
   /**
    * Countdown that update runs while the player is in state 2; a correct key sets it to 2 when
    * the player is not in state 2.
    */
   private int pullTicks = 0;
   /**
    * Time of the bite or last correct key in tenths of a second (milliseconds / 100), so the test
    * against 10 in update waits just over one second.
    */
   private long lastHitTime;
   /**
    * Keys are scored and power drains only while this is true; onBite clears it and update sets it
    * after the wait.
    */
   private boolean active = false;
   /**
    * Slot in keySequence of the next key to press, which is also the number of keys matched so
    * far.
    */
   private int keyIndex = 0;
   /**
    * Direction codes refilled by generateKeys on every bite; each code indexes the four-entry
    * tables below.
    */
   private byte[] keySequence;
   /**
    * drawRegion transform for each direction code, so one arrow region in the icon sheet serves
    * all four directions.
    */
   private byte[] arrowTransforms = new byte[]{7, 0, 2, 4};
   /**
    * Pixel nudges per direction code for the hit overlay (hitOffset) and for the arrow itself
    * (arrowOffset), so the turned images line up in the strip.
    */
   private byte[] hitOffsetX;
   private byte[] hitOffsetY;
   private byte[] arrowOffsetX;
   private byte[] arrowOffsetY;
   /**
    * Offset the key strip eases towards, 10 pixels per key.
    */
   public static int scrollTarget;
   /**
    * Current strip offset, moved by update and set back to 0 on each bite.
    */
   public static int scrollX;
   /**
    * Sub-pixel carry of the easing step, kept in its low 4 bits.
    */
   public static int scrollAccum;
   public static int scrollDelta;
   /**
    * Largest strip offset; with 100 keys and 6 visible it is 1000 - 61 = 939.
    */
   public static int maxScroll;
   /**
    * Keys shown at once; the strip window is visibleKeys * 10 + 1 = 61 pixels wide.
    */
   public static int visibleKeys;

   static {
      Static.regClass(17);
      cinitclone();
   }

   /**
    * Called from the static block, so visibleKeys is set before any constructor reads it to work
    * out maxScroll.
    */
   public static void cinitclone() {
      visibleKeys = 6;
   }

   /**
    * The first call builds the scene, and building it loads images from the resource pack.
    */
   public static FishingScene getInstance() {
      if(instance == null) {
         instance = new FishingScene();
      }

      return instance;
   }

   /**
    * The scene starts with the cast command on the left softkey. Both images come from one pack,
    * which is opened before the loads and closed after them.
    */
   public FishingScene() {
      this.hitOffsetX = new byte[]{0, 0, -2, -1};
      this.hitOffsetY = new byte[]{-1, -1, 0, 2};
      this.arrowOffsetX = new byte[]{0, -1, -1, -1};
      this.arrowOffsetY = new byte[]{0, -1, 0, 1};
      this.castItem = new MenuItem("Quăng câu", new CastCallback(this));
      this.doneItem = new MenuItem("Xong", new DoneCallback(this));
      this.closeItem = new MenuItem("Đóng", new CloseCallback(this));
      this.leftItem = this.castItem;
      ResourceLoader.openPack("/effect.av");
      this.floatImage = ResourceLoader.loadImage("cucphao");
      this.biteSprite = new ImageSprite(ResourceLoader.loadImage("cacancau"), 14, 14);
      ResourceLoader.closePack();
      this.maxPower = 530;
      this.keySequence = new byte[100];
      maxScroll = this.keySequence.length * 10 - (visibleKeys * 10 + 1);
   }

   /**
    * Moves the player 18 pixels left when facing direction 0 (right otherwise) and 10 pixels up,
    * then takes the local hook out of the world and returns to the world screen.
    */
   protected final void onExit() {
      GameMidlet.player.stopMoving();
      if(GameMidlet.player.direction == 0) {
         GameMidlet.player.x = GameMidlet.player.x - 18;
      } else {
         GameMidlet.player.x = GameMidlet.player.x + 18;
      }

      GameMidlet.player.y = GameMidlet.player.y - 10;
      Camera.scrollTo(GameCanvas.screenWidth / 10);
      GameWorld.entities.removeElement(this.hook);
      GameCanvas.clearKeys();
      GameWorld.getInstance().show();
   }

   /**
    * On a loss, catchId becomes -1, so a later collectCatch shows no catch for this hook.
    */
   private void finishReel(boolean caught) {
      this.hook.setAction(0);
      this.hook.finished = true;
      if(!caught) {
         this.hook.catchId = -1;
      }

      AudioManager.getInstance().playResult(caught);
      GameCanvas.clearKeys();
   }

   /**
    * The facing test reads the tiles entry one past the tapped tile's index: values 116, 21 and 18
    * give direction 0, and any other value gives the default. The right softkey becomes close.
    */
   public final boolean onTap(int x, int y) {
      int tile = MapState.tileIndex(x, y);
      // facing depends on the type of the tapped tile
      if(MapState.tiles[tile + 1] == 116 || MapState.tiles[tile + 1] == 21 || MapState.tiles[tile + 1] == 18) {
         GameMidlet.player.direction = 0;
      } else {
         GameMidlet.player.direction = Constants.defaultDirection;
      }

      GameMidlet.player.moveTo(x, y);
      AudioManager.getInstance().playCast();
      GameCanvas.clearKeys();
      this.rightItem = this.closeItem;
      GameCanvas.updateCommands();
      return true;
   }

   /**
    * Runs the world first, then the fight logic for the local hook while it is biting and not
    * finished.
    */
   public final void update() {
      GameWorld.getInstance().update();
      if(this.hook.biting && !this.hook.finished) {
         // After a hit, active stays true, so this wait applies only before the first key of each
         // bite.
         if(!this.active && System.currentTimeMillis() / 100L - this.lastHitTime > 10L) {
            this.active = true;
         }

         if(this.active) {
            this.power -= this.drainRate;
         }

         // Example: power 3 with drainRate 5 becomes -2, so it is clamped to 0 and the fight is
         // lost.
         if(this.power < 0) {
            this.power = 0;
            this.finishReel(false);
         }

         // Once pullTicks drops below 0 it stays at 0, and the hook is put back to action 1 on
         // every following frame while the player stays in state 2.
         if(GameMidlet.player.state == 2) {
            --this.pullTicks;
            if(this.pullTicks < 0) {
               this.pullTicks = 0;
               this.hook.setAction(1);
            }
         }
      }

      // ease the key strip towards the target offset
      if(scrollX != scrollTarget) {
         // Each frame moves a quarter of the remaining distance and carries the fraction. Example:
         // from 0 to 30 with no carry, delta is 120, x becomes 7 and the carry is 8. Next frame,
         // delta is 92, the sum is 100, x becomes 13 and the carry is 4.
         scrollDelta = scrollTarget - scrollX << 2;
         scrollAccum += scrollDelta;
         scrollX += scrollAccum >> 4;
         scrollAccum &= 0xf;
      }

   }

   /**
    * During a live bite, only the four keys become flags for handleKeys and any other key is
    * dropped; otherwise every key goes to the world.
    */
   public final void keyPressed(int key) {
      if(this.hook.biting && !this.hook.finished) {
         // number keys 2, 4, 6 and 8 answer the arrow strip
         switch(key) {
         case 50:
            GameCanvas.keys[2] = true;
            break;
         case 52:
            GameCanvas.keys[4] = true;
            break;
         case 54:
            GameCanvas.keys[6] = true;
            break;
         case 56:
            GameCanvas.keys[8] = true;
         }
      } else {
         GameWorld.getInstance().keyPressed(key);
      }

   }

   /**
    * Reads at most one flag per call, checking 2, 4, 6 and 8 in that order. Key 2 matches code 3,
    * key 4 matches code 1, key 6 matches code 2 and key 8 matches code 0. While inactive, flags
    * stay set and count once the fight turns active.
    */
   public final void handleKeys() {
      int matched = 0;
      if(this.active) {
         if(GameCanvas.keys[2]) {
            if(this.keySequence[this.keyIndex] == 3) {
               matched = 1;
            } else {
               // A wrong key costs twice the per-frame drain, and keyIndex does not move.
               this.power -= this.drainRate << 1;
            }

            GameCanvas.keys[2] = false;
         } else if(GameCanvas.keys[4]) {
            if(this.keySequence[this.keyIndex] == 1) {
               matched = 1;
            } else {
               this.power -= this.drainRate << 1;
            }

            GameCanvas.keys[4] = false;
         } else if(GameCanvas.keys[6]) {
            if(this.keySequence[this.keyIndex] == 2) {
               matched = 1;
            } else {
               this.power -= this.drainRate << 1;
            }

            GameCanvas.keys[6] = false;
         } else if(GameCanvas.keys[8]) {
            if(this.keySequence[this.keyIndex] == 0) {
               matched = 1;
            } else {
               this.power -= this.drainRate << 1;
            }

            GameCanvas.keys[8] = false;
         }

         if(matched != 0) {
            this.active = true;
            ++this.keyIndex;
            // Reaching slot 95 (length minus 5) before the meter fills loses the fight.
            if(this.keyIndex >= this.keySequence.length - 5) {
               this.power = 0;
               this.finishReel(false);
            }

            // A hit restarts the timer that update compares against.
            this.lastHitTime = System.currentTimeMillis() / 100L;
            this.power += this.gainRate;
            if(GameMidlet.player.state != 2) {
               this.hook.setAction(0);
               this.pullTicks = 2;
            }

            // Going over maxPower wins, and power drops back to half. Example: power 500 plus gain
            // 40 makes 540, which is above 530, so the catch is kept.
            if(this.power > this.maxPower) {
               this.power = this.maxPower / 2;
               this.finishReel(true);
            }

            // (visibleKeys * 10 + 1) / 4 is 61 / 4 = 15 in integer division, so the target is
            // keyIndex * 10 - 15. Key 1 gives -5, clamped to 0, and key 3 gives 15, which keeps
            // the next key about 15 pixels from the left edge.
            scrollTarget = (this.keyIndex * 10 - (visibleKeys * 10 + 1) / 4);
            if(scrollTarget > maxScroll) {
               scrollTarget = maxScroll;
            }

            if(scrollTarget < 0) {
               scrollTarget = 0;
            }
         }
      }

      super.handleKeys();
   }

   /**
    * The bar and the strip are drawn only during a live local bite, after the world and before the
    * base screen's paint.
    */
   public final void paint(Graphics graphics) {
      GameWorld.getInstance().paintWorld(graphics);
      if(this.hook.biting && !this.hook.finished) {
         // Clears any translation left by paintWorld and applies the camera, so barX and barY,
         // which come from hook points, are world coordinates.
         graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
         graphics.translate(-Camera.x, -Camera.y);
         graphics.setColor(8575990);
         graphics.drawImage(GameWorld.barImage, this.barX, this.barY - 22, 0);
         // The bar fills from the left unless the player faces direction 0, when it is
         // right-aligned. Example: power 265 gives width 26 starting at barX + 3 + 26, so it ends
         // where a full 53-pixel bar would.
         if(GameMidlet.player.direction != 0) {
            graphics.fillRect(this.barX + 2, this.barY - 20, this.power / 10, 4);
         } else {
            graphics.fillRect(this.barX + 3 + (this.maxPower - this.power) / 10, this.barY - 20, this.power / 10, 4);
         }

         graphics.setColor(7118942);
         // Strip background and clip are both 61 by 11 pixels, and the translate then slides the
         // keys left by scrollX.
         graphics.fillRoundRect(this.barX - 2, this.barY - 5 - 8, visibleKeys * 10 + 1, 11, 5, 5);
         graphics.setClip(this.barX - 2, this.barY - 5 - 8, visibleKeys * 10 + 1, 11);
         graphics.translate(-scrollX, 0);
         // Draws 7 keys: 6 fit in the window, plus one that shows in part when scrollX is not a
         // multiple of 10. Example: scrollX 25 draws keys 2 to 8.
         int first = scrollX / 10;
         int last = first + 7;
         if(last >= this.keySequence.length) {
            last = this.keySequence.length;
         }

         for(int index = first; index < last; ++index) {
            // Anchor 3 is HCENTER | VCENTER, and each key sits 10 pixels after the last; the
            // effect overlay marks keys already matched.
            graphics.drawRegion(Fonts.iconSheet.image, 0, 300, 9, 15, this.arrowTransforms[this.keySequence[index]], this.barX + 4 + this.arrowOffsetX[this.keySequence[index]] + index * 10, this.barY + this.arrowOffsetY[this.keySequence[index]] - 8, 3);
            if(index < this.keyIndex) {
               graphics.drawRegion(Fonts.effectSheet.image, 0, 1885, 9, 13, this.arrowTransforms[this.keySequence[index]], this.barX + 4 + this.hitOffsetX[this.keySequence[index]] + index * 10, this.barY + this.hitOffsetY[this.keySequence[index]] - 8, 3);
            }
         }
      }

      super.paint(graphics);
   }

   /**
    * Replaces any hook the player already has with a new one. For the local player, the new hook
    * becomes this.hook and the meter goes back to half. A player in state 2 gets the hook
    * attached; otherwise the hook is only given its owner, and a remote player's is flagged remote.
    */
   public final void startFishing(int playerId) {
      Player player = MapState.findPlayer(playerId);
      if(player != null) {
         Hook newHook = findHook(player.id);
         if(newHook != null) {
            GameWorld.entities.removeElement(newHook);
         }

         newHook = new Hook();
         if(player.id == GameMidlet.player.id) {
            GameCanvas.hideLoading();
            this.hook = newHook;
            this.power = this.maxPower / 2;
         } else {
            newHook = new Hook();
         }

         GameWorld.entities.addElement(newHook);
         if(player.state != 2) {
            newHook.owner = player;
            if(player.id != GameMidlet.player.id) {
               newHook.remote = true;
            }

         } else {
            newHook.attach(player);
         }
      }
   }

   /**
    * Does nothing unless the player has a hook whose lineState is not 0, whose owner is in state
    * 13 or 2, and which is not already biting, so a repeated bite is ignored. Every player sees
    * the floating text; only the local player's fight is armed.
    */
   public final void onBite(int playerId, int fishId, int drainRate, int gainRate) {
      Hook target;
      if((target = findHook(playerId)) != null && target.lineState != 0) {
         if((target.owner.state == 13 || target.owner.state == 2) && !target.biting) {
            target.biting = true;
            target.setAction(0);
            target.owner.state = 2;
            target.catchId = fishId;
            GameCanvas.showFloatingText("Cắn câu", target.owner.x, target.owner.y - 60, -1, 1);
            if(playerId == GameMidlet.player.id) {
               System.out.println(new StringBuffer("on ca can cau: ").append(fishId).append("   ").append(drainRate).append("   ").append(gainRate).toString());
               // Arms the local fight: half power and the strip at 0. Inactive with the timer at
               // now, so keys count just over a second later. New keys are drawn, and there is no
               // right command until the reel ends.
               this.power = this.maxPower / 2;
               scrollTarget = 0;
               scrollX = 0;
               this.active = false;
               this.lastHitTime = System.currentTimeMillis() / 100L;
               this.generateKeys();
               this.rightItem = null;
               this.drainRate = drainRate;
               this.gainRate = gainRate;
               this.keyIndex = 0;
               // maxPower / 20 = 26 is half the 53-pixel full bar, so the bar is centred on the
               // hook point. It sits 30 pixels below that point and moves up 20 if its lower part
               // would fall below the visible screen.
               this.markerX = this.hook.points[Hook.segments - 2].x + this.maxPower / 20;
               this.barX = this.hook.oldPoints[Hook.segments - 2].x - this.maxPower / 20;
               this.barY = this.hook.points[Hook.segments - 2].y + 30;
               if(this.barY + 20 > Camera.y + GameCanvas.screenHeight) {
                  this.barY -= 20;
               }
            }

         }
      }
   }

   /**
    * paint indexes four-entry tables with these codes, so each value must stay in 0..3.
    */
   private void generateKeys() {
      for(int index = 0; index < this.keySequence.length; ++index) {
         this.keySequence[index] = (byte)Random2.nextInt(4);
      }
   }

   /**
    * If the owner is no longer in state 2 or 13, the hook is just removed. Otherwise a negative
    * result shows the miss text, the result is kept as catchId, and the local player gets the done
    * command.
    */
   public final void onReelEnd(int playerId, int result) {
      Hook target;
      if((target = findHook(playerId)) != null) {
         if(target.owner.state != 2 && target.owner.state != 13) {
            GameWorld.entities.removeElement(target);
         } else {
            if(result < 0) {
               GameCanvas.showFloatingText("Trật rồi", target.owner.x, target.owner.y - 60, -1, 1);
            }

            target.catchId = result;
            target.finished = true;
            target.setAction(0);
            if(target.owner.id == GameMidlet.player.id) {
               this.rightItem = this.doneItem;
               GameCanvas.hideLoading();
            }
         }
      }

   }

   /**
    * First hook whose owner id matches, or null. Every element is cast to Hook and its owner is
    * read, so this relies on the list holding only Hooks that have owners.
    */
   public static Hook findHook(int playerId) {
      for(int index = 0; index < GameWorld.entities.size(); ++index) {
         Hook candidate;
         if((candidate = (Hook)GameWorld.entities.elementAt(index)).owner.id == playerId) {
            return candidate;
         }
      }

      return null;
   }

   /**
    * The local player gets the meter reset and the cast and close commands back. A positive
    * catchId that names a known item floats that item's icon, cut from its sheet frame, over the
    * owner and posts a chat line. The hook is removed in every case.
    */
   public final void collectCatch(int playerId) {
      Hook target = findHook(playerId);
      if(playerId == GameMidlet.player.id) {
         this.power = this.maxPower / 2;
         this.leftItem = this.castItem;
         this.rightItem = this.closeItem;
         GameCanvas.hideLoading();
      }

      if(target != null) {
         ItemDef item;
         if(target.catchId > 0 && (item = Assets.findItem(target.catchId)) != null) {
            Frame frame;
            Image icon = Image.createImage(Assets.getSheet((int)(frame = Assets.frames[item.frameIndex]).sheetId).image, frame.x, frame.y, frame.width, frame.height, 0);
            GameCanvas.showFloatingImage(1, target.owner.x, target.owner.y + target.owner.height - 50, -1, icon);
            GameWorld.getInstance().addChat(new StringBuffer(String.valueOf(target.owner.name)).append(" đã câu được một ").append(item.name).toString());
         }

         GameWorld.entities.removeElement(target);
      }
   }

   /**
    * On success, the released hook lets the scene show with the cast command; on failure, the
    * server's message is shown in a dialog.
    */
   public final void onCastResult(boolean success, String message) {
      if(success) {
         this.hook.release();
         this.leftItem = this.castItem;
         show();
         Camera.scrollTo(GameCanvas.screenWidth / 3);
         GameCanvas.hideLoading();
      } else {
         GameCanvas.showDialog(message, new CastFailedCallback(this));
      }
   }

   /**
    * Rebuilds a hook for a player seen in state 2 or 13, with the line tip 125 pixels right of the
    * player at the player's height. hookState 2 adds a bite, 3 adds a bite already finished at
    * phase 2, and any other value leaves a plain cast.
    */
   public static void addRemoteHook(int playerId, int hookState) {
      Player player;
      if((player = MapState.findPlayer(playerId)) != null && (player.state == 2 || player.state == 13)) {
         Hook newHook;
         (newHook = new Hook()).attach(player);
         newHook.reset();
         newHook.points[Hook.segments - 1].x = player.x + 125;
         newHook.points[Hook.segments - 1].y = player.y;
         newHook.lineState = 1;
         newHook.lineDir = -1;
         newHook.setAction(1);
         if(hookState == 2) {
            newHook.biting = true;
         } else if(hookState == 3) {
            newHook.biting = true;
            newHook.finished = true;
            newHook.phase = 2;
         }

         GameWorld.entities.addElement(newHook);
      }
   }

   /**
    * Popup with the top-anglers and own-profile entries.
    */
   public final void showMenu() {
      Vector items = new Vector();
      items.addElement(new MenuItem("Cao thủ câu cá", new TopAnglersCallback(this)));
      items.addElement(new MenuItem("Thông tin bản thân", new ProfileCallback(this)));
      GameCanvas.popupMenu.open(items, 2);
   }

   /**
    * Searches the map first, then Lobby.players, where the loop does not stop, so the last entry
    * with that id wins. Without a match nothing opens, but the loading indicator is still hidden.
    */
   public final void showPlayerInfo(int playerId, byte rank, byte level, int points, short fishCaught) {
      Player player = MapState.findPlayer(playerId);
      if(player == null && Lobby.players != null) {
         for(int index = 0; index < Lobby.players.size(); ++index) {
            Player candidate;
            if((candidate = (Player)Lobby.players.elementAt(index)).id == playerId) {
               player = candidate;
            }
         }
      }

      if(player != null) {
         Vector items = new Vector();
         items.addElement(new InfoAction(this, "", new InfoCloseAction(this), player, rank, level, points, fishCaught));
         MenuHost.getInstance().setTabs(new String[]{"Thông tin"}, new Vector[1], items);
         MenuHost.getInstance().show();
      }

      GameCanvas.hideLoading();
   }
}
