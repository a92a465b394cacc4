/*
 * Menu item that always draws entry 6 of GameResources.icons at the position it is given.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class FixedIconButton extends MenuItem {

    FixedIconButton(GameResources owner, String label, Callback action) {
        super(label, action);
    }

    public final void paintIcon(Graphics graphics, int x, int y) {
        GameResources.icons.paint(6, x, y, 0, 3, graphics);
    }
}
