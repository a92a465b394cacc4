/*
 * Callback that asks its GameCore to refresh the room when invoked.
 */
package game;

public final class RoomRefreshAction implements Action {
   private GameCore game;

   RoomRefreshAction(GameCore game) {
      this.game = game;
   }

   public final void run() {
      this.game.refreshRoom();
   }
}
