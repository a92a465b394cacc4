/*
 * Callback that resets the table through the static GameCore.resetTable when invoked.
 */
package app.game;

public final class ResetTableAction implements Callback {
   private GameCore game;

   ResetTableAction(GameCore game) {
      this.game = game;
   }

   public final void invoke() {
      GameCore.resetTable();
   }
}
