/*
 * Asks for confirmation and, once confirmed, runs ItemUseAction for the same item.
 */
package app.creation;

import app.creation.main.Game;

public final class ItemUseConfirmAction implements Action {

    private final Item item;

    ItemUseConfirmAction(SoundId owner, Item item) {
        this.item = item;
    }

    public final void run() {
        Game.showConfirm("Bạn có muốn sử dụng vật phẩm này không ?", new ItemUseAction(this, item));
    }
}
