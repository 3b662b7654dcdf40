/*
 * Builds the save-slot screen: a close button, a title, three slot objects in a row, and a hidden
 * delete-confirmation popup. A slot's "delete" event hides the menu, shows the popup and remembers
 * that slot's ID. "Yes" deletes that save file through the save handler, resets the slot's visuals
 * and re-reads all slots; "no" only closes the popup. Both the close button and the back key
 * dispatch "closeSaveScreen". When the application listener is the FireTV main class, D-pad
 * navigators drive these same handlers. dispose detaches the stage keyDown listener and pops a key
 * navigator.
 */
package com.seldatro.screen.save;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.prirorio.core.Starling;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.Image;
import com.prirorio.display.Sprite;
import com.prirorio.events.CustomKeyNavigator;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.prirorio.text.TextField;
import com.seldatro.AFFonkContainer;
import com.seldatro.Globals;
import com.seldatro.TIWAndroidMainFireTV;
import com.seldatro.savesystem.AFSaveFileDocument;
import com.seldatro.screen.menu.AFMenuButton;

public final class AFSaveMenuContainer extends Sprite
{

	private TextureAtlas atlas;
	private Sprite menuContainer;
	
	private AFMenuButton closeButton;
	
	/**
	 * Indices 0, 1 and 2 hold the slots with IDs "1", "2" and "3". initSaveSlotData,
	 * rcvDeleteConfirmationEvent and the slot navigator all depend on this order.
	 */
	private final Array<AFSaveMenuObject> saveObjectArray;
	
	private TextField saveMenuTitleTF;
	
