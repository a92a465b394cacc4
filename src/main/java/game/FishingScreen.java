/*
 * Runs the fishing minigame over the game world, driven by taps and keys and by server callbacks.
 * onCastTap sends the cast and onConfirm starts the local rod. addRodOf, spawnRod and startBite
 * put Hook entities into GameWorld.entities, while onReelDone and onCatch finish and remove them.
 * While the local rod bites, keyPressed only records arrow flags. handleInput matches them against
 * a random cell sequence to raise tension, update drains it, and tension above maxTension or below
 * zero ends the session through stopSession. The static progress fields are shared by update,
 * handleInput and paint to scroll the arrow strip.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishingScreen extends BaseScreen {
   private ChatMenu castButton;
   private ChatMenu closeButton;
   private ChatMenu finishButton;
   public Image floatImage;
   public Sprite hookSprite;
   /**
    * Starts as a detached Hook so the biting and finished checks in update, keyPressed and paint
    * have an object before addRodOf installs the local player's rod.
    */
   private Hook currentRod = new Hook();
   /**
    * Pull meter from 0 up to maxTension. It starts at half (265) for each new local rod or bite,
    * rises by tensionGain per matched key and falls by tensionStep per tick once armed.
    */
   public int tension;
   private int barX;
   private int barY;
   public int targetX;
   private int maxTension;
   /**
    * Per-tick drain and, below, per-match gain; both are supplied by the server in startBite.
    */
   private int tensionStep = 0;
   private int tensionGain;
   /**
    * Countdown set to 2 by a match outside state 2; update runs it down only while the player is
    * in state 2.
    */
   private int idleTicks = 0;
   /**
    * Time of the last match or bite start in tenths of a second, compared with the clock in update
    * to arm the drain.
    */
   private long lastTickTime;
   /**
    * False from startBite until the first match or until more than 10 tenths (one second) pass;
    * tension drains and keys count only while it is true.
    */
   private boolean timingArmed = false;
   /**
    * Next cell to match; cells before it are drawn with the hit overlay.
    */
   private int sequenceIndex = 0;
   /**
    * A hundred cells, refilled at each bite, whose values pick the key to press and index the
    * four-entry tables below.
    */
   private byte[] sequence;
   /**
    * Per cell value, the drawRegion transform for the arrow icon; hitX and hitY nudge the hit
    * overlay and offsetX and offsetY nudge the arrow.
    */
   private byte[] transforms = new byte[]{7, 0, 2, 4};
   private byte[] hitX = new byte[]{0, 0, -2, -1};
   private byte[] hitY = new byte[]{-1, -1, 0, 2};
   private byte[] offsetX = new byte[]{0, -1, -1, -1};
   private byte[] offsetY = new byte[]{0, -1, 0, 1};
   /**
    * Strip scroll in pixels, ten per cell; progress eases towards targetProgress in update, with
    * velocity carrying sixteenths between ticks.
    */
   public static int targetProgress;
   public static int progress;
   public static int velocity;
   public static int delta;
   public static int maxProgress;
   /**
    * Visible strip width in cells; set to 6 by the static initializer, which runs before the
    * constructor reads it.
    */
   public static int barLength;
   public static FishingScreen instance;

   public static FishingScreen getInstance() {
      return instance == null ? (instance = new FishingScreen()) : instance;
   }

   public FishingScreen() {
      this.castButton = new ChatMenu("Quăng câu", new CastAction(this));
      this.finishButton = new ChatMenu("Xong", new DoneAction(this));
      this.closeButton = new ChatMenu("Đóng", new FishingCloseAction(this));
      this.centerCommand = this.castButton;
      // Both images come from the effect pack, so they have to be loaded between openPack and
      // closePack.
      ResourceLoader.openPack("/effect.av");
      this.floatImage = ResourceLoader.loadImage("cucphao");
      this.hookSprite = new Sprite(ResourceLoader.loadImage("cacancau"), 14, 14);
      ResourceLoader.closePack();
      this.maxTension = 530;
      this.sequence = new byte[100];
      // Furthest scroll that still fills the window: with 100 cells and barLength 6 it is 1000 -
      // 61 = 939 pixels.
      maxProgress = this.sequence.length * 10 - (barLength * 10 + 1);
   }

   /**
    * Ends fishing for the local player: steps the player 18 pixels to the side given by direction
    * and 10 up, sets camera follow back to a tenth of the screen width (onConfirm raised it to a
    * third), drops the rod entity and returns to the world screen.
    */
   protected final void finishCasting() {
      GameMidlet.player.resetPose();
      if (GameMidlet.player.direction == 0) {
         GameMidlet.player.x -= 18;
      } else {
         GameMidlet.player.x += 18;
      }

      GameMidlet.player.y -= 10;
      Camera.setFollowSpeed(GameCanvas.width / 10);
      GameWorld.entities.removeElement(this.currentRod);
      GameCanvas.closeDialog();
      GameWorld.getInstance().show();
   }

   /**
    * Ends the local bite: freezes the rod, marks it finished, clears its catch to -1 on failure
    * and reports the outcome to the server.
    */
   private void stopSession(boolean success) {
      this.currentRod.setAnimation(0);
      this.currentRod.finished = true;
      if (!success) {
         this.currentRod.catchId = -1;
      }

      ZoneManager.getInstance().sendFishingResult(success);
      GameCanvas.closeDialog();
   }

   public final boolean onCastTap(int x, int y) {
      // The tile tested is the entry after the tapped tile's index; only the three listed values
      // turn the player to direction 0, any other gives the default facing.
      int tile = MapData.tileIndexAt(x, y);
      if (MapData.tiles[tile + 1] == 116 || MapData.tiles[tile + 1] == 21 || MapData.tiles[tile + 1] == 18) {
         GameMidlet.player.direction = 0;
      } else {
         GameMidlet.player.direction = Actor.defaultDirection;
      }

      GameMidlet.player.moveTo(x, y);
      ZoneManager.getInstance().sendCast();
      GameCanvas.closeDialog();
      // After a cast the right command becomes the close button; startBite clears it while a fish
      // bites.
      this.rightCommand = this.closeButton;
      GameCanvas.refresh();
      return true;
   }

   public final void update() {
      GameWorld.getInstance().update();
      if (this.currentRod.biting && !this.currentRod.finished) {
         // Arms the drain once more than 10 tenths of a second pass without a match, which gives a
         // one-second grace period after the bite starts.
         if (!this.timingArmed && System.currentTimeMillis() / 100L - this.lastTickTime > 10L) {
            this.timingArmed = true;
         }

         if (this.timingArmed) {
            this.tension -= this.tensionStep;
         }

         // Running out of tension ends the bite as a failure; tension is clamped to 0 before the
         // result is reported.
         if (this.tension < 0) {
            this.tension = 0;
            this.stopSession(false);
         }

         // In state 2 the countdown drops by one per tick and, once it would go below zero, puts
         // the rod back on animation 1.
         if (GameMidlet.player.state == 2) {
            --this.idleTicks;
            if (this.idleTicks < 0) {
               this.idleTicks = 0;
               this.currentRod.setAnimation(1);
            }
         }
      }

      // ease the arrow strip towards its target position
      if (progress != targetProgress) {
         // Moves about a quarter of the gap per tick: target 40, progress 0, velocity 0 gives
         // delta 160 and progress 10 with velocity 0; the next tick gives delta 120, progress 17
         // and velocity 8.
         delta = targetProgress - progress << 2;
         velocity += delta;
         progress += velocity >> 4;
         // Keeps only the remainder below 16 so the fraction dropped by the shift is added back on
         // the next tick.
         velocity &= 15;
      }

   }

   public final void keyPressed(int key) {
      // During a bite the numeric keys only set flags for handleInput and any other key is
      // ignored; otherwise every key goes to the world.
      if (this.currentRod.biting && !this.currentRod.finished) {
         switch(key) {
         case Canvas.KEY_NUM2:
            GameCanvas.keys[2] = true;
            break;
         case Canvas.KEY_NUM4:
            GameCanvas.keys[4] = true;
            break;
         case Canvas.KEY_NUM6:
            GameCanvas.keys[6] = true;
            break;
         case Canvas.KEY_NUM8:
            GameCanvas.keys[8] = true;
         }

      } else {
         GameWorld.getInstance().keyPressed(key);
      }
   }

   public final void handleInput() {
      boolean matched = false;
      // Only one key flag is handled per call. A key that does not match the current cell costs
      // twice the per-tick drain. Keys count only while the fish bites.
      if (this.timingArmed && this.currentRod.biting && !this.currentRod.finished) {
         // Key 2 matches cell value 3, key 4 value 1, key 6 value 2 and key 8 value 0; each flag
         // is cleared once read.
         if (GameCanvas.keys[2]) {
            if (this.sequence[this.sequenceIndex] == 3) {
               matched = true;
            } else {
               this.tension -= this.tensionStep << 1;
            }

            GameCanvas.keys[2] = false;
         } else if (GameCanvas.keys[4]) {
            if (this.sequence[this.sequenceIndex] == 1) {
               matched = true;
            } else {
               this.tension -= this.tensionStep << 1;
            }

            GameCanvas.keys[4] = false;
         } else if (GameCanvas.keys[6]) {
            if (this.sequence[this.sequenceIndex] == 2) {
               matched = true;
            } else {
               this.tension -= this.tensionStep << 1;
            }

            GameCanvas.keys[6] = false;
         } else if (GameCanvas.keys[8]) {
            if (this.sequence[this.sequenceIndex] == 0) {
               matched = true;
            } else {
               this.tension -= this.tensionStep << 1;
            }

            GameCanvas.keys[8] = false;
         }

         // A match re-arms timing, advances one cell, restarts the grace clock and adds
         // tensionGain, and either end check below may then close the session.
         if (matched) {
            this.timingArmed = true;
            ++this.sequenceIndex;
            // Reaching cell 95, five short of the end, ends the bite as a failure with tension at
            // 0.
            if (this.sequenceIndex >= this.sequence.length - 5) {
               this.tension = 0;
               this.stopSession(false);
            }

            this.lastTickTime = System.currentTimeMillis() / 100L;
            this.tension += this.tensionGain;
            // Outside state 2 a match plays rod animation 0 and sets the two-tick countdown that
            // update runs in state 2.
            if (GameMidlet.player.state != 2) {
               this.currentRod.setAnimation(0);
               this.idleTicks = 2;
            }

            // Passing maxTension (530) ends the bite as a success and resets tension to 265.
            if (this.tension > this.maxTension) {
               this.tension = this.maxTension / 2;
               this.stopSession(true);
            }

            // Keeps the current cell about a quarter window from the left edge: (6 * 10 + 1) / 4
            // is 15, so cell 3 gives 15, and cell 1 gives -5, clamped to 0 below.
            targetProgress = this.sequenceIndex * 10 - (barLength * 10 + 1) / 4;
            if (targetProgress > maxProgress) {
               targetProgress = maxProgress;
            }

            if (targetProgress < 0) {
               targetProgress = 0;
            }
         }
      }

      super.handleInput();
   }

   public final void paint(Graphics graphics) {
      GameWorld.getInstance().paintWorld(graphics);
      if (this.currentRod.biting && !this.currentRod.finished) {
         // Cancels any translation left from painting the world and re-enters world coordinates
         // through the camera view, so the bar sits at the rod's world position.
         graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
         graphics.translate(-Camera.viewX, -Camera.viewY);
         graphics.setColor(8575990);
         graphics.drawImage(GameWorld.barImage, this.barX, this.barY - 22, 0);
         // The bar is tension / 10 pixels wide, 53 when full. Facing direction 0 it starts
         // (maxTension - tension) / 10 pixels in, so at 265 it starts 26 in and grows to the left.
         if (GameMidlet.player.direction != 0) {
            graphics.fillRect(this.barX + 2, this.barY - 20, this.tension / 10, 4);
         } else {
            graphics.fillRect(this.barX + 3 + (this.maxTension - this.tension) / 10, this.barY - 20, this.tension / 10, 4);
         }

         graphics.setColor(7118942);
         // The window is barLength * 10 + 1 = 61 pixels; the clip hides cells outside it and
         // translating by -progress scrolls them beneath it.
         graphics.fillRoundRect(this.barX - 2, this.barY - 5 - 8, barLength * 10 + 1, 11, 5, 5);
         graphics.setClip(this.barX - 2, this.barY - 5 - 8, barLength * 10 + 1, 11);
         graphics.translate(-progress, 0);

         // only the cells around the current scroll position are drawn
         int first = progress / 10;
         // Seven cells of 10 pixels cover the 61-pixel window at any scroll; progress 125 draws
         // cells 12 to 18. The end is capped at the sequence length.
         int end = first + 7;
         if (end >= this.sequence.length) {
            end = this.sequence.length;
         }

         for(int index = first; index < end; ++index) {
            int cellX = index * 10;
            graphics.drawRegion(Fonts.iconFont.image, 0, 300, 9, 15, this.transforms[this.sequence[index]], this.barX + 4 + this.offsetX[this.sequence[index]] + cellX, this.barY + this.offsetY[this.sequence[index]] - 8, Graphics.HCENTER | Graphics.VCENTER);
            // Cells already matched get the hit mark drawn over their arrow.
            if (index < this.sequenceIndex) {
               graphics.drawRegion(Fonts.normalFont.image, 0, 1885, 9, 13, this.transforms[this.sequence[index]], this.barX + 4 + this.hitX[this.sequence[index]] + cellX, this.barY + this.hitY[this.sequence[index]] - 8, Graphics.HCENTER | Graphics.VCENTER);
            }
         }
      }

      super.paint(graphics);
   }

   /**
    * Creates the rod for a character the server reports and drops any rod it already had, so
    * findRodById finds just one. For the local player it hides the waiting indicator, makes the
    * rod currentRod and resets tension to 265.
    */
   public final void addRodOf(int id) {
      Character charData = MapData.findCharacter(id);
      if (charData != null) {
         Hook oldRod;
         if ((oldRod = findRodById(charData.id)) != null) {
            GameWorld.entities.removeElement(oldRod);
         }

         Hook rod = new Hook();
         if (charData.id == GameMidlet.player.id) {
            GameCanvas.hideWaiting();
            this.currentRod = rod;
            this.tension = this.maxTension / 2;
         } else {
            rod = new Hook();
         }

         GameWorld.entities.addElement(rod);
         // Characters not in state 2 get an owner set directly, and a remote flag only if they
         // are someone else. Those in state 2 are attached.
         if (charData.state != 2) {
            rod.owner = charData;
            if (charData.id != GameMidlet.player.id) {
               rod.remote = true;
            }

         } else {
            rod.attach(charData);
         }
      }
   }

   /**
    * Starts a bite on the rod of character hookId only when that rod is cast (phase not 0), its
    * owner is in state 13 or 2 and it is not already biting; a repeated call does nothing.
    */
   public final void startBite(int hookId, int biteType, int step, int gain) {
      Hook hk;
      if ((hk = findRodById(hookId)) != null) {
         if (hk.phase != 0) {
            if (hk.owner.state == 13 || hk.owner.state == 2) {
               if (!hk.biting) {
                  hk.biting = true;
                  hk.setAnimation(0);
                  hk.owner.state = 2;
                  hk.catchId = biteType;
                  GameCanvas.addFloatingText("Cắn câu", hk.owner.x, hk.owner.y - 60, -1, 1);
                  // For the local player the session resets: half tension, strip at 0, drain
                  // unarmed with a fresh grace clock, a new sequence, and no right command, so the
                  // screen cannot be closed mid-bite.
                  if (hookId == GameMidlet.player.id) {
                     System.out.println("on ca can cau: " + biteType + "   " + step + "   " + gain);
                     this.tension = this.maxTension / 2;
                     targetProgress = 0;
                     progress = 0;
                     this.timingArmed = false;
                     this.lastTickTime = System.currentTimeMillis() / 100L;
                     this.fillSequence();
                     this.rightCommand = null;
                     this.tensionStep = step;
                     this.tensionGain = gain;
                     this.sequenceIndex = 0;
                     // Places the bar beside the rod's second-to-last point, offset by 530 / 20 =
                     // 26 pixels and 30 below it, then lifted 20 more if it would cross the bottom
                     // of the camera view.
                     this.targetX = this.currentRod.points[Hook.pointCount - 2].first + this.maxTension / 20;
                     this.barX = this.currentRod.prevPoints[Hook.pointCount - 2].first - this.maxTension / 20;
                     this.barY = this.currentRod.points[Hook.pointCount - 2].second + 30;
                     if (this.barY + 20 > Camera.viewY + GameCanvas.height) {
                        this.barY -= 20;
                     }
                  }

               }
            }
         }
      }
   }

   /**
    * Refills every cell from Random2.nextInt(4) at each bite; paint and handleInput use the value
    * as an index into the four-entry tables.
    */
   private void fillSequence() {
      for(int index = 0; index < this.sequence.length; ++index) {
         this.sequence[index] = (byte)Random2.nextInt(4);
      }

   }

   /**
    * Ends a reel for the rod of character id. If the owner is still in state 2 or 13, the result
    * becomes its catch (a negative result shows miss text) and the local player gets the finish
    * button; otherwise the rod is removed.
    */
   public final void onReelDone(int id, int result) {
      Hook rod;
      if ((rod = findRodById(id)) != null) {
         if (rod.owner.state == 2 || rod.owner.state == 13) {
            if (result < 0) {
               GameCanvas.addFloatingText("Trật rồi", rod.owner.x, rod.owner.y - 60, -1, 1);
            }

            rod.catchId = result;
            rod.finished = true;
            rod.setAnimation(0);
            if (rod.owner.id == GameMidlet.player.id) {
               this.rightCommand = this.finishButton;
               GameCanvas.hideWaiting();
               return;
            }
         } else {
            GameWorld.entities.removeElement(rod);
         }

      }
   }

   /**
    * Returns the first entity whose owner has this id, or null. Every entry is cast to Hook, so
    * GameWorld.entities must hold only Hooks while fishing.
    */
   public static Hook findRodById(int id) {
      for(int index = 0; index < GameWorld.entities.size(); ++index) {
         Hook rod;
         if ((rod = (Hook)GameWorld.entities.elementAt(index)).owner.id == id) {
            return rod;
         }
      }

      return null;
   }

   /**
    * Wraps up a catch for character id. The local player gets the cast and close buttons back with
    * tension at 265. A rod with catchId above 0 and a known item shows the item's cropped frame
    * above the owner and adds a chat line, and any rod found is removed.
    */
   public final void onCatch(int id) {
      Hook rod = findRodById(id);
      if (id == GameMidlet.player.id) {
         this.tension = this.maxTension / 2;
         this.centerCommand = this.castButton;
         this.rightCommand = this.closeButton;
         GameCanvas.hideWaiting();
      }

      if (rod != null) {
         if (rod.catchId > 0) {
            ItemDef item = Assets.findItem(rod.catchId);
            if (item != null) {
               Frame frame = Assets.frames[item.frameIndex];
               Image image = Image.createImage(Assets.imageSet(frame.imageId).image, frame.x, frame.y, frame.width, frame.height, 0);
               GameCanvas.addFloatingImage(1, rod.owner.x, rod.owner.y + rod.owner.height - 50, -1, image);
               GameWorld.getInstance().addChatMessage(rod.owner.name + " đã câu được một " + item.name);
            }
         }

         GameWorld.entities.removeElement(rod);
      }
   }

   /**
    * Server reply to a cast: on success the local rod starts, this screen shows and the camera
    * follows at a third of the screen width; on failure the message is shown with a
    * ConfirmListener.
    */
   public final void onConfirm(boolean success, String message) {
      if (success) {
         this.currentRod.start();
         this.centerCommand = this.castButton;
         this.show();
         Camera.setFollowSpeed(GameCanvas.width / 3);
         GameCanvas.hideWaiting();
      } else {
         GameCanvas.showMessage(message, new ConfirmListener(this));
      }
   }

   /**
    * Builds an already-cast rod for a character found in state 2 or 13: tip at the owner's x plus
    * the rod length and at its y, phase 1. Mode 2 adds a bite, mode 3 a finished bite on frame 2,
    * and other modes set neither flag.
    */
   public static void spawnRod(int id, int mode) {
      Character charData = MapData.findCharacter(id);
      if (charData != null) {
         if (charData.state == 2 || charData.state == 13) {
            Hook rod;
            (rod = new Hook()).attach(charData);
            rod.reset();
            Range tip = rod.points[Hook.pointCount - 1];
            tip.first = charData.x + rod.length;
            rod.points[Hook.pointCount - 1].second = charData.y;
            rod.phase = 1;
            rod.step = -1;
            rod.setAnimation(1);
            if (mode == 2) {
               rod.biting = true;
            } else if (mode == 3) {
               rod.biting = true;
               rod.finished = true;
               rod.frame = 2;
            }

            GameWorld.entities.addElement(rod);
         }
      }
   }

   /**
    * Offers two entries, each running an action bound to this screen, in a menu opened with mode
    * 2.
    */
   public final void showMenu() {
      Vector menuItems = new Vector();
      menuItems.addElement(new ChatMenu("Cao thủ câu cá", new ContactAction(this)));
      menuItems.addElement(new ChatMenu("Thông tin bản thân", new SelfInfoAction(this)));
      GameCanvas.menu.open(menuItems, 2);
   }

   /**
    * Looks the character up on the map first, then in the friend list, where the last matching
    * entry wins because the loop does not stop. The waiting indicator is hidden even when nobody
    * is found.
    */
   public final void showInfo(int id, byte lostPercent, byte kinds, int landed, short rarestFish) {
      Character target;
      if ((target = MapData.findCharacter(id)) == null && FriendListScreen.friends != null) {
         for(int index = 0; index < FriendListScreen.friends.size(); ++index) {
            Character friend;
            if ((friend = (Character)FriendListScreen.friends.elementAt(index)).id == id) {
               target = friend;
            }
         }
      }

      if (target != null) {
         Vector infoItems = new Vector();
         infoItems.addElement(new InfoAction(this, "", new InfoCloseAction(this), target, lostPercent, kinds, landed, rarestFish));
         MenuHost.getInstance().setTabs(new String[]{"Thông tin"}, new Vector[1], infoItems);
         MenuHost.getInstance().show();
      }

      GameCanvas.hideWaiting();
   }

   static {
      // Registers the class with id 17 and sets barLength before any instance exists, which the
      // constructor's maxProgress calculation needs.
      Static.regClass(17);
      cinitclone();
   }

   public static void cinitclone() {
      barLength = 6;
   }
}
