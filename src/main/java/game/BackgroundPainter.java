/*
 * Menu item that paints GameResources.backgroundImage centred on the given point.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class BackgroundPainter extends ChatMenu {

    BackgroundPainter(GameResources owner, String label, Action action) {
        super(label, action);
    }

    public final void paint(Graphics g, int x, int y) {
        g.drawImage(GameResources.backgroundImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
