package game;

import game.main.GameCanvas;

/** The player list's "Xem thành tích" (on map 13): shows the selected player's standing. */
public final class AchievementAction implements Action {
   private FriendListScreen owner;

   AchievementAction(FriendListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      int index = this.owner.selectedIndex;
      if (index >= 0 && index < FriendListScreen.friends.size()) {
         Character player = (Character)FriendListScreen.friends.elementAt(index);
         GameCanvas.showInfo(player.name + ": lv " + player.level + "+" + player.levelPercent + "%, " + player.rating + " điểm");
      }
   }
}
