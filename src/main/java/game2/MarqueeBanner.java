/*
 * Scrolls queued messages one at a time across a 20-pixel strip at the top of the screen. show
 * adds the banner to GameCanvas.overlays unless one is already there. update moves the head
 * message 2 pixels left per call; once the message has fully left, update drops it and starts the
 * next one from the right edge. The banner removes itself from the overlays when the queue
 * empties.
 */
package game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import game2.main.GameCanvas;

public final class MarqueeBanner extends Overlay {

    static {
        Static.regClass(71);
        cinitclone();
    }

    public static MarqueeBanner getInstance() {
        if (instance == null) {
            instance = new MarqueeBanner();
        }
        return instance;
    }

    public MarqueeBanner() {
        this.messages = new Vector();
    }

    public final void show() {
        int found;

        found = 0;
        for (int i = 0; i < GameCanvas.overlays.size(); i++) {
            if (GameCanvas.overlays.elementAt(i) instanceof MarqueeBanner) {
                found = 1;
                break;
            }
        }
        if (found == 0) {
            super.show();
        }
    }

    public final void addMessage(String message) {
        // scrollWidth and scrollX always track the head message, so they are set only when the
        // new message becomes the head; a queued one waits for update.
        if (this.messages.size() == 0) {
            this.scrollWidth = -Fonts.plainFont.getWidth(message);
            this.scrollX = GameCanvas.screenWidth;
        }
        this.messages.addElement(message);
    }

    public final void update() {
        this.scrollX -= 2;
        // scrollWidth holds the negated text width, so a message is dropped once scrollX passes
        // minus its width. Example: 100-pixel text on a 240-wide screen lasts about 170 updates.
        if (this.scrollX < this.scrollWidth) {
            this.scrollX = GameCanvas.screenWidth;
            this.messages.removeElementAt(0);
            if (this.messages.size() <= 0) {
                GameCanvas.overlays.removeElement(this);
            } else {
                this.scrollWidth = -Fonts.plainFont.getWidth((String) this.messages.elementAt(0));
            }
        }
    }

    public final void paint(Graphics graphics) {
        // Resets translation and clip, limits drawing to the top 20 rows and shifts by scrollX, so
        // the text drawn at x 10 moves with the scroll; at least one message must be queued.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setClip(0, 0, GameCanvas.screenWidth, 20);
        graphics.translate(this.scrollX, 0);
        String message = (String) this.messages.elementAt(0);
        Fonts.tickerFont.drawString(graphics, message, 10, 4, 0);
    }

    public static void cinitclone() {
    }

    private Vector messages;
    private int scrollX;
    private int scrollWidth;
    public static MarqueeBanner instance;
}
