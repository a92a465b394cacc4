package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The socket to the server. Every packet travels framed the same way in both directions: the
 * command byte, the payload length as an int, then the payload. A PacketPump thread writes the
 * queued packets; read takes the next packet off the stream.
 */
public final class Connection {
	public boolean running;
	public boolean ready;
	public final PacketPump pump = new PacketPump(this);
	private StreamConnection socket;
	private DataOutputStream out;
	public DataInputStream in;

	public final void open(String host, int port) throws IOException {
		socket = (StreamConnection) Connector.open("socket://" + host + ":" + port);
		out = socket.openDataOutputStream();
		in = socket.openDataInputStream();
		running = true;
		ready = true;
		new Thread(pump).start();
	}

	public final void close() {
		running = false;
		ready = false;
		try {
			socket.close();
		} catch (Exception e) {
		}
	}

	/** Writes one packet to the connection's socket. */
	public static void process(Connection c, Packet p) throws IOException {
		write(c.out, p);
	}

	public static void write(DataOutputStream out, Packet p) throws IOException {
		byte[] payload = p.payload();
		synchronized (out) {
			out.writeByte(p.command);
			out.writeInt(payload.length);
			out.write(payload);
			out.flush();
		}
	}

	public static Packet read(DataInputStream in) throws IOException {
		byte command = in.readByte();
		byte[] payload = new byte[in.readInt()];
		in.readFully(payload);
		return new Packet(command, payload);
	}
}
