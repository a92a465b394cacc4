/*
 * Asks the player to confirm using an item and hands it to ConfirmUseItemAction, which uses it
 * when run.
 */
package game;

import game.main.GameCanvas;

public final class UseItemAction implements Action {
   private final Item item;

   UseItemAction(GameWorld world, Item item) {
      this.item = item;
   }

   public final void run() {
      GameCanvas.showConfirm("Bạn có muốn sử dụng vật phẩm này không ?", new ConfirmUseItemAction(this, this.item));
   }
}
