/*
 * Sends the session player's password for the current room and table, then shows a fixed notice on
 * the canvas; the screen argument is unused.
 */
package app.game;

import app.game.main.GameCanvas;

public final class SetPasswordAction implements ActionListener {
    SetPasswordAction(GameBase screen) {
    }
    public final void execute() {
        MessageSender.getInstance().sendPassword(GameBase.roomId, GameBase.tableId, GameCanvas.session.player.getPassword());
        GameCanvas.showMessage("\u0110\u00E3 \u0111\u1EB7t m\u1EADt kh\u1EA9u cho b\u00E0n ch\u01A1i. Kh\u00F4ng ai v\u00E0o \u0111\u01B0\u1EE3c n\u1EBFu kh\u00F4ng bi\u1EBFt m\u1EADt kh\u1EA9u");
    }
}
