/*
 * Command that paints the shared InventoryManager image centered on (x, y), using anchor 3,
 * instead of drawing text.
 */
package app.creation;

import javax.microedition.lcdui.Graphics;

public final class ImageLabel extends Command2 {
    ImageLabel(InventoryManager owner, final String s, final Action action) {
        super(s, action);
    }

    @Override
    public final void paint(final Graphics g, final int x, final int y) {
        g.drawImage(InventoryManager.image, x, y, 3);
    }
}
