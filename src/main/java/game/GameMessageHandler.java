/*
 * Receives card-table packets for Tiến lên, checks that each one belongs to the board on screen,
 * and dispatches on the opcode to update GameTable and GameCore. initialize installs the table
 * screen and registers the shared instance as the host's packet listener, so packets only reach
 * this handler after it runs. Every packet starts with room and board bytes, followed by
 * opcode-specific fields read in a fixed order. A dealt hand that qualifies sends packet 53 back,
 * carrying the same room and board bytes. Any read or handling error is caught and printed, and
 * the rest of that packet is abandoned.
 */
package game;

import java.util.Vector;

import game.main.GameCanvas;

// Handles Tien len table messages.
public final class GameMessageHandler implements PacketListener {

    public static void initialize() {
        GameCore.maxPlayers = 4;
        Settings.selectedGame = 1;
        GameArea.title = "Tiến lên";
        Screens.current = GameTable.getInstance();
        // instance is already set here, because the static block runs cinitclone when the class is
        // first used, before this method body runs.
        Screens.host.listener = instance;
    }

    public final void onPacket(Packet pkt) {
        try {
            byte roomId = pkt.reader().readByte();
            byte boardId = pkt.reader().readByte();
            // Packets for another room or board are logged and dropped before the opcode is
            // examined, so no field beyond the two ids is read.
            if (!GameCore.isCurrentBoard(roomId, boardId)) {
                Random2.log("Miss roomID or boardID in tien len");
                return;
            }

            switch (pkt.command) {
            case 20: // receive cards dealt
                byte seconds = pkt.reader().readByte();
                Vector cards = new Vector();
                // A dealt hand is always exactly 13 card bytes; a shorter stream throws, and the
                // outer catch abandons the deal.
                for (int i = 0; i < 13; i++) {
                    cards.addElement(new Card(pkt.reader().readByte()));
                }
                int turnId = pkt.reader().readInt();
                GameCanvas.closeDialog();
                // Popups are closed and the round reset before the hand goes to the table, so
                // startGame starts from fresh state.
                GameCore.prepareRound();
                GameTable.getInstance().startGame(turnId, seconds, cards);
                // Claim an instant win when the dealt hand qualifies.
                if (CardRules.isInstantWin(cards, GameTable.getInstance().threeRuleEnabled)) {
                    Sender s = Sender.getInstance();
                    s.packet = new Packet((byte) 53);
                    try {
                        s.packet.output().writeByte(roomId);
                        s.packet.output().writeByte(boardId);
                    } catch (Exception ignored) { }
                    s.send();
                }
                break;

            case 21:
                int playerId = pkt.reader().readInt();
                // The card count is a signed byte prefix. A count of 0 gives an empty play, while
                // values above 127 read as negative, throw, and end handling.
                byte[] cardArr = new byte[pkt.reader().readByte()];
                for (int j = 0; j < cardArr.length; j++) {
                    cardArr[j] = pkt.reader().readByte();
                }
                int nextPlayerId = pkt.reader().readInt();
                GameCore.watching = true;
                GameTable.getInstance().onCardsPlayed(playerId, cardArr, nextPlayerId);
                GameCore.refreshBoard();
                break;

            case 49:
                int passerId = pkt.reader().readInt();
                int nextTurnId = pkt.reader().readInt();
                boolean clearTable = pkt.reader().readBoolean();
                GameTable.getInstance().onTurnChanged(passerId, nextTurnId, clearTable);
                break;

            case 50:
                GameTable.getInstance().threeRuleEnabled = false;
                GameTable.getInstance().showResult();
                // The revealed hand is optional and is read only when bytes remain after the
                // reset. An empty payload just clears the table.
                if (pkt.reader().available() > 0) {
                    int revealerId = pkt.reader().readInt();
                    byte[] playerCards = new byte[pkt.reader().readByte()];
                    for (int k = 0; k < playerCards.length; k++) {
                        playerCards[k] = pkt.reader().readByte();
                    }
                    GameTable.getInstance().onRevealCards(revealerId, playerCards);
                }
                break;

            case 51:
                int finisherId = pkt.reader().readInt();
                byte place = pkt.reader().readByte();
                int winMoney = pkt.reader().readInt();
                int finishScore = pkt.reader().readInt();
                GameTable.getInstance().onFinish(finisherId, place, winMoney, finishScore);
                break;

            case 53:
                int myId = pkt.reader().readInt();
                byte[] myCards = new byte[13];
                // If the stream ends before 13 cards, myCards becomes null and the hand display is
                // skipped, but popups are still closed, state cleared and the text shown.
                try {
                    for (int n = 0; n < myCards.length; n++) {
                        myCards[n] = pkt.reader().readByte();
                    }
                } catch (Exception ignored) {
                    myCards = null;
                }
                GameCanvas.closeDialog();
                GameTable.getInstance().showResult();
                if (myCards != null) {
                    GameTable.getInstance().onRevealCards(myId, myCards);
                }
                GameCore.showMessage(myId, "Tới trắng");
                break;

            case 54:
                String msg = pkt.reader().readUTF();
                GameTable.getInstance().showTurnMessage(msg);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        // Runs once on class load, before any static method, so instance exists before initialize
        // or onPacket can use it.
        Static.regClass(67);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new GameMessageHandler();
    }

    public static GameMessageHandler instance;
}
