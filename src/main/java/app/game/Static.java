/*
 * Keeps one process-wide list of integer class ids and, for any id, either runs that class's
 * static initialisation or sets its static fields back to zero, false or null. regClass adds ids
 * to a single static Vector, and every Static instance hands that Vector to the Stack superclass
 * when it is built. cinitclones and clears each switch over the same 76 ids, 0 to 75. Both methods
 * map each id to the same class, so one registered id stands for one class in both. Neither method
 * reads the registered list, and an id with no case passes through either switch and does nothing.
 */
package app.game;

import app.game.main.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;
import lib.Stack;

/**
 * Final, so the two dispatch switches cannot be overridden in a subclass; adding a class means
 * writing a new case with the same id in both switches.
 */
public final class Static extends Stack {
    /**
     * Static and created when the class loads, so the list exists before any Static object and is
     * the same Vector for every instance; entries added by regClass stay there, because nothing in
     * this class removes them.
     */
    private static Vector staticvector = new Vector();

    private Settings settings;
    private Lobby lobby;
    private Prefs prefs;
    private String label;
    private Score score;
    private int count;
    private int depth;
    private Image background;
    private Image logo;
    private Image splash;
    private Image frameImage;
    private Range[] ranges;
    private int index;
    private FriendStore friendStore;
    private Fonts fontsSmall;
    private Fonts fontsMedium;
    private Fonts fontsLarge;
    private Fonts fontsBold;
    private Fonts fontsItalic;
    private Fonts fontsMono;
    private Fonts fontsTitle;
    private Fonts fontsSymbol;
    private Inventory inventory;
    private NetworkClient network;
    private Quest quest;
    private int tick;
    private int frame;
    private int phase;
    private Range range;
    private Image arrow;
    private Image panel;
    private Image border;
    private Image[] imageRow;
    private Image[][] imageGrid;
    private int[][] gridIndex;
    private Sound sound;
    private GameCore game;
    private boolean paused;
    private boolean running;
    private boolean loaded;
    private Vector queue;
    private byte screenMode;
    private byte inputMode;
    private int width;
    private int height;
    private byte drawMode;
    private long startTime;
    private long endTime;
    private int yPos;
    private int lineCount;
    private int[] values;
    private int zIndex;
    private int slot;
    private MenuItem exitItem;
    private MenuItem passButton;
    private MenuItem sortButton;
    private MenuItem finishButton;
    private MenuItem helpButton;
    private MenuItem undoButton;
    private MenuItem hintButton;
    private MenuItem saveButton;
    private MenuItem loadButton;
    private Image[] imageStrip;
    private Range[] selectionRanges;
    private Vector messages;
    private Image highlight;
    private Image shadow;
    private int messageCount;
    private Vector players;
    private Vector rooms;
    private Guild guild;
    private byte seatIndex;
    private short[] shorts;
    private int scrollX;
    private int scrollY;
    private Frame[] frames;
    private Spawner[] spawners;
    private Image[] icons;
    private Npc[] npcs;
    private Vector events;
    private int selected;
    private boolean visible;
    private Range viewRange;
    private byte direction;
    private int offsetX;
    private int offsetY;
    private int[] colors;
    private Table table;
    private int cursorX;
    private int cursorY;
    private int targetX;
    private int targetY;
    private int startX;
    private int startY;
    private Dialog dialog;
    private Vector items;
    private Vector[] columns;
    private Vector[] rows;
    private Vector history;
    private int columnCount;
    private int rowCount;
    private String[] titles;
    private String[] captions;
    private boolean dirty;
    private int pageIndex;
    private int pageCount;
    private ImageStrip buttonStrip;
    private Canvas canvas;
    private Skin skin;
    private GameCore gameCore;
    private AudioManager audio;
    private Tooltip tooltip;
    private Mailbox mailbox;
    private Trade trade;
    private byte tradeState;
    private ImageStrip iconStrip;
    private Image avatarImage;
    private Image cardImage;
    private Bank bank;
    private Profile profile;
    private int balance;
    private ImageStrip cardStrip;
    private byte[][] cardData;
    private GameResources resources;
    private int resourceCount;
    private Vector hand;
    private Vector deck;
    private Vector discards;
    private Vector played;
    private Vector winners;
    private Vector losers;
    private Image[] suitImages;
    private Image[] rankImages;
    private Image cardBack;
    private Image cardFace;
    private ImageStrip digitStrip;
    private ImageStrip letterStrip;
    private ImageStrip arrowStrip;
    private ImageStrip flagStrip;
    private ImageStrip chipStrip;
    private ImageStrip emoteStrip;
    private ImageStrip statusStrip;
    private ImageStrip suitStrip;
    private Range handRange;
    private Range deckRange;
    private byte turnState;
    private byte playState;
    private int turnIndex;
    private int playerCount;
    private int winnerIndex;
    private MenuItem playItem;
    private MenuItem chatItem;
    private MenuItem backItem;
    private ImageStrip[][] stripGrid;
    private byte[][] cells;
    private Session session;
    private int sessionId;
    private int sessionState;
    private Ranking ranking;
    private Camera camera;
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;
    private int minX;
    private int maxX;
    private int zoom;
    private boolean following;
    private ImageStrip loaderStrip;
    private ResourceLoader loader;
    private ImageStrip progressStrip;
    private ImageStrip barStrip;
    private boolean loading;
    private Stats stats;
    private Tutorial tutorial;
    private int tutorialStep;
    private ImageStrip hintStrip;
    private int hintIndex;
    private Image titleImage;
    private Image menuImage;
    private Image footerImage;
    private Image[] tabImages;
    private short[] tileIds;
    private short tileWidth;
    private short tileHeight;
    private short tileCount;
    private byte[] tileFlags;
    private byte[] tileTypes;
    private byte layer;
    private Vector friends;
    private Vector invites;
    private Vector requests;
    private int friendCount;
    private Vector onlineFriends;
    private int[] friendIds;
    private PlayerInfo playerInfo;
    private MenuItem inviteItem;
    private Image onlineIcon;
    private int[] levels;
    private int levelIndex;
    private int levelCount;
    private Pathing pathing;
    private FriendService friendService;
    private Arena arena;
    private Event event;
    private ImageStrip arenaStrip;
    private ImageStrip eventStrip;
    private ImageStrip bannerStrip;
    private Painter painter;
    private int[] palette;
    private int paletteIndex;
    private ImageStrip paintStrip;
    private Image canvasImage;
    private Image brushImage;
    private ImageStrip toolStrip;
    private MenuItem toolItem;
    private Toolbar toolbar;
    private boolean toolbarVisible;
    private boolean toolbarEnabled;
    private String[] names;
    private String[] descriptions;
    private byte[] genders;
    private byte[] ages;
    private byte[] ranks;
    private byte[] statuses;
    private int[] scores;
    private int[] wins;
    private int[][] scoreTable;
    private int[][] winTable;
    private int[] losses;
    private short[][] records;
    private int recordCount;
    private int recordIndex;
    private int[][] matches;
    private int[][] results;
    private Rules rules;
    private Market market;
    private Gift gift;
    private Sprite sprite;
    private Animation animation;
    private int animationFrame;
    private Range marketRange;
    private Range giftRange;
    private Range spriteRange;
    private Range animationRange;
    private byte marketTab;
    private byte giftTab;
    private Image marketImage;
    private byte spriteState;
    private byte animationState;
    private Range effectRange;
    private boolean animating;
    private boolean looping;
    private boolean[] enabledFlags;
    private int effectX;
    private int effectY;
    private int effectWidth;
    private int effectHeight;
    private Effect effect;
    private ImageStrip sparkStrip;
    private Vector notices;
    private Vector alerts;
    private int noticeIndex;
    private int[] noticeTimes;
    private Notice notice;
    private int noticeX;
    private int noticeY;
    private int noticeWidth;
    private int noticeHeight;
    private Frame[] seatFrames;
    private Seat[] seats;
    private Vector seatList;
    private Vector observers;
    private int observerCount;
    private Vector chatLines;
    private int chatIndex;
    private int chatCount;
    private Vector emotes;
    private Vector gifts;
    private Avatar[] avatars;
    private Bubble[] bubbles;
    private Connection connection;
    private boolean connected;
    private Random random;
    private short[] shuffle;
    private short[] order;
    private int[] cardValues;
    private int cardCount;
    private int cardIndex;
    private Image tableImage;
    private app.game.main.Config config;
    private boolean configLoaded;
    private boolean[] selectedCards;
    private boolean[] playedCards;
    private boolean[] lockedCards;
    private boolean[] hiddenCards;
    private boolean[] readyPlayers;
    private boolean[] activePlayers;
    private boolean ready;
    private boolean started;
    private int roundIndex;
    private int roundCount;
    private int timeLeft;
    private int timeLimit;
    private int bet;
    private int minBet;
    private int maxBet;
    private int pot;
    private int dealer;
    private boolean dealing;
    private BaseScreen screen;
    private Badge badge;
    private Login login;
    private Board board;
    private Hand currentHand;
    private Vector boards;
    private int boardIndex;
    private Assets assets;
    private MapData mapData;
    private Layout layout;
    private Tab tab;
    private boolean tabVisible;
    private Command command;
    private Object lock;
    private Vector commands;
    private MenuItem commandItem;
    private String[] commandLabels;
    private int[] commandIds;
    private String[] commandHints;
    private int commandCount;
    private app.game.main.Config settingsConfig;
    private GameMidlet midlet;
    private Player player;
    private Popup popup;
    private Vector popups;
    private Ui ui;
    private Image popupImage;
    private ImageStrip popupStrip;
    private String popupText;
    private TienLenPacketHandler packetHandler;
    private byte packetType;
    private byte packetState;
    private int packetId;
    private int packetLength;
    private int sentCount;
    private int receivedCount;
    private TienLenTable tienLenTable;
    private Matchmaker matchmaker;
    private ChatPanel chatPanel;
    private GameWorld world;
    private byte worldState;
    private byte worldMode;
    private Image worldImage;
    private Image mapImage;
    private byte opponentState;
    private Player opponent;
    private byte opponentMode;
    private int opponentX;
    private int opponentY;
    private int playerX;
    private int playerY;
    private Image opponentImage;
    private Vector opponents;
    private byte[] buffer;
    private Range bufferRange;
    private boolean sending;
    private boolean receiving;
    private boolean closing;
    private MenuHost menuHost;
    private String[] menuLabels;
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    private int menuIndex;
    private int menuCount;
    private int menuScroll;
    private int menuTop;
    private int itemHeight;
    private int itemWidth;
    private Vector menus;
    private Player host;
    private int hostIndex;
    private boolean hosting;
    private int waitTime;
    private int waitLimit;
    private Vector waiting;
    private BaseScreen previousScreen;
    private boolean returning;
    private Store store;
    private ImageStrip storeStrip;
    private ImageStrip priceStrip;
    private ImageStrip coinStrip;
    private Image storeImage;
    private Image coinImage;
    private Image[] productImages;
    private Vector products;
    private byte[][] productData;

