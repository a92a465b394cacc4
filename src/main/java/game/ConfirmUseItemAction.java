/*
 * Runs once the player confirms using an item: calls Dictionary.useItem with the item's id and 1,
 * then closes the confirmation dialog.
 */
package game;

import game.main.GameCanvas;

public final class ConfirmUseItemAction implements Action {
   private final Item item;

   ConfirmUseItemAction(UseItemAction parent, Item item) {
      this.item = item;
   }

   public final void run() {
      Dictionary.getInstance().useItem(this.item.itemId, (byte)1);
      GameCanvas.closeDialog();
   }
}
