/*
 * Runs the local player's fishing rhythm minigame and keeps the shared SoundId.hooks list of every
 * actor's hook up to date. castAt faces and moves the player to the touched spot, and onFishHooked
 * creates a hook for an actor. startBite resets the meter, scroll state and a fresh random
 * direction pattern for the local player. onKeyPressed only raises direction flags in Game.keys;
 * tick consumes one flag per frame, compares it with pattern[stepIndex] and raises or lowers
 * pullPower, while update drains the meter over time and eases the strip toward targetOffset.
 * finishCast ends the round when the meter runs dry or overflows, and settleFish and releaseFish
 * apply results for any actor's hook.
 */
package app.creation;

import app.creation.main.Game;
import app.creation.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishingScreen extends BaseScreen {

    // ----- Singleton -----
    public static FishingScreen instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static FishingScreen getInstance() {
        if (instance == null) {
            instance = new FishingScreen();
            return instance;
        }
        return instance;
    }

    // Current fishing hook of the local player
    private Hook hook = new Hook();
    public int pullPower;              // current tension meter value (0..maxPower)
    /**
     * hookX and hookY are the world position of the tension bar and rhythm strip, set by startBite
     * from the hook's second-to-last slot.
     */
    private int hookX;
    private int hookY;
    /**
     * Set by startBite to a hook point plus maxPower / 20, which is 26 with maxPower 530.
     */
    public int targetX;
    private int maxPower;
    /**
     * Subtracted every update once timing is on; a wrong key in tick costs twice this amount.
     */
    private int drainRate = 0;
    /**
     * Added to pullPower for each correct key press.
     */
    private int gainRate;
    private int idleTicks = 0;         // frames left before the hook goes back to stage 1
    private long lastTick;             // last timestamp (x100ms units)
    /**
     * Stays false for the first second after a bite, so tick checks no keys and update drains
     * nothing; only startBite sets it back to false.
     */
    private boolean timing = false;    // whether user is actively timing
    private int stepIndex = 0;         // index into pattern for current press

    /**
     * Codes 0..3 index the four per-direction tables below; tick maps code 0 to key 8, 1 to key 4,
     * 2 to key 6 and 3 to key 2.
     */
    private byte[] pattern;            // sequence of direction codes
    private byte[] transforms;         // flip/transform per direction
    private byte[] activeOffsetX;      // sprite X offset per direction when "active"
    private byte[] activeOffsetY;      // sprite Y offset per direction when "active"
    private byte[] offsetX;            // sprite X offset per direction
    private byte[] offsetY;            // sprite Y offset per direction

    private Command2 castButton;
    private Command2 doneButton;
    private Command2 closeButton;

    public Image floatImage;
    public Sprite hookSprite;

    // Scrolling state of the rhythm strip
    public static int targetOffset;
    public static int currentOffset;
    public static int velocity;
    public static int acceleration;
    public static int maxOffset;
    /**
     * Visible strip width in cells, giving a strip segmentWidth * 10 + 1 = 61 pixels wide.
     */
    public static int segmentWidth;

    static {
        Static.regClass(17);
        cinitclone();
    }

    /**
     * Must run before any constructor, because maxOffset is derived from segmentWidth.
     */
    public static void cinitclone() {
        segmentWidth = 6;
    }

    // ---- Constructor ----

    public FishingScreen() {
        // Direction tables are indexed by pattern code; entries not assigned stay 0.
        transforms = new byte[4];
        transforms[0] = 7;
        transforms[2] = 2;
        transforms[3] = 4;

        activeOffsetX = new byte[4];
        activeOffsetX[2] = -2;
        activeOffsetX[3] = -1;

        activeOffsetY = new byte[4];
        activeOffsetY[0] = -1;
        activeOffsetY[1] = -1;
        activeOffsetY[3] = 2;

        offsetX = new byte[4];
        offsetX[1] = -1;
        offsetX[2] = -1;
        offsetX[3] = -1;

        offsetY = new byte[4];
        offsetY[1] = -1;
        offsetY[3] = 1;

        // Soft-key commands
        castButton = new Command2("Quăng câu", new CastAction(this));
        doneButton = new Command2("Xong", new DoneAction(this));
        closeButton = new Command2("Đóng", new CloseAction(this));
        leftCommand = castButton;

        // Load effect resources
        ResourceLoader.load("/effect.av");
        // Both images are read between ResourceLoader.load and release of the same resource file.
        floatImage = ResourceLoader.loadImage("cucphao");
        hookSprite = new Sprite(ResourceLoader.loadImage("cacancau"), 14, 14);
        ResourceLoader.release();

        // Tension bar config
        maxPower = 530;

        // Rhythm pattern initialization
        pattern = new byte[100];
        // Last scroll position at which the strip's right edge meets the pattern's end: 100 * 10 -
        // 61 = 939.
        maxOffset = pattern.length * 10 - (segmentWidth * 10 + 1);
    }

    // ---- Exit fishing (restores player and hides hooks) ----

    protected final void endCast() {
        GameMidlet.player.tick();
        if (GameMidlet.player.facing == 0) {
            GameMidlet.player.posX -= 18;
        } else {
            GameMidlet.player.posX += 18;
        }
        GameMidlet.player.posY -= 10;
        CameraView.setMargin(Game.screenWidth / 10);
        SoundId.hooks.removeElement(hook);
        Game.clearMenu();
        SoundId.getInstance().show();
    }

    /**
     * Marks the local hook finished, which stops input and draining; a failure sets result -1, so
     * releaseFish shows no catch.
     */
    private void finishCast(boolean success) {
        hook.setStage(0);
        hook.finished = true;
        if (!success) {
            hook.result = -1;
        }
        EffectPlayer.getInstance().setPlaying(success);
        Game.clearMenu();
    }

    public final boolean castAt(int touchX, int touchY) {
        // Facing is picked from the tile after the touched index: any of the three listed tile ids
        // gives facing 0, anything else faces right.
        int tileIdx = GameMap.indexAt(touchX, touchY);
        if (GameMap.tiles[tileIdx + 1] == 116
                || GameMap.tiles[tileIdx + 1] == 21
                || GameMap.tiles[tileIdx + 1] == 18) {
            GameMidlet.player.facing = 0;
        } else {
            GameMidlet.player.facing = Creature.faceRight;
        }
        GameMidlet.player.moveTo(touchX, touchY);
        EffectPlayer.getInstance().stop();
        Game.clearMenu();
        rightCommand = closeButton;
        Game.updateHud();
        return true;
    }

    public final void update() {
        SoundId.getInstance().update();

        if (hook.started && !hook.finished) {
            // Start draining once the player has been idle for a second
            if (!timing && System.currentTimeMillis() / 100L - lastTick > 10L) {
                timing = true;
            }
            if (timing) {
                pullPower -= drainRate;
            }
            // A wrong-key penalty in tick can also push the meter below zero; it is clamped here
            // and the cast fails.
            if (pullPower < 0) {
                pullPower = 0;
                finishCast(false);
            }
            // Counts down only while the player's state is 2; once it drops below zero it is held
            // at 0 and the hook returns to stage 1.
            if (GameMidlet.player.state == 2) {
                idleTicks--;
                if (idleTicks < 0) {
                    idleTicks = 0;
                    hook.setStage(1);
                }
            }
        }

        if (currentOffset != targetOffset) {
            // Shift binds looser than minus, so this is the gap times 4. For a gap of 10:
            // acceleration 40, the offset moves 2 pixels and velocity keeps the remainder 8; the
            // next step (gap 8) moves 2 more.
            acceleration = targetOffset - currentOffset << 2;
            velocity += acceleration;
            currentOffset += velocity >> 4;
            velocity &= 0xf;
        }
    }

    // ---- Input ----

    public final void onKeyPressed(int key) {
        if (hook.started && !hook.finished) {
            switch (key) {
                case 56:            // key '8'
                    Game.keys[8] = true;
                    break;
                case 52:            // key '4'
                    Game.keys[4] = true;
                    break;
                case 54:            // key '6'
                    Game.keys[6] = true;
                    break;
                case 50:            // key '2'
                    Game.keys[2] = true;
                    break;
            }
        } else {
            SoundId.getInstance().onKeyPressed(key);
        }
    }

    // ---- Tick session ----

    public final void tick() {
        // Whether the user pressed the correct direction this frame
        int correct = 0;

        if (timing) {
            if (Game.keys[2]) {
                if (pattern[stepIndex] == 3) {
                    correct = 1;
                } else {
                    pullPower -= drainRate << 1; // wrong: extra penalty
                }
                Game.keys[2] = false;
            } else if (Game.keys[4]) {
                if (pattern[stepIndex] == 1) {
                    correct = 1;
                } else {
                    pullPower -= drainRate << 1;
                }
                Game.keys[4] = false;
            } else if (Game.keys[6]) {
                if (pattern[stepIndex] == 2) {
                    correct = 1;
                } else {
                    pullPower -= drainRate << 1;
                }
                Game.keys[6] = false;
            } else if (Game.keys[8]) {
                if (pattern[stepIndex] == 0) {
                    correct = 1;
                } else {
                    pullPower -= drainRate << 1;
                }
                Game.keys[8] = false;
            }

            if (correct != 0) {
                timing = true;
                stepIndex++;

                // With 100 steps, reaching step 95 ends the cast as a failure.
                if (stepIndex >= pattern.length - 5) {
                    pullPower = 0;
                    finishCast(false); // ran out of pattern steps — fail
                }

                lastTick = System.currentTimeMillis() / 100L;
                pullPower += gainRate;

                if (GameMidlet.player.state != 2) {
                    hook.setStage(0);
                    idleTicks = 2;
                }

                // Success needs the meter to exceed 530; it is then set back to 265.
                if (pullPower > maxPower) {
                    pullPower = maxPower / 2;
                    finishCast(true);
                }

                // Keeps the current step near the left edge: 61 / 4 is 15, so step 3 gives 15 and
                // step 1 gives -5, which is clamped to 0; the upper clamp is 939.
                targetOffset = stepIndex * 10 - (segmentWidth * 10 + 1) / 4;
                if (targetOffset > maxOffset) {
                    targetOffset = maxOffset;
                }
                if (targetOffset < 0) {
                    targetOffset = 0;
                }
            }
        }

        super.tick();
    }

    // ---- Drawing ----

    public final void paint(Graphics g) {
        SoundId.getInstance().paintScene(g);

        if (hook.started && !hook.finished) {
            // Clears any existing translation, then applies the camera, so hookX and hookY act as
            // world coordinates.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            g.translate(-CameraView.camX, -CameraView.camY);

            // Tension bar background
            g.setColor(8575990);
            g.drawImage(SoundId.shadow, hookX, hookY - 22, 0);

            // The fill width is pullPower / 10, at most 53 pixels; with facing 0 the fill grows
            // from the right end instead of the left.
            if (GameMidlet.player.facing != 0) {
                g.fillRect(hookX + 2, hookY - 20, pullPower / 10, 4);
            } else {
                g.fillRect(hookX + 3 + (maxPower - pullPower) / 10, hookY - 20, pullPower / 10, 4);
            }

            // Rhythm-minigame scroll area
            g.setColor(7118942);
            g.fillRoundRect(hookX - 2, hookY - 5 - 8, segmentWidth * 10 + 1, 11, 5, 5);
            // Clips to the 61-pixel strip, then shifts drawing left by the eased scroll offset.
            g.setClip(hookX - 2, hookY - 5 - 8, segmentWidth * 10 + 1, 11);
            g.translate(-currentOffset, 0);

            // Draws only the cells that can be visible, e.g. offset 150 draws cells 15 to 21,
            // capped at the pattern length.
            int startIdx = currentOffset / 10;
            int endIdx = startIdx + 7;
            if (endIdx >= pattern.length) {
                endIdx = pattern.length;
            }

            for (int i = startIdx; i < endIdx; i++) {
                g.drawRegion(TextRenderer.iconSheet.image, 0, 300, 9, 15, transforms[pattern[i]], hookX + 4 + offsetX[pattern[i]] + i * 10, hookY + offsetY[pattern[i]] - 8, 3);
                // Steps already matched get an extra overlay drawn over their arrow.
                if (i < stepIndex) {
                    g.drawRegion(TextRenderer.font.image, 0, 1885, 9, 13, transforms[pattern[i]], hookX + 4 + activeOffsetX[pattern[i]] + i * 10, hookY + activeOffsetY[pattern[i]] - 8, 3);
                }
            }
        }

        super.paint(g);
    }

    /**
     * Replaces any earlier hook of the same actor. For the local player the new hook becomes this
     * screen's hook and the meter restarts at 265.
     */
    public final void onFishHooked(int actorId) {
        Actor actor = GameMap.findActor(actorId);
        if (actor == null) {
            return;
        }

        Hook prev = findHook(actor.id);
        if (prev != null) {
            SoundId.hooks.removeElement(prev);
        }

        Hook newHook = new Hook();
        if (actor.id == GameMidlet.player.id) {
            Game.resetView();
            hook = newHook;
            pullPower = maxPower / 2;
        } else {
            newHook = new Hook();
        }

        SoundId.hooks.addElement(newHook);

        // A hook is attached only when the actor is in state 2. Otherwise the hook just records
        // its actor, and another player's is marked remote.
        if (actor.state != 2) {
            newHook.actor = actor;
            if (actor.id != GameMidlet.player.id) {
                newHook.remote = true;
            }
        } else {
            newHook.attach(actor);
        }
    }

    // ---- Find a hook already waiting in the scene ----

    public static Hook findHook(int actorId) {
        for (int i = 0; i < SoundId.hooks.size(); i++) {
            Hook h = (Hook) SoundId.hooks.elementAt(i);
            if (h.actor.id == actorId) {
                return h;
            }
        }
        return null;
    }

    /** Builds a fresh pseudo-random direction pattern for this cast. */
    private void randomizePattern() {
        // Refills all 100 entries, so every bite gets a new sequence.
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = (byte) Random2.nextInt(4);
        }
    }

    /** Handles a fish getting off the line. */
    public final void releaseFish(int actorId) {
        // For the local player, the meter, soft keys and view are reset even when no hook is
        // found.
        Hook h = findHook(actorId);

        if (actorId == GameMidlet.player.id) {
            pullPower = maxPower / 2;
            leftCommand = castButton;
            rightCommand = closeButton;
            Game.resetView();
        }

        if (h != null) {
            // Only a positive result is shown, so the -1 set on failure produces no icon or chat
            // line; the item icon is cut from its frame sheet and shown 50 pixels above the
            // actor's feet.
            if (h.result > 0) {
                ItemDef def = Assets.findItemDef(h.result);
                if (def != null) {
                    TileInfo info = Assets.frames[def.frameIndex];
                    Image icon = Image.createImage(Assets.frameSet((int) info.imageIndex).image, info.srcX, info.srcY, info.width, info.height, 0);
                    Game.showImage(1, h.actor.posX, h.actor.posY + h.actor.height - 50, -1, icon);
                    SoundId.getInstance().addMessage(new StringBuffer(String.valueOf(h.actor.name)).append(" đã câu được một ").append(def.displayName).toString());
                }
            }
            SoundId.hooks.removeElement(h);
        }
    }

    /** Accepts a fish result. */
    public final void settleFish(int actorId, int result) {
        Hook h = findHook(actorId);
        if (h == null) {
            return;
        }
        // A hook whose actor has left states 2 and 13 is dropped instead of settled.
        if (h.actor.state != 2 && h.actor.state != 13) {
            SoundId.hooks.removeElement(h);
            return;
        }
        if (result < 0) {
            Game.showText("Trật rồi", h.actor.posX, h.actor.posY - 60, -1, 1);
        }
        h.result = result;
        // Finishing the hook stops the local update and input handling; the local player then gets
        // the done key on the right.
        h.finished = true;
        h.setStage(0);
        if (h.actor.id == GameMidlet.player.id) {
            rightCommand = doneButton;
            Game.resetView();
        }
    }

    /** Starts the bite mini-game on an actor's hook. */
    public final void startBite(int actorId, int result, int drain, int gain) {
        Hook h = findHook(actorId);
        // Ignored for unknown hooks, hooks in state 0, and hooks whose round has already started.
        if (h == null || h.state == 0) {
            return;
        }
        if (h.actor.state == 13 || h.actor.state == 2) {
            if (h.started) {
                return;
            }
            h.started = true;
            h.setStage(0);
            h.actor.state = 2;
            h.result = result;
            Game.showText("Cắn câu", h.actor.posX, h.actor.posY - 60, -1, 1);
            if (actorId == GameMidlet.player.id) {
                // Only the local player's round resets the meter, scroll, timer, pattern and
                // rates; remote bites just mark their hook and show the text.
                System.out.println("on ca can cau: " + result + "   " + drain + "   " + gain);
                pullPower = maxPower / 2;
                targetOffset = 0;
                currentOffset = 0;
                timing = false;
                lastTick = System.currentTimeMillis() / 100L;
                randomizePattern();
                rightCommand = null;
                drainRate = drain;
                gainRate = gain;
                stepIndex = 0;
                // Positions come from the screen's own hook, with maxPower / 20 = 26 pixels of
                // horizontal shift.
                targetX = hook.points[Hook.slots - 2].x + (maxPower / 20);
                hookX = hook.anchors[Hook.slots - 2].x - (maxPower / 20);
                hookY = hook.points[Hook.slots - 2].y + 30;
                // Moves the bar up 20 pixels when its bottom would pass the bottom of the camera
                // view.
                if (hookY + 20 > CameraView.camY + Game.screenHeight) {
                    hookY -= 20;
                }
            }
        }
    }

    /** Makes a remote player float a hook at offset 125. */
    public static void spawnHook(int actorId, int mode) {
        Actor actor = GameMap.findActor(actorId);
        if (actor == null) {
            return;
        }
        if (actor.state != 2 && actor.state != 13) {
            return;
        }
        Hook h = new Hook();
        h.attach(actor);
        h.buildRanges();
        h.points[Hook.slots - 1].x = actor.posX + 125;
        h.points[Hook.slots - 1].y = actor.posY;
        h.state = 1;
        h.pending = -1;
        h.setStage(1);
        if (mode == 2) {
            h.started = true;
        } else if (mode == 3) {
            h.started = true;
            h.finished = true;
            h.mode = 2;
        }
        SoundId.hooks.addElement(h);
    }

    // ---- Show the menu bar ----

    public final void showMenu() {
        Vector options = new Vector();
        options.addElement(new Command2("Cao thủ câu cá", new ContactAction(this)));
        options.addElement(new Command2("Thông tin bản thân", new SelfInfoAction(this)));
        Game.menuHost.show(options, 2);
    }

    /** Shows an info popup for an actor. */
    public final void showInfo(int actorId, byte strength, byte level, int percent, short stats) {
        Actor actor = GameMap.findActor(actorId);
        if (actor == null && ItemListScreen.items != null) {
            for (int i = 0; i < ItemListScreen.items.size(); i++) {
                Actor a = (Actor) ItemListScreen.items.elementAt(i);
                if (a.id == actorId) {
                    actor = a;
                }
            }
        }
        if (actor != null) {
            Vector options = new Vector();
            options.addElement(new InfoAction(this, "", new InfoCloseAction(this), actor, strength, level, percent, stats));
            MenuHost.getInstance().show(new String[]{"Thông tin"}, new Vector[1], options);
            MenuHost.getInstance().close();
        }
        Game.resetView();
    }

    /** Closes fishing; shows a confirm prompt on failure. */
    public final void finishCastWithMessage(boolean success, String message) {
        if (success) {
            hook.reset();
            leftCommand = castButton;
            show();
            CameraView.setMargin(Game.screenWidth / 3);
            Game.resetView();
            return;
        }
        Game.showDialog(message, new ConfirmListener(this));
    }
}
