/*
 * Keeps one static Vector of boxed integer indexes and gives two switch-based dispatchers keyed by
 * the same numbers 0 to 75. Each number names one class of the game. regClass appends an index to
 * the shared vector, and every Static passes that same vector to its lib.Stack superclass.
 * cinitclones(i) calls the static cinitclone of class i, and clears(i) sets that class's static
 * fields back to null, 0 or false. An index outside 0 to 75 matches no case, so both methods
 * return without effect.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import javax.microedition.lcdui.Canvas;
import lib.Stack;

/**
 * Declared final, so no subclass can add cases; the two switches below form the whole
 * index-to-class table and must be changed together.
 */
public final class Static extends Stack
{

    /**
     * Every instance passes the same static staticvector to Stack, so all Static objects are built
     * over one registry object rather than one each.
     */
    public Static()
    {
        // super must be the first statement, and staticvector is already set by static
        // initialization when it runs, so Stack never receives null here.
        super(staticvector);
    }

    /**
     * Boxes i in an Integer and appends it to the shared vector. Vector.addElement neither sorts
     * nor checks for duplicates, so calling regClass(5) twice leaves two entries equal to 5, in
     * call order. Being static, it can run before any Static object exists.
     */
    public static void regClass(int i)
    {
        staticvector.addElement(new Integer(i));
    }

    /**
     * Maps index i to one class and calls that class's static cinitclone; for example,
     * cinitclones(12) calls GameCore.cinitclone(). The numbering matches clears case for case, so
     * an index names the same class in both. With no default branch, a negative index or one above
     * 75 leaves the switch and returns without doing anything.
     */
    public final void cinitclones(int i)
    {
        // Each case returns at once, so exactly one class's cinitclone runs per call.
        switch(i)
        {
        case 0: // '\0'
            // Index 0 starts the table; clears(0) resets SpriteSheet's one static reference.
            SpriteSheet.cinitclone();
            return;

        case 1: // '\001'
            TileMap.cinitclone();
            return;

        case 2: // '\002'
            SoundPlayer.cinitclone();
            return;

        case 3: // '\003'
            BaseScreen.cinitclone();
            return;

        case 4: // '\004'
            FriendStore.cinitclone();
            return;

        case 5: // '\005'
            Fonts.cinitclone();
            return;

        case 6: // '\006'
            DialogBox.cinitclone();
            return;

        case 7: // '\007'
            PopupMenu.cinitclone();
            return;

        case 8: // '\b'
            ListView.cinitclone();
            return;

        case 9: // '\t'
            ScrollState.cinitclone();
            return;

        case 10: // '\n'
            Card.cinitclone();
            return;

        case 11: // '\013'
            Inventory.cinitclone();
            return;

        case 12: // '\f'
            // Index 12; the matching clears(12) is the second-largest reset in this class, 35
            // fields.
            GameCore.cinitclone();
            return;

        case 13: // '\r'
            MessageQueue.cinitclone();
            return;

        case 14: // '\016'
            LoadingScreen.cinitclone();
            return;

        case 15: // '\017'
            Hook.cinitclone();
            return;

        case 16: // '\020'
            FishingScreen.cinitclone();
            return;

        case 17: // '\021'
            FriendListScreen.cinitclone();
            return;

        case 18: // '\022'
            TextBox.cinitclone();
            return;

        case 19: // '\023'
            ItemList.cinitclone();
            return;

        case 20: // '\024'
            AudioManager.cinitclone();
            return;

        case 21: // '\025'
            NoticeBoard.cinitclone();
            return;

        case 22: // '\026'
            Panel.cinitclone();
            return;

        case 23: // '\027'
            ShopScreen.cinitclone();
            return;

        case 24: // '\030'
            KeyHandler.cinitclone();
            return;

        case 25: // '\031'
            Config.cinitclone();
            return;

        case 26: // '\032'
            Player.cinitclone();
            return;

        case 27: // '\033'
            GameResources.cinitclone();
            return;

        case 28: // '\034'
            Session.cinitclone();
            return;

        case 29: // '\035'
            LabelView.cinitclone();
            return;

        case 30: // '\036'
            Camera.cinitclone();
            return;

        case 31: // '\037'
            IconSet.cinitclone();
            return;

        case 32: // ' '
            ResourceLoader.cinitclone();
            return;

        case 33: // '!'
            MainMenu.cinitclone();
            return;

        case 34: // '"'
            Settings.cinitclone();
            return;

        case 35: // '#'
            DataStore.cinitclone();
            return;

        case 36: // '$'
            MapScreen.cinitclone();
            return;

        case 37: // '%'
            TextUtil.cinitclone();
            return;

        case 38: // '&'
            MapData.cinitclone();
            return;

        case 39: // '\''
            FriendService.cinitclone();
            return;

        case 40: // '('
            SpriteView.cinitclone();
            return;

        case 41: // ')'
            WindowFrame.cinitclone();
            return;

        case 42: // '*'
            Painter.cinitclone();
            return;

        case 43: // '+'
            TileData.cinitclone();
            return;

        case 44: // ','
            GameBoard.cinitclone();
            return;

        case 45: // '-'
            Toolbar.cinitclone();
            return;

        case 46: // '.'
            InputForm.cinitclone();
            return;

        case 47: // '/'
            PacketBuffers.cinitclone();
            return;

        case 48: // '0'
            SceneRenderer.cinitclone();
            return;

        case 49: // '1'
            Background.cinitclone();
            return;

        case 50: // '2'
            StatusBar.cinitclone();
            return;

        case 51: // '3'
            Tooltip.cinitclone();
            return;

        case 52: // '4'
            Indicator.cinitclone();
            return;

        case 53: // '5'
            Countdown.cinitclone();
            return;

        case 54: // '6'
            RequestQueue.cinitclone();
            return;

        case 55: // '7'
            ItemView.cinitclone();
            return;

        case 56: // '8'
            Pager.cinitclone();
            return;

        case 57: // '9'
            MessageBox.cinitclone();
            return;

        case 58: // ':'
            Avatar.cinitclone();
            return;

        case 59: // ';'
            Assets.cinitclone();
            return;

        case 60: // '<'
            Connection.cinitclone();
            return;

        case 61: // '='
            // Random2 is a game2 class, separate from the java.util.Random imported above.
            Random2.cinitclone();
            return;

        case 62: // '>'
            Animator.cinitclone();
            return;

        case 63: // '?'
            // Written with its package because game2.main.GameCanvas is not imported; a bare
            // GameCanvas would be looked up in game2 instead.
            game2.main.GameCanvas.cinitclone();
            return;

        case 64: // '@'
            // GameMidlet lives in game2.main but is imported at the top, so its short name
            // resolves here; its cinitclone must be public to be callable from package game2.
            GameMidlet.cinitclone();
            return;

        case 65: // 'A'
            RoomList.cinitclone();
            return;

        case 66: // 'B'
            Lobby.cinitclone();
            return;

        case 67: // 'C'
            PlayerInfo.cinitclone();
            return;

        case 68: // 'D'
            Layout.cinitclone();
            return;

        case 69: // 'E'
            CardTableScreen.cinitclone();
            return;

        case 70: // 'F'
            MarqueeBanner.cinitclone();
            return;

        case 71: // 'G'
            ChatWindow.cinitclone();
            return;

        case 72: // 'H'
            GameWorld.cinitclone();
            return;

        case 73: // 'I'
            Options.cinitclone();
            return;

        case 74: // 'J'
            // MenuHost is also the class that ActionBridge's execute calls into.
            MenuHost.cinitclone();
            return;

        case 75: // 'K'
            // Index 75 is the highest; a class added after it needs the number 76 in this switch
            // and in clears.
            ShopData.cinitclone();
            return;
        }
    }

