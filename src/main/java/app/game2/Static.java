/*
 * Maps small integer indices to game classes so that each class's static state can be set up or
 * reset by number. regClass appends an index to one class-wide vector, and every instance hands
 * that same vector to the Stack superclass constructor. cinitclones(index) calls the chosen
 * class's static cinitclone method. clears(index) writes the Java default values null, 0, 0L or
 * false into that class's static fields. Both switches use one numbering, from 0 (Sprites) to 75
 * (Wallet), so an index names the same class in each, and any other index does nothing in either
 * method.
 */
package app.game2;

import app.game2.main.GameMidlet;
import app.game2.main.Settings;

import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import lib.Stack;

/**
 * Registry of the game classes whose static state is initialized and cleared by index.
 */
public final class Static extends Stack {

    /**
     * Static and created once when the class is loaded, so every Static instance and every
     * regClass call works on this one vector object. It holds Integer entries in the order they
     * were registered: regClass(5) followed by regClass(12) leaves it as [5, 12]. The constructor
     * passes this object itself to the superclass, not a separate list per instance.
     */
    private static java.util.Vector registeredClasses = new java.util.Vector();

    private app.game2.Sprites sprites;
    private app.game2.Board board;
    private app.game2.Window window;
    private String title;
    private app.game2.Cache cache;
    private int width;
    private int height;
    private Image backgroundImage;
    private Image logoImage;
    private Image titleImage;
    private Image frameImage;
    private app.game2.Range[] ranges;
    private int state;
    private app.game2.FriendStore friendStore;
    private app.game2.Fonts fonts;
    private app.game2.Fonts titleFonts;
    private app.game2.Fonts menuFonts;
    private app.game2.Fonts labelFonts;
    private app.game2.Fonts buttonFonts;
    private app.game2.Fonts textFonts;
    private app.game2.Fonts numberFonts;
    private app.game2.Fonts hintFonts;
    private app.game2.Stage stage;
    private app.game2.NetworkClient networkClient;
    private app.game2.Lobby lobby;
    private int screenWidth;
    private int screenHeight;
    private int offsetX;
    private app.game2.Range scrollRange;
    private Image panelImage;
    private Image borderImage;
    private Image arrowImage;
    private Image[] iconImages;
    private Image[][] frameImageGrid;
    private int[][] layoutTable;
    private app.game2.Ranking ranking;
    private app.game2.GameScreen gameScreen;
    private boolean paused;
    private boolean visible;
    private boolean loaded;
    private java.util.Vector messages;
    private byte screenMode;
    private byte subMode;
    private int offsetY;
    private int scrollX;
    private byte keyState;
    private long startTime;
    private long lastTime;
    private int scrollY;
    private int cursorX;
    private int[] keyCodes;
    private int cursorY;
    private int count;
    private app.game2.Button okButton;
    private app.game2.Button cancelButton;
    private app.game2.Button backButton;
    private app.game2.Button menuButton;
    private app.game2.Button playButton;
    private app.game2.Button nextButton;
    private app.game2.Button prevButton;
    private app.game2.Button closeButton;
    private app.game2.Button helpButton;
    private Image[] digitImages;
    private app.game2.Range[] itemRanges;
    private java.util.Vector items;
    private Image cursorImage;
    private Image iconImage;
    private int index;
    private java.util.Vector players;
    private java.util.Vector rooms;
    private app.game2.Shop shop;
    private byte shopMode;
    private short[] prices;
    private int total;
    private int selected;
    private app.game2.Frame[] frames;
    private app.game2.Badge[] badges;
    private Image[] cardImages;
    private app.game2.Emoji[] emojis;
    private java.util.Vector friends;
    private int mode;
    private boolean ready;
    private app.game2.Range viewRange;
    private byte tabIndex;
    private int step;
    private int phase;
    private int[] scores;
    private app.game2.Mover mover;
    private int level;
    private int frameIndex;
    private int page;
    private int pageCount;
    private int itemCount;
    private int rowCount;
    private app.game2.Menu menu;
    private java.util.Vector menuItems;
    private java.util.Vector[] itemLists;
    private java.util.Vector[] pageLists;
    private java.util.Vector history;
    private int columnCount;
    private int lineHeight;
    private String[] labels;
    private String[] texts;
    private boolean dirty;
    private int lineCount;
    private int tickCount;
    private app.game2.ImageStrip iconStrip;
    private javax.microedition.lcdui.Canvas canvas;
    private app.game2.Dialog dialog;
    private app.game2.GameScreen previousScreen;
    private app.game2.AudioManager audioManager;
    private app.game2.Keys keys;
    private app.game2.Tiles tiles;
    private app.game2.Sound sound;
    private byte soundMode;
    private app.game2.ImageStrip digitStrip;
    private Image buttonImage;
    private Image barImage;
    private app.game2.Effect effect;
    private app.game2.Loader loader;
    private int timer;
    private app.game2.ImageStrip arrowStrip;
    private byte[][] tileData;
    private app.game2.GameResources gameResources;
    private int delay;
    private java.util.Vector chatLines;
    private java.util.Vector notices;
    private java.util.Vector results;
    private java.util.Vector tasks;
    private java.util.Vector requests;
    private java.util.Vector invitations;
    private Image[] avatarImages;
    private Image[] badgeImages;
    private Image boxImage;
    private Image tableImage;
    private app.game2.ImageStrip buttonStrip;
    private app.game2.ImageStrip frameStrip;
    private app.game2.ImageStrip cardStrip;
    private app.game2.ImageStrip chipStrip;
    private app.game2.ImageStrip avatarStrip;
    private app.game2.ImageStrip badgeStrip;
    private app.game2.ImageStrip emojiStrip;
    private app.game2.ImageStrip starStrip;
    private app.game2.Range textRange;
    private app.game2.Range listRange;
    private byte listMode;
    private byte textMode;
    private int speed;
    private int score;
    private int bestScore;
    private app.game2.Button shopButton;
    private app.game2.Button chatButton;
    private app.game2.Button sendButton;
    private app.game2.ImageStrip[][] stripGrid;
    private byte[][] cellFlags;
    private app.game2.Session session;
    private int coins;
    private int gems;
    private app.game2.Pool pool;
    private app.game2.Camera camera;
    private int lives;
    private int round;
    private int turn;
    private int seat;
    private int menuIndex;
    private int tabCount;
    private int focusIndex;
    private boolean running;
    private app.game2.ImageStrip coinStrip;
    private app.game2.ResourceLoader resourceLoader;
    private app.game2.ImageStrip giftStrip;
    private app.game2.ImageStrip flagStrip;
    private boolean initialized;
    private app.game2.Cursor cursor;
    private app.game2.Grid grid;
    private int listIndex;
    private app.game2.ImageStrip tabStrip;
    private int itemIndex;
    private Image cardImage;
    private Image chipImage;
    private Image coinImage;
    private Image[] itemImages;
    private short[] itemCodes;
    private short itemCode;
    private short itemPrice;
    private short itemAmount;
    private byte[] buffer;
    private byte[] readBuffer;
    private byte status;
    private java.util.Vector pending;
    private java.util.Vector queue;
    private java.util.Vector events;
    private int slotIndex;
    private java.util.Vector listeners;
    private int[] offsets;
    private app.game2.Room room;
    private app.game2.Button joinButton;
    private Image starImage;
    private int[] colors;
    private int animFrame;
    private int animTimer;
    private app.game2.Radio radio;
    private app.game2.FriendService friendService;
    private app.game2.Palette palette;
    private app.game2.Ticker ticker;
    private app.game2.ImageStrip barStrip;
    private app.game2.ImageStrip levelStrip;
    private app.game2.ImageStrip rankStrip;
    private app.game2.Painter painter;
    private int[] sizes;
    private int blinkTimer;
    private app.game2.ImageStrip itemStrip;
    private Image lockImage;
    private Image loadingImage;
    private app.game2.ImageStrip cursorStrip;
    private app.game2.Button leaveButton;
    private app.game2.Toolbar toolbar;
    private boolean finished;
    private boolean locked;
    private String[] names;
    private String[] descriptions;
    private byte[] types;
    private byte[] states;
    private byte[] levels;
    private byte[] flags;
    private int[] values;
    private int[] limits;
    private int[][] positions;
    private int[][] bounds;
    private int[] counters;
    private short[][] animations;
    private int fadeTimer;
    private int waitTimer;
    private int[][] cellValues;
    private int[][] cellColors;
    private app.game2.RoomList roomList;
    private app.game2.Chat chat;
    private app.game2.ScoreTable scoreTable;
    private app.game2.Help help;
    private app.game2.SubMenu subMenu;
    private int retryCount;
    private app.game2.Range clipRange;
    private app.game2.Range touchRange;
    private app.game2.Range dragRange;
    private app.game2.Range itemRange;
    private byte dragMode;
    private byte touchMode;
    private Image splashImage;
    private byte popupMode;
    private byte popupType;
    private app.game2.Range hitRange;
    private boolean started;
    private boolean changed;
    private boolean[] enabledItems;
    private int touchX;
    private int touchY;
    private int dragX;
    private int dragY;
    private app.game2.Status statusDisplay;
    private app.game2.ImageStrip borderStrip;
    private java.util.Vector entries;
    private java.util.Vector records;
    private int startX;
    private int[] widths;
    private app.game2.Storage storage;
    private int startY;
    private int endX;
    private int endY;
    private int targetX;
    private app.game2.Frame[] animFrames;
    private app.game2.ItemDef[] itemDefs;
    private java.util.Vector gifts;
    private java.util.Vector rewards;
    private int targetY;
    private java.util.Vector tables;
    private int viewX;
    private int viewY;
    private java.util.Vector seats;
    private java.util.Vector cards;
    private app.game2.Avatar[] avatars;
    private app.game2.Bullet[] bullets;
    private app.game2.Connection connection;
    private boolean connected;
    private Random random;
    private short[] heights;
    private short[] depths;
    private int[] timers;
    private int viewWidth;
    private int viewHeight;
    private Image headerImage;
    private Settings settings;
    private boolean soundEnabled;
    private boolean[] visibleItems;
    private boolean[] selectedItems;
    private boolean[] lockedItems;
    private boolean[] newItems;
    private boolean[] ownedItems;
    private boolean[] usedItems;
    private boolean vibrationEnabled;
    private boolean musicEnabled;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;
    private int barWidth;
    private int barHeight;
    private int boxWidth;
    private int boxHeight;
    private int textWidth;
    private boolean hintVisible;
    private app.game2.BaseScreen baseScreen;
    private app.game2.Popup popup;
    private app.game2.Panel panel;
    private app.game2.Tutorial tutorial;
    private app.game2.Banner banner;
    private java.util.Vector banners;
    private int textHeight;
    private app.game2.Assets assets;
    private app.game2.MapData mapData;
    private app.game2.Layout layout;
    private app.game2.Hud hud;
    private boolean hudVisible;
    private Command command;
    private Object lock;
    private java.util.Vector commands;
    private app.game2.Button exitButton;
    private String[] menuLabels;
    private int[] menuActions;
    private String[] tabLabels;
    private int iconSize;
    private Settings defaultSettings;
    private app.game2.main.GameMidlet gameMidlet;
    private app.game2.Player player;
    private app.game2.Inventory inventory;
    private java.util.Vector inventoryItems;
    private app.game2.Ads ads;
    private Image footerImage;
    private app.game2.ImageStrip effectStrip;
    private String message;
    private app.game2.GameMessageHandler gameMessageHandler;
    private byte messageType;
    private byte messageState;
    private int fontHeight;
    private int margin;
    private int padding;
    private int spacing;
    private app.game2.TableScreen tableScreen;
    private app.game2.DataCache dataCache;
    private app.game2.Notifier notifier;
    private app.game2.GameWorld gameWorld;
    private byte worldState;
    private byte gameState;
    private Image popupImage;
    private Image shadowImage;
    private byte language;
    private app.game2.Player opponent;
    private byte orientation;
    private int maxValue;
    private int minValue;
    private int progress;
    private int loadStep;
    private Image bubbleImage;
    private java.util.Vector loadQueue;
    private byte[] data;
    private app.game2.Range selectRange;
    private boolean loading;
    private boolean failed;
    private boolean waiting;
    private app.game2.MenuHost menuHost;
    private String[] options;
    private int loadTotal;
    private int soundVolume;
    private int musicVolume;
    private int backgroundColor;
    private int textColor;
    private int alpha;
    private int color;
    private int counter;
    private int version;
    private int gap;
    private java.util.Vector pendingItems;
    private app.game2.Player selectedPlayer;
    private int keyCode;
    private boolean keyPressed;
    private int lastKey;
    private int errorCode;
    private java.util.Vector errors;
    private app.game2.BaseScreen lastScreen;
    private boolean blocked;
    private app.game2.Wallet wallet;
    private app.game2.ImageStrip tileStrip;
    private app.game2.ImageStrip numberStrip;
    private app.game2.ImageStrip symbolStrip;
    private Image maskImage;
    private Image tabImage;
    private Image[] tabImages;
    private java.util.Vector outbox;
    private byte[][] blocks;

