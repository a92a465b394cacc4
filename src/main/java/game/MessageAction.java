package game;

/** The friend list's "Nhắn tin": opens a chat with the selected player. */
public final class MessageAction implements Action {
   private FriendListScreen owner;

   MessageAction(FriendListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.openChat();
   }
}
