/*
 * Decodes table-game packets from the session by command number, reading each payload from the
 * packet's data stream and passing the results to screens, GameCore and TienLenTable. The static
 * block creates instance, and init makes it the session's listener, so init has to run before
 * these packets arrive. Commands not handled here go to the next listener in the chain. List
 * payloads carry no count, so records are read until the stream is empty. Any exception while
 * handling is printed and the rest of that packet is dropped.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.GameMidlet;

import java.util.Vector;

public final class PacketHandler implements PacketListener {
   public static PacketHandler instance;
   public PacketListener next;
   /**
    * Game that commands 8, 12, 14 and 19 call into; it has to be set before those arrive.
    */
   public static GameCore game;

   static {
      Static.regClass(20);
      cinitclone();
   }

   public static void cinitclone() {
      instance = new PacketHandler();
   }

   /**
    * Replaces whatever listener the session had before.
    */
   public static void init() {
      Session.getInstance().listener = instance;
   }

   public final void onPacket(Packet packet) {
      try {
         switch(packet.command) {
         case 6: {
            Vector rooms = new Vector();

            // Each room record is 4 bytes (id, occupancy, one skipped byte, level).
            while(packet.data().available() > 0) {
               RoomEntry room;
               (room = new RoomEntry()).id = packet.data().readByte();
               room.occupancy = packet.data().readByte();
               packet.data().readByte();
               room.level = packet.data().readByte();
               rooms.addElement(room);
            }

            GameCanvas.hideLoading();
            RoomListScreen.getInstance().setRooms(rooms);
            RoomListScreen.getInstance().show();
            return;
         }
         case 7: {
            Vector tables = new Vector();
            byte roomId = packet.data().readByte();

            // Each table record after the room id is 7 bytes: id, count byte, flag byte and an int
            // bet.
            while(packet.data().available() > 0) {
               TableEntry table;
               (table = new TableEntry()).id = packet.data().readByte();
               // Read unsigned so that values above 127 still split into two nibbles. Example: 66
               // gives 66 % 16 = 2 seated and 66 / 16 = 4 seats.
               int counts = packet.data().readUnsignedByte();
               // low nibble: seated players, high nibble: seats
               table.playerCount = (byte)(counts % 16);
               table.maxPlayers = (byte)(counts / 16);
               int flags = packet.data().readUnsignedByte();
               // Bit 0 marks a locked table and bit 1 a game in progress.
               table.locked = (flags & 1) != 0;
               table.playing = (flags & 2) != 0;
               table.bet = packet.data().readInt();
               table.betText = GameCanvas.formatMoney(table.bet);
               tables.addElement(table);
            }

            GameCanvas.hideLoading();
            TableListScreen.getInstance().roomId = roomId;
            TableListScreen.getInstance().setTables(tables);
            TableListScreen.getInstance().show();
            return;
         }
         case 8: {
            byte roomNumber = packet.data().readByte();
            byte tableNumber = packet.data().readByte();
            int hostId = packet.data().readInt();
            int bet = packet.data().readInt();
            Vector players = new Vector();

            Player player;
            // Seat records run to the end of the payload; id -1 is an empty seat that carries no
            // further fields and gets a blank name.
            while(packet.data().available() > 0) {
               (player = new Player()).id = packet.data().readInt();
               if(player.id != -1) {
                  player.setName(packet.data().readUTF());
                  player.setMoney(packet.data().readInt());
                  byte itemCount = packet.data().readByte();

                  // The count is a signed byte, so a value above 127 reads as negative and no
                  // items are read.
                  for(int index = 0; index < itemCount; ++index) {
                     player.addItem(new Item(packet.data().readShort()));
                  }

                  int level = packet.data().readInt();
                  player.setLevel(level);
                  player.ready = packet.data().readBoolean();
                  // The local player's own record refreshes its global level and money.
                  if(player.id == GameMidlet.player.id) {
                     GameMidlet.player.setLevel(level);
                     GameMidlet.player.setMoney(player.getMoney());
                  }
               } else {
                  player.setName("");
               }

               players.addElement(player);
            }

            GameCanvas.hideLoading();
            game.enterTable(roomNumber, tableNumber, hostId, bet, players);
            TienLenTable.get().checkThree = true;
            GameCore.pending = false;
            int size = players.size();

            // The host's seat is marked ready after the list has been passed to enterTable.
            for(int index = 0; index < size; ++index) {
               player = (Player)players.elementAt(index);
               if(player.id == hostId) {
                  player.ready = true;
               }

               if(player.id == GameMidlet.player.id) {
                  GameMidlet.player.setMoney(player.getMoney());
               }
            }

            // TableListScreen.mode 0 selects game mode 60; any other mode selects 61.
            if(TableListScreen.mode == 0) {
               game.setMode(60);
            } else {
               game.setMode(61);
            }

            game.show();
            BaseScreen.resetAll();
            TienLenTable.get();
            TienLenTable.clearPlaying(false);
            return;
         }
         case 9: {
            byte roomNumber = packet.data().readByte();
            byte tableNumber = packet.data().readByte();
            int playerId = packet.data().readInt();
            String text = packet.data().readUTF();
            // Chat addressed to another table is ignored.
            if(GameCore.isCurrentTable(roomNumber, tableNumber)) {
               GameCore.showChat(playerId, text);
            }

            return;
         }
         case 11: {
            byte roomNumber = packet.data().readByte();
            byte tableNumber = packet.data().readByte();
            int playerId = packet.data().readInt();
            if(GameCore.isCurrentTable(roomNumber, tableNumber)) {
               GameCore.removePlayer(playerId);
               if(playerId == GameMidlet.player.id) {
                  // Only the local player who was kicked sees the dialog; for everyone else the
                  // seat is just emptied.
                  GameCanvas.showDialog("Bạn bị kick bởi chủ bàn", new KickedCallback(this));
               }
            }

            return;
         }
         case 12: {
            // A player joins a given slot; unlike chat and kicks, there is no room or table check.
            Player player = new Player();
            byte slot = packet.data().readByte();
            player.id = packet.data().readInt();
            player.setName(packet.data().readUTF());
            player.setMoney(packet.data().readInt());
            byte itemCount = packet.data().readByte();

            for(int index = 0; index < itemCount; ++index) {
               player.addItem(new Item(packet.data().readShort()));
            }

            player.direction = 0;
            player.setLevel(packet.data().readInt());
            player.ready = false;
            TienLenTable.get().checkThree = true;
            player.ready = false;
            game.addPlayer(slot, player);
            return;
         }
         case 14: {
            int leaverId = packet.data().readInt();
            int hostId = packet.data().readInt();
            // The test runs before the leaver is removed, so playerCount 2 still includes them: a
            // two-player game in progress is left with one player.
            if(GameCore.playing && GameCore.playerCount == 2) {
               game.showMessage("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
            }

            TienLenTable.get().checkThree = true;
            GameCore.removePlayer(leaverId);
            GameCore.setHost(hostId);
            return;
         }
         case 16: {
            int playerId = packet.data().readInt();
            boolean ready = packet.data().readBoolean();
            // The loading indicator closes only when the local player's own ready change comes
            // back.
            if(playerId == GameMidlet.player.id) {
               GameCanvas.hideLoading();
            }

            GameCore.setReady(playerId, ready);
            return;
         }
         case 19: {
            byte roomNumber = packet.data().readByte();
            byte tableNumber = packet.data().readByte();
            int playerId = packet.data().readInt();
            if(GameCore.isCurrentTable(roomNumber, tableNumber)) {
               game.beginGame(playerId);
            }

            return;
         }
         case 30:
            Session.onStatus(packet);
            return;
         case 31:
            Session.onNotice(packet);
            return;
         case 52: {
            // The first two bytes are skipped. The whole record is read before a zero amount or an
            // unknown player makes the command do nothing.
            packet.data().readByte();
            packet.data().readByte();
            int playerId = packet.data().readInt();
            int amount = packet.data().readInt();
            String text = packet.data().readUTF();
            Player player = GameCore.findPlayer(playerId);
            if(amount == 0 || player == null) {
               return;
            }

            // amount is a signed int, so a negative amount lowers the money.
            player.setMoney(player.getMoney() + amount);
            if(GameMidlet.player.id == playerId) {
               GameMidlet.player.setMoney(player.getMoney());
            }

            GameCore.showChat(playerId, text);
            GameCore.showMoneyChange(playerId, amount);
            return;
         }
         case 61:
            // The game type byte picks which handler to initialise; 1 and 5 both use
            // CardPacketHandler, with 1 and 0. An unknown type returns before the loading text and
            // room refresh.
            switch(packet.data().readByte()) {
            case 1:
               CardPacketHandler.init(1);
               break;
            case 3:
               TienLenPacketHandler.init();
               break;
            case 5:
               CardPacketHandler.init(0);
               break;
            case 7:
               MiniGamePacketHandler.init();
               break;
            default:
               return;
            }

            GameCanvas.showLoading("Lấy danh sách phòng..");
            FriendService.getInstance().refresh();
            RoomListScreen.getInstance().clear();
            return;
         default:
            // Any command not listed is passed along to the next listener unchanged.
            this.next.onPacket(packet);
         }
      } catch (Exception ex) {
         // Printed only; the packet is not retried and later packets are handled as usual.
         Exception error = ex;
         error.printStackTrace();
      }
   }
}
