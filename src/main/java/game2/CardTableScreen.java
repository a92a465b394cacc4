/*
 * Runs the card-table screen of a turn-based card game in which each play must beat the cards on
 * the table. Game events come in through startGame, onCardsPlayed, onTurnSkipped, revealCards and
 * addPlayerScore, which set the hand, the table cards, the last play to beat, the turn owner and
 * the turn deadline. handleInput turns keys and pointer taps into card selection and reordering.
 * playSelectedCards checks the local rules and sends the selection through GameService. Each
 * frame, update lays out the hand, sends an automatic skip when the local turn runs out and picks
 * the soft buttons, and paint draws the result; one shared instance comes from getInstance.
 */
package game2;

import game2.main.GameCanvas;
import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

/**
 * Man hinh danh bai chinh
 */
public final class CardTableScreen extends GameCore {

    /**
     * Index in handCards of the card being moved, or -1 when none; while it is set, navigation
     * keys and pointer presses swap that card with a neighbour instead of moving the cursor.
     */
    int dragIndex;
    public static CardTableScreen instance;

    static {
        Static.regClass(70);
        cinitclone();
    }

    public static void cinitclone() {
        // Seeding from the clock makes the random landing spot picked in onCardsPlayed differ
        // between runs.
        Random2.random.setSeed(System.currentTimeMillis());
    }

    /**
     * Starts with nothing dragged, no table animation and the lowest-card rule enabled but not yet
     * required; both MenuItems are built once and reused by update and the turn callbacks.
     */
    public CardTableScreen() {
        this.tableAnimating = false;
        this.dragIndex = -1;
        this.dragging = false;
        this.mustIncludeLowestCard = false;

        this.threeOfClubsRuleEnabled = true;
        this.arrangeDoneButton = new MenuItem("Sắp bài xong", new ArrangeDoneAction(this));
        this.skipButton = new MenuItem("Bỏ lượt", new SkipTurnAction(this));

        this.layoutHand();
    }

    /**
     * Creates the screen on the first call and returns that same object afterwards.
     */
    public static CardTableScreen getInstance() {
        if (instance == null) {
            instance = new CardTableScreen();
        }
        return instance;
    }

    /**
     * Puts the hand 35 pixels above the bottom edge but no higher than y 180, except on screens
     * shorter than 180, where it sits 10 pixels above the bottom. Examples: height 320 gives 285;
     * height 200 gives 180 (165 pushed down to the floor); height 160 gives 150.
     */
    private void layoutHand() {
        this.handY = GameCanvas.screenHeight - 35;

        if (this.handY < 180) {
            this.handY = 180;
        }

        if (GameCanvas.screenHeight < 180) {
            this.handY = GameCanvas.screenHeight - 10;
        }
    }

    /**
     * Recomputes the hand position for the current screen size and drops the table cards, so paint
     * skips the table until a game event fills it again.
     */
    public final void show() {
        super.show();

        this.layoutHand();

        this.tableCards = null;
    }

    public final void restart() {
        this.resetState();

        super.restart();
    }

    /**
     * Empties the table, the selection and the revealed cards and sets the cursor and turn owner
     * to -1 before the superclass resets its own part; -1 means none for ranks, indices and player
     * ids throughout.
     */
    public final void resetState() {
        this.tableCards = new Vector();
        this.lastPlayedRank = -1;
        this.lastPlayedCards = new byte[0];
        selectedIndex = -1;
        this.selectedCards = new byte[0];
        this.selectedRank = -1;
        currentPlayerId = -1;
        this.opponentCards = new Vector();
        super.resetState();
    }

    protected final void confirmSkip() {
        GameCanvas.showConfirm("Bạn có chắc muốn bỏ lượt?", new SkipConfirmedAction(this));
    }

    /**
     * Sorts by ascending value in place: each slot i is compared with every later slot and swapped
     * whenever it holds the larger value. Example: 7,2,5 becomes 2,7,5 after i=0 and 2,5,7 after
     * i=1; empty or one-card hands are left as they are.
     */
    private static void sortCards(Vector vector) {
        int size = vector.size();

        for (int i = 0; i < (size - 1); i++) {
            for (int j = i + 1; j < size; j++) {
                Card first;
                Card second;

                first = (Card) vector.elementAt(i);
                second = (Card) vector.elementAt(j);
                if (first.value > second.value) {
                    vector.setElementAt(vector.elementAt(j), i);
                    vector.setElementAt(first, j);
                }
            }
        }
    }

