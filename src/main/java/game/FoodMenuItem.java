/*
 * Shop menu entry for one food. It draws that food's icon from GameResources.icons by foodIndex.
 * When it is the selected entry of the active MenuHost, it fills the host's info lines with its
 * name, price and farm account balance.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import javax.microedition.lcdui.Graphics;

public final class FoodMenuItem extends ChatMenu {

    private final int foodIndex;

    private final ItemStack foodInfo;

    FoodMenuItem(GameResources farm, String name, Action cmd, int foodIndex,
            ItemStack foodInfo) {
        super(name, cmd);
        this.foodIndex = foodIndex;
        this.foodInfo = foodInfo;
    }

    @Override
    public void paint(Graphics g, int x, int y) {
        // The icon is anchored 12 px into the item cell on both axes.
        GameResources.icons.draw(foodIndex, x + 12, y + 12, 0, Graphics.HCENTER | Graphics.VCENTER, g);
    }

    @Override
    public void onSelect() {
        // Info lines are rebuilt only when the host is active and its selection matches this
        // entry's food index.
        if (MenuHost.active && foodIndex == MenuHost.getInstance().selectedIndex) {
            MenuHost.clear();
            String label = "";
            // Indexes above 5 get the animal-feed prefix before the name from Images.foodNames.
            if (foodIndex > 5) {
                label = label + "Thức ăn cho ";
            }
            label = label + Images.foodNames[foodIndex];
            MenuHost.addLine(label);
            MenuHost.addLine("Giá: " + GameCanvas.formatPrice(
                    this.foodInfo.prices[0],
                    this.foodInfo.prices[1]));
            MenuHost.addLine("TK Nông trại: " + GameCanvas.formatMoney(
                    GameMidlet.player.money[1]));
        }
    }

}
