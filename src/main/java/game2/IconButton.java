/*
 * Menu item whose icon is entry 3 plus iconOffset of GameResources.icons, so one class serves
 * several icons; for example, offset 2 draws entry 5.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public final class IconButton extends MenuItem {

    IconButton(GameResources owner, String label, Callback action, int iconOffset) {
        super(label, action);
        this.iconOffset = iconOffset;
    }

    public final void paintIcon(Graphics graphics, int x, int y) {
        GameResources.icons.paint(3 + this.iconOffset, x, y, 0, 3, graphics);
    }
    private final int iconOffset;
}
