/*
 * Menu action that opens GameWorld tab level + 4, so level 0 opens tab 4 and level 2 opens tab 6.
 */
package game;

public final class MainMenuAction implements Action {
   private GameWorld world;
   private final int level;

   MainMenuAction(GameWorld world, int level) {
      this.world = world;
      this.level = level;
   }

   public final void run() {
      if (this.level == 0) {
         GameWorld.openTab(4);
      } else {
         GameWorld.openTab(this.level + 4);
      }

   }
}
