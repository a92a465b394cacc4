/*
 * Runs the local table for the card game. It holds the player's hand, the last pile played and any
 * revealed cards, turns key and pointer input into selection and reordering, and paints the seats,
 * timers and cards each frame. GameMessageHandler drives it from the network through startRound,
 * applyPlay, onTurnChanged, setOtherCards and applyScore. Each frame, onUpdate recomputes the card
 * spacing, enforces the turn deadline and picks the buttons. Selection lives on the Card objects
 * in the hand; getSelectedCards rebuilds the sorted value array from them. Most shared state sits
 * in GameScreen statics such as active, tableReady, waiting and deadline.
 */
package app.game2;

import app.game2.main.GameCanvas;
import app.game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class TableScreen extends GameScreen {
    /**
     * Created lazily by getInstance, which the network handler always calls.
     */
    public static TableScreen instance;
    /**
     * Cards of the last play, moving toward the centre. The field is null after onHide, and paint
     * and playSelected check for that.
     */
    private Vector playedCards;
    /**
     * Values of the last play, which CardRules.isValidPlay compares against. An empty array means
     * the table is clear.
     */
    private byte[] lastPlayed;
    /**
     * A value of -1 means no play is on the table.
     */
    private byte lastPlayedType;
    /**
     * Revealed cards of one player, drawn in a row at the screen centre; startRound sets it to
     * null.
     */
    private Vector otherCards;
    /**
     * Sorted values of the selected hand cards, recomputed each time a selection toggles.
     */
    private byte[] selectedCards;
    /**
     * A value of -1 means the current selection forms no combination that CardRules recognises.
     */
    private byte selectedType;
    private Vector hand;
    private Button skipButton;
    private Button doneButton;
    /**
     * True from applyPlay until every played card reports owner -1. While it is true, paint does
     * not copy the pile into TableLayer.buffer.
     */
    private boolean animating;
    /**
     * Index of the hand card being moved during reordering, or -1 when no card is being moved.
     */
    int dragIndex;
    /**
     * Centre x of the first hand card, computed in onUpdate; handleInput derives the hit box's
     * left edge from it.
     */
    private int handX;
    /**
     * Baseline y of the hand row, set by updateLayout from the canvas height.
     */
    private int handY;
    /**
     * Set when a tap deselects the card under the cursor. The next tap on that same card then
     * enters reordering instead of toggling selection again.
     */
    private boolean dragging;
    /**
     * Set by startRound when the local player leads the first round while holding card value 0.
     * playSelected rejects any play without that card until a qualifying play is sent.
     */
    boolean mustPlayThree;
    /**
     * Starts true and is cleared by packet type 50. GameMessageHandler also passes it to
     * CardRules.canFinish.
     */
    public boolean firstRound;

    public static TableScreen getInstance() {
        if (instance == null) {
            instance = new TableScreen();
        }
        return instance;
    }

    /**
     * Clears the pile, selection and revealed cards, and sets cursor and currentPlayer to -1
     * before the base reset runs. The hand itself is kept.
     */
    public final void reset() {
        this.playedCards = new Vector();
        this.lastPlayedType = -1;
        this.lastPlayed = new byte[0];
        this.cursor = -1;
        this.selectedCards = new byte[0];
        this.selectedType = -1;
        this.currentPlayer = -1;
        this.otherCards = new Vector();
        super.reset();
    }

    /**
     * Sorts the cards in place, ascending by value, by swapping any out-of-order pair. For
     * example, values 5, 2, 9 become 2, 5, 9.
     */
    private static void sortByValue(Vector cards) {
        int size = cards.size();
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                Card cardI = (Card) cards.elementAt(i);
                Card cardJ = (Card) cards.elementAt(j);
                if (cardI.value > cardJ.value) {
                    Object temp = cards.elementAt(j);
                    cards.setElementAt(cards.elementAt(i), j);
                    cards.setElementAt(temp, i);
                }
            }
        }
    }

    /**
     * Creates the two buttons specific to this screen with their actions, and sets the hand
     * baseline from the current canvas height.
     */
    public TableScreen() {
        this.animating = false;
        this.dragIndex = -1;
        this.dragging = false;
        this.mustPlayThree = false;
        this.firstRound = true;
        this.doneButton = new Button("Sắp bài xong", new DoneAction(this));
        this.skipButton = new Button("Bỏ lượt", new SkipAction(this));
        updateLayout();
    }

    /**
     * Puts the hand 35 px above the bottom, but no higher than y=180; canvases shorter than 180 px
     * place it 10 px from the bottom instead. A height of 240 gives 205, 200 gives 180, and 160
     * gives 150.
     */
    private void updateLayout() {
        this.handY = GameCanvas.height - 35;
        if (this.handY < 180) {
            this.handY = 180;
        }
        if (GameCanvas.height < 180) {
            this.handY = GameCanvas.height - 10;
        }
    }

    /**
     * Recomputes handY from the current canvas height and drops the pile, so paint draws no pile
     * until the next play.
     */
    public final void onHide() {
        super.onHide();
        updateLayout();
        this.playedCards = null;
    }

    public final void restart() {
        reset();
        super.restart();
    }

    /**
     * Skipping goes through a confirmation dialog whose answer is handled by ConfirmSkipAction.
     */
    protected final void confirmSkip() {
        GameCanvas.confirm("Bạn có chắc muốn bỏ lượt?", new ConfirmSkipAction(this));
    }

    /**
     * Flips selection on the card under the cursor, recomputes the sorted selection and its type,
     * and shows the type name when the selection forms a valid combination. It needs a non-empty
     * hand and a cursor in range.
     */
    private void toggleSelectedCard() {
        Card card = (Card) this.hand.elementAt(this.cursor);
        card.selected = !card.selected;
        this.selectedCards = getSelectedCards();
        this.selectedType = CardRules.getTypeOf(this.selectedCards);
        if (this.selectedType != -1) {
            String typeName = CardRules.typeNames[this.selectedType];
            showText(typeName, 10, -1);
        }
    }

    /**
     * Checks the cached selection before sending it. The first-round rule is checked first; then,
     * if a pile is on the table, CardRules.isValidPlay checks the selection against lastPlayed. A
     * rejection shows a message and keeps the turn. A sent play clears currentPlayer and the
     * secondary button until the server's reply reaches applyPlay.
     */
    protected final void playSelected() {
        super.playSelected();
        if (this.mustPlayThree) {
            // card value 0 is the three of spades
            boolean hasThreeSpade = false;
            for (int i = 0; i < this.selectedCards.length; i++) {
                if (this.selectedCards[i] == 0) {
                    hasThreeSpade = true;
                }
            }
            if (!hasThreeSpade) {
                showText(GameMidlet.player.id, "Bạn bắt buộc phải đánh bài chứa con 3 bích.");
                return;
            }
            // The rule is lifted only once a qualifying play is about to be sent.
            this.mustPlayThree = false;
        }
        // A null or empty pile means a free lead, so this check is skipped.
        if (this.playedCards != null && this.playedCards.size() != 0 && !CardRules.isValidPlay(this.selectedCards, this.selectedType, this.lastPlayed, this.lastPlayedType)) {
            showText(GameMidlet.player.id, "Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
            return;
        }
        NetworkClient.get().sendPlay(GameScreen.roomId, GameScreen.boardId, this.selectedCards);
        this.currentPlayer = -1;
        this.secondaryButton = null;
    }

    /**
     * While the hand is active, handles pointer input first and then keys; the base handler always
     * runs afterwards. A pointer x is mapped to a card index by dividing its offset from the
     * hand's left edge by cardSpacing.
     */
    public final void handleInput() {
        if (GameScreen.active) {
            int count = this.hand.size();
            if (this.hand != null && count > 0) {
                // The hit box starts 30 px above the cards' top edge, which takes in raised
                // selected cards, and spans every card in the row.
                int handLeft = this.handX - GameScreen.cardWidth / 2;
                int handTop = (this.handY - GameScreen.cardHeight / 2) - 30;
                int handWidth = GameScreen.cardWidth + this.cardSpacing * (count - 1);
                int handHeight = GameScreen.cardHeight + 15;

                if (GameCanvas.isPointerIn(handLeft, handTop, handWidth, handHeight)) {
                    if (GameCanvas.pointerPressed) {
                        int tapX = GameCanvas.pressX;
                        // For example, with handLeft 20 and cardSpacing 12, a tap at x=50 gives
                        // index 2. A tap acts only on the card already under the cursor.
                        int tapIndex = (tapX - handLeft) / this.cardSpacing;
                        // A tap on the cursor card does one of three things: it enters reordering
                        // when dragging was set, leaves reordering if that card is being moved, or
                        // toggles the card's selection.
                        if (this.cursor == tapIndex) {
                            if (this.dragging) {
                                this.dragging = false;
                                this.dragIndex = this.cursor;
                            } else if (this.dragIndex == this.cursor) {
                                this.dragIndex = -1;
                            } else {
                                if (((Card) this.hand.elementAt(this.cursor)).selected) {
                                    this.dragging = true;
                                }
                                Card selectedCard = (Card) this.hand.elementAt(this.cursor);
                                selectedCard.selected = !selectedCard.selected;
                                this.selectedCards = getSelectedCards();
                                this.selectedType = CardRules.getTypeOf(this.selectedCards);
                            }
                        }
                    }
                    // During reordering, each drag event moves the moved card one slot toward the
                    // pointer and returns. Otherwise, the cursor follows the pointer, clamped to
                    // the hand.
                    if (GameCanvas.pointerDragged) {
                        int dragX = GameCanvas.dragX;
                        int dragIndex = (dragX - handLeft) / this.cardSpacing;
                        if (this.cursor != dragIndex) {
                            if (this.dragIndex != -1) {
                                if (dragIndex < this.dragIndex) {
                                    Card swapCard = (Card) this.hand.elementAt(this.dragIndex - 1);
                                    this.hand.setElementAt(this.hand.elementAt(this.dragIndex), this.dragIndex - 1);
                                    this.hand.setElementAt(swapCard, this.dragIndex);
                                    this.dragIndex--;
                                } else if (dragIndex > this.dragIndex && this.dragIndex < this.hand.size() - 1) {
                                    Card swapCard = (Card) this.hand.elementAt(this.dragIndex + 1);
                                    this.hand.setElementAt(this.hand.elementAt(this.dragIndex), this.dragIndex + 1);
                                    this.hand.setElementAt(swapCard, this.dragIndex);
                                    this.dragIndex++;
                                }
                                this.cursor = this.dragIndex;
                                this.dragging = true;
                                return;
                            }
                            this.dragging = false;
                        }
                        this.cursor = dragIndex;
                        if (this.cursor < 0) {
                            this.cursor = 0;
                        }
                        if (this.cursor >= this.hand.size()) {
                            this.cursor = this.hand.size() - 1;
                        }
                    }
                }
            }

            // keys[6] moves the cursor up one index with wrap-around; during reordering it moves
            // the card one slot up instead. The keys are cleared so that each press moves one
            // step.
            if (GameCanvas.keys[6]) {
                if (this.dragIndex == -1) {
                    this.cursor++;
                    if (this.cursor >= count) {
                        this.cursor = 0;
                    }
                    if (this.cursor < 0) {
                        this.cursor = count - 1;
                    }
                } else if (this.dragIndex < count - 1) {
                    Card swapCard = (Card) this.hand.elementAt(this.dragIndex + 1);
                    this.hand.setElementAt(this.hand.elementAt(this.dragIndex), this.dragIndex + 1);
                    this.hand.setElementAt(swapCard, this.dragIndex);
                    this.dragIndex++;
                    this.cursor = this.dragIndex;
                }
                GameCanvas.clearKeys();
            } else if (GameCanvas.keys[4]) {
                if (this.dragIndex == -1) {
                    this.cursor--;
                    if (this.cursor >= count) {
                        this.cursor = 0;
                    }
                    if (this.cursor < 0) {
                        this.cursor = count - 1;
                    }
                } else if (this.dragIndex > 0) {
                    Card swapCard = (Card) this.hand.elementAt(this.dragIndex - 1);
                    this.hand.setElementAt(this.hand.elementAt(this.dragIndex), this.dragIndex - 1);
                    this.hand.setElementAt(swapCard, this.dragIndex);
                    this.dragIndex--;
                    this.cursor = this.dragIndex;
                }
                GameCanvas.clearKeys();
            }

            // keys[2] leaves reordering if a card is being moved; otherwise it toggles the card
            // under the cursor.
            if (GameCanvas.keys[2]) {
                GameCanvas.clearKeys();
                if (this.dragIndex != -1) {
                    this.dragIndex = -1;
                    return;
                } else if (count > 0) {
                    toggleSelectedCard();
                }
            }
            // keys[8] deselects the cursor card if it is selected; otherwise it starts reordering
            // that card.
            if (GameCanvas.keys[8]) {
                GameCanvas.clearKeys();
                // An emptied hand has no card under the cursor.
                if (count == 0) {
                    return;
                }
                Card selected = (Card) this.hand.elementAt(this.cursor);
                if (selected.selected) {
                    toggleSelectedCard();
                    return;
                } else {
                    this.dragIndex = this.cursor;
                }
            }
        }
        super.handleInput();
    }

    /**
     * Each frame this lays out the hand, expires the turn timer and chooses the buttons.
     */
    public final void onUpdate() {
        super.onUpdate();
        if (GameScreen.active && this.hand != null && this.hand.size() > 0) {
            // Key-only devices cap spacing at 12 px. Pointer devices cap it at the width divided
            // by the card count, no more than half a card, and then use that cap as the spacing
            // outright. For example, with width 240 and 13 cards on a key-only device,
            // 180/13+1=14, which is capped to 12.
            int maxSpacing = 12;
            if (((Canvas) GameCanvas.canvas).hasPointerEvents()) {
                maxSpacing = GameCanvas.width / this.hand.size();
                if (maxSpacing > GameScreen.cardWidth / 2) {
                    maxSpacing = GameScreen.cardWidth / 2;
                }
            }
            this.cardSpacing = (GameCanvas.width - 60) / this.hand.size() + 1;
            if (this.cardSpacing > maxSpacing) {
                this.cardSpacing = maxSpacing;
            }
            if (this.cardSpacing < 9) {
                this.cardSpacing = 9;
            }
            if (((Canvas) GameCanvas.canvas).hasPointerEvents()) {
                this.cardSpacing = maxSpacing;
            }
            // Centres the row, with handX as the first card's centre. Continuing the example,
            // (240-156)>>1 gives 42. handX is then kept at least half a card from the left edge.
            this.handX = GameCanvas.width - this.cardSpacing * this.hand.size() >> 1;
            if (this.handX < GameScreen.cardWidth / 2) {
                this.handX = GameScreen.cardWidth / 2;
            }
        }
        // When the deadline passes on the local player's turn, a skip is sent. Setting deadline to
        // 0 stops the check from firing again, and for another player's turn it just stops the
        // countdown.
        if (GameScreen.deadline != 0) {
            GameScreen.now = System.currentTimeMillis();
            if (GameScreen.now > GameScreen.deadline) {
                if (this.currentPlayer == GameMidlet.player.id) {
                    NetworkClient.get().sendSkip(GameScreen.roomId, GameScreen.boardId);
                    this.currentPlayer = -1;
                }
                GameScreen.deadline = 0;
            }
        }
        // Buttons are chosen in priority order. Reordering shows only Done and returns early,
        // which skips the animation check. Waiting shows the wait button. On the local turn, skip
        // is offered, and play is offered only when the selection is a valid type.
        if (GameScreen.active || GameScreen.tableReady) {
            if (this.dragIndex != -1) {
                this.pendingButton = null;
                this.secondaryButton = null;
                this.primaryButton = this.doneButton;
                return;
            } else if (GameScreen.waiting) {
                this.pendingButton = null;
                this.primaryButton = GameScreen.waitButton;
                this.secondaryButton = null;
            } else if (this.currentPlayer == GameMidlet.player.id) {
                this.secondaryButton = this.skipButton;
                if (getSelectedCards().length > 0) {
                    if (this.selectedType != -1) {
                        this.primaryButton = GameScreen.startButton;
                    } else {
                        this.primaryButton = null;
                    }
                } else {
                    this.primaryButton = null;
                }
            } else {
                this.secondaryButton = null;
                this.primaryButton = null;
            }
            // the animation ends once every played card has arrived
            if (this.playedCards != null && this.animating) {
                int targetCount = 0;
                for (int i = 0; i < this.playedCards.size(); i++) {
                    Card card = (Card) this.playedCards.elementAt(i);
                    // A card whose getOwner() returns -1 counts as arrived.
                    if (card.getOwner() == -1) {
                        targetCount++;
                    }
                }
                if (targetCount == this.playedCards.size()) {
                    this.animating = false;
                }
            }
        } else {
            updateIdleButtons();
            this.secondaryButton = null;
        }
    }

    /**
     * Draws the background, the pile, seat names and timers, the hand and the revealed cards, then
     * the overlay. Finally the base widgets are painted with no translation and a full-canvas
     * clip.
     */
    public final void paint(Graphics graphics) {
        super.paintBackground(graphics);
        if (!(this.playedCards == null || this.playedCards.size() == 0)) {
            this.drawPlayedCards(graphics);
            if (!this.animating) {
                // Once the animation has ended, the pile is also drawn into TableLayer.buffer's
                // graphics on every frame.
                this.drawPlayedCards(TableLayer.buffer.getGraphics());
            }
        }
        drawInfo(graphics);
        if (GameScreen.active || GameScreen.tableReady) {
            // Iterates four seats, so GameScreen.players needs at least four entries here.
            for (int i = 0; i < 4; i++) {
                Player player = (Player) GameScreen.players.elementAt(i);
                if (player.id != -1) {
                    int nameDx = 0;
                    int nameDy = 0;
                    // Seat position 2 draws the name 60 px higher; positions 1 and 3 shift it 10
                    // px left and right respectively.
                    if (GameScreen.seatOrder[i] == 2) {
                        nameDy = -60;
                    }
                    if (GameScreen.seatOrder[i] == 1) {
                        nameDx = -10;
                    } else if (GameScreen.seatOrder[i] == 3) {
                        nameDx = 10;
                    }
                    Fonts.normal.drawText(graphics, player.name, GameScreen.seatLayouts[GameScreen.seatOrder[i]].x + nameDx, GameScreen.seatLayouts[GameScreen.seatOrder[i]].y + 5 + nameDy, GameScreen.seatLayouts[GameScreen.seatOrder[i]].align);
                    if (player.id == this.currentPlayer && this.primaryButton != GameScreen.waitButton) {
                        String timerText = "";
                        if (GameScreen.deadline != 0) {
                            // now is behind deadline, so the negated difference counts down. A
                            // deadline 12 500 ms ahead gives -12, which is shown as 12. now only
                            // advances in onUpdate.
                            long seconds = (GameScreen.now - GameScreen.deadline) / 1000;
                            timerText = timerText + (-seconds);
                        }
                        int timerX = GameScreen.seatLayouts[GameScreen.seatOrder[i]].x;
                        // The timer box sits 13 px below the seat anchor, or 72 px above it at
                        // position 2.
                        int timerY = GameScreen.seatLayouts[GameScreen.seatOrder[i]].y + 13 - (GameScreen.seatOrder[i] == 2 ? 85 : 0);
                        graphics.setColor(16776365);
                        graphics.fillRect(timerX - 10, timerY, 20, 15);
                        graphics.setColor(332544);
                        graphics.drawRect(timerX - 10, timerY, 20, 15);
                        Fonts.label.drawText(graphics, timerText, timerX, timerY + 1, 2);
                    }
                }
            }
        }
        if (GameScreen.active) {
            drawHand(graphics);
        }
        if (GameScreen.active || GameScreen.tableReady) {
            drawOtherCards(graphics);
        }
        GameScreen.drawOverlay(graphics);
        // Resets the translation and clip to the full canvas, so the base paint is not offset by
        // earlier drawing.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(graphics);
    }

    /**
     * Sets each card's x and y while drawing it. Selected cards are raised 8 px, and the card
     * being moved is drawn 8 px lower than its peers.
     */
    private void drawHand(Graphics graphics) {
        if (GameScreen.active && this.hand != null && this.hand.size() > 0) {
            int count = this.hand.size();
            int currentX = this.handX;
            // Canvases 128 px wide or narrower shift the row 16 px right.
            if (GameCanvas.width <= 128) {
                currentX += 16;
            }
            Card floatingCard = null;
            for (int i = 0; i < count; i++) {
                Card card = (Card) this.hand.elementAt(i);
                Card next = new Card((byte) -1, false);
                // next is the card to the right. The last card, selected cards, the moved card and
                // its left neighbour, and any card whose right neighbour is selected are drawn in
                // full. Other cards are drawn medium when spacing exceeds 14 px and small
                // otherwise; below 150 px width every card is tiny.
                next = i < count - 1 ? (Card) this.hand.elementAt(i + 1) : null;
                card.x = currentX;
                int yOffset = 0;
                if (card.selected) {
                    yOffset = -8;
                }
                card.y = this.handY + yOffset;
                if (i == this.dragIndex) {
                    card.y += 8;
                    floatingCard = card;
                }
                currentX += this.cardSpacing;
                if (GameCanvas.width < 150) {
                    card.drawTiny(graphics);
                } else if (i == count - 1 || i == this.dragIndex || card.selected || i == this.dragIndex - 1 || (next != null && next.selected)) {
                    card.drawFull(graphics);
                } else if (this.cardSpacing > 14) {
                    card.drawMedium(graphics);
                } else {
                    card.drawSmall(graphics);
                }
                if (i == this.cursor) {
                    // The cursor marker bobs by 2 px, sitting 52 px above the card for ticks 0–4
                    // of every 10 and 50 px for ticks 5–9.
                    int flickerY = GameCanvas.tick % 10 > 4 ? card.y - 50 : card.y - 52;
                    Icons.turn.paintFrame(0, card.x - 29, flickerY, 0, graphics);
                }
            }
            // Markers on both sides of the moved card blink, shown on ticks 7–9 of every 10.
            if (floatingCard != null && GameCanvas.tick % 10 > 6) {
                Painter.marker.paintFrame(0, floatingCard.x - 40, floatingCard.y - 30, 0, graphics);
                Painter.marker.paintFrame(0, floatingCard.x - 10, floatingCard.y - 30, 3, graphics);
            }
        }
    }

    /**
     * Centres the revealed cards, with spacing capped at 12 px, and draws only the last one in
     * full. For example, 5 cards on a 240 px canvas give 180/5+1=37, capped to 12, so the row
     * starts at centerX-30+6.
     */
    private void drawOtherCards(Graphics graphics) {
        if (this.otherCards != null && this.otherCards.size() != 0) {
            int spacing;
            int count = this.otherCards.size();
            if ((spacing = (GameCanvas.width - 60) / count + 1) > 12) {
                spacing = 12;
            }
            int totalWidth = spacing * count;
            int startX = GameCanvas.centerX - (totalWidth >> 1) + 6;
            int y = GameCanvas.centerY;
            for (int i = 0; i < count; i++) {
                Card card = (Card) this.otherCards.elementAt(i);
                card.x = startX;
                card.y = y;
                startX += spacing;
                if (GameCanvas.width < 150) {
                    card.drawTiny(graphics);
                } else if (i == count - 1) {
                    card.drawFull(graphics);
                } else {
                    card.drawSmall(graphics);
                }
            }
        }
    }

    /**
     * Draws each played card at its current position. It needs playedCards to be non-null, which
     * paint checks first.
     */
    private void drawPlayedCards(Graphics graphics) {
        int count = this.playedCards.size();
        for (int i = 0; i < count; i++) {
            Card card = (Card) this.playedCards.elementAt(i);
            if (GameCanvas.width < 150) {
                card.drawTiny(graphics);
            } else if (i == count - 1) {
                card.drawFull(graphics);
            } else {
                card.drawSmall(graphics);
            }
        }
    }

    /**
     * Sets up a new deal. It installs the given Vector itself as the hand and sorts it, so later
     * removals edit that same Vector. It also clears the pile and the revealed cards, starts the
     * deadline, announces who leads and gives that player the turn.
     */
    public final void startRound(int startingPlayer, byte timeout, Vector cards) {
        super.beginRound(startingPlayer, timeout);
        GameScreen.active = true;
        this.mustPlayThree = false;
        // The three-of-spades rule applies only in the first round, and only when the local player
        // leads while holding card 0.
        if (this.firstRound && startingPlayer == GameMidlet.player.id) {
            for (int i = 0; i < cards.size(); i++) {
                Card card = (Card) cards.elementAt(i);
                if (card.value == 0) {
                    this.mustPlayThree = true;
                    break;
                }
            }
        }
        this.otherCards = null;
        this.playedCards = new Vector();
        this.lastPlayedType = -1;
        this.lastPlayed = new byte[0];
        GameScreen.waiting = false;
        this.hand = cards;
        sortByValue(cards);

        for (int i = 0; i < GameScreen.seatCount; i++) {
            GameScreen.players.elementAt(i);
        }

        GameScreen.timeout = timeout;
        // The deadline is in milliseconds; a timeout of 20 sets it 20 000 ms ahead.
        GameScreen.deadline = System.currentTimeMillis() + timeout * 1000;

        if (startingPlayer == GameMidlet.player.id) {
            this.secondaryButton = this.skipButton;
        }
        PlayerInfo startPlayer = GameScreen.getPlayerInfo(startingPlayer);
        GameScreen.showText(startPlayer.nickname + " đi trước.", 20, startPlayer.id);
        this.lastPlayedType = -1;
        this.lastPlayed = new byte[0];
        this.cursor = 2;
        this.currentPlayer = startingPlayer;
        GameScreen.refreshButtons();
    }

    /**
     * Animates a play from the edge of the player's seat to a spot near the centre, records it as
     * the pile to beat, removes the cards from the hand if the local player played them, and
     * passes the turn. A playerId of -1 skips the pile update but still moves the turn and
     * restarts the timer.
     */
    public final void applyPlay(int playerId, byte[] cardValues, int nextPlayerId) {
        this.mustPlayThree = false;

        if (playerId != -1) {
            int seat = GameScreen.seatOf(playerId);
            int seatIndex = GameScreen.seatOrder[seat];
            int startX = 0;
            int startY = 0;
            // cards fly in from the side of the player's seat
            switch (seatIndex) {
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
                    startY = GameCanvas.height - 20;
                    break;
                case 3:
                    startX = GameCanvas.width + 10;
                    startY = GameCanvas.centerY - 20;
                    break;
            }

            // The landing spot gets up to 19 px of random offset to the right and 24 px downward,
            // so successive plays land at slightly different places.
            int targetX = GameCanvas.centerX + RandomSource.random.nextInt(20);
            int targetY = GameCanvas.centerY - 20 + RandomSource.random.nextInt(25);

            if (GameCanvas.width < 150) {
                targetY += 20;
            }
            int numCards = cardValues.length;
            int cardSpacing;
            // For example, 3 cards on a 240 px canvas give 180/3+1=61, capped to 12. xOffset
            // starts at 18+6=24, so the targets are targetX-24, targetX-12 and targetX. An empty
            // array divides by zero here, and the exception reaches GameMessageHandler's catch.
            if ((cardSpacing = (GameCanvas.width - 60) / numCards + 1) > 12) {
                cardSpacing = 12;
            }
            int xOffset = (numCards * cardSpacing >> 1) + 6;
            this.animating = true;
            this.playedCards = new Vector();
            this.lastPlayed = cardValues;
            for (int i = 0; i < numCards; i++) {
                Card card = new Card(cardValues[i]);
                card.x = startX;
                card.y = startY;
                card.targetX = targetX - xOffset;
                card.targetY = targetY;
                xOffset -= cardSpacing;
                this.playedCards.addElement(card);
            }
            this.lastPlayedType = CardRules.getTypeOf(this.lastPlayed);
        }

        // Cards played by the local player leave the hand, and the cursor goes back to the first
        // card.
        if (playerId == GameMidlet.player.id) {
            removeCards(cardValues);
            this.cursor = 0;
        }
        this.currentPlayer = nextPlayerId;

        if (this.currentPlayer == GameMidlet.player.id) {
            if (getSelectedCards().length == 0) {
                this.secondaryButton = this.skipButton;
            } else {
                this.secondaryButton = GameScreen.startButton;
            }
        } else {
            this.secondaryButton = null;
        }

        // A zero timeout falls back to 30 seconds before the deadline is restarted.
        if (GameScreen.timeout == 0) {
            GameScreen.timeout = 30;
        }
        GameScreen.deadline = System.currentTimeMillis() + GameScreen.timeout * 1000;
    }

    /**
     * Announces that a player passed, or left when their nickname is empty, and hands the turn on.
     * On a skip, it also resets TableLayer's cursor and clears the pile, so the next player leads
     * freely.
     */
    public final void onTurnChanged(int currentPlayerId, int nextPlayerId, boolean isSkip) {
        String text;
        if (isSkip) {
            TableLayer.resetCursor();
        }

        PlayerInfo player = GameScreen.getPlayerInfo(currentPlayerId);
        if (player.nickname.equals("")) {
            text = "Rời bàn";
        } else {
            text = "Bỏ lượt";
        }
        GameScreen.showText(text, 60, player.id);
        this.currentPlayer = nextPlayerId;

        if (isSkip) {
            this.playedCards = new Vector();
            this.lastPlayedType = -1;
            this.lastPlayed = new byte[0];
        }

        if (this.currentPlayer == GameMidlet.player.id) {
            if (getSelectedCards().length == 0) {
                this.secondaryButton = this.skipButton;
            } else {
                this.secondaryButton = GameScreen.startButton;
            }
        } else {
            this.secondaryButton = null;
        }
        GameScreen.deadline = System.currentTimeMillis() + GameScreen.timeout * 1000;
    }

    /**
     * Sorts the caller's array in place with CardRules.sortCards and replaces the revealed row
     * with new Card objects.
     */
    public final void setOtherCards(int playerId, byte[] cardValues) {
        PlayerInfo player = GameScreen.getPlayerInfo(playerId);
        CardRules.sortCards(cardValues);
        this.otherCards = new Vector();
        for (int i = 0; i < cardValues.length; i++) {
            this.otherCards.addElement(new Card(cardValues[i]));
        }
        // The revealed cards are always shown; the local hand is emptied only when they are the
        // local player's and a hand exists.
        if (player == null || player.id != GameMidlet.player.id || this.hand == null) {
            return;
        }
        this.hand.removeAllElements();
    }

    /**
     * Adds scoreDelta to the player's card count, floored at 0, and delta to their chips, clears
     * passed, and copies the chips onto the local player when IDs match. The rank is shown
     * 1-based, so rank 0 shows as 1, even when no player is found.
     */
    public static void applyScore(int playerId, byte rank, int delta, int scoreDelta) {
        Player player = GameScreen.getPlayerInfo(playerId);
        if (player != null) {
            player.passed = false;

            int cardCount = player.cardCount + scoreDelta;

            if (cardCount < 0) {
                cardCount = 0;
            }

            player.setCardCount(cardCount);
            player.setChips(player.getChips() + delta);

            if (player.id == GameMidlet.player.id) {
                GameMidlet.player.setChips(player.getChips());
            }
        }

        GameScreen.showText(playerId, "Tới " + (rank + 1));
    }

    public static void markPending() {
        GameScreen.waiting = true;
    }

    /**
     * Besides showing the text, this hands the turn to the local player, which enables the turn
     * buttons in onUpdate.
     */
    public final void showMessage(String text) {
        GameScreen.showText(text, 100, GameMidlet.player.id);
        this.currentPlayer = GameMidlet.player.id;
    }

    public static void setActive(boolean active) {
        GameScreen.active = active;
    }

    /**
     * Walks the hand backwards, so removing index i does not shift the cards that are still to be
     * checked.
     */
    private void removeCards(byte[] cardValues) {
        for (int i = this.hand.size() - 1; i >= 0; i--) {
            Card handCard = (Card) this.hand.elementAt(i);
            for (int j = 0; j < cardValues.length; j++) {
                if (handCard.value == cardValues[j]) {
                    this.hand.removeElementAt(i);
                }
            }
        }
    }

    /**
     * Collects the values of selected cards in hand order, then sorts them with
     * CardRules.sortCards. An empty selection gives an empty array.
     */
    private byte[] getSelectedCards() {
        Vector selected = new Vector();
        int handSize = this.hand.size();
        for (int i = 0; i < handSize; i++) {
            Card card = (Card) this.hand.elementAt(i);
            if (card.selected) {
                selected.addElement(card);
            }
        }

        int selectedSize = selected.size();
        byte[] result = new byte[selectedSize];
        for (int i = 0; i < selectedSize; i++) {
            result[i] = ((Card) selected.elementAt(i)).value;
        }
        CardRules.sortCards(result);
        return result;
    }

    static {
        Static.regClass(70);
        cinitclone();
    }

    /**
     * Seeds the shared random source from the clock when the class loads; applyPlay draws its
     * landing offset from it.
     */
    public static void cinitclone() {
        RandomSource.random.setSeed(System.currentTimeMillis());
    }
}