	private Sprite popupContainer;
	private Image popupIcon;
	private TextField popupTextField;
	private AFMenuButton popupNoButton;
	private TextField popupNoButtonTF;
	private AFMenuButton popupYesButton;
	private TextField popupYesButtonTF;
	/**
	 * Holds the slot ID while the popup is open. It is set by rcvDeleteEvent, read on confirmation
	 * and cleared on cancel.
	 */
	private String toDeleteString;
	
	
	public AFSaveMenuContainer( TextureAtlas _atlas )
	{
		atlas = _atlas;
		menuContainer = new Sprite();
		super.addChild(menuContainer);

		// The listener is registered on the stage rather than on this sprite, so dispose has to
		// remove it from the stage.
		Starling.current().stage().addEventListener("keyDown", keyDownHandlerListener);
		
		closeButton = new AFMenuButton( atlas.findRegion("menu_back") );
		menuContainer.addChild(closeButton);
		closeButton.addEventListener("buttonTouch", rcvButtonEventListener);
		closeButton.activated = true;
		closeButton.x(50f*Globals.devMultiplier);
		closeButton.y(70f);
		
		saveObjectArray = new Array<AFSaveMenuObject>();
		// All three slots share y 354 and sit at x 228, 748 and 1264.
		AFSaveMenuObject temp = new AFSaveMenuObject(atlas, "1");
		menuContainer.addChild(temp);
		temp.x(228);
		temp.y(354);
		saveObjectArray.add(temp);
		temp.addEventListener("delete", rcvDeleteEventListener);
		
		temp = new AFSaveMenuObject(atlas, "2");
		menuContainer.addChild(temp);
		temp.x(748);
		temp.y(354);
		saveObjectArray.add(temp);
		temp.addEventListener("delete", rcvDeleteEventListener);
		
		temp = new AFSaveMenuObject(atlas, "3");
		menuContainer.addChild(temp);
		temp.x(1264);
		temp.y(354);
		saveObjectArray.add(temp);
		temp.addEventListener("delete", rcvDeleteEventListener);
	
		String fontName = "MottiFont-Regular";
        saveMenuTitleTF = new TextField(500,100,"- w\u00e4hle einen spielstand aus -",fontName,52,0xe29d3a);
		saveMenuTitleTF.hAlign(1);
		saveMenuTitleTF.vAlign(0);
		saveMenuTitleTF.y(160);
		// A half-width pivot combined with x at GAME_WIDTH / 2 centres the title on screen.
		saveMenuTitleTF.pivotX(saveMenuTitleTF.width()*0.5f);
		saveMenuTitleTF.x(Globals.GAME_WIDTH/2f);
		// Leaving text out of touch hit-testing keeps it from taking touches meant for the buttons
		// and slots.
		saveMenuTitleTF.mTouchable = false;
		menuContainer.addChild(saveMenuTitleTF);

        // German text is the default, and English replaces it when the language is EN.
        if(AFFonkContainer.getTheFonk().isLanguageEN()) { saveMenuTitleTF.text("- choose a savegame -"); }

        saveMenuTitleTF.setWrap(false);

		
		popupContainer = new Sprite();
		super.addChild(popupContainer);
		// The popup is built now but stays hidden until rcvDeleteEvent swaps visibility with
		// menuContainer.
		popupContainer.mVisible = false;
		
		popupIcon = new Image( _atlas.findRegion("menu_icon_conroy") );
		// x = (GAME_WIDTH - icon width) / 2 centres the icon horizontally.
		popupIcon.x( (Globals.GAME_WIDTH - popupIcon.width())/2f);
		popupIcon.y(270);
		popupContainer.addChild(popupIcon);

        popupTextField = new TextField(1000,300,"Willst du Diesen Spielstand \nwirklich L\u00f6schen?","MottiFont-Regular",52,0xe29d3a);
		popupContainer.addChild(popupTextField);
		popupTextField.hAlign(1);
		popupTextField.vAlign(0);
		popupTextField.x(Globals.GAME_WIDTH*0.5f);
		popupTextField.y(720);
		// A centre pivot makes the x and y above place the middle of the text block.
		popupTextField.pivotX(popupTextField.bounds().width*0.5f);
		popupTextField.pivotY(popupTextField.bounds().height*0.5f);
		popupTextField.mTouchable = false;

        if(AFFonkContainer.getTheFonk().isLanguageEN()) { popupTextField.text("Do you really want to delete \n this savegame?"); }

		popupNoButton = new AFMenuButton(_atlas.findRegion("menu_circle"));
		popupNoButton.x(554f);
		popupNoButton.y(800f);
		popupNoButton.activated = true;
		popupContainer.addChild(popupNoButton);
		popupNoButton.addEventListener("buttonTouch", rcvDeleteCancelEventListener);

		popupNoButtonTF = new TextField(200,100,"nein","MottiFont-Regular",52,0xffffff);
		popupContainer.addChild(popupNoButtonTF);
		popupNoButtonTF.hAlign(0);
		popupNoButtonTF.vAlign(0);
		// The "no" label sits 44 units to the right of its button's x, on the same row.
		popupNoButtonTF.x(554+44f);
		popupNoButtonTF.y(800f);
		popupNoButtonTF.mTouchable = false;

        if(AFFonkContainer.getTheFonk().isLanguageEN()) { popupNoButtonTF.text("no"); }

		popupYesButton = new AFMenuButton(_atlas.findRegion("menu_x"));
		popupContainer.addChild(popupYesButton);
		popupYesButton.x(1266f);
		popupYesButton.y(800f);
		popupYesButton.addEventListener("buttonTouch", rcvDeleteConfirmationEventListener);
		popupYesButton.activated = true;

		popupYesButtonTF = new TextField(200,100,"Ja","MottiFont-Regular",52,0xffffff);
		popupContainer.addChild(popupYesButtonTF);
		popupYesButtonTF.hAlign(0);
		popupYesButtonTF.vAlign(0);
		popupYesButtonTF.x(1310f);
		popupYesButtonTF.y(800f);
		popupYesButtonTF.mTouchable = false;

        if(AFFonkContainer.getTheFonk().isLanguageEN()) { popupYesButtonTF.text("yes"); }

		// Runs after every slot exists, so each slot shows whether its save file is present.
		initSaveSlotData();

		if(Gdx.app.getApplicationListener() instanceof TIWAndroidMainFireTV)
		{
			// A slot navigator is pushed only on FireTV. A delete navigator is later stacked on
			// top of it.
			Starling.current().addKeyNavigator(new MenuCustomKeyNavigator());
		}
		
	}
	
