/*
 * Callback that clears the table through the static GameCore.clearTable when invoked.
 */
package game;

public final class ClearTableAction implements Action {
   ClearTableAction(GameCore game) {
   }

   public final void run() {
      GameCore.clearTable();
   }
}