    /**
     * Has no per-instance list of its own. Any index registered through regClass before
     * construction is already in the vector when the superclass constructor receives it.
     */
    public Static() {
        super(registeredClasses);
    }

    /**
     * Appends with no range check and no duplicate check. Calling regClass(3) twice stores two
     * entries for index 3. An index such as 80 is stored as well, even though cinitclones and
     * clears ignore anything outside 0..75.
     */
    public static void regClass(int classIndex) {
        // A Vector holds only object references, so the int index is wrapped in an Integer before
        // it is stored.
        registeredClasses.addElement(new Integer(classIndex));
    }

    // Runs the static initializer of the class registered under the given index.
    public final void cinitclones(int classIndex) {
        // Each case calls exactly one class's cinitclone and then leaves the method, so one call
        // touches at most one class. Case numbers here must stay in step with those in clears,
        // because an index stands for the same class in both methods. Renumbering or inserting a
        // class in one switch and not the other would make the two methods act on different
        // classes for the same index. Negative indices and indices above 75 fall through to
        // default and have no effect.
        switch (classIndex) {
            // Index 0 is Sprites. In clears, the same index resets Sprites.cache to null.
            case 0:
                Sprites.cinitclone();
                return;
            case 1:
                Board.cinitclone();
                return;
            case 2:
                Cache.cinitclone();
                return;
            case 3:
                BaseScreen.cinitclone();
                return;
            // Index 4, FriendStore, pairs with clears(4), which nulls FriendStore.friends.
            case 4:
                FriendStore.cinitclone();
                return;
            case 5:
                Fonts.cinitclone();
                return;
            case 6:
                Stage.cinitclone();
                return;
            case 7:
                NetworkClient.cinitclone();
                return;
            case 8:
                Lobby.cinitclone();
                return;
            case 9:
                Tracker.cinitclone();
                return;
            case 10:
                Layer.cinitclone();
                return;
            case 11:
                Ranking.cinitclone();
                return;
            // Index 12, GameScreen, pairs with the broadest reset in clears, which zeroes
            // GameScreen's flags, sizes, timestamps and counters and nulls its array and object
            // references.
            case 12:
                GameScreen.cinitclone();
                return;
            case 13:
                Scene.cinitclone();
                return;
            case 14:
                Toggle.cinitclone();
                return;
            case 15:
                Indicator.cinitclone();
                return;
            case 16:
                Mover.cinitclone();
                return;
            case 17:
                Menu.cinitclone();
                return;
            // Index 18, Engine. In clears, the same index sets Engine.running back to false and
            // its queue, task and timer references to null.
            case 18:
                Engine.cinitclone();
                return;
            case 19:
                Dialog.cinitclone();
                return;
            case 20:
                AudioManager.cinitclone();
                return;
            case 21:
                Keys.cinitclone();
                return;
            case 22:
                Tiles.cinitclone();
                return;
            case 23:
                Sound.cinitclone();
                return;
            case 24:
                Effect.cinitclone();
                return;
            case 25:
                Loader.cinitclone();
                return;
            case 26:
                Player.cinitclone();
                return;
            case 27:
                GameResources.cinitclone();
                return;
            // Index 28, Session. In clears, this index nulls Session.data and sets its state and
            // retryCount to 0.
            case 28:
                Session.cinitclone();
                return;
            case 29:
                Pool.cinitclone();
                return;
            case 30:
                Camera.cinitclone();
                return;
            case 31:
                Holder.cinitclone();
                return;
            case 32:
                ResourceLoader.cinitclone();
                return;
            case 33:
                Shop.cinitclone();
                return;
            case 34:
                Options.cinitclone();
                return;
            case 35:
                Cursor.cinitclone();
                return;
            case 36:
                Grid.cinitclone();
                return;
            case 37:
                Handler.cinitclone();
                return;
            case 38:
                MapData.cinitclone();
                return;
            case 39:
                FriendService.cinitclone();
                return;
            case 40:
                Palette.cinitclone();
                return;
            case 41:
                Ticker.cinitclone();
                return;
            case 42:
                Painter.cinitclone();
                return;
            case 43:
                Popup.cinitclone();
                return;
            case 44:
                Panel.cinitclone();
                return;
            case 45:
                Toolbar.cinitclone();
                return;
            case 46:
                Hud.cinitclone();
                return;
            case 47:
                Overlay.cinitclone();
                return;
            case 48:
                RoomList.cinitclone();
                return;
            case 49:
                Chat.cinitclone();
                return;
            case 50:
                ScoreTable.cinitclone();
                return;
            case 51:
                Help.cinitclone();
                return;
            case 52:
                SubMenu.cinitclone();
                return;
            case 53:
                Scroller.cinitclone();
                return;
            case 54:
                Radio.cinitclone();
                return;
            case 55:
                Slider.cinitclone();
                return;
            case 56:
                Metrics.cinitclone();
                return;
            case 57:
                Status.cinitclone();
                return;
            case 58:
                Storage.cinitclone();
                return;
            case 59:
                Assets.cinitclone();
                return;
            case 60:
                Connection.cinitclone();
                return;
            case 61:
                Registry.cinitclone();
                return;
            case 62:
                Progress.cinitclone();
                return;
            // Settings (63) and GameMidlet (64) are the two classes in this switch imported from
            // app.game2.main.
            case 63:
                Settings.cinitclone();
                return;
            case 64:
                GameMidlet.cinitclone();
                return;
            case 65:
                Ads.cinitclone();
                return;
            case 66:
                GameMessageHandler.cinitclone();
                return;
            case 67:
                Room.cinitclone();
                return;
            case 68:
                Layout.cinitclone();
                return;
            case 69:
                TableScreen.cinitclone();
                return;
            case 70:
                DataCache.cinitclone();
                return;
            case 71:
                Notifier.cinitclone();
                return;
            case 72:
                GameWorld.cinitclone();
                return;
            case 73:
                Window.cinitclone();
                return;
            case 74:
                MenuHost.cinitclone();
                return;
            // Index 75, Wallet, is the highest index handled. It ends with break rather than
            // return, which has the same effect because nothing follows the switch.
            case 75:
                Wallet.cinitclone();
                break;
            // Any index not listed above, including every negative value, leaves all classes
            // untouched.
            default:
                break;
        }
    }