    /**
     * Flips the card under the cursor, then rebuilds selectedCards and its combo type so that
     * update can decide whether to offer playButton; the combo name is shown only when the
     * selection is a valid combo (type not -1).
     */
    private void toggleCurrentCard() {
        ((Card) this.handCards.elementAt(selectedIndex)).selected = !((Card) this.handCards.elementAt(selectedIndex)).selected;
        this.selectedCards = this.collectSelectedCards();
        this.selectedRank = CardRules.getComboType(this.selectedCards);

        if (this.selectedRank != -1) {
            showPlayerMessage(CardRules.comboNames[this.selectedRank], 10, -1);
        }
    }

    /**
     * Two local checks run before anything is sent: while mustIncludeLowestCard is set the
     * selection must contain value 0, and while cards lie on the table the selection must beat
     * lastPlayedCards by CardRules.canBeat. Either failure shows a message and returns, so the
     * turn stays with the player.
     */
    protected final void playSelectedCards() {
        super.playSelectedCards();

        if (this.mustIncludeLowestCard) {
            int found;

            found = 0;
            for (int j = 0; j < this.selectedCards.length; j++) {
                if (this.selectedCards[j] == 0) {
                    found = 1;
                }
            }

            if (found == 0) {
                showPlayerText(GameMidlet.currentUser.id, "Bạn bắt buộc phải đánh bài chứa con 3 bích.");

                return;
            }

            // The obligation is dropped as soon as a selection holding value 0 passes, before the
            // beat check below runs.
            this.mustIncludeLowestCard = false;
        }

        // A null or empty table means the player leads, so no comparison is made.
        if ((this.tableCards != null) && (this.tableCards.size() != 0) && !CardRules.canBeat(this.selectedCards, this.selectedRank, this.lastPlayedCards, this.lastPlayedRank)) {
            showPlayerText(GameMidlet.currentUser.id, "Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");

            return;
        }

        GameService.getInstance().sendPlayCards(roomId, tableId, this.selectedCards);

        // Clearing the turn owner right after sending hides the play and skip buttons and keeps
        // update from sending an automatic skip, until onCardsPlayed or onTurnSkipped names the
        // next player.
        this.currentPlayerId = -1;
        rightButton = null;
    }

