package game;

/**
 * The friend list's "Chọn" (on map 25): the selected friend becomes the selected entry of the
 * world, and the list closes.
 */
public final class SelectAction implements Action {
   private FriendListScreen owner;

   SelectAction(FriendListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      int index = this.owner.selectedIndex;
      if (index >= 0 && index < FriendListScreen.friends.size()) {
         Character friend = (Character)FriendListScreen.friends.elementAt(index);
         MapData.selected = new Entry(friend.id, friend.name);
         FriendListScreen.close(this.owner);
      }
   }
}
