/*
 * Runs the character-creation screen, where the player picks gender, hair, face, shirt and pants
 * for GameMidlet.myChar. On entry it sorts the item templates from Assets into one list per slot,
 * filtered by gender. It then dresses the character with random picks and installs the "Xong"
 * command. handleInput moves a row cursor and steps the index of the selected slot.
 * refreshCharacter then rewrites the worn items to match those indices. onTick drives the idle
 * animation, and render draws the background, cursor arrows, character and the chosen item's name.
 */
package game2;

import game2.main.GameCanvas;
import game2.main.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

//screen tạo nhân vật
public final class CharacterCreateScreen extends BaseScreen {

	/**
	 * Single shared screen, created lazily by getInstance.
	 */
	public static CharacterCreateScreen instance;

	/**
	 * Only ever 1 or 2; input toggles between them, and reloadItems copies it onto the character.
	 */
	private byte gender = 1;
	private int animFrame = 0;
	/**
	 * Row 0 toggles gender; rows 1 to 4 step an index into hairList, faceList, shirtList and
	 * pantsList.
	 */
	private int selectedRow = 0; //0=sex 1=hair 2=face 3=top 4=bottom

	//chỉ số chọn
	private int hairIndex = 0;
	private int shirtIndex = 0;
	private int pantsIndex;
	private int faceIndex;

	private Vector hairList;
	private Vector shirtList;
	private Vector pantsList;
	private Vector faceList;

	/**
	 * Counts ticks toward the next random idle-animation change.
	 */
	private int tickCounter = 0;

	static {
		Static.regClass(41);
		cinitclone();
	}

	public static CharacterCreateScreen getInstance(){
		if(instance == null){
			instance = new CharacterCreateScreen();
		}
		return instance;
	}

	public final void onEnter() {
		// reloadItems runs before the starter items are added, so its refreshCharacter call only
		// touches items the character already wears.
		GameMidlet.myChar.progress = 0;
		reloadItems();
		this.rightCommand = new MenuItem("Xong", new CharacterCreateDoneAction(this));
		Item i;
		i = new Item();
		// nextInt needs a positive bound, so each slot list must be non-empty here. The random
		// index is stored so the arrow keys step from the item actually worn.
		i.templateId=((ItemTemplate)pantsList.elementAt(pantsIndex = Random2.random.nextInt(pantsList.size()))).id;
		GameMidlet.myChar.addItem(i);
		i = new Item();
		i.templateId=((ItemTemplate)shirtList.elementAt(shirtIndex = Random2.random.nextInt(shirtList.size()))).id;
		GameMidlet.myChar.addItem(i);
		i = new Item();
		i.templateId=((ItemTemplate)faceList.elementAt(faceIndex = Random2.random.nextInt(faceList.size()))).id;
		GameMidlet.myChar.addItem(i);
		// Keeps the second type-40 template with flag 0 and no positive requirements, or the only
		// one if just one exists. The item is added even when no template matched.
		int count = 0;
		i = new Item();
		for(int idx = 0; idx < Assets.templates.length; idx++){
			if(Assets.templates[idx] instanceof ItemTemplate){
				ItemTemplate item = Assets.getTemplate(idx);
				if(item != null){
					if(	item.type == 40 &&
						item.flag == 0 &&
						item.requirements[0] <=0 &&
						item.requirements[1] <=0){
						i.templateId = item.id;
						count++;
						if(count == 2)break;
					}
				}
			}
		}
		GameMidlet.myChar.addItem(i);
		i = new Item();
		i.templateId=((ItemTemplate)hairList.elementAt(hairIndex = Random2.random.nextInt(hairList.size()))).id;
		GameMidlet.myChar.addItem(i);
		Painter.getInstance().addText("Tạo nhân vật",110,160,1);

		super.onEnter();
	}

