/*
 * Floating heart animation shown above two players while both perform action 107. Each update
 * lowers age and the heart is drawn at y + age, so it rises one pixel per update while swaying
 * sideways with a shrinking swing. Once age drops below -50, both players go back to pose 0 and
 * action 12, and the effect removes itself from MapData.effects.
 */
package game2;

import game2.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class HeartEffect extends Effect2 {

    private Player partnerA;

    private Player partnerB;

    private int frame = 0;

    private int age = 0;

    private int wobble = 0;

    private int wobbleDir = 1;

    private int wobbleLimit = 6;

    public static Sprite heartSprite;

    public static void cinitclone() {
    }

    static {
        Static.regClass(32);
        cinitclone();
    }

    public HeartEffect(Player player, Player partner, int row, int posX, int posY) {
        super(0, posX - 20, posY - 20, 10);
        partnerA = player;
        partnerB = partner;
        // The sprite is loaded from the resource pack on first use and kept in a static field for
        // every later heart.
        if (heartSprite == null) {
            ResourceLoader.load("/effect.av");
            heartSprite = new Sprite(ResourceLoader.getImage("heart"), 11, 10);
            ResourceLoader.release();
        }
        this.partnerA.setAction(107);
        this.partnerB.setAction(107);
        // Shifts the heart 5 px toward the side the first player faces.
        if (this.partnerA.direction == 0) {
            x += 5;
        } else {
            x -= 5;
        }
    }

    @Override
    public void update() {
        --age;
        wobble += wobbleDir; // Lắc ngang trái phải
        // The sway runs between plus and minus the limit, and the limit drops by one after each
        // full swing: 6, then 5, then 4.
        if (wobble > wobbleLimit && wobbleDir == 1) {
            wobbleDir = -1;
        }
        if (wobble < -wobbleLimit && wobbleDir == -1) {
            wobbleDir = 1;
            wobbleLimit -= 1; // Biên độ lắc giảm dần
        }
        if (age < -50) {
            this.partnerA.setPose(0);
            this.partnerB.setPose(0);
            this.partnerA.setAction(12);
            this.partnerB.setAction(12);
            MapData.effects.removeElement(this);
        }
    }

    @Override
    public void render(Graphics g) {
        // Skips drawing when the 20 px wide heart lies outside the camera's horizontal range.
        if (x + 20 < Camera.cameraX || x > Camera.cameraX + GameCanvas.screenWidth) { // Ngoài màn hình thì không vẽ
            return;
        }
        if (frame >= 6) {
            frame = 0;
        }
        // frame counts 0 to 5, so each of the two sprite frames is shown for three renders.
        heartSprite.drawFrame(frame / 3, x + wobble, y + age, 0, g);
        ++frame;
    }
}
