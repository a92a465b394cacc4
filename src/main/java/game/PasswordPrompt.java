package game;

import game.main.GameCanvas;

public final class PasswordPrompt implements Action {
   PasswordPrompt(GameCore core) {
   }

   public final void run() {
      // Locks the current table with the line typed in the chat popup, which then closes.
      Dictionary.getInstance().lockTable(GameCore.roomId, GameCore.tableId, ChatPanel2.instance.chatBox.getText());
      ChatPanel2.instance.closeButton.action.run();
      GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
   }
}
