package game;

import java.io.IOException;
import java.util.Vector;

/**
 * Thread that hands queued packets to the connection while it is running.
 */
public final class PacketPump implements Runnable {
	private final Vector queue;
	private Connection connection;

	public PacketPump(Connection network) {
		this.connection = network;
		queue = new Vector();
	}

	public final void enqueue(Packet output) {
		queue.addElement(output);
	}

	/**
	 * Sends queued packets oldest first, but only while the connection is ready. Packets stay
	 * queued until then. Polls every 10 ms. The thread ends when running is false or on an
	 * IOException.
	 */
	public final void run() {
		try {
			for (;;) {
				if (connection.running) {
					// Handle packets in the input queue
					if (connection.ready) {
						while (queue.size() > 0) {
							Packet packet = (Packet)queue.elementAt(0);
							queue.removeElementAt(0);
							Connection.process(connection, packet);
						}
					}

					try {
						Thread.sleep(10L);
					} catch (InterruptedException e) {
					}
					continue;
				}
				break;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