	/**
	 * For each of the three slots in order, this asks the save handler for the file with the
	 * matching ID. A null result marks the slot empty; otherwise the slot gets the document. It is
	 * called again after each deletion.
	 */
	private void initSaveSlotData()
	{
		AFSaveMenuObject saveObject = saveObjectArray.get(0);
		AFSaveFileDocument saveFile = AFFonkContainer.getTheFonk().actSaveObjectHandler.getSaveFileWithID("1");
		if(saveFile != null)
		{
			saveObject.setSaveFileExists(true);
			saveObject.setSaveFileDoument(saveFile);
		}
		else
		{
			saveObject.setSaveFileExists(false);
		}
		
		saveObject = saveObjectArray.get(1);
		saveFile = AFFonkContainer.getTheFonk().actSaveObjectHandler.getSaveFileWithID("2");
		if(saveFile != null)
		{
			saveObject.setSaveFileExists(true);
			saveObject.setSaveFileDoument(saveFile);
		}
		else
		{
			saveObject.setSaveFileExists(false);
		}

		saveObject = saveObjectArray.get(2);
		saveFile = AFFonkContainer.getTheFonk().actSaveObjectHandler.getSaveFileWithID("3");
		if(saveFile != null)
		{
			saveObject.setSaveFileExists(true);
			saveObject.setSaveFileDoument(saveFile);
		}
		else
		{
			saveObject.setSaveFileExists(false);
		}
		
	}
	
	final EventListener rcvDeleteEventListener = new EventListener()
	{

		@Override
		public final void listenTo(final Event _event)
		{
			AFSaveMenuContainer.this.rcvDeleteEvent(_event);
		}
		
	};
	
	/**
	 * Swaps the menu for the popup, stacks the delete navigator on FireTV, and records the slot
	 * ID. The event target must be an AFSaveMenuObject because of the cast.
	 */
	final void rcvDeleteEvent(final Event _event)
	{
		menuContainer.mVisible = false;
		popupContainer.mVisible = true;
		
		if(Gdx.app.getApplicationListener() instanceof TIWAndroidMainFireTV)
		{
			Starling.current().addKeyNavigator(new DeleteCustomKeyNavigator());
		}
		
		toDeleteString = ((AFSaveMenuObject)_event.target()).saveSlotID;
	}

	final EventListener rcvDeleteConfirmationEventListener = new EventListener()
	{

		@Override
		public final void listenTo(final Event _event)
		{
			AFSaveMenuContainer.this.rcvDeleteConfirmationEvent();
		}
		
	};
	
	/**
	 * Restores the menu, pops the navigator, then maps the stored ID to its slot index. An ID
	 * other than "1" to "3" skips the visual reset but is still passed to deleteSaveFileWithID.
	 */
	final void rcvDeleteConfirmationEvent()
	{
		menuContainer.mVisible = true;
		popupContainer.mVisible = false;
		
		// Null pops the popup navigator, so the slot navigator beneath it is on top again.
		Starling.current().addKeyNavigator(null);
		
		AFSaveMenuObject saveObject = null;
		if(toDeleteString!=null)
		{
			if(toDeleteString.equals("1"))
			{
				saveObject = saveObjectArray.get(0);
			}
			else if(toDeleteString.equals("2"))
			{
				saveObject = saveObjectArray.get(1);
			}
			else if(toDeleteString.equals("3"))
			{
				saveObject = saveObjectArray.get(2);
			}
			
			if(saveObject != null)
			{
				if(saveObject.screenShot != null)
				{
					// The holder drops its children before the screenshot is disposed, and the
					// texture is released separately afterwards.
					saveObject.screenShotHolder.removeChildren(0, -1, false);
					saveObject.screenShot.dispose();
					saveObject.screenShot = null;
				}
				if(saveObject.screenShotTex != null)
				{
					saveObject.screenShotTex.dispose();
					saveObject.screenShotTex = null;
				}
				saveObject.saveFileDesc.text("");
				saveObject.saveFileNameTF.text("- neues spiel -");

                // This English check uses the "_EN" localization ending instead of isLanguageEN.
                if(AFFonkContainer.getTheFonk().getLocalizationEnding().equals("_EN")) { saveObject.saveFileNameTF.text("- new gAme -"); }
			}
			AFFonkContainer.getTheFonk().actSaveObjectHandler.deleteSaveFileWithID(toDeleteString);
		}
		// Re-reads all three slots from the handler after the delete.
		initSaveSlotData();
		
	}
	
