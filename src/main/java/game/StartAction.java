/*
 * Callback that starts whichever game is Screens.current at the time it is invoked.
 */
package game;

public final class StartAction implements Action {
   StartAction(GameCore game) {
   }

   public final void run() {
      Screens.current.start();
   }
}
