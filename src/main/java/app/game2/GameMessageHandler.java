/*
 * Decodes incoming table packets for a four-seat card game and turns each one into calls on the
 * single TableScreen. handleMessage first reads a room byte and a board byte, and drops the packet
 * unless GameScreen accepts that pair. It then switches on the packet type, reads the rest of the
 * payload in a fixed order and forwards it. setupGame must run before packets arrive, because it
 * points the display's listener at the shared instance that the static initializer creates. A read
 * failure in any case is caught and printed, so a short packet stops processing without reaching
 * the screen.
 */
package app.game2;

import java.util.Vector;

import app.game2.main.GameCanvas;

public final class GameMessageHandler implements MessageListener {
    /**
     * Shared listener, created by cinitclone when the class loads; setupGame hands it to the
     * display.
     */
    public static GameMessageHandler instance;

    /**
     * Sets the global game state (four seats, mode 1, title) and makes TableScreen the current
     * screen, so that later packets reach handleMessage through the display.
     */
    public static void setupGame() {
        GameScreen.seatCount = 4;
        GameConfig.mode = 1;
        Strings.title = "Tiến lên";
        Screens.current = TableScreen.getInstance();
        Screens.display.messageListener = instance;
    }

    public final void handleMessage(Packet packet) {
        try {
            // Every packet starts with the room and board IDs, so each case below reads its
            // payload from the third byte onward.
            byte roomId = packet.input().readByte();
            byte boardId = packet.input().readByte();

            // A packet for another table is logged and ignored without reading any further bytes.
            if (!GameScreen.isValid(roomId, boardId)) {
                RandomSource.log("Miss roomID or boardID in tien len");
                return;
            }

            switch (packet.type) {
                // Round start carries a timeout byte, exactly 13 card bytes, and then the int ID
                // of the first player.
                case 20: {
                    byte timeout = packet.input().readByte();
                    Vector cards = new Vector();
                    for (int i = 0; i < 13; i++) {
                        cards.addElement(new Card(packet.input().readByte()));
                    }
                    int firstPlayerId = packet.input().readInt();
                    // Input and pending state are cleared before the new round begins, so earlier
                    // taps and the waiting flag do not carry over into it.
                    GameCanvas.clearInput();
                    GameScreen.clearPending();
                    TableScreen.getInstance().startRound(firstPlayerId, timeout, cards);
                    // If CardRules.canFinish accepts the dealt hand for the current firstRound
                    // flag, a type-53 packet carrying only the room and board IDs is sent back at
                    // once.
                    if (CardRules.canFinish(cards, TableScreen.getInstance().firstRound)) {
                        NetworkClient client = NetworkClient.get();
                        client.outgoing = new Packet((byte) 53);
                        // A write failure here is swallowed, and the packet is still sent.
                        try {
                            client.outgoing.output().writeByte(roomId);
                            client.outgoing.output().writeByte(boardId);
                        } catch (Exception e) {
                        }
                        client.send();
                    }
                    break;
                }
                // A play carries the player ID, a one-byte count, that many card bytes, and then
                // the ID of the next player.
                case 21: {
                    int playerId = packet.input().readInt();
                    int count = packet.input().readByte();
                    byte[] cardValues = new byte[count];
                    for (int i = 0; i < count; i++) {
                        cardValues[i] = packet.input().readByte();
                    }
                    int nextPlayerId = packet.input().readInt();
                    // tableReady is set before applyPlay runs, so onUpdate and paint treat the
                    // table as live even while GameScreen.active is false.
                    GameScreen.tableReady = true;
                    TableScreen.getInstance().applyPlay(playerId, cardValues, nextPlayerId);
                    GameScreen.refreshButtons();
                    return;
                }
                // A turn change carries the current player, the next player and a flag; when the
                // flag is set, onTurnChanged clears the played pile.
                case 49: {
                    int playerId = packet.input().readInt();
                    int nextPlayerId = packet.input().readInt();
                    boolean isSkip = packet.input().readBoolean();
                    TableScreen.getInstance().onTurnChanged(playerId, nextPlayerId, isSkip);
                    return;
                }
                case 50: {
                    // Clears firstRound, so the next startRound does not apply the three-of-spades
                    // rule, and marks the table as waiting. When bytes remain, one player's cards
                    // are read and revealed.
                    TableScreen.getInstance().firstRound = false;
                    TableScreen.getInstance();
                    TableScreen.markPending();
                    if (packet.input().available() > 0) {
                        int playerId = packet.input().readInt();
                        int count = packet.input().readByte();
                        byte[] cardValues = new byte[count];
                        for (int i = 0; i < count; i++) {
                            cardValues[i] = packet.input().readByte();
                        }
                        TableScreen.getInstance().setOtherCards(playerId, cardValues);
                        return;
                    } else {
                        return;
                    }
                }
                // A per-player result carries a rank byte, a chip delta and a card-count delta,
                // all forwarded to the static applyScore.
                case 51: {
                    int playerId = packet.input().readInt();
                    byte rank = packet.input().readByte();
                    int delta = packet.input().readInt();
                    int scoreDelta = packet.input().readInt();
                    TableScreen.getInstance();
                    TableScreen.applyScore(playerId, rank, delta, scoreDelta);
                    return;
                }
                // If the packet ends before 13 cards are read, the read throws, the cards are
                // dropped, and the text is still shown for that player.
                case 53: {
                    int playerId = packet.input().readInt();
                    byte[] cardValues = new byte[13];
                    try {
                        for (int i = 0; i < 13; i++) {
                            cardValues[i] = packet.input().readByte();
                        }
                    } catch (Exception e) {
                        cardValues = null;
                    }
                    GameCanvas.clearInput();
                    TableScreen.getInstance();
                    TableScreen.markPending();
                    if (cardValues != null) {
                        TableScreen.getInstance().setOtherCards(playerId, cardValues);
                    }
                    GameScreen.showText(playerId, "Tới trắng");
                    return;
                }
                case 54: {
                    // Server text goes through TableScreen.showMessage, which also hands the turn
                    // to the local player.
                    String message = packet.input().readUTF();
                    TableScreen.getInstance().showMessage(message);
                    return;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    static {
        Static.regClass(67);
        cinitclone();
    }

    /**
     * Creates the shared instance; the static initializer calls it.
     */
    public static void cinitclone() {
        instance = new GameMessageHandler();
    }
}
