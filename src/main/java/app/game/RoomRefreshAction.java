/*
 * Callback that asks its GameCore to refresh the room when invoked.
 */
package app.game;

public final class RoomRefreshAction implements Callback {
   private GameCore game;

   RoomRefreshAction(GameCore game) {
      this.game = game;
   }

   public final void invoke() {
      this.game.refreshRoom();
   }
}
