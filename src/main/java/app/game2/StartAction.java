/*
 * Callback that starts the game through the static GameCore.start.
 */
package app.game2;

public final class StartAction implements Callback {
   private GameCore core;

   StartAction(GameCore core) {
      this.core = core;
   }

   public final void run() {
      GameCore.start();
   }
}