	final EventListener rcvDeleteCancelEventListener = new EventListener()
	{

		@Override
		public final void listenTo(final Event _event)
		{
			AFSaveMenuContainer.this.rcvDeleteCancelEvent();
		}
		
	};
	
	final void rcvDeleteCancelEvent()
	{
		menuContainer.mVisible = true;
		popupContainer.mVisible = false;
		Starling.current().addKeyNavigator(null);
		// Clearing the ID means a later confirmation without a new delete request deletes nothing.
		toDeleteString = null;
	}
	
	final EventListener rcvButtonEventListener = new EventListener()
	{

		@Override
		public final void listenTo(@SuppressWarnings("unused") final Event _event)
		{
			AFSaveMenuContainer.this.rcvButtonEvent();			
		}
		
	};
			
	final void rcvButtonEvent()
	{
		// The parent listening for "closeSaveScreen" decides what happens next; this container
		// does not remove itself.
		final Event closeEvent = new Event("closeSaveScreen");
		dispatchEvent(closeEvent);
	}
	
	final EventListener keyDownHandlerListener = new EventListener()
	{
		
		@Override
		public final void listenTo(final Event _event)
		{
			AFSaveMenuContainer.this.keyDownHandler((KeyboardEvent)_event);
		}
	};
	
	/**
	 * BACK behaves the same as touching the close button.
	 */
	public final void keyDownHandler(final KeyboardEvent _event)
	{
		// back key closes the save screen
		if(_event.keyCode == Input.Keys.BACK)
		{
			this.rcvButtonEvent();
		}
	}
	
	@Override
	public final void dispose()
	{
		// The stage listener is removed and a navigator popped first. Then the children are
		// detached without disposal and each part is disposed by hand.
		Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);
		Starling.current().addKeyNavigator(null);
		super.removeChildren(0, -1, false);
		if(menuContainer != null)
		{
			menuContainer.removeChildren(0, -1, false);
			menuContainer.dispose();
			menuContainer = null;
		}
		if(popupContainer != null)
		{
			popupContainer.removeChildren(0, -1, false);
			popupContainer.dispose();
			popupContainer = null;
		}
		atlas = null;
		if(saveMenuTitleTF != null)
		{
			saveMenuTitleTF.dispose();
			saveMenuTitleTF = null;
		}
		if(saveObjectArray != null)
		{
			// The slots are disposed here because removeChildren above was called without
			// disposal.
			for(AFSaveMenuObject object : saveObjectArray)
			{
				object.dispose();
			}
			saveObjectArray.clear();
		}
		if(closeButton != null)
		{
			closeButton.removeEventListener("buttonTouch", rcvButtonEventListener);
			closeButton.dispose();
			closeButton = null;
		}
		if(popupIcon != null)
		{
			popupIcon.dispose();
			popupIcon = null;
		}
	
