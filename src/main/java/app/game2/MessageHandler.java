/*
 * Decodes incoming server packets by type and passes the results to room and table screens,
 * GameCore and the game-specific handlers; types without a case here go to fallback. install makes
 * the shared instance the network handler, and table packets call into the static room, so it has
 * to be assigned first. Each case reads fields in a fixed order, and any exception is caught and
 * printed, so a bad packet aborts only its own handling.
 */
package app.game2;

import app.game2.main.GameCanvas;
import app.game2.main.GameMidlet;

import java.util.Vector;

public final class MessageHandler implements MessageListener {
   public static MessageHandler instance;
   /**
    * Receives every packet type that has no case in handle.
    */
   public MessageListener fallback;
   /**
    * The game core that table packets update.
    */
   public static GameCore room;

   static {
      Static.regClass(20);
      cinitclone();
   }

   public static void cinitclone() {
      instance = new MessageHandler();
   }

   /**
    * Replaces the network's current handler with the shared instance.
    */
   public static void install() {
      Network.getInstance().handler = instance;
   }

   public final void handle(Packet packet) {
      try {
         switch(packet.type) {
            // Room list: four bytes per room until the packet is empty, with the third byte
            // skipped. The list screen is shown only after the whole packet is read.
            case 6: {
               Vector rooms = new Vector();

               while(packet.reader().available() > 0) {
                  RoomInfo info = new RoomInfo();
                  info.id = packet.reader().readByte();
                  info.type = packet.reader().readByte();
                  packet.reader().readByte();
                  info.playerCount = packet.reader().readByte();
                  rooms.addElement(info);
               }

               GameCanvas.hideWaiting();
               RoomListScreen.getInstance().setItems(rooms);
               RoomListScreen.getInstance().show();
               return;
            }
            // Table list for one room: a room id, then for each table an id, a packed count byte,
            // a flags byte and an int bet.
            case 7: {
               Vector tables = new Vector();
               byte roomId = packet.reader().readByte();

               while(packet.reader().available() > 0) {
                  TableInfo table = new TableInfo();
                  table.id = packet.reader().readByte();
                  // Low nibble: players seated, high nibble: seats available.
                  int counts = packet.reader().readUnsignedByte();
                  // For example, 66 gives 66 % 16 = 2 and 66 / 16 = 4.
                  table.playerCount = (byte)(counts % 16);
                  table.maxPlayers = (byte)(counts / 16);
                  // Bit 0 marks a locked table, bit 1 one already playing.
                  int flags = packet.reader().readUnsignedByte();
                  table.locked = (flags & 1) != 0;
                  table.playing = (flags & 2) != 0;
                  table.bet = packet.reader().readInt();
                  table.betText = GameCanvas.formatNumber(table.bet);
                  tables.addElement(table);
               }

               GameCanvas.hideWaiting();
               TableListScreen.getInstance().roomId = roomId;
               TableListScreen.getInstance().setItems(tables);
               TableListScreen.getInstance().show();
               return;
            }
            // Join result: room, table, owner and bet, then one record per seat. An id of -1 is an
            // empty seat with no further fields, so only its id is read before the next record.
            case 8: {
               byte roomId = packet.reader().readByte();
               byte tableId = packet.reader().readByte();
               int ownerId = packet.reader().readInt();
               int betAmount = packet.reader().readInt();
               Vector players = new Vector();

               while(packet.reader().available() > 0) {
                  Player player = new Player();
                  player.id = packet.reader().readInt();
                  if (player.id != -1) {
                     player.setName(packet.reader().readUTF());
                     player.setMoney(packet.reader().readInt());
                     byte itemCount = packet.reader().readByte();

                     for(int i = 0; i < itemCount; ++i) {
                        player.addItem(new Item(packet.reader().readShort()));
                     }

                     int level = packet.reader().readInt();
                     player.setLevel(level);
                     player.ready = packet.reader().readBoolean();
                     // Values for the local player are copied into the global player object.
                     if (player.id == GameMidlet.player.id) {
                        GameMidlet.player.setLevel(level);
                        GameMidlet.player.setMoney(player.getMoney());
                     }
                  } else {
                     player.setName("");
                  }

                  players.addElement(player);
               }

               GameCanvas.hideWaiting();
               room.setTable(roomId, tableId, ownerId, betAmount, players);
               TableScreen.getInstance().firstRound = true;
               GameCore.pendingJoin = false;
               int size = players.size();

               // The owner is always marked ready, and the local player's money is synced again.
               for(int i = 0; i < size; ++i) {
                  Player player;
                  if ((player = (Player)players.elementAt(i)).id == ownerId) {
                     player.ready = true;
                  }

                  if (player.id == GameMidlet.player.id) {
                     GameMidlet.player.setMoney(player.getMoney());
                  }
               }

               // Game type 0 selects room state 60; any other value selects 61.
               if (TableListScreen.gameType == 0) {
                  room.setState(60);
               } else {
                  room.setState(61);
               }

               room.show();
               Scene.afterShow();
               TableScreen.getInstance();
               TableScreen.setActive(false);
               return;
            }
            // Player text, ignored unless it is for the table the player is in.
            case 9: {
               byte roomId = packet.reader().readByte();
               byte tableId = packet.reader().readByte();
               int playerId = packet.reader().readInt();
               String text = packet.reader().readUTF();
               if (GameCore.isCurrentTable(roomId, tableId)) {
                  GameCore.showPlayerText(playerId, text);
               }

               return;
            }
            // A player removed from the current table; if it is the local player, a kick notice
            // appears.
            case 11: {
               byte roomId = packet.reader().readByte();
               byte tableId = packet.reader().readByte();
               int playerId = packet.reader().readInt();
               if (GameCore.isCurrentTable(roomId, tableId)) {
                  GameCore.removePlayer(playerId);
                  if (playerId == GameMidlet.player.id) {
                     GameCanvas.showMessage("Bạn bị kick bởi chủ bàn", new KickListener(this));
                  }
               }

               return;
            }
            // A new player taking a seat, always added as not ready.
            case 12: {
               Player player = new Player();
               byte seat = packet.reader().readByte();
               player.id = packet.reader().readInt();
               player.setName(packet.reader().readUTF());
               player.setMoney(packet.reader().readInt());
               byte itemCount = packet.reader().readByte();

               for(int i = 0; i < itemCount; ++i) {
                  player.addItem(new Item(packet.reader().readShort()));
               }

               player.direction = 0;
               player.setLevel(packet.reader().readInt());
               player.ready = false;
               TableScreen.getInstance().firstRound = true;
               player.ready = false;
               room.addPlayer(seat, player);
               return;
            }
            // A player left and ownership moved; in a started two-player game the remaining player
            // sees a notice before the removal.
            case 14: {
               int leftId = packet.reader().readInt();
               int newOwnerId = packet.reader().readInt();
               if (GameCore.started && GameCore.playerCount == 2) {
                  room.showNotice("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
               }

               TableScreen.getInstance().firstRound = true;
               GameCore.removePlayer(leftId);
               GameCore.setOwner(newOwnerId);
               return;
            }
            // Ready toggle; the local player's own toggle also hides the waiting indicator.
            case 16: {
               int playerId = packet.reader().readInt();
               boolean ready = packet.reader().readBoolean();
               if (playerId == GameMidlet.player.id) {
                  GameCanvas.hideWaiting();
               }

               GameCore.setReady(playerId, ready);
               return;
            }
            // A player finished, applied only for the current table.
            case 19: {
               byte roomId = packet.reader().readByte();
               byte tableId = packet.reader().readByte();
               int playerId = packet.reader().readInt();
               if (GameCore.isCurrentTable(roomId, tableId)) {
                  room.onPlayerFinished(playerId);
               }

               return;
            }
            case 30:
               Network.handleSystemMessage(packet);
               return;
            case 31:
               Network.handleServerMessage(packet);
               return;
            // Money change: two skipped bytes, then player, amount and text. A zero amount or an
            // unknown player is ignored; otherwise the amount is added, mirrored to the local
            // player when it is them, and shown as text and a money change.
            case 52: {
               packet.reader().readByte();
               packet.reader().readByte();
               int playerId = packet.reader().readInt();
               int amount = packet.reader().readInt();
               String text = packet.reader().readUTF();
               Player player = GameCore.findPlayer(playerId);
               if (amount == 0 || player == null) {
                  return;
               }

               player.setMoney(player.getMoney() + amount);
               if (GameMidlet.player.id == playerId) {
                  GameMidlet.player.setMoney(player.getMoney());
               }

               GameCore.showPlayerText(playerId, text);
               GameCore.showMoneyChange(playerId, amount);
               return;
            }
            // Game selection: code 1 sets up CardGameHandler with 1 and code 5 with 0, code 3 sets
            // up GameMessageHandler and code 7 BoardGameHandler. Any other code returns before the
            // friend list and room list are refreshed.
            case 61:
               switch(packet.reader().readByte()) {
                  case 1:
                     CardGameHandler.setupGame(1);
                     break;
                  case 3:
                     GameMessageHandler.setupGame();
                     break;
                  case 5:
                     CardGameHandler.setupGame(0);
                     break;
                  case 7:
                     BoardGameHandler.setupGame();
                     break;
                  default:
                     return;
               }

               GameCanvas.showWaiting("Lấy danh sách phòng..");
               FriendService.getInstance().refresh();
               RoomListScreen.getInstance().reload();
               return;
            default:
               this.fallback.handle(packet);
         }
      } catch (Exception e) {
         // Only printed, so the handler stays installed and keeps handling later packets.
         e.printStackTrace();
      }

   }
}
