package game;

/** The friend list's "Xóa bạn": deletes the selected friend. */
public final class DeleteAction implements Action {
   private FriendListScreen owner;

   DeleteAction(FriendListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.deleteSelected();
   }
}
