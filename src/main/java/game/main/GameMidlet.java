package game.main;

import game.NetworkClient;
import game.Player;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet: it shows the game's canvas and starts its frames. */
public final class GameMidlet extends MIDlet {
	public static GameMidlet instance;
	/** The game's current function (see GameCanvas.setFunction). */
	public static int gameMode;
	/** The local player. */
	public static Player player = new Player();
	private GameCanvas canvas;

	public GameMidlet() {
		instance = this;
	}

	protected final void startApp() {
		if (canvas == null) {
			canvas = new GameCanvas();
			canvas.start();
			new Thread(new Runnable() {
				public void run() {
					login();
				}
			}).start();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	/** Connects and logs in under the name of the setting game.login. */
	private static void login() {
		try {
			NetworkClient.getInstance().connect(NetworkClient.setting("game.login", "khach" + System.currentTimeMillis() % 10000));
		} catch (Exception e) {
			e.printStackTrace();
			GameCanvas.showMessage("Không kết nối được máy chủ.");
		}
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
	}
}