    /**
     * Puts the static fields of the class numbered i back to their defaults: references to null,
     * ints and longs to 0, booleans to false. Cases only assign constants, so calling clears twice
     * with one index leaves the same state as calling it once. As in cinitclones, there is no
     * default branch, so an index outside 0 to 75 changes nothing.
     */
    public final void clears(int i)
    {
        switch(i)
        {
        case 0: // '\0'
            SpriteSheet.ref1 = null;
            return;

        case 1: // '\001'
            // Only TileMap's three references, ref1 to ref3, are touched here.
            TileMap.ref1 = null;
            TileMap.ref2 = null;
            TileMap.ref3 = null;
            return;

        case 2: // '\002'
            SoundPlayer.ref1 = null;
            return;

        case 3: // '\003'
            // Eight assignments: the ints int1, int2 and int3 go to 0 and ref1 through ref5 to
            // null.
            BaseScreen.int1 = 0;
            BaseScreen.int2 = 0;
            BaseScreen.ref1 = null;
            BaseScreen.ref2 = null;
            BaseScreen.ref3 = null;
            BaseScreen.ref4 = null;
            BaseScreen.ref5 = null;
            BaseScreen.int3 = 0;
            return;

        case 4: // '\004'
            // FriendStore has one reference to drop.
            FriendStore.ref1 = null;
            return;

        case 5: // '\005'
            // All eight references, ref1 to ref8, become null; this case sets no primitive fields.
            Fonts.ref1 = null;
            Fonts.ref2 = null;
            Fonts.ref3 = null;
            Fonts.ref4 = null;
            Fonts.ref5 = null;
            Fonts.ref6 = null;
            Fonts.ref7 = null;
            Fonts.ref8 = null;
            return;

        case 6: // '\006'
            // Indexes 6, 7 and 8 each clear a single reference.
            DialogBox.ref1 = null;
            return;

        case 7: // '\007'
            PopupMenu.ref1 = null;
            return;

        case 8: // '\b'
            ListView.ref1 = null;
            return;

        case 9: // '\t'
            // Three ints are zeroed and one reference is dropped.
            ScrollState.int1 = 0;
            ScrollState.int2 = 0;
            ScrollState.int3 = 0;
            ScrollState.ref1 = null;
            return;

        case 10: // '\n'
            // Six references are cleared, ref1 to ref6.
            Card.ref1 = null;
            Card.ref2 = null;
            Card.ref3 = null;
            Card.ref4 = null;
            Card.ref5 = null;
            Card.ref6 = null;
            return;

        case 11: // '\013'
            // Inventory has one reference to drop.
            Inventory.ref1 = null;
            return;

        case 12: // '\f'
            // 35 assignments: 20 references (ref1 to ref20) to null, 10 ints (int1 to int10) and
            // the two longs to 0, and bool1 to bool3 to false. The long fields take 0L to match
            // their type.
            GameCore.ref1 = null;
            GameCore.bool1 = false;
            GameCore.bool2 = false;
            GameCore.bool3 = false;
            GameCore.ref2 = null;
            GameCore.int1 = 0;
            GameCore.int2 = 0;
            GameCore.int3 = 0;
            GameCore.int4 = 0;
            GameCore.int5 = 0;
            GameCore.long1 = 0L;
            GameCore.long2 = 0L;
            GameCore.int6 = 0;
            GameCore.int7 = 0;
            GameCore.ref3 = null;
            GameCore.int8 = 0;
            GameCore.int9 = 0;
            GameCore.ref4 = null;
            GameCore.ref5 = null;
            GameCore.ref6 = null;
            GameCore.ref7 = null;
            GameCore.ref8 = null;
            GameCore.ref9 = null;
            GameCore.ref10 = null;
            GameCore.ref11 = null;
            GameCore.ref12 = null;
            GameCore.ref13 = null;
            GameCore.ref14 = null;
            GameCore.ref15 = null;
            GameCore.ref16 = null;
            GameCore.ref17 = null;
            GameCore.int10 = 0;
            GameCore.ref18 = null;
            GameCore.ref19 = null;
            GameCore.ref20 = null;
            return;

        case 13: // '\r'
            // Ten assignments: four ints to 0 and six references to null.
            MessageQueue.int1 = 0;
            MessageQueue.ref1 = null;
            MessageQueue.int2 = 0;
            MessageQueue.int3 = 0;
            MessageQueue.ref2 = null;
            MessageQueue.ref3 = null;
            MessageQueue.ref4 = null;
            MessageQueue.ref5 = null;
            MessageQueue.ref6 = null;
            MessageQueue.int4 = 0;
            return;

        case 14: // '\016'
            // One field of each kind: a boolean, a reference and an int.
            LoadingScreen.bool1 = false;
            LoadingScreen.ref1 = null;
            LoadingScreen.int1 = 0;
            return;

        case 15: // '\017'
            // Two ints and one reference.
            Hook.int1 = 0;
            Hook.int2 = 0;
            Hook.ref1 = null;
            return;

        case 16: // '\020'
            // Drops the shared instance and zeroes the six scroll and cell-count ints, so a
            // scrollPos of 120 left from earlier reads 0 afterwards.
            FishingScreen.instance = null;
            FishingScreen.scrollTarget = 0;
            FishingScreen.scrollPos = 0;
            FishingScreen.scrollVelocity = 0;
            FishingScreen.scrollDelta = 0;
            FishingScreen.maxScroll = 0;
            FishingScreen.cellCount = 0;
            return;

        case 17: // '\021'
            // The instance and its four list references all become null.
            FriendListScreen.instance = null;
            FriendListScreen.friends = null;
            FriendListScreen.pageLists = null;
            FriendListScreen.pageListsAlt = null;
            FriendListScreen.rootList = null;
            return;

        case 18: // '\022'
            // Nine assignments: four ints, four references and bool1.
            TextBox.int1 = 0;
            TextBox.int2 = 0;
            TextBox.ref1 = null;
            TextBox.ref2 = null;
            TextBox.bool1 = false;
            TextBox.int3 = 0;
            TextBox.int4 = 0;
            TextBox.ref3 = null;
            TextBox.ref4 = null;
            return;

        case 19: // '\023'
            // Two references.
            ItemList.ref1 = null;
            ItemList.ref2 = null;
            return;

        case 20: // '\024'
            // Indexes 20, 21 and 22 each clear one reference.
            AudioManager.ref1 = null;
            return;

        case 21: // '\025'
            NoticeBoard.ref1 = null;
            return;

        case 22: // '\026'
            Panel.ref1 = null;
            return;

        case 23: // '\027'
            // Four references and int1.
            ShopScreen.ref1 = null;
            ShopScreen.int1 = 0;
            ShopScreen.ref2 = null;
            ShopScreen.ref3 = null;
            ShopScreen.ref4 = null;
            return;

        case 24: // '\030'
            // Indexes 24 and 25 each clear one reference.
            KeyHandler.ref1 = null;
            return;

        case 25: // '\031'
            Config.ref1 = null;
            return;

        case 26: // '\032'
            // One int and two references.
            Player.int1 = 0;
            Player.ref1 = null;
            Player.ref2 = null;
            return;

        case 27: // '\033'
            // 32 assignments: 26 references (ref1 to ref26) and 6 ints (int1 to int6), mixed in
            // order.
            GameResources.ref1 = null;
            GameResources.int1 = 0;
            GameResources.ref2 = null;
            GameResources.ref3 = null;
            GameResources.ref4 = null;
            GameResources.ref5 = null;
            GameResources.ref6 = null;
            GameResources.ref7 = null;
            GameResources.ref8 = null;
            GameResources.ref9 = null;
            GameResources.ref10 = null;
            GameResources.ref11 = null;
            GameResources.ref12 = null;
            GameResources.ref13 = null;
            GameResources.ref14 = null;
            GameResources.ref15 = null;
            GameResources.ref16 = null;
            GameResources.ref17 = null;
            GameResources.ref18 = null;
            GameResources.ref19 = null;
            GameResources.ref20 = null;
            GameResources.ref21 = null;
            GameResources.int2 = 0;
            GameResources.int3 = 0;
            GameResources.int4 = 0;
            GameResources.int5 = 0;
            GameResources.int6 = 0;
            GameResources.ref22 = null;
            GameResources.ref23 = null;
            GameResources.ref24 = null;
            GameResources.ref25 = null;
            GameResources.ref26 = null;
            return;

        case 28: // '\034'
            // One reference and two ints.
            Session.ref1 = null;
            Session.int1 = 0;
            Session.int2 = 0;
            return;

        case 29: // '\035'
            // LabelView has one reference to drop.
            LabelView.ref1 = null;
            return;

        case 30: // '\036'
            // Drops the instance, sets the position, target, bounds and scrollStep ints to 0 and
            // locked to false; with maxX and maxY at 0, both limits read 0 until something sets
            // them again.
            Camera.instance = null;
            Camera.cameraX = 0;
            Camera.cameraY = 0;
            Camera.targetX = 0;
            Camera.targetY = 0;
            Camera.maxX = 0;
            Camera.maxY = 0;
            Camera.scrollStep = 0;
            Camera.locked = false;
            return;

        case 31: // '\037'
            // Indexes 31 and 32 each clear one reference.
            IconSet.ref1 = null;
            return;

        case 32: // ' '
            ResourceLoader.ref1 = null;
            return;

        case 33: // '!'
            // Two references.
            MainMenu.ref1 = null;
            MainMenu.ref2 = null;
            return;

        case 34: // '"'
            // Only one boolean is reset here.
            Settings.bool1 = false;
            return;

        case 35: // '#'
            // DataStore has one reference to drop.
            DataStore.ref1 = null;
            return;

        case 36: // '$'
            // One reference and one int.
            MapScreen.ref1 = null;
            MapScreen.int1 = 0;
            return;

        case 37: // '%'
            // TextUtil has one reference to drop.
            TextUtil.ref1 = null;
            return;

        case 38: // '&'
            // 25 assignments: 17 references (ref1 to ref17) and 8 ints (int1 to int8),
            // interleaved.
            MapData.int1 = 0;
            MapData.ref1 = null;
            MapData.ref2 = null;
            MapData.ref3 = null;
            MapData.ref4 = null;
            MapData.ref5 = null;
            MapData.int2 = 0;
            MapData.int3 = 0;
            MapData.int4 = 0;
            MapData.ref6 = null;
            MapData.ref7 = null;
            MapData.int5 = 0;
            MapData.ref8 = null;
            MapData.ref9 = null;
            MapData.ref10 = null;
            MapData.int6 = 0;
            MapData.ref11 = null;
            MapData.ref12 = null;
            MapData.ref13 = null;
            MapData.ref14 = null;
            MapData.ref15 = null;
            MapData.ref16 = null;
            MapData.int7 = 0;
            MapData.int8 = 0;
            MapData.ref17 = null;
            return;

        case 39: // '\''
            // Indexes 39, 40 and 41 each drop a single reference.
            FriendService.ref1 = null;
            return;

        case 40: // '('
            SpriteView.ref1 = null;
            return;

        case 41: // ')'
            WindowFrame.ref1 = null;
            return;

        case 42: // '*'
            // Five references and int1.
            Painter.ref1 = null;
            Painter.ref2 = null;
            Painter.ref3 = null;
            Painter.ref4 = null;
            Painter.ref5 = null;
            Painter.int1 = 0;
            return;

        case 43: // '+'
            // TileData has one reference to drop.
            TileData.ref1 = null;
            return;

        case 44: // ','
            // Four references.
            GameBoard.ref1 = null;
            GameBoard.ref2 = null;
            GameBoard.ref3 = null;
            GameBoard.ref4 = null;
            return;

        case 45: // '-'
            // One reference and two booleans.
            Toolbar.ref1 = null;
            Toolbar.bool1 = false;
            Toolbar.bool2 = false;
            return;

        case 46: // '.'
            // Two references.
            InputForm.ref1 = null;
            InputForm.ref2 = null;
            return;

        case 47: // '/'
            // 14 assignments: 12 references (ref1 to ref12) and the two ints.
            PacketBuffers.ref1 = null;
            PacketBuffers.ref2 = null;
            PacketBuffers.ref3 = null;
            PacketBuffers.ref4 = null;
            PacketBuffers.ref5 = null;
            PacketBuffers.ref6 = null;
            PacketBuffers.ref7 = null;
            PacketBuffers.ref8 = null;
            PacketBuffers.ref9 = null;
            PacketBuffers.ref10 = null;
            PacketBuffers.int1 = 0;
            PacketBuffers.int2 = 0;
            PacketBuffers.ref11 = null;
            PacketBuffers.ref12 = null;
            return;

        case 48: // '0'
            // Indexes 48 through 52 each clear one reference.
            SceneRenderer.ref1 = null;
            return;

        case 49: // '1'
            Background.ref1 = null;
            return;

        case 50: // '2'
            StatusBar.ref1 = null;
            return;

        case 51: // '3'
            Tooltip.ref1 = null;
            return;

        case 52: // '4'
            Indicator.ref1 = null;
            return;

        case 53: // '5'
            // Seven assignments: three ints and four references.
            Countdown.int1 = 0;
            Countdown.ref1 = null;
            Countdown.ref2 = null;
            Countdown.ref3 = null;
            Countdown.ref4 = null;
            Countdown.int2 = 0;
            Countdown.int3 = 0;
            return;

        case 54: // '6'
            // Two of each kind: references, ints and booleans.
            RequestQueue.ref1 = null;
            RequestQueue.int1 = 0;
            RequestQueue.int2 = 0;
            RequestQueue.ref2 = null;
            RequestQueue.bool1 = false;
            RequestQueue.bool2 = false;
            return;

        case 55: // '7'
            // ItemView has one reference to drop.
            ItemView.ref1 = null;
            return;

        case 56: // '8'
            // Only ints here: int1 to int4 become 0.
            Pager.int1 = 0;
            Pager.int2 = 0;
            Pager.int3 = 0;
            Pager.int4 = 0;
            return;

        case 57: // '9'
            // Five references and int1.
            MessageBox.ref1 = null;
            MessageBox.ref2 = null;
            MessageBox.ref3 = null;
            MessageBox.ref4 = null;
            MessageBox.int1 = 0;
            MessageBox.ref5 = null;
            return;

        case 58: // ':'
            // Avatar has one reference to drop.
            Avatar.ref1 = null;
            return;

        case 59: // ';'
            // 16 assignments: 7 ints and 9 references.
            Assets.int1 = 0;
            Assets.int2 = 0;
            Assets.int3 = 0;
            Assets.int4 = 0;
            Assets.ref1 = null;
            Assets.ref2 = null;
            Assets.ref3 = null;
            Assets.ref4 = null;
            Assets.int5 = 0;
            Assets.ref5 = null;
            Assets.int6 = 0;
            Assets.int7 = 0;
            Assets.ref6 = null;
            Assets.ref7 = null;
            Assets.ref8 = null;
            Assets.ref9 = null;
            return;

        case 60: // '<'
            // One reference and one boolean.
            Connection.ref1 = null;
            Connection.bool1 = false;
            return;

        case 61: // '='
            // Four references of the game2 class Random2, not of java.util.Random.
            Random2.ref1 = null;
            Random2.ref2 = null;
            Random2.ref3 = null;
            Random2.ref4 = null;
            return;

        case 62: // '>'
            // Two ints and one reference.
            Animator.int1 = 0;
            Animator.int2 = 0;
            Animator.ref1 = null;
            return;

        case 63: // '?'
            // Written with its package for the same reason as in cinitclones: game2.main.GameCanvas
            // is not imported.
            game2.main.GameCanvas.ref1 = null;
            // Together with the ref1 line above, 36 assignments: 21 references, 5 booleans and 10
            // ints, the largest reset in this method. GameCanvas is in another package, so each of
            // these static fields must be public and non-final for this to compile.
            game2.main.GameCanvas.bool1 = false;
            game2.main.GameCanvas.ref2 = null;
            game2.main.GameCanvas.ref3 = null;
            game2.main.GameCanvas.ref4 = null;
            game2.main.GameCanvas.ref5 = null;
            game2.main.GameCanvas.ref6 = null;
            game2.main.GameCanvas.ref7 = null;
            game2.main.GameCanvas.bool2 = false;
            game2.main.GameCanvas.bool3 = false;
            game2.main.GameCanvas.int1 = 0;
            game2.main.GameCanvas.int2 = 0;
            game2.main.GameCanvas.int3 = 0;
            game2.main.GameCanvas.int4 = 0;
            game2.main.GameCanvas.int5 = 0;
            game2.main.GameCanvas.int6 = 0;
            game2.main.GameCanvas.int7 = 0;
            game2.main.GameCanvas.int8 = 0;
            game2.main.GameCanvas.int9 = 0;
            game2.main.GameCanvas.bool4 = false;
            game2.main.GameCanvas.ref8 = null;
            game2.main.GameCanvas.ref9 = null;
            game2.main.GameCanvas.ref10 = null;
            game2.main.GameCanvas.ref11 = null;
            game2.main.GameCanvas.ref12 = null;
            game2.main.GameCanvas.ref13 = null;
            game2.main.GameCanvas.int10 = 0;
            game2.main.GameCanvas.ref14 = null;
            game2.main.GameCanvas.ref15 = null;
            game2.main.GameCanvas.ref16 = null;
            game2.main.GameCanvas.ref17 = null;
            game2.main.GameCanvas.bool5 = false;
            game2.main.GameCanvas.ref18 = null;
            game2.main.GameCanvas.ref19 = null;
            game2.main.GameCanvas.ref20 = null;
            game2.main.GameCanvas.ref21 = null;
            return;

        case 64: // '@'
            // Nine assignments: eight references and int1. GameMidlet sits in game2.main, so these
            // static fields must be public and non-final.
            GameMidlet.ref1 = null;
            GameMidlet.ref2 = null;
            GameMidlet.ref3 = null;
            GameMidlet.int1 = 0;
            GameMidlet.ref4 = null;
            GameMidlet.ref5 = null;
            GameMidlet.ref6 = null;
            GameMidlet.ref7 = null;
            GameMidlet.ref8 = null;
            return;

        case 65: // 'A'
            // Four references.
            RoomList.ref1 = null;
            RoomList.ref2 = null;
            RoomList.ref3 = null;
            RoomList.ref4 = null;
            return;

        case 66: // 'B'
            // Lobby has one reference to drop.
            Lobby.ref1 = null;
            return;

        case 67: // 'C'
            // Two ints.
            PlayerInfo.int1 = 0;
            PlayerInfo.int2 = 0;
            return;

        case 68: // 'D'
            // Four ints.
            Layout.int1 = 0;
            Layout.int2 = 0;
            Layout.int3 = 0;
            Layout.int4 = 0;
            return;

        case 69: // 'E'
            // Indexes 69, 70 and 71 each clear a single field named instance.
            CardTableScreen.instance = null;
            return;

        case 70: // 'F'
            MarqueeBanner.instance = null;
            return;

        case 71: // 'G'
            ChatWindow.instance = null;
            return;

        case 72: // 'H'
            // 16 assignments: 8 references and 8 ints.
            GameWorld.ref1 = null;
            GameWorld.int1 = 0;
            GameWorld.int2 = 0;
            GameWorld.ref2 = null;
            GameWorld.ref3 = null;
            GameWorld.int3 = 0;
            GameWorld.ref4 = null;
            GameWorld.int4 = 0;
            GameWorld.int5 = 0;
            GameWorld.int6 = 0;
            GameWorld.int7 = 0;
            GameWorld.int8 = 0;
            GameWorld.ref5 = null;
            GameWorld.ref6 = null;
            GameWorld.ref7 = null;
            GameWorld.ref8 = null;
            return;

        case 73: // 'I'
            // Three booleans.
            Options.bool1 = false;
            Options.bool2 = false;
            Options.bool3 = false;
            return;

        case 74: // 'J'
            // 21 assignments: 6 references, 13 ints and 2 booleans.
            MenuHost.ref1 = null;
            MenuHost.ref2 = null;
            MenuHost.int1 = 0;
            MenuHost.int2 = 0;
            MenuHost.int3 = 0;
            MenuHost.int4 = 0;
            MenuHost.int5 = 0;
            MenuHost.int6 = 0;
            MenuHost.int7 = 0;
            MenuHost.int8 = 0;
            MenuHost.int9 = 0;
            MenuHost.int10 = 0;
            MenuHost.ref3 = null;
            MenuHost.ref4 = null;
            MenuHost.int11 = 0;
            MenuHost.bool1 = false;
            MenuHost.int12 = 0;
            MenuHost.int13 = 0;
            MenuHost.ref5 = null;
            MenuHost.ref6 = null;
            MenuHost.bool2 = false;
            return;

        case 75: // 'K'
            // Nine references, ref1 to ref9.
            ShopData.ref1 = null;
            ShopData.ref2 = null;
            ShopData.ref3 = null;
            ShopData.ref4 = null;
            ShopData.ref5 = null;
            ShopData.ref6 = null;
            ShopData.ref7 = null;
            ShopData.ref8 = null;
            ShopData.ref9 = null;
            // The last case uses break instead of return; both leave the switch, and the method
            // ends right after, so the effect is the same.
            break;
        }
    }