    /**
     * Each new instance is built on the shared staticvector, so instances constructed at different
     * times pass the same Vector reference to Stack, including any ids registered between the two
     * constructions.
     */
    public Static() {
        super(staticvector);
    }

    /**
     * Appends without checking range or duplicates: calling regClass(12) twice leaves two Integer
     * entries of value 12, and regClass(99) is stored even though neither switch below has a case
     * 99.
     */
    public static void regClass(int id) {
        // The int is wrapped in an Integer because a Vector holds object references only; entries
        // keep the order in which the addElement calls were made.
        staticvector.addElement(new Integer(id));
    }

    // Runs the static initialisation of the class registered under the given index.
    public final void cinitclones(int id) {
        // The id-to-class mapping here must match the one in clears. For example, id 12 runs
        // GameCore.cinitclone here and resets the GameCore fields there, so renumbering one switch
        // without the other would initialise one class and clear another.
        switch (id) {
        // Each case makes one call and then breaks, so an id starts one class's cinitclone and no
        // others; with no default branch, a negative id or one above 75 returns without any
        // effect.
        case 0:
            Settings.cinitclone();
            break;
        case 1:
            Lobby.cinitclone();
            break;
        case 2:
            Score.cinitclone();
            break;
        case 3:
            BaseScreen.cinitclone();
            break;
        case 4:
            FriendStore.cinitclone();
            break;
        case 5:
            Fonts.cinitclone();
            break;
        case 6:
            Inventory.cinitclone();
            break;
        case 7:
            NetworkClient.cinitclone();
            break;
        case 8:
            Quest.cinitclone();
            break;
        case 9:
            // Timer here is the app.game class, not java.util.Timer, because only Random and
            // Vector are imported from java.util.
            Timer.cinitclone();
            break;
        case 10:
            Card.cinitclone();
            break;
        case 11:
            Sound.cinitclone();
            break;
        case 12:
            GameCore.cinitclone();
            break;
        case 13:
            Battle.cinitclone();
            break;
        case 14:
            Shop.cinitclone();
            break;
        case 15:
            Hook.cinitclone();
            break;
        case 16:
            Table.cinitclone();
            break;
        case 17:
            Dialog.cinitclone();
            break;
        case 18:
            TextBox.cinitclone();
            break;
        case 19:
            Skin.cinitclone();
            break;
        case 20:
            AudioManager.cinitclone();
            break;
        case 21:
            Tooltip.cinitclone();
            break;
        case 22:
            Mailbox.cinitclone();
            break;
        case 23:
            Trade.cinitclone();
            break;
        case 24:
            Bank.cinitclone();
            break;
        case 25:
            Profile.cinitclone();
            break;
        case 26:
            Player.cinitclone();
            break;
        case 27:
            GameResources.cinitclone();
            break;
        case 28:
            Session.cinitclone();
            break;
        case 29:
            Ranking.cinitclone();
            break;
        case 30:
            Camera.cinitclone();
            break;
        case 31:
            Clan.cinitclone();
            break;
        case 32:
            ResourceLoader.cinitclone();
            break;
        case 33:
            Guild.cinitclone();
            break;
        case 34:
            Party.cinitclone();
            break;
        case 35:
            Stats.cinitclone();
            break;
        case 36:
            Tutorial.cinitclone();
            break;
        case 37:
            Hud.cinitclone();
            break;
        case 38:
            MapData.cinitclone();
            break;
        case 39:
            FriendService.cinitclone();
            break;
        case 40:
            Arena.cinitclone();
            break;
        case 41:
            Event.cinitclone();
            break;
        case 42:
            Painter.cinitclone();
            break;
        case 43:
            Badge.cinitclone();
            break;
        case 44:
            Login.cinitclone();
            break;
        case 45:
            Toolbar.cinitclone();
            break;
        case 46:
            Tab.cinitclone();
            break;
        case 47:
            Achievement.cinitclone();
            break;
        case 48:
            Rules.cinitclone();
            break;
        case 49:
            Market.cinitclone();
            break;
        case 50:
            Gift.cinitclone();
            break;
        case 51:
            Sprite.cinitclone();
            break;
        case 52:
            Animation.cinitclone();
            break;
        case 53:
            Cursor.cinitclone();
            break;
        case 54:
            Pathing.cinitclone();
            break;
        case 55:
            Echo.cinitclone();
            break;
        case 56:
            Weather.cinitclone();
            break;
        case 57:
            Effect.cinitclone();
            break;
        case 58:
            Notice.cinitclone();
            break;
        case 59:
            Assets.cinitclone();
            break;
        case 60:
            Connection.cinitclone();
            break;
        case 61:
            // Random2 is a class of its own, separate from the java.util.Random imported at the
            // top.
            Random2.cinitclone();
            break;
        case 62:
            Counter.cinitclone();
            break;
        case 63:
            // Config is written with its full package name because GameMidlet is the only class
            // imported from app.game.main; the same qualified name appears in case 63 of clears.
            app.game.main.Config.cinitclone();
            break;
        case 64:
            // GameMidlet resolves through the import of app.game.main.GameMidlet, while the other
            // unqualified names in this switch have no import and resolve within app.game.
            GameMidlet.cinitclone();
            break;
        case 65:
            Ui.cinitclone();
            break;
        case 66:
            TienLenPacketHandler.cinitclone();
            break;
        case 67:
            PlayerInfo.cinitclone();
            break;
        case 68:
            Layout.cinitclone();
            break;
        case 69:
            TienLenTable.cinitclone();
            break;
        case 70:
            Matchmaker.cinitclone();
            break;
        case 71:
            ChatPanel.cinitclone();
            break;
        case 72:
            GameWorld.cinitclone();
            break;
        case 73:
            Prefs.cinitclone();
            break;
        case 74:
            MenuHost.cinitclone();
            break;
        case 75:
            Store.cinitclone();
            // Store is the highest id, 75, so with case 0 the switch covers 76 ids, the same ids
            // that clears handles.
            break;
        }
    }

