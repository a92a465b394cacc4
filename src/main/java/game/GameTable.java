/*
 * The card table screen for the local player: it holds the hand, the cards last played on the
 * table and the cards a player reveals, and drives play from both input and network events.
 * Network callbacks such as startGame, onCardsPlayed and onTurnChanged set the shared turn state
 * (turnPlayer, tableSet, tableType, deadline). Each update turns that state into the soft-key
 * commands and passes automatically once the deadline expires. handleInput moves the cursor,
 * toggles selections and reorders the hand by pointer or keys, and playCards checks a selection
 * against the table before sending it. hand stays null until startGame supplies it.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class GameTable extends GameCore {
	public static GameTable instance;
	/** Current table cards */ 
	private Vector tableCards;
	/** Current table card set */
	private byte[] tableSet; 
	/**
	 * The CardRules.classify result for tableSet; -1 while the table is empty, and passed with
	 * tableSet to CardRules.canBeat.
	 */
	private byte tableType;
	/** Cards revealed by a player, shown in the middle of the screen */
	private Vector sideCards;
	/** Cards currently selected from the hand */
	private byte[] selectedCards;
	/**
	 * The CardRules.classify result for selectedCards; -1 means the selection is no valid
	 * combination, which keeps the play button hidden in update.
	 */
	private byte selectedType;
	
	/**
	 * The same Vector object passed to startGame, sorted in place there; removeCards shrinks it
	 * and onRevealCards empties it for the local player.
	 */
	private Vector hand;
	/** Whether the table is animating */
	private boolean tableAnimating = false;
	/** Pass and finish buttons */
	private ChatMenu passButton, finishButton;
	/** Index of the picked-up card within the hand, or -1 if no card is picked up */
	int dragIndex = -1;
	/** Coordinates of the hand */
	private int handX, handY;
	/** Set when the next press on the card under the cursor picks it up instead of toggling it */
	private boolean dragging = false;
	/**
	 * Set by startGame when the rule is enabled, the local player goes first and holds a card of
	 * value 0; playCards then rejects any play without that card. Any onCardsPlayed clears it.
	 */
	boolean threeRuleActive = false;
	public boolean threeRuleEnabled = true;

	static {
		Static.regClass(70);
		cinitclone();
	}

	public static void cinitclone() {
		// Seeds the shared generator that onCardsPlayed uses to jitter where table cards land.
		Random2.random.setSeed(System.currentTimeMillis());
	}
		
	public static GameTable getInstance() {
		if(instance == null)
			return instance = new GameTable();
		return instance;
	}

	/**
	 * cursor -1 means no card is under the cursor; pressing right from there moves it to index 0.
	 * The base reset runs last.
	 */
	public final void resetTable() {
		tableCards = new Vector();
		tableType = -1;
		tableSet = new byte[0];
		cursor = -1;
		selectedCards = new byte[0];
		selectedType = -1;
		turnPlayer = -1;
		sideCards = new Vector();
		super.resetTable();
	}
	
	/**
	 * Exchange sort, in place, ascending by value. Equal values may change order. Vectors with 0 or
	 * 1 element are left unchanged.
	 */
	private static void sortByValue(Vector vector) {
		// Each pass moves the smallest remaining value to index i. Example: values 5, 2, 7 swap at
		// i=0, j=1 to give 2, 5, 7, and no later comparison swaps.
		int size = vector.size();
		int i, j;
		for(i = 0; i < size - 1; i++) {
			for(j = i + 1; j < size; j++) {
				Card card1 = (Card)vector.elementAt(i);
				Card card2 = (Card)vector.elementAt(j);
				if(card1.value > card2.value) {
					Object temp = vector.elementAt(j);
					vector.setElementAt(vector.elementAt(i), j);
					vector.setElementAt(temp, i);
				}
			}
		}
	}
	
	public GameTable() {
		finishButton = new ChatMenu("Sắp bài xong", new ArrangeDoneAction(this));
		passButton = new ChatMenu("Bỏ lượt", new PassAction(this));
		initLayout();
	}

	private void initLayout() {
		// Keeps the hand at least 180 down unless the screen is shorter than 180. Heights: 320
		// gives 285; 200 gives 165, raised to 180; 160 gives 180 first, then 150.
		handY = GameCanvas.height - 35;
		if (handY < 180)
			handY = 180;
		if (GameCanvas.height < 180)
			handY = GameCanvas.height - 10;
	}
	
	public final void onPause() {
		super.onPause();
		initLayout();
		// paint and update check tableCards for null, so it may stay null until onResume.
		this.tableCards = null;
	}
	
	public final void onResume() {
		// Runs before the base resume so tableCards, which onPause left null, is a new empty
		// Vector again.
		resetTable();
		super.onResume();
	}

	/** Ask to confirm a pass */
	protected final void confirmPass() {
		// The dialog's accept action is a ConfirmPassAction bound to this table.
		GameCanvas.showConfirm("Bạn có chắc muốn bỏ lượt?", new ConfirmPassAction(this));
	}
	
	/**
	 * Requires cursor to index a card in hand. The type name is shown for 10 only when the new
	 * selection classifies.
	 */
	private void toggleSelected() {
		((Card)hand.elementAt(cursor)).selected = !((Card)hand.elementAt(cursor)).selected;
		selectedCards = getSelectedCards();
		selectedType = CardRules.classify(selectedCards);
		if(selectedType != -1)
			GameCore.showMessage(CardRules.typeNames[selectedType], 10, -1);
	}
	
	/**
	 * A rejected play returns after showing a message and sends nothing, so the selection stays
	 * for another try. An accepted play clears turnPlayer and the right command, so no second play
	 * can follow before the server names the next player.
	 */
	protected final void playCards() {
		super.playCards();
		if(threeRuleActive) {
			boolean hasThree = false;
			for(int i = 0; i < selectedCards.length; i++)
				if(selectedCards[i] == 0)
					hasThree = true;
			if(!hasThree) {
				GameCore.showMessage(GameMidlet.player.id, "Bạn bắt buộc phải đánh bài chứa con 3 bích.");
				return;
			}
			threeRuleActive = false;
		}
		// With no cards on the table, the selection is sent without any canBeat comparison.
		if(tableCards != null && tableCards.size() != 0) {
			if(!CardRules.canBeat(selectedCards, selectedType, tableSet, tableType)) {
				GameCore.showMessage(GameMidlet.player.id, "Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
				return;
			}
		}
		Network.getInstance().play(roomId, tableId, selectedCards);
		turnPlayer = -1;
		rightCommand = null;
	}
	
	public final void handleInput() {
		if (inGame) {
			int size = hand.size();
			if (hand != null && size > 0) {
				// The hit area starts half a card left of handX and 30 above the card tops, and
				// reaches one card width past the start of the last card.
				if (GameCanvas.isInside(handX - cardWidth / 2,  handY - cardHeight / 2 - 30,
						cardSpacing * (size - 1) + cardWidth, cardHeight+15)) {
					int i;
					if (GameCanvas.pointerPressed) {
						// Example: handX 40, cardWidth 30, cardSpacing 20, pressX 70 gives (70 -
						// 25) / 20 = 2. A press acts only on the card already under the cursor.
						i = (GameCanvas.pressX - (handX-cardWidth / 2)) / cardSpacing;
						if (cursor == i) {
							// Press cycle on one card: an unselected card becomes selected; a
							// selected card is deselected and dragging is set; the next press then
							// picks it up; a press on the picked-up card drops it.
							if (!dragging) {
								if (dragIndex == cursor)
									dragIndex = -1;
								else {
									if (((Card)hand.elementAt(cursor)).selected)
										dragging = true;
									((Card)hand.elementAt(cursor)).selected = !((Card)hand.elementAt(cursor)).selected;
									selectedCards = getSelectedCards();
									selectedType = CardRules.classify(selectedCards);
								}
							} else {
								dragging = false;
								dragIndex = cursor;
							}
						}
					}
					if (GameCanvas.pointerDragging) {
						// While a card is picked up, each call with the pointer on another index
						// moves it just one step toward the pointer, so a long drag takes several
						// updates. The return skips key handling and super.handleInput.
						i = (GameCanvas.pointerX - (handX-cardWidth / 2)) / cardSpacing;
						if (cursor != i) {
							if (dragIndex != -1) {
								Card neighbour;
								if (i < dragIndex) {
									neighbour = (Card)hand.elementAt(dragIndex - 1);
									hand.setElementAt(hand.elementAt(dragIndex), dragIndex - 1);
									hand.setElementAt(neighbour, dragIndex);
									dragIndex--;
								} else if (i > dragIndex && dragIndex < size - 1) {
									neighbour = (Card)hand.elementAt(dragIndex + 1);
									hand.setElementAt(hand.elementAt(dragIndex), dragIndex + 1);
									hand.setElementAt(neighbour, dragIndex);
									dragIndex++;
								}
								cursor = dragIndex;
								dragging = true;
								return;
							} else
								dragging = false;
						}
						// Clamps the index, since the hit area extends past the start of the last
						// card.
						cursor = i;
						if (cursor < 0)
							cursor = 0;
						if (cursor >= hand.size())
							cursor = hand.size() - 1;
					}
				}
			}
			Card neighbour;
			if (GameCanvas.keys[6]) { // Move card to the right
				if (dragIndex == -1) { // No card picked up, just shift selection right
					cursor++;
					// Wraps both ways: right from the last card goes to 0, and left from 0 becomes
					// -1 and then size - 1.
					if(cursor >= size) cursor = 0; //Wraparound
					if(cursor < 0) cursor = size - 1;
				} else { // If a card has been picked up, shift it to the right
					if(dragIndex < size - 1) {
						neighbour = (Card)hand.elementAt(dragIndex + 1);
						hand.setElementAt(hand.elementAt(dragIndex), dragIndex + 1);
						hand.setElementAt(neighbour, dragIndex);
						dragIndex++;
						cursor = dragIndex;
					}
				}
				GameCanvas.clearKeys();
			} else if(GameCanvas.keys[4]) { // Move card to the left
				if(dragIndex == -1) { // No card picked up, just shift selection left
					cursor--;
					if(cursor >= size) cursor = 0; //Wraparound
					if(cursor < 0) cursor = size - 1;
				} else {
					if(dragIndex > 0) {
						neighbour = (Card)hand.elementAt(dragIndex - 1);
						hand.setElementAt(hand.elementAt(dragIndex), dragIndex - 1);
						hand.setElementAt(neighbour, dragIndex);
						dragIndex--;
						cursor = dragIndex;
					}
				}
				GameCanvas.clearKeys();
			}
			// Select card
			if (GameCanvas.keys[2]) {
				GameCanvas.clearKeys();
				// If a card has been picked up, drop it. If not, toggle the card at cursor
				if(dragIndex != -1) {
					dragIndex = -1;
					return;
				}
				// Guards an empty hand, where toggleSelected would index a missing card.
				if(size > 0)
					toggleSelected();
			}
			// Pick up card
			if(GameCanvas.keys[8]) {
				GameCanvas.clearKeys();
				// An emptied hand has no card under the cursor.
				if(size == 0)
					return;
				Card card = (Card)hand.elementAt(cursor);
				// Picking up a selected card only deselects it; a second press then picks it up.
				if(card.selected) {
					toggleSelected();
					return;
				}
				dragIndex = cursor;
			}
		}
		// Skipped whenever a branch above returns early.
		super.handleInput();
	}
	
	public final void update() {
		super.update();
		if (inGame && hand != null && hand.size() > 0) {
			int max = 12;
			// With pointer events, spacing is width divided by card count, capped at half a card
			// width, and it replaces the 9 minimum below. Keys only: width 240 and 13 cards give
			// 180 / 13 + 1 = 14, capped to 12.
			if(GameCanvas.canvas.hasPointerEvents() && (max = GameCanvas.width / hand.size()) > cardWidth / 2)
				max = cardWidth / 2;
			cardSpacing = (GameCanvas.width - 60) / hand.size() + 1;
			if(cardSpacing > max) cardSpacing = max;
			if(cardSpacing < 9) cardSpacing = 9;
			if(GameCanvas.canvas.hasPointerEvents()) cardSpacing = max;
			// Shift binds looser than minus, so this centres the row: (240 - 12 * 13) >> 1 = 42 in
			// the example above.
			handX = GameCanvas.width - (cardSpacing *  hand.size()) >> 1;
			if(handX < cardWidth / 2) 
				handX = cardWidth / 2;	
		}		
		if(deadline != 0) {
			now = System.currentTimeMillis();
			// Passes for the local player only if the turn is still theirs; zeroing deadline makes
			// the timeout fire just once.
			if(now > deadline) {
				if(turnPlayer == GameMidlet.player.id) {
					Network.getInstance().pass(roomId, tableId);
					turnPlayer = -1;
				}
				deadline = 0;
			}
		}
		if(!inGame && !watching) {
			leaveTable();
			rightCommand = null;
			return;
		}
		// Command priority: a picked-up card shows only the finish button, then pause shows wait,
		// then the local turn shows pass and, for a valid selection, play. The early return also
		// stops table cards advancing while a card is picked up.
		if(dragIndex != -1) {
			leftCommand = null;
			rightCommand = null;
			centerCommand = finishButton;
			return;
		} else if(paused) {
			leftCommand = null;
			centerCommand = waitButton;
			rightCommand = null;
		} else if(turnPlayer == GameMidlet.player.id) {
			rightCommand = passButton;
			if(getSelectedCards().length > 0) {
				if(selectedType != -1) {
					centerCommand = playButton;
				} else 
					centerCommand = null;
			} else 
				centerCommand = null;
		}  else {
			rightCommand = null;
			centerCommand = null;
		}
		// The table animation counts as finished once every table card has arrived (advance gives -1).
		if (tableCards != null && tableAnimating) {
			int finished = 0;
			for (int i = 0; i < tableCards.size(); i++) {
				Card card = (Card)tableCards.elementAt(i);
				if (card.advance() == -1)
					finished++;
			}
			if (finished == tableCards.size())
				tableAnimating = false;
			return;
		}
	}
	
	public final void paint(Graphics g) {
		super.paintBackground(g);
		if(tableCards != null && tableCards.size() != 0) {
			paintTable(g);
			if(!tableAnimating)
				paintTable(BaseScreen.buffer.getGraphics());
		}
		paintOverlays(g);
		if(inGame || watching)
		{
			// Expects players to hold four entries. Seat 2's name is raised 60, seats 1 and 3 are
			// moved 10 inward, and the turn box is hidden while the wait button shows.
			for (int i = 0; i < 4; i++) {
				Character player = (Character)players.elementAt(i);
				if (player.id != -1) {
					int x = 0;
					int y = 0;
					if(seats[i] == 2)
					{
						y = -60;
					}
					if(seats[i] == 1) x = -10; else if(seats[i] == 3) x = 10;
					Fonts.nameFont.draw(g, player.name, seatSlots[seats[i]].x + x, seatSlots[seats[i]].y + 5 + y, seatSlots[seats[i]].anchor);
					if(player.id == turnPlayer && centerCommand != waitButton) {
						String text = "";
						if(deadline != 0) 
						{
							// Seconds left are shown as -(now-deadline)/1000. A deadline 12.5 s
							// ahead shows "12". now is refreshed in update.
							long n = (now - deadline) / 1000;
							text += -n;
						}
						int ox = seatSlots[seats[i]].x, oy = seatSlots[seats[i]].y + 13;
						// Seat 2's box is placed 85 higher, above its name.
						if(seats[i] == 2) oy -= 85;
						g.setColor(16776365);
						g.fillRect(ox - 10, oy, 20, 15);
						g.setColor(332544);
						g.drawRect(ox - 10, oy, 20, 15);
						Fonts.scoreFont.draw(g, text, ox, oy + 1, 2);
					}
				}
			}
		}
		if(inGame)
			paintHand(g);
		if(inGame || watching)
			paintSide(g);
		paintHud(g);
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		super.paint(g);
	}		
	
	private void paintHand(Graphics g) {
		if (inGame && hand != null && hand.size() > 0) {
			int size = hand.size();
			int x = handX;
			// Narrow screens of width 128 or less shift the whole hand 16 to the right.
			if(GameCanvas.width <= 128) x += 16;
			Card ch = null;
			for (int i = 0; i < size; i++) {
				Card card = (Card)hand.elementAt(i);
				Card next = null;
				if(i < size - 1) next = (Card)hand.elementAt(i + 1);
				card.x = x;
				int y = 0;
				if(card.selected) y = -8;
				card.y = handY + y;
				// The picked-up card is drawn 8 lower, which cancels the raise of a selected card.
				if(i == dragIndex) {
					card.y += 8;
					ch = card;
				}
				x += cardSpacing;
				if (GameCanvas.width < 150) {
					card.paintFlat(g);
				} else if (i == size - 1 || i == dragIndex || card.selected) {
					card.paintRaised(g);
				} else if (i == dragIndex - 1) {
					card.paintRaised(g);
				} else if (next != null && next.selected) {
					card.paintRaised(g);
				} else {
					if(cardSpacing > 14)
						card.paintWide(g);
					else
						card.paintCompact(g);
				}
				if (i == cursor) {
					int yOff = card.y - 52;
					// The cursor highlight bobs 2 pixels, down on half of every 10 ticks.
					if (GameCanvas.tick % 10 > 4)
						yOff += 2;
					Sprites.highlight.draw(0, card.x - 29, yOff, 0, g);
				}
			}
			// The picked-up markers show on 3 of every 10 ticks, so they blink.
			if(ch != null && GameCanvas.tick % 10 > 6) {
				Painter.sprites.draw(0, ch.x - 40, ch.y - 30, 0, g);
				Painter.sprites.draw(0, ch.x - 10, ch.y - 30, 3, g);
			}
		}
	}

	private void paintSide(Graphics g) {
		if(sideCards == null || sideCards.size() == 0)
			return;
		int length = sideCards.size();
		int width = 12;
		// Spacing is capped at 12 with no lower bound. With 10 cards at width 12, the row starts
		// at halfWidth-54.
		if((width = (GameCanvas.width - 60) / length + 1) > 12) width = 12;
		// The row is centred on halfWidth and then shifted right by 6.
		int x = GameCanvas.halfWidth - (width * length >> 1) + 6;
		int y = GameCanvas.halfHeight;
		for(int i = 0; i < length; i++) {
			Card card = (Card)sideCards.elementAt(i);
			card.x = x;
			card.y = y;
			x += width;
			if(GameCanvas.width < 150)
				card.paintFlat(g);
			else if(i == length - 1)
				card.paintRaised(g);
			else
				card.paintCompact(g);
		}
	}

	private void paintTable(Graphics g) {
		// Positions are not set here; each card's x and y come from its own animation toward its
		// target.
		int length = tableCards.size();
		for(int i = 0; i < length; i++) {
			Card card = (Card)tableCards.elementAt(i);
			if(GameCanvas.width < 150)
				card.paintFlat(g);
			else if(i == length - 1)
				card.paintRaised(g);
			else
				card.paintCompact(g);
		}
	}

	// /////////////////////////////////Network events//////////////////////////////////////
	public final void startGame(int playerId, byte secondsLeft, Vector hand) {
		super.startRound(playerId, secondsLeft);
		inGame = true;
		threeRuleActive = false;
		if(threeRuleEnabled && playerId == GameMidlet.player.id)
		{
			for(int i = 0; i < hand.size(); i++)
			{
				Card card = (Card)hand.elementAt(i);
				if(card.value == 0)
				{
					threeRuleActive = true;
					break;
				}
			}
		}
		sideCards = null;
		tableCards = new Vector();
		tableType = -1;
		tableSet = new byte[0];
		paused = false;
		this.hand = hand;
		// Sorts the caller's Vector in place, since hand is that same object.
		sortByValue(hand);
		for (int i = 0; i < seatCount; i++) {
			players.elementAt(i);
		}
		turnSeconds = secondsLeft;
		// Example: secondsLeft 30 puts the deadline 30000 ms from now.
		deadline = System.currentTimeMillis() + secondsLeft * 1000;
		if(playerId == GameMidlet.player.id)
			this.rightCommand = passButton;
		Character player = getPlayer(playerId);
		GameCore.showMessage(player.name + " đi trước.", 20, player.id);
		tableType = -1;
		tableSet = new byte[0];
		// The cursor starts on index 2 of the sorted hand.
		cursor = 2;
		turnPlayer = playerId;
		startTurn();
	}

	public final void onCardsPlayed(int playerId, byte[] cardSet, int nextPlayerId) {
		threeRuleActive = false;
		// A playerId of -1 only moves the turn; the table and the hand are left unchanged.
		if(playerId != -1)
		{
			int seat = indexOfPlayer(playerId);
			int position = seats[seat];
			int x = 0, y = 0, dx, dy;
			// Cards start just off the edge of the mover's seat: 0 top, 1 left, 2 bottom, 3 right.
			switch (position) {
			case 0:
				x = GameCanvas.halfWidth;
				y = -27;
				break;
			case 1:
				x = -10;
				y = GameCanvas.halfHeight - 20;
				break;
			case 2:
				x = GameCanvas.halfWidth;
				y = GameCanvas.height - 20;
				break;
			case 3:
				x = GameCanvas.width + 10;
				y = GameCanvas.halfHeight - 20;
				break;
			}
			int centerX = GameCanvas.halfWidth + Random2.random.nextInt(20);
			int centerY = GameCanvas.halfHeight - 20 + Random2.random.nextInt(25);
			if (GameCanvas.width < 150)
				centerY += 20;
			int n = cardSet.length;
			int spacing = 12;
			if ((spacing = (GameCanvas.width - 60) / n + 1) > 12)
				spacing = 12;
			// dx starts at half the row width plus 6 and falls by spacing per card. Example: 4
			// cards, spacing 12, dx 30 gives targets centerX - 30, -18, -6 and +6.
			dx = (spacing * n >> 1) + 6;
			dy = centerY;
			tableAnimating = true;
			tableCards = new Vector();
			this.tableSet = cardSet;
			for (int i = 0; i < n; i++) {
				Card card = new Card(cardSet[i]);
				card.x = x;
				card.y = y;
				card.targetX = centerX - dx;
				card.targetY = dy;
				dx -= spacing;
				tableCards.addElement(card);
			}
			tableType = CardRules.classify(this.tableSet);
		}
		if (playerId == GameMidlet.player.id) {
			// Only the local player's hand loses the played values, and the cursor returns to the
			// first card.
			removeCards(cardSet);
			cursor = 0;
		}
		turnPlayer = nextPlayerId;
		if (turnPlayer == GameMidlet.player.id) {
			if(getSelectedCards().length == 0)
				rightCommand = passButton;
			else
				rightCommand = playButton;
		} else {
			rightCommand = null;
		}
		// A zero turn length becomes 30 seconds for this and later deadlines.
		if (turnSeconds == 0) {
			turnSeconds = 30;
		}
		deadline = System.currentTimeMillis() + turnSeconds * 1000;
	}

	public final void onTurnChanged(int playerId, int nextPlayerId, boolean newRound) {
		if(newRound)
		{
			BaseScreen.refresh();
		}
		Character player = getPlayer(playerId);
		String message = "";
		// An empty name means the player left the table.
		if(player.name.equals(""))
			message = "Rời bàn";
		else
			message = "Bỏ lượt";
		GameCore.showMessage(message, 60, player.id);
		this.turnPlayer = nextPlayerId;
		// A new round clears the table, so the next play is compared against nothing.
		if(newRound) {
			this.tableCards = new Vector();
			tableType = -1;
			tableSet = new byte[0];
		}
		if (turnPlayer == GameMidlet.player.id) {
			if(getSelectedCards().length == 0)
				rightCommand = passButton;
			else
				rightCommand = playButton;
		} else {
			rightCommand = null;
		}
		deadline = System.currentTimeMillis() + turnSeconds * 1000;
	}

	public final void onRevealCards(int playerId, byte[] cardSet) {
		Character player = getPlayer(playerId);
		// Sort them
		CardRules.sortCards(cardSet);
		// Replaces any earlier revealed set; paintSide lays these out around the centre of the
		// screen.
		sideCards = new Vector();
		for (int i = 0; i < cardSet.length; i++)
			sideCards.addElement(new Card(cardSet[i]));
		// Clear the local hand once its cards are revealed
		if (player != null && player.id == GameMidlet.player.id && hand != null) {
			hand.removeAllElements();
		}
	}

	public static void onFinish(int playerId, byte place,
			int winMoney, int finishScore) {
		Character player = getPlayer(playerId);
		if(player != null) {
			player.waiting = false;
			// Adds the round score and floors the total at 0; for the local player the money is
			// also copied to GameMidlet.player.
			int newScore = player.score + finishScore;
			if(newScore < 0)
				newScore = 0;
			player.setScore(newScore);
			player.setMoney(player.getMoney() + winMoney);
			if(player.id == GameMidlet.player.id)
				GameMidlet.player.setMoney(player.getMoney());
		}
		// place is zero-based, so place 0 is shown as 1.
		GameCore.showMessage(playerId, "Tới " + (place + 1));
		GameCore.showMoneyChange(playerId, winMoney);
	}
	
	public static void showResult() {
		paused = true;
	}
	
	public static void endGame(boolean leave) {
		inGame = false;
	}

	public final void showTurnMessage(String text) {
		showMessage(text, 100, GameMidlet.player.id);
		// Makes update treat the turn as the local player's, which brings back the pass button.
		turnPlayer = GameMidlet.player.id;
	}
	
	private void removeCards(byte cardSet[]) {
		int n = hand.size();
		// Walks backwards so removing index i does not shift the cards still to be checked.
		for (int i = n - 1; i >= 0; i--) {
			Card card = (Card)hand.elementAt(i);
			for (int j = 0; j < cardSet.length; j++) {
				if (card.value == cardSet[j]) {
					hand.removeElementAt(i);
				}
			}
		}
	}

	/**
	 * Returns the values of the selected cards, sorted. It returns an empty array when none are
	 * selected.
	 */
	private byte[] getSelectedCards() {
		// Reads hand, so hand must be set by startGame first. The result is sorted by
		// CardRules.sortCards.
		Vector vector = new Vector();
		int size = hand.size();
		for (int i = 0; i < size; i++) {
			Card card = (Card)hand.elementAt(i);
			if (card.selected)
				vector.addElement(card);
		}
		size = vector.size();
		byte[] selected = new byte[size];
		for (int i = 0; i < size; i++) {
			Card card = (Card)vector.elementAt(i);
			selected[i] = card.value;
		}
		CardRules.sortCards(selected);
		return selected;
	}
}
