/*
 * Routes Tiến Lên game packets from the server to the table screen and shared game state. init
 * sets up a four-player table and makes the single static instance, built in the static
 * initializer, the receiver's listener, so packets arrive only after init runs. handlePacket reads
 * a room byte and a board byte from every packet and drops packets for any other board. It then
 * reads the remaining fields in a fixed order for each command and forwards them to TableScreen or
 * GameBase. A read failure is caught and printed, and whatever the packet had already applied
 * stays applied.
 */
package app.creation;

import app.creation.main.Game;
import java.util.Vector;

// Sends and receives the Tiến Lên packets
public final class MessageHandler implements PacketListener {
    public static MessageHandler instance;

    static {
        // The registration call runs before cinitclone, so instance is non-null once the class has
        // loaded, which init depends on.
        Static.regClass(67);
        cinitclone();
    }

    public static void init() {
        GameBase.playerCount = 4;
        GameOptions.mode = 1;
        GameInfo.title = "Tiến lên";
        SessionManager.currentTable = TableScreen.getInstance();
        // handlePacket is only reached after this assignment, so the static block must already
        // have built instance.
        SessionManager.receiver.listener = instance;
    }

    @Override
    public final void handlePacket(Message packet) {
        try {
            byte roomId = packet.input().readByte();
            byte boardId = packet.input().readByte();
            // Both ids must match the current board; on a mismatch the packet is logged and
            // skipped, so traffic for another table never changes this one.
            if (!GameBase.isCurrentBoard(roomId, boardId)) {
                Log.write("Miss roomID or boardID in tien len");
                return;
            }
            switch (packet.command) {
                case 20: { // Server broadcasts new round cards and the current turn
                    byte seat = packet.input().readByte();
                    Vector<Card> cards = new Vector<>();

                    // A dealt hand is always exactly 13 card bytes, and it sits in the stream
                    // before the player id that follows it.
                    for (int i = 0; i < 13; i++) {
                        cards.addElement(new Card(packet.input().readByte()));
                    }

                    int playerId = packet.input().readInt();
                    // Dialogs are closed and the round is begun before startRound, so the table is
                    // reset before the new hand is shown.
                    Game.closeDialogs();
                    GameBase.beginRound();
                    TableScreen.getInstance().startRound(playerId, seat, cards);

                    // An instant-win hand is reported back to the server
                    if (CardRules.isInstantWin(cards, TableScreen.getInstance().enforceFirstTurn)) {
                        NetworkSender sender = NetworkSender.getInstance();
                        // The reply uses command 53 and carries only the room and board ids. A
                        // write failure is swallowed, so the message is still sent.
                        sender.message = new Message((byte) 53);

                        try {
                            sender.message.output().writeByte(roomId);
                            sender.message.output().writeByte(boardId);
                        } catch (Exception ignored) {
                        }

                        sender.send();
                        return;
                    }
                    break;
                }

                case 21: { // Server relays cards played and the next turn state
                    int playerId = packet.input().readInt();
                    byte count = packet.input().readByte();
                    // count comes from the packet. A negative value makes this allocation throw,
                    // and the outer catch then prints it.
                    byte[] cardIndexes = new byte[count];

                    for (int i = 0; i < count; i++) {
                        cardIndexes[i] = packet.input().readByte();
                    }

                    int nextPlayerId = packet.input().readInt();
                    // Play is marked as under way before the table applies the move, and afterMove
                    // runs only after the table has updated.
                    GameBase.playing = true;
                    TableScreen.getInstance().onCardsReceived(playerId, cardIndexes, nextPlayerId);
                    GameBase.afterMove();
                    return;
                }

                case 49: {
                    int playerId = packet.input().readInt();
                    int nextPlayerId = packet.input().readInt();
                    boolean newTurn = packet.input().readBoolean();
                    TableScreen.getInstance().onTurnChanged(playerId, nextPlayerId, newTurn);
                    return;
                }

                case 50: {
                    TableScreen.getInstance().enforceFirstTurn = false;
                    TableScreen.getInstance();
                    TableScreen.markReady();

                    // The played cards are optional. When nothing is left in the stream, only the
                    // first-turn reset and the ready marking apply.
                    if (packet.input().available() > 0) {
                        int playerId = packet.input().readInt();
                        byte count = packet.input().readByte();
                        byte[] cardIndexes = new byte[count];

                        for (int i = 0; i < count; i++) {
                            cardIndexes[i] = packet.input().readByte();
                        }

                        TableScreen.getInstance().onRemoteCardsPlayed(playerId, cardIndexes);
                        return;
                    }
                    break;
                }

                case 51: {
                    int playerId = packet.input().readInt();
                    byte step = packet.input().readByte();
                    int nextPlayerId = packet.input().readInt();
                    int timeLeft = packet.input().readInt();
                    TableScreen.getInstance();
                    TableScreen.advancePlayer(playerId, step, nextPlayerId, timeLeft);
                    return;
                }

                case 53: { // Instant win (tới trắng) with the winner's hand
                    int playerId = packet.input().readInt();
                    byte[] cardIndexes = new byte[13];

                    // A short hand sets cardIndexes to null, so the instant-win text is still
                    // shown without showing any cards.
                    try {
                        for (int i = 0; i < 13; i++) {
                            cardIndexes[i] = packet.input().readByte();
                        }
                    } catch (Exception ignored) {
                        cardIndexes = null;
                    }

                    Game.closeDialogs();
                    TableScreen.getInstance();
                    TableScreen.markReady();
                    if (cardIndexes != null) {
                        TableScreen.getInstance().onRemoteCardsPlayed(playerId, cardIndexes);
                    }
                    GameBase.showPlayerText(playerId, "Tới trắng");
                    return;
                }

                case 54: { // Status text from the server
                    String text = packet.input().readUTF();
                    TableScreen.getInstance().showStatus(text);
                    return;
                }

                default:
                    return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void cinitclone() {
        instance = new MessageHandler();
    }
}
