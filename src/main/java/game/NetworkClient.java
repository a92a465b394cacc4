package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.IOException;

/**
 * The client's link to the server. connect opens the connection and logs in under a name, then a
 * thread reads each packet the server sends and hands it to the listener: PacketHandler in the
 * world, the lobby dispatcher at the tables.
 */
public final class NetworkClient implements Runnable {
	private static NetworkClient instance;
	public PacketListener listener;
	public Connection connection;

	public static NetworkClient getInstance() {
		if (instance == null)
			instance = new NetworkClient();
		return instance;
	}

	/** Reads a setting: the MIDlet property of that name, else the system property, else def. */
	public static String setting(String name, String def) {
		String value = GameMidlet.instance == null ? null : GameMidlet.instance.getAppProperty(name);
		if (value == null)
			value = System.getProperty(name);
		return value == null ? def : value;
	}

	/** Connects to the host and port of the settings and sends the login (command 1: name). */
	public final void connect(String name) throws IOException {
		connection = new Connection();
		connection.open(setting("game.host", "localhost"), Integer.parseInt(setting("game.port", "19190")));
		PacketHandler.init();
		new Thread(this).start();
		Packet login = new Packet((byte) 1);
		login.output().writeUTF(name);
		send(login);
	}

	public final void send(Packet packet) {
		connection.pump.enqueue(packet);
	}

	public final void run() {
		try {
			while (connection.running) {
				Packet packet = Connection.read(connection.in);
				listener.onPacket(packet);
			}
		} catch (IOException e) {
			if (connection.running) {
				connection.close();
				GameCanvas.showMessage("Mất kết nối với máy chủ.");
			}
		}
	}

	/**
	 * Command 30, the login answer: byte result (0 in the world, 1 without a character, else
	 * refused with the text that follows), then int id, UTF name, int cash, int gold, byte gender,
	 * byte n and n short ids of the items worn.
	 */
	public static void handleServerInfo(Packet p) {
		try {
			byte result = p.reader().readByte();
			if (result > 1) {
				GameCanvas.showMessage(p.reader().readUTF());
				return;
			}
			Player player = GameMidlet.player;
			player.id = p.reader().readInt();
			player.name = p.reader().readUTF();
			player.money[0] = p.reader().readInt();
			player.money[1] = p.reader().readInt();
			player.gender = p.reader().readByte();
			player.items.removeAllElements();
			for (int n = p.reader().readByte(); n > 0; n--) {
				Item item = new Item();
				item.itemId = p.reader().readShort();
				player.addItem(item);
			}
			GameData.loginStage = 0;
			GameCanvas.hideWaiting();
			if (result == 1)
				CharacterCreator.getInstance().show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Command 31: a notice from the server (UTF text), scrolled across the top and kept in the
	 * chat panel's "Tin đến" tab.
	 */
	public static void handleServerNotice(Packet p) {
		try {
			String text = p.reader().readUTF();
			ScrollingToast toast = ScrollingToast.getInstance();
			toast.addMessage(text);
			toast.show();
			ChatPanel.getInstance().addNotice(text);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
