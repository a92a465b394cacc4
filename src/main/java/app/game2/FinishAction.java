/*
 * Callback that calls the static GameCore.finish when it runs.
 */
package app.game2;

public final class FinishAction implements Callback {
   FinishAction(GameCore core) {
   }

   public final void run() {
      GameCore.finish();
   }
}
