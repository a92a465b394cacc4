/*
 * Runs the character creation screen. On show it lists the base-level outfits for the chosen
 * gender, equips the player with random picks plus one fixed kind-40 outfit, and then lets keys
 * cycle through five rows. The four lists and their index fields are the shared state. handleInput
 * moves the indexes, and refreshSelection copies the chosen sprite ids into the player's equipped
 * items by matching each item's outfit kind. update turns the player at random intervals, while
 * paint draws the scene, the player preview, a pair of arrows and labels for the selected row.
 */
package app.creation;

import app.main.GameCanvas;
import app.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Screen state lives on one shared instance, and every method works on the global player in
 * GameMidlet.
 */
public final class CreationScreen extends BaseScreen {
    /**
     * Made lazily by getInstance; because it is public, other code may also assign it.
     */
    public static CreationScreen instance;
    /**
     * Stays 1 or 2 through the toggles in handleInput; buildLists copies it to the player.
     */
    private byte gender;
    private Vector hairs;
    private Vector shirts;
    /**
     * Arrow animation counter from 0 to 5, advanced once per paint call.
     */
    private int frame;
    /**
     * Selected row: 0 gender, 1 hair, 2 face, 3 shirt, 4 pants. It wraps at both ends.
     */
    private int cursor;
    private int hairIndex;
    private int shirtIndex;
    private int pantsIndex;
    private int faceIndex;
    private Vector pants;
    private Vector faces;
    /**
     * Counts calls to update since the last random turn.
     */
    private int tickCount;

    static {
        Static.regClass(41);
        cinitclone();
    }

    /**
     * pantsIndex and faceIndex keep their default zero here; onShow overwrites every index anyway.
     */
    public CreationScreen() {
        gender = (byte) 1;
        frame = 0;
        cursor = 0;
        hairIndex = 0;
        shirtIndex = 0;
    }

    /**
     * Creates the screen on the first call and returns that same object while instance stays set.
     */
    public static CreationScreen getInstance() {
        if (instance == null) {
            instance = new CreationScreen();
        }
        return instance;
    }

    public final void onShow() {
        GameMidlet.player.mode = 0;
        // The lists must exist before the random picks below, and each must be non-empty, because
        // nextInt throws for a bound of zero.
        buildLists();
        // The confirm command passes this screen to ConfirmCreationAction.
        command = new MenuItem("Xong", new ConfirmCreationAction(this));
        Item pantsItem = new Item();
        // The random picks become the index fields, so the names shown are those worn.
        int pantsPick = this.pantsIndex = Random2.random.nextInt(this.pants.size());
        pantsItem.itemId = ((Outfit) this.pants.elementAt(pantsPick)).spriteId;
        GameMidlet.player.equip(pantsItem);
        Item shirtItem = new Item();
        int shirtPick = this.shirtIndex = Random2.random.nextInt(this.shirts.size());
        shirtItem.itemId = ((Outfit) this.shirts.elementAt(shirtPick)).spriteId;
        GameMidlet.player.equip(shirtItem);
        Item faceItem = new Item();
        int facePick = this.faceIndex = Random2.random.nextInt(this.faces.size());
        faceItem.itemId = ((Outfit) this.faces.elementAt(facePick)).spriteId;
        GameMidlet.player.equip(faceItem);
        // Kind 40 takes the second base-level outfit without stats
        Item extraItem = new Item();
        // If only one outfit matches, that one stays set. If none match, extraItem keeps the id a
        // new Item starts with.
        int matchCount = 0;
        int index = 0;
        while (index < Assets.entries.length) {
            if ((Assets.entries[index] instanceof Outfit)) {
                Outfit outfit = (Outfit) Assets.entries[index];
                if ((outfit != null) && ((outfit.kind == 40) && ((outfit.level == 0) && ((outfit.stats[0] <= 0) && (outfit.stats[1] <= 0))))) {
                    extraItem.itemId = outfit.spriteId;
                    matchCount = matchCount + 1;
                    if (matchCount == 2) {
                        break;
                    }
                }
            }
            index = index + 1;
        }
        GameMidlet.player.equip(extraItem);
        Item hairItem = new Item();
        int hairPick = this.hairIndex = Random2.random.nextInt(this.hairs.size());
        hairItem.itemId = ((Outfit) this.hairs.elementAt(hairPick)).spriteId;
        GameMidlet.player.equip(hairItem);
        // Queues the title on the shared Painter, which paint draws every frame.
        Painter.getInstance().addText("T\u1ea1o nh\u00e2n v\u1eadt", 110, 160, 1);
        super.onShow();
    }

