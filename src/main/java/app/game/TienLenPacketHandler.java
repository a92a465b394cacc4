/*
 * Routes incoming game packets for the Tiến lên table to TienLenTable and GameBase. init() sets up
 * a four-player table, makes TienLenTable the current game and registers the shared instance,
 * built in the static block, as the dispatcher's game listener. onPacket reads a room byte and a
 * board byte and drops the packet unless GameBase.validIds accepts both. It then switches on the
 * packet type, reads that type's fields in a fixed order and forwards them to the table. Any
 * exception while reading is caught and printed, so a short packet stops handling at that point.
 */
package app.game;

import app.game.main.Display;

import java.util.Vector;

public final class TienLenPacketHandler implements PacketListener {
    public static TienLenPacketHandler instance;

    /**
     * instance is never null here, because the static initializer runs before any static method of
     * the class.
     */
    public static void init() {
        GameBase.playerCount = 4;
        GameType.current = 1;
        TitleBar.title = "Tiến lên";
        GameController.game = TienLenTable.get();
        GameController.dispatcher.gameListener = instance;
    }

    public final void onPacket(Packet p) {
        try {
            // Every packet type starts with these two bytes, so they are read before the switch
            // and each case reads only its own fields.
            byte roomID = p.input().readByte();
            byte boardID = p.input().readByte();
            if (!GameBase.validIds(roomID, boardID)) {
                Util.log("Miss roomID or boardID in tien len");
                return;
            }
            switch (p.type) {
                case 20:
                    // Layout: a timeout byte, exactly 13 card bytes, then the id of the player who
                    // leads.
                    byte timeout = p.input().readByte();
                    Vector cards = new Vector();
                    for (int i = 0; i < 13; i++) {
                        Card c = new Card(p.input().readByte());
                        cards.addElement(c);
                    }
                    int startId = p.input().readInt();
                    Display.goBack();

                    // Round state is cleared before onDeal, so the new hand starts from an empty
                    // table.
                    GameBase.clearRound();
                    TienLenTable.get().onDeal(startId, timeout, cards);
                    // If CardRules.canWin accepts the dealt hand, a type 53 packet holding only
                    // the room and board bytes is sent straight back. A failed write is swallowed
                    // and the packet is still sent.
                    if (CardRules.canWin(cards, TienLenTable.get().checkThree)) {
                        NetworkClient client = NetworkClient.get();
                        client.packet = new Packet((byte) 53);
                        try {
                            client.packet.output().writeByte(roomID);
                            client.packet.output().writeByte(boardID);
                        } catch (Exception e) {
                        }
                        client.send();
                    }
                    break;

                case 21:
                    // Layout: the player's id, a count byte, that many card bytes, then the next
                    // player's id. dealt is set first, so paint keeps drawing the table even when
                    // playing is false.
                    int i_id = p.input().readInt();
                    byte bLength = p.input().readByte();
                    byte[] bCards = new byte[bLength];
                    for (int i = 0; i < bCards.length; i++) {
                        bCards[i] = p.input().readByte();
                    }
                    int nextId = p.input().readInt();
                    GameBase.dealt = true;
                    TienLenTable.get().onPlayed(i_id, bCards, nextId);
                    GameBase.refresh();
                    break;

                case 49:
                    // Layout: the skipping player's id, the next player's id and whether the table
                    // is cleared.
                    int id = p.input().readInt();
                    int nextPlayerId = p.input().readInt();
                    boolean clear = p.input().readBoolean();
                    TienLenTable.get().onSkip(id, nextPlayerId, clear);
                    break;

                case 50:
                    // Turning checkThree off means later deals no longer arm the value-0 lead
                    // rule, and it is also passed to canWin. Trailing bytes, when present, are a
                    // player id, a count and that player's cards to reveal.
                    TienLenTable.get().checkThree = false;
                    TienLenTable.markRoundOver();

                    if (p.input().available() > 0) {
                        int w_id = p.input().readInt();
                        int length = p.input().readByte();
                        byte[] w_cards = new byte[length];
                        for (int i = 0; i < w_cards.length; i++) {
                            w_cards[i] = p.input().readByte();
                        }
                        TienLenTable.get().onOpponentCards(w_id, w_cards);
                    }
                    break;

                case 51:
                    // The rank byte is 0-based; onWin shows it as rank + 1.
                    int w_id = p.input().readInt();
                    byte rank = p.input().readByte();
                    int score = p.input().readInt();
                    int cash = p.input().readInt();
                    TienLenTable.onWin(w_id, rank, score, cash);
                    break;

                case 53:
                    // Exactly 13 card bytes follow the id. If the packet ends early, the read
                    // throws, win_cards becomes null and the round is still closed without
                    // revealing any cards.
                    int uid = p.input().readInt();
                    byte[] win_cards = new byte[13];

                    try {
                        for (int i = 0; i < win_cards.length; i++) {
                            win_cards[i] = p.input().readByte();
                        }
                    } catch (Exception e) {
                        win_cards = null;
                    }
                    Display.goBack();
                    TienLenTable.markRoundOver();
                    if (win_cards != null) {
                        TienLenTable.get().onOpponentCards(uid, win_cards);
                    }
                    GameBase.notifyPlayer(uid, "Tới trắng");
                    break;

                case 54:
                    // A text from the server is announced, and showMessage also gives the local
                    // player the turn.
                    String showString = p.input().readUTF();
                    TienLenTable.get().showMessage(showString);
                    break;
                default:
                    // unknown code
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cinitclone() {
        // Created once from the static block; init() then hands it to the dispatcher.
        instance = new TienLenPacketHandler();
    }

    static {
        Static.regClass(67);
        cinitclone();
    }
}
