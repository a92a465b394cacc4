/*
 * Receives card-table packets for the Tien Len game, checks that their room and board bytes match
 * the current board, then dispatches on the command code to update the shared table screen and
 * game state. One shared instance is created when the class loads, and initGame installs it as the
 * connection's listener while switching the global game type, mode, title and screen. Dealing may
 * immediately answer with a command 53 packet when the dealt hand qualifies as an instant win. Any
 * read failure is caught and printed, so a malformed packet keeps whatever updates were applied
 * before the failure.
 */
package game2;

import game2.main.GameCanvas;
import java.util.Vector;

public final class TienLenMessageHandler implements PacketListener {
    public static TienLenMessageHandler instance;

    static {
        // The class is registered first, then cinitclone builds the single instance that initGame
        // later hands to the connection.
        Static.regClass(67);
        cinitclone();
    }

    public static void cinitclone() {
        instance = new TienLenMessageHandler();
    }

    public TienLenMessageHandler() {
    }

    public final void handleMessage(Packet packet) {
        try {
            // Every command begins with the room and board bytes, so they are read before the
            // switch and the reader is left at the command's own payload.
            byte roomId = packet.getReader().readByte();
            byte boardId = packet.getReader().readByte();
            // Packets for another table are dropped after consuming only these two bytes.
            if (!GameState.isCurrentBoard(roomId, boardId)) {
                Log.debug("Miss roomID or boardID in tien len");
                return;
            }

            switch (packet.command) {
                case 20:
                    // The deal payload is a seconds byte, exactly 13 card bytes and then the player
                    // id, so a shorter packet throws inside the loop and the deal is abandoned
                    // before any state is reset.
                    byte turnSeconds = packet.getReader().readByte();

                    Vector cardList = new Vector();
                    for (int i = 0; i < 13; i++) {
                        cardList.addElement(new Card(packet.getReader().readByte()));
                    }

                    int playerId = packet.getReader().readInt();

                    // The canvas and game state are reset before startGame receives the new hand.
                    GameCanvas.resetState();
                    GameState.onCardsDealt();

                    CardTableScreen.getInstance().startGame(playerId, turnSeconds, cardList);

                    // The check uses the freshly dealt list and the screen's current
                    // threeOfClubsRuleEnabled flag; if it passes, a command 53 packet carrying
                    // only the room and board bytes is sent back.
                    if (HandChecker.isInstantWin(cardList, CardTableScreen.getInstance().threeOfClubsRuleEnabled)) {
                        PacketSender sender = PacketSender.getInstance();
                        sender.packet = new Packet((byte) 53);
                        try {
                            sender.packet.getWriter().writeByte(roomId);
                            sender.packet.getWriter().writeByte(boardId);
                        } catch (Exception e) {
                        }
                        sender.send();
                    }
                    break;

                case 21:
                    playerId = packet.getReader().readInt();
                    // A count byte prefixes a variable card list, e.g. count 3 reads three card
                    // bytes and then the int id of the player who must play next.
                    int cardCount = packet.getReader().readByte();
                    byte[] cardValues = new byte[cardCount];
                    for (int i = 0; i < cardCount; i++) {
                        cardValues[i] = packet.getReader().readByte();
                    }
                    int mustPlayPlayerId = packet.getReader().readInt();

                    // turnPlayed is raised before the screen applies the play, and
                    // GameState.onCardsPlayed follows only after it.
                    GameState.turnPlayed = true;
                    CardTableScreen.getInstance().onCardsPlayed(playerId, cardValues, mustPlayPlayerId);
                    GameState.onCardsPlayed();
                    break;

                case 49:
                    playerId = packet.getReader().readInt();
                    int nextPlayerId = packet.getReader().readInt();
                    boolean newRound = packet.getReader().readBoolean();
                    CardTableScreen.getInstance().onTurnSkipped(playerId, nextPlayerId, newRound);
                    break;

                case 50:
                    // The three-of-clubs flag is cleared before the round start is marked, so a
                    // later deal checks instant wins with it off until something sets it again.
                    CardTableScreen.getInstance().threeOfClubsRuleEnabled = false;
                    CardTableScreen.getInstance();
                    CardTableScreen.markRoundStart();

                    // The reveal is optional: a player id, count and card list are read only when
                    // bytes remain after the header.
                    if (packet.getReader().available() > 0) {
                        playerId = packet.getReader().readInt();
                        cardCount = packet.getReader().readByte();
                        cardValues = new byte[cardCount];
                        for (int i = 0; i < cardCount; i++) {
                            cardValues[i] = packet.getReader().readByte();
                        }
                        CardTableScreen.getInstance().revealCards(playerId, cardValues);
                    }
                    break;

                case 51:
                    playerId = packet.getReader().readInt();
                    byte place = packet.getReader().readByte();
                    int penaltyCards = packet.getReader().readInt();
                    int moneyChange = packet.getReader().readInt();
                    CardTableScreen.getInstance();
                    CardTableScreen.addPlayerScore(playerId, place, penaltyCards, moneyChange);
                    break;

                case 53:
                    playerId = packet.getReader().readInt();
                    // The instant-win hand is read inside its own try, so a truncated packet
                    // leaves cards null, skips the reveal, and still resets the table and shows
                    // the message.
                    byte[] cards = new byte[13];
                    try {
                        for (int i = 0; i < 13; i++) {
                            cards[i] = packet.getReader().readByte();
                        }
                    } catch (Exception e) {
                        cards = null;
                    }

                    GameCanvas.resetState();
                    CardTableScreen.getInstance();
                    CardTableScreen.markRoundStart();

                    if (cards != null) {
                        CardTableScreen.getInstance().revealCards(playerId, cards);
                    }

                    GameState.showPlayerMessage(playerId, "Tới trắng");
                    break;

                case 54:
                    // The message text arrives as a modified UTF-8 string and is shown on the
                    // table screen unchanged.
                    String cheatMessage = packet.getReader().readUTF();
                    CardTableScreen.getInstance().showOwnMessage(cheatMessage);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initGame() {
        GameState.gameType = 4;
        Config.gameMode = 1;
        Labels.gameTitle = "Tiến lên";
        // This is the only place shown that makes instance the connection's listener, so these
        // commands reach this handler only after initGame has run.
        Session.currentScreen = CardTableScreen.getInstance();
        Session.connection.listener = instance;
    }
}