    /**
     * Handles hand input only while playing and always passes on to the superclass afterwards.
     * Pointer positions map to cards by dividing the offset from the hand's left edge by
     * cardSpacing. Example: handX 40, cardWidth 30, cardSpacing 15 and a pointer at x 70 give (70
     * - 25) / 15 = 3.
     */
    public final void handleInput() {
        int size;
        Card card;

        if (playing) {
            card = null;
            size = this.handCards.size();

            // The hit area runs from the left edge of the first card to the right edge of the
            // last, and from 30 pixels above handY minus half a card height down through
            // cardHeight + 15 pixels.
            if (((this.handCards != null) && (size > 0)) && GameCanvas.isPointerInRect((this.handX - (cardWidth / 2)), ((this.handY - (cardHeight / 2)) - 30), ((cardSpacing * (size - 1)) + cardWidth), (cardHeight + 15))) {
                // Release over the cursor card. With dragging unset, tapping the card being moved
                // drops it (dragIndex back to -1), and tapping any other card flips its selection.
                // If that card was selected, the flip also sets dragging, so the next tap on it
                // picks it up. With dragging set, the release makes the cursor card the dragged
                // one.
                if (GameCanvas.pointerReleased) {
                    int i;

                    i = (GameCanvas.releaseX - (this.handX - (cardWidth / 2))) / cardSpacing;
                    if (selectedIndex == i) {
                        if (!this.dragging) {
                            if (this.dragIndex == selectedIndex) {
                                this.dragIndex = -1;
                            } else {
                                if (((Card) this.handCards.elementAt(selectedIndex)).selected) {
                                    this.dragging = true;
                                }

                                ((Card) this.handCards.elementAt(selectedIndex)).selected = !((Card) this.handCards.elementAt(selectedIndex)).selected;
                                this.selectedCards = this.collectSelectedCards();
                                this.selectedRank = CardRules.getComboType(this.selectedCards);
                            }
                        } else {
                            this.dragging = false;
                            this.dragIndex = selectedIndex;
                        }
                    }
                }

                // A press over a different card moves the dragged card one slot toward the
                // pointer, or, with nothing dragged, just moves the cursor; the index is clamped
                // so presses past either end land on the first or last card.
                if (GameCanvas.pointerPressed) {
                    int i;

                    i = (GameCanvas.pointerX - (this.handX - (cardWidth / 2))) / cardSpacing;
                    if (selectedIndex != i) {
                        if (this.dragIndex != -1) {
                            // Example: dragIndex 3 and a press over card 1 swap cards 2 and 3 and
                            // leave dragIndex at 2; a second press is needed to reach slot 1.
                            if (i < this.dragIndex) {
                                card = (Card) this.handCards.elementAt(this.dragIndex - 1);
                                this.handCards.setElementAt(this.handCards.elementAt(this.dragIndex), this.dragIndex - 1);
                                this.handCards.setElementAt(card, this.dragIndex);
                                this.dragIndex--;
                            } else if (i > this.dragIndex) {
                                card = (Card) this.handCards.elementAt(this.dragIndex + 1);
                                this.handCards.setElementAt(this.handCards.elementAt(this.dragIndex), this.dragIndex + 1);
                                this.handCards.setElementAt(card, this.dragIndex);
                                this.dragIndex++;
                            }

                            selectedIndex = this.dragIndex;
                            // Setting dragging here keeps the release that ends this press from
                            // toggling or dropping the moved card.
                            this.dragging = true;

                            return;
                        }

                        this.dragging = false;
                    }

                    selectedIndex = i;
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                    }

                    if (selectedIndex >= this.handCards.size()) {
                        selectedIndex = this.handCards.size() - 1;
                    }
                }
            }

            // Key slot 6 moves the cursor to the next card, wrapping from the last to the first.
            // While a card is being moved, it swaps that card with its right-hand neighbour and
            // keeps the cursor on it; at the last slot nothing moves.
            if (GameCanvas.keyPressed[6]) {
                if (this.dragIndex == -1) {
                    selectedIndex++;
                    if (selectedIndex >= size) {
                        selectedIndex = 0;
                    }

                    if (selectedIndex < 0) {
                        selectedIndex = size - 1;
                    }
                } else {
                    if (this.dragIndex < (size - 1)) {
                        card = (Card) this.handCards.elementAt(this.dragIndex + 1);
                        this.handCards.setElementAt(this.handCards.elementAt(this.dragIndex), this.dragIndex + 1);
                        this.handCards.setElementAt(card, this.dragIndex);
                        this.dragIndex++;
                        selectedIndex = this.dragIndex;
                    }
                }


                GameCanvas.clearKeys();
            } else if (GameCanvas.keyPressed[4]) {
                if (this.dragIndex == -1) {
                    selectedIndex--;
                    if (selectedIndex >= size) {
                        selectedIndex = 0;
                    }

                    if (selectedIndex < 0) {
                        selectedIndex = size - 1;
                    }
                } else if (this.dragIndex > 0) {
                    card = (Card) this.handCards.elementAt(this.dragIndex - 1);
                    this.handCards.setElementAt(this.handCards.elementAt(this.dragIndex), this.dragIndex - 1);
                    this.handCards.setElementAt(card, this.dragIndex);
                    this.dragIndex--;
                    selectedIndex = this.dragIndex;
                }

                GameCanvas.clearKeys();
            }

            // Key slot 2 ends an ongoing move without touching the selection; otherwise it toggles
            // the cursor card.
            if (GameCanvas.keyPressed[2]) {
                GameCanvas.clearKeys();
                if (this.dragIndex != -1) {
                    this.dragIndex = -1;

                    return;
                }

                this.toggleCurrentCard();
            }

            // Key slot 8 deselects the cursor card when it is selected; otherwise it starts moving
            // that card.
            if (GameCanvas.keyPressed[8]) {
                GameCanvas.clearKeys();
                if ((card = (Card) this.handCards.elementAt(selectedIndex)).selected) {
                    this.toggleCurrentCard();

                    return;
                }

                this.dragIndex = selectedIndex;
            }
        }

