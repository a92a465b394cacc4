/*
 * Closes the given GameCore when the callback runs.
 */
package app.game2;

public final class CloseAction implements Callback {
   private GameCore core;

   CloseAction(GameCore core) {
      this.core = core;
   }

   public final void run() {
      this.core.close();
   }
}
