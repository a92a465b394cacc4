package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A message between the client and the server: a command number and a payload written with
 * output() or read with reader(). Connection frames it on the wire.
 */
public final class Packet {
	public byte command;
	private DataInputStream reader;
	private ByteArrayOutputStream bytes;
	private DataOutputStream output;

	public Packet(byte command) {
		this.command = command;
	}

	public Packet(byte command, byte[] payload) {
		this.command = command;
		reader = new DataInputStream(new ByteArrayInputStream(payload));
	}

	public final DataInputStream reader() {
		if (reader == null)
			reader = new DataInputStream(new ByteArrayInputStream(payload()));
		return reader;
	}

	public final DataOutputStream output() {
		if (output == null) {
			bytes = new ByteArrayOutputStream();
			output = new DataOutputStream(bytes);
		}
		return output;
	}

	/** What has been written with output(). */
	public final byte[] payload() {
		return bytes == null ? new byte[0] : bytes.toByteArray();
	}
}