    /**
     * Rebuilds the four lists from Assets.entries for the current gender, resets every index to 0
     * and rewrites the equipped items to the first entry of each list. It runs on show and on
     * every gender toggle, so a toggle discards the current picks.
     */
    private void buildLists() {
        // gender is 1 or 2. Outfits with gender 0 are listed for both.
        GameMidlet.player.gender = this.gender;
        if (this.hairs != null) {
            this.hairs.removeAllElements();
            this.shirts.removeAllElements();
            this.pants.removeAllElements();
            this.faces.removeAllElements();
        }
        this.hairs = new Vector();
        this.shirts = new Vector();
        this.pants = new Vector();
        this.faces = new Vector();
        int index = 0;
        while (index < Assets.entries.length) {
            if ((Assets.entries[index] instanceof Outfit)) {
                Outfit outfit = (Outfit) Assets.entries[index];
                // Only level 0 outfits qualify. Order in Assets.entries sets list order, so index
                // 0 is the first match found.
                if ((outfit != null) && (((outfit.gender == this.gender) || (outfit.gender == 0)) && (outfit.level == 0))) {
                    // Kind codes: 50 hair, 20 shirt, 10 pants, 30 face
                    if (outfit.kind == 50) {
                        this.hairs.addElement(outfit);
                    } else {
                        if (outfit.kind == 20) {
                            this.shirts.addElement(outfit);
                        } else {
                            if (outfit.kind == 10) {
                                this.pants.addElement(outfit);
                            } else {
                                if (outfit.kind == 30) {
                                    this.faces.addElement(outfit);
                                }
                            }
                        }
                    }
                }
            }
            index = index + 1;
        }
        this.hairIndex = 0;
        this.shirtIndex = 0;
        this.faceIndex = 0;
        this.pantsIndex = 0;
        this.refreshSelection();
        // A status of 10 leaves the direction untouched, here and in update.
        if (GameMidlet.player.status != 10) {
            GameMidlet.player.setDirection(((byte) 1));
        }
        GameMidlet.player.refreshLook();
    }

    /**
     * Once tickCount passes 50, that is every 51 calls, it rolls 0 to 2. Roll 0 sets direction 1
     * and rolls 1 or 2 set direction 0, so the preview faces direction 0 about two times in three.
     */
    public final void update() {
        this.tickCount = this.tickCount + 1;
        if (this.tickCount > 50) {
            this.tickCount = 0;
            int roll = Random2.random.nextInt(3);
            if (GameMidlet.player.status != 10) {
                if (roll == 0) {
                    GameMidlet.player.setDirection(((byte) 1));
                } else {
                    GameMidlet.player.setDirection(((byte) 0));
                }
            }
        }
        GameMidlet.player.update();
    }

