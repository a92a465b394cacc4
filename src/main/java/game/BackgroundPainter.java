/*
 * Menu item that paints GameResources.backgroundImage centred on the given point, since anchor 3
 * is HCENTER | VCENTER.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class BackgroundPainter extends ChatMenu {

    BackgroundPainter(GameResources GameApplet, String str, Action cib) {
        super(str, cib);
    }

    public final void paint(Graphics g, int ax, int ay) {
        g.drawImage(GameResources.backgroundImage, ax, ay, 3);
    }
}
