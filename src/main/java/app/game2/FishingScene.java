/*
 * Runs the fishing mini-game as a singleton scene drawn over the game world. It casts the local
 * player's line, takes server events for bites, failures, catches and other players' hooks, and
 * keeps every active hook in GameWorld.hooks, looked up by owner id. When the local hook bites,
 * onBite fills a random direction sequence and sets tension to half. Then update drains tension
 * over time, onKey and updateInput turn number keys into matches that raise it, and paint draws a
 * tension bar and a scrolling strip of the sequence. finishCast ends the fight when tension passes
 * maxTension, drops below zero, or the sequence nearly runs out.
 */
package app.game2;

import app.game2.main.GameCanvas;
import app.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishingScene extends Scene {
   public static FishingScene instance;
   public Image floatImage;
   private Hook hook = new Hook();
   /**
    * Strength of the line during a fight, from 0 to maxTension. It starts at half of maxTension,
    * falls by slack each update and by twice slack on a wrong key, and rises by gain on each right
    * key.
    */
   public int tension;
   /**
    * Top-left anchor of the tension bar and the sequence strip, in world coordinates, set in
    * onBite from the hook's second-to-last segment.
    */
   private int barX;
   private int barY;
   public int targetX;
   private int maxTension;
   /**
    * Per-update tension loss sent by the server with the bite; a wrong key costs twice this.
    */
   private int slack = 0;
   /**
    * Tension added for each correctly matched key, also sent by the server.
    */
   private int gain;
   /**
    * Countdown that update uses to put the hook back into state 1 after a correct key set it to
    * state 0.
    */
   private int waitTicks = 0;
   /**
    * Time of the bite or of the last correct key, in tenths of a second (milliseconds divided by
    * 100).
    */
   private long lastTick;
   /**
    * Only onBite sets this false. Until more than ten tenths of a second pass, tension does not
    * drain and updateInput checks no keys.
    */
   private boolean pulling = false;
   /**
    * Position of the next direction to match in sequence; entries below it are drawn as caught.
    */
   private int index = 0;
   /**
    * Random directions 0 to 3 that must be matched in order; updateInput maps key flag 8 to 0,
    * flag 4 to 1, flag 6 to 2 and flag 2 to 3.
    */
   private byte[] sequence;
   /**
    * Per-direction transform values passed to drawRegion, so one source image is drawn turned for
    * each of the four directions.
    */
   private byte[] transforms = new byte[]{7, 0, 2, 4};
   /**
    * Per-direction pixel nudges for the overlay image on matched entries and, below, for the base
    * image, keeping each turned image aligned in its 10 px slot.
    */
   private byte[] hitOffsetX = new byte[]{0, 0, -2, -1};
   private byte[] hitOffsetY = new byte[]{-1, -1, 0, 2};
   private byte[] arrowOffsetX = new byte[]{0, -1, -1, -1};
   private byte[] arrowOffsetY = new byte[]{0, -1, 0, 1};
   public Sprite fishSprite;
   private MenuItem castButton;
   private MenuItem doneButton;
   private MenuItem closeButton;
   /**
    * Scroll target in pixels for the sequence strip, derived from index and clamped to
    * 0..maxProgress; scrollPos eases toward it in update.
    */
   public static int progress;
   public static int scrollPos;
   /**
    * Scroll speed in fixed point with four fractional bits; update keeps only the fraction between
    * frames.
    */
   public static int velocity;
   public static int acceleration;
   /**
    * Largest scroll offset, so the strip never scrolls past the last entry: 100 entries times 10
    * px minus the 61 px window gives 939.
    */
   public static int maxProgress;
   /**
    * Number of 10 px entries visible in the strip; set in the static initializer so the
    * constructor can use it for maxProgress.
    */
   public static int sequenceLength;

   static {
      Static.regClass(17);
      cinitclone();
   }

   public static void cinitclone() {
      sequenceLength = 6;
   }

   public static FishingScene getInstance() {
      if (instance == null) {
         instance = new FishingScene();
      }

      return instance;
   }

   /**
    * Builds the three commands, with cast as the first primary command. The cannon image and a
    * sprite of 14 by 14 frames are read while the effect archive is open, before close.
    */
   public FishingScene() {
      this.castButton = new MenuItem("Quăng câu", new CastAction(this));
      this.doneButton = new MenuItem("Xong", new DoneAction(this));
      this.closeButton = new MenuItem("Đóng", new FishingCloseAction(this));
      primaryCommand = this.castButton;
      ImageArchive.open("/effect.av");
      this.floatImage = ImageArchive.getImage("cucphao");
      this.fishSprite = new Sprite(ImageArchive.getImage("cacancau"), 14, 14);
      ImageArchive.close();
      this.maxTension = 530;
      this.sequence = new byte[100];
      maxProgress = this.sequence.length * 10 - (sequenceLength * 10 + 1);
   }

   /**
    * Moves the player 18 px left when direction is 0 and right otherwise, and 10 px up. Then it
    * restores the normal camera offset, drops the local hook from the world list and returns to
    * the world scene.
    */
   protected final void leaveScene() {
      GameMidlet.player.resetPose();
      if (GameMidlet.player.direction == 0) {
         GameMidlet.player.x -= 18;
      } else {
         GameMidlet.player.x += 18;
      }

      GameMidlet.player.y -= 10;
      Camera.setOffset(GameCanvas.width / 10);
      GameWorld.hooks.removeElement(this.hook);
      GameCanvas.refresh();
      GameWorld.getInstance().show();
   }

   /**
    * Ends the local fight: a finished hook makes update, onKey and paint leave fight mode, and a
    * failure sets fishId to -1 so removeHook later shows no catch.
    */
   private void finishCast(boolean success) {
      this.hook.setState(0);
      this.hook.finished = true;
      if (!success) {
         this.hook.fishId = -1;
      }

      AudioManager.getInstance().playResult(success);
      GameCanvas.refresh();
   }

   /**
    * The tile value just after the target's tile index decides facing: 116, 21 or 18 force
    * direction 0, anything else keeps LocalPlayer.facing. Always returns true and offers the close
    * command while the line is out.
    */
   public final boolean tryCast(int x, int y) {
      int tile = Level.tileIndex(x, y);
      if (Level.tiles[tile + 1] != 116 && Level.tiles[tile + 1] != 21 && Level.tiles[tile + 1] != 18) {
         GameMidlet.player.direction = LocalPlayer.facing;
      } else {
         GameMidlet.player.direction = 0;
      }

      GameMidlet.player.castTo(x, y);
      AudioManager.getInstance().playCast();
      GameCanvas.refresh();
      secondaryCommand = this.closeButton;
      GameCanvas.invalidate();
      return true;
   }

   /**
    * Advances the world first. Then, only during an unfinished bite, it drains tension and runs
    * the hook state countdown.
    */
   public final void update() {
      GameWorld.getInstance().update();
      if (this.hook.biting && !this.hook.finished) {
         if (!this.pulling) {
            long now = System.currentTimeMillis() / 100L;
            if (now - this.lastTick > 10L) {
               this.pulling = true;
            }
         }

         if (this.pulling) {
            this.tension -= this.slack;
         }

         // Running out of tension loses the fish; clamping to 0 keeps the bar width from going
         // negative.
         if (this.tension < 0) {
            this.tension = 0;
            this.finishCast(false);
         }

         // With waitTicks set to 2 by a match, the third update in state 2 drops it below zero and
         // returns the hook to state 1.
         if (GameMidlet.player.state == 2) {
            --this.waitTicks;
            if (this.waitTicks < 0) {
               this.waitTicks = 0;
               this.hook.setState(1);
            }
         }
      }

      // Ease the scroll position toward the current progress.
      if (scrollPos != progress) {
         // The gap times 4 is added to velocity, the integer part moves scrollPos, and the
         // fraction is kept. From scrollPos 0 toward progress 15 with velocity 0: acceleration 60,
         // velocity 60, scrollPos 3, then velocity 60 & 15 = 12.
         acceleration = progress - scrollPos << 2;
         velocity += acceleration;
         scrollPos += velocity >> 4;
         velocity &= 15;
      }
   }

   /**
    * During an unfinished bite, key codes 50, 52, 54 and 56 only raise keyFlags 2, 4, 6 and 8 for
    * updateInput to judge, and every other key is ignored; otherwise the world handles the key.
    */
   public final void onKey(int key) {
      if (this.hook.biting && !this.hook.finished) {
         switch (key) {
            case 50:
               GameCanvas.keyFlags[2] = true;
               break;
            case 52:
               GameCanvas.keyFlags[4] = true;
               break;
            case 54:
               GameCanvas.keyFlags[6] = true;
               break;
            case 56:
               GameCanvas.keyFlags[8] = true;
         }
      } else {
         GameWorld.getInstance().onKey(key);
      }

   }

   /**
    * Checks at most one raised flag per call, in the order 2, 4, 6, 8. Each checked flag is
    * cleared, so any other raised flag waits for a later call.
    */
   public final void updateInput() {
      boolean matched = false;
      if (this.pulling) {
         if (GameCanvas.keyFlags[2]) {
            if (this.sequence[this.index] == 3) {
               matched = true;
            } else {
               // A wrong key costs twice the slack, so slack 3 removes 6; the below-zero loss
               // check runs in update.
               this.tension -= this.slack << 1;
            }

            GameCanvas.keyFlags[2] = false;
         } else if (GameCanvas.keyFlags[4]) {
            if (this.sequence[this.index] == 1) {
               matched = true;
            } else {
               this.tension -= this.slack << 1;
            }

            GameCanvas.keyFlags[4] = false;
         } else if (GameCanvas.keyFlags[6]) {
            if (this.sequence[this.index] == 2) {
               matched = true;
            } else {
               this.tension -= this.slack << 1;
            }

            GameCanvas.keyFlags[6] = false;
         } else if (GameCanvas.keyFlags[8]) {
            if (this.sequence[this.index] == 0) {
               matched = true;
            } else {
               this.tension -= this.slack << 1;
            }

            GameCanvas.keyFlags[8] = false;
         }

         if (matched) {
            this.pulling = true;
            ++this.index;
            // Reaching entry 95, the array length minus 5, ends the fight as a loss with empty
            // tension.
            if (this.index >= this.sequence.length - 5) {
               this.tension = 0;
               this.finishCast(false);
            }

            this.lastTick = System.currentTimeMillis() / 100L;
            this.tension += this.gain;
            if (GameMidlet.player.state != 2) {
               this.hook.setState(0);
               this.waitTicks = 2;
            }

            // Going above maxTension lands the fish, and tension is set back to half. From 265
            // with gain 40 and no drain, the seventh straight match reaches 545, which is over
            // 530.
            if (this.tension > this.maxTension) {
               this.tension = this.maxTension / 2;
               this.finishCast(true);
            }

            // Keeps the next entry about a quarter into the 61 px window: 61 / 4 = 15, so index 3
            // gives 30 - 15 = 15, and index 1 gives -5, which is clamped to 0.
            progress = this.index * 10 - (sequenceLength * 10 + 1) / 4;
            if (progress > maxProgress) {
               progress = maxProgress;
            }

            if (progress < 0) {
               progress = 0;
            }
         }
      }

      super.updateInput();
   }

   public final void paint(Graphics graphics) {
      GameWorld.getInstance().paintWorld(graphics);
      if (this.hook.biting && !this.hook.finished) {
         // Undoes any current translation, then shifts by the camera so barX and barY, which are
         // world positions, land on screen.
         graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
         graphics.translate(-Camera.x, -Camera.y);
         graphics.setColor(8575990);
         graphics.drawImage(GameWorld.tensionBarImage, this.barX, this.barY - 22, 0);
         // The fill is tension / 10 px wide, at most 53. For direction 0 it ends near barX + 56
         // and grows leftward: at tension 265 it is 26 px wide and starts at barX + 29.
         if (GameMidlet.player.direction != 0) {
            graphics.fillRect(this.barX + 2, this.barY - 20, this.tension / 10, 4);
         } else {
            graphics.fillRect(this.barX + 3 + (this.maxTension - this.tension) / 10, this.barY - 20, this.tension / 10, 4);
         }

         graphics.setColor(7118942);
         graphics.fillRoundRect(this.barX - 2, this.barY - 5 - 8, sequenceLength * 10 + 1, 11, 5, 5);
         // Clips to the 61 px window, then translates by -scrollPos so entry i, placed at i * 10,
         // scrolls into view.
         graphics.setClip(this.barX - 2, this.barY - 5 - 8, sequenceLength * 10 + 1, 11);
         graphics.translate(-scrollPos, 0);
         // Draws only from scrollPos / 10 to seven entries on: six fit the window and one more can
         // show partly. The end is capped at the array length.
         int first = scrollPos / 10;
         int last = first + 7;
         if (last >= this.sequence.length) {
            last = this.sequence.length;
         }

         for(int i = first; i < last; ++i) {
            graphics.drawRegion(FontHelper.uiImages.image, 0, 300, 9, 15, this.transforms[this.sequence[i]], this.barX + 4 + this.arrowOffsetX[this.sequence[i]] + i * 10, this.barY + this.arrowOffsetY[this.sequence[i]] - 8, 3);
            // Entries already matched get a second image drawn over them.
            if (i < this.index) {
               graphics.drawRegion(FontHelper.effectImages.image, 0, 1885, 9, 13, this.transforms[this.sequence[i]], this.barX + 4 + this.hitOffsetX[this.sequence[i]] + i * 10, this.barY + this.hitOffsetY[this.sequence[i]] - 8, 3);
            }
         }
      }

      super.paint(graphics);
   }

   /**
    * Removes any older hook of the player first, so findHook finds only the new one. For the local
    * player the new hook becomes the tracked hook and tension resets. A player already in state 2
    * gets the hook attached; a player not in state 2 is stored as owner, and another player's hook
    * has pending set.
    */
   public final void addFish(int playerId) {
      Player player;
      if ((player = Level.findPlayer(playerId)) != null) {
         Hook oldHook;
         if ((oldHook = findHook(player.id)) != null) {
            GameWorld.hooks.removeElement(oldHook);
         }

         Hook newHook = new Hook();
         if (player.id == GameMidlet.player.id) {
            GameCanvas.hideWaiting();
            this.hook = newHook;
            this.tension = this.maxTension / 2;
         } else {
            newHook = new Hook();
         }

         GameWorld.hooks.addElement(newHook);
         if (player.state != 2) {
            newHook.owner = player;
            if (player.id != GameMidlet.player.id) {
               newHook.pending = true;
            }

         } else {
            newHook.attach(player);
         }
      }
   }

   /**
    * Ignores hooks in phase 0, owners not in state 2 or 13, and repeat bites. For the local player
    * it also resets the fight: half tension, no scroll, a new sequence, no close command, and the
    * server's slack and gain.
    */
   public final void onBite(int playerId, int fishId, int slack, int gain) {
      Hook bitten;
      if ((bitten = findHook(playerId)) != null && bitten.phase != 0) {
         if (bitten.owner.state != 13 && bitten.owner.state != 2) {
            return;
         }

         if (bitten.biting) {
            return;
         }

         bitten.biting = true;
         bitten.setState(0);
         bitten.owner.state = 2;
         bitten.fishId = fishId;
         GameCanvas.showFloatingText("Cắn câu", bitten.owner.x, bitten.owner.y - 60, -1, 1);
         if (playerId == GameMidlet.player.id) {
            System.out.println("on ca can cau: " + fishId + "   " + slack + "   " + gain);
            this.tension = this.maxTension / 2;
            progress = 0;
            scrollPos = 0;
            this.pulling = false;
            // Starting lastTick here gives the player over a second before tension drains.
            this.lastTick = System.currentTimeMillis() / 100L;
            this.randomizeSequence();
            secondaryCommand = null;
            this.slack = slack;
            this.gain = gain;
            this.index = 0;
            this.targetX = this.hook.points[Hook.segmentCount - 2].x + this.maxTension / 20;
            // maxTension / 20 = 26 is about half the 53 px bar, so the bar sits roughly centred on
            // the anchor of the second-to-last hook segment.
            this.barX = this.hook.anchors[Hook.segmentCount - 2].x - this.maxTension / 20;
            this.barY = this.hook.points[Hook.segmentCount - 2].y + 30;
            // A bar that would end below the visible screen bottom moves up 20 px.
            if (this.barY + 20 > Camera.y + GameCanvas.height) {
               this.barY -= 20;
            }
         }

      }
   }

   // Fills the key sequence with random directions (0-3).
   private void randomizeSequence() {
      for(int i = 0; i < this.sequence.length; ++i) {
         this.sequence[i] = (byte)Random2.nextInt(4);
      }

   }

   /**
    * If the owner is no longer in state 2 or 13, the hook is just removed. Otherwise a negative
    * result shows a miss text, the result becomes fishId for removeHook, and the local player is
    * offered the done command.
    */
   public final void onFishFail(int playerId, int result) {
      Hook failed;
      if ((failed = findHook(playerId)) != null) {
         if (failed.owner.state != 2 && failed.owner.state != 13) {
            GameWorld.hooks.removeElement(failed);
            return;
         }

         if (result < 0) {
            GameCanvas.showFloatingText("Trật rồi", failed.owner.x, failed.owner.y - 60, -1, 1);
         }

         failed.fishId = result;
         failed.finished = true;
         failed.setState(0);
         if (failed.owner.id == GameMidlet.player.id) {
            secondaryCommand = this.doneButton;
            GameCanvas.hideWaiting();
         }
      }
   }

   /**
    * Linear scan of the world's hooks by owner id; returns the first match, or null if none
    * matches.
    */
   public static Hook findHook(int playerId) {
      for(int i = 0; i < GameWorld.hooks.size(); ++i) {
         Hook found;
         if ((found = (Hook)GameWorld.hooks.elementAt(i)).owner.id == playerId) {
            return found;
         }
      }

      return null;
   }

   /**
    * For the local player it restores the cast and close commands even when no hook is found. A
    * positive fishId with a known fish type cuts that fish's frame from its sheet, floats it above
    * the owner and posts a chat line; ids of zero or below show nothing.
    */
   public final void removeHook(int playerId) {
      Hook caughtHook = findHook(playerId);
      if (playerId == GameMidlet.player.id) {
         this.tension = this.maxTension / 2;
         primaryCommand = this.castButton;
         secondaryCommand = this.closeButton;
         GameCanvas.hideWaiting();
      }

      if (caughtHook != null) {
         FishType fish;
         if (caughtHook.fishId > 0 && (fish = Assets.getFishType(caughtHook.fishId)) != null) {
            Frame frame = Assets.frames[fish.frameIndex];
            Image sheet = Assets.getImageSet((int)frame.imageId).sheet;
            Image image = Image.createImage(sheet, frame.x, frame.y, frame.width, frame.height, 0);
            GameCanvas.showFloatingImage(1, caughtHook.owner.x, caughtHook.owner.y + caughtHook.owner.height - 50, -1, image);
            GameWorld.getInstance().addMessage(caughtHook.owner.name + " đã câu được một " + fish.name);
         }

         GameWorld.hooks.removeElement(caughtHook);
      }

   }

   /**
    * On success it resets the hook, shows this scene and sets a camera offset of a third of the
    * screen width; on failure it shows the message with a confirm listener.
    */
   public final void showResult(boolean success, String message) {
      if (success) {
         this.hook.reset();
         primaryCommand = this.castButton;
         this.show();
         Camera.setOffset(GameCanvas.width / 3);
         GameCanvas.hideWaiting();
      } else {
         GameCanvas.showMessage(message, new ConfirmListener(this));
      }

   }

   /**
    * Builds a hook only for a player in state 2 or 13, with the line end 125 px right of the
    * player at the player's height, in phase 1 and state 1. Status 2 marks it biting; status 3
    * marks it biting and finished with mode 2.
    */
   public static void spawnFish(int playerId, int status) {
      Player player;
      if ((player = Level.findPlayer(playerId)) != null && (player.state == 2 || player.state == 13)) {
         Hook spawned;
         (spawned = new Hook()).attach(player);
         spawned.init();
         spawned.points[Hook.segmentCount - 1].x = player.x + 125;
         spawned.points[Hook.segmentCount - 1].y = player.y;
         spawned.phase = 1;
         spawned.step = -1;
         spawned.setState(1);
         if (status == 2) {
            spawned.biting = true;
         } else if (status == 3) {
            spawned.biting = true;
            spawned.finished = true;
            spawned.mode = 2;
         }

         GameWorld.hooks.addElement(spawned);
      }

   }

   /**
    * Opens a two-item popup whose entries run ContactAction and SelfInfoAction.
    */
   public final void showMenu() {
      Vector items = new Vector();
      items.addElement(new MenuItem("Cao thủ câu cá", new ContactAction(this)));
      items.addElement(new MenuItem("Thông tin bản thân", new SelfInfoAction(this)));
      GameCanvas.popupMenu.open(items, 2);
   }

   /**
    * Looks the player up in the level first, then in Lobby.players, where the last entry with that
    * id wins because the loop never stops early. The waiting indicator is hidden even when no
    * player is found.
    */
   public final void showInfo(int playerId, byte typeCode, byte subCode, int value, short count) {
      Player player = Level.findPlayer(playerId);
      if (player == null && Lobby.players != null) {
         for(int i = 0; i < Lobby.players.size(); ++i) {
            Player candidate;
            if ((candidate = (Player)Lobby.players.elementAt(i)).id == playerId) {
               player = candidate;
            }
         }
      }

      if (player != null) {
         Vector items = new Vector();
         items.addElement(new InfoAction(this, "", new InfoCloseAction(this), player, typeCode, subCode, value, count));
         MenuHost.getInstance().setContent(new String[]{"Thông tin"}, new Vector[1], items);
         MenuHost.getInstance().show();
      }

      GameCanvas.hideWaiting();
   }
}
