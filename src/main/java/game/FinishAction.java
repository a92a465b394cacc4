package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

/**
 * "Xong" of the character creator: sends the chosen look (command 2: byte gender, byte n, n short
 * item ids) and waits for the world.
 */
public final class FinishAction implements Action {
	FinishAction(CharacterCreator creator) {
	}

	public final void run() {
		Sender s = Sender.getInstance();
		s.packet = new Packet((byte) 2);
		try {
			s.packet.output().writeByte(GameMidlet.player.gender);
			s.packet.output().writeByte(GameMidlet.player.items.size());
			for (int i = 0; i < GameMidlet.player.items.size(); i++)
				s.packet.output().writeShort(((Item) GameMidlet.player.items.elementAt(i)).itemId);
		} catch (Exception ignored) {
		}
		s.send();
		GameCanvas.showLoading();
	}
}