    // Resets the static fields of the class registered under the given index.
    public final void clears(int id) {
        // Each case writes the default for the field's type: null for references, 0 for numbers
        // and false for booleans. This drops the objects the static fields held, so the collector
        // can reclaim them once nothing else refers to them. As in cinitclones, there is no
        // default branch, so ids outside 0 to 75 change nothing. Nothing here calls cinitclone
        // again, so putting the initial values back takes a separate cinitclones call with the
        // same id.
        switch (id) {
        // Cases with one field, such as Settings, Score or Inventory, clear a single static
        // reference; after that the class sees null in that field until its static state is built
        // again.
        case 0:
            Settings.cache = null;
            break;
        case 1:
            // All three Lobby collections are set to null in one case, so a single clears(1) call
            // leaves none of them holding old contents.
            Lobby.players = null;
            Lobby.rooms = null;
            Lobby.messages = null;
            break;
        case 2:
            Score.total = null;
            break;
        case 3:
            // BaseScreen mixes counters and references: mode, state and index go back to 0, and
            // title, subtitle and the icon, button and label references become null.
            BaseScreen.mode = 0;
            BaseScreen.state = 0;
            BaseScreen.title = null;
            BaseScreen.subtitle = null;
            BaseScreen.icons = null;
            BaseScreen.buttons = null;
            BaseScreen.labels = null;
            BaseScreen.index = 0;
            break;
        case 4:
            FriendStore.friends = null;
            break;
        case 5:
            // All eight Fonts references are nulled in one step; code that reads Fonts.small or
            // any of the others afterwards sees null until the fonts are created again.
            Fonts.small = null;
            Fonts.medium = null;
            Fonts.large = null;
            Fonts.bold = null;
            Fonts.italic = null;
            Fonts.mono = null;
            Fonts.title = null;
            Fonts.symbol = null;
            break;
        case 6:
            Inventory.items = null;
            break;
        case 7:
            NetworkClient.socket = null;
            break;
        case 8:
            Quest.active = null;
            break;
        case 9:
            // Timer's elapsed, start and end counters go back to 0 and its callback reference to
            // null, so the clear covers both its counts and the object it would call.
            Timer.elapsed = 0;
            Timer.start = 0;
            Timer.end = 0;
            Timer.callback = null;
            break;
        case 10:
            Card.face = null;
            Card.back = null;
            Card.suit = null;
            Card.rank = null;
            Card.shadow = null;
            Card.image = null;
            break;
        case 11:
            Sound.clip = null;
            break;
        case 12:
            // GameCore's world, save, tile, path, entity and buffer references go to null, its
            // paused, running and loaded flags to false, and counters such as score, level, lives,
            // coins, stage and frame to 0.
            GameCore.world = null;
            GameCore.paused = false;
            GameCore.running = false;
            GameCore.loaded = false;
            GameCore.saveData = null;
            GameCore.score = 0;
            GameCore.level = 0;
            GameCore.lives = 0;
            GameCore.coins = 0;
            GameCore.timeStart = 0;
            // timeLimit and timeElapsed take the long literal 0L, which compiles only for long,
            // float or double fields, while timeStart takes a plain 0; each assignment stores a
            // zero.
            GameCore.timeLimit = 0L;
            GameCore.timeElapsed = 0L;
            GameCore.mapIndex = 0;
            GameCore.stage = 0;
            GameCore.tileData = null;
            GameCore.sprites = 0;
            GameCore.frame = 0;
            GameCore.tiles = null;
            GameCore.tileSet = null;
            GameCore.tileMap = null;
            GameCore.pathsA = null;
            GameCore.pathsB = null;
            GameCore.entities = null;
            GameCore.entityList = null;
            GameCore.weights = null;
            GameCore.weightList = null;
            GameCore.effects = null;
            GameCore.extras = null;
            GameCore.hudData = null;
            GameCore.cache = null;
            GameCore.anchor = null;
            GameCore.anchorX = 0;
            GameCore.anchorY = null;
            GameCore.anchorZ = null;
            GameCore.buffer = null;
            break;
        case 13:
            // Battle's turn, round, damage and result counters go to 0, and its hero, monster,
            // drop, loot, log and target references go to null.
            Battle.turn = 0;
            Battle.log = null;
            Battle.round = 0;
            Battle.damage = 0;
            Battle.heroes = null;
            Battle.monsters = null;
            Battle.drops = null;
            Battle.loot = null;
            Battle.target = null;
            Battle.result = 0;
            break;
        case 14:
            // Shop.open becomes false at the same time as its items are nulled and its cost is
            // zeroed, so a cleared Shop reads as closed with no cost.
            Shop.open = false;
            Shop.items = null;
            Shop.cost = 0;
            break;
        case 15:
            Hook.id = 0;
            Hook.mode = 0;
            Hook.handler = null;
            break;
        case 16:
            Table.grid = null;
            Table.rows = 0;
            Table.cols = 0;
            Table.x = 0;
            Table.y = 0;
            Table.w = 0;
            Table.h = 0;
            break;
        case 17:
            Dialog.title = null;
            Dialog.message = null;
            Dialog.buttons = null;
            Dialog.options = null;
            Dialog.callback = null;
            break;
        case 18:
            // TextBox's cursor, maxLen, scroll and selStart go back to 0 and focused to false, so
            // the next use starts unfocused at position 0.
            TextBox.cursor = 0;
            TextBox.maxLen = 0;
            TextBox.lines = null;
            TextBox.hint = null;
            TextBox.focused = false;
            TextBox.scroll = 0;
            TextBox.selStart = 0;
            TextBox.selEnd = null;
            TextBox.value = null;
            break;
        case 19:
            Skin.images = null;
            Skin.colors = null;
            break;
        case 20:
            AudioManager.player = null;
            break;
        case 21:
            Tooltip.text = null;
            break;
        case 22:
            Mailbox.messages = null;
            break;
        case 23:
            Trade.offer = null;
            Trade.count = 0;
            Trade.partner = null;
            Trade.items = null;
            Trade.status = null;
            break;
        case 24:
            Bank.accounts = null;
            break;
        case 25:
            Profile.data = null;
            break;
        case 26:
            Player.level = 0;
            Player.slots = null;
            Player.gear = null;
            break;
        case 27:
            // GameResources sets its resource tables, from atlas to palette, to null and its
            // version, w, h, scale, flags and rows to 0.
            GameResources.atlas = null;
            GameResources.version = 0;
            GameResources.textures = null;
            GameResources.sounds = null;
            GameResources.music = null;
            GameResources.maps = null;
            GameResources.fonts = null;
            GameResources.icons = null;
            GameResources.bgs = null;
            GameResources.tiles = null;
            GameResources.sprites = null;
            GameResources.frames = null;
            GameResources.overlays = null;
            GameResources.cursors = null;
            GameResources.ui = null;
            GameResources.menu = null;
            GameResources.hud = null;
            GameResources.dialog = null;
            GameResources.popup = null;
            GameResources.panel = null;
            GameResources.slots = null;
            GameResources.layouts = null;
            GameResources.w = 0;
            GameResources.h = 0;
            GameResources.scale = 0;
            GameResources.flags = 0;
            GameResources.rows = 0;
            GameResources.cols = null;
            GameResources.data = null;
            GameResources.cache2 = null;
            GameResources.extra = null;
            GameResources.palette = null;
            break;
        case 28:
            // Session's token becomes null and its id and state 0, so a cleared Session holds no
            // token or identifier.
            Session.token = null;
            Session.id = 0;
            Session.state = 0;
            break;
        case 29:
            Ranking.entries = null;
            break;
        case 30:
            Camera.target = null;
            // Camera's target becomes null, its position, zoom and four bounds 0, and follow
            // false; with every bound at 0, minX equals maxX and minY equals maxY until they are
            // set again.
            Camera.x = 0;
            Camera.y = 0;
            Camera.zoom = 0;
            Camera.minX = 0;
            Camera.maxX = 0;
            Camera.minY = 0;
            Camera.maxY = 0;
            Camera.follow = false;
            break;
        case 31:
            Clan.members = null;
            break;
        case 32:
            ResourceLoader.cache = null;
            break;
        case 33:
            Guild.members = null;
            Guild.name = null;
            break;
        case 34:
            Party.active = false;
            break;
        case 35:
            Stats.values = null;
            break;
        case 36:
            Tutorial.steps = null;
            Tutorial.step = 0;
            break;
        case 37:
            Hud.icons = null;
            break;
        case 38:
            // MapData's tile, layer, object, spawn and other content references become null, and
            // its id, size, counts and start position become 0.
            MapData.mapId = 0;
            MapData.name = null;
            MapData.tiles = null;
            MapData.layers = null;
            MapData.objects = null;
            MapData.spawns = null;
            MapData.width = 0;
            MapData.height = 0;
            MapData.tileSize = 0;
            MapData.collision = null;
            MapData.triggers = null;
            MapData.layerCount = 0;
            MapData.tileSet = null;
            MapData.background = null;
            MapData.foreground = null;
            MapData.objectCount = 0;
            MapData.portals = null;
            MapData.npcs = null;
            MapData.items = null;
            MapData.regions = null;
            MapData.paths = null;
            MapData.music = null;
            MapData.startX = 0;
            MapData.startY = 0;
            MapData.title = null;
            break;
        case 39:
            FriendService.friends = null;
            break;
        case 40:
            Arena.players = null;
            break;
        case 41:
            Event.listeners = null;
            break;
        case 42:
            Painter.graphics = null;
            Painter.font = null;
            Painter.colors = null;
            Painter.images = null;
            Painter.buffer = null;
            Painter.color = 0;
            break;
        case 43:
            Badge.icons = null;
            break;
        case 44:
            // username, password, server and status all become null, so code that reads these
            // Login fields after a clear gets null.
            Login.username = null;
            Login.password = null;
            Login.server = null;
            Login.status = null;
            break;
        case 45:
            Toolbar.buttons = null;
            Toolbar.visible = false;
            Toolbar.enabled = false;
            break;
        case 46:
            Tab.titles = null;
            Tab.pages = null;
            break;
        case 47:
            Achievement.names = null;
            Achievement.descriptions = null;
            Achievement.icons = null;
            Achievement.rewards = null;
            Achievement.progress = null;
            Achievement.goals = null;
            Achievement.flags = null;
            Achievement.dates = null;
            Achievement.categories = null;
            Achievement.titles = null;
            Achievement.count = 0;
            Achievement.total = 0;
            Achievement.unlocked = null;
            Achievement.pending = null;
            break;
        case 48:
            Rules.entries = null;
            break;
        case 49:
            Market.items = null;
            break;
        case 50:
            Gift.items = null;
            break;
        case 51:
            Sprite.frames = null;
            break;
        case 52:
            Animation.frames = null;
            break;
        case 53:
            // Cursor's mode and x and y go to 0, and its image, target, path and shape references
            // go to null.
            Cursor.mode = 0;
            Cursor.image = null;
            Cursor.target = null;
            Cursor.path = null;
            Cursor.shape = null;
            Cursor.x = 0;
            Cursor.y = 0;
            break;
        case 54:
            Pathing.nodes = null;
            Pathing.start = 0;
            Pathing.goal = 0;
            Pathing.path = null;
            Pathing.found = false;
            Pathing.blocked = false;
            break;
        case 55:
            Echo.buffer = null;
            break;
        case 56:
            Weather.type = 0;
            Weather.intensity = 0;
            Weather.wind = 0;
            Weather.duration = 0;
            break;
        case 57:
            Effect.frames = null;
            Effect.images = null;
            Effect.offsets = null;
            Effect.colors = null;
            Effect.frame = 0;
            Effect.target = null;
            break;
        case 58:
            Notice.messages = null;
            break;
        case 59:
            Assets.loaded = 0;
            Assets.total = 0;
            Assets.imageCount = 0;
            Assets.soundCount = 0;
            Assets.images = null;
            Assets.sounds = null;
            Assets.names = null;
            Assets.paths = null;
            Assets.version = 0;
            Assets.data = null;
            Assets.width = 0;
            Assets.height = 0;
            Assets.fonts = null;
            Assets.colors = null;
            Assets.icons = null;
            Assets.cache = null;
            break;
        case 60:
            // connected is set to false along with nulling the socket; this only drops the
            // reference and calls no method on the socket object.
            Connection.socket = null;
            Connection.connected = false;
            break;
        case 61:
            // Random2's generator, seeds, values and table all become null; the java.util.Random
            // import at the top is unaffected.
            Random2.generator = null;
            Random2.seeds = null;
            Random2.values = null;
            Random2.table = null;
            break;
        case 62:
            Counter.value = 0;
            Counter.max = 0;
            Counter.listener = null;
            break;
        case 63:
            // Config has the longest reset in this switch: every property, text, login and asset
            // reference becomes null, the sound, vibrate, debug and firstRun flags become false,
            // and the screen sizes, port, timeout, volume, speed, theme, level and retries become
            // 0.
            app.game.main.Config.properties = null;
            app.game.main.Config.loaded = false;
            app.game.main.Config.server = null;
            app.game.main.Config.language = null;
            app.game.main.Config.version = null;
            app.game.main.Config.settings = null;
            app.game.main.Config.keys = null;
            app.game.main.Config.values = null;
            app.game.main.Config.soundEnabled = false;
            app.game.main.Config.vibrateEnabled = false;
            app.game.main.Config.screenWidth = 0;
            app.game.main.Config.screenHeight = 0;
            app.game.main.Config.fontHeight = 0;
            app.game.main.Config.port = 0;
            app.game.main.Config.timeout = 0;
            app.game.main.Config.volume = 0;
            app.game.main.Config.speed = 0;
            app.game.main.Config.theme = 0;
            app.game.main.Config.level = 0;
            app.game.main.Config.debug = false;
            app.game.main.Config.host = null;
            app.game.main.Config.username = null;
            app.game.main.Config.password = null;
            app.game.main.Config.token = null;
            app.game.main.Config.deviceId = null;
            app.game.main.Config.platform = null;
            app.game.main.Config.retries = 0;
            app.game.main.Config.labels = null;
            app.game.main.Config.messages = null;
            app.game.main.Config.errors = null;
            app.game.main.Config.menu = null;
            app.game.main.Config.firstRun = false;
            app.game.main.Config.images = null;
            app.game.main.Config.icons = null;
            app.game.main.Config.colors = null;
            app.game.main.Config.fonts = null;
            break;
        case 64:
            // GameMidlet's instance, display, canvas, thread and other references are set to null
            // and state to 0; assigning null to a field does not stop a running thread or change
            // what is on the display.
            GameMidlet.instance = null;
            GameMidlet.display = null;
            GameMidlet.canvas = null;
            GameMidlet.state = 0;
            GameMidlet.config = null;
            GameMidlet.game = null;
            GameMidlet.lobby = null;
            GameMidlet.screen = null;
            GameMidlet.thread = null;
            break;
        case 65:
            Ui.root = null;
            Ui.focus = null;
            Ui.screens = null;
            Ui.stack = null;
            break;
        case 66:
            // TienLenPacketHandler, TienLenTable and ChatPanel each clear only a single static
            // instance reference, so the next read of that field sees null.
            TienLenPacketHandler.instance = null;
            break;
        case 67:
            // PlayerInfo's rank and count both go back to 0.
            PlayerInfo.rank = 0;
            PlayerInfo.count = 0;
            break;
        case 68:
            // Layout's rectangle collapses to an empty area at the origin, with x, y, width and
            // height all 0.
            Layout.x = 0;
            Layout.y = 0;
            Layout.width = 0;
            Layout.height = 0;
            break;
        case 69:
            TienLenTable.instance = null;
            break;
        case 70:
            // Matchmaker.queue becomes null, so any queued entries are no longer reached through
            // this static field.
            Matchmaker.queue = null;
            break;
        case 71:
            ChatPanel.instance = null;
            break;
        case 72:
            // GameWorld's map, tile, entity, player, layer, effect and sound references become
            // null, and its size, entity count, turn, camera position and offsets become 0.
            GameWorld.map = null;
            GameWorld.width = 0;
            GameWorld.height = 0;
            GameWorld.tiles = null;
            GameWorld.entities = null;
            GameWorld.entityCount = 0;
            GameWorld.players = null;
            GameWorld.turn = 0;
            GameWorld.cameraX = 0;
            GameWorld.cameraY = 0;
            GameWorld.offsetX = 0;
            GameWorld.offsetY = 0;
            GameWorld.background = null;
            GameWorld.foreground = null;
            GameWorld.effects = null;
            GameWorld.sounds = null;
            break;
        case 73:
            // All three Prefs flags become false, so after a clear sound, music and vibration read
            // as off until they are set again.
            Prefs.soundOn = false;
            Prefs.musicOn = false;
            Prefs.vibrateOn = false;
            break;
        case 74:
            // MenuHost's menus, items, labels, icons, title and listener become null, its
            // position, size, selection, scroll and counters 0, and both visible and open false.
            MenuHost.menus = null;
            MenuHost.items = null;
            MenuHost.x = 0;
            MenuHost.y = 0;
            MenuHost.width = 0;
            MenuHost.height = 0;
            MenuHost.selected = 0;
            MenuHost.scroll = 0;
            MenuHost.visibleCount = 0;
            MenuHost.itemHeight = 0;
            MenuHost.padding = 0;
            MenuHost.state = 0;
            MenuHost.title = null;
            MenuHost.labels = null;
            MenuHost.count = 0;
            MenuHost.visible = false;
            MenuHost.offset = 0;
            MenuHost.mode = 0;
            MenuHost.icons = null;
            MenuHost.listener = null;
            MenuHost.open = false;
            break;
        case 75:
            // Store is the last id; its nine references, from items to offers, all become null,
            // and because the switch has no default, ids above 75 change nothing.
            Store.items = null;
            Store.prices = null;
            Store.names = null;
            Store.icons = null;
            Store.descriptions = null;
            Store.categories = null;
            Store.cart = null;
            Store.currency = null;
            Store.offers = null;
            break;
        }
    }
}
