/*
 * Shows a word-wrapped text bubble above an anchor point for a set number of ticks. setText wraps
 * and measures the text and sets the lifetime. tick counts the lifetime down, returns true once it
 * reaches zero, and during play pulls the anchor back on screen. paint draws a rounded box from
 * the shared corner sprites plus fills and a 1-pixel outline, then a pointer sprite at the anchor,
 * then the lines centred over it. The sprites are static and loaded once when the class loads.
 */
package game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class SpeechBubble {

    private String[] lines;
    /**
     * Remaining ticks; 0 means expired, which is also the case for a bubble built with the default
     * constructor.
     */
    private int ttl;
    private int anchorX, anchorY;
    private int width;
    public int height;
    public static Sprite cornerSprite, arrowSprite;

    static {
        Static.regClass(34);
        cinitclone();
    }

    public static void cinitclone() {
        // The images are taken while the archive is loaded and before it is unloaded; the corner
        // frames are 8x8 and the arrow frames 9x9.
        ResourceLoader.openPack("/main.av");
        cornerSprite = new Sprite(ResourceLoader.loadImage("chatPopup1"), 8, 8);
        arrowSprite = new Sprite(ResourceLoader.loadImage("arrow"), 9, 9);
        ResourceLoader.closePack();
    }

    public SpeechBubble(){};

    public SpeechBubble(int ticks, String text) {
        setText(ticks, text);
    }

    public void setAnchor(int x, int y) {
        anchorX = x;
        anchorY = y;
    }

    /**
     * Returns true once the lifetime is used up. Otherwise, while a GameCore screen is playing or
     * waiting, it clamps the anchor: anchorX 10 becomes 32, and on a 240-wide canvas anchorX 220
     * becomes 200.
     */
    public boolean tick() {
        if (ttl > 0)
            ttl--;
        if (ttl == 0)
            return true;
        if (GameCanvas.currentScreen instanceof GameCore && (GameCore.inGame || GameCore.watching)) {
            if (anchorY - height < 0)
                anchorY = height + 10;
            if (anchorX - 30 < 0)
                anchorX = 32;
            if (anchorX + 30 > GameCanvas.width)
                anchorX = GameCanvas.width - 40;
        }
        return false;
    }

    public void setText(int ticks, String text) {
        // Height is 14 pixels per line plus 8, so three lines give 50. Width is the widest line
        // plus 5, but never below 30.
        lines = Fonts.bubbleFont.wrap(text, 60);
        height = lines.length * 14 + 4 + 4;
        width = 30;
        for (int i = 0; i < lines.length; i++) {
            int w = Fonts.bubbleFont.getWidth(lines[i]) + 5;
            if (w > width)
                width = w;
        }
        ttl = ticks;
    }


    /**
     * The box is centred horizontally on the anchor, with its bottom 4 pixels above anchorY. The
     * corners are 8 pixels, so the fills cover only the spans between them.
     */
    public void paint(Graphics g) {
        int x = anchorX - width / 2;
        int y = anchorY - height - 4;
        int w = width;
        int h = height;
        int noTransform = 0, outline = 1;
        int color = 0x00FFFFFF;
        cornerSprite.draw(0, x, y, noTransform, g);

        cornerSprite.draw(1, x + w - 8, y, noTransform, g);

        cornerSprite.draw(3, x, y + h - 8, noTransform, g);

        cornerSprite.draw(2, x + w - 8, y + h - 8, noTransform, g);
        g.setColor(color);
        g.fillRect(x + 8, y, w - 8 - 8, 8);
        g.fillRect(x + 8, y + h - 8, w - 8 - 8, 7);
        g.fillRect(x, y + 8, w, h - 8 - 8);
        // The outline is drawn with colour value 1.
        color = outline;
        g.setColor(color);
        g.fillRect(x + 8, y, w - 8 - 8, 1);
        g.fillRect(x + 8, y + h - 1, w - 8 - 8, 1);
        g.fillRect(x, y + 8, 1, h - 8 - 8);
        g.fillRect(x + w - 1, y + 8, 1, h - 8 - 8);
        arrowSprite.draw(0, anchorX, anchorY - 5, 0, Graphics.TOP | Graphics.HCENTER, g);
        // The text starts at the box top and steps down 14 pixels per line, matching the height
        // computed in setText.
        y = anchorY - height;
        for (int i = 0; i < lines.length; i++) {
            Fonts.bubbleFont.draw(g, lines[i], anchorX, y, 2);
            y += 14;
        }
    }

}
