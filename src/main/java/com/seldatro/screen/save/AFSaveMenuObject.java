/*
 * A save-slot tile that stacks a slot background, a screenshot holder, a name label, an invisible
 * touch area, a delete button and a description label. A finished touch on the touch area calls
 * startGame, which stores the slot in the global settings and dispatches an AFSaveMenuEvent. A
 * press on the delete button is passed on as a plain "delete" event for the owner to handle. The
 * delete button's visibility, set by setSaveFileExists, also serves as the flag for whether a save
 * exists, so that call must come before the player can touch the tile. dispose removes both
 * listeners and disposes every part it created.
 */
package com.seldatro.screen.save;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.TouchEvent;
import com.prirorio.text.TextField;
import com.seldatro.AFFonkContainer;
import com.seldatro.savesystem.AFGlobalSettings;
import com.seldatro.savesystem.AFSaveFileDocument;
import com.seldatro.screen.menu.AFMenuButton;

public final class AFSaveMenuObject extends Sprite 
{
	private AFSaveFileDocument actSaveFile;
	
	Image screenShot; 
	private Image screenShotBG;
	Texture screenShotTex;
	
	Sprite screenShotHolder;
	
	/**
	 * Forwards events to startGameOnTouch; the cast is valid because this listener is only
	 * registered for "touch" on the touch catcher.
	 */
	final EventListener startGameOnTouchListener = new EventListener()
	{
		public final void listenTo(Event varEvent)
		{
			startGameOnTouch((TouchEvent)varEvent);
		}
	
	};
	
	/**
	 * Transparent 373 by 360 quad at x 20 that covers the slot, so a touch anywhere on the tile
	 * counts; its alpha is set to 0 rather than hiding it.
	 */
	private Quad startGameTouchCatcher;
	
	/**
	 * Forwards the delete button's "buttonTouch" events to rcvDeleteButtonEvent.
	 */
	final EventListener rcvDeleteButtonEventListener = new EventListener()
	{
		public final void listenTo(Event varEvent)
		{
			rcvDeleteButtonEvent();
		}
	
	};
	
	
	private String saveFileName;
	TextField saveFileNameTF;
	TextField saveFileDesc;
	/**
	 * Slot identifier used in the label text, stored as the current save slot, and carried by the
	 * event that startGame dispatches.
	 */
	public String saveSlotID;
	
	private AFMenuButton deleteButton;
	
	public AFSaveMenuObject(TextureAtlas inTextureAtlas,String inSlotNum) 
	{
		screenShotBG = new Image(inTextureAtlas.findRegion("menu_slot"));
		addChild(screenShotBG);
		screenShotBG.x(18.0f);
		
		
		screenShotHolder = new Sprite();
		addChild(screenShotHolder);
		screenShotHolder.y(4.0f);
		screenShotHolder.x(22.0f);
		
		saveFileName = "- neues spiel -";
		
		saveSlotID = inSlotNum;
		saveFileNameTF = new TextField(300,150,"Spiel","MottiFont-Regular",52,0xffffff);
		saveFileNameTF.hAlign(1);
		saveFileNameTF.vAlign(0);
		saveFileNameTF.text(saveFileName);
		saveFileNameTF.y(349.0f);
		// The pivot sits at half the field's width, so x 238 marks the centre of the label rather
		// than its left edge.
		saveFileNameTF.pivotX(saveFileNameTF.width()  * 0.5f);
		saveFileNameTF.x(238.0f);
		saveFileNameTF.setWrap(false);
		addChild(saveFileNameTF);
		
		startGameTouchCatcher = new Quad(373,360);
		addChild(startGameTouchCatcher);
		startGameTouchCatcher.alpha(0.0f);
		startGameTouchCatcher.x(20.0f);
		startGameTouchCatcher.addEventListener("touch",startGameOnTouchListener);
		
		
		deleteButton = new AFMenuButton(inTextureAtlas.findRegion("menu_delete"));
		addChild(deleteButton);
		deleteButton.x(446);
		deleteButton.activated = true;
		deleteButton.scaleX(1.25f);
		deleteButton.scaleY(1.25f);
		deleteButton.addEventListener("buttonTouch", rcvDeleteButtonEventListener);
		
		saveFileDesc = new TextField(300,150," ","MeganoLF-Medium",24,0xffffff);
		saveFileDesc.hAlign(1);
		saveFileDesc.vAlign(0);
		saveFileDesc.pivotX(saveFileDesc.width()  * 0.5f);
		saveFileDesc.x(238.0f);
		saveFileDesc.y(394.0f);
		// Added last, so it lies on top of the touch catcher; turning touch off keeps it from
		// taking touches meant for the slot.
		saveFileDesc.mTouchable = false;
		addChild(saveFileDesc);
	}
	
