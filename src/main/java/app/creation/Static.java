/*
 * Routes a class number from 0 to 75 to the matching class in two ways: cinitclones calls that
 * class's static cinitclone method, and clears sets that class's static fields back to null, 0 or
 * false. Both switches use the same numbering, so a number names the same class in each; for
 * example, 12 is GameCore and 63 is GameFrame. Numbers are collected by the static regClass into
 * one Vector that every Static instance shares. The constructor passes that Vector to the
 * lib.Stack superclass. The private instance fields hold Java default values when an instance is
 * built.
 */
package app.creation;

import game.main.GameFrame;
import game.main.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;

/**
 * Declared final, so it cannot be subclassed; it extends lib.Stack and gives it the shared Vector
 * of registered numbers when constructed.
 */
public final class Static
    extends lib.Stack
{

    /**
     * Records a class number by appending it to the shared staticvector. The number is not
     * checked, so values outside 0 to 75, which both switches below ignore, are kept as given, and
     * registering 5 twice leaves two entries for 5. Because the method is static, the first call
     * initializes Static, which runs the staticvector initializer, so the Vector is never null
     * here.
     */
    public static void regClass(int i)
    {
        // The int is wrapped by hand with new Integer because a Vector stores only objects.
        // Vector's addElement is synchronized on the Vector, so calls from several threads append
        // one at a time.
        staticvector.addElement(new Integer(i));
    }

    /**
     * One Vector for the whole class, shared by every regClass call and every Static instance;
     * each element is an Integer holding a registered class number.
     */
    private static Vector staticvector = new Vector();

    /**
     * Runs the static cinitclone method of the class whose number is cln, using the same numbering
     * as clears. It changes only static state of other classes, so the result is the same
     * whichever Static instance it is called on. Example: cinitclones(1) calls
     * Animation.cinitclone() and nothing else, while cinitclones(76) or cinitclones(-1) matches no
     * case and returns without doing anything.
     */
    public final void cinitclones(int cln)
    {
            // Every case ends in break, so exactly one class is handled per call. There is no
            // default branch, so numbers outside 0 to 75 pass through silently. GameFrame (63) and
            // GameMidlet (64) come from game.main through the imports, and the other classes are
            // named without qualification.
            switch(cln)
            {
      /*0*/ case 0:
      /*0*/   Popup.cinitclone();
      /*0*/   break;
      /*1*/ case 1:
      /*1*/   Animation.cinitclone();
      /*1*/   break;
      /*2*/ case 2:
      /*2*/   Sprite.cinitclone();
      /*2*/   break;
      /*3*/ case 3:
      /*3*/   BaseScreen.cinitclone();
      /*3*/   break;
      /*4*/ case 4:
      /*4*/   Banner.cinitclone();
      /*4*/   break;
      /*5*/ case 5:
      /*5*/   Tile.cinitclone();
      /*5*/   break;
      /*6*/ case 6:
      /*6*/   Board.cinitclone();
      /*6*/   break;
      /*7*/ case 7:
      /*7*/   Button.cinitclone();
      /*7*/   break;
      /*8*/ case 8:
      /*8*/   Badge.cinitclone();
      /*8*/   break;
      /*9*/ case 9:
      /*9*/   Counter.cinitclone();
      /*9*/   break;
     /*10*/ case 10:
     /*10*/   Cutscene.cinitclone();
     /*10*/   break;
     /*11*/ case 11:
     /*11*/   Cursor.cinitclone();
     /*11*/   break;
     /*12*/ case 12:
     /*12*/   GameCore.cinitclone();
     /*12*/   break;
     /*13*/ case 13:
     /*13*/   Drawer.cinitclone();
     /*13*/   break;
     /*14*/ case 14:
     /*14*/   Notifier.cinitclone();
     /*14*/   break;
     /*15*/ case 15:
     /*15*/   DisplayInfo.cinitclone();
     /*15*/   break;
     /*16*/ case 16:
     /*16*/   FishingScreen.cinitclone();
     /*16*/   break;
     /*17*/ case 17:
     /*17*/   ItemListScreen.cinitclone();
     /*17*/   break;
     /*18*/ case 18:
     /*18*/   Engine.cinitclone();
     /*18*/   break;
     /*19*/ case 19:
     /*19*/   EventQueue.cinitclone();
     /*19*/   break;
     /*20*/ case 20:
     /*20*/   AudioManager.cinitclone();
     /*20*/   break;
     /*21*/ case 21:
     /*21*/   Gauge.cinitclone();
     /*21*/   break;
     /*22*/ case 22:
     /*22*/   Hud.cinitclone();
     /*22*/   break;
     /*23*/ case 23:
     /*23*/   Equipment.cinitclone();
     /*23*/   break;
     /*24*/ case 24:
     /*24*/   FontSet.cinitclone();
     /*24*/   break;
     /*25*/ case 25:
     /*25*/   Form.cinitclone();
     /*25*/   break;
     /*26*/ case 26:
     /*26*/   Player.cinitclone();
     /*26*/   break;
     /*27*/ case 27:
     /*27*/   GameResources.cinitclone();
     /*27*/   break;
     /*28*/ case 28:
     /*28*/   Session.cinitclone();
     /*28*/   break;
     /*29*/ case 29:
     /*29*/   PacketHandler.cinitclone();
     /*29*/   break;
     /*30*/ case 30:
     /*30*/   Camera.cinitclone();
     /*30*/   break;
     /*31*/ case 31:
     /*31*/   Fader.cinitclone();
     /*31*/   break;
     /*32*/ case 32:
     /*32*/   ResourceLoader.cinitclone();
     /*32*/   break;
     /*33*/ case 33:
     /*33*/   Grid.cinitclone();
     /*33*/   break;
     /*34*/ case 34:
     /*34*/   Guide.cinitclone();
     /*34*/   break;
     /*35*/ case 35:
     /*35*/   GameServer.cinitclone();
     /*35*/   break;
     /*36*/ case 36:
     /*36*/   GameView.cinitclone();
     /*36*/   break;
     /*37*/ case 37:
     /*37*/   History.cinitclone();
     /*37*/   break;
     /*38*/ case 38:
     /*38*/   MapData.cinitclone();
     /*38*/   break;
     /*39*/ case 39:
     /*39*/   FriendService.cinitclone();
     /*39*/   break;
     /*40*/ case 40:
     /*40*/   Inventory.cinitclone();
     /*40*/   break;
     /*41*/ case 41:
     /*41*/   IconSet.cinitclone();
     /*41*/   break;
     /*42*/ case 42:
     /*42*/   Painter.cinitclone();
     /*42*/   break;
     /*43*/ case 43:
     /*43*/   Indicator.cinitclone();
     /*43*/   break;
     /*44*/ case 44:
     /*44*/   Gallery.cinitclone();
     /*44*/   break;
     /*45*/ case 45:
     /*45*/   Toolbar.cinitclone();
     /*45*/   break;
     /*46*/ case 46:
     /*46*/   Listing.cinitclone();
     /*46*/   break;
     /*47*/ case 47:
     /*47*/   Overlay.cinitclone();
     /*47*/   break;
     /*48*/ case 48:
     /*48*/   Zone.cinitclone();
     /*48*/   break;
     /*49*/ case 49:
     /*49*/   Owner.cinitclone();
     /*49*/   break;
     /*50*/ case 50:
     /*50*/   InputField.cinitclone();
     /*50*/   break;
     /*51*/ case 51:
     /*51*/   Feedback.cinitclone();
     /*51*/   break;
     /*52*/ case 52:
     /*52*/   Journal.cinitclone();
     /*52*/   break;
     /*53*/ case 53:
     /*53*/   Mailbox.cinitclone();
     /*53*/   break;
     /*54*/ case 54:
     /*54*/   Quest.cinitclone();
     /*54*/   break;
     /*55*/ case 55:
     /*55*/   RecordList.cinitclone();
     /*55*/   break;
     /*56*/ case 56:
     /*56*/   Joystick.cinitclone();
     /*56*/   break;
     /*57*/ case 57:
     /*57*/   JobList.cinitclone();
     /*57*/   break;
     /*58*/ case 58:
     /*58*/   Keypad.cinitclone();
     /*58*/   break;
     /*59*/ case 59:
     /*59*/   Assets.cinitclone();
     /*59*/   break;
     /*60*/ case 60:
     /*60*/   Connection.cinitclone();
     /*60*/   break;
     /*61*/ case 61:
     /*61*/   TextTable.cinitclone();
     /*61*/   break;
     /*62*/ case 62:
     /*62*/   Zoom.cinitclone();
     /*62*/   break;
     /*63*/ case 63:
     /*63*/   GameFrame.cinitclone();
     /*63*/   break;
     /*64*/ case 64:
     /*64*/   GameMidlet.cinitclone();
     /*64*/   break;
     /*65*/ case 65:
     /*65*/   Menu.cinitclone();
     /*65*/   break;
     /*66*/ case 66:
     /*66*/   Monster.cinitclone();
     /*66*/   break;
     /*67*/ case 67:
     /*67*/   PlayerInfo.cinitclone();
     /*67*/   break;
     /*68*/ case 68:
     /*68*/   Layout.cinitclone();
     /*68*/   break;
     /*69*/ case 69:
     /*69*/   TableScreen.cinitclone();
     /*69*/   break;
     /*70*/ case 70:
     /*70*/   ToastMessage.cinitclone();
     /*70*/   break;
     /*71*/ case 71:
     /*71*/   ChatDialog.cinitclone();
     /*71*/   break;
     /*72*/ case 72:
     /*72*/   GameWorld.cinitclone();
     /*72*/   break;
     /*73*/ case 73:
     /*73*/   StateFlags.cinitclone();
     /*73*/   break;
     /*74*/ case 74:
     /*74*/   MenuHost.cinitclone();
     /*74*/   break;
     /*75*/ case 75:
     /*75*/   Window.cinitclone();
     /*75*/   break;
            }
    }
    /**
     * Resets the static fields of the class numbered cln: object and array references become null,
     * int and long values become 0 or 0L, and boolean flags become false. Clearing the references
     * lets their objects be garbage collected once nothing else refers to them. Example: clears(3)
     * sets BaseScreen.count, index and state to 0 and its cache, table, pool, list and buffer to
     * null, while clears(100) changes nothing.
     */
    public final void clears(int cln)
    {
        // The fields reset differ per class. Many cases null only cache, while 12 (GameCore), 27
        // (GameResources), 38 (MapData) and 63 (GameFrame) each reset dozens of fields. Some cases
        // leave cache alone: 34 only sets Guide.enabled to false, 56 only zeroes Joystick's count,
        // index, state and mode, and 73 only clears StateFlags' three booleans. Any field a case
        // does not name keeps its value after the call.
        switch(cln)
        {
      /*0*/ case 0:
      /*0*/   Popup.cache = null;
      /*0*/   break;
      /*1*/ case 1:
      /*1*/   Animation.cache = null;
      /*1*/   Animation.table = null;
      /*1*/   Animation.pool = null;
      /*1*/   break;
      /*2*/ case 2:
      /*2*/   Sprite.cache = null;
      /*2*/   break;
      /*3*/ case 3:
      /*3*/   BaseScreen.count = 0;
      /*3*/   BaseScreen.index = 0;
      /*3*/   BaseScreen.cache = null;
      /*3*/   BaseScreen.table = null;
      /*3*/   BaseScreen.pool = null;
      /*3*/   BaseScreen.list = null;
      /*3*/   BaseScreen.buffer = null;
      /*3*/   BaseScreen.state = 0;
      /*3*/   break;
      /*4*/ case 4:
      /*4*/   Banner.cache = null;
      /*4*/   break;
      /*5*/ case 5:
      /*5*/   Tile.cache = null;
      /*5*/   Tile.table = null;
      /*5*/   Tile.pool = null;
      /*5*/   Tile.list = null;
      /*5*/   Tile.buffer = null;
      /*5*/   Tile.store = null;
      /*5*/   Tile.queue = null;
      /*5*/   Tile.data = null;
      /*5*/   break;
      /*6*/ case 6:
      /*6*/   Board.cache = null;
      /*6*/   break;
      /*7*/ case 7:
      /*7*/   Button.cache = null;
      /*7*/   break;
      /*8*/ case 8:
      /*8*/   Badge.cache = null;
      /*8*/   break;
      /*9*/ case 9:
      /*9*/   Counter.count = 0;
      /*9*/   Counter.index = 0;
      /*9*/   Counter.state = 0;
      /*9*/   Counter.cache = null;
      /*9*/   break;
     /*10*/ case 10:
     /*10*/   Cutscene.cache = null;
     /*10*/   Cutscene.table = null;
     /*10*/   Cutscene.pool = null;
     /*10*/   Cutscene.list = null;
     /*10*/   Cutscene.buffer = null;
     /*10*/   Cutscene.store = null;
     /*10*/   break;
     /*11*/ case 11:
     /*11*/   Cursor.cache = null;
     /*11*/   break;
     /*12*/ case 12:
     /*12*/   GameCore.cache = null;
     /*12*/   GameCore.enabled = false;
     /*12*/   GameCore.visible = false;
     /*12*/   GameCore.ready = false;
     /*12*/   GameCore.table = null;
     /*12*/   GameCore.count = 0;
     /*12*/   GameCore.index = 0;
     /*12*/   GameCore.state = 0;
     /*12*/   GameCore.mode = 0;
     /*12*/   GameCore.step = 0;
     /*12*/   GameCore.startTime = 0L;
     /*12*/   GameCore.lastTime = 0L;
     /*12*/   GameCore.width = 0;
     /*12*/   GameCore.height = 0;
     /*12*/   GameCore.pool = null;
     /*12*/   GameCore.total = 0;
     /*12*/   GameCore.limit = 0;
     /*12*/   GameCore.list = null;
     /*12*/   GameCore.buffer = null;
     /*12*/   GameCore.store = null;
     /*12*/   GameCore.queue = null;
     /*12*/   GameCore.data = null;
     /*12*/   GameCore.images = null;
     /*12*/   GameCore.names = null;
     /*12*/   GameCore.values = null;
     /*12*/   GameCore.entries = null;
     /*12*/   GameCore.items = null;
     /*12*/   GameCore.records = null;
     /*12*/   GameCore.keys = null;
     /*12*/   GameCore.labels = null;
     /*12*/   GameCore.texts = null;
     /*12*/   GameCore.delay = 0;
     /*12*/   GameCore.colors = null;
     /*12*/   GameCore.sizes = null;
     /*12*/   GameCore.offsets = null;
     /*12*/   break;
     /*13*/ case 13:
     /*13*/   Drawer.count = 0;
     /*13*/   Drawer.cache = null;
     /*13*/   Drawer.index = 0;
     /*13*/   Drawer.state = 0;
     /*13*/   Drawer.table = null;
     /*13*/   Drawer.pool = null;
     /*13*/   Drawer.list = null;
     /*13*/   Drawer.buffer = null;
     /*13*/   Drawer.store = null;
     /*13*/   Drawer.mode = 0;
     /*13*/   break;
     /*14*/ case 14:
     /*14*/   Notifier.enabled = false;
     /*14*/   Notifier.cache = null;
     /*14*/   Notifier.count = 0;
     /*14*/   break;
     /*15*/ case 15:
     /*15*/   DisplayInfo.count = 0;
     /*15*/   DisplayInfo.index = 0;
     /*15*/   DisplayInfo.cache = null;
     /*15*/   break;
     /*16*/ case 16:
     /*16*/   FishingScreen.cache = null;
     /*16*/   FishingScreen.count = 0;
     /*16*/   FishingScreen.index = 0;
     /*16*/   FishingScreen.state = 0;
     /*16*/   FishingScreen.mode = 0;
     /*16*/   FishingScreen.step = 0;
     /*16*/   FishingScreen.width = 0;
     /*16*/   break;
     /*17*/ case 17:
     /*17*/   ItemListScreen.cache = null;
     /*17*/   ItemListScreen.table = null;
     /*17*/   ItemListScreen.pool = null;
     /*17*/   ItemListScreen.list = null;
     /*17*/   ItemListScreen.buffer = null;
     /*17*/   break;
     /*18*/ case 18:
     /*18*/   Engine.count = 0;
     /*18*/   Engine.index = 0;
     /*18*/   Engine.cache = null;
     /*18*/   Engine.table = null;
     /*18*/   Engine.enabled = false;
     /*18*/   Engine.state = 0;
     /*18*/   Engine.mode = 0;
     /*18*/   Engine.pool = null;
     /*18*/   Engine.list = null;
     /*18*/   break;
     /*19*/ case 19:
     /*19*/   EventQueue.cache = null;
     /*19*/   EventQueue.table = null;
     /*19*/   break;
     /*20*/ case 20:
     /*20*/   AudioManager.cache = null;
     /*20*/   break;
     /*21*/ case 21:
     /*21*/   Gauge.cache = null;
     /*21*/   break;
     /*22*/ case 22:
     /*22*/   Hud.cache = null;
     /*22*/   break;
     /*23*/ case 23:
     /*23*/   Equipment.cache = null;
     /*23*/   Equipment.count = 0;
     /*23*/   Equipment.table = null;
     /*23*/   Equipment.pool = null;
     /*23*/   Equipment.list = null;
     /*23*/   break;
     /*24*/ case 24:
     /*24*/   FontSet.cache = null;
     /*24*/   break;
     /*25*/ case 25:
     /*25*/   Form.cache = null;
     /*25*/   break;
     /*26*/ case 26:
     /*26*/   Player.count = 0;
     /*26*/   Player.cache = null;
     /*26*/   Player.table = null;
     /*26*/   break;
     /*27*/ case 27:
     /*27*/   GameResources.cache = null;
     /*27*/   GameResources.count = 0;
     /*27*/   GameResources.table = null;
     /*27*/   GameResources.pool = null;
     /*27*/   GameResources.list = null;
     /*27*/   GameResources.buffer = null;
     /*27*/   GameResources.store = null;
     /*27*/   GameResources.queue = null;
     /*27*/   GameResources.data = null;
     /*27*/   GameResources.images = null;
     /*27*/   GameResources.names = null;
     /*27*/   GameResources.values = null;
     /*27*/   GameResources.entries = null;
     /*27*/   GameResources.items = null;
     /*27*/   GameResources.records = null;
     /*27*/   GameResources.keys = null;
     /*27*/   GameResources.labels = null;
     /*27*/   GameResources.texts = null;
     /*27*/   GameResources.colors = null;
     /*27*/   GameResources.sizes = null;
     /*27*/   GameResources.offsets = null;
     /*27*/   GameResources.sources = null;
     /*27*/   GameResources.index = 0;
     /*27*/   GameResources.state = 0;
     /*27*/   GameResources.mode = 0;
     /*27*/   GameResources.step = 0;
     /*27*/   GameResources.width = 0;
     /*27*/   GameResources.targets = null;
     /*27*/   GameResources.frames = null;
     /*27*/   GameResources.tiles = null;
     /*27*/   GameResources.icons = null;
     /*27*/   GameResources.fonts = null;
     /*27*/   break;
     /*28*/ case 28:
     /*28*/   Session.cache = null;
     /*28*/   Session.count = 0;
     /*28*/   Session.index = 0;
     /*28*/   break;
     /*29*/ case 29:
     /*29*/   PacketHandler.cache = null;
     /*29*/   break;
     /*30*/ case 30:
     /*30*/   Camera.cache = null;
     /*30*/   Camera.count = 0;
     /*30*/   Camera.index = 0;
     /*30*/   Camera.state = 0;
     /*30*/   Camera.mode = 0;
     /*30*/   Camera.step = 0;
     /*30*/   Camera.width = 0;
     /*30*/   Camera.height = 0;
     /*30*/   Camera.enabled = false;
     /*30*/   break;
     /*31*/ case 31:
     /*31*/   Fader.cache = null;
     /*31*/   break;
     /*32*/ case 32:
     /*32*/   ResourceLoader.cache = null;
     /*32*/   break;
     /*33*/ case 33:
     /*33*/   Grid.cache = null;
     /*33*/   Grid.table = null;
     /*33*/   break;
     /*34*/ case 34:
     /*34*/   Guide.enabled = false;
     /*34*/   break;
     /*35*/ case 35:
     /*35*/   GameServer.cache = null;
     /*35*/   break;
     /*36*/ case 36:
     /*36*/   GameView.cache = null;
     /*36*/   GameView.count = 0;
     /*36*/   break;
     /*37*/ case 37:
     /*37*/   History.cache = null;
     /*37*/   break;
     /*38*/ case 38:
     /*38*/   MapData.count = 0;
     /*38*/   MapData.cache = null;
     /*38*/   MapData.table = null;
     /*38*/   MapData.pool = null;
     /*38*/   MapData.list = null;
     /*38*/   MapData.buffer = null;
     /*38*/   MapData.index = 0;
     /*38*/   MapData.state = 0;
     /*38*/   MapData.mode = 0;
     /*38*/   MapData.store = null;
     /*38*/   MapData.queue = null;
     /*38*/   MapData.step = 0;
     /*38*/   MapData.data = null;
     /*38*/   MapData.images = null;
     /*38*/   MapData.names = null;
     /*38*/   MapData.width = 0;
     /*38*/   MapData.values = null;
     /*38*/   MapData.entries = null;
     /*38*/   MapData.items = null;
     /*38*/   MapData.records = null;
     /*38*/   MapData.keys = null;
     /*38*/   MapData.labels = null;
     /*38*/   MapData.height = 0;
     /*38*/   MapData.total = 0;
     /*38*/   MapData.texts = null;
     /*38*/   break;
     /*39*/ case 39:
     /*39*/   FriendService.cache = null;
     /*39*/   break;
     /*40*/ case 40:
     /*40*/   Inventory.cache = null;
     /*40*/   break;
     /*41*/ case 41:
     /*41*/   IconSet.cache = null;
     /*41*/   break;
     /*42*/ case 42:
     /*42*/   Painter.cache = null;
     /*42*/   Painter.table = null;
     /*42*/   Painter.pool = null;
     /*42*/   Painter.list = null;
     /*42*/   Painter.buffer = null;
     /*42*/   Painter.count = 0;
     /*42*/   break;
     /*43*/ case 43:
     /*43*/   Indicator.cache = null;
     /*43*/   break;
     /*44*/ case 44:
     /*44*/   Gallery.cache = null;
     /*44*/   Gallery.table = null;
     /*44*/   Gallery.pool = null;
     /*44*/   Gallery.list = null;
     /*44*/   break;
     /*45*/ case 45:
     /*45*/   Toolbar.cache = null;
     /*45*/   Toolbar.enabled = false;
     /*45*/   Toolbar.visible = false;
     /*45*/   break;
     /*46*/ case 46:
     /*46*/   Listing.cache = null;
     /*46*/   Listing.table = null;
     /*46*/   break;
     /*47*/ case 47:
     /*47*/   Overlay.cache = null;
     /*47*/   Overlay.table = null;
     /*47*/   Overlay.pool = null;
     /*47*/   Overlay.list = null;
     /*47*/   Overlay.buffer = null;
     /*47*/   Overlay.store = null;
     /*47*/   Overlay.queue = null;
     /*47*/   Overlay.data = null;
     /*47*/   Overlay.images = null;
     /*47*/   Overlay.names = null;
     /*47*/   Overlay.count = 0;
     /*47*/   Overlay.index = 0;
     /*47*/   Overlay.values = null;
     /*47*/   Overlay.entries = null;
     /*47*/   break;
     /*48*/ case 48:
     /*48*/   Zone.cache = null;
     /*48*/   break;
     /*49*/ case 49:
     /*49*/   Owner.cache = null;
     /*49*/   break;
     /*50*/ case 50:
     /*50*/   InputField.cache = null;
     /*50*/   break;
     /*51*/ case 51:
     /*51*/   Feedback.cache = null;
     /*51*/   break;
     /*52*/ case 52:
     /*52*/   Journal.cache = null;
     /*52*/   break;
     /*53*/ case 53:
     /*53*/   Mailbox.count = 0;
     /*53*/   Mailbox.cache = null;
     /*53*/   Mailbox.table = null;
     /*53*/   Mailbox.pool = null;
     /*53*/   Mailbox.list = null;
     /*53*/   Mailbox.index = 0;
     /*53*/   Mailbox.state = 0;
     /*53*/   break;
     /*54*/ case 54:
     /*54*/   Quest.cache = null;
     /*54*/   Quest.count = 0;
     /*54*/   Quest.index = 0;
     /*54*/   Quest.table = null;
     /*54*/   Quest.enabled = false;
     /*54*/   Quest.visible = false;
     /*54*/   break;
     /*55*/ case 55:
     /*55*/   RecordList.cache = null;
     /*55*/   break;
     /*56*/ case 56:
     /*56*/   Joystick.count = 0;
     /*56*/   Joystick.index = 0;
     /*56*/   Joystick.state = 0;
     /*56*/   Joystick.mode = 0;
     /*56*/   break;
     /*57*/ case 57:
     /*57*/   JobList.cache = null;
     /*57*/   JobList.table = null;
     /*57*/   JobList.pool = null;
     /*57*/   JobList.list = null;
     /*57*/   JobList.count = 0;
     /*57*/   JobList.buffer = null;
     /*57*/   break;
     /*58*/ case 58:
     /*58*/   Keypad.cache = null;
     /*58*/   break;
     /*59*/ case 59:
     /*59*/   Assets.count = 0;
     /*59*/   Assets.index = 0;
     /*59*/   Assets.state = 0;
     /*59*/   Assets.mode = 0;
     /*59*/   Assets.cache = null;
     /*59*/   Assets.table = null;
     /*59*/   Assets.pool = null;
     /*59*/   Assets.list = null;
     /*59*/   Assets.step = 0;
     /*59*/   Assets.buffer = null;
     /*59*/   Assets.width = 0;
     /*59*/   Assets.height = 0;
     /*59*/   Assets.store = null;
     /*59*/   Assets.queue = null;
     /*59*/   Assets.data = null;
     /*59*/   Assets.images = null;
     /*59*/   break;
     /*60*/ case 60:
     /*60*/   Connection.cache = null;
     /*60*/   Connection.enabled = false;
     /*60*/   break;
     /*61*/ case 61:
     /*61*/   TextTable.cache = null;
     /*61*/   TextTable.table = null;
     /*61*/   TextTable.pool = null;
     /*61*/   TextTable.list = null;
     /*61*/   break;
     /*62*/ case 62:
     /*62*/   Zoom.count = 0;
     /*62*/   Zoom.index = 0;
     /*62*/   Zoom.cache = null;
     /*62*/   break;
     /*63*/ case 63:
     /*63*/   GameFrame.cache = null;
     /*63*/   GameFrame.enabled = false;
     /*63*/   GameFrame.table = null;
     /*63*/   GameFrame.pool = null;
     /*63*/   GameFrame.list = null;
     /*63*/   GameFrame.buffer = null;
     /*63*/   GameFrame.store = null;
     /*63*/   GameFrame.queue = null;
     /*63*/   GameFrame.visible = false;
     /*63*/   GameFrame.ready = false;
     /*63*/   GameFrame.count = 0;
     /*63*/   GameFrame.index = 0;
     /*63*/   GameFrame.state = 0;
     /*63*/   GameFrame.mode = 0;
     /*63*/   GameFrame.step = 0;
     /*63*/   GameFrame.width = 0;
     /*63*/   GameFrame.height = 0;
     /*63*/   GameFrame.total = 0;
     /*63*/   GameFrame.limit = 0;
     /*63*/   GameFrame.active = false;
     /*63*/   GameFrame.data = null;
     /*63*/   GameFrame.images = null;
     /*63*/   GameFrame.names = null;
     /*63*/   GameFrame.values = null;
     /*63*/   GameFrame.entries = null;
     /*63*/   GameFrame.items = null;
     /*63*/   GameFrame.delay = 0;
     /*63*/   GameFrame.records = null;
     /*63*/   GameFrame.keys = null;
     /*63*/   GameFrame.labels = null;
     /*63*/   GameFrame.texts = null;
     /*63*/   GameFrame.loaded = false;
     /*63*/   GameFrame.colors = null;
     /*63*/   GameFrame.sizes = null;
     /*63*/   GameFrame.offsets = null;
     /*63*/   GameFrame.sources = null;
     /*63*/   break;
     /*64*/ case 64:
     /*64*/   GameMidlet.cache = null;
     /*64*/   GameMidlet.table = null;
     /*64*/   GameMidlet.pool = null;
     /*64*/   GameMidlet.count = 0;
     /*64*/   GameMidlet.list = null;
     /*64*/   GameMidlet.buffer = null;
     /*64*/   GameMidlet.store = null;
     /*64*/   GameMidlet.queue = null;
     /*64*/   GameMidlet.data = null;
     /*64*/   break;
     /*65*/ case 65:
     /*65*/   Menu.cache = null;
     /*65*/   Menu.table = null;
     /*65*/   Menu.pool = null;
     /*65*/   Menu.list = null;
     /*65*/   break;
     /*66*/ case 66:
     /*66*/   Monster.cache = null;
     /*66*/   break;
     /*67*/ case 67:
     /*67*/   PlayerInfo.count = 0;
     /*67*/   PlayerInfo.index = 0;
     /*67*/   break;
     /*68*/ case 68:
     /*68*/   Layout.count = 0;
     /*68*/   Layout.index = 0;
     /*68*/   Layout.state = 0;
     /*68*/   Layout.mode = 0;
     /*68*/   break;
     /*69*/ case 69:
     /*69*/   TableScreen.cache = null;
     /*69*/   break;
     /*70*/ case 70:
     /*70*/   ToastMessage.cache = null;
     /*70*/   break;
     /*71*/ case 71:
     /*71*/   ChatDialog.cache = null;
     /*71*/   break;
     /*72*/ case 72:
     /*72*/   GameWorld.cache = null;
     /*72*/   GameWorld.count = 0;
     /*72*/   GameWorld.index = 0;
     /*72*/   GameWorld.table = null;
     /*72*/   GameWorld.pool = null;
     /*72*/   GameWorld.state = 0;
     /*72*/   GameWorld.list = null;
     /*72*/   GameWorld.mode = 0;
     /*72*/   GameWorld.step = 0;
     /*72*/   GameWorld.width = 0;
     /*72*/   GameWorld.height = 0;
     /*72*/   GameWorld.total = 0;
     /*72*/   GameWorld.buffer = null;
     /*72*/   GameWorld.store = null;
     /*72*/   GameWorld.queue = null;
     /*72*/   GameWorld.data = null;
     /*72*/   break;
     /*73*/ case 73:
     /*73*/   StateFlags.enabled = false;
     /*73*/   StateFlags.visible = false;
     /*73*/   StateFlags.ready = false;
     /*73*/   break;
     /*74*/ case 74:
     /*74*/   MenuHost.cache = null;
     /*74*/   MenuHost.table = null;
     /*74*/   MenuHost.count = 0;
     /*74*/   MenuHost.index = 0;
     /*74*/   MenuHost.state = 0;
     /*74*/   MenuHost.mode = 0;
     /*74*/   MenuHost.step = 0;
     /*74*/   MenuHost.width = 0;
     /*74*/   MenuHost.height = 0;
     /*74*/   MenuHost.total = 0;
     /*74*/   MenuHost.limit = 0;
     /*74*/   MenuHost.delay = 0;
     /*74*/   MenuHost.pool = null;
     /*74*/   MenuHost.list = null;
     /*74*/   MenuHost.timer = 0;
     /*74*/   MenuHost.enabled = false;
     /*74*/   MenuHost.speed = 0;
     /*74*/   MenuHost.phase = 0;
     /*74*/   MenuHost.buffer = null;
     /*74*/   MenuHost.store = null;
     /*74*/   MenuHost.visible = false;
     /*74*/   break;
     /*75*/ case 75:
     /*75*/   Window.cache = null;
     /*75*/   Window.table = null;
     /*75*/   Window.pool = null;
     /*75*/   Window.list = null;
     /*75*/   Window.buffer = null;
     /*75*/   Window.store = null;
     /*75*/   Window.queue = null;
     /*75*/   Window.data = null;
     /*75*/   Window.images = null;
     /*75*/   break;
        }
    }
 /**
  * The constructor assigns none of the instance fields from here down, so each starts at the Java
  * default: null for object and array references, 0 for int, short, byte and long, and false for
  * boolean.
  */
 private Popup popup;
 private Animation animation;
 private Sprite sprite;
 private StateFlags stateFlags;
 private String title;
 private int dirtyFlags;
 private int frameCount;
 private Image imageBuffer;
 private Image imageOverlay;
 private Image imageIcon;
 private Image imageSprite;
 /**
  * Array fields such as this start as null rather than as empty arrays, so reading length or an
  * element before an array is assigned throws NullPointerException.
  */
 private Item[] items;
 private int gameState;
 private Banner banner;
 private Tile firstTile;
 private Tile secondTile;
 private Tile thirdTile;
 private Tile fourthTile;
 private Tile fifthTile;
 private Tile sixthTile;
 private Tile seventhTile;
 private Tile eighthTile;
 private Board board;
 private Button button;
 private Badge badge;
 private int scoreValue;
 private int levelValue;
 private int lifeCount;
 private Item selectedItem;
 private Image imageBackground;
 private Image imagePlayer;
 private Image imagePanel;
 private Image[] imageArray;
 /**
  * A two-dimensional array is an array of row arrays; once assigned, its rows may differ in length
  * or be null themselves.
  */
 private Image[][] imageGrid;
 private int[][] intGrid;
 private Cursor cursor;
 private GameCore gameCore;
 private boolean isPaused;
 private boolean isRunning;
 private boolean isOver;
 private Vector vectorEvents;
 /**
  * byte fields such as this hold -128 to 127. Storing a larger int needs a cast that keeps only
  * the low 8 bits, so (byte)200 becomes -56.
  */
 private byte stateByte;
 private byte modeByte;
 private int posX;
 private int posY;
 private byte direction;
 private long timeStamp;
 private long timeLast;
 private int speedValue;
 private int offsetX;
 private int[] intArray;
 private int offsetY;
 private int scrollX;
 private Effect currentEffect;
 private Effect previousEffect;
 private Effect nextEffect;
 private Effect pendingEffect;
 private Effect activeEffect;
 private Effect selectedEffect;
 private Effect defaultEffect;
 private Effect savedEffect;
 private Effect tempEffect;
 private Image[] iconImages;
 private Item[] storedItems;
 private Vector pendingList;
 private Image titleImage;
 private Image logoImage;
 private int scrollY;
 private Vector activeList;
 private Vector removedList;
 private Grid grid;
 private byte menuMode;
 private short[] tileIds;
 private int cursorX;
 private int cursorY;
 private Slot[] slots;
 private Avatar[] avatars;
 private Image[] avatarImages;
 private Entry[] entries;
 private Vector entryList;
 private int entryCount;
 private boolean entriesLoaded;
 private Item focusedItem;
 private byte focusMode;
 private int selectedIndex;
 private int focusIndex;
 private int[] indexTable;
 private FishingScreen fishingScreen;
 private int areaX;
 private int areaY;
 private int areaWidth;
 private int areaHeight;
 private int areaRow;
 private int areaColumn;
 private ItemListScreen itemListScreen;
 private Vector itemList;
 private Vector[] itemPages;
 private Vector[] itemGroups;
 private Vector groupList;
 private int pageIndex;
 private int pageCount;
 private String[] menuLabels;
 private String[] menuHints;
 private boolean menuOpen;
 private int menuIndex;
 private int menuCount;
 private Label titleLabel;
 private Canvas canvasView;
 private EventQueue eventQueue;
 private GameCore secondaryCore;
 private AudioManager audioManager;
 private Gauge gauge;
 private Hud hud;
 private Equipment equipment;
 private byte equipSlot;
 private Label infoLabel;
 private Image frameImage;
 private Image cornerImage;
 private FontSet fontSet;
 private Form form;
 private int formIndex;
 private Label formLabel;
 private byte[][] levelData;
 private GameResources gameResources;
 private int resourceCount;
 private Vector taskQueue;
 private Vector taskList;
 private Vector doneList;
 private Vector newsList;
 private Vector textList;
 private Vector logList;
 private Image[] buttonImages;
 private Image[] tabImages;
 private Image arrowImage;
 private Image pointerImage;
 private Label headerLabel;
 private Label footerLabel;
 private Label leftLabel;
 private Label rightLabel;
 private Label hintLabel;
 private Label nameLabel;
 private Label valueLabel;
 private Label statusLabel;
 private Item heldItem;
 private Item droppedItem;
 private byte slotIndex;
 private byte slotMode;
 private int dragX;
 private int dragY;
 private int dragIndex;
 private Effect cachedEffect;
 private Effect lastEffect;
 private Effect spareEffect;
 private Label[][] labelGrid;
 private byte[][] tileFlags;
 private Session session;
 private int tickCount;
 private int waitTime;
 private PacketHandler packetHandler;
 private Camera camera;
 private int cameraX;
 private int cameraY;
 private int viewWidth;
 private int viewHeight;
 private int mapWidth;
 private int mapHeight;
 private int tileSize;
 private boolean cameraLocked;
 private Label loadingLabel;
 private ResourceLoader resourceLoader;
 private Label progressLabel;
 private Label errorLabel;
 private boolean loading;
 private GameServer gameServer;
 private GameView gameView;
 private int viewMode;
 private Label viewLabel;
 private int viewIndex;
 private Image bubbleImage;
 private Image shadowImage;
 private Image markerImage;
 private Image[] markerImages;
 private short[] markerIds;
 /**
  * short fields hold -32768 to 32767. A cast from a larger int wraps, so (short)40000 becomes
  * -25536.
  */
 private short markerX;
 private short markerY;
 private short markerType;
 private byte[] markerFlags;
 private byte[] markerStates;
 private byte markerMode;
 /**
  * Vector fields start null and need a new Vector() before addElement. Elements come back from
  * elementAt as Object and must be cast to their stored type.
  */
 private Vector markerList;
 private Vector pathList;
 private Vector nodeList;
 private int nodeCount;
 private Vector visitedList;
 private int[] pathSteps;
 private PlayerInfo playerInfo;
 private Effect backupEffect;
 private Image playerImage;
 private int[] playerStats;
 private int playerX;
 private int playerY;
 private Quest quest;
 private FriendService friendService;
 private Inventory inventory;
 private IconSet iconSet;
 private Label questLabel;
 private Label rewardLabel;
 private Label goalLabel;
 private Painter painter;
 private int[] paintColors;
 private int paintMode;
 private Label paintLabel;
 private Image toolImage;
 private Image toolSelectedImage;
 private Label toolLabel;
 private Effect overlayEffect;
 private Toolbar toolbar;
 private boolean toolbarVisible;
 private boolean toolbarLocked;
 private String[] toolNames;
 private String[] toolHints;
 private byte[] toolTypes;
 private byte[] toolStates;
 private byte[] toolLevels;
 private byte[] toolCounts;
 private int[] toolPrices;
 private int[] toolIds;
 private int[][] toolRects;
 private int[][] toolOffsets;
 private int[] toolOrder;
 private short[][] toolFrames;
 private int toolIndex;
 private int toolCount;
 private int[][] zoneRects;
 private int[][] zoneLinks;
 private Zone zone;
 private Owner owner;
 private InputField inputField;
 private Feedback feedback;
 private Journal journal;
 private int journalIndex;
 private Item rewardItem;
 private Item bonusItem;
 private Item giftItem;
 private Item questItem;
 private byte rewardType;
 private byte rewardState;
 private Image rewardImage;
 private byte bonusType;
 private byte bonusState;
 private Item prizeItem;
 private boolean rewardShown;
 private boolean bonusShown;
 private boolean[] rewardFlags;
 private int prizeX;
 private int prizeY;
 private int prizeWidth;
 private int prizeHeight;
 private JobList jobList;
 private Label jobLabel;
 private Vector jobQueue;
 private Vector jobResults;
 private int jobIndex;
 private int[] jobTimes;
 private Keypad keypad;
 private int keyCode;
 private int lastKey;
 private int keyState;
 private int keyRepeat;
 private Slot[] extraSlots;
 private MapCell[] mapCells;
 private Vector cellList;
 private Vector openCells;
 private int cellCount;
 private Vector closedCells;
 private int cellX;
 private int cellY;
 private Vector attributeList;
 private Vector bonusList;
 private Attribute[] attributes;
 private Bonus[] bonuses;
 private Connection connection;
 private boolean connectionOpen;
 /**
  * java.util.Random reference; it is null until assigned, so calling nextInt on it before then
  * throws NullPointerException.
  */
 private Random randomSource;
 private short[] randomTable;
 private short[] shuffleTable;
 private int[] weights;
 private int seedIndex;
 private int rollCount;
 private Image patternImage;
 private GameFrame gameFrame;
 private boolean frameVisible;
 /**
  * boolean arrays start null. Once created with new boolean[n], every element is false until set.
  */
 private boolean[] keyPressed;
 private boolean[] keyReleased;
 private boolean[] keyHeld;
 private boolean[] soundFlags;
 private boolean[] optionFlags;
 private boolean[] unlockFlags;
 private boolean soundOn;
 private boolean vibrationOn;
 private int screenWidth;
 private int screenHeight;
 private int centerX;
 private int centerY;
 private int marginX;
 private int marginY;
 private int lineHeight;
 private int fontHeight;
 private int spacing;
 private boolean layoutReady;
 private BaseScreen baseScreen;
 private Indicator indicator;
 private Gallery gallery;
 private Screen screen;
 private HealthBar healthBar;
 private Vector screenStack;
 private int screenCount;
 private Assets assets;
 private MapData mapData;
 private Layout layout;
 private Listing listing;
 private boolean listingOpen;
 /**
  * Command is the javax.microedition.lcdui type brought in by the single-type import above.
  */
 private Command command;
 private Object lock;
 private Vector commandList;
 private Effect screenEffect;
 private String[] optionNames;
 private int[] optionValues;
 private String[] optionHints;
 private int optionIndex;
 private GameFrame secondaryFrame;
 private GameMidlet gameMidlet;
 private Player player;
 private ItemInfo itemInfo;
 private Vector infoList;
 private Menu menu;
 private Image menuImage;
 private Label menuLabel;
 private String infoText;
 private Monster monster;
 private byte monsterType;
 private byte monsterState;
 private int monsterX;
 private int monsterY;
 private int monsterHealth;
 private int monsterLevel;
 private TableScreen tableScreen;
 private ToastMessage toastMessage;
 private ChatDialog chatDialog;
 private GameWorld gameWorld;
 private byte worldMode;
 private byte worldState;
 private Image worldImage;
 private Image skyImage;
 private byte weatherType;
 private Player opponent;
 private byte opponentState;
 private int opponentX;
 private int opponentY;
 private int opponentHealth;
 private int opponentLevel;
 private Image opponentImage;
 private Vector opponentList;
 private byte[] saveData;
 private Item lastItem;
 private boolean saving;
 private boolean saved;
 private boolean saveFailed;
 private MenuHost menuHost;
 private String[] hostLabels;
 private int hostX;
 private int hostY;
 private int hostWidth;
 private int hostHeight;
 private int hostIndex;
 private int hostCount;
 private int hostScroll;
 private int hostPage;
 private int hostTimer;
 private int hostState;
 private Vector hostItems;
 private Player hostPlayer;
 private int hostMode;
 private boolean hostActive;
 private int windowX;
 private int windowY;
 private Vector windowList;
 private BaseScreen windowScreen;
 private boolean windowOpen;
 private Window window;
 private Label windowTitle;
 private Label windowBody;
 private Label windowFooter;
 private Image windowFrame;
 private Image windowBackground;
 private Image[] windowIcons;
 private Vector windowStack;
 private byte[][] windowData;
 /**
  * Passes the shared static Vector itself to the lib.Stack constructor. Every Static instance is
  * built with the same Vector object, including any numbers already added through regClass.
  */
 public Static() { super(staticvector); }
}