		if(popupYesButton != null)
		{
			popupYesButton.dispose();
			popupYesButton = null;
		}
		if(popupNoButton != null)
		{
			popupNoButton.dispose();
			popupNoButton = null;
		}
		if(popupTextField != null)
		{
			popupTextField.dispose();
			popupTextField = null;
		}
		if(popupYesButtonTF != null)
		{
			popupYesButtonTF.dispose();
			popupYesButtonTF = null;
		}
		if(popupNoButtonTF!= null)
		{
			popupNoButtonTF.dispose();
			popupNoButtonTF = null;
		}
	}
	
	/**
	 * Moves through the three slots with the D-pad. Unselected slots drop to a quarter of their
	 * original alpha (for example, 1.0 becomes 0.25), and the selected slot is restored.
	 */
	final class MenuCustomKeyNavigator extends CustomKeyNavigator
	{
		DisplayObject[] navObjects = new DisplayObject[3];
		float[] navAlphas = new float[3];
		int oldNavItem = 0;
		int curNavItem = 0;
		
		public MenuCustomKeyNavigator()
		{
			navObjects[0] = saveObjectArray.get(0);
			navObjects[1] = saveObjectArray.get(1);
			navObjects[2] = saveObjectArray.get(2);
			
			for(int i = 0; i < 3; i++)
			{
				// Original alphas are captured once, so repeated updateUI calls do not compound
				// the dimming.
				navAlphas[i] = navObjects[i].alpha();
			}
			
			updateUI();
		}
		
		private void updateUI()
		{
			for(int i = 0; i < 3; i++)
			{
				navObjects[i].alpha(navAlphas[i]* 0.25f);
			}
			
			navObjects[curNavItem].alpha(navAlphas[curNavItem]);
			oldNavItem = curNavItem;
		}
		
		@Override
		public final void keyDownHandler(final KeyboardEvent _event)
		{
			Gdx.app.log(this.getClass().getName(), "key handler");
			
            switch (_event.keyCode)
            {
                case Input.Keys.DPAD_LEFT: // left
                    // Left wraps from 0 to 2, and right wraps from 2 to 0.
                    if (curNavItem > 0) { curNavItem--; }
                    else { curNavItem = 2; }
                    this.updateUI();
                    break;
                case Input.Keys.DPAD_RIGHT: // right
                    if (curNavItem < 2) { curNavItem++; }
                    else { curNavItem = 0; }
                    this.updateUI();
                    break;
                case Input.Keys.DPAD_CENTER: // center
                    // Starts the game from the currently selected slot.
                    saveObjectArray.get(curNavItem).startGame();
                    break;
                case Input.Keys.MENU: // menu: ask to delete the selected slot
                    final Event event = new Event("select");
                    // The target is set to the selected slot so rcvDeleteEvent can read its
                    // saveSlotID. The event type is never checked because the handler is called
                    // directly.
                    event.setTarget(navObjects[curNavItem]);
                    rcvDeleteEvent(event);
                    break;
            }
		}
		
	}
	
	/**
	 * D-pad control of the popup: index 0 is "no" and index 1 is "yes". Each button and its label
	 * are dimmed together, and the selection starts on "no".
	 */
	final class DeleteCustomKeyNavigator extends CustomKeyNavigator
	{
		DisplayObject[] navObjects = new DisplayObject[2];
		DisplayObject[] txtObjects = new DisplayObject[2];
		float[] navAlphas = new float[2];
		float[] txtAlphas = new float[2];
		int oldNavItem = 0;
		int curNavItem = 0;
		
		public DeleteCustomKeyNavigator()
		{
			navObjects[0] = popupNoButton;
			navObjects[1] = popupYesButton;
			
			txtObjects[0] = popupNoButtonTF;
			txtObjects[1] = popupYesButtonTF;
			
			for(int i = 0; i < 2; i++)
			{
				navAlphas[i] = navObjects[i].alpha();
				txtAlphas[i] = txtObjects[i].alpha();
			}
			
			updateUI();
		}
		
		private void updateUI()
		{
			for(int i = 0; i < 2; i++)
			{
				navObjects[i].alpha(navAlphas[i]* 0.25f);
				txtObjects[i].alpha(txtAlphas[i]* 0.25f);
			}
			
			navObjects[curNavItem].alpha(navAlphas[curNavItem]);
			txtObjects[curNavItem].alpha(txtAlphas[curNavItem]);
			oldNavItem = curNavItem;
		}
		
		@Override
		public final void keyDownHandler(final KeyboardEvent _event)
		{
			Gdx.app.log(this.getClass().getName(), "key handler");
			
			switch(_event.keyCode)
			{
			
				case Input.Keys.DPAD_LEFT: // left
					// With two items, both left and right simply toggle between 0 and 1.
					if (curNavItem > 0) { curNavItem--; }
					else { curNavItem = 1;}
					updateUI();
				break;
				
				case Input.Keys.DPAD_RIGHT: // right
					if (curNavItem > 0) { curNavItem = 0; }
					else { curNavItem++;}
					updateUI();
				break;
				
				case Input.Keys.DPAD_CENTER: // center
					// Calls the same handlers as touching the buttons; both restore the menu and
					// pop this navigator.
					if(curNavItem == 0) { rcvDeleteCancelEvent(); }
					else { rcvDeleteConfirmationEvent(); }
				break;
			}
		}
	}
	
	
}
