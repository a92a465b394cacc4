/*
 * Callback that starts whichever game is GameCore.current at the time it is invoked.
 */
package app.game;

public final class StartAction implements Callback {
   StartAction(GameCore game) {
   }

   public final void invoke() {
      GameCore.current.start();
   }
}