    // Resets the static fields of the class registered under the given index.
    public final void clears(int classIndex) {
        // Each case assigns the default for each field's type to a fixed list of one class's
        // static fields: null for references, 0 or 0L for numbers, false for booleans. It then
        // leaves the method. Unlike cinitclones, it runs no method of the target class; it only
        // writes fields. The case numbers must match those in cinitclones so that one index
        // addresses the same class in both methods.
        switch (classIndex) {
            // Index 0 clears only the one listed Sprites field, cache.
            case 0:
                Sprites.cache = null;
                return;
            // The three listed Board references (cells, marks and history) are nulled together, so
            // after clears(1) none of them still points at earlier data.
            case 1:
                Board.cells = null;
                Board.marks = null;
                Board.history = null;
                return;
            case 2:
                Cache.entries = null;
                return;
            // Numbers and references are reset in the same step. focusIndex, scrollOffset and
            // itemCount return to 0 while items, labels, icons and listeners become null, so the
            // count of 0 agrees with the emptied item reference.
            case 3:
                BaseScreen.focusIndex = 0;
                BaseScreen.scrollOffset = 0;
                BaseScreen.title = null;
                BaseScreen.items = null;
                BaseScreen.labels = null;
                BaseScreen.icons = null;
                BaseScreen.listeners = null;
                BaseScreen.itemCount = 0;
                return;
            case 4:
                FriendStore.friends = null;
                return;
            // Every listed Fonts table goes to null at once, including glyphs, widths, heights,
            // offsets, charMap and kerning. No partly cleared font set is left between these
            // assignments and the return.
            case 5:
                Fonts.glyphs = null;
                Fonts.widths = null;
                Fonts.heights = null;
                Fonts.offsets = null;
                Fonts.images = null;
                Fonts.colors = null;
                Fonts.charMap = null;
                Fonts.kerning = null;
                return;
            case 6:
                Stage.actors = null;
                return;
            case 7:
                NetworkClient.buffer = null;
                return;
            case 8:
                Lobby.tables = null;
                return;
            // Tracker's three counters return to 0 together and its history reference is nulled,
            // so current, previous and total all read 0 afterwards.
            case 9:
                Tracker.current = 0;
                Tracker.previous = 0;
                Tracker.total = 0;
                Tracker.history = null;
                return;
            case 10:
                Layer.images = null;
                Layer.frames = null;
                Layer.offsets = null;
                Layer.sizes = null;
                Layer.colors = null;
                Layer.masks = null;
                return;
            case 11:
                Ranking.entries = null;
                return;
            // For index 12, the booleans paused, visible and dirty go to false, and sizes,
            // offsets, state, frame, tick, selection, scroll and mode go to 0. Every listed
            // reference, from view to handler, goes to null.
            case 12:
                GameScreen.view = null;
                GameScreen.paused = false;
                GameScreen.visible = false;
                GameScreen.dirty = false;
                GameScreen.title = null;
                GameScreen.width = 0;
                GameScreen.height = 0;
                GameScreen.offsetX = 0;
                GameScreen.offsetY = 0;
                GameScreen.state = 0;
                // startTime and lastTime are assigned 0L. Plain 0 would also compile through
                // widening to long, so the suffix only marks the type.
                GameScreen.startTime = 0L;
                GameScreen.lastTime = 0L;
                GameScreen.frame = 0;
                GameScreen.tick = 0;
                GameScreen.background = null;
                GameScreen.selection = 0;
                GameScreen.scroll = 0;
                GameScreen.labels = null;
                GameScreen.icons = null;
                GameScreen.buttons = null;
                GameScreen.messages = null;
                GameScreen.players = null;
                GameScreen.seats = null;
                GameScreen.cards = null;
                GameScreen.chips = null;
                GameScreen.scores = null;
                GameScreen.names = null;
                GameScreen.avatars = null;
                GameScreen.timers = null;
                GameScreen.effects = null;
                GameScreen.sounds = null;
                GameScreen.mode = 0;
                GameScreen.menu = null;
                GameScreen.popup = null;
                GameScreen.handler = null;
                return;
            case 13:
                Scene.phase = 0;
                Scene.layers = null;
                Scene.width = 0;
                Scene.height = 0;
                Scene.objects = null;
                Scene.sprites = null;
                Scene.tiles = null;
                Scene.background = null;
                Scene.overlay = null;
                Scene.depth = 0;
                return;
            case 14:
                Toggle.enabled = false;
                Toggle.label = null;
                Toggle.value = 0;
                return;
            case 15:
                Indicator.value = 0;
                Indicator.maximum = 0;
                Indicator.image = null;
                return;
            // Mover's path reference is nulled and its start, end and step coordinates are zeroed,
            // so both ends of the path read (0, 0) with a step of (0, 0).
            case 16:
                Mover.path = null;
                Mover.startX = 0;
                Mover.startY = 0;
                Mover.endX = 0;
                Mover.endY = 0;
                Mover.stepX = 0;
                Mover.stepY = 0;
                return;
            case 17:
                Menu.items = null;
                Menu.labels = null;
                Menu.icons = null;
                Menu.actions = null;
                Menu.subMenus = null;
                return;
            // Engine's running flag is set to false together with its state, tick, delay and
            // frame, which all go to 0. Its queue, tasks, listeners and timers references become
            // null.
            case 18:
                Engine.state = 0;
                Engine.tick = 0;
                Engine.queue = null;
                Engine.tasks = null;
                Engine.running = false;
                Engine.delay = 0;
                Engine.frame = 0;
                Engine.listeners = null;
                Engine.timers = null;
                return;
            case 19:
                Dialog.title = null;
                Dialog.buttons = null;
                return;
            case 20:
                AudioManager.players = null;
                return;
            case 21:
                Keys.mapping = null;
                return;
            case 22:
                Tiles.images = null;
                return;
            // Sound's volume returns to 0 alongside the clips, current, queue and names
            // references, so the volume and the sound references are emptied by the same call.
            case 23:
                Sound.clips = null;
                Sound.volume = 0;
                Sound.current = null;
                Sound.queue = null;
                Sound.names = null;
                return;
            case 24:
                Effect.frames = null;
                return;
            case 25:
                Loader.resources = null;
                return;
            // Player.count becomes 0 in the same case that nulls Player.names and Player.avatars,
            // keeping the count in line with the emptied references.
            case 26:
                Player.count = 0;
                Player.names = null;
                Player.avatars = null;
                return;
            // Index 27 is the largest list of references reset in one case. The five counters
            // loadedCount, totalCount, loadStep, imageCount and soundCount, plus version, also
            // return to 0, so the counts and the nulled resource references are cleared together.
            case 27:
                GameResources.images = null;
                GameResources.version = 0;
                GameResources.icons = null;
                GameResources.fonts = null;
                GameResources.strings = null;
                GameResources.sounds = null;
                GameResources.frames = null;
                GameResources.tiles = null;
                GameResources.sprites = null;
                GameResources.palettes = null;
                GameResources.buttons = null;
                GameResources.cards = null;
                GameResources.chips = null;
                GameResources.avatars = null;
                GameResources.badges = null;
                GameResources.emojis = null;
                GameResources.gifts = null;
                GameResources.flags = null;
                GameResources.stars = null;
                GameResources.coins = null;
                GameResources.digits = null;
                GameResources.arrows = null;
                GameResources.loadedCount = 0;
                GameResources.totalCount = 0;
                GameResources.loadStep = 0;
                GameResources.imageCount = 0;
                GameResources.soundCount = 0;
                GameResources.borders = null;
                GameResources.backgrounds = null;
                GameResources.logos = null;
                GameResources.tabs = null;
                GameResources.bars = null;
                return;
            // Session's data is nulled, and its state and retryCount return to 0.
            case 28:
                Session.data = null;
                Session.state = 0;
                Session.retryCount = 0;
                return;
            case 29:
                Pool.objects = null;
                return;
            // Camera's target reference is nulled. Its position, size, target point and speed
            // become 0, and moving becomes false, so a cleared camera reads as stopped at (0, 0).
            case 30:
                Camera.target = null;
                Camera.x = 0;
                Camera.y = 0;
                Camera.width = 0;
                Camera.height = 0;
                Camera.targetX = 0;
                Camera.targetY = 0;
                Camera.speed = 0;
                Camera.moving = false;
                return;
            case 31:
                Holder.content = null;
                return;
            case 32:
                ResourceLoader.cache = null;
                return;
            case 33:
                Shop.items = null;
                Shop.prices = null;
                return;
            // Only Options.enabled is listed for index 34, and it is reset to false.
            case 34:
                Options.enabled = false;
                return;
            case 35:
                Cursor.image = null;
                return;
            // Grid.size becomes 0 in the same step that nulls Grid.cells.
            case 36:
                Grid.cells = null;
                Grid.size = 0;
                return;
            case 37:
                Handler.queue = null;
                return;
            // MapData's many references, from tiles to background, are nulled. Its version, width,
            // height, layerCount, tileSize, objectCount, startX and startY all go to 0.
            case 38:
                MapData.version = 0;
                MapData.name = null;
                MapData.tiles = null;
                MapData.layers = null;
                MapData.objects = null;
                MapData.regions = null;
                MapData.width = 0;
                MapData.height = 0;
                MapData.layerCount = 0;
                MapData.collisions = null;
                MapData.spawns = null;
                MapData.tileSize = 0;
                MapData.paths = null;
                MapData.triggers = null;
                MapData.labels = null;
                MapData.objectCount = 0;
                MapData.images = null;
                MapData.palette = null;
                MapData.properties = null;
                MapData.links = null;
                MapData.markers = null;
                MapData.items = null;
                MapData.startX = 0;
                MapData.startY = 0;
                MapData.background = null;
                return;
            case 39:
                FriendService.friends = null;
                return;
            case 40:
                Palette.colors = null;
                return;
            case 41:
                Ticker.messages = null;
                return;
            // Painter's buffer and drawing lists are nulled and Painter.color becomes 0.
            case 42:
                Painter.buffer = null;
                Painter.gradients = null;
                Painter.clips = null;
                Painter.fills = null;
                Painter.strokes = null;
                Painter.color = 0;
                return;
            case 43:
                Popup.message = null;
                return;
            case 44:
                Panel.children = null;
                Panel.labels = null;
                Panel.icons = null;
                Panel.background = null;
                return;
            // Toolbar loses its buttons reference, and both of its listed flags, visible and
            // expanded, become false.
            case 45:
                Toolbar.buttons = null;
                Toolbar.visible = false;
                Toolbar.expanded = false;
                return;
            case 46:
                Hud.labels = null;
                Hud.icons = null;
                return;
            // For index 47, Overlay's alpha and mode become 0 and all of its other listed fields
            // become null.
            case 47:
                Overlay.images = null;
                Overlay.frames = null;
                Overlay.labels = null;
                Overlay.texts = null;
                Overlay.icons = null;
                Overlay.colors = null;
                Overlay.positions = null;
                Overlay.sizes = null;
                Overlay.effects = null;
                Overlay.timers = null;
                Overlay.alpha = 0;
                Overlay.mode = 0;
                Overlay.masks = null;
                Overlay.layers = null;
                return;
            case 48:
                RoomList.rooms = null;
                return;
            case 49:
                Chat.messages = null;
                return;
            case 50:
                ScoreTable.rows = null;
                return;
            case 51:
                Help.pages = null;
                return;
            case 52:
                SubMenu.items = null;
                return;
            // Scroller's position, speed and limit return to 0 along with its four list
            // references.
            case 53:
                Scroller.position = 0;
                Scroller.items = null;
                Scroller.offsets = null;
                Scroller.sizes = null;
                Scroller.labels = null;
                Scroller.speed = 0;
                Scroller.limit = 0;
                return;
            // Radio's selected and count become 0, and its enabled and changed flags become false,
            // in the same step that nulls options and labels.
            case 54:
                Radio.options = null;
                Radio.selected = 0;
                Radio.count = 0;
                Radio.labels = null;
                Radio.enabled = false;
                Radio.changed = false;
                return;
            case 55:
                Slider.track = null;
                return;
            // Metrics holds only numbers in this list: width, height, ascent and descent all
            // become 0.
            case 56:
                Metrics.width = 0;
                Metrics.height = 0;
                Metrics.ascent = 0;
                Metrics.descent = 0;
                return;
            case 57:
                Status.text = null;
                Status.icons = null;
                Status.colors = null;
                Status.values = null;
                Status.level = 0;
                Status.labels = null;
                return;
            case 58:
                Storage.records = null;
                return;
            // Assets' progress counters (loaded, total, step and phase), together with version,
            // width and height, return to 0, while its resource references are nulled.
            case 59:
                Assets.loaded = 0;
                Assets.total = 0;
                Assets.step = 0;
                Assets.phase = 0;
                Assets.images = null;
                Assets.sounds = null;
                Assets.fonts = null;
                Assets.strings = null;
                Assets.version = 0;
                Assets.names = null;
                Assets.width = 0;
                Assets.height = 0;
                Assets.frames = null;
                Assets.sprites = null;
                Assets.tiles = null;
                Assets.data = null;
                return;
            // Connection.connected is forced to false at the same time as its queue is nulled.
            case 60:
                Connection.queue = null;
                Connection.connected = false;
                return;
            case 61:
                Registry.keys = null;
                Registry.values = null;
                Registry.types = null;
                Registry.handlers = null;
                return;
            // Progress's current and total become 0 and its label becomes null, so both numbers
            // read 0 after the call.
            case 62:
                Progress.current = 0;
                Progress.total = 0;
                Progress.label = null;
                return;
            // Index 63 clears Settings from app.game2.main. The switches soundOn, vibrationOn,
            // musicOn, loaded and changed become false. Numeric preferences such as volume,
            // musicVolume, languageIndex, theme, difficulty and fontSize become 0, and every
            // listed table or reference becomes null. After this call those values keep their
            // defaults until some other code assigns them.
            case 63:
                Settings.values = null;
                Settings.loaded = false;
                Settings.names = null;
                Settings.keys = null;
                Settings.defaults = null;
                Settings.language = null;
                Settings.strings = null;
                Settings.texts = null;
                Settings.soundOn = false;
                Settings.vibrationOn = false;
                Settings.volume = 0;
                Settings.musicVolume = 0;
                Settings.languageIndex = 0;
                Settings.theme = 0;
                Settings.difficulty = 0;
                Settings.speed = 0;
                Settings.brightness = 0;
                Settings.fontSize = 0;
                Settings.orientation = 0;
                Settings.musicOn = false;
                Settings.records = null;
                Settings.profiles = null;
                Settings.labels = null;
                Settings.options = null;
                Settings.categories = null;
                Settings.items = null;
                Settings.version = 0;
                Settings.colors = null;
                Settings.fonts = null;
                Settings.images = null;
                Settings.sounds = null;
                Settings.changed = false;
                Settings.listeners = null;
                Settings.storage = null;
                Settings.cache = null;
                Settings.data = null;
                return;
            // Index 64 nulls the static references GameMidlet keeps, among them instance, display,
            // canvas, timer and startScreen, and sets its state to 0.
            case 64:
                GameMidlet.instance = null;
                GameMidlet.display = null;
                GameMidlet.canvas = null;
                GameMidlet.state = 0;
                GameMidlet.appName = null;
                GameMidlet.appVersion = null;
                GameMidlet.properties = null;
                GameMidlet.timer = null;
                GameMidlet.startScreen = null;
                return;
            case 65:
                Ads.banners = null;
                Ads.images = null;
                Ads.links = null;
                Ads.texts = null;
                return;
            case 66:
                GameMessageHandler.queue = null;
                return;
            // For index 67, only Room's two counts are listed, seatCount and playerCount, and both
            // become 0.
            case 67:
                Room.seatCount = 0;
                Room.playerCount = 0;
                return;
            // Layout's x, y, width and height all become 0, which leaves an empty rectangle at the
            // origin.
            case 68:
                Layout.x = 0;
                Layout.y = 0;
                Layout.width = 0;
                Layout.height = 0;
                return;
            case 69:
                TableScreen.seats = null;
                return;
            case 70:
                DataCache.entries = null;
                return;
            case 71:
                Notifier.notices = null;
                return;
            // GameWorld's numeric fields width, height, turn, round, state, score, tick and phase
            // become 0, and its list and map references become null.
            case 72:
                GameWorld.entities = null;
                GameWorld.width = 0;
                GameWorld.height = 0;
                GameWorld.players = null;
                GameWorld.items = null;
                GameWorld.turn = 0;
                GameWorld.map = null;
                GameWorld.round = 0;
                GameWorld.state = 0;
                GameWorld.score = 0;
                GameWorld.tick = 0;
                GameWorld.phase = 0;
                GameWorld.events = null;
                GameWorld.effects = null;
                GameWorld.sounds = null;
                GameWorld.timers = null;
                return;
            // Window holds only flags in this list: visible, focused and modal all become false.
            case 73:
                Window.visible = false;
                Window.focused = false;
                Window.modal = false;
                return;
            // MenuHost's geometry, selection, scroll, counts, depth, state, animFrame and timer
            // all go to 0. Its open and closing flags go to false and its reference fields go to
            // null.
            case 74:
                MenuHost.menus = null;
                MenuHost.items = null;
                MenuHost.x = 0;
                MenuHost.y = 0;
                MenuHost.width = 0;
                MenuHost.height = 0;
                MenuHost.itemHeight = 0;
                MenuHost.selected = 0;
                MenuHost.scroll = 0;
                MenuHost.visibleCount = 0;
                MenuHost.itemCount = 0;
                MenuHost.depth = 0;
                MenuHost.labels = null;
                MenuHost.icons = null;
                MenuHost.state = 0;
                MenuHost.open = false;
                MenuHost.animFrame = 0;
                MenuHost.timer = 0;
                MenuHost.actions = null;
                MenuHost.history = null;
                MenuHost.closing = false;
                return;
            // Index 75 nulls every listed Wallet reference. It ends with break, which exits
            // exactly as return would because nothing follows the switch.
            case 75:
                Wallet.coins = null;
                Wallet.gems = null;
                Wallet.balances = null;
                Wallet.prices = null;
                Wallet.products = null;
                Wallet.labels = null;
                Wallet.icons = null;
                Wallet.history = null;
                Wallet.currency = null;
                break;
            // Indices outside 0..75 change nothing, so a call such as clears(-1) or clears(76)
            // returns with all static fields as they were.
            default:
                break;
        }
    }

}
