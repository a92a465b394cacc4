package server;

import game.Packet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The item data of the server stand-in. An item's id is its index. Categories 10 to 50 are what a
 * character wears (pants, shirt, face, basic, hair), 1 are tools worn from the bag, 2 food, 3 fish.
 */
final class Items {
	static final class Item {
		int category, variant, gender, strength, agility, price;
		String name;

		Item(int category, String name, int variant, int gender, int price) {
			this.category = category;
			this.name = name;
			this.variant = variant;
			this.gender = gender;
			this.price = price;
		}
	}

	static final int FIRST_FISH = 110, LAST_FISH = 115;
	/** The foods of the shop (ids 1 on, the client's food names by index): six for people, four animal feeds. */
	static final int FOODS = 10;

	static void build(Vector items) {
		String[] hair = { "ngắn", "xù", "dựng", "dài", "buộc", "tết" };
		for (int i = 0; i < 6; i++)
			items.addElement(new Item(50, hair[i], 0, i < 3 ? 1 : 2, 0));
		String[] shirt = { "trắng", "đỏ", "xanh", "vàng" };
		for (int i = 0; i < 4; i++)
			items.addElement(new Item(20, shirt[i], 0, 0, 0));
		String[] pants = { "đen", "nâu", "xanh", "xám" };
		for (int i = 0; i < 4; i++)
			items.addElement(new Item(10, pants[i], 0, 0, 0));
		String[] face = { "cười", "nghiêm", "ngạc nhiên", "buồn" };
		for (int i = 0; i < 4; i++)
			items.addElement(new Item(30, face[i], 0, 0, 0));
		items.addElement(new Item(40, "giày cỏ", 0, 0, 0));
		items.addElement(new Item(40, "giày vải", 0, 0, 0));
		items.addElement(new Item(50, "vàng", 1, 0, 0));
		while (items.size() < 101)
			items.addElement(new Item(0, "", 0, 0, 0));
		String[] bag = { "Mũ rơm", "Cuốc", "Cần câu", "Bánh mì", "Nước mía", "Phân bón", "Hạt giống",
				"Cám gà", "Cỏ khô", "Cá rô", "Cá chép", "Cá trê", "Cá lóc", "Cá mè", "Giày rách" };
		int[] category = { 1, 1, 1, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3 };
		for (int i = 0; i < bag.length; i++)
			items.addElement(new Item(category[i], bag[i], 0, 0, 20 + 15 * i));
		while (items.size() < 128)
			items.addElement(new Item(0, "", 0, 0, 0));
	}

	static Item get(int id) {
		return (Item) GameServer.items.elementAt(id);
	}

	/** Command 55: one 16 x 16 icon frame per item, all cut from image 0. */
	static Packet frames() throws IOException {
		Packet p = GameServer.packet(55);
		DataOutputStream o = p.output();
		int n = GameServer.items.size();
		o.writeShort(n);
		for (int id = 0; id < n; id++) {
			o.writeShort(id);
			o.writeShort(0);
			o.writeByte(id % 8 * 16);
			o.writeByte(id / 8 % 8 * 16);
			o.writeByte(16);
			o.writeByte(16);
		}
		return p;
	}

	/** Command 56: the items, the shop's foods, their second prices, and one home. */
	static Packet data() throws IOException {
		Packet p = GameServer.packet(56);
		DataOutputStream o = p.output();
		int n = GameServer.items.size();
		o.writeShort(n);
		for (int id = 0; id < n; id++) {
			Item it = get(id);
			o.writeByte(it.category);
			o.writeUTF(it.name);
			o.writeByte(it.variant);
			o.writeByte(it.gender);
			o.writeShort(it.strength);
			o.writeShort(it.agility);
			o.writeShort(it.price);
			o.writeShort(0);
			o.writeShort(0);
			for (int s = 0; s < 8; s++)
				o.writeShort(0);
		}
		o.writeShort(FOODS);
		for (int s = 1; s <= FOODS; s++) {
			o.writeByte(s);
			o.writeShort(s <= 6 ? 500 * s : 0);
		}
		for (int id = 0; id < n; id++)
			o.writeShort(get(id).price / 10);
		for (int s = 1; s <= FOODS; s++)
			o.writeShort(s <= 6 ? 0 : 5 * s);
		o.writeShort(1);
		o.writeByte(1);
		o.writeUTF("Nhà tranh");
		o.writeUTF("Một gian nhỏ");
		o.writeInt(10000);
		o.writeShort(100);
		o.writeShort(1);
		o.writeShort(4);
		return p;
	}
}