	/**
	 * The delete button is shown only when a save exists, and startGame later reads that
	 * visibility. The label depends on the localization ending: with "_EN" and an existing save in
	 * slot "2" it reads "Game 2", and any other ending gives the German "Spiel 2".
	 */
	public final void setSaveFileExists(boolean inSaveFileExists)
	{
		if (inSaveFileExists)
		{
			deleteButton.mVisible = true;
			
			if(AFFonkContainer.getTheFonk().getLocalizationEnding().equals("_EN"))
				setSaveName("Game " + this.saveSlotID);
			else
				setSaveName("Spiel " + this.saveSlotID);
		}
		else
		{
			deleteButton.mVisible = false;
			
			if(AFFonkContainer.getTheFonk().getLocalizationEnding().equals("_EN"))
				setSaveName("- new game -");
			else
				setSaveName("- neues spiel -");
		}
	}
	
	/**
	 * inSaveFile must not be null, because its saveDescription is read right away and passed to
	 * the handler to get the localized text.
	 */
	public final void setSaveFileDoument(AFSaveFileDocument inSaveFile)
	{
		actSaveFile = inSaveFile;

		saveFileDesc.text(AFFonkContainer.getTheFonk().actSaveObjectHandler.getLSDescription(actSaveFile.saveDescription));
	}
	
	final void rcvDeleteButtonEvent()
	{
		// Only announces the request; nothing is deleted here, and listeners on this tile must act
		// on "delete".
		Event mDeleteGameEvent = new Event("delete");
		dispatchEvent(mDeleteGameEvent);
	}
	
	final void startGameOnTouch(TouchEvent inTouchEvent)
	{
		// getTouch returns null unless a touch on the catcher is in the "ended" phase, so pressing
		// or dragging alone never starts a game.
		if (inTouchEvent.getTouch(startGameTouchCatcher, "ended") != null)
		{
			startGame();
		}
	}
	
	public final void startGame()
	{
		// The slot is recorded before the event is dispatched, so listeners already see it as the
		// current slot.
		AFGlobalSettings.getSharedSettings().currentSaveSlot = saveSlotID;
		
		// A hidden delete button means no save exists, so "-1" is sent to ask for a new game;
		// otherwise the slot ID, for example "3", asks for that save.
		if (!deleteButton.mVisible)
		{
			AFSaveMenuEvent saveFileFound = new AFSaveMenuEvent("-1");
			dispatchEvent(saveFileFound);
		}
		else 
		{
			AFSaveMenuEvent saveFileFound = new AFSaveMenuEvent(saveSlotID);
			dispatchEvent(saveFileFound);
		}
		
	}
	
	private void setSaveName(String inString)
	{
		if (saveFileName != null)
			saveFileName = null;
		
		saveFileName = inString;
		
		saveFileNameTF.text(saveFileName);
		
	}

	@Override
	public final void dispose()
	{
		// Children are only detached here (false), because each one is disposed separately below.
		removeChildren(0,-1,false);
		
		startGameTouchCatcher.removeEventListener("touch",startGameOnTouchListener);
		startGameTouchCatcher.dispose();
		startGameTouchCatcher = null;
		
		screenShotHolder.removeChildren(0,-1,false);
		
		screenShotHolder.dispose();
		screenShotHolder = null;
		
		screenShotBG.dispose();
		screenShotBG = null;
		
		// The screenshot image and its texture are disposed together, and only when a screenshot
		// image was set.
		if (screenShot != null)
		{
			screenShot.dispose();
			screenShotTex.dispose();
			
			screenShot = null;
			screenShotTex = null;
		}
		
		saveFileNameTF.dispose();
		saveFileNameTF = null;
		
		saveFileDesc.dispose();
		saveFileDesc = null;
		
		actSaveFile = null;
		
		// The listener is removed before the button is disposed, so no press can reach this tile
		// once it is torn down.
		deleteButton.removeEventListener("buttonTouch", rcvDeleteButtonEventListener);
		deleteButton.dispose();
		deleteButton = null;
		
		super.dispose();
	}
	
}
