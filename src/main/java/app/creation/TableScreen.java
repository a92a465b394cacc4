/*
 * Four-seat turn-based card table screen: it holds the local hand, the last play on the table and
 * cards revealed for a player. It turns pointer and key input into card selection, hand
 * rearranging and play or pass commands, and draws the table. Server events arrive through
 * startRound, onRemoteCardsPlayed, onTurnChanged and onCardsReceived, which set the turn owner,
 * the last played combination and the turn deadline. update then chooses the soft commands from
 * that state and sends a skip when the local deadline expires. Plays are checked locally with
 * CardRules.classify and CardRules.beats before NetworkSender sends them.
 */
package app.creation;

import app.creation.main.Game;
import app.creation.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;

public final class TableScreen extends GameBase
{

	/**
	 * Cards of the latest play, animated into the table centre. Null after onHide; an empty vector
	 * means the table holds nothing to beat, so submitPlay skips the beats check.
	 */
	private Vector playedCards;

	/**
	 * Values of the latest play as received from the server; together with lastPlayedType (-1 with
	 * an empty array when the table is clear) this is what a local play must beat.
	 */
	private byte[] lastPlayed;

	private byte lastPlayedType;

	/**
	 * Cards revealed for a player by onCardsReceived and drawn at the screen centre; startRound
	 * sets it to null.
	 */
	private Vector remoteCards;

	/**
	 * Sorted values of the selected hand cards, refreshed whenever a selection changes.
	 */
	private byte[] selectedCards;

	/**
	 * CardRules type of selectedCards, -1 when the selection forms no valid combination; update
	 * offers the play command only when this is not -1.
	 */
	private byte selectedType;

	/**
	 * Local player's hand in display order, shared by reference with the vector passed to
	 * startRound; cursor and movingIndex are indices into it.
	 */
	private Vector handCards;

	private MenuItem passButton;

	private MenuItem arrangeDoneButton;

	/**
	 * True while the latest play's cards are still animating; update clears it once every card
	 * reports arrival, and paint then also draws them into the back buffer.
	 */
	private boolean dealing = false;

	/**
	 * Index of the hand card being rearranged, or -1. While set, left and right input swap this
	 * card with its neighbour instead of moving the cursor, and update offers only the
	 * arrange-done command.
	 */
	int movingIndex = -1;

	/**
	 * Left position of the first hand card, recomputed each frame in update from the spacing and
	 * hand size.
	 */
	private int hand_x;

	/**
	 * Baseline y of the hand, set by computeLayout.
	 */
	private int hand_y;

	/**
	 * Pointer state: set when a tap deselects a card or while a moving card is dragged. The next
	 * release on the cursor card then clears it and makes that card the moving card instead of
	 * toggling its selection.
	 */
	private boolean dragging = false;

	/**
	 * True when the local player opens the round holding card value 0 and enforceFirstTurn is on;
	 * submitPlay rejects plays without value 0 while it is set. Any play event from the server
	 * clears it.
	 */
	boolean firstTurnPending = false;

	public boolean enforceFirstTurn = true;

	public static TableScreen instance;

	public static TableScreen getInstance()
	{
		if (instance == null)
			return instance = new TableScreen();

		return instance;
	}

	/**
	 * Clears the table, revealed cards, selection, cursor and turn owner before the base reset;
	 * handCards and movingIndex are left as they are.
	 */
	public final void reset()
	{
		playedCards = new Vector();
		lastPlayedType = -1;
		lastPlayed = new byte[0];
		cursor = -1;
		selectedCards = new byte[0];
		selectedType = -1;
		turnPlayerId = -1;
		remoteCards = new Vector();
		super.reset();
	}

	/**
	 * Exchange sort into ascending Card.value: pass i swaps any later smaller card into slot i.
	 * For values 5,2,9, pass 0 swaps 5 and 2 giving 2,5,9, and pass 1 finds nothing smaller than
	 * 5.
	 */
	private static void sortByValue(Vector vector)
	{
		int size = vector.size();
		for (int i = 0; i < size - 1; i++)
		{
			for (int j = i + 1; j < size; j++)
			{
				Card card = (Card) vector.elementAt(i);
				Card card1 = (Card) vector.elementAt(j);
				if (card.value > card1.value)
				{
					Object temp = vector.elementAt(j);
					vector.setElementAt(vector.elementAt(i), j);
					vector.setElementAt(temp, i);
				}
			}

		}

	}

