/*
 * Runs the local Tiến lên table on top of GameBase. It keeps the player's hand, the last played
 * pile and any revealed cards. It turns pointer and key input into card selection and reordering,
 * and paints everything each frame. The packet handler drives it through onDeal, onPlayed, onSkip,
 * onOpponentCards, onWin and markRoundOver, which update the pile, the turn id and the deadline.
 * updateLayout sets cardSpacing and handX, which handleInput uses to map a touch to a card and
 * paintHand uses to place cards. It also sends a timeout when the local turn expires and picks the
 * soft buttons.
 */
package app.game;

import app.game.main.GameMidlet;
import app.game.main.Display;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class TienLenTable extends GameBase {
    public static TienLenTable instance;

    /**
     * Cards of the last play, each given seat and centre coordinates by onPlayed. It is null after
     * exit and an empty Vector when the table is cleared.
     */
    private Vector pile;
    /**
     * Raw values of the last play and their CardRules type (-1 when nothing is on the table);
     * submitPlay requires a selection to beat them.
     */
    private byte[] pileValues;
    private byte pileType;
    /**
     * Cards revealed for one player, set by onOpponentCards and drawn by paintOpponent.
     */
    private Vector opponentCards;
    /**
     * Sorted values of the selected hand cards and their CardRules type, which is -1 when the
     * selection forms no valid combination.
     */
    private byte[] selectedCards;
    private byte selectedType;
    private Vector hand;

    private Button passButton;
    private Button finishButton;

    /**
     * Set by onPlayed and cleared by updateLayout once every pile card reports state -1. While it
     * is false, paint also draws the pile into the offscreen buffer.
     */
    private boolean pileShown = false;

    /**
     * Index of the card being moved within the hand, or -1 when none. While it is set, keys and
     * drags swap that card with a neighbour instead of moving the cursor.
     */
    int dragIndex = -1;
    private int handX;
    private int handY;
    private boolean dragging = false;
    /**
     * Armed by onDeal when checkThree is on, the local player leads and the hand holds a card of
     * value 0. submitPlay then rejects any play without that card.
     */
    boolean mustPlayThree = false;
    /**
     * Cleared by the packet handler when a round ends. While true, it arms the value-0 rule in
     * onDeal and is passed to CardRules.canWin.
     */
    public boolean checkThree = true;

    static {
        Static.regClass(70);
        cinitclone();
    }

    public static void cinitclone() {
        // Seeds the shared random generator that onPlayed uses to jitter where played cards are
        // placed near the centre.
        Util.random.setSeed(System.currentTimeMillis());
    }

    public static TienLenTable get() {
        if (instance == null) {
            instance = new TienLenTable();
        }
        return instance;
    }

    /**
     * A cursor and turnId of -1 mean no highlighted card and no matching turn; the base reset runs
     * last.
     */
    public final void reset() {
        pile = new Vector();
        pileType = -1;
        pileValues = new byte[0];
        cursor = -1;
        selectedCards = new byte[0];
        selectedType = -1;
        turnId = -1;
        opponentCards = new Vector();
        super.reset();
    }

    /**
     * Exchange sort on Card.value, ascending and in place. Each pair i<j is swapped when out of
     * order, so after pass i, slot i holds the smallest remaining value. Example: values 5,2,9
     * swap at i=0,j=1 to give 2,5,9, and no later pair is out of order.
     */
    private static void sortByRank(Vector cards) {
        for (int i = 0; i < cards.size() - 1; i++) {
            for (int j = i + 1; j < cards.size(); j++) {
                Card c1 = (Card) cards.elementAt(i);
                Card c2 = (Card) cards.elementAt(j);
                if (c1.value > c2.value) {
                    cards.setElementAt(cards.elementAt(j), i);
                    cards.setElementAt(c1, j);
                }
            }
        }
    }

    public TienLenTable() {
        finishButton = new Button("Sắp bài xong", new FinishArrangeAction(this));
        passButton = new Button("Bỏ lượt", new PassAction(this));
        layoutHand();
    }

    /**
     * Places the hand 35 px above the bottom, but no higher than y=180. On screens under 180 px
     * tall it sits 10 px above the bottom instead. Example: height 320 gives 285, height 200 gives
     * 180, and height 160 gives 150.
     */
    private void layoutHand() {
        handY = Display.height - 35;
        if (handY < 180)
            handY = 180;
        if (Display.height < 180)
            handY = Display.height - 10;
    }

    public final void exit() {
        super.exit();
        layoutHand();
        pile = null;
    }

    public final void resetAll() {
        reset();
        super.resetAll();
    }

    protected final void askLeave() {
        Display.confirm("Bạn có chắc muốn bỏ lượt?", new ConfirmPassAction(this));
    }

    /**
     * Expects a non-empty hand and a cursor in range. It flips the card under the cursor, rebuilds
     * the sorted selection and announces the type name when the selection is a valid combination.
     */
    private void toggleSelected() {
        ((Card) hand.elementAt(cursor)).selected = !((Card) hand.elementAt(cursor)).selected;
        selectedCards = collectSelected();
        selectedType = CardRules.typeOf(selectedCards);
        if (selectedType != -1) {
            GameBase.announce(CardRules.typeNames[selectedType], 10, -1);
        }
    }

    /**
     * Runs the base checks, then the value-0 rule, then requires the selection to beat the pile
     * when the pile has cards. Only then does it send the play and clear turnId and the right
     * button, so updateLayout drops the play controls until a packet hands over the next turn.
     */
    protected final void submitPlay() {
        super.submitPlay();
        if (mustPlayThree) {
            boolean haveThree = false;
            for (int i = 0; i < selectedCards.length; i++) {
                if (selectedCards[i] == 0) {
                    haveThree = true;
                }
            }
            if (!haveThree) {
                GameBase.notifyPlayer(GameMidlet.g.userId, "Bạn bắt buột phải đánh bài chứa con 3 bích.");
                return;
            } else {
                // The rule is dropped as soon as a selection with value 0 gets here, before the
                // pile check below.
                mustPlayThree = false;
            }
        }

        // A null or empty pile accepts any selection.
        if (pile != null && pile.size() != 0 && !CardRules.beats(selectedCards, selectedType, pileValues, pileType)) {
            GameBase.notifyPlayer(GameMidlet.g.userId, "Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
            return;
        }

        NetworkClient.get().sendPlay(roomId, boardId, selectedCards);
        turnId = -1;
        rightMenu = null;
    }

    public final void handleInput() {
        if (GameBase.playing) {
            int s = hand.size(); // cards to loop

            // respond to pointer
            if (hand != null
                    && s > 0
                    && Display.contains(handX - GameBase.cardWidth / 2,
                            handY - GameBase.cardHeight / 2 - 30, cardSpacing * (s - 1) + GameBase.cardWidth,
                            GameBase.cardHeight + 15)) {
                // The hit box runs from the left edge of the first card to the right edge of the
                // last and extends 30 px above the hand. A press acts only when the cursor is
                // already on the pressed card; the cursor itself moves in the drag branch. Without
                // dragging, the press ends a move of that card or toggles its selection, and
                // deselecting a card also turns dragging on. With dragging on, the press makes
                // that card the moved one.
                if (Display.pressed) {
                    // Example: handX 20, card width 30, spacing 15 and press x 50 give (50 - 5) /
                    // 15 = 3.
                    int index = (Display.pressX - (handX - GameBase.cardWidth / 2)) / cardSpacing;
                    if (cursor == index) {
                        if (!dragging) {
                            if (dragIndex == cursor) {
                                dragIndex = -1;
                            } else {
                                if (((Card) hand.elementAt(cursor)).selected) {
                                    dragging = true;
                                }
                                ((Card) hand.elementAt(cursor)).selected = !((Card) hand.elementAt(cursor)).selected;
                                selectedCards = collectSelected();
                                selectedType = CardRules.typeOf(selectedCards);
                            }
                        } else {
                            dragging = false;
                            dragIndex = cursor;
                        }
                    }
                }
                // When a card is being moved, a drag onto another index swaps that card one step
                // toward the pointer per call and returns. Otherwise dragging is turned off and
                // the cursor follows the pointer, clamped to the hand.
                if (Display.dragged) {
                    int index = (Display.dragX - (handX - GameBase.cardWidth / 2)) / cardSpacing;
                    if (cursor != index) {
                        if (dragIndex != -1) {
                            Card tmp;
                            if (index < dragIndex) {
                                tmp = (Card) hand.elementAt(dragIndex - 1);
                                hand.setElementAt(hand.elementAt(dragIndex), dragIndex - 1);
                                hand.setElementAt(tmp, dragIndex);
                                dragIndex--;
                            } else if (index > dragIndex && dragIndex < hand.size() - 1) {
                                tmp = (Card) hand.elementAt(dragIndex + 1);
                                hand.setElementAt(hand.elementAt(dragIndex), dragIndex + 1);
                                hand.setElementAt(tmp, dragIndex);
                                dragIndex++;
                            }
                            cursor = dragIndex;
                            dragging = true;
                            return;
                        } else {
                            dragging = false;
                        }
                    }
                    cursor = index;
                    if (cursor < 0)
                        cursor = 0;
                    if (cursor >= hand.size())
                        cursor = hand.size() - 1;
                }
            }
            // respond keypad
            if (Display.keys[6]) {
                if (dragIndex == -1) {
                    cursor++;
                    if (cursor >= s)
                        cursor = 0;
                    if (cursor < 0)
                        cursor = s - 1;
                } else {
                    if (dragIndex < s - 1) {
                        Card tmp = (Card) hand.elementAt(dragIndex + 1);
                        hand.setElementAt(hand.elementAt(dragIndex), dragIndex + 1);
                        hand.setElementAt(tmp, dragIndex);
                        dragIndex++;
                        cursor = dragIndex;
                    }
                }
                Display.clearKeys();
            } else if (Display.keys[4]) {
                if (dragIndex == -1) {
                    cursor--;
                    if (cursor >= s)
                        cursor = 0;
                    if (cursor < 0)
                        cursor = s - 1;
                } else {
                    if (dragIndex > 0) {
                        Card tmp = (Card) hand.elementAt(dragIndex - 1);
                        hand.setElementAt(hand.elementAt(dragIndex), dragIndex - 1);
                        hand.setElementAt(tmp, dragIndex);
                        dragIndex--;
                        cursor = dragIndex;
                    }
                }
                Display.clearKeys();
            }

            // Key 2 first leaves move mode; only when no card is being moved does it toggle the
            // card under the cursor.
            if (Display.keys[2]) {
                Display.clearKeys();
                if (dragIndex != -1) {
                    dragIndex = -1;
                    return;
                }
                if (s > 0)
                    toggleSelected();
            }
            // Key 8 deselects a selected card, or puts an unselected card into move mode.
            if (Display.keys[8]) {
                Display.clearKeys();
                // An emptied hand has no card under the cursor.
                if (s == 0)
                    return;
                Card c = (Card) hand.elementAt(cursor);
                if (c.selected) {
                    toggleSelected();
                    return;
                } else {
                    dragIndex = cursor;
                }
            }
        }
        // The base class handles the remaining input even when no round is playing.
        super.handleInput();
    }

    public final void updateLayout() {
        super.updateLayout();
        if (GameBase.playing && hand != null && hand.size() > 0) {
            // Without pointer events, spacing is capped at 12 px. With them, the cap is the screen
            // width divided by the card count, at most half a card width, and that cap becomes the
            // final spacing, overriding the 9 px floor.
            int maxCardSpacing = 12;
            if (((Canvas) Display.canvas).hasPointerEvents()) {
                maxCardSpacing = Display.width / hand.size();
                if (maxCardSpacing > GameBase.cardWidth / 2)
                    maxCardSpacing = GameBase.cardWidth / 2;
            }

            // Example without pointer events: width 240 and 13 cards give 180 / 13 + 1 = 14, which
            // is capped to 12.
            cardSpacing = (Display.width - 60) / hand.size() + 1;
            if (cardSpacing > maxCardSpacing) {
                cardSpacing = maxCardSpacing;
            }
            if (cardSpacing < 9) {
                cardSpacing = 9; // minimum
            }
            if (((Canvas) Display.canvas).hasPointerEvents())
                cardSpacing = maxCardSpacing;

            // The shift binds more loosely than the minus, so this centres the row. Example: (240
            // - 12 * 13) >> 1 = 42, raised to half a card width if lower.
            handX = Display.width - cardSpacing * hand.size() >> 1;
            if (handX < GameBase.cardWidth / 2) {
                handX = GameBase.cardWidth / 2;
            }
        }

        // This also refreshes GameBase.now, which the countdown in paint reads. When the deadline
        // passes on the local turn, a timeout is sent. Setting deadline to 0 stops further checks
        // until a new deadline is set.
        if (GameBase.deadline != 0 && (GameBase.now = System.currentTimeMillis()) > GameBase.deadline) {
            if (turnId == GameMidlet.g.userId) {
                NetworkClient.get().sendTimeout(roomId, boardId);
                turnId = -1;
            }
            GameBase.deadline = 0;
        }

        // Outside a round, only the panels are reset and the button choice below is skipped.
        if (!GameBase.playing && !GameBase.dealt) {
            resetPanels();
            rightMenu = null;
            return;
        }

        // In move mode, only the finish button is shown, in the centre.
        if (dragIndex != -1) { // dragging
            leftMenu = null;
            rightMenu = null;
            centerMenu = finishButton;
            return;
        }

        if (GameBase.roundOver) {
            leftMenu = null;
            centerMenu = GameBase.nextRoundButton;
            rightMenu = null;

        } else if (turnId == GameMidlet.g.userId) {
            // On the local turn, pass is always offered, and play only when a non-empty selection
            // has a valid type.
            rightMenu = passButton;

            byte[] acceptedCards = collectSelected();

            if (acceptedCards.length > 0) {
                if (selectedType != -1) {
                    centerMenu = GameBase.playButton;
                } else {
                    centerMenu = null;
                }
            } else {
                centerMenu = null;
            }
        } else {
            rightMenu = null;
            centerMenu = null;
        }

        // When every pile card reports state -1, the pile stops counting as shown.
        if (pile != null && pileShown) {
            int removed = 0;
            for (int i = 0; i < pile.size(); i++) {
                Card c1 = (Card) pile.elementAt(i);
                int state = c1.getState();
                if (state == -1) {
                    removed++;
                }
            }
            if (removed == pile.size()) {
                pileShown = false;
            }
            return;
        }
    }

    public final void paint(Graphics g) {
        super.paintBackground(g);

        if (pile != null && pile.size() != 0) {
            paintPile(g);
            // Once the pile is no longer shown, it is also painted onto BaseScreen.buffer.
            if (!pileShown) {
                // offscreen paint
                paintPile(BaseScreen.buffer.getGraphics());
            }
        }

        paintTable(g);

        if (GameBase.playing || GameBase.dealt) {
            // Four seats are scanned; a seat with id -1 is empty and skipped.
            for (int i = 0; i < 4; i++) {
                Player player = (Player) GameBase.players.elementAt(i);
                if (player.id == -1)
                    continue;
                int dx = 0, dy = 0;
                // Seat 2 is raised 60 px, and seats 1 and 3 are
                // shifted 10 px apart horizontally.
                if (GameBase.seatPositions[i] == 2) {
                    dy = -60;
                }
                if (GameBase.seatPositions[i] == 1) {
                    dx = -10;
                } else if (GameBase.seatPositions[i] == 3) {
                    dx = 10;
                }

                Fonts.avatars.draw(g, player.avatar, GameBase.seatSlots[GameBase.seatPositions[i]].x + dx,
                        GameBase.seatSlots[GameBase.seatPositions[i]].y + 5 + dy,
                        GameBase.seatSlots[GameBase.seatPositions[i]].width);

                // The turn marker shows the seconds left. now - deadline is negative before the
                // deadline, so negating it gives the remaining time; for example, 12500 ms left
                // gives -12, shown as 12. The marker is hidden once the next-round button is up,
                // and it shows an empty box when the deadline is 0.
                if (player.id == turnId && centerMenu != GameBase.nextRoundButton) {
                    String countDown = "";
                    if (GameBase.deadline != 0) {
                        long timeLeft = (GameBase.now - GameBase.deadline) / 1000;
                        countDown += -timeLeft;
                    }
                    int tx = GameBase.seatSlots[GameBase.seatPositions[i]].x;
                    int ty = GameBase.seatSlots[GameBase.seatPositions[i]].y + 13 - (GameBase.seatPositions[i] == 2 ? 85 : 0);
                    g.setColor(0xFFFCAD);
                    g.fillRect(tx - 10, ty, 20, 15);
                    g.setColor(0x051300);
                    g.drawRect(tx - 10, ty, 20, 15);
                    Fonts.text.draw(g, countDown, tx, ty + 1, 2);
                }
            }
        }

        if (GameBase.playing) {
            paintHand(g);
        }
        if (GameBase.playing || GameBase.dealt) {
            paintOpponent(g);
        }

        GameBase.paintOverlay(g);

        // Resets translation and clip to the whole screen before the base class paints on top.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Display.width, Display.height);
        super.paint(g);
    }

    /**
     * Lays the hand out left to right from handX in cardSpacing steps, lifting selected cards 8 px
     * and pushing the moved card back down 8 px. Full faces go to the last card, selected cards,
     * the moved card and its left neighbour, and any card whose right neighbour is selected. Other
     * cards are drawn medium or small depending on spacing, and screens narrower than 150 px
     * always use the compact form.
     */
    private void paintHand(Graphics g) {
        if (GameBase.playing && hand != null && hand.size() > 0) {
            int max = hand.size();
            int x = handX;
            if (Display.width <= 128) {
                x += 16;
            }
            Card card = null;
            Card overlay = null;
            int yOffset;
            for (int i = 0; i < max; i++) {
                card = (Card) hand.elementAt(i);
                new Card((byte) -1, false);
                Card after = i < max - 1 ? (Card) hand.elementAt(i + 1) : null;

                card.x = x;
                yOffset = 0;
                if (card.selected)
                    yOffset = -8;
                card.y = handY + yOffset;

                if (i == dragIndex) {
                    card.y += 8;
                    overlay = card;
                }

                x += cardSpacing;

                if (Display.width < 150) {
                    card.drawCompact(g);
                } else if (i == max - 1
                        || i == dragIndex
                        || card.selected
                        || i == dragIndex - 1
                        || (after != null && after.selected)) {
                    card.drawFull(g);
                } else if (cardSpacing > 14) {
                    card.drawMedium(g);
                } else {
                    card.drawSmall(g);
                }

                if (i == cursor) {
                    int cursorY = card.y;
                    // The cursor sprite alternates between 50 and 52 px above the card, switching
                    // every 5 frames.
                    int frame = Display.frame % 10 > 4 ? 0 : 1;
                    if (frame == 0) {
                        cursorY -= 50;
                    } else {
                        cursorY -= 52;
                    }
                    Cursor.sprite.draw(0, card.x - 29, cursorY, 0, g);
                }
            }
            // The moved card gets two marker sprites, shown during 3 of every 10 frames.
            if (overlay != null && Display.frame % 10 > 6) {
                Painter.sprite.draw(0, overlay.x - 40, overlay.y - 30, 0, g);
                Painter.sprite.draw(0, overlay.x - 10, overlay.y - 30, 3, g);
            }
        }
    }

    private void paintOpponent(Graphics g) {
        if (opponentCards == null || opponentCards.size() == 0) {
            return;
        }
        int size = opponentCards.size();
        // The row shares the width minus 60 px among the cards, at most 12 px each, and is centred
        // on Display.centerX with a 6 px nudge. Example: 13 cards on a 240 px screen give spacing
        // 12 and a start at centerX - 78 + 6.
        int spacing = (Display.width - 60) / size + 1;
        if (spacing > 12) {
            spacing = 12;
        }
        int x = Display.centerX - (spacing * size >> 1) + 6;
        int y = Display.opponentY;
        Card card;
        for (int i = 0; i < size; i++) {
            card = (Card) opponentCards.elementAt(i);
            card.x = x;
            card.y = y;
            x += spacing;
            if (Display.width < 150) {
                card.drawCompact(g);
            } else if (i == size - 1) {
                card.drawFull(g);
            } else {
                card.drawSmall(g);
            }
        }
    }

    /**
     * Draws each card at the coordinates it already holds, with only the last card in full.
     */
    private void paintPile(Graphics g) {
        Card card;
        int length = pile.size();
        for (int i = 0; i < length; i++) {
            card = (Card) pile.elementAt(i);
            if (Display.width < 150) {
                card.drawCompact(g);
            } else if (i == length - 1) {
                card.drawFull(g);
            } else {
                card.drawSmall(g);
            }
        }
    }

    /**
     * Starts a new round with the dealt hand.
     */
    public final void onDeal(int turnId, byte timeout, Vector hand) {
        // The value-0 lead rule is armed only when checkThree is on and the local player starts.
        // The hand is later sorted in place, which reorders the Vector the handler passed.
        super.startRound(turnId, timeout);
        GameBase.playing = true;
        mustPlayThree = false;
        if (checkThree && turnId == GameMidlet.g.userId) {
            for (int i = 0; i < hand.size(); i++) {
                Card card = (Card) hand.elementAt(i);
                if (card.value == 0) {
                    mustPlayThree = true;
                    break;
                }
            }
        }
        opponentCards = null;
        pile = new Vector();
        pileType = -1;
        pileValues = new byte[0];
        GameBase.roundOver = false;
        this.hand = hand;
        sortByRank(hand);

        for (int i = 0; i < GameBase.playerCount; i++) {
            GameBase.players.elementAt(i);
        }
        GameBase.timeout = timeout;
        // The deadline is timeout seconds ahead; for example, 20 gives 20000 ms.
        GameBase.deadline = System.currentTimeMillis() + timeout * 1000;

        if (turnId == GameMidlet.g.userId) {
            rightMenu = passButton;
        }

        Room room = GameBase.getPlayer(turnId);
        // The starting id is expected to belong to a seated player, because its name and id are
        // used without a null check.
        GameBase.announce(room.name + " đi trước.", 20, room.id);

        pileType = -1;
        pileValues = new byte[0];

        cursor = 2;
        this.turnId = turnId;

        GameBase.refresh();
    }

    /**
     * In response event, distribute cards to screen
     */
    public final void onPlayed(int playerID, byte[] cards, int nextID) {
        mustPlayThree = false;
        int toX = 0;
        int toY = 0;
        // A playerID of -1 leaves the pile untouched and only moves the turn. Otherwise each
        // card's x,y is set to the player's seat edge from the switch, and fromX,fromY to a spot
        // near the centre. Those spots are jittered by up to 19 px horizontally and 24 px
        // vertically.
        if (playerID != -1) {
            int playerIndex = GameBase.seatIndex(playerID);
            int slot = GameBase.seatPositions[playerIndex];
            switch (slot) {
                case 0:
                    toX = Display.centerX;
                    toY = -27;
                    break;
                case 1:
                    toX = -10;
                    toY = Display.opponentY - 20;
                    break;
                case 2:
                    toX = Display.centerX;
                    toY = Display.height - 20;
                    break;
                case 3:
                    toX = Display.width + 10;
                    toY = Display.opponentY - 20;
                    break;
                default:
                    break;
            }

            int fromX = Display.centerX + Util.random.nextInt(20);
            int fromY = Display.opponentY - 20 + Util.random.nextInt(25);
            if (Display.width < 150) {
                fromY += 20;
            }

            int length = cards.length;
            int spacing = (Display.width - 60) / length + 1;
            if (spacing > 12) {
                spacing = 12;
            }

            // offsetX starts at half the row width plus 6 and drops by spacing for each card, so
            // fromX values spread rightward. Example: 3 cards at width 240 give spacing 61, capped
            // to 12, and offsetX 24, so fromX - 24, fromX - 12 and fromX.
            int offsetX = spacing * length >> 1;
            offsetX += 6;
            pileShown = true;
            pile = new Vector();
            pileValues = cards;
            Card card;
            for (int i = 0; i < length; i++) {
                card = new Card(cards[i]);
                // animation
                card.x = toX;
                card.y = toY;
                card.fromX = fromX - offsetX;
                card.fromY = fromY;
                offsetX -= spacing;

                pile.addElement(card);
            }
            // This type, together with pileValues, is what submitPlay must beat next.
            pileType = CardRules.typeOf(pileValues);
        }

        // When the play was the local player's, its values are removed from the hand and the
        // cursor returns to the first card.
        if (playerID == GameMidlet.g.userId) {
            removePlayed(cards);
            cursor = 0;
        }

        turnId = nextID;
        if (turnId == GameMidlet.g.userId) {
            if (collectSelected().length == 0) {
                rightMenu = passButton;
            } else {
                rightMenu = GameBase.playButton;
            }
        } else {
            rightMenu = null;
        }
        // A zero timeout falls back to 30 seconds, which also stays in effect for later turns.
        if (GameBase.timeout == 0) {
            GameBase.timeout = 30;
        }
        GameBase.deadline = System.currentTimeMillis() + GameBase.timeout * 1000;
    }

    public final void onSkip(int playerID, int nextId, boolean isRoundSkip) {
        // A table-clearing skip empties the pile, so the next player's submitPlay accepts any
        // combination.
        if (isRoundSkip) {
            BaseScreen.clearPanels();
        }
        String announcement = "";
        Room room = GameBase.getPlayer(playerID);
        // An empty name on the skipping player's entry selects the first announcement text instead
        // of the second.
        if (room.name.equals("")) {
            announcement = "Rời bàn";
        } else {
            announcement = "Bỏ lượt";
        }
        GameBase.announce(announcement, 60, room.id);
        turnId = nextId;
        if (isRoundSkip) {
            pile = new Vector();
            pileType = -1;
            pileValues = new byte[0];
        }
        if (turnId == GameMidlet.g.userId) {
            if (collectSelected().length == 0) {
                rightMenu = passButton;
            } else {
                rightMenu = GameBase.playButton;
            }
        } else {
            rightMenu = null;
        }
        GameBase.deadline = System.currentTimeMillis() + GameBase.timeout * 1000;
    }

    /**
     * Sorts the caller's array in place. The local hand is emptied only when the cards are the
     * local player's.
     */
    public final void onOpponentCards(int playerID, byte[] cards) {
        Room player = GameBase.getPlayer(playerID);
        CardRules.sortCards(cards);
        opponentCards = new Vector();
        for (int i = 0; i < cards.length; i++) {
            opponentCards.addElement(new Card(cards[i]));
        }

        // Only a reveal of the local player's cards empties the hand, and paintHand then draws
        // nothing.
        if (player != null && player.id == GameMidlet.g.userId && hand != null) {
            hand.removeAllElements();
        }
    }

    /**
     * Adds cash to the player's chips and floors the total at 0; for example, 100 chips with cash
     * -150 gives 0. The score change is added without a floor and sent to GameMidlet for the local
     * player. An unknown id still gets the 1-based rank notice.
     */
    public static void onWin(int playerID, byte rank, int score, int cash) {
        Player player = GameBase.getPlayer(playerID);
        if (player != null) {
            player.out = false;
            int chips = player.chips;
            chips += cash;
            if (chips < 0) {
                chips = 0;
            }
            player.setChips(chips);

            // update score
            player.setScore(player.getScore() + score);
            if (player.id == GameMidlet.g.userId) {
                GameMidlet.g.updateScore(player.getScore());
            }
        }
        GameBase.notifyPlayer(playerID, "Tới " + (rank + 1));
    }

    /**
     * Marks the current round as over.
     */
    public static void markRoundOver() {
        GameBase.roundOver = true;
    }

    /**
     * Giving the local player the turn makes updateLayout offer the pass button.
     */
    public final void showMessage(String msg) {
        GameBase.announce(msg, 100, GameMidlet.g.userId);
        turnId = GameMidlet.g.userId;
    }

    public static void clearPlaying(boolean isLeave) {
        GameBase.playing = false;
    }

    /**
     * Walks the hand backwards so that removing index i leaves the lower indices unchanged. A card
     * is removed when its value matches any played value.
     */
    private void removePlayed(byte[] played) {
        int s = hand.size();
        for (int i = s - 1; i >= 0; i--) {
            Card c = (Card) hand.elementAt(i);
            for (int j = 0; j < played.length; j++) {
                if (c.value == played[j]) {
                    hand.removeElementAt(i);
                }
            }
        }
    }

    /**
     * Collects the values of selected cards in hand order, then sorts them with
     * CardRules.sortCards, so typeOf and beats receive the same array for the same cards however
     * the hand is arranged. No selection gives an empty array.
     */
    private byte[] collectSelected() {
        Vector temp = new Vector();
        int s = hand.size();
        for (int i = 0; i < s; i++) {
            Card c = (Card) hand.elementAt(i);
            if (c.selected) {
                temp.addElement(c);
            }
        }

        byte[] newCards = new byte[temp.size()];
        for (int i = 0; i < newCards.length; i++) {
            newCards[i] = ((Card) temp.elementAt(i)).value;
        }
        CardRules.sortCards(newCards);
        return newCards;
    }
}
