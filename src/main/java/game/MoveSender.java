package game;

import java.io.IOException;

/** Sends the moves of a gomoku match. */
public final class MoveSender {
	private static MoveSender instance;

	public static MoveSender getInstance() {
		if (instance == null)
			instance = new MoveSender();
		return instance;
	}

	/** Command 25: byte room, byte table, byte column, byte row. */
	public final void sendMove(byte roomId, byte tableId, byte col, byte row) {
		Packet p = new Packet((byte) 25);
		try {
			p.output().writeByte(roomId);
			p.output().writeByte(tableId);
			p.output().writeByte(col);
			p.output().writeByte(row);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}

	/**
	 * Command 26, a move that makes five in a row: byte room, byte table, the line's first cell
	 * (column, row) and step (x, y), then the move's column and row, each a byte.
	 */
	public final void sendMove(byte roomId, byte tableId, int startCol, int startRow, int dirX, int dirY, int col, int row) {
		Packet p = new Packet((byte) 26);
		try {
			p.output().writeByte(roomId);
			p.output().writeByte(tableId);
			p.output().writeByte(startCol);
			p.output().writeByte(startRow);
			p.output().writeByte(dirX);
			p.output().writeByte(dirY);
			p.output().writeByte(col);
			p.output().writeByte(row);
		} catch (IOException e) {
		}
		NetworkClient.getInstance().send(p);
	}
}