	public TableScreen()
	{
		arrangeDoneButton = new MenuItem("Sắp bài xong", new SubmitAction(this));
		passButton = new MenuItem("Bỏ lượt", new PassAction(this));
		computeLayout();
	}

	/**
	 * Puts the hand 35 px above the bottom but no higher than y 180, except on screens under 180
	 * px tall, which use 10 px from the bottom. Heights 320, 200 and 160 give 285, 180 and 150.
	 */
	private void computeLayout()
	{
		hand_y = Game.screenHeight - 35;
		if (hand_y < 180)
			hand_y = 180;
		if (Game.screenHeight < 180)
			hand_y = Game.screenHeight - 10;
	}

	/**
	 * Recomputes layout for the next showing and drops the played cards; paint, update and
	 * submitPlay all check for null.
	 */
	public final void onHide()
	{
		super.onHide();
		computeLayout();
		playedCards = null;
	}

	/**
	 * The reset runs before the base start so the base start sees a cleared table.
	 */
	public final void onStart()
	{
		reset();
		super.onStart();
	}

	/**
	 * Shows a confirmation with ConfirmPassAction as its callback instead of passing directly.
	 */
	protected final void confirmPass()
	{
		Game.showConfirm("Bạn có chắc muốn bỏ lượt?",
				new ConfirmPassAction(this));
	}

	/**
	 * Flips selection of the cursor card, then reclassifies the whole selection and names the
	 * combination when it is valid. The caller must ensure the hand is non-empty and cursor is in
	 * range.
	 */
	private void toggleCurrentCard()
	{
		((Card) handCards.elementAt(cursor)).selected = !((Card) handCards
				.elementAt(cursor)).selected;
		selectedCards = getSelectedBytes();
		selectedType = CardRules.classify(selectedCards);
		if (selectedType != -1)
			GameBase.showMessage(CardRules.typeNames[selectedType], 10, -1);
	}

