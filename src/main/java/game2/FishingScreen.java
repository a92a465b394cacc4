/*
 * Runs the fishing view on top of the game world: casting, tracking every player's hook in the
 * world hook list, and the local bite minigame. castAt sends the cast, and the server callbacks
 * addFisher, onFishCaught, onFishLost and removeFisher then create, arm, finish and remove hooks.
 * spawnFish rebuilds hooks for players who are already fishing. During a local bite, onFishCaught
 * fills a random key sequence, processInput matches key presses against it to raise tension, and
 * update drains tension each frame; stopFishing ends the round either way. The static scroll
 * fields are shared by update, processInput and paint to animate the key strip.
 */
package game2;

import game2.main.GameCanvas;
import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishingScreen extends BaseScreen {

    public static FishingScreen instance;

    private MenuItem castItem;
    private MenuItem doneItem;
    private MenuItem closeItem;
    public Image castImage;
    public ImageStrip bobber;

    private Hook hook;

    /**
     * Catch progress in tenths of a pixel, from 0 to barWidth; each bite starts it at half, going
     * above barWidth lands the fish and going below 0 loses it.
     */
    public int tension;
    /**
     * Top-left of the gauge in world coordinates, placed beside the hook by onFishCaught.
     */
    private int spotX;
    private int spotY;
    /**
     * Set by onFishCaught to 26 px right of the hook's second-to-last point.
     */
    public int targetX;
    private int barWidth;
    /**
     * Tension lost per update once the round has started; a wrong key costs twice this.
     */
    private int pullStep;
    /**
     * Tension gained per correct key, as sent with the bite.
     */
    private int reelRate;
    /**
     * Countdown of updates after a correct key; when it runs out while the player is in state 2,
     * the hook animation goes back to 1.
     */
    private int idleTimer;
    /**
     * Time of the bite or of the last correct key, in units of 100 ms.
     */
    private long lastTickTime;
    /**
     * False from the bite until more than a second has passed; until then no tension drains and
     * processInput ignores the key flags.
     */
    private boolean started;
    /**
     * Next expected entry in sequence; entries below it are drawn with the highlight overlay.
     */
    private int sequenceIndex;

    /**
     * Expected keys, refilled per bite; value 0 matches key 8, 1 matches key 4, 2 matches key 6
     * and 3 matches key 2.
     */
    private byte[] sequence;

    /**
     * Indexed by a sequence value, these give the draw transform and pixel offsets, so one glyph
     * region serves all four keys; the highlight arrays place the overlay on passed entries.
     */
    private byte[] transforms;
    private byte[] highlightOffsetX;
    private byte[] highlightOffsetY;
    private byte[] baseOffsetX;
    private byte[] baseOffsetY;

    /**
     * Horizontal scroll of the key strip in pixels: update eases scrollPos toward scrollTarget and
     * carries the fractional part in scrollVelocity.
     */
    public static int scrollTarget;
    public static int scrollPos;
    public static int scrollVelocity;
    public static int scrollDelta;
    /**
     * Largest scroll that still keeps the strip window inside the sequence.
     */
    public static int maxScroll;

    /**
     * Number of 10 px cells visible in the strip window.
     */
    public static int cellCount;

    static {
        Static.regClass(17);
        cinitclone();
    }

    /**
     * Called by the static initializer after registration; calling it again restores the default
     * cell count.
     */
    public static void cinitclone() {
        cellCount = 6;
    }

    public static FishingScreen getInstance() {
        if (instance == null) {
            instance = new FishingScreen();
            return instance;
        }
        return instance;
    }

    public FishingScreen() {
        this.hook = new Hook();
        this.pullStep = 0;
        this.idleTimer = 0;
        this.started = false;
        this.sequenceIndex = 0;
        this.transforms = new byte[]{7, 0, 2, 4};
        this.highlightOffsetX = new byte[]{0, 0, -2, -1};
        this.highlightOffsetY = new byte[]{-1, -1, 0, 2};
        this.baseOffsetX = new byte[]{0, -1, -1, -1};
        this.baseOffsetY = new byte[]{0, -1, 0, 1};
        this.castItem = new MenuItem("Quăng câu", new CastAction(this));
        this.doneItem = new MenuItem("Xong", new DoneAction(this));
        this.closeItem = new MenuItem("Đóng", new CloseAction(this));
        leftItem = this.castItem;
        // Both images are read while the effect pack is open, and closePack comes after the last
        // load.
        ResourceLoader.openPack("/effect.av");
        this.castImage = ResourceLoader.loadImage("cucphao");
        // The bobber frames are 14 by 14 pixel cells cut from one image.
        this.bobber = new ImageStrip(ResourceLoader.loadImage("cacancau"), 14, 14);
        ResourceLoader.closePack();
        // 530 tenths, so the full bar is drawn 53 px wide at tension / 10.
        this.barWidth = 53 * 10;
        this.sequence = new byte[100];
        // The whole sequence is 1000 px and the window is 61 px, which gives 939, the scroll at
        // which the last cell reaches the window's right edge.
        maxScroll = this.sequence.length * 10 - (cellCount * 10 + 1);
    }

    /**
     * Leaves fishing: steps the player 18 px away based on facing and 10 px up, sets the camera
     * step to a tenth of the screen width, drops the local hook from the world list and shows the
     * world screen.
     */
    protected void closeFishing() {
        GameMidlet.player.resetAction();
        if (GameMidlet.player.direction == 0) {
            GameMidlet.player.x -= 18;
        } else {
            GameMidlet.player.x += 18;
        }
        GameMidlet.player.y -= 10;
        Camera.setScrollStep(GameCanvas.width / 10);
        GameWorld.hooks.removeElement(this.hook);
        GameCanvas.showLoading();
        GameWorld.getInstance().show();
    }

    /**
     * Ends the local round. Marking the hook finished makes update, keyPressed and paint skip the
     * minigame. A loss clears the caught item to -1, and the result goes out through
     * AudioManager.sendResult. onFishLost hides the loading indicator later.
     */
    private void stopFishing(boolean caught) {
        this.hook.setAnimation(0);
        this.hook.finished = true;
        if (!caught) {
            this.hook.caughtItemId = -1;
        }
        AudioManager.getInstance().sendResult(caught);
        GameCanvas.showLoading();
    }

    /**
     * Faces the player by the tile at the target, starts the fishing pose and sends the cast, then
     * returns true in every case. The reply arrives through addFisher, which hides the loading
     * indicator.
     */
    public boolean castAt(int worldX, int worldY) {
        int tileIndex = MapData.tileIndexAt(worldX, worldY);
        // The entry after tileIndex is tested; the values 116, 21 and 18 force direction 0, and
        // any other value uses the player's default direction.
        if (MapData.tiles[tileIndex + 1] == 116 || MapData.tiles[tileIndex + 1] == 21 || MapData.tiles[tileIndex + 1] == 18) {
            GameMidlet.player.direction = 0;
        } else {
            GameMidlet.player.direction = PlayerInfo.defaultDirection;
        }
        GameMidlet.player.fishAt(worldX, worldY);
        AudioManager.getInstance().sendCast();
        GameCanvas.showLoading();
        rightItem = closeItem;
        GameCanvas.updateCommands();
        return true;
    }

    @Override
    public void update() {
        // The world keeps running underneath; the bite logic below acts only while the local hook
        // is biting and not finished.
        GameWorld.getInstance().update();
        if (this.hook.biting && !this.hook.finished) {
            // Times are in 100 ms units, so the drain starts once more than 10 units, just over
            // one second, have passed since the bite.
            if (!this.started && System.currentTimeMillis() / 100L - this.lastTickTime > 10L) {
                this.started = true;
            }
            if (this.started) {
                this.tension -= this.pullStep;
            }
            // Tension has drained to empty: clamp it and report a loss.
            if (this.tension < 0) {
                this.tension = 0;
                this.stopFishing(false);
            }
            // Counts down after each correct key and returns the hook to animation 1 once the
            // count runs out.
            if (GameMidlet.player.state == 2) {
                --this.idleTimer;
                if (this.idleTimer < 0) {
                    this.idleTimer = 0;
                    this.hook.setAnimation(1);
                }
            }
        }
        // Moves about a quarter of the remaining gap per frame: target 100 from 0 gives delta 400,
        // pos += 25 and velocity 0; the next frame gives delta 300, pos += 18 and velocity keeps
        // 12.
        if (scrollPos != scrollTarget) {
            scrollDelta = scrollTarget - scrollPos << 2;
            scrollVelocity += scrollDelta;
            scrollPos += scrollVelocity >> 4;
            // Keeps the low four bits as the fraction carried into the next frame.
            scrollVelocity &= 15;
        }
    }

    @Override
    public void keyPressed(int keyCode) {
        // During an active bite only the 2, 4, 6 and 8 number keys are taken, and only as flags
        // for processInput; other keys are dropped. Otherwise every key goes to the world.
        if (this.hook.biting && !this.hook.finished) {
            switch (keyCode) {
                case 50: {
                    GameCanvas.keyFlags[2] = true;
                    break;
                }
                case 52: {
                    GameCanvas.keyFlags[4] = true;
                    break;
                }
                case 54: {
                    GameCanvas.keyFlags[6] = true;
                    break;
                }
                case 56: {
                    GameCanvas.keyFlags[8] = true;
                    break;
                }
            }
        } else {
            GameWorld.getInstance().keyPressed(keyCode);
        }
    }

    @Override
    public void processInput() {
        boolean success = false;
        // Keys count only after the start delay, and each call handles only the first set flag,
        // checked in the order 2, 4, 6, 8.
        if (this.started) {
            if (GameCanvas.keyFlags[2]) {
                if (this.sequence[this.sequenceIndex] == 3) {
                    success = true;
                } else {
                    // Wrong key: lose twice pullStep.
                    this.tension -= this.pullStep << 1;
                }
                GameCanvas.keyFlags[2] = false;
            } else if (GameCanvas.keyFlags[4]) {
                if (this.sequence[this.sequenceIndex] == 1) {
                    success = true;
                } else {
                    this.tension -= this.pullStep << 1;
                }
                GameCanvas.keyFlags[4] = false;
            } else if (GameCanvas.keyFlags[6]) {
                if (this.sequence[this.sequenceIndex] == 2) {
                    success = true;
                } else {
                    this.tension -= this.pullStep << 1;
                }
                GameCanvas.keyFlags[6] = false;
            } else if (GameCanvas.keyFlags[8]) {
                if (this.sequence[this.sequenceIndex] == 0) {
                    success = true;
                } else {
                    this.tension -= this.pullStep << 1;
                }
                GameCanvas.keyFlags[8] = false;
            }
            if (success) {
                this.started = true;
                ++this.sequenceIndex;
                // Reaching entry 95 of 100 ends the round as a loss with tension cleared.
                if (this.sequenceIndex >= this.sequence.length - 5) {
                    this.tension = 0;
                    this.stopFishing(false);
                }
                // A correct key restarts the idle clock and adds reelRate.
                this.lastTickTime = System.currentTimeMillis() / 100L;
                this.tension += this.reelRate;
                if (GameMidlet.player.state != 2) {
                    this.hook.setAnimation(0);
                    this.idleTimer = 2;
                }
                // Passing the full bar lands the fish, and tension is put back to half.
                if (this.tension > this.barWidth) {
                    this.tension = this.barWidth / 2;
                    this.stopFishing(true);
                }
                // Keeps the current cell about 15 px from the window's left edge: (61) / 4 is 15,
                // so index 5 gives 35 and index 1 gives -5, which is clamped to 0; the upper clamp
                // is maxScroll.
                scrollTarget = this.sequenceIndex * 10 - (cellCount * 10 + 1) / 4;
                if (scrollTarget > maxScroll) {
                    scrollTarget = maxScroll;
                }
                if (scrollTarget < 0) {
                    scrollTarget = 0;
                }
            }
        }
        // Base soft-key handling runs after the minigame keys in every case.
        super.processInput();
    }

    @Override
    public void paint(Graphics g) {
        GameWorld.getInstance().paintWorld(g);
        if (this.hook.biting && !this.hook.finished) {
            // Cancels any current translation and applies the camera offset, so the gauge is drawn
            // in world coordinates beside the hook.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.translate(-Camera.cameraX, -Camera.cameraY);
            g.setColor(8575990);
            g.drawImage(GameWorld.gaugeImage, this.spotX, this.spotY - 22, 0);
            // The fill is tension / 10 px wide. When facing 0 it grows leftward from the right
            // end; for example, tension 265 gives a 26 px bar starting at spotX + 29.
            if (GameMidlet.player.direction != 0) {
                g.fillRect(this.spotX + 2, this.spotY - 20, this.tension / 10, 4);
            } else {
                g.fillRect(this.spotX + 3 + (this.barWidth - this.tension) / 10, this.spotY - 20, this.tension / 10, 4);
            }
            g.setColor(7118942);
            // The strip window is cellCount cells of 10 px plus one, and the clip keeps scrolled
            // cells inside it.
            g.fillRoundRect(this.spotX - 2, this.spotY - 5 - 8, cellCount * 10 + 1, 11, 5, 5);
            g.setClip(this.spotX - 2, this.spotY - 5 - 8, cellCount * 10 + 1, 11);
            g.translate(-scrollPos, 0);
            // Draws only the cells under the window, six full cells plus one partly scrolled,
            // capped at the end of the sequence.
            int start = scrollPos / 10;
            int end = start + 7;
            if (end >= this.sequence.length) {
                end = this.sequence.length;
            }
            for (int i = start; i < end; ++i) {
                // Each glyph is centred (anchor 3 is HCENTER | VCENTER) at a 10 px pitch,
                // transformed for its key.
                g.drawRegion(Fonts.small.image, 0, 300, 9, 15, this.transforms[this.sequence[i]], this.spotX + 4 + this.baseOffsetX[this.sequence[i]] + i * 10, this.spotY + this.baseOffsetY[this.sequence[i]] - 8, 3);
                // Entries already matched get the overlay on top.
                if (i < this.sequenceIndex) {
                    g.drawRegion(Fonts.regular.image, 0, 1885, 9, 13, this.transforms[this.sequence[i]], this.spotX + 4 + this.highlightOffsetX[this.sequence[i]] + i * 10, this.spotY + this.highlightOffsetY[this.sequence[i]] - 8, 3);
                }
            }
        }
        super.paint(g);
    }

    /**
     * Creates a new hook for a player who started fishing and replaces any hook that player
     * already has. For the local player the hook becomes this.hook and the bar resets to half. A
     * player already in state 2 gets the hook attached now; otherwise a remote player's hook only
     * records its owner and is marked waiting.
     */
    public void addFisher(int playerId) {
        Player player = MapData.findPlayer(playerId);
        if (player != null) {
            Hook hook = FishingScreen.findHookById(player.id);
            if (hook != null) {
                GameWorld.hooks.removeElement(hook);
            }
            hook = new Hook();
            if (player.id == GameMidlet.player.id) {
                GameCanvas.hideLoading();
                this.hook = hook;
                this.tension = this.barWidth / 2;
            } else {
                hook = new Hook();
            }
            GameWorld.hooks.addElement(hook);
            if (player.state != 2) {
                if (player.id != GameMidlet.player.id) {
                    hook.owner = player;
                    hook.waiting = true;
                }
                return;
            }
            hook.attach(player);
        }
    }

    /**
     * Arms a bite on a cast hook whose owner is in state 2 or 13 and not already biting; repeated
     * bites are ignored. For the local player it also resets the minigame with the server's
     * pullRate and reelRate and places the gauge beside the hook.
     */
    public void onFishCaught(int playerId, int itemId, int pullRate, int reelRate) {
        Hook hook = FishingScreen.findHookById(playerId);
        if (hook != null && hook.castState != 0) {
            if (hook.owner.state != 13 && hook.owner.state != 2 || hook.biting) {
                return;
            }
            hook.biting = true;
            hook.setAnimation(0);
            hook.owner.state = 2;
            hook.caughtItemId = itemId;
            GameCanvas.addFloatingText("Cắn câu", hook.owner.x, hook.owner.y - 60, -1, 1);
            if (playerId == GameMidlet.player.id) {
                System.out.println(new StringBuffer("on ca can cau: ").append(itemId).append("   ").append(pullRate).append("   ").append(reelRate).toString());
                this.tension = this.barWidth / 2;
                scrollTarget = 0;
                scrollPos = 0;
                this.started = false;
                this.lastTickTime = System.currentTimeMillis() / 100L;
                this.fillSequence();
                rightItem = null;
                this.pullStep = pullRate;
                this.reelRate = reelRate;
                this.sequenceIndex = 0;
                // barWidth / 20 is 26, half the 53 px bar, so spotX centres the gauge on the
                // hook's second-to-last base point.
                this.targetX = this.hook.points[Hook.pointCount - 2].first + this.barWidth / 20;
                this.spotX = this.hook.basePoints[Hook.pointCount - 2].first - this.barWidth / 20;
                this.spotY = this.hook.points[Hook.pointCount - 2].second + 30;
                // Moves the gauge up 20 px when it would run past the bottom of the camera view.
                if (this.spotY + 20 > Camera.cameraY + GameCanvas.height) {
                    this.spotY -= 20;
                }
            }
        }
    }

    /**
     * Refills all 100 entries from Random2.nextInt(4); each entry is later used as an index into
     * the per-key arrays.
     */
    private void fillSequence() {
        for (int i = 0; i < this.sequence.length; ++i) {
            this.sequence[i] = (byte) Random2.nextInt(4);
        }
    }

    /**
     * Finishes a hook whose owner is still in state 2 or 13 and stores the server's result as the
     * caught item; a negative result shows the miss text. The local player gets the Done key. A
     * hook whose owner has left those states is removed instead.
     */
    public void onFishLost(int playerId, int result) {
        Hook hook = FishingScreen.findHookById(playerId);
        if (hook != null) {
            if (hook.owner.state == 2 || hook.owner.state == 13) {
                if (result < 0) {
                    GameCanvas.addFloatingText("Trật rồi", hook.owner.x, hook.owner.y - 60, -1, 1);
                }
                hook.caughtItemId = result;
                hook.finished = true;
                hook.setAnimation(0);
                if (hook.owner.id == GameMidlet.player.id) {
                    rightItem = this.doneItem;
                    GameCanvas.hideLoading();
                }
            } else {
                GameWorld.hooks.removeElement(hook);
            }
        }
    }

    /**
     * Linear search of the world hook list by owner id that returns the first match, or null. Each
     * hook's owner is dereferenced, so every listed hook needs one.
     */
    public static Hook findHookById(int id) {
        for (int i = 0; i < GameWorld.hooks.size(); ++i) {
            Hook hook = (Hook) GameWorld.hooks.elementAt(i);
            if (hook.owner.id == id) {
                return hook;
            }
        }
        return null;
    }

    public void removeFisher(int playerId) {
        Hook hook = FishingScreen.findHookById(playerId);
        // The local soft keys and bar are restored even when no hook is found.
        if (playerId == GameMidlet.player.id) {
            this.tension = this.barWidth / 2;
            leftItem = this.castItem;
            rightItem = this.closeItem;
            GameCanvas.hideLoading();
        }
        if (hook == null) {
            return;
        }
        // Only a positive item id shows a reward: the item's frame is cut from its image set into
        // a new image that floats above the owner, and a chat line announces the catch. Zero or
        // negative ids show nothing.
        if (hook.caughtItemId > 0) {
            ItemDef info = Assets.findItem(hook.caughtItemId);
            if (info != null) {
                Frame f = Assets.frames[info.frameIndex];
                Image img = Image.createImage(Assets.getImageSet((int) f.imageSetId).image, f.srcX, f.srcY, f.width, f.height, 0);
                GameCanvas.addFloatingImage(1, hook.owner.x, hook.owner.y + hook.owner.height - 50, -1, img);
                GameWorld.getInstance().addChat(new StringBuffer(String.valueOf(hook.owner.name)).append(" đã câu được một ").append(info.name).toString());
            }
        }
        GameWorld.hooks.removeElement(hook);
    }

    /**
     * On success, resets the local hook and returns to casting with the camera step at a third of
     * the screen width. On failure, shows the server message with a ConfirmListener.
     */
    public void onConfirm(boolean result, String msg) {
        if (result) {
            this.hook.reset();
            leftItem = this.castItem;
            this.show();
            Camera.setScrollStep(GameCanvas.width / 3);
            GameCanvas.hideLoading();
        } else {
            GameCanvas.showMessage(msg, new ConfirmListener(this));
        }
    }

    /**
     * Rebuilds a hook for a player already in state 2 or 13. The line end is set 125 px to the
     * player's right. State 2 marks the hook biting, and state 3 marks it biting, finished and at
     * stage 2; any other value leaves a plain cast hook.
     */
    public static void spawnFish(int playerId, int state) {
        Player player = MapData.findPlayer(playerId);
        if (player != null) {
            if (player.state != 2 && player.state != 13) {
                return;
            }
            Hook hook = new Hook();
            hook.attach(player);
            hook.init();
            hook.points[Hook.pointCount - 1].first = player.x + 125;
            hook.points[Hook.pointCount - 1].second = player.y;
            hook.castState = 1;
            hook.dir = -1;
            hook.setAnimation(1);
            if (state == 2) {
                hook.biting = true;
            } else if (state == 3) {
                hook.biting = true;
                hook.finished = true;
                hook.stage = 2;
            }
            GameWorld.hooks.addElement(hook);
        }
    }

    /**
     * Opens a two-entry popup menu for the fishing screen.
     */
    public void showMenu() {
        Vector<MenuItem> items = new Vector<>();
        items.addElement(new MenuItem("Cao thủ câu cá", new ContactAction(this)));
        items.addElement(new MenuItem("Thông tin bản thân", new SelfInfoAction(this)));
        GameCanvas.popupMenu.open(items, 2);
    }

    /**
     * Looks up the player on the map, then among the loaded friends, keeping the last match. It
     * builds a one-tab info page in MenuHost. The loading indicator is hidden even when no player
     * is found.
     */
    public void showInfo(int playerId, byte sex, byte help, int rank, short achievementPoints) {
        Player player = null;
        player = MapData.findPlayer(playerId);
        if (player == null && FriendListScreen.friends != null) {
            for (int i = 0; i < FriendListScreen.friends.size(); ++i) {
                Player friend = (Player) FriendListScreen.friends.elementAt(i);
                if (friend.id == playerId) {
                    player = friend;
                }
            }
        }
        if (player != null) {
            Vector<MenuItem> items = new Vector<MenuItem>();
            items.addElement(new InfoAction(this, "", new InfoCloseAction(this), player, sex, help, rank, achievementPoints));
            String[] tabs = new String[]{"Thông tin"};
            Vector[] indexTabs = new Vector[tabs.length];
            MenuHost.getInstance().setTabs(tabs, indexTabs, items);
            MenuHost.getInstance().show();
        }
        GameCanvas.hideLoading();
    }
}
