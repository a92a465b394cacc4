package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import game.main.GameCanvas;
import game.main.GameMidlet;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;

/** Friend list, private chat and the one-line chat popup, against the server stand-in. */
public class SocialTest {
	/** Logs a raw client in and waits until the stand-in has made it the tester's friend. */
	private static int login(TestServer.RawClient client) throws IOException {
		Packet info = client.expect(30);
		info.reader().readByte();
		int id = info.reader().readInt();
		client.expect(92);
		return id;
	}

	private static int rowOf(int id) {
		for (int i = 0; i < FriendListScreen.friends.size(); i++)
			if (((Character) FriendListScreen.friends.elementAt(i)).id == id)
				return i;
		return -1;
	}

	/** Opens the world menu's "Bạn bè", as the player would. */
	private static void openFriends() {
		GameWorld.getInstance().leftCommand.action.run();
		GameCanvas.menu.selectedIndex = 3;
		GameCanvas.menu.move(0);
	}

	/** Runs the entry of the open pop-up menu with that label. */
	private static void menuEntry(String label) {
		for (int i = 0; i < GameCanvas.menu.items.size(); i++)
			if (((ChatMenu) GameCanvas.menu.items.elementAt(i)).label.equals(label)) {
				GameCanvas.menu.selectedIndex = i;
				GameCanvas.menu.move(0);
				return;
			}
		throw new AssertionError("no menu entry " + label);
	}