    /**
     * Created once when the class initializes and shared by every Static. regClass appends to it
     * and each constructor hands it to Stack. It holds Integer objects, since this untyped Vector
     * stores only Objects.
     */
    private static Vector staticvector = new Vector();
    private SpriteSheet spriteSheet1;
    private TileMap tileMap1;
    private Options options1;
    private String text1;
    private SoundPlayer soundPlayer1;
    private int int1;
    private int int2;
    /**
     * javax.microedition.lcdui.Image, from the imports, as for every Image field below.
     */
    private Image image1;
    private Image image2;
    private Image image3;
    private Image image4;
    private Range[] rangeArr1;
    private int int3;
    private FriendStore friendStore1;
    private Fonts fonts1;
    private Fonts fonts2;
    private Fonts fonts3;
    private Fonts fonts4;
    private Fonts fonts5;
    private Fonts fonts6;
    private Fonts fonts7;
    private Fonts fonts8;
    private DialogBox dialogBox1;
    private PopupMenu popupMenu1;
    private ListView listView1;
    private int int4;
    private int int5;
    private int int6;
    private Range range2;
    private Image image5;
    private Image image6;
    private Image image7;
    private Image[] imageArr1;
    private Image[][] imageArr2D1;
    private int[][] intArr2D1;
    private Inventory inventory1;
    private GameCore gameCore1;
    private boolean bool1;
    private boolean bool2;
    private boolean bool3;
    private Vector vector1;
    private byte byte1;
    private byte byte2;
    private int int7;
    private int int8;
    private byte byte3;
    private long long1;
    private long long2;
    private int int9;
    private int int10;
    private int[] intArr1;
    private int int11;
    private int int12;
    private MenuItem menuItem1;
    private MenuItem menuItem2;
    private MenuItem menuItem3;
    private MenuItem menuItem4;
    private MenuItem menuItem5;
    private MenuItem menuItem6;
    private MenuItem menuItem7;
    private MenuItem menuItem8;
    private MenuItem menuItem9;
    private Image[] imageArr3;
    private Range[] rangeArr2;
    private Vector vector2;
    private Image image8;
    private Image image9;
    private int int13;
    private Vector vector3;
    private Vector vector4;
    private MainMenu mainMenu1;
    private byte byte4;
    private short[] shortArr1;
    private int int14;
    private int int15;
    private Frame[] frameArr1;
    private Animation[] animationArr1;
    private Image[] imageArr4;
    private ListEntry[] listEntryArr1;
    private Vector vector5;
    private int int16;
    private boolean bool4;
    private Range range3;
    private byte byte5;
    private int int17;
    private int int18;
    private int[] intArr3;
    private FishingScreen fishingScreen1;
    private int int19;
    private int int20;
    private int int21;
    private int int22;
    private int int23;
    private int int24;
    private FriendListScreen friendList1;
    private Vector vector6;
    private Vector[] vectorArr1;
    private Vector[] vectorArr2;
    private Vector vector7;
    private int int25;
    private int int26;
    private String[] stringArr1;
    private String[] stringArr2;
    private boolean bool5;
    private int int27;
    private int int28;
    private ImageStrip imageStrip1;
    /**
     * javax.microedition.lcdui.Canvas, from the imports.
     */
    private Canvas canvas;
    private ItemList itemList1;
    private GameCore gameCore2;
    private AudioManager audioManager1;
    private NoticeBoard noticeBoard1;
    private Panel panel1;
    private ShopScreen shopScreen1;
    private byte byte6;
    private ImageStrip imageStrip2;
    private Image image10;
    private Image image11;
    private KeyHandler keyHandler1;
    private Config config1;
    private int int29;
    private ImageStrip imageStrip3;
    private byte byteArr2D1[][];
    private GameResources gameResources1;
    private int int30;
    private Vector vector8;
    private Vector vector9;
    private Vector vector10;
    private Vector vector11;
    private Vector vector12;
    private Vector vector13;
    private Image imageArr5[];
    private Image imageArr6[];
    private Image image12;
    private Image image13;
    private ImageStrip imageStrip4;
    private ImageStrip imageStrip5;
    private ImageStrip imageStrip6;
    private ImageStrip imageStrip7;
    private ImageStrip imageStrip8;
    private ImageStrip imageStrip9;
    private ImageStrip imageStrip10;
    private ImageStrip imageStrip11;
    private Range range4;
    private Range range5;
    private byte byte7;
    private byte byte8;
    private int int31;
    private int int32;
    private int int33;
    private MenuItem menuItem10;
    private MenuItem menuItem11;
    private MenuItem menuItem12;
    private ImageStrip imageStripArr2D1[][];
    private byte byteArr2D2[][];
    private Session session1;
    private int int34;
    private int int35;
    private LabelView labelView1;
    private Camera camera1;
    private int int36;
    private int int37;
    private int int38;
    private int int39;
    private int int40;
    private int int41;
    private int int42;
    private boolean bool6;
    private ImageStrip imageStrip12;
    private ResourceLoader resourceLoader1;
    private ImageStrip imageStrip13;
    private ImageStrip imageStrip14;
    private boolean bool7;
    private DataStore dataStore1;
    private MapScreen mapScreen1;
    private int int43;
    private ImageStrip imageStrip15;
    private int int44;
    private Image image14;
    private Image image15;
    private Image image16;
    private Image imageArr7[];
    private short[] shortArr2;
    private short short1;
    private short short2;
    private short short3;
    private byte[] byteArr1;
    private byte[] byteArr3;
    private byte byte9;
    private Vector vector14;
    private Vector vector15;
    private Vector vector16;
    private int int45;
    private Vector vector17;
    private int[] intArr4;
    private PlayerInfo playerInfo1;
    private MenuItem menuItem13;
    private Image image17;
    private int[] intArr5;
    private int int46;
    private int int47;
    private RequestQueue requestQueue1;
    private FriendService friendService1;
    private SpriteView spriteView1;
    private WindowFrame windowFrame1;
    private ImageStrip imageStrip16;
    private ImageStrip imageStrip17;
    private ImageStrip imageStrip18;
    private Painter painter1;
    private int intArr6[];
    private int int48;
    private ImageStrip imageStrip19;
    private Image image18;
    private Image image19;
    private ImageStrip imageStrip20;
    private MenuItem menuItem14;
    private Toolbar toolbar1;
    private boolean bool8;
    private boolean bool9;
    private String stringArr3[];
    private String stringArr4[];
    private byte[] byteArr4;
    private byte[] byteArr5;
    private byte[] byteArr6;
    private byte[] byteArr7;
    private int[] intArr7;
    private int[] intArr8;
    private int[] intArr2D2[];
    private int intArr2D3[][];
    private int[] intArr9;
    private short shortArr2D1[][];
    private int int49;
    private int int50;
    private int[] intArr2D4[];
    private int[] intArr2D5[];
    private SceneRenderer sceneRenderer1;
    private Background background1;
    private StatusBar statusBar1;
    private Tooltip tooltip1;
    private Indicator indicator1;
    private int int51;
    private Range range6;
    private Range range7;
    private Range range8;
    private Range range9;
    private byte byte10;
    private byte byte11;
    private Image image20;
    private byte byte12;
    private byte byte13;
    private Range range10;
    private boolean bool10;
    private boolean bool11;
    private boolean boolArr1[];
    private int int52;
    private int int53;
    private int int54;
    private int int55;
    private MessageBox messageBox1;
    private ImageStrip imageStrip21;
    private Vector vector18;
    private Vector vector19;
    private int int56;
    private int[] intArr10;
    private Avatar avatar1;
    private int int57;
    private int int58;
    private int int59;
    private int int60;
    private Frame frameArr2[];
    private ItemDef itemDefArr1[];
    private Vector vector20;
    private Vector vector21;
    private int int61;
    private Vector vector22;
    private int int62;
    private int int63;
    private Vector vector23;
    private Vector vector24;
    private EffectData[] effectDataArr1;
    private Particle[] particleArr1;
    private Connection connection1;
    private boolean bool12;
    /**
     * java.util.Random from the import; the game2 class at index 61 in the switches is Random2, a
     * different type.
     */
    private Random random;
    private short[] shortArr3;
    private short[] shortArr4;
    private int[] intArr11;
    private int int64;
    private int int65;
    private Image image21;
    /**
     * Spelled with its package because only GameMidlet from game2.main is imported.
     */
    private game2.main.GameCanvas gameCanvas1;
    private boolean bool13;
    private boolean boolArr2[];
    private boolean boolArr3[];
    private boolean boolArr4[];
    private boolean boolArr5[];
    private boolean boolArr6[];
    private boolean boolArr7[];
    private boolean bool14;
    private boolean bool15;
    private int int66;
    private int int67;
    private int int68;
    private int int69;
    private int int70;
    private int int71;
    private int int72;
    private int int73;
    private int int74;
    private boolean bool16;
    private BaseScreen baseScreen1;
    private TileData tileData1;
    private GameBoard gameBoard1;
    private InputController inputController1;
    private EventHandler eventHandler1;
    private Vector vector25;
    private int int75;
    private Assets assets1;
    private MapData mapData1;
    private Layout layout1;
    private InputForm inputForm1;
    private boolean bool17;
    /**
     * javax.microedition.lcdui.Command, from the imports.
     */
    private Command command1;
    private Object object1;
    private Vector vector26;
    private MenuItem menuItem15;
    private String stringArr5[];
    private int[] intArr12;
    private String stringArr6[];
    private int int76;
    /**
     * Also spelled with its package, as for gameCanvas1.
     */
    private game2.main.GameCanvas gameCanvas2;
    /**
     * Typed with the imported game2.main.GameMidlet, the class at index 64 in both switches.
     */
    private GameMidlet midlet;
    private Player player1;
    private ScreenListener screenListener1;
    private Vector vector27;
    private RoomList roomList1;
    private Image image22;
    private ImageStrip imageStrip22;
    private String string1;
    private Lobby lobby1;
    private byte byte14;
    private byte byte15;
    private int int77;
    private int int78;
    private int int79;
    private int int80;
    private CardTableScreen cardTableScreen1;
    private MarqueeBanner marqueeBanner1;
    private ChatWindow chatWindow1;
    private GameWorld gameWorld1;
    private byte byte16;
    private byte byte17;
    private Image image23;
    private Image image24;
    private byte byte18;
    private Player player2;
    private byte byte19;
    private int int81;
    private int int82;
    private int int83;
    private int int84;
    private Image image25;
    private Vector vector28;
    private byte[] byteArr8;
    private Range range11;
    private boolean bool18;
    private boolean bool19;
    private boolean bool20;
    private MenuHost menuHost1;
    private String stringArr7[];
    private int int85;
    private int int86;
    private int int87;
    private int int88;
    private int int89;
    private int int90;
    private int int91;
    private int int92;
    private int int93;
    private int int94;
    private Vector vector29;
    private Player player3;
    private int int95;
    private boolean bool21;
    private int int96;
    private int int97;
    private Vector vector30;
    private BaseScreen baseScreen2;
    private boolean bool22;
    private ShopData shopData1;
    private ImageStrip imageStrip23;
    private ImageStrip imageStrip24;
    private ImageStrip imageStrip25;
    private Image image26;
    private Image image27;
    private Image imageArr8[];
    private Vector vector31;
    private byte byteArr2D3[][];
}
