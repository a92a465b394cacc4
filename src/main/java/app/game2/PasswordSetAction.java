/*
 * Sets the current table's password to the text in the shared input dialog, then shows a
 * confirmation message.
 */
package app.game2;

import app.game2.main.GameCanvas;

public final class PasswordSetAction implements Refreshable {
	PasswordSetAction(GameScreen screen) {}
	
	public final void perform() {
		ChatService.getInstance().setTablePassword(GameScreen.roomId, GameScreen.tableId, GameCanvas.inputDialog.field.getText());
		GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
	}
}
