/*
 * Asks the player to confirm using an item; accepting runs UseItemAction with the same item.
 */
package game2;

import game2.main.GameCanvas;

public final class ConfirmUseItemAction implements Callback {

    private final Item item;

    ConfirmUseItemAction(GameWorld world, Item item) {
        this.item = item;
    }

    @Override
    public void execute() {
        GameCanvas.showConfirm("Bạn có muốn sử dụng vật phẩm này không ?", new UseItemAction(this, item));
    }
}
