/*
 * Sends queued packets in order over a Connection from a background loop. enqueue appends, and run
 * drains the queue through Connection.send whenever the connection reports connected, polling
 * every 10 ms while connection.running holds. Packets queued while disconnected wait. An
 * IOException from send ends the loop after printing its stack trace.
 */
package game2;

import java.io.IOException;
import java.util.Vector;

public final class OutgoingQueueRunner implements Runnable {

    public OutgoingQueueRunner(Connection connection) {
        this.connection = connection;
        this.queue = new Vector();
    }

    public final void enqueue(Packet packet) {
        this.queue.addElement(packet);
    }

    public final void run() {
        try {
            while (this.connection.running) {
                if (this.connection.connected) {
                    while (this.queue.size() > 0) {
                        Packet packet = (Packet) this.queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        Connection.send(this.connection, packet);
                    }
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException ignored) {
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    private Connection connection;

    private final Vector queue;
}
