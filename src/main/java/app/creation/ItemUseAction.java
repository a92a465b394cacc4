/*
 * When confirmed, sets the item's ChatHistory state to 1 and clears the menu.
 */
package app.creation;

import app.creation.main.Game;

public final class ItemUseAction implements Action {

    private final Item item;

    ItemUseAction(ItemUseConfirmAction owner, Item item) {
        this.item = item;
    }

    public final void run() {
        ChatHistory.getInstance().setState(item.id, (byte) 1);
        Game.clearMenu();
    }
}