	/**
	 * Checks a play locally in order: the opening rule, then that the selection beats the table
	 * unless the table is empty. A rejected play shows a message and keeps the turn; a sent play
	 * clears turnPlayerId and the right command so no second play or pass is offered before the
	 * next turn event.
	 */
	protected final void submitPlay()
	{
		super.submitPlay();
		if (firstTurnPending)
		{
			boolean hasThree = false;
			// Value 0 is the card the opening play must contain, the same value startRound looks
			// for.
			for (int i = 0; i < selectedCards.length; i++)
				if (selectedCards[i] == 0)
					hasThree = true;

			if (!hasThree)
			{
				GameBase.showMessageFor(GameMidlet.currentUser.id,
					"Bạn bắt buộc phải đánh bài chứa con 3 bích.");
				return;
			}
			// Cleared only once the rule passes, so a rejected opener keeps the rule for the next
			// try.
			firstTurnPending = false;
		}
		if (playedCards != null && playedCards.size() != 0 && !CardRules
				.beats(selectedCards, selectedType, lastPlayed, lastPlayedType))
		{
			GameBase.showMessageFor(GameMidlet.currentUser.id,
				"Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
			return;
		} else
		{
			NetworkSender.getInstance().sendPlay(GameBase.roomId, GameBase.tableId, selectedCards);
			turnPlayerId = -1;
			rightCommand = null;
			return;
		}
	}

	/**
	 * Hand input runs only during a round, and the base handler always runs afterwards. A pointer
	 * release on the card already under the cursor toggles it, or starts or ends moving it. A
	 * press over another card moves the cursor there or, while moving, shifts the moving card one
	 * step toward the pointer. Key slots 6 and 4 step right and left, slot 2 ends moving or
	 * toggles, slot 8 deselects or starts moving.
	 */
	public final void handleInput()
	{
		if (GameBase.roundActive)
		{
			int size = handCards.size();
			// The hit box starts half a card left of hand_x and 30 px above the top of a card
			// centred on hand_y; it is wide enough for size-1 spacings plus one card and is one
			// card plus 15 px tall.
			if (handCards != null && size > 0 && Game.isPointerIn(hand_x - cardWidth / 2,
					hand_y - cardHeight / 2 - 30, cardSpacing * (size - 1) + cardWidth, cardHeight + 15))
			{
				if (Game.pointerReleased)
				{
					// Pointer x maps to a card index by spacing: with hand_x 40, cardWidth 30 and
					// spacing 12, x 55 gives (55 - 25) / 12 = 2. An index past the end never
					// equals the clamped cursor, so such a release does nothing.
					int index = (Game.releaseX - (hand_x - cardWidth / 2)) / cardSpacing;
					if (cursor == index)
					{
						if (!dragging)
						{
							// Tapping the moving card again stops moving; otherwise the tap
							// toggles selection, and deselecting arms dragging so that a second
							// tap on the same card starts moving it.
							if (movingIndex == cursor)
							{
								movingIndex = -1;
							} else
							{
								if (((Card) handCards.elementAt(cursor)).selected)
									dragging = true;
								((Card) handCards.elementAt(cursor)).selected = !((Card) handCards
										.elementAt(cursor)).selected;
								selectedCards = getSelectedBytes();
								selectedType = CardRules.classify(selectedCards);
							}
						} else
						{
							// A release after a deselect or a drag makes the cursor card the
							// moving card.
							dragging = false;
							movingIndex = cursor;
						}
					}
				}
				if (Game.pointerDown)
				{
					int index = (Game.pointerX - (hand_x - cardWidth / 2)) / cardSpacing;
					if (cursor != index)
					{
						// While moving, each press event over another card swaps the moving card
						// one place toward the pointer, so a long drag walks it there over several
						// frames. Returning here skips clamping, because cursor already follows
						// the moving card.
						if (movingIndex != -1)
						{
							if (index < movingIndex)
							{
								Card card1 = (Card) handCards.elementAt(movingIndex - 1);
								handCards.setElementAt(handCards.elementAt(movingIndex), movingIndex - 1);
								handCards.setElementAt(card1, movingIndex);
								movingIndex--;
							} else
							if (index > movingIndex && movingIndex < handCards.size() - 1)
							{
								Card card1 = (Card) handCards.elementAt(movingIndex + 1);
								handCards.setElementAt(handCards.elementAt(movingIndex), movingIndex + 1);
								handCards.setElementAt(card1, movingIndex);
								movingIndex++;
							}
							cursor = movingIndex;
							dragging = true;
							return;
						}
						dragging = false;
					}
					// Clamps to the hand so presses left of the first card or right of the last
					// pick an end card.
					cursor = index;
					if (cursor < 0)
						cursor = 0;
					if (cursor >= handCards.size())
						cursor = handCards.size() - 1;
				}
			}
			// Slot 6 steps right, wrapping from the last card to the first; in move mode it swaps
			// the moving card right until it is last.
			if (Game.keyPressed[6])
			{
				if (movingIndex == -1)
				{
					cursor++;
					if (cursor >= size)
						cursor = 0;
					if (cursor < 0)
						cursor = size - 1;
				} else
				if (movingIndex < size - 1)
				{
					Card card1 = (Card) handCards.elementAt(movingIndex + 1);
					handCards.setElementAt(handCards.elementAt(movingIndex), movingIndex + 1);
					handCards.setElementAt(card1, movingIndex);
					movingIndex++;
					cursor = movingIndex;
				}
				Game.clearKeys();
			} else
			if (Game.keyPressed[4])
			{
				if (movingIndex == -1)
				{
					cursor--;
					if (cursor >= size)
						cursor = 0;
					if (cursor < 0)
						cursor = size - 1;
				} else
				if (movingIndex > 0)
				{
					Card card1 = (Card) handCards.elementAt(movingIndex - 1);
					handCards.setElementAt(handCards.elementAt(movingIndex), movingIndex - 1);
					handCards.setElementAt(card1, movingIndex);
					movingIndex--;
					cursor = movingIndex;
				}
				Game.clearKeys();
			}
			// Slot 2 leaves move mode first; only when not moving does it toggle the cursor card,
			// and only for a non-empty hand.
			if (Game.keyPressed[2])
			{
				Game.clearKeys();
				if (movingIndex != -1)
				{
					movingIndex = -1;
					return;
				}
				if (size > 0)
					toggleCurrentCard();
			}
			// Slot 8 deselects a selected cursor card, otherwise it makes that card the moving
			// card.
			if (Game.keyPressed[8])
			{
				Game.clearKeys();
				// An emptied hand has no card under the cursor.
				if (size == 0)
					return;
				Card card;
				if ((card = (Card) handCards.elementAt(cursor)).selected)
				{
					toggleCurrentCard();
					return;
				}
				movingIndex = cursor;
			}
		}
		super.handleInput();
	}

	/**
	 * Per-frame logic after the base update: lays out the hand, expires the turn timer, picks the
	 * soft commands, and advances the play animation.
	 */
	public final void update()
	{
		super.update();
		if (GameBase.roundActive && handCards != null && handCards.size() > 0)
		{
			// Pointer devices use spacing min(screenWidth / size, cardWidth / 2). Others use
			// (screenWidth - 60) / size + 1, kept within 9..12. Width 240 with 13 cards gives 180
			// / 13 + 1 = 14, capped to 12, without a pointer; with a pointer and cardWidth 40 it
			// gives 240 / 13 = 18.
			int maxSpacing = 12;
			if (((Canvas) Game.canvas).hasPointerEvents() &&
					(maxSpacing = Game.screenWidth / handCards.size()) > GameBase.cardWidth
					/ 2)
				maxSpacing = GameBase.cardWidth / 2;
			cardSpacing = (Game.screenWidth - 60) / handCards.size() + 1;
			if (cardSpacing > maxSpacing)
				cardSpacing = maxSpacing;
			if (cardSpacing < 9)
				cardSpacing = 9;
			if (((Canvas) Game.canvas).hasPointerEvents())
				cardSpacing = maxSpacing;
			// Centres the hand: the subtraction binds before the shift, so this is (screenWidth -
			// spacing * size) / 2, e.g. (240 - 12 * 13) / 2 = 42, floored at half a card so the
			// first card stays on screen.
			hand_x = Game.screenWidth - cardSpacing * handCards.size() >> 1;
			if (hand_x < GameBase.cardWidth / 2)
				hand_x = GameBase.cardWidth / 2;
		}
		// When the deadline passes, the local player sends a skip if the turn is theirs; zeroing
		// the deadline makes this fire once per turn. GameBase.now is refreshed only while a
		// deadline is set, and paint's countdown reads it.
		if (GameBase.deadline != 0L && (GameBase.now = System.currentTimeMillis()) > GameBase.deadline)
		{
			if (turnPlayerId == GameMidlet.currentUser.id)
			{
				NetworkSender.getInstance().sendSkip(GameBase.roomId, GameBase.tableId);
				turnPlayerId = -1;
			}
			GameBase.deadline = 0L;
		}
		// Outside a round and not observing, only the idle commands apply.
		if (!GameBase.roundActive && !GameBase.observing)
		{
			updateIdleCommands();
			rightCommand = null;
			return;
		}
		// Move mode offers only the arrange-done command until the card is placed.
		if (movingIndex != -1)
		{
			leftCommand = null;
			rightCommand = null;
			centerCommand = arrangeDoneButton;
			return;
		}
		// While waiting, the wait action takes the centre command and no play or pass is offered.
		if (GameBase.waiting)
		{
			leftCommand = null;
			centerCommand = GameBase.waitAction;
			rightCommand = null;
		} else
		if (turnPlayerId == GameMidlet.currentUser.id)
		{
			rightCommand = passButton;
			// On the local turn pass stays available; play appears only for a non-empty selection
			// of a valid type.
			if (getSelectedBytes().length > 0)
			{
				if (selectedType != -1)
					centerCommand = GameBase.playAction;
				else
					centerCommand = null;
			} else
			{
				centerCommand = null;
			}
		} else
		{
			rightCommand = null;
			centerCommand = null;
		}
		// Counts played cards whose animate() returns -1; when all have arrived, dealing ends.
		if (playedCards != null && dealing)
		{
			int arrived = 0;
			for (int i = 0; i < playedCards.size(); i++)
			{
				Card card1;
				if ((card1 = (Card) playedCards.elementAt(i))
						.animate() == -1)
					arrived++;
			}

			if (arrived == playedCards.size())
				dealing = false;
			return;
		} else
		{
			return;
		}
	}

	/**
	 * Draw order: background, played cards, seats, names and turn timer, local hand, revealed
	 * cards, table, then the base paint after the translation and clip are reset. Once dealing
	 * ends the played cards are also drawn into BaseScreen.backBuffer, which onTurnChanged clears
	 * when the table resets.
	 */
	public final void paint(Graphics graphics)
	{
		super.paintBackground(graphics);
		if (playedCards != null && playedCards.size() != 0)
		{
			paintPlayedCards(graphics);
			if (!dealing)
				paintPlayedCards(BaseScreen.backBuffer.getGraphics());
		}
		paintSeats(graphics);
		if (GameBase.roundActive || GameBase.observing)
		{
			for (int i = 0; i < 4; i++)
			{
				Player player;
				if ((player = (Player) GameBase.players
						.elementAt(i)).id != -1)
				{
					// Seat layout 2 lifts the name 60 px; layouts 1 and 3 shift it 10 px left and
					// right.
					int nameDy = 0;
					int nameDx = 0;
					if (GameBase.seats[i] == 2)
						nameDy = -60;
					if (GameBase.seats[i] == 1)
						nameDx = -10;
					else
					if (GameBase.seats[i] == 3)
						nameDx = 10;
					Fonts.playerNameFont.drawString(graphics, player.displayName,
									GameBase.seatLayouts[GameBase.seats[i]].x
											+ nameDx,
											GameBase.seatLayouts[GameBase.seats[i]].y
													+ 5 + nameDy,
													GameBase.seatLayouts[GameBase.seats[i]].align);
					// The timer box marks the current player and is hidden while waiting. Its text
					// is the seconds left: a deadline 7.5 s after now gives -7500 / 1000 = -7,
					// shown as 7; with no deadline the box is empty.
					if (player.id == turnPlayerId && centerCommand != GameBase.waitAction)
					{
						String s = "";
						if (GameBase.deadline != 0L)
						{
							long seconds = (GameBase.now - GameBase.deadline) / 1000L;
							s = new StringBuffer(String.valueOf(s)).append(-seconds).toString();
						}
						int barX = GameBase.seatLayouts[GameBase.seats[i]].x;
						// Seat layout 2 moves the timer box 85 px up, matching its raised name.
						int barY = GameBase.seatLayouts[GameBase.seats[i]].y + 13 - (GameBase.seats[i] == 2 ? 85 : 0);
						graphics.setColor(16776365);
						graphics.fillRect(barX - 10, barY, 20, 15);
						graphics.setColor(332544);
						graphics.drawRect(barX - 10, barY, 20, 15);
						Fonts.countdownFont.drawString(graphics, s, barX, barY + 1, 2);
					}
				}
			}

		}
		if (GameBase.roundActive)
			paintHand(graphics);
		if (GameBase.roundActive || GameBase.observing)
			paintRemoteCards(graphics);
		GameBase.drawTable(graphics);
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		super.paint(graphics);
	}

	/**
	 * Places each hand card from hand_x by cardSpacing, 16 px further right on screens 128 px wide
	 * or less. Selected cards rise 8 px and the moving card drops 8 px. The cursor sprite sits
	 * above the cursor card, alternating between two heights every 5 frames, and arrows flash over
	 * the moving card on 3 of every 10 frames.
	 */
	private void paintHand(Graphics graphics)
	{
		if (GameBase.roundActive && handCards != null && handCards.size() > 0)
		{
			int size = handCards.size();
			int x = hand_x;
			if (Game.screenWidth <= 128)
				x += 16;
			Card hovered = null;
			for (int i = 0; i < size; i++)
			{
				Card card2 = (Card) handCards.elementAt(i);
				new Card((byte) -1, false);
				Card card3;
				if (i < size - 1)
					card3 = (Card) handCards.elementAt(i + 1);
				else
					card3 = null;
				card2.x = x;
				int yOffset = 0;
				if (card2.selected)
					yOffset = -8;
				card2.y = hand_y + yOffset;
				if (i == movingIndex)
				{
					card2.y += 8;
					hovered = card2;
				}
				x += cardSpacing;
				if (Game.screenWidth < 150)
					card2.paintSmall(graphics);
				else
				if (i != size - 1 && i != movingIndex && !card2.selected &&
						i != movingIndex - 1 && (card3 == null || !card3.selected))
					if (cardSpacing > 14)
						card2.paintWideEdge(graphics);
					else
						card2.paintEdge(graphics);
				else
					card2.paintFull(graphics);
				if (i == cursor)
				{
					int cursorY = Game.frameCount % 10 > 4 ? card2.y - 50 : card2.y - 52;
					Sprites.cursor.draw(0, card2.x - 29, cursorY, 0, graphics);
				}
			}

			if (hovered != null && Game.frameCount % 10 > 6)
			{
				Painter.arrow.draw(0, hovered.x - 40, hovered.y - 30, 0, graphics);
				Painter.arrow.draw(0, hovered.x - 10, hovered.y - 30, 3, graphics);
			}
		}
	}

	/**
	 * Centres the revealed cards at the screen centre with spacing (screenWidth - 60) / size + 1
	 * capped at 12, drawing only the last card in full.
	 */
	private void paintRemoteCards(Graphics graphics)
	{
		if (remoteCards != null && remoteCards.size() != 0)
		{
			int size = remoteCards.size();
			int spacing;
			if ((spacing = (Game.screenWidth - 60) / size + 1) > 12)
				spacing = 12;
			int x = Game.centerX - (spacing * size >> 1) + 6;
			int y = Game.centerY;
			for (int i = 0; i < size; i++)
			{
				Card card1;
				(card1 = (Card) remoteCards.elementAt(i)).x = x;
				card1.y = y;
				x += spacing;
				if (Game.screenWidth < 150)
					card1.paintSmall(graphics);
				else
				if (i == size - 1)
					card1.paintFull(graphics);
				else
					card1.paintEdge(graphics);
			}

		}
	}

	/**
	 * Callers check that playedCards is non-null and non-empty; cards are drawn where their
	 * animation placed them, with the last in full.
	 */
	private void paintPlayedCards(Graphics graphics)
	{
		int size = playedCards.size();
		for (int i = 0; i < size; i++)
		{
			Card card1 = (Card) playedCards.elementAt(i);
			if (Game.screenWidth < 150)
				card1.paintSmall(graphics);
			else
			if (i == size - 1)
				card1.paintFull(graphics);
			else
				card1.paintEdge(graphics);
		}

	}

	/**
	 * Starts a round: sets the opening rule, clears the table and revealed cards, adopts hand as
	 * handCards and sorts it in place ascending, starts the turn deadline, shows who opens and
	 * places the cursor on index 2.
	 */
	public final void startRound(int playerId, byte seconds, Vector hand)
	{
		super.beginRound(playerId, seconds);
		GameBase.roundActive = true;
		firstTurnPending = false;
		// The opening rule applies only when the local player opens and actually holds value 0.
		if (enforceFirstTurn && playerId == GameMidlet.currentUser.id)
		{
			for (int i = 0; i < hand.size(); i++)
			{
				Card card1;
				if ((card1 = (Card) hand.elementAt(i)).value == 0)
				{
					firstTurnPending = true;
					break;
				}
			}

		}
		remoteCards = null;
		playedCards = new Vector();
		lastPlayedType = -1;
		lastPlayed = new byte[0];
		GameBase.waiting = false;
		this.handCards = hand;
		sortByValue(hand);
		for (int i = 0; i < GameBase.playerCount; i++)
		{
			GameBase.players.elementAt(i);
		}

		GameBase.turnSeconds = seconds;
		// seconds counts whole seconds, so 30 puts the deadline 30000 ms from now.
		GameBase.deadline = System.currentTimeMillis() + seconds * 1000;
		if (playerId == GameMidlet.currentUser.id)
			rightCommand = passButton;
		PlayerInfo playerInfo = GameBase.getPlayer(playerId);
		GameBase.showMessage((new StringBuffer(String.valueOf(playerInfo.name))).append(" đi trước.").toString(), 20, playerInfo.id);
		lastPlayedType = -1;
		lastPlayed = new byte[0];
		cursor = 2;
		this.turnPlayerId = playerId;
		GameBase.onRoundStarted();
	}

	/**
	 * Applies a play from any player; playerId -1 leaves the table untouched and only changes the
	 * turn owner and deadline. Cards fly from the player's seat edge to a jittered spot near the
	 * centre, and the play becomes lastPlayed with its classified type.
	 */
	public final void onRemoteCardsPlayed(int playerId, byte[] cards, int turnPlayer)
	{
		firstTurnPending = false;
		if (playerId != -1)
		{
			int seatIndex = GameBase.seatOf(playerId);
			int seat = GameBase.seats[seatIndex];
			int startX = 0, startY = 0;
			// Start points lie just off screen at the top, left, bottom and right edge for seat
			// layouts 0 to 3.
			switch (seat)
			{
			case 0:
				startX = Game.centerX;
				startY = -27;
				break;
			case 1:
				startX = -10;
				startY = Game.centerY - 20;
				break;
			case 2:
				startX = Game.centerX;
				startY = Game.screenHeight - 20;
				break;
			case 3:
				startX = Game.screenWidth + 10;
				startY = Game.centerY - 20;
				break;
			}
			// The landing spot moves by up to 19 px right and 24 px down, giving successive plays
			// a scattered look.
			int targetX = Game.centerX + Random2.random.nextInt(20);
			int targetY = Game.centerY - 20 + Random2.random.nextInt(25);
			if (Game.screenWidth < 150)
				targetY += 20;
			int count = cards.length;
			int spacing;
			if ((spacing = (Game.screenWidth - 60) / count + 1) > 12)
				spacing = 12;
			// Targets run left to right from targetX - offset: 3 cards with spacing 12 start with
			// offset 18 + 6 = 24 and land at targetX - 24, -12 and 0.
			int offset = (spacing * count >> 1) + 6;
			dealing = true;
			playedCards = new Vector();
			lastPlayed = cards;
			for (int k = 0; k < count; k++)
			{
				Card card1;
				(card1 = new Card(cards[k])).x = startX;
				card1.y = startY;
				card1.targetX = targetX - offset;
				card1.targetY = targetY;
				offset -= spacing;
				playedCards.addElement(card1);
			}

			lastPlayedType = CardRules.classify(lastPlayed);
		}
		// The local player's own cards leave the hand by value once the server confirms the play.
		if (playerId == GameMidlet.currentUser.id)
		{
			removeCards(cards);
			cursor = 0;
		}
		turnPlayerId = turnPlayer;
		if (turnPlayerId == GameMidlet.currentUser.id)
		{
			if (getSelectedBytes().length == 0)
				rightCommand = passButton;
			else
				rightCommand = GameBase.playAction;
		} else
		{
			rightCommand = null;
		}
		// A zero turn length falls back to 30 s before the deadline restarts.
		if (GameBase.turnSeconds == 0)
			GameBase.turnSeconds = 30;
		GameBase.deadline = System.currentTimeMillis() + GameBase.turnSeconds * 1000;
	}

	/**
	 * Handles a player giving up the turn. It shows one message when that player's name is empty
	 * and another otherwise, then hands the turn on. With reset the table is cleared, back buffer
	 * included, so the next player may play any valid combination.
	 */
	public final void onTurnChanged(int playerId, int turnPlayer, boolean reset)
	{
		if (reset)
			BaseScreen.clearBackBuffer();
		PlayerInfo playerInfo = GameBase.getPlayer(playerId);
		String s;
		if (playerInfo.name.equals(""))
			s = "Rời bàn";
		else
			s = "Bỏ lượt";
		GameBase.showMessage(s, 60, playerInfo.id);
		turnPlayerId = turnPlayer;
		if (reset)
		{
			playedCards = new Vector();
			lastPlayedType = -1;
			lastPlayed = new byte[0];
		}
		if (turnPlayerId == GameMidlet.currentUser.id)
		{
			if (getSelectedBytes().length == 0)
				rightCommand = passButton;
			else
				rightCommand = GameBase.playAction;
		} else
		{
			rightCommand = null;
		}
		GameBase.deadline = System.currentTimeMillis() + GameBase.turnSeconds * 1000;
	}

	/**
	 * Sorts the given array in place. The local hand is emptied when the cards are the local
	 * player's.
	 */
	public final void onCardsReceived(int playerId, byte[] cards)
	{
		// The revealed cards replace any earlier set in remoteCards, and paintRemoteCards draws
		// them while a round is active or observed.
		PlayerInfo playerInfo = GameBase.getPlayer(playerId);
		CardRules.sort(cards);
		remoteCards = new Vector();
		for (int i = 0; i < cards.length; i++)
			remoteCards.addElement(new Card(cards[i]));

		if (playerInfo != null && playerInfo.id == GameMidlet.currentUser.id && handCards != null)
			handCards.removeAllElements();
	}

	/**
	 * Applies a result: clears ready, adds chipsDelta with chips floored at 0 (50 and -80 give 0),
	 * adds pointsDelta and mirrors the points to the current user. The message shows seat + 1, so
	 * seat 0 reads 1, and is shown even when the player is not found.
	 */
	public static void advancePlayer(int playerId, byte seat, int pointsDelta, int chipsDelta)
	{
		Player player;
		if ((player = GameBase.getPlayer(playerId)) != null)
		{
			player.ready = false;
			int newChips;
			if ((newChips = player.chips + chipsDelta) < 0)
				newChips = 0;
			player.setChips(newChips);
			player.setPoints(player.getPoints() + pointsDelta);
			if (player.id == GameMidlet.currentUser.id)
				GameMidlet.currentUser.setPoints(player.getPoints());
		}
		GameBase.showMessageFor(playerId,
			(new StringBuffer("Tới ")).append(seat + 1).toString());
	}

	public static void markReady()
	{
		GameBase.waiting = true;
	}

	/**
	 * Shows s over the local player and makes the local player the turn owner, which update turns
	 * into the pass command.
	 */
	public final void showStatus(String s)
	{
		GameBase.showMessage(s, 100, GameMidlet.currentUser.id);
		turnPlayerId = GameMidlet.currentUser.id;
	}

	public static void setActive(boolean active)
	{
		GameBase.roundActive = active;
	}

	/**
	 * Walks the hand backwards so that removing a card does not shift cards still to be visited.
	 */
	private void removeCards(byte[] cards)
	{
		int size;
		for (int i = (size = handCards.size()) - 1; i >= 0; i--)
		{
			Card card1 = (Card) handCards.elementAt(i);
			for (int j = 0; j < cards.length; j++)
				if (card1.value == cards[j])
					handCards.removeElementAt(i);

		}

	}

	/**
	 * Gathers values of the selected cards in hand order and sorts them with CardRules.sort; the
	 * array is empty when nothing is selected.
	 */
	private byte[] getSelectedBytes()
	{
		Vector vector = new Vector();
		int size = handCards.size();
		for (int i = 0; i < size; i++)
		{
			Card card1;
			if ((card1 = (Card) handCards.elementAt(i))
					.selected)
				vector.addElement(card1);
		}

		int count;
		byte values[] = new byte[count = vector.size()];
		for (int j = 0; j < count; j++)
			values[j] = ((Card) vector.elementAt(j)).value;

		CardRules.sort(values);
		return values;
	}

	static {
		Static.regClass(70);
		cinitclone();
	}

	/**
	 * Seeds the shared Random2.random from the clock, which drives the landing jitter of played
	 * cards.
	 */
	public static void cinitclone()
	{
		Random2.random.setSeed(System.currentTimeMillis());
	}

}