        super.handleInput();
    }

    public final void update() {
        int maxSpacing;

        super.update();
        if (playing && ((this.handCards != null) && (this.handCards.size() > 0))) {
            // Spacing is (screenWidth - 60) / count + 1, capped by maxSpacing and floored at 9;
            // maxSpacing stays 12 without pointer events. With pointer events, maxSpacing becomes
            // screenWidth / count capped at half a card width, and it replaces the computed
            // spacing outright. Example without a pointer: width 240 and 13 cards give 180/13 + 1
            // = 14, capped to 12.
            maxSpacing = 12;

            if (((Canvas) GameCanvas.canvas).hasPointerEvents() && ((maxSpacing = GameCanvas.screenWidth / this.handCards.size()) > (cardWidth / 2))) {
                maxSpacing = cardWidth / 2;
            }

            cardSpacing = ((GameCanvas.screenWidth - 60) / this.handCards.size()) + 1;

            if (cardSpacing > maxSpacing) {
                cardSpacing = maxSpacing;
            }

            if (cardSpacing < 9) {
                cardSpacing = 9;
            }

            if (((Canvas) GameCanvas.canvas).hasPointerEvents()) {
                cardSpacing = maxSpacing;
            }

            // Centres the hand on the space left after count times spacing, but keeps handX at
            // least half a card so the first card's left edge stays on screen. Example: width 240
            // and 13 cards at 12 give (240 - 156) / 2 = 42.
            this.handX = GameCanvas.screenWidth - (cardSpacing * this.handCards.size());
            this.handX >>= 1;
            if (this.handX < (cardWidth / 2)) {
                this.handX = cardWidth / 2;
            }
        }

        // This is the only place in this class that sets currentTime, which paint uses for the
        // countdown. Only the local player's expired turn sends a skip, and the deadline is zeroed
        // in every case, so this fires once per turn.
        if ((turnDeadline != 0L) && ((currentTime = System.currentTimeMillis()) > turnDeadline)) {
            if (currentPlayerId == GameMidlet.currentUser.id) {
                GameService.getInstance().sendSkipTurn(roomId, tableId);
                currentPlayerId = -1;
            }

            turnDeadline = 0L;
        }

        // Outside play and results the idle buttons apply. Otherwise, a card move shows only the
        // done-arranging button, and a pending round start shows only readyButton. On the local
        // turn the skip button is offered, with playButton as centre only when the selection is a
        // valid combo.
        if (!playing && !showingResult) {
            this.updateIdleButtons();
            rightButton = null;
        } else {
            if (this.dragIndex != -1) {
                leftButton = null;
                rightButton = null;
                centerButton = this.arrangeDoneButton;
            } else {
                if (roundStartPending) {
                    leftButton = null;
                    centerButton = readyButton;
                    rightButton = null;
                } else {
                    if (currentPlayerId == GameMidlet.currentUser.id) {
                        rightButton = this.skipButton;

                        if (this.collectSelectedCards().length > 0) {
                            if (this.selectedRank != -1) {
                                centerButton = playButton;
                            } else {
                                centerButton = null;
                            }
                        } else {
                            centerButton = null;
                        }
                    } else {
                        rightButton = null;
                        centerButton = null;
                    }
                }

                // Table cards only advance while no card in the hand is being moved.
                this.checkTableAnimation();
            }
        }
    }

    // ket thuc hieu ung khi moi quan bai tren ban da den vi tri
    private void checkTableAnimation() {
        int landed;

        if ((this.tableCards != null) && this.tableAnimating) {
            landed = 0;
            for (int j = 0; j < this.tableCards.size(); j++) {
                // Each card's updateMove is called every frame, and a result of -1 counts that
                // card as landed; the count restarts each frame, so the animation ends on the
                // first frame in which all cards report -1.
                if (((Card) this.tableCards.elementAt(j)).updateMove() == -1) {
                    landed++;
                }
            }

            if (landed == this.tableCards.size()) {
                this.tableAnimating = false;
            }
        }
    }

    /**
     * Draws in layers, in this order: background, table cards, seat names with the turn timer, the
     * local hand, revealed cards and messages. It then resets translation and clip to the full
     * screen before the superclass paints over them.
     */
    public final void paint(Graphics graphics) {
        int i;

        paintBackground(graphics);
        if ((this.tableCards != null) && (this.tableCards.size() != 0)) {
            this.drawTableCards(graphics);

            // Once the cards have landed they are also drawn into the shared background buffer, so
            // they stay in the picture; onTurnSkipped resets that buffer when a new round starts.
            if (!this.tableAnimating) {
                this.drawTableCards(BaseScreen.backgroundBuffer.getGraphics());
            }
        }


        paintPlayers(graphics);
        if (playing || showingResult) {
            i = 0;
            while (i < 4) {
                Player player;

                if ((player = (Player) players.elementAt(i)).id != -1) {
                    int offsetX;
                    int offsetY;

                    offsetX = 0;
                    offsetY = 0;
                    // The name at seat position 2, the bottom seat, is lifted 60 pixels, and the
                    // names at side positions 1 and 3 shift 10 pixels left and right.
                    if (seatPositions[i] == 2) {
                        offsetY = -60;
                    }

                    if (seatPositions[i] == 1) {
                        offsetX = -10;
                    } else if (seatPositions[i] == 3) {
                        offsetX = 10;
                    }

                    Fonts.nameFont.drawString(graphics, player.displayName, (seatAnchors[seatPositions[i]].x + offsetX), ((seatAnchors[seatPositions[i]].y + 5) + offsetY), (seatAnchors[seatPositions[i]].anchor));
                    // The countdown box is hidden while readyButton is the centre button.
                    // currentTime minus the deadline is negative during the turn, so negating it
                    // shows the seconds left. Example: 12,400 ms before the deadline divides to
                    // -12, shown as 12.
                    if ((player.id == this.currentPlayerId) && (this.centerButton != readyButton)) {
                        String string;
                        int textX;
                        int textY;
                        long seconds;
                        int boxX;

                        string = "";

                        if (turnDeadline != 0L) {
                            seconds = (currentTime - turnDeadline) / 1000L;

                            string = (new StringBuffer(String.valueOf(string))).append(-seconds).toString();
                        }

                        textX = (seatAnchors[seatPositions[i]].x);
                        textY = (seatAnchors[seatPositions[i]].y) + 13;

                        // At seat position 2 the box moves 85 pixels up, above the lifted name.
                        textY = textY - ((seatPositions[i] == 2) ? 85 : 0);
                        boxX = textX - 10;

                        graphics.setColor(0xfffcad);
                        graphics.fillRect(boxX, textY, 20, 15);
                        graphics.setColor(0x051300);
                        graphics.drawRect(boxX, textY, 20, 15);
                        Fonts.smallFont.drawString(graphics, string, textX, (textY + 1), 2);
                    }
                }

                i++;
            }
        }

        if (playing) {
            drawHand(graphics);
        }

        if (playing || showingResult) {
            drawOpponentCards(graphics);
        }

        paintMessages(graphics);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        super.paint(graphics);
    }

    /**
     * Sets each card's x and y while drawing, from handX leftwards to rightwards. Screens 128 wide
     * or less shift the hand 16 pixels right. Selected cards rise 8 pixels and the dragged card
     * drops 8, so a selected card being dragged sits at handY.
     */
    private void drawHand(Graphics graphics) {
        int size;
        int offsetY;
        int index;
        int cursorY;
        int cardX = handX;

        if (playing && ((this.handCards != null) && (this.handCards.size() > 0))) {
            size = this.handCards.size();
            if (GameCanvas.screenWidth <= 128) {
                cardX += 16;
            }

            index = 0;
            Card draggedCard = null;

            while (index < size) {
                Card card;
                Card nextCard;
                card = (Card) this.handCards.elementAt(index);
                new Card((byte) -1, false);

                if (index < (size - 1)) {
                    nextCard = (Card) this.handCards.elementAt(index + 1);
                } else {
                    nextCard = null;
                }

                card.x = cardX;

                offsetY = 0;
                if (card.selected) {
                    offsetY = -8;
                }

                card.y = (this.handY + offsetY);

                if (index == this.dragIndex) {
                    card.y += 8;
                    draggedCard = card;
                }

                cardX += cardSpacing;
                if (GameCanvas.screenWidth < 150) {
                    card.drawSmall(graphics);
                } else if ((index == (size - 1)) || (index == this.dragIndex) || card.selected || (index == (this.dragIndex - 1))
                        || ((nextCard != null) && nextCard.selected)) {
                    card.drawFull(graphics);
                } else {
                    if (cardSpacing > 14) {
                        card.drawWide(graphics);
                    } else {
                        card.drawNarrow(graphics);
                    }
                }

                if (index == selectedIndex) {
                    // The cursor bobs by 2 pixels, alternating every 5 frames.
                    cursorY = ((GameCanvas.frameCount % 10) > 4) ? (card.y - 50) : (card.y - 52);
                    Cursors.pointer.paint(0, (card.x - 29), cursorY, 0, graphics);
                }

                index++;
            }

            // The move arrows show on 3 frames out of every 10 (remainders 7 to 9).
            if ((draggedCard != null) && ((GameCanvas.frameCount % 10) > 6)) {
                Painter.arrows.paint(0, (draggedCard.x - 40), (draggedCard.y - 30), 0, graphics);
                Painter.arrows.paint(0, (draggedCard.x - 10), (draggedCard.y - 30), 3, graphics);
            }
        }
    }

    /**
     * Lays the revealed cards in a row centred on the screen, with spacing (screenWidth - 60) /
     * count + 1 capped at 12; only the last card gets the full face. Example: width 240 and 10
     * cards give 19, capped to 12, with the row starting at centerX - 60 + 6.
     */
    private void drawOpponentCards(Graphics graphics) {
        int size;
        int spacing;
        int cardX;
        int cardY;

        if ((this.opponentCards != null) && (this.opponentCards.size() != 0)) {
            size = this.opponentCards.size();

            spacing = (GameCanvas.screenWidth - 60) / size;
            spacing++;

            if (spacing > 12) {
                spacing = 12;
            }

            cardX = ((GameCanvas.centerX - (spacing * size >> 1)) + 6);
            cardY = GameCanvas.centerY;

            for (int i = 0; i < size; i++) {
                Card card;

                card = (Card) this.opponentCards.elementAt(i);
                card.x = cardX;
                card.y = cardY;
                cardX += spacing;

                if (GameCanvas.screenWidth < 150) {
                    card.drawSmall(graphics);
                } else if (i == (size - 1)) {
                    card.drawFull(graphics);
                } else {
                    card.drawNarrow(graphics);
                }
            }
        }
    }

    /**
     * Draws at whatever positions the cards already hold, as set in onCardsPlayed and moved by
     * updateMove; only the last card gets the full face.
     */
    private void drawTableCards(Graphics graphics) {
        int i;
        Card card;

        i = this.tableCards.size();

        for (int j = 0; j < i; j++) {
            card = (Card) this.tableCards.elementAt(j);

            if (GameCanvas.screenWidth < 150) {
                card.drawSmall(graphics);
            } else if (j == (i - 1)) {
                card.drawFull(graphics);
            } else {
                card.drawNarrow(graphics);
            }
        }
    }

    /**
     * Starts a deal. It takes vector as the local hand and sorts that same Vector in place, clears
     * the table and revealed cards, and starts the turn clock. The lowest-card rule is armed only
     * when the rule is enabled, the local player leads and the hand holds value 0.
     */
    public final void startGame(int firstPlayerId, byte seconds, Vector vector) {
        super.startGame(firstPlayerId, seconds);
        playing = true;
        this.mustIncludeLowestCard = false;

        if (this.threeOfClubsRuleEnabled && (firstPlayerId == GameMidlet.currentUser.id)) {
            for (int j = 0; j < vector.size(); j++) {
                if (((Card) vector.elementAt(j)).value == 0) {
                    this.mustIncludeLowestCard = true;

                    break;
                }
            }
        }

        this.opponentCards = null;
        this.tableCards = new Vector();
        this.lastPlayedRank = -1;
        this.lastPlayedCards = new byte[0];
        roundStartPending = false;
        this.handCards = vector;
        sortCards(vector);
        for (int index = 0; index < playerCount; index++) {
            players.elementAt(index);
        }

        turnSeconds = seconds;
        // Example: seconds 20 puts the deadline 20,000 ms after now.
        turnDeadline = System.currentTimeMillis() + (seconds * 1000);

        if (firstPlayerId == GameMidlet.currentUser.id) {
            rightButton = this.skipButton;
        }

        PlayerInfo player = getPlayer(firstPlayerId);

        showPlayerMessage((new StringBuffer(String.valueOf(player.name))).append(" đi trước.").toString(), 20, player.id);
        this.lastPlayedRank = -1;
        this.lastPlayedCards = new byte[0];
        selectedIndex = 2;
        this.currentPlayerId = firstPlayerId;
        onGameStarted();
    }

    /**
     * Applies a play. For a real playerId it builds fresh table cards that start at that player's
     * seat and head for a jittered spot near the centre, and stores them as the play to beat. It
     * then removes them from the local hand if the local player played, passes the turn and
     * restarts the deadline. A playerId of -1 only passes the turn.
     */
    public final void onCardsPlayed(int playerId, byte[] cards, int nextPlayerId) {
        this.mustIncludeLowestCard = false;
        if (playerId != -1) {
            int seat = getSeatIndex(playerId);
            int position = seatPositions[seat];
            int startX = 0;
            int startY = 0;
            // Start points by seat position: 0 above the top centre, 1 off the left edge, 2 near
            // the bottom centre, 3 off the right edge.
            switch (position) {
                case 0:
                    startX = GameCanvas.centerX;
                    startY = -27;
                    break;
                case 1:
                    startX = -10;
                    startY = GameCanvas.centerY - 20;
                    break;
                case 2:
                    startX = GameCanvas.centerX;
                    startY = GameCanvas.screenHeight - 20;
                    break;
                case 3:
                    startX = GameCanvas.screenWidth + 10;
                    startY = GameCanvas.centerY - 20;
                    break;
                default:
                    break;
            }

            // The landing spot varies by 0 to 19 pixels across and 0 to 24 down, and sits 20
            // pixels lower on screens narrower than 150.
            int targetX = GameCanvas.centerX + Random2.random.nextInt(20);
            int targetY = GameCanvas.centerY - 20 + Random2.random.nextInt(25);
            if (GameCanvas.screenWidth < 150) {
                targetY += 20;
            }

            int length = cards.length;
            int spacing;
            if ((spacing = (GameCanvas.screenWidth - 60) / length + 1) > 12) {
                spacing = 12;
            }

            // Example with 3 cards on width 240: spacing is 12 and offset is 18 + 6 = 24, so the
            // targets are targetX - 24, targetX - 12 and targetX.
            int offset = (spacing * length >> 1) + 6;
            this.tableAnimating = true;
            this.tableCards = new Vector();
            this.lastPlayedCards = cards;

            for (int j = 0; j < length; j++) {
                Card card = new Card(cards[j]);
                card.x = startX;
                card.y = startY;
                card.targetX = targetX - offset;
                card.targetY = targetY;
                offset -= spacing;
                this.tableCards.addElement(card);
            }

            this.lastPlayedRank = CardRules.getComboType(this.lastPlayedCards);
        }

        if (playerId == GameMidlet.currentUser.id) {
            this.removeFromHand(cards);
            selectedIndex = 0;
        }

        this.currentPlayerId = nextPlayerId;
        if (this.currentPlayerId == GameMidlet.currentUser.id) {
            if (this.collectSelectedCards().length == 0) {
                rightButton = this.skipButton;
            } else {
                rightButton = playButton;
            }
        } else {
            rightButton = null;
        }

        // A turn length of 0 falls back to 30 seconds.
        if (turnSeconds == 0) {
            turnSeconds = 30;
        }

        turnDeadline = System.currentTimeMillis() + turnSeconds * 1000L;
    }

    /**
     * When the player's name is empty the message is Rời bàn, otherwise Bỏ lượt. With newRound,
     * the table, the last play and the background buffer are cleared, so the next player leads
     * with no card to beat.
     */
    public final void onTurnSkipped(int playerId, int nextPlayerId, boolean newRound) {
        if (newRound) {
            BaseScreen.resetBackgroundBuffer();
        }

        PlayerInfo player = getPlayer(playerId);
        String message;
        if (player.name.equals("")) {
            message = "Rời bàn";
        } else {
            message = "Bỏ lượt";
        }

        showPlayerMessage(message, 60, player.id);
        this.currentPlayerId = nextPlayerId;
        if (newRound) {
            this.tableCards = new Vector();
            this.lastPlayedRank = -1;
            this.lastPlayedCards = new byte[0];
        }

        if (this.currentPlayerId == GameMidlet.currentUser.id) {
            if (this.collectSelectedCards().length == 0) {
                rightButton = this.skipButton;
            } else {
                rightButton = playButton;
            }
        } else {
            rightButton = null;
        }

        turnDeadline = System.currentTimeMillis() + turnSeconds * 1000L;
    }

    /**
     * Stores a player's cards as opponentCards in the order left by CardRules.sort. The local hand
     * is emptied whenever getPlayer returns a player whose id matches.
     */
    public final void revealCards(int playerId, byte[] cards) {
        PlayerInfo player = getPlayer(playerId);
        CardRules.sort(cards);
        this.opponentCards = new Vector();

        for (int j = 0; j < cards.length; ++j) {
            this.opponentCards.addElement(new Card(cards[j]));
        }

        if (player != null && player.id == playerId && this.handCards != null) {
            this.handCards.removeAllElements();
        }
    }

    /**
     * Applies a result. It clears the ready flag, adds moneyChange with the balance floored at 0,
     * adds penaltyCards to the points and copies those points to the current user for the local
     * player. place counts from 0, so the label shows place + 1. Example: money 500 with change
     * -800 becomes 0.
     */
    public static void addPlayerScore(int playerId, byte place, int penaltyCards, int moneyChange) {
        Player player;
        int money;

        if ((player = getPlayer(playerId)) != null) {
            player.ready = false;

            money = player.money + moneyChange;
            if (money < 0) {
                money = 0;
            }

            player.setMoney(money);
            player.setPoints(player.getPoints() + penaltyCards);
            if (player.id == GameMidlet.currentUser.id) {
                GameMidlet.currentUser.setPoints(player.getPoints());
            }
        }

        showPlayerText(playerId, (new StringBuffer("Tới ")).append(place + 1).toString());
    }

    public static void markRoundStart() {
        // update shows only readyButton while this is set; startGame clears it.
        roundStartPending = true;
    }

    /**
     * Besides showing the text, makes the local player the turn owner, which brings back the turn
     * buttons in update.
     */
    public final void showOwnMessage(String string) {
        showPlayerMessage(string, 100, GameMidlet.currentUser.id);
        currentPlayerId = GameMidlet.currentUser.id;
    }

    public static void setActive(boolean active) {
        playing = false;
    }

    /**
     * Walks the hand from the end, so removing an element does not shift cards that are still to
     * be checked.
     */
    private void removeFromHand(byte[] cards) {
        Vector hand;
        Card card;
        int i;

        hand = this.handCards;
        i = hand.size() - 1;

        while (i >= 0) {
            card = (Card) hand.elementAt(i);

            for (int j = 0; j < cards.length; j++) {
                if (card.value == cards[j]) {
                    hand.removeElementAt(i);
                }
            }
            i--;
        }
    }

    /**
     * Returns the values of the selected hand cards as a new array in CardRules.sort order, empty
     * when none are selected; callers build it fresh so it follows the current flags.
     */
    private byte[] collectSelectedCards() {
        Vector vector = new Vector();

        for (int idx = 0; idx < handCards.size(); idx++) {
            Card card = (Card) handCards.elementAt(idx);
            if (card.selected) {
                vector.addElement(card);
            }
        }

        byte[] selected = new byte[vector.size()];

        for (int i = 0; i<selected.length; i++) {

            Card card = (Card) vector.elementAt(i);
            selected[i] = card.value;
        }

        CardRules.sort(selected);
        return selected;
    }

    private Vector tableCards; // danh sách quân bài trên bàn
    private byte[] lastPlayedCards; // quân bài người chơi đã đánh
    private byte lastPlayedRank; // hạng bài người chơi cuối cùng đã đánh
    private Vector opponentCards; // danh sách quân bài của đối thủ (khi match kết thúc)
    private byte[] selectedCards; // quân bài người dùng đã chọn
    private byte selectedRank; // hạng bài người dùng đã chọn
    private Vector handCards; // các lá bài trong tay của ng chơi
    /**
     * Built once in the constructor; update and the turn callbacks assign them to the soft-button
     * slots.
     */
    private MenuItem skipButton, arrangeDoneButton;
    /**
     * Set by onCardsPlayed and cleared in checkTableAnimation once every table card has landed;
     * while set, landed positions are not written into the background buffer.
     */
    private boolean tableAnimating = false;
    /**
     * Set after a press that moved a card or a tap that deselected one, so the next release
     * commits a move instead of toggling.
     */
    private boolean dragging;
    boolean mustIncludeLowestCard; // phải đánh bài chứa con 3 bích
    private int handX, handY; // tọa độ tay bài
    /**
     * Gates the lowest-card obligation in startGame; the constructor turns it on.
     */
    public boolean threeOfClubsRuleEnabled;
}
