/*
 * Background sender that drains a FIFO packet queue into its connection. run loops while the
 * connection is running, sends queued packets oldest first only while connected, and sleeps 10 ms
 * between passes, so packets enqueued while disconnected wait. An IOException from sending ends
 * the thread.
 */
package app.creation;

import java.io.IOException;
import java.util.Vector;

public final class MessageQueueThread implements Runnable
{

	private final Vector queue;

	private Connection connection;

	public MessageQueueThread(Connection connection)
	{
		this.connection = connection;
		queue = new Vector();
	}

	public final void enqueue(Packet packet)
	{
		queue.addElement(packet);
	}

	public final void run()
	{
		try
		{
			while (connection.running)
			{
				if (connection.connected)
					while (queue.size() > 0)
					{
						Packet packet = (Packet) queue.elementAt(0);
						queue.removeElementAt(0);
						Connection.send(connection, packet);
					}
				try
				{
					Thread.sleep(10L);
				}
				catch (InterruptedException interruptedexception)
				{
				}
			}
			return;
		}
		catch (IOException ioexception)
		{
			ioexception.printStackTrace();
		}
	}
}
