/*
 * Builds a starting character on the shared player. show() gives the player random pants, shirt
 * and face items, one type-40 item and a random hair item. handleInput() then moves a row cursor,
 * and on the current row either toggles gender or steps through that slot's list. paint() draws
 * the avatar, the cursor arrows and the name of the selected item. reloadItems() rebuilds the four
 * candidate lists from Assets.items for the current gender. refreshSelection() writes the chosen
 * ids back into the player's items, so it must follow every index change.
 */
package game;

import game.main.GameCanvas;
import game.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CharacterCreator extends BaseScreen {
   /**
    * Created lazily by getInstance(), so gender, lists and indices carry over between calls to
    * show().
    */
   public static CharacterCreator instance = null;
   /**
    * Holds 1 or 2, which row 0 toggles. reloadItems() copies it to the player and keeps wearables
    * of this gender or of gender 0.
    */
   private byte gender = 1;
   private int frame = 0;
   /**
    * Ranges 0 to 4 and wraps: 0 gender, 1 hair, 2 face, 3 shirt, 4 pants, in the same order as the
    * switches in handleInput() and paint().
    */
   private int selectedRow = 0;
   private int hairIndex = 0;
   private int shirtIndex = 0;
   private int pantsIndex = 0;
   private int faceIndex = 0;
   private Vector hairs;
   private Vector shirts;
   private Vector pants;
   private Vector faces;
   /**
    * Counts update() calls and resets after passing 50, so a random avatar is picked every 51
    * ticks.
    */
   private int idleTicks = 0;

   public static CharacterCreator getInstance() {
      if (instance == null) {
         instance = new CharacterCreator();
      }

      return instance;
   }

   public final void show() {
      GameMidlet.player.mode = 0;
      this.reloadItems();
      this.rightCommand = new ChatMenu("Xong", new FinishAction(this));
      Item item = new Item();
      // The chained assignment stores the random index in the field too, so refreshSelection()
      // keeps this choice. The pants list must be non-empty, because nextInt(0) throws.
      int index = this.pantsIndex = Random2.random.nextInt(this.pants.size());
      item.itemId = ((Wearable)this.pants.elementAt(index)).id;
      GameMidlet.player.addItem(item);
      item = new Item();
      index = this.shirtIndex = Random2.random.nextInt(this.shirts.size());
      item.itemId = ((Wearable)this.shirts.elementAt(index)).id;
      GameMidlet.player.addItem(item);
      item = new Item();
      index = this.faceIndex = Random2.random.nextInt(this.faces.size());
      item.itemId = ((Wearable)this.faces.elementAt(index)).id;
      GameMidlet.player.addItem(item);
      item = new Item();
      // Each wearable that passes the filter overwrites itemId, and the loop stops at the second
      // match. With one match that id stays; with none, the item keeps the id it was created with.
      int count = 0;

      // Type 40 item: the second basic one without stats
      for(index = 0; index < Assets.items.length; ++index) {
         if (Assets.items[index] instanceof Wearable) {
            Wearable wearable;
            // Accepts only type 40 with variant 0 whose first two stats are both zero or below.
            if ((wearable = Assets.getWearable(index)) != null && wearable.type == 40 && wearable.variant == 0 && wearable.stats[0] <= 0 && wearable.stats[1] <= 0) {
               item.itemId = wearable.id;
               ++count;
               if (count == 2) {
                  break;
               }
            }
         }
      }

      GameMidlet.player.addItem(item);
      item = new Item();
      index = this.hairIndex = Random2.random.nextInt(this.hairs.size());
      item.itemId = ((Wearable)this.hairs.elementAt(index)).id;
      GameMidlet.player.addItem(item);
      // Runs after all five items are added, so the first paint already shows the full outfit.
      Painter.getInstance().setup("Tạo nhân vật", 110, 160, 1);
      super.show();
   }

   private void reloadItems() {
      GameMidlet.player.gender = this.gender;
      // Empties the old lists before new ones replace them.
      if (this.hairs != null) {
         this.hairs.removeAllElements();
         this.shirts.removeAllElements();
         this.pants.removeAllElements();
         this.faces.removeAllElements();
      }

      this.hairs = new Vector();
      this.shirts = new Vector();
      this.pants = new Vector();
      this.faces = new Vector();

      // Gender 0 items fit both genders
      Wearable wearable;
      for(int index = 0; index < Assets.items.length; ++index) {
         // Only variant 0 wearables qualify. Types 50, 20, 10 and 30 go to hair, shirt, pants and
         // face, and any other type is ignored.
         if (Assets.items[index] instanceof Wearable && (wearable = (Wearable)Assets.items[index]) != null && (wearable.gender == this.gender || wearable.gender == 0) && wearable.variant == 0) {
            if (wearable.type == 50) {
               this.hairs.addElement(wearable);
            } else if (wearable.type == 20) {
               this.shirts.addElement(wearable);
            } else if (wearable.type == 10) {
               this.pants.addElement(wearable);
            } else if (wearable.type == 30) {
               this.faces.addElement(wearable);
            }
         }
      }

      // Resets every index to 0 so it stays valid for the new and possibly shorter lists. The
      // refreshSelection() call then dresses the player in the first entry of each list.
      this.hairIndex = this.pantsIndex = this.faceIndex = this.shirtIndex = 0;
      this.refreshSelection();
      // Resets the avatar to 1 unless the player's phase is 10, the same check that update()
      // makes.
      if (GameMidlet.player.phase != 10) {
         GameMidlet.player.setAvatar((byte)1);
      }

      GameMidlet.player.refreshView();
   }

   public final void update() {
      ++this.idleTicks;
      // Example: on the 51st tick the counter returns to 0. A roll of 0 (one chance in three) sets
      // avatar 1, and 1 or 2 sets avatar 0.
      if (this.idleTicks > 50) {
         this.idleTicks = 0;
         int roll = Random2.random.nextInt(3);
         if (GameMidlet.player.phase != 10) {
            if (roll == 0) {
               GameMidlet.player.setAvatar((byte)1);
            } else {
               GameMidlet.player.setAvatar((byte)0);
            }
         }
      }

      GameMidlet.player.tick();
   }

   public final void handleInput() {
      // Each handled key flag is cleared so that one press acts only once. Key 2 moves the row up
      // and wraps from 0 to 4.
      if (GameCanvas.keys[2]) {
         GameCanvas.keys[2] = false;
         --this.selectedRow;
         if (this.selectedRow < 0) {
            this.selectedRow = 4;
         }
      } else if (GameCanvas.keys[4]) {
         GameCanvas.keys[4] = false;
         // Key 4 steps the selected slot backward and wraps to its last entry. On row 0 it toggles
         // gender, which rebuilds every list.
         switch(this.selectedRow) {
         case 0:
            if (this.gender == 1) {
               this.gender = 2;
            } else {
               this.gender = 1;
            }

            this.reloadItems();
            break;
         case 1:
            --this.hairIndex;
            if (this.hairIndex < 0) {
               this.hairIndex = this.hairs.size() - 1;
            }
            break;
         case 2:
            --this.faceIndex;
            if (this.faceIndex < 0) {
               this.faceIndex = this.faces.size() - 1;
            }
            break;
         case 3:
            --this.shirtIndex;
            if (this.shirtIndex < 0) {
               this.shirtIndex = this.shirts.size() - 1;
            }
            break;
         case 4:
            --this.pantsIndex;
            if (this.pantsIndex < 0) {
               this.pantsIndex = this.pants.size() - 1;
            }
         }

         this.refreshSelection();
      } else if (GameCanvas.keys[6]) {
         // Key 6 steps forward and wraps from the last entry to 0. On row 0 it toggles gender
         // exactly as key 4 does.
         GameCanvas.keys[6] = false;
         switch(this.selectedRow) {
         case 0:
            if (this.gender == 1) {
               this.gender = 2;
            } else {
               this.gender = 1;
            }

            this.reloadItems();
            break;
         case 1:
            ++this.hairIndex;
            if (this.hairIndex > this.hairs.size() - 1) {
               this.hairIndex = 0;
            }
            break;
         case 2:
            ++this.faceIndex;
            if (this.faceIndex > this.faces.size() - 1) {
               this.faceIndex = 0;
            }
            break;
         case 3:
            ++this.shirtIndex;
            if (this.shirtIndex > this.shirts.size() - 1) {
               this.shirtIndex = 0;
            }
            break;
         case 4:
            ++this.pantsIndex;
            if (this.pantsIndex > this.pants.size() - 1) {
               this.pantsIndex = 0;
            }
         }

         this.refreshSelection();
      } else if (GameCanvas.keys[8]) {
         // Key 8 moves the row down and wraps from 4 to 0.
         ++this.selectedRow;
         if (this.selectedRow > 4) {
            this.selectedRow = 0;
         }

         GameCanvas.keys[8] = false;
      }

      super.handleInput();
   }

   /**
    * Looks up each player item's wearable by its current id and replaces that id with the selected
    * entry of the list of the same type. An empty list is skipped, so its index is never read.
    */
   private void refreshSelection() {
      for(int index = 0; index < GameMidlet.player.items.size(); ++index) {
         Item item;
         Wearable wearable = Assets.getWearable((item = (Item)GameMidlet.player.items.elementAt(index)).itemId);
         if (wearable.type == 50 && this.hairs.size() != 0) {
            item.itemId = ((Wearable)this.hairs.elementAt(this.hairIndex)).id;
         }

         if (wearable.type == 20 && this.shirts.size() != 0) {
            item.itemId = ((Wearable)this.shirts.elementAt(this.shirtIndex)).id;
         }

         if (wearable.type == 10 && this.pants.size() != 0) {
            item.itemId = ((Wearable)this.pants.elementAt(this.pantsIndex)).id;
         }

         if (wearable.type == 30 && this.faces.size() != 0) {
            item.itemId = ((Wearable)this.faces.elementAt(this.faceIndex)).id;
         }
      }

   }

   public final void paint(Graphics graphics) {
      GameCanvas.background.drawLayer1(graphics);
      GameCanvas.background.drawLayer2(graphics);
      GameCanvas.background.drawLayer3(graphics);
      Painter.getInstance().paint(graphics);
      // Cycles 0 to 5. frame / 3 gives 0 for three frames and then 1, so the two arrows shift one
      // pixel in opposite directions.
      ++this.frame;
      if (this.frame >= 6) {
         this.frame = 0;
      }

      Fonts.regular.draw(graphics, this.gender == 1 ? Images.genderFrames[0] : Images.genderFrames[1], GameCanvas.halfWidth, GameCanvas.halfHeight - 35, 2);
      // The arrows move 10 pixels per row. For example, row 2 draws the left arrow at halfHeight -
      // 34 + 20.
      Painter.sprites.draw(0, GameCanvas.halfWidth - 30 + this.frame / 3, GameCanvas.halfHeight - 34 + this.selectedRow * 10, 4, graphics);
      Painter.sprites.draw(0, GameCanvas.halfWidth + 19 - this.frame / 3, GameCanvas.halfHeight - 33 + this.selectedRow * 10, 7, graphics);
      GameMidlet.player.drawAvatar(graphics, GameCanvas.halfWidth, GameCanvas.halfHeight + 15, false);
      // Stays empty on row 0 or when the selected list is empty. Gender is drawn separately, above
      // the avatar.
      String label = "";
      switch(this.selectedRow) {
      case 1:
         if (this.hairs.size() != 0) {
            label = "Tóc " + ((Wearable)this.hairs.elementAt(this.hairIndex)).name;
         }
         break;
      case 2:
         if (this.faces.size() != 0) {
            label = "mặt " + ((Wearable)this.faces.elementAt(this.faceIndex)).name;
         }
         break;
      case 3:
         if (this.shirts.size() != 0) {
            label = "áo " + ((Wearable)this.shirts.elementAt(this.shirtIndex)).name;
         }
         break;
      case 4:
         if (this.pants.size() != 0) {
            label = "Quần " + ((Wearable)this.pants.elementAt(this.pantsIndex)).name;
         }
      }

      Fonts.regular.draw(graphics, label, GameCanvas.halfWidth, GameCanvas.halfHeight + 20, 2);
      Fonts.regular.draw(graphics, "Tên: " + GameMidlet.player.name, GameCanvas.halfWidth, GameCanvas.halfHeight + 40, 2);
      Fonts.regular.draw(graphics, "Tiền: " + GameMidlet.player.money[0], GameCanvas.halfWidth, GameCanvas.halfHeight + 53, 2);
      super.paint(graphics);
   }

   public static void initStatics() {
   }

   static {
      // Runs once when the class loads, before any instance is created.
      Static.regClass(41);
      initStatics();
   }
}