	private void reloadItems() {
		GameMidlet.myChar.gender = gender;
		if(hairList != null){
			hairList.removeAllElements();
			shirtList.removeAllElements();
			pantsList.removeAllElements();
			faceList.removeAllElements();
		}
		// The lists are rebuilt because the gender filter changes which templates qualify.
		hairList = new Vector();
		shirtList = new Vector();
		pantsList = new Vector();
		faceList = new Vector();
		//phân loại item
		for(int idx = 0; idx < Assets.templates.length; idx++){
			if(Assets.templates[idx] instanceof ItemTemplate){
				ItemTemplate item = (ItemTemplate)Assets.templates[idx];
				if(item != null){
					// Templates with gender 0 fit both genders, and only flag 0 templates are
					// offered.
					if(	(item.gender == gender || item.gender == 0) &&
						item.flag == 0 ){
						if(item.type == 50){
							hairList.addElement(item);
						}else if(item.type == 20){
							shirtList.addElement(item);
						}else if(item.type == 10){
							pantsList.addElement(item);
						}else if(item.type == 30){
							faceList.addElement(item);
						}
					}
				}
			}
		}
		// Indices reset to 0 so none points past the end of a shorter list for the new gender.
		shirtIndex = 0;
		faceIndex = 0;
		hairIndex = 0;
		pantsIndex = 0;
		refreshCharacter();
		// Action 10 is left alone here, as it is in onTick.
		if(GameMidlet.myChar.action != 10)GameMidlet.myChar.setAction((byte)1);
		GameMidlet.myChar.refreshSprite();
	}

	//ani ngẫu nhiên
	public final void onTick() {
		tickCounter++;
		// The counter resets after reaching 51, so the action is re-rolled every 51 ticks. A roll
		// of 0 (one chance in three) picks action 1; otherwise action 0.
		if(tickCounter > 50){
			tickCounter = 0;
			int rand = Random2.random.nextInt(3);
			if(GameMidlet.myChar.action != 10){
				if( rand == 0){
					GameMidlet.myChar.setAction((byte)1);
				}else{
					GameMidlet.myChar.setAction((byte)0);
				}
			}
		}
		
		GameMidlet.myChar.updateAnimation();
	}

	public final void handleInput() {
		//xử lý nút bấm
		if( GameCanvas.keyPressed[2]){
			// Each key flag is cleared so one press moves one step.
			GameCanvas.keyPressed[2] = false;
			selectedRow--;
			if(selectedRow < 0)selectedRow = 4;
		}else if( GameCanvas.keyPressed[4]){
			GameCanvas.keyPressed[4] = false;
			switch(selectedRow){
			case 0:
				//lựa chọn giới tính
				if(gender == 1)gender = 2;
				else gender = 1;
				reloadItems();
				break;
			case 1:
				//lựa chon tóc
				hairIndex--;
				// Stepping left wraps around. For example, with 3 hair styles, index 0 becomes -1
				// and then 2.
				if(hairIndex < 0)hairIndex = hairList.size() - 1;
				break;
			case 2:
				//lựa chọn mặt
				faceIndex--;
				if(faceIndex < 0)faceIndex = faceList.size() - 1;
				break;
			case 3:
				//lựa chon áo
				shirtIndex--;
				if(shirtIndex < 0)shirtIndex = shirtList.size() - 1;
				break;
			case 4:
				//lựa chọn quần
				pantsIndex--;
				if(pantsIndex < 0)pantsIndex = pantsList.size() - 1;
				break;
			}
			// After any index change, the worn items must be rewritten to match.
			refreshCharacter();
		}else if( GameCanvas.keyPressed[6]){
			GameCanvas.keyPressed[6] = false;
			switch(selectedRow){
			case 0:
				//lựa chọn giới tính
				if(gender == 1)gender = 2;
				else gender = 1;
				reloadItems();
				break;
			case 1:
				//lựa chọn tóc
				hairIndex++;
				if(hairIndex > hairList.size()-1)hairIndex = 0;
				break;
			case 2:
				//lựa chọn mặt
				faceIndex++;
				if(faceIndex > faceList.size()-1)faceIndex = 0;
				break;
			case 3:
				//lựa chọn áo
				shirtIndex++;
				if(shirtIndex > shirtList.size()-1)shirtIndex = 0;
				break;
			case 4:
				//lựa chọn quần
				pantsIndex++;
				if(pantsIndex > pantsList.size()-1)pantsIndex = 0;
				break;
			}
			refreshCharacter();
		}else if( GameCanvas.keyPressed[8]){
			selectedRow++;
			if(selectedRow > 4)selectedRow = 0;
			GameCanvas.keyPressed[8] = false;
		}
		super.handleInput();
	}