    /**
     * Handles at most one key per call, checked in the order 2, 4, 6, 8, and clears the flag it
     * consumes. Key 2 moves the cursor back and key 8 moves it forward. Keys 4 and 6 step the
     * selected row's index back or forward, and on row 0 both toggle gender.
     */
    public final void handleInput() {
        if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            this.cursor = this.cursor - 1;
            if (this.cursor < 0) {
                this.cursor = 4;
            }
        } else {
            if (GameCanvas.keyPressed[4]) {
                GameCanvas.keyPressed[4] = false;
                switch (this.cursor) {
                    case 0: {
                        if (this.gender == 1) {
                            this.gender = ((byte) 2);
                        } else {
                            this.gender = ((byte) 1);
                        }
                        // Rebuilding resets all four indexes to 0, so picks made before the toggle
                        // are lost.
                        this.buildLists();
                        break;
                    }
                    case 1: {
                        this.hairIndex = this.hairIndex - 1;
                        if (this.hairIndex < 0) {
                            // Wraps to the last entry; with 4 hairs, index 0 becomes 3.
                            this.hairIndex = this.hairs.size() - 1;
                        }
                        break;
                    }
                    case 2: {
                        this.faceIndex = this.faceIndex - 1;
                        if (this.faceIndex < 0) {
                            this.faceIndex = this.faces.size() - 1;
                        }
                        break;
                    }
                    case 3: {
                        this.shirtIndex = this.shirtIndex - 1;
                        if (this.shirtIndex < 0) {
                            this.shirtIndex = this.shirts.size() - 1;
                        }
                        break;
                    }
                    case 4: {
                        this.pantsIndex = this.pantsIndex - 1;
                        if (this.pantsIndex < 0) {
                            this.pantsIndex = this.pants.size() - 1;
                        }
                        break;
                    }
                }
                // Applies the new index to the equipped item of that kind. For row 0, buildLists
                // has already done this.
                this.refreshSelection();
            } else {
                if (GameCanvas.keyPressed[6]) {
                    GameCanvas.keyPressed[6] = false;
                    switch (this.cursor) {
                        case 0: {
                            if (this.gender == 1) {
                                this.gender = ((byte) 2);
                            } else {
                                this.gender = ((byte) 1);
                            }
                            this.buildLists();
                            break;
                        }
                        case 1: {
                            this.hairIndex = (this.hairIndex + 1);
                            // Wraps past the end; with 4 hairs, index 3 becomes 0.
                            if (this.hairIndex > (this.hairs.size() - 1)) {
                                this.hairIndex = 0;
                            }
                            break;
                        }
                        case 2: {
                            this.faceIndex = (this.faceIndex + 1);
                            if (this.faceIndex > (this.faces.size() - 1)) {
                                this.faceIndex = 0;
                            }
                            break;
                        }
                        case 3: {
                            this.shirtIndex = (this.shirtIndex + 1);
                            if (this.shirtIndex > (this.shirts.size() - 1)) {
                                this.shirtIndex = 0;
                            }
                            break;
                        }
                        case 4: {
                            this.pantsIndex = (this.pantsIndex + 1);
                            if (this.pantsIndex > (this.pants.size() - 1)) {
                                this.pantsIndex = 0;
                            }
                            break;
                        }
                    }
                    this.refreshSelection();
                } else {
                    if (GameCanvas.keyPressed[8]) {
                        this.cursor = this.cursor + 1;
                        if (this.cursor > 4) {
                            this.cursor = 0;
                        }
                        GameCanvas.keyPressed[8] = false;
                    }
                }
            }
        }
        // The base class handles input after the row changes made above.
        super.handleInput();
    }

    /**
     * Looks up each equipped item's outfit by its id and replaces the id with the selected entry
     * of the list of the same kind. Items of other kinds, such as kind 40, stay as they are, and
     * so do kinds whose list is empty. Matching goes by the current outfit's kind, so a hair item
     * stays a hair item across refreshes.
     */
    private void refreshSelection() {
        int index = 0;
        while (index < GameMidlet.player.equipment.size()) {
            Item item = ((Item) GameMidlet.player.equipment.elementAt(index));
            Outfit outfit = Assets.getOutfit(item.itemId);
            if ((outfit.kind == 50) && (this.hairs.size() != 0)) {
                item.itemId = ((Outfit) this.hairs.elementAt(this.hairIndex)).spriteId;
            }
            if ((outfit.kind == 20) && (this.shirts.size() != 0)) {
                item.itemId = ((Outfit) this.shirts.elementAt(this.shirtIndex)).spriteId;
            }
            if ((outfit.kind == 10) && (this.pants.size() != 0)) {
                item.itemId = ((Outfit) this.pants.elementAt(this.pantsIndex)).spriteId;
            }
            if ((outfit.kind == 30) && (this.faces.size() != 0)) {
                item.itemId = ((Outfit) this.faces.elementAt(this.faceIndex)).spriteId;
            }
            index = index + 1;
        }
    }

    /**
     * Draws the scene layers and the Painter overlay first, so the creation widgets painted
     * afterwards lie on top.
     */
    public final void paint(Graphics graphics) {
        String label = "";
        GameCanvas.scene.drawBackground(graphics);
        GameCanvas.scene.drawTerrain(graphics);
        GameCanvas.scene.drawEntities(graphics);
        Painter.getInstance().paint(graphics);
        // With frame running 0 to 5, frame / 3 is 0 for three paints and then 1 for three, which
        // gives a one-pixel sway.
        this.frame = (this.frame + 1);
        if (this.frame >= 6) {
            this.frame = 0;
        }
        // Gender 1 shows label 0 and any other gender shows label 1.
        Fonts.normal.drawString(graphics, this.gender != 1 ? Images.genderLabels[1] : Images.genderLabels[0], GameCanvas.centerX, GameCanvas.centerY - 35, 2);
        // Arrows on both sides of the selected row, swaying with the frame counter
        Painter.instance.drawIcon(0, GameCanvas.centerX - 30 + this.frame / 3, (GameCanvas.centerY - 34 + 10 * this.cursor), 4, graphics);
        // The right arrow sits one pixel lower than the left and moves inward in step with it.
        // With cursor 2, the left arrow is at centerY - 14 and the right at centerY - 13.
        Painter.instance.drawIcon(0, GameCanvas.centerX + 19 + -(this.frame / 3), (GameCanvas.centerY - 33 + 10 * this.cursor), 7, graphics);
        // The preview is drawn below centre, and the row label and player details follow beneath
        // it.
        GameMidlet.player.draw(graphics, GameCanvas.centerX, GameCanvas.centerY + 15, false);
        // Row 0 or an empty list leaves label empty, so the string drawn below is blank.
        switch (this.cursor) {
            case 1: {
                if (this.hairs.size() != 0) {
                    label = new StringBuffer("T\u00f3c ").append(((Outfit) this.hairs.elementAt(this.hairIndex)).name).toString();
                }
                break;
            }
            case 2: {
                if (this.faces.size() != 0) {
                    label = new StringBuffer("m\u1eb7t ").append(((Outfit) this.faces.elementAt(this.faceIndex)).name).toString();
                }
                break;
            }
            case 3: {
                if (this.shirts.size() != 0) {
                    label = new StringBuffer("\u00e1o ").append(((Outfit) this.shirts.elementAt(this.shirtIndex)).name).toString();
                }
                break;
            }
            case 4: {
                if (this.pants.size() != 0) {
                    label = new StringBuffer("Qu\u1ea7n ").append(((Outfit) this.pants.elementAt(this.pantsIndex)).name).toString();
                }
                break;
            }
        }
        Fonts.normal.drawString(graphics, label, GameCanvas.centerX, GameCanvas.centerY + 20, 2);
        // The player's name and money are drawn under the row label at fixed offsets of 40 and 53.
        Fonts.normal.drawString(graphics, new StringBuffer("T\u00ean: ").append(GameMidlet.player.name).toString(), GameCanvas.centerX, GameCanvas.centerY + 40, 2);
        Fonts.normal.drawString(graphics, new StringBuffer("Ti\u1ec1n: ").append(GameMidlet.player.money).toString(), GameCanvas.centerX, GameCanvas.centerY + 53, 2);
        super.paint(graphics);
    }

    /**
     * Has an empty body; the static block calls it after regClass.
     */
    public static void cinitclone() {}
}
