/*
 * Callback that resets its GameCore's table when invoked.
 */
package game;

public final class ResetTableAction implements Action {
   private GameCore game;

   ResetTableAction(GameCore game) {
      this.game = game;
   }

   public final void run() {
      this.game.resetTable();
   }
}