	private void refreshCharacter() {
		// Each worn item is matched to a slot by its template type and given the selected
		// template. Type-40 items are left as they are.
		for(int i = 0; i < GameMidlet.myChar.items.size(); i++){
			Item item = (Item)GameMidlet.myChar.items.elementAt(i);
			ItemTemplate data = Assets.getTemplate(item.templateId);
			if(data.type == 50){
				// The size check skips empty lists, where the wrapped index would be -1.
				if(hairList.size() != 0)item.templateId = ((ItemTemplate)hairList.elementAt(hairIndex)).id;
			}
			if(data.type == 20){
				if(shirtList.size() != 0)item.templateId = ((ItemTemplate)shirtList.elementAt(shirtIndex)).id;
			}
			if(data.type == 10){
				if(pantsList.size() != 0)item.templateId = ((ItemTemplate)pantsList.elementAt(pantsIndex)).id;
			}
			if(data.type == 30){
				if(faceList.size() != 0)item.templateId = ((ItemTemplate)faceList.elementAt(faceIndex)).id;
			}
		}
	}

	public final void render(Graphics g) {
		//vẽ backgroud game
		GameCanvas.background.paintBack(g);
		GameCanvas.background.paintMiddle(g);
		GameCanvas.background.paintFront(g);
		//vẽ chữ
		Painter.getInstance().paint(g);
		//ani
		animFrame++;
		// animFrame cycles 0 to 5, so animFrame / 3 is 0 or 1. The two arrow icons move one pixel
		// toward each other and back, and drop 10 pixels per selected row.
		if(animFrame >= 6)animFrame = 0;
		Fonts.defaultFont.drawString(g, gender == 1?Images.genderNames[0]:Images.genderNames[1], GameCanvas.centerX, GameCanvas.centerY - 35, 2);
		Painter.instance.drawIcon(0, GameCanvas.centerX - 30 + animFrame / 3, GameCanvas.centerY - 34 + selectedRow * 10, 4, g);
		Painter.instance.drawIcon(0, GameCanvas.centerX + 19 - animFrame / 3, GameCanvas.centerY - 33 + selectedRow * 10, 7, g);
		GameMidlet.myChar.paint(g, GameCanvas.centerX, GameCanvas.centerY + 15, false);
		String s = "";
		switch(selectedRow){
		// Row 0 shows no slot label, since the gender name is already drawn above the character.
		case 0:
			break;
		case 1:
			if(hairList.size() != 0)s = "Tóc " + ((ItemTemplate)hairList.elementAt(hairIndex)).name;
			break;
		case 2:
			if(faceList.size() != 0)s = "mặt " + ((ItemTemplate)faceList.elementAt(faceIndex)).name;
			break;
		case 3:
			if(shirtList.size() != 0)s = "áo " + ((ItemTemplate)shirtList.elementAt(shirtIndex)).name;
			break;
		case 4:
			if(pantsList.size() != 0)s = "Quần " + ((ItemTemplate)pantsList.elementAt(pantsIndex)).name;
			break;
		}
		Fonts.defaultFont.drawString(g, s, GameCanvas.centerX, GameCanvas.centerY + 20, 2);
		Fonts.defaultFont.drawString(g, "Tên: " + GameMidlet.myChar.name, GameCanvas.centerX, GameCanvas.centerY + 40, 2);
		Fonts.defaultFont.drawString(g, "Tiền: " + GameMidlet.myChar.money, GameCanvas.centerX, GameCanvas.centerY + 53, 2);
		super.render(g);
	}

	public static void cinitclone() {}

}
