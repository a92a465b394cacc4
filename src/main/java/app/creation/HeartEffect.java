/*
 * Floating heart shown between two actors. The constructor loads the shared heart strip once, puts
 * both actors into animation 107 and nudges the start 5 pixels toward the owner's facing. Each
 * update raises the heart one pixel and sways it; past 50 pixels of rise both actors return to
 * animation 12 and the effect removes itself from the map's sprite list.
 */
package app.creation;

import app.creation.main.Game;

import javax.microedition.lcdui.Graphics;

public final class HeartEffect extends Effect {
	public static ImageStrip heartSprite;
	private Actor ownerA;
	private Actor ownerB;

  static {
    Static.regClass(32);
    cinitclone();
  }

  public HeartEffect(Actor owner, Actor target, int sourceId, int startX, int startY) {
    super(0, startX - 20, startY - 20, 10);
    this.ownerA = owner;
    this.ownerB = target;
    if (heartSprite == null) {
      ResourceLoader.load("/effect.av");
      heartSprite = new ImageStrip(ResourceLoader.loadImage("heart"), 11, 10);
      ResourceLoader.release();
    }
    owner.playAnimation(107);
    target.playAnimation(107);
    if (owner.facing == 0) {
      this.x += 5;
    } else {
      this.x -= 5;
    }
  }
  private int frame = 0;
  private int offsetY = 0;
  private int swayX = 0;
  private int swayDir = 1;
  private int swayLimit = 6;

  public final void update() {
    this.offsetY--;
    // Sway moves one pixel per tick until it passes the limit, then reverses; each return past the
    // left limit shrinks the limit by one, so the swing dies out.
    this.swayX += this.swayDir;
    if (this.swayX > this.swayLimit && this.swayDir == 1) {
      this.swayDir = -1;
    }
    if (this.swayX < -this.swayLimit && this.swayDir == -1) {
      this.swayDir = 1;
      this.swayLimit--;
    }

    if (this.offsetY < -50) {
        ownerA.stopAnimation(0);
        ownerB.stopAnimation(0);
        ownerA.playAnimation(12);
        ownerB.playAnimation(12);
      GameMap.sprites.removeElement(this);
    }
  }

  public final void paint(Graphics g) {
    if (this.x + 20 < CameraView.camX || this.x > CameraView.camX + Game.screenWidth) {
      return;
    }
    // frame cycles 0 to 5, so frame / 3 shows strip frame 0 for three paints and then frame 1 for
    // three.
    if (this.frame >= 6) {
      this.frame = 0;
    }
    // Draw the current frame of the spritesheet.
    heartSprite.drawFrame(this.frame/3, this.x + this.swayX, this.y+this.offsetY, 0, g);
    this.frame++;
  }

  public static void cinitclone() {}
}
