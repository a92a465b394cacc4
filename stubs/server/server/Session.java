package server;

import game.Connection;
import game.Packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/** One connected client: reads its packets and answers them. */
final class Session implements Runnable {
	private final Socket socket;
	private final DataOutputStream out;
	Account account;

	Session(Socket socket) throws IOException {
		this.socket = socket;
		out = new DataOutputStream(socket.getOutputStream());
	}

	void send(Packet p) {
		try {
			Connection.write(out, p);
		} catch (IOException e) {
			close();
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			for (;;) {
				Packet p = Connection.read(in);
				synchronized (GameServer.sessions) {
					handle(p);
				}
			}
		} catch (IOException e) {
		} finally {
			synchronized (GameServer.sessions) {
				GameServer.sessions.removeElement(this);
				World.leave(this);
				Lobby.disconnect(this);
			}
			close();
		}
	}

	private void handle(Packet p) throws IOException {
		if (p.command == 1) {
			World.login(this, p.reader().readUTF());
			Social.met(this);
			return;
		}
		if (account == null)
			return;
		if (!World.handle(this, p) && !Fishing.handle(this, p) && !Social.handle(this, p) && !Lobby.handle(this, p)
				&& !Cards.handle(this, p) && !Gomoku.handle(this, p))
			System.out.println("server: no answer to command " + p.command);
	}
}
