/*
 * Decodes incoming server packets by their type number and hands the decoded values to
 * SessionHandler, MapLoader, FarmManager and the local player. install creates the one handler and
 * registers it as SessionHandler's listener, so it must run before packets arrive. Each case reads
 * fields from packet.getStream() in a fixed order and width, and reading one field too many or too
 * few shifts every field after it. Any exception during decoding, including a stream that ends
 * early, is caught and printed. The rest of that packet is then dropped and later packets are
 * still handled.
 */
package game2;

import game2.main.GameCanvas;
import game2.main.GameMidlet;

import java.util.Vector;

public final class PacketHandler implements PacketListener {

    public static PacketHandler instance;

    static {
        Static.regClass(30);
        cinitclone();
    }

    /**
     * The handler is created only once, but the listener is set again on every call.
     */
    public static void install() {
        if (instance == null) {
            instance = new PacketHandler();
        }
        SessionHandler.getInstance().listener = instance;
    }

    @Override
    public void handleMessage(Packet packet) {
        try {
            // Types with no case fall to default and are ignored, leaving their stream unread.
            switch (packet.type) {
                case 30:
                    SessionHandler.onLogin(packet);
                    break;
                case 31:
                    SessionHandler.onRegister(packet);
                    break;
                case 51: {
                    // Layout is a byte count n, then n pairs of shorts, then two ints; n = 2 uses
                    // 1 + 8 + 8 = 17 bytes. A count above 127 reads as negative, and the array
                    // allocation then throws into the catch.
                    byte count = packet.getStream().readByte();
                    short[] xs = new short[count];
                    short[] ys = new short[count];
                    for (int i = 0; i < count; i++) {
                        xs[i] = packet.getStream().readShort();
                        ys[i] = packet.getStream().readShort();
                    }
                    int width = packet.getStream().readInt();
                    int height = packet.getStream().readInt();
                    MapLoader.setBlocks(count, ys, width, height);
                    break;
                }
                case 54:
                    // Two position shorts and a length short come first, then exactly that many
                    // raw bytes, read one at a time.
                    short posX = packet.getStream().readShort();
                    short posY = packet.getStream().readShort();
                    short length = packet.getStream().readShort();
                    byte[] data = new byte[length];
                    for (int i = 0; i < length; i++) {
                        data[i] = packet.getStream().readByte();
                    }
                    MapLoader.setRawData(posX, posY, data);
                    break;
                case 55:
                    // Each frame entry uses 8 bytes: an index short, an image short, and four
                    // signed bytes, so values above 127 read as negative.
                    short num = packet.getStream().readShort();
                    Vector tempFrames = new Vector();
                    short maxIndex = 0;
                    for (int i = 0; i < num; i++) {
                        Frame frame = new Frame();
                        frame.index = packet.getStream().readShort();
                        // The highest index is tracked so the array can be sized to it plus one.
                        // Indexes 0 and 3 give length 4, and slots 1 and 2 stay null.
                        if (frame.index > maxIndex) {
                            maxIndex = frame.index;
                        }
                        frame.imageId = packet.getStream().readShort();
                        frame.x = packet.getStream().readByte();
                        frame.y = packet.getStream().readByte();
                        frame.width = packet.getStream().readByte();
                        frame.height = packet.getStream().readByte();
                        tempFrames.addElement(frame);
                    }
                    Frame[] frames = new Frame[maxIndex + 1];
                    for (int i = 0; i < num; i++) {
                        Frame fr = (Frame) tempFrames.elementAt(i);
                        // Frames are placed by their own index rather than by the order they
                        // arrived in.
                        frames[fr.index] = fr;
                    }
                    MapLoader.setFrames(frames);
                    break;
                case 56:
                    short numItems = packet.getStream().readShort();
                    ItemInfo[] items = new ItemInfo[numItems];
                    for (int i = 0; i < numItems; i++) {
                        items[i] = new ItemInfo();
                        items[i].id = packet.getStream().readByte();
                        items[i].name = packet.getStream().readUTF();
                        items[i].lowerName = items[i].name.toLowerCase();
                        // Each item carries exactly two quantity bytes and eight option shorts.
                        items[i].quantities = new byte[2];
                        items[i].quantities[0] = packet.getStream().readByte();
                        items[i].quantities[1] = packet.getStream().readByte();
                        items[i].animalCount = packet.getStream().readShort();
                        items[i].diseaseCount = packet.getStream().readShort();
                        // Only the first price is read here. The second price of every item and
                        // food comes in a later block.
                        items[i].prices[0] = packet.getStream().readShort();
                        items[i].exp = packet.getStream().readShort();
                        items[i].farmBalance = packet.getStream().readShort();
                        items[i].packOptions = new short[8];
                        for (int j = 0; j < items[i].packOptions.length; j++) {
                            items[i].packOptions[j] = packet.getStream().readShort();
                        }
                    }
                    short numFoods = packet.getStream().readShort();
                    FoodInfo[] foods = new FoodInfo[numFoods];
                    for (int i = 0; i < numFoods; i++) {
                        foods[i] = new FoodInfo();
                        foods[i].id = packet.getStream().readByte();
                        foods[i].prices[0] = packet.getStream().readShort();
                    }
                    // The second prices follow both lists in the same order, so these loops must
                    // use the same counts as the lists above.
                    for (int i = 0; i < numItems; i++) {
                        items[i].prices[1] = packet.getStream().readShort();
                    }
                    for (int i = 0; i < numFoods; i++) {
                        foods[i].prices[1] = packet.getStream().readShort();
                    }
                    // In an NPC entry, the first price is an int and the second is a short.
                    short numNpcs = packet.getStream().readShort();
                    Log.print("num: " + numNpcs);
                    Vector npcs = new Vector();
                    for (int i = 0; i < numNpcs; i++) {
                        NpcInfo npc = new NpcInfo();
                        npc.id = packet.getStream().readByte();
                        npc.name = packet.getStream().readUTF();
                        npc.description = packet.getStream().readUTF();
                        npc.prices[0] = packet.getStream().readInt();
                        npc.prices[1] = packet.getStream().readShort();
                        npc.value = packet.getStream().readShort();
                        System.out.println("aaa: " + npc.value + "    " + npc.id);
                        npc.amount = packet.getStream().readShort();
                        npcs.addElement(npc);
                    }
                    MapLoader.setMapInfo(numItems, items, foods, npcs);
                    break;
                case 60: // Kho
                {
                    byte count = packet.getStream().readByte();
                    Vector normalFood = new Vector();
                    Vector seed = new Vector();
                    // Entries with an id above 100 go to the seed list, and all others go to the
                    // normal food list.
                    for (int i = 0; i < count; i++) {
                        FoodInfo tempInventory = new FoodInfo();
                        tempInventory.id = packet.getStream().readByte();
                        tempInventory.quantity = packet.getStream().readShort();
                        if (tempInventory.id > 100) {
                            seed.addElement(tempInventory);
                        } else {
                            normalFood.addElement(tempInventory);
                        }
                    }
                    // A second count-prefixed list follows, holding the player's own inventory,
                    // then the farm money int and two bytes for rank and stat.
                    count = packet.getStream().readByte();
                    Vector myInventory = new Vector();
                    for (int i = 0; i < count; i++) {
                        FoodInfo temp = new FoodInfo();
                        temp.id = packet.getStream().readByte();
                        temp.quantity = packet.getStream().readShort();
                        myInventory.addElement(temp);
                    }
                    GameMidlet.myPlayer.money[1] = packet.getStream().readInt();
                    GameMidlet.myPlayer.farmRank = packet.getStream().readByte();
                    GameMidlet.myPlayer.farmStat = packet.getStream().readByte();
                    FarmManager.getInstance().loadInventory(normalFood, myInventory, seed);
                    Log.print("on inventory: " + MapLoader.inventoryCount);
                    // When MapLoader.inventoryCount is zero after loading, this packet also
                    // switches the game mode, loads the farm, refreshes it and ends the loading
                    // screen.
                    if (MapLoader.inventoryCount == 0) {
                        GameCanvas.gameScreen.setMode(26);
                        FarmManager.getInstance().load();
                        FarmManager.refresh();
                        GameCanvas.endLoading();
                    }
                    break;
                }
                case 61: // Vào nông trại
                {
                    Log.print("Join");
                    int farmId = packet.getStream().readInt();
                    Vector animalDatas = new Vector();
                    Vector animals = new Vector();
                    // A farm id of -1 carries no further data, so joinFarm gets two empty vectors.
                    if (farmId != -1) {
                        byte size = packet.getStream().readByte();
                        for (int i = 0; i < size; i++) {
                            AnimalState temp = new AnimalState();
                            temp.kind = packet.getStream().readByte();
                            // A kind of -1 marks an empty entry that has no more fields; other
                            // entries add a short, two bytes and three booleans.
                            if (temp.kind == -1) {
                                animalDatas.addElement(temp);
                            } else {
                                temp.time = packet.getStream().readShort();
                                // The time value is converted to ticks at 60 per unit, so a time
                                // of 5 gives 300 ticks.
                                temp.ticks = temp.time * 60;
                                temp.stage = packet.getStream().readByte();
                                temp.count = packet.getStream().readByte();
                                temp.hungry = packet.getStream().readBoolean();
                                temp.thirsty = packet.getStream().readBoolean();
                                temp.sick = packet.getStream().readBoolean();
                                animalDatas.addElement(temp);
                            }
                        }
                        size = packet.getStream().readByte();
                        System.out.println("num animal: " + size);
                        // Outside map 24, the static animal counters and the animal list are
                        // cleared so every animal is rebuilt from this packet.
                        if (MapData.currentMap != 24) {
                            Cow.timer = 0;
                            Cow.frameIndex = 0;
                            Cow.count = 0;
                            Sheep.count = 0;
                            Chicken.count = 0;
                            Chicken.frameIndex = 0;
                            FarmManager.animals.removeAllElements();
                        }
                        for (int i = 0; i < size; i++) {
                            byte id = packet.getStream().readByte();
                            Animal animal;
                            int count = FarmManager.animals.size();
                            // On map 24, existing animal objects are reused by position, but only
                            // when the list is non-empty and its size equals the incoming count.
                            if (MapData.currentMap == 24 && count != 0 && count == size) {
                                animal = (Animal) FarmManager.animals.elementAt(i);
                            } else {
                                // Otherwise the object type comes from id - 50: 0 gives Chicken, 1
                                // and 2 give Cow with that kind, 3 gives Sheep, and anything else
                                // gives a plain Animal.
                                switch (id - 50) {
                                    case 0:
                                        Chicken.lastIndex = i;
                                        animal = new Chicken(i);
                                        break;
                                    case 1:
                                        animal = new Cow(i, (byte) 51);
                                        break;
                                    case 2:
                                        animal = new Cow(i, (byte) 52);
                                        break;
                                    case 3:
                                        animal = new Sheep(i);
                                        break;
                                    default:
                                        animal = new Animal();
                                        break;
                                }
                            }
                            // An id of -1 reads no more fields and is left out of the vector
                            // passed on.
                            if (id != -1) {
                                animal.kind = id;
                                animal.timer = packet.getStream().readInt();
                                animal.stage = packet.getStream().readByte();
                                // One byte is read and discarded here to keep the stream aligned.
                                packet.getStream().readByte();
                                animal.health = packet.getStream().readByte();
                                animal.hungry = packet.getStream().readBoolean();
                                animal.careFlags[0] = packet.getStream().readBoolean();
                                animal.careFlags[1] = packet.getStream().readBoolean();
                                System.out.println("hunger: " + animal.hungry + "   " + animal.health + "    " + animal.timer + "   " + animal.careFlags[0] + "   " + animal.careFlags[1]);
                                animals.addElement(animal);
                            }

                        }
                    }
                    FarmManager.getInstance().joinFarm(farmId, animalDatas, animals);
                    break;
                }
                case 62:
                {
                    FoodInfo item = new FoodInfo();
                    item.id = packet.getStream().readByte();
                    // The quantity arrives as a single byte here, unlike the short used in the
                    // inventory lists.
                    item.quantity = packet.getStream().readByte();
                    int npcId = packet.getStream().readInt();
                    byte flip = packet.getStream().readByte();
                    FarmManager.getInstance().setItem(item, npcId, flip);
                    break;
                }
                case 63:
                {
                    int level = packet.getStream().readInt();
                    int exp = packet.getStream().readInt();
                    FarmManager.getInstance().setMoney(level, exp);
                    break;
                }
                case 64:
                {
                    // The leading int is read only to advance the stream.
                    packet.getStream().readInt();
                    byte id = packet.getStream().readByte();
                    byte value = packet.getStream().readByte();
                    FarmManager.getInstance().updateStats(id, value);
                    break;
                }
                case 65:
                {
                    byte id = packet.getStream().readByte();
                    byte action = packet.getStream().readByte();
                    byte type = -1;
                    // Only actions 101 and 104 carry an extra type byte, and type stays -1 for all
                    // others. Actions up to 103 go to applyAction and higher ones to
                    // applyOtherAction, so 104 reads a type and goes to applyOtherAction.
                    if (action == 101 || action == 104) {
                        type = packet.getStream().readByte();
                    }
                    if (action <= 103) {
                        FarmManager.getInstance().applyAction(id, action, type);
                    } else {
                        FarmManager.getInstance().applyOtherAction(id, action, type);
                    }
                    break;
                }
                case 66:
                    byte dieStage = packet.getStream().readByte();
                    short effectId = packet.getStream().readShort();
                    FarmManager.getInstance().setSlot(dieStage, effectId);
                    break;
                case 67:
                {
                    FarmManager farm = FarmManager.getInstance();
                    // The int is read and discarded before the farm is reset.
                    packet.getStream().readInt();
                    farm.reset();
                    break;
                }
                case 69:
                {
                    FarmManager.getInstance().showMessage(packet.getStream().readUTF());
                    break;
                }
                case 70:
                {
                    int targetId = packet.getStream().readInt();
                    int amount = packet.getStream().readInt();
                    byte progress = packet.getStream().readByte();
                    FarmManager.getInstance().setAnimal(targetId, amount, progress);
                    break;
                }
                case 71:
                {
                    FoodInfo item = new FoodInfo();
                    item.id = packet.getStream().readByte();
                    int id = packet.getStream().readInt();
                    byte score = packet.getStream().readByte();
                    // Reuses setItem, passing the read byte as its third argument.
                    FarmManager.getInstance().setItem(item, id, score);
                    break;
                }
                case 72:
                {
                    byte i = packet.getStream().readByte();
                    String name = packet.getStream().readUTF();
                    FarmManager.getInstance().setPlayerName(i, name);
                    break;
                }
                case 73:
                {
                    // The leading int is discarded before the id and the time are read.
                    packet.getStream().readInt();
                    byte id = packet.getStream().readByte();
                    int t = packet.getStream().readInt();
                    FarmManager.getInstance().setCrop(id, t);
                    break;
                }
                case 74:
                {
                    byte id = packet.getStream().readByte();
                    short i = packet.getStream().readShort();
                    FarmManager.getInstance().setPlant(id, i);
                    break;
                }
                case 75:
                {
                    int money = packet.getStream().readInt();
                    int farmMoney = packet.getStream().readInt();
                    // The main money goes through setMoney, while the farm balance in money[1] is
                    // assigned directly.
                    GameMidlet.myPlayer.setMoney(money);
                    GameMidlet.myPlayer.money[1] = farmMoney;
                    GameCanvas.showMessage("Đã chuyển tiền thành công.");
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cinitclone() {}

}
