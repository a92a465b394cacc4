/*
 * Draws the shared FarmManager.labelImage centred on x0, y0 (anchor 3 is HCENTER|VCENTER) instead
 * of the item's text.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class ImageLabel extends Item {
    ImageLabel(FarmManager farmManager, String str, Command cmd) {
        super(str, cmd);
    }

    public final void paint(Graphics g, int x0, int y0) {
        g.drawImage(FarmManager.labelImage, x0, y0, 3);
    }
}
