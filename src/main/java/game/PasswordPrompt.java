package game;

import game.main.Display;

public final class PasswordPrompt implements Action {
   PasswordPrompt(GameCore core) {
   }

   public final void run() {
      // Saves the session secret under the account and server ids before confirming.
      Dictionary.getInstance().store(GameCore.accountId, GameCore.serverId, Display.session.account.getSecret());
      Display.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
   }
}
