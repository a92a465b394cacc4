/*
 * Sends a use request for the item's id with byte argument 1, then shows loading until a reply
 * arrives.
 */
package game2;

import game2.main.GameCanvas;

public final class UseItemAction implements Callback {

    private final Item item;

    UseItemAction(ConfirmUseItemAction action, Item item){
        this.item = item;
    }

    @Override
    public void execute() {
        FriendStore.getInstance().useItem(item.id, (byte) 1);
        GameCanvas.showLoading();
    }
}
