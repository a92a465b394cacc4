/*
 * Decodes table-game packets from the session by command number, reading each payload from the
 * packet's data stream and passing the results to screens, GameCore and GameTable. The static
 * block creates host, and init makes it the network client's listener, so init has to run before
 * these packets arrive. Commands not handled here go to the next listener in the chain. List
 * payloads carry no count, so records are read until the stream is empty. Any exception while
 * handling is printed and the rest of that packet is dropped.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

public final class Screens implements PacketListener {
   public static Screens host;
   public PacketListener listener;
   /**
    * Game that commands 8, 12, 14 and 19 call into; it has to be set before those arrive.
    */
   public static GameCore current;

   static {
      Static.regClass(20);
      cinitclone();
   }

   public static void cinitclone() {
      host = new Screens();
   }

   /**
    * Replaces whatever listener the network client had before.
    */
   public static void init() {
      NetworkClient.getInstance().listener = host;
   }

   public final void onPacket(Packet packet) {
      try {
         switch(packet.command) {
         case 6: {
            Vector rooms = new Vector();

            // Each room record is 4 bytes (id, occupancy, one skipped byte, level).
            while(packet.reader().available() > 0) {
               RoomEntry room;
               (room = new RoomEntry()).id = packet.reader().readByte();
               room.occupancy = packet.reader().readByte();
               packet.reader().readByte();
               room.level = packet.reader().readByte();
               rooms.addElement(room);
            }

            GameCanvas.hideWaiting();
            RoomListScreen.getInstance().setRooms(rooms);
            RoomListScreen.getInstance().show();
            return;
         }
         case 7: {
            Vector tables = new Vector();
            byte roomId = packet.reader().readByte();

            // Each table record after the room id is 7 bytes: id, count byte, flag byte and an int
            // bet.
            while(packet.reader().available() > 0) {
               TableEntry table;
               (table = new TableEntry()).id = packet.reader().readByte();
               // Read unsigned so that values above 127 still split into two nibbles. Example: 66
               // gives 66 % 16 = 2 seated and 66 / 16 = 4 seats.
               int counts = packet.reader().readUnsignedByte();
               // low nibble: seated players, high nibble: seats
               table.playerCount = (byte)(counts % 16);
               table.maxPlayers = (byte)(counts / 16);
               int flags = packet.reader().readUnsignedByte();
               // Bit 0 marks a locked table and bit 1 a game in progress.
               table.locked = (flags & 1) != 0;
               table.playing = (flags & 2) != 0;
               table.bet = packet.reader().readInt();
               table.betText = GameCanvas.formatMoney(table.bet);
               tables.addElement(table);
            }

            GameCanvas.hideWaiting();
            TableListScreen.getInstance().roomId = roomId;
            TableListScreen.getInstance().setTables(tables);
            TableListScreen.getInstance().show();
            return;
         }
         case 8: {
            byte roomNumber = packet.reader().readByte();
            byte tableNumber = packet.reader().readByte();
            int hostId = packet.reader().readInt();
            int bet = packet.reader().readInt();
            Vector players = new Vector();

            Character player;
            // Seat records run to the end of the payload; id -1 is an empty seat that carries no
            // further fields and gets a blank name.
            while(packet.reader().available() > 0) {
               (player = new Character()).id = packet.reader().readInt();
               if(player.id != -1) {
                  player.name = packet.reader().readUTF();
                  player.setMoney(packet.reader().readInt());
                  byte itemCount = packet.reader().readByte();

                  // The count is a signed byte, so a value above 127 reads as negative and no
                  // items are read.
                  for(int index = 0; index < itemCount; ++index) {
                     Item item = new Item();
                     item.itemId = packet.reader().readShort();
                     player.addItem(item);
                  }

                  int level = packet.reader().readInt();
                  player.level = level;
                  player.waiting = packet.reader().readBoolean();
                  // The local player's own record refreshes its global level and money.
                  if(player.id == GameMidlet.player.id) {
                     GameMidlet.player.level = level;
                     GameMidlet.player.setMoney(player.getMoney());
                  }
               } else {
                  player.name = "";
               }

               players.addElement(player);
            }

            GameCanvas.hideWaiting();
            current.enterTable(roomNumber, tableNumber, hostId, bet, players);
            GameTable.getInstance().threeRuleEnabled = true;
            GameCore.pending = false;
            int size = players.size();

            // The host's seat is marked ready after the list has been passed to enterTable.
            for(int index = 0; index < size; ++index) {
               player = (Character)players.elementAt(index);
               if(player.id == hostId) {
                  player.waiting = true;
               }

               if(player.id == GameMidlet.player.id) {
                  GameMidlet.player.setMoney(player.getMoney());
               }
            }

            // TableListScreen.mode 0 selects game mode 60; any other mode selects 61.
            if(TableListScreen.mode == 0) {
               current.setMode(60);
            } else {
               current.setMode(61);
            }

            current.show();
            current.onResume();
            GameTable.getInstance();
            GameTable.endGame(false);
            return;
         }
         case 9: {
            byte roomNumber = packet.reader().readByte();
            byte tableNumber = packet.reader().readByte();
            int playerId = packet.reader().readInt();
            String text = packet.reader().readUTF();
            // Chat addressed to another table is ignored.
            if(GameCore.isCurrentBoard(roomNumber, tableNumber)) {
               GameCore.showMessage(playerId, text);
            }

            return;
         }
         case 11: {
            byte roomNumber = packet.reader().readByte();
            byte tableNumber = packet.reader().readByte();
            int playerId = packet.reader().readInt();
            if(GameCore.isCurrentBoard(roomNumber, tableNumber)) {
               GameCore.removePlayer(playerId);
               if(playerId == GameMidlet.player.id) {
                  // Only the local player who was kicked sees the dialog; for everyone else the
                  // seat is just emptied.
                  GameCanvas.showMessage("Bạn bị kick bởi chủ bàn", new KickedCallback(this));
               }
            }

            return;
         }
         case 12: {
            // A player joins a given slot; unlike chat and kicks, there is no room or table check.
            Character player = new Character();
            byte slot = packet.reader().readByte();
            player.id = packet.reader().readInt();
            player.name = packet.reader().readUTF();
            player.setMoney(packet.reader().readInt());
            byte itemCount = packet.reader().readByte();

            for(int index = 0; index < itemCount; ++index) {
               Item item = new Item();
               item.itemId = packet.reader().readShort();
               player.addItem(item);
            }

            player.direction = 0;
            player.level = packet.reader().readInt();
            player.waiting = false;
            GameTable.getInstance().threeRuleEnabled = true;
            player.waiting = false;
            current.addPlayer(slot, player);
            return;
         }
         case 14: {
            int leaverId = packet.reader().readInt();
            int hostId = packet.reader().readInt();
            // The test runs before the leaver is removed, so seatCount 2 still includes them: a
            // two-player game in progress is left with one player.
            if(GameCore.inGame && GameCore.seatCount == 2) {
               current.showTurnMessage("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
            }

            GameTable.getInstance().threeRuleEnabled = true;
            GameCore.removePlayer(leaverId);
            GameCore.setHost(hostId);
            return;
         }
         case 16: {
            int playerId = packet.reader().readInt();
            boolean ready = packet.reader().readBoolean();
            // The loading indicator closes only when the local player's own ready change comes
            // back.
            if(playerId == GameMidlet.player.id) {
               GameCanvas.hideWaiting();
            }

            GameCore.setReady(playerId, ready);
            return;
         }
         case 19: {
            byte roomNumber = packet.reader().readByte();
            byte tableNumber = packet.reader().readByte();
            int playerId = packet.reader().readInt();
            if(GameCore.isCurrentBoard(roomNumber, tableNumber)) {
               current.beginGame(playerId);
            }

            return;
         }
         case 30:
            NetworkClient.handleServerInfo(packet);
            return;
         case 31:
            NetworkClient.handleServerNotice(packet);
            return;
         case 91:
            // The player pages, opened from the room list, are read by the world's handler.
            PacketHandler.instance.onPacket(packet);
            return;
         case 52: {
            // The first two bytes are skipped. The whole record is read before a zero amount or an
            // unknown player makes the command do nothing.
            packet.reader().readByte();
            packet.reader().readByte();
            int playerId = packet.reader().readInt();
            int amount = packet.reader().readInt();
            String text = packet.reader().readUTF();
            Character player = GameCore.getPlayer(playerId);
            if(amount == 0 || player == null) {
               return;
            }

            // amount is a signed int, so a negative amount lowers the money.
            player.setMoney(player.getMoney() + amount);
            if(GameMidlet.player.id == playerId) {
               GameMidlet.player.setMoney(player.getMoney());
            }

            GameCore.showMessage(playerId, text);
            GameCore.showMoneyChange(playerId, amount);
            return;
         }
         case 61:
            // The game type byte picks which handler to initialise; 1 and 5 both use
            // CardPacketHandler, with 1 and 0. An unknown type returns before the loading text and
            // room refresh.
            switch(packet.reader().readByte()) {
            case 1:
               CardPacketHandler.init(1);
               break;
            case 3:
               GameMessageHandler.initialize();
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
            this.listener.onPacket(packet);
         }
      } catch (Exception ex) {
         // Printed only; the packet is not retried and later packets are handled as usual.
         ex.printStackTrace();
      }
   }
}
