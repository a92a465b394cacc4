package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import server.GameServer;

/**
 * Test harness: one server stand-in on a free port of this machine, and the MIDlet started
 * headless against it, once for all tests of the run. Raw clients play the other players.
 */
public final class TestServer {
	public static int port;
	/** The MIDlet's login name. */
	public static final String NAME = "tester";

	public static synchronized void start() throws Exception {
		if (port != 0)
			return;
		ServerSocket probe = new ServerSocket(0);
		port = probe.getLocalPort();
		probe.close();
		System.setProperty("game.port", String.valueOf(port));
		System.setProperty("game.login", NAME);
		new Thread(new GameServer(port)).start();
		org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "game.main.GameMidlet" });
		waitFor(new Condition() {
			public boolean holds() {
				return GameCanvas.canvas != null && GameCanvas.canvas.isShown();
			}
		});
	}

	/** Starts the MIDlet and takes it through character creation into the world. */
	public static void startInWorld() throws Exception {
		start();
		waitFor(new Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen != null;
			}
		});
		if (GameCanvas.currentScreen == CharacterCreator.getInstance())
			GameCanvas.currentScreen.rightCommand.action.run();
		waitFor(new Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == GameWorld.getInstance() && GameMidlet.player.x > 0;
			}
		});
	}

	/** After a test, failed or not: dialogs closed, world packets to the world, the world shown. */
	public static void backToTheWorld() {
		GameCanvas.closeDialog();
		GameCanvas.closeDialog();
		PacketHandler.init();
		if (GameCanvas.currentScreen != null && GameCanvas.currentScreen != GameWorld.getInstance())
			GameWorld.getInstance().show();
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Waits up to 10 s for the condition; fails the test when it never holds. */
	public static void waitFor(Condition c) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (c.holds())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** A second player: a plain socket speaking the client's framing. */
	public static final class RawClient {
		private final Socket socket;
		private final DataInputStream in;
		private final DataOutputStream out;

		public RawClient(String name) throws IOException {
			socket = new Socket("localhost", port);
			in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			Packet login = new Packet((byte) 1);
			login.output().writeUTF(name);
			send(login);
		}

		public void send(Packet p) throws IOException {
			Connection.write(out, p);
		}

		/** Reads packets until one of that command comes, for 10 s at most; its payload is ready to read. */
		public Packet expect(int command) throws IOException {
			socket.setSoTimeout(10000);
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				Packet p = Connection.read(in);
				if (p.command == command)
					return p;
			}
			throw new AssertionError("no command " + command);
		}

		public void close() throws IOException {
			socket.close();
		}
	}
}
