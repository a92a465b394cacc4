/*
 * Sets GameWorld.selectedMenu to the menu's selected index plus 2, wrapping above 4: index 3 gives
 * 5, stored as 1.
 */
package game;

import game.main.GameCanvas;

public final class RefreshAction implements Action {
   RefreshAction(GameWorld world) {
   }

   public final void run() {
      GameWorld.selectedMenu = GameCanvas.menu.selectedIndex + 2;
      if (GameWorld.selectedMenu > 4) {
         GameWorld.selectedMenu -= 4;
      }

   }
}