	private static ChatTab tabOf(int id) {
		try {
			for (int i = 0;; i++)
				if (ChatPanel.getInstance().getTab(i).id == id)
					return ChatPanel.getInstance().getTab(i);
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	private static void waitForScreen(final BaseScreen screen) throws Exception {
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == screen;
			}
		});
	}

	/** A failed test still leaves the MIDlet in the world for the next one. */
	@After
	public void backToTheWorld() {
		TestServer.backToTheWorld();
	}

	@Test
	public void friendListShowsAnotherPlayerAndDeletesAFriend() throws Exception {
		TestServer.startInWorld();
		TestServer.RawClient cat = new TestServer.RawClient("cat");
		login(cat);
		TestServer.RawClient bob = new TestServer.RawClient("bob");
		final int bobId = login(bob);
		final FriendListScreen list = FriendListScreen.getInstance();
		openFriends();
		waitForScreen(list);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return rowOf(bobId) >= 0;
			}
		});
		assertTrue(((Character) FriendListScreen.friends.elementAt(rowOf(bobId))).online);
		// Key 2 on the first row goes round to the last, bob, the friend made last.
		GameCanvas.keys[2] = true;
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return !GameCanvas.keys[2];
			}
		});
		assertEquals(rowOf(bobId), list.selectedIndex);

		list.leftCommand.action.run();
		menuEntry("Xóa bạn");
		assertEquals(-1, rowOf(bobId));
		GameCanvas.closeDialog();

		// the stand-in forgot him too: a list fetched anew lacks him
		list.rightCommand.action.run();
		waitForScreen(GameWorld.getInstance());
		FriendListScreen.pendingFriends = null;
		openFriends();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return FriendListScreen.pendingFriends != null && GameCanvas.currentScreen == list;
			}
		});
		assertEquals(-1, rowOf(bobId));
		list.rightCommand.action.run();
		waitForScreen(GameWorld.getInstance());
		bob.close();
		cat.close();
	}

	/**
	 * The room list's left soft key opens the player pages; "Xem Thêm" and "Cập nhật" ask for the
	 * page after the reply's and the same one again; "Đóng" goes back to a room list that still
	 * takes a room.
	 */
	@Test
	public void playerPagesFromTheRoomListAdvanceTheirOffsetFromTheReply() throws Exception {
		TestServer.startInWorld();
		TestServer.RawClient[] players = new TestServer.RawClient[6];
		for (int i = 0; i < players.length; i++) {
			players[i] = new TestServer.RawClient("page" + i);
			login(players[i]);
		}
		GameWorld.openTab(8);
		GameCanvas.menu.move(0);
		final RoomListScreen rooms = RoomListScreen.getInstance();
		waitForScreen(rooms);
		final FriendListScreen list = FriendListScreen.getInstance();
		FriendListScreen.friendPagesAlt[0] = null;
		assertEquals(Images.tabHeaders[2], rooms.leftCommand.label);
		rooms.leftCommand.action.run();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.currentScreen == list && FriendListScreen.friendPagesAlt[0] != null;
			}
		});
		assertEquals(2, list.tabIndex);
		assertEquals(0, list.pageOffsetsAlt[0]);
		assertEquals(5, FriendListScreen.friends.size());
		final int firstId = ((Character) FriendListScreen.friends.elementAt(0)).id;

		list.leftCommand.action.run();
		menuEntry("Xem Thêm");
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return list.pageOffsetsAlt[0] == 1 && GameCanvas.dialog == null;
			}
		});
		assertEquals(-1, rowOf(firstId));
		final int secondId = ((Character) FriendListScreen.friends.elementAt(0)).id;

		// "Cập nhật" asks for the same page again
		list.leftCommand.action.run();
		menuEntry("Cập nhật");
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.dialog == null;
			}
		});
		assertEquals(1, list.pageOffsetsAlt[0]);
		assertEquals(0, rowOf(secondId));

		// After the friend list came, the cached pages shown again are still asked as their kind.
		FriendListScreen.pendingFriends = null;
		list.showFriendsTab();
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return FriendListScreen.pendingFriends != null && GameCanvas.dialog == null;
			}
		});
		list.showAltTab();
		list.leftCommand.action.run();
		menuEntry("Cập nhật");
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return GameCanvas.dialog == null;
			}
		});
		assertEquals(0, rowOf(secondId));

		// The tab shown again from the list itself still closes to the room list.
		list.showAltTab();
		list.rightCommand.action.run();
		assertTrue(GameCanvas.currentScreen == rooms);
		assertEquals("Chọn", rooms.centerCommand.label);
		rooms.centerCommand.action.run();
		waitForScreen(TableListScreen.getInstance());
		for (int i = 0; i < players.length; i++)
			players[i].close();
	}

	@Test
	public void privateChatGoesBothWaysAndANewPartnerGetsATab() throws Exception {
		TestServer.startInWorld();
		TestServer.RawClient ann = new TestServer.RawClient("ann");
		final int annId = login(ann);
		openFriends();
		waitForScreen(FriendListScreen.getInstance());
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return rowOf(annId) >= 0;
			}
		});
		FriendListScreen.getInstance().selectedIndex = rowOf(annId);
		GameCanvas.currentScreen.centerCommand.action.run();
		final ChatPanel panel = ChatPanel.getInstance();
		waitForScreen(panel);
		assertEquals(annId, panel.getTab(panel.activeIndex).id);

		String line = "xin chao";
		for (int i = 0; i < line.length(); i++)
			panel.keyPressed(line.charAt(i));
		panel.centerCommand.action.run();
		Packet got = ann.expect(90);
		assertEquals(GameMidlet.player.id, got.reader().readInt());
		assertEquals(TestServer.NAME, got.reader().readUTF());
		assertEquals(line, got.reader().readUTF());

		Packet reply = new Packet((byte) 90);
		reply.output().writeInt(GameMidlet.player.id);
		reply.output().writeUTF("chao ban");
		ann.send(reply);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return tabOf(annId).messages.contains("ann: chao ban");
			}
		});

		// a message from someone without a tab opens one of its own
		TestServer.RawClient zed = new TestServer.RawClient("zed");
		final int zedId = login(zed);
		assertNull(tabOf(zedId));
		Packet hello = new Packet((byte) 90);
		hello.output().writeInt(GameMidlet.player.id);
		hello.output().writeUTF("hi");
		zed.send(hello);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return tabOf(zedId) != null;
			}
		});
		ChatTab tab = tabOf(zedId);
		assertEquals("zed", tab.title);
		assertTrue(tab.hasNew && tab.inputEnabled);
		assertTrue(tab.messages.contains("zed: hi"));
		assertNotNull(tab.chatCommand);

		panel.leftCommand.action.run();
		menuEntry("Thoát");
		waitForScreen(GameWorld.getInstance());

		// Two new senders while the panel is closed: opening it marks the earlier one's tab.
		TestServer.RawClient yan = new TestServer.RawClient("yan");
		final int yanId = login(yan);
		TestServer.RawClient xu = new TestServer.RawClient("xu");
		final int xuId = login(xu);
		yan.send(hello);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return tabOf(yanId) != null;
			}
		});
		xu.send(hello);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean holds() {
				return tabOf(xuId) != null;
			}
		});
		GameWorld.getInstance().leftCommand.action.run();
		GameCanvas.menu.selectedIndex = 5;
		GameCanvas.menu.move(0);
		waitForScreen(panel);
		java.lang.reflect.Field states = Painter.class.getDeclaredField("tabStates");
		states.setAccessible(true);
		assertEquals(4, ((int[]) states.get(Painter.getInstance()))[panel.activeIndex - 1]);
		assertEquals(yanId, panel.getTab(panel.activeIndex - 1).id);
		panel.leftCommand.action.run();
		menuEntry("Thoát");
		waitForScreen(GameWorld.getInstance());
		ann.close();
		zed.close();
		yan.close();
		xu.close();
	}

	@Test
	public void chatPopupTakesALine() {
		final String[] line = new String[1];
		ChatCallback host = new ChatCallback() {
			public void onChat(String text) {
				line[0] = text;
			}
		};
		ChatPanel2 popup = ChatPanel2.getInstance();
		popup.open(-3, host);
		assertFalse("a key that types nothing leaves it closed", popup.active);
		popup.open('h', host);
		assertTrue(popup.active);
		popup.chatBox.keyPressed('i');
		popup.chatButton.action.run();
		assertEquals("hi", line[0]);
		assertFalse(popup.active);
		assertEquals("", popup.chatBox.getText());

		popup.open('a', host);
		popup.deleteButton.action.run();
		assertFalse("emptied, it closes", popup.active);
	}
}
