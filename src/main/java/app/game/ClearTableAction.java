/*
 * Callback that clears the table through the static GameCore.clearTable when invoked.
 */
package app.game;

public final class ClearTableAction implements Callback {
   ClearTableAction(GameCore game) {
   }

   public final void invoke() {
      GameCore.clearTable();
   }
}
