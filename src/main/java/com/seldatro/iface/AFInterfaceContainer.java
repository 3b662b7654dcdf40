/*
 * Runs the on-screen interface layer of a location scene: it opens and closes overlay panels by
 * numeric ID, reacts to button, touch, key and dialog events, and passes the results to the
 * current location screen and the shared game-state singletons. Events arrive through the listener
 * fields, and each listener forwards to one method. The flute-nose panel works as a chain.
 * showFluteNoseInterface tweens it in, moveNoseInReachedEnd hooks up the keys, moveNoseOut tweens
 * it back, and moveNoseOutReachedEnd tears it down and dispatches moveNoseFinished. The flags
 * noMoreInterfaces, specialFlag and skipButtonActive, and the touchCatcher overlay, are shared
 * between these methods. settingsButton, helpButton, fluteButton and actItemCont are dereferenced
 * without null checks in several methods, so they must be set before those methods run.
 */
package com.seldatro.iface;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.seldevan.util.ASUtils;
import com.prirorio.animation.IFunction;
import com.prirorio.animation.Tween;
import com.prirorio.core.Starling;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.prirorio.events.Touch;
import com.prirorio.events.TouchEvent;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.TIWAndroidMainFireTV;
import com.seldatro.gameobject.AFGameObjectDataContainer;
import com.seldatro.gameobject.AFItemScriptHandler;
import com.seldatro.gameobject.AFPuppetObject;
import com.seldatro.iface.flutenose.AFFluteNoseInterface;
import com.seldatro.iface.inventory.AFItem;
import com.seldatro.iface.inventory.AFItemContainer;
import com.seldatro.iface.inventory.AFItemSlot;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreens.extras.LSFluteNoseNovice;
import com.seldatro.screen.helpsystem.AFHelpSystemScreen;
import com.seldatro.screen.ingamemenu.AFIngameMenuContainer;
import com.seldatro.script.AFScriptHandler;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.statemachine.AFGameStates;

public final class AFInterfaceContainer extends Sprite
{
	public Quad							overlay;
	
	public AFInterfaceUpperContainer	actUpperInterface;
	public AFDialogInterface 			actDialogInterface;
	/**
	 * Inventory panel. It slides right by the game width while the flute-nose panel is open and
	 * returns to x 0 when that panel closes; the skip overlay toggles whether it takes touches.
	 */
	public AFItemContainer 				actItemCont;
	/**
	 * A new one is built each time interface 50005 is shown, and any earlier one is removed and
	 * disposed first.
	 */
	private AFMechControl				actMechCtrlInterface;
	private AFDrehbuchInterface			actBookInterface;
	/**
	 * While this is non-null, the flute button stays where it is during the flute-nose flow, and
	 * the close-up's own flute and exit buttons are shown again afterwards.
	 */
	private AFCloseUpInterface			actCloseUp;
	public AFFluteNoseInterface			actFluteNoseInterface;
	public AFIngameMenuContainer		actIngameMenuContainer;
	/**
	 * Created on a help button press; while it is non-null, further presses open no second help
	 * screen until hideHelpScreen clears it.
	 */
	private AFHelpSystemScreen			actHelpScreen;
	
	public AFInterfaceButton			fluteButton;
	public AFInterfaceButton			settingsButton;
	public AFInterfaceButton			helpButton;
	
	/**
	 * Full-screen invisible quad that exists only between showSkriptSkipButton and
	 * hideSkriptSkipButton; it is added on top and turns taps into skip requests.
	 */
	private Quad						touchCatcher;
	
	public AFLocationScreen				actLocScreen;
	
	/**
	 * Cleared when the dialog panel closes through closeDialogIF.
	 */
	public boolean						dialogeModeOn;
	/**
	 * Gates only the step-skipping part of singleStepSkipListener; the tap feedback icon appears
	 * regardless.
	 */
	public boolean						skipButtonActive;
	
	public int							actDevice;
	
	/**
	 * Tap feedback icon; at most one is kept, because each new tap replaces the previous one.
	 */
	private AFActionFeedback			actActFeed;
	
	/**
	 * Set when showing the inventory hides a visible dialog, so hiding the inventory knows to
	 * bring the dialog back; opening a close-up or AFDrehbuchInterface clears it.
	 */
	public boolean						specialFlag;
	/**
	 * True while the dialog panel or the flute-nose panel is up; the matching hide or close path
	 * clears it.
	 */
	public boolean						noMoreInterfaces;
	public boolean						inventoryIsUp;
	
	
	
	/**
	 * Every listener is held in a field so that the same instance reaches both addEventListener
	 * and removeEventListener; a fresh anonymous object would not match on removal.
	 */
	public final EventListener rvcShowSettingsListener = new EventListener()
	{

		@Override
		public final void listenTo(Event event)
		{
			rvcShowSettings$4e8e0891();
		}
	};
	
	
	
	/**
	 * Pauses the game and all sound, pushes the upper bar up by its own height, and opens a new
	 * in-game menu whose two close events lead to closeIngameMenu or closeIngameBack.
	 */
	public final void rvcShowSettings$4e8e0891()
	{
		AFFonkContainer.getTheFonk().isPaused = true;
		AFSoundManager.getSharedSoundManager().pauseEverything();
		
		
		AFGameContainer.getGC().actInterface.actUpperInterface.y(-Globals.upperInterfaceHeight);
		this.actIngameMenuContainer = new AFIngameMenuContainer();
		this.addChild(this.actIngameMenuContainer);
		this.actIngameMenuContainer.addEventListener("closeIngame", closeIngameMenuListener);
		this.actIngameMenuContainer.addEventListener("closeAndBackToMain", closeIngameBackListener);
	}
	
	public final EventListener rcvButtonTriggerEventListener = new EventListener()
	{

		@Override
		public final void listenTo(Event event)
		{
			// The cast assumes that only AFInterfaceButton events are routed to this listener.
			rcvButtonTriggerEvent((AFInterfaceButtonEvent)event);
			
		}
	};
	
	
	public final EventListener recieveFirstItemSelectedEventListener = new EventListener()
	{

		@Override
		public final void listenTo(Event event)
		{
			AFInterfaceContainer.recieveFirstItemSelectedEvent$73073821();
			
		}
	};
	
	
	public final EventListener recieveItemDeselectedEventListener = new EventListener(){

		@Override
		public final void listenTo(Event event)
		{
			AFInterfaceContainer.recieveItemDeselectedEvent$73073821();
			
		}
	};
	
	public final EventListener hideFluteNoseInterfaceListener = new EventListener(){

		@Override
		public final void listenTo(final Event event)
		{
			
			hideFluteNoseInterface$30859034();
			
		}
	};
	
	public final EventListener closeIngameMenuListener = new EventListener()
	{
		@Override
		public final void listenTo(Event event)
		{
			AFInterfaceContainer.closeIngameMenu$4e8e0891();
		}
	};
	
	public final EventListener closeIngameBackListener = new EventListener()
	{

		@Override
		public final void listenTo(Event event)
		{
			closeIngameBack$4e8e0891();
		}
		
	};
	
	
	final EventListener destroyIconListener = new EventListener(){

		@Override
		public final void listenTo(Event event)
		{
			destroyIcon();
			
		}
		
	};
	
	
	
	final EventListener singleStepSkipListenerListener = new EventListener(){
		@Override
		public final void listenTo(Event event)
		{
			singleStepSkipListener((TouchEvent)event);
			
		}
	};
	
	final EventListener onHelpScreenLoadedListener = new EventListener(){

		@Override
		public final void listenTo(Event event)
		{
			onHelpScreenLoaded();
			
		}
	};
	
	
	final EventListener hideHelpScreenListener = new EventListener()
	{

		@Override
		public final void listenTo(Event event)
		{
			hideHelpScreen$30859034();
			
		}
	};
	
	
	public final EventListener recieveDialogInterfaceEventListener = new EventListener()
	{

		@Override
		public final void listenTo(Event event)
		{
			recieveDialogInterfaceEvent((AFDialogInterfaceEvent)event);		
		}
	};
	
	final EventListener notifyForAnimCompleteListener = new EventListener()
	{

		@Override
		public final void listenTo(Event event)
		{
			
			notifyForAnimComplete(event);
			
		}
		
	};
	
	final IFunction moveNoseInReachedEndFunction = new IFunction()
	{

		@Override
		public final void apply(Object thisArg)
		{

			moveNoseInReachedEnd();
			
		}
		
	};	
	
	final IFunction moveNoseOutReachedEndFunction = new IFunction()
	{

		@Override
		public final void apply(Object thisArg)
		{
			moveNoseOutReachedEnd();
			
		}
		
	};	
	
	
	// Back key closes the help screen
	public final EventListener keyDownHandlerListener = new EventListener(){

		@Override
		public final void listenTo(Event event)
		{
			if ((((KeyboardEvent)event).keyCode == Input.Keys.BACK))
			{
				hideHelpScreen$30859034();
				
			}
			
		}
		
	};
	
	
	/**
	 * Resumes play through the static triggerUnpause of the game container.
	 */
	static void closeIngameMenu$4e8e0891()
	{
		AFFonkContainer.getTheFonk();
		AFFonkContainer.triggerUnpause();
	}
	
	
	/**
	 * Undoes the pause and the sound pause itself, detaches both menu listeners with the same
	 * instances used to add them, then removes and disposes the menu before returning to the main
	 * menu. The removals must run while actIngameMenuContainer is still non-null.
	 */
	public final void closeIngameBack$4e8e0891()
	{
		AFFonkContainer.getTheFonk().isPaused = false;
		AFSoundManager.getSharedSoundManager().resumeEverything();
		
		this.actIngameMenuContainer.removeEventListener("closeIngame", closeIngameMenuListener);
		this.actIngameMenuContainer.removeEventListener("closeAndBackToMain", closeIngameBackListener);
		
		this.removeChild(this.actIngameMenuContainer, false);
		this.actIngameMenuContainer.dispose();
		this.actIngameMenuContainer = null;
		
		AFFonkContainer.getTheFonk().backToMainMenu();
	}
	
	/**
	 * Only sets the flag; skipping also needs the overlay from showSkriptSkipButton.
	 */
	public final void activateSingleStepSkipButton()
	{
		this.skipButtonActive = true;
	}
	
	public final void deactivateSingleStepSkipButton()
	{
		this.skipButtonActive = false;
	}
	
	
	/**
	 * Both checks run on every touch event on the overlay. A began touch spawns a feedback icon at
	 * the tap point, and an ended touch advances the running scripts by one step, but only while
	 * skipButtonActive is set.
	 */
	final void singleStepSkipListener(TouchEvent event)
	{
		Vector2		tPos;
		Touch		actTouch;
		Touch		endTouch;

		actTouch = event.getTouch(this.touchCatcher, "began");
		endTouch = event.getTouch(this.touchCatcher, "ended");
		
		
		if (actTouch != null)
		{
			// The location is taken in this container's space, so an icon placed here lines up
			// with the tap.
			tPos = actTouch.getLocation(this);
			
			// The old icon's listener is removed too; otherwise its later iconCanBeKilled would
			// reach destroyIcon and remove the new icon.
			if (this.actActFeed != null)
			{
				this.actActFeed.removeEventListener("iconCanBeKilled", this.destroyIconListener);
				this.removeChild(this.actActFeed, false);
				this.actActFeed = null;
			}
			
			this.actActFeed = new AFActionFeedback();
			this.addChild(this.actActFeed);
			this.actActFeed.addEventListener("iconCanBeKilled", destroyIconListener);
			
			this.actActFeed.x(tPos.x);
			this.actActFeed.y(tPos.y);
			
		}
		
		if ((this.skipButtonActive) && (endTouch != null))
		{
			// Before skipping, the speech-bubble listener is detached from the speaker, so the
			// skipped line's bubble does not appear once the character finishes animating. CH_00
			// and CH_01 are looked up as player objects; any other ID is looked up as a scene
			// character.
			AFLocationScreen lsReference = AFGameContainer.getGC().actLS;
			if (lsReference.talkingCharacterID != null)
			{
				if ((lsReference.talkingCharacterID.equals("CH_00")) || (lsReference.talkingCharacterID.equals("CH_01")))
				{
	
					if (lsReference.getPlayerObjectByID(lsReference.talkingCharacterID) != null)
					{
						lsReference.getPlayerObjectByID(lsReference.talkingCharacterID).removeEventListener("characterIsReadyToTalk", lsReference.showSpeechBubbleAfterAnimListener);
					}
				}
				else if (lsReference.getCharacterByID(lsReference.talkingCharacterID) != null)
				{
					lsReference.getCharacterByID(lsReference.talkingCharacterID).removeEventListener("characterIsReadyToTalk", lsReference.showSpeechBubbleAfterAnimListener);
				}
			}
			
			// The location script and the item script are each stepped only if one is running.
			AFScriptHandler tScriptHandler = AFGameContainer.getGC().actLS.actScriptHandler;
			if (tScriptHandler.actScript != null)
			{
				tScriptHandler.actScript.skipStep();
			}
			
			AFItemScriptHandler tItemScriptHandler = AFGameObjectDataContainer.getSharedDataInstance().itemScriptHandler;
			if (tItemScriptHandler.actScript != null)
			{
				tItemScriptHandler.actScript.skipStep();
			}
		}
		
	}
	
	
	/**
	 * Triggered by the icon's iconCanBeKilled event. The contains check skips removal if the icon
	 * is already off the display list, and the field is cleared either way.
	 */
	public final void destroyIcon()
	{
		if (this.contains(this.actActFeed))
		{
			this.removeChild(this.actActFeed, false);
		}
		
		this.actActFeed = null;
	}
	
	
	/**
	 * A second call while the overlay exists changes nothing. The overlay covers GAME_WIDTH by
	 * GAME_HEIGHT, and the four controls stay fully opaque but stop taking touches.
	 */
	public final void showSkriptSkipButton()
	{
		if (this.touchCatcher == null)
		{
			this.touchCatcher = new Quad(Globals.GAME_WIDTH, Globals.GAME_HEIGHT);
			this.addChild(this.touchCatcher);
			this.touchCatcher.alpha(0.0f);
			
			this.settingsButton.alpha(1.0f);
			this.settingsButton.mTouchable = false;
			
			
			this.helpButton.alpha(1.0f);
			this.helpButton.mTouchable = false;
			
			this.actItemCont.alpha(1.0f);
			this.actItemCont.mTouchable = false;
			
			this.fluteButton.alpha(1.0f);
			this.fluteButton.mTouchable = false;
			
			if (this.touchCatcher != null)
			{
				this.touchCatcher.addEventListener("touch", singleStepSkipListenerListener);
			}
		}
	}
	
	/**
	 * Removes the overlay if one is present, and always makes the four controls touchable again,
	 * even if the overlay was never shown.
	 */
	public final void hideSkriptSkipButton()
	{
		if (this.touchCatcher != null)
		{
			this.touchCatcher.removeEventListener("touch", singleStepSkipListenerListener);
			this.removeChild(this.touchCatcher, false);
			this.touchCatcher = null;	
		}
		
		
		this.settingsButton.alpha(1.0f);
		this.settingsButton.mTouchable = true;
		
		
		this.helpButton.alpha(1.0f);
		this.helpButton.mTouchable = true;
		
		this.actItemCont.alpha(1.0f);
		this.actItemCont.mTouchable = true;
		
		this.fluteButton.alpha(1.0f);
		this.fluteButton.mTouchable = true;
	}
	
	/**
	 * Opens the panel chosen by ID: 10001 inventory, 20002 dialog, 30003 settings and help
	 * buttons, 40004 close-up, 50005 mech control, 60006 flute-nose panel, 70007
	 * AFDrehbuchInterface. Any other ID does nothing. hideInterfaceWithID takes the same IDs.
	 */
	public final void showInterfaceWithID(int gInterfaceID)
	{
		switch (gInterfaceID)
		{
			case 10001 :
				if (this.actItemCont != null)
				{
					this.actItemCont.alpha(1.0f);
					this.actItemCont.mTouchable = true;
					
					// Showing the inventory over a visible dialog hides the dialog and sets
					// specialFlag, so that hideInterfaceWithID(10001) can restore it.
					if (this.actDialogInterface != null)
					{
						if (this.actDialogInterface.mVisible)
						{
							this.specialFlag = true;
							this.actDialogInterface.mVisible = false;
						}
					}
				}
			break;
			
			case 20002 :
			
				if (this.actDialogInterface != null)
				{
					this.actDialogInterface.mVisible = true;
					this.noMoreInterfaces = true;
				}
			
			break;
			
			case 30003 :
				
				if ((this.settingsButton != null) && (this.helpButton != null))
				{
					this.settingsButton.mVisible = true;
					this.helpButton.mVisible = true;
				}
			
			break;
			
			case 40004 :
				
				this.actCloseUp = new AFCloseUpInterface();
				this.addChild(this.actCloseUp);
				this.specialFlag = false;
				
			break;
			
			
			case 50005 :
				
				// Das Mechaterget
				
				if (this.actMechCtrlInterface != null)
				{
					if (this.contains(this.actMechCtrlInterface))
					{
						// true disposes the old mech control as it is removed.
						this.removeChild(this.actMechCtrlInterface, true);
					}
					this.actMechCtrlInterface = null;
				}
				
				// In each of the four groups, the leverPos of a member whose saved animation is
				// idle becomes that group's lever value. If several members are idle, the last in
				// the list wins; if none is idle, the value stays 0. Example: IDs [A, B] with only
				// B idle and leverPos "3" give 3.
				Array<String> tConroyIDs = AFGameContainer.getGC().actLS.getConroyIDs();
				Array<String> tAsposerIDs = AFGameContainer.getGC().actLS.getAsposerIDs();
				Array<String> tBGI = AFGameContainer.getGC().actLS.getBGIDs();
				Array<String> tBasilIDs = AFGameContainer.getGC().actLS.getBasylenIDs();
				int tConroyLever = 0;
				int tAsposerLever = 0;
				int tBGILever = 0;
				int tBasilLever = 0;
				
				
				for(int i=0; i < tConroyIDs.size; ++i)
				{
					// The idle test reads saved state for the current location, while leverPos
					// comes from the live character, which must be an AFPuppetObject for the cast
					// to succeed.
					if (AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(tConroyIDs.get(i)).playingAnim.equals("idle"))
					{
						tConroyLever = ASUtils.parseInt(((AFPuppetObject)AFGameContainer.getGC().actLS.getCharacterByID(tConroyIDs.get(i))).leverPos);
					}
				}
				
				for (int i=0; i < tBasilIDs.size; ++i)
				{
					if (AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(tBasilIDs.get(i)).playingAnim.equals("idle"))
					{
						tBasilLever = ASUtils.parseInt(((AFPuppetObject)AFGameContainer.getGC().actLS.getCharacterByID(tBasilIDs.get(i))).leverPos);
					}
				}
				
				for (int i=0; i < tAsposerIDs.size; ++i)
				{
					if (AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(tAsposerIDs.get(i)).playingAnim.equals("idle"))
					{
						tAsposerLever = ASUtils.parseInt(((AFPuppetObject)AFGameContainer.getGC().actLS.getCharacterByID(tAsposerIDs.get(i))).leverPos);
					}
				}
				
				
				for (int i=0; i < tBGI.size; ++i)
				{
					if (AFGameStates.getSharedGameDataInstance().getLSSetForID(AFGameContainer.getGC().actLS.lsID).getCharObjectWithID(tBGI.get(i)).playingAnim.equals("idle"))
					{
						tBGILever = ASUtils.parseInt(((AFPuppetObject)AFGameContainer.getGC().actLS.getCharacterByID(tBGI.get(i))).leverPos);
					}
				}
				
				
				// Arguments go in the order tAsposerLever, tBGILever, tConroyLever, tBasilLever,
				// which differs from the order the values were gathered.
				this.actMechCtrlInterface = new AFMechControl(tAsposerLever, tBGILever, tConroyLever, tBasilLever);
				
				this.addChild(this.actMechCtrlInterface);
				
				// First-use tutorial: the entry reads EMPTY until it is set to USED just before
				// the tutorial starts, so later openings skip the tutorial.
				if (AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("firstTimeMechInterface").equals("EMPTY"))
				{
					AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeMechInterface", "USED");
					AFGameContainer.getGC().actLS.startTutorialScreen("mechaterTutorial");
				}
				
				
				
				break;
				
			case 60006 :
				
				this.showFluteNoseInterface();
				
			break;
			
			
			case 70007 :
				
				// Drehbuch
				
				this.actBookInterface = new AFDrehbuchInterface();
				this.addChild(this.actBookInterface);
				this.specialFlag = false;
				
				break;
				
	
	
			
		}
		
	}
	
	
	/**
	 * Reverses showInterfaceWithID for the same IDs. 60006 only starts the slide-out tween; the
	 * panel is torn down later in moveNoseOutReachedEnd.
	 */
	public final void hideInterfaceWithID(int gInterfaceID)
	{
		switch (gInterfaceID)
		{
			
			case 10001 :
				
				if (this.actItemCont != null)
				{
					this.actItemCont.alpha(1.0f);
					this.actItemCont.mTouchable = false;
					
					// Restores a dialog hidden by showInterfaceWithID(10001) and then makes the
					// inventory fully transparent, so the dialog takes its place.
					if (this.specialFlag)
					{
						if (this.actDialogInterface != null)
						{
							if (this.actDialogInterface.mVisible == false)
							{
								this.specialFlag = false;
								this.actDialogInterface.mVisible = true;
								this.actItemCont.alpha(0.0f);
							}
						}
					}
				}
			break;
			
			case 20002 :
				
				if (this.actDialogInterface != null)
				{
					this.actDialogInterface.mVisible = false;
					this.noMoreInterfaces = false;
				}
				
			break;
			
			
			case 30003 :
				
				if (this.settingsButton != null)
				{
				}
				
			break;
			
			case 40004 :
				
				this.removeChild(this.actCloseUp, false);
				this.actCloseUp = null;
			
			break;
					
			
			
			case 50005 :
				
				// true disposes the mech control as well as removing it.
				this.removeChild(this.actMechCtrlInterface, true);
				this.actMechCtrlInterface = null;
			
			break;
			
			case 60006 :
				
				this.moveNoseOut();
				
			break;

			case 70007 :
				
				this.removeChild(this.actBookInterface, false);
				this.actBookInterface = null;
				
			break;
		}
		

		
	}
	
	
	
	/**
	 * Requires an open mech control, so actMechCtrlInterface must be non-null.
	 */
	public final void disableTouchMechInterface()
	{
		this.actMechCtrlInterface.bgQuad.mTouchable = false;
		this.actMechCtrlInterface.ctrlWheel.mTouchable = false;
	}
	
	public final void enableTouchMechInterface()
	{
		// Do nothing if we have not these ingame
		if (this.actMechCtrlInterface != null)
		{
			this.actMechCtrlInterface.bgQuad.mTouchable = true;
			this.actMechCtrlInterface.ctrlWheel.mTouchable = true;
		}
	}
	
	
	
	/**
	 * Replaces any existing flute-nose panel with a new one placed one game width to the left. It
	 * then stops the scene background from taking touches, plays the player's StartFlute
	 * animation, and tweens the panel to x 0 while the inventory moves one width right, both over
	 * 0.6 seconds. Key hookup waits for moveNoseInReachedEnd.
	 */
	public final void showFluteNoseInterface()
	{
		if (this.actFluteNoseInterface != null)
		{
			if (this.contains(this.actFluteNoseInterface))
			{
				this.removeChild(this.actFluteNoseInterface, false);
			}
			
			this.actFluteNoseInterface = null;
		}
				
		// hideFluteNoseInterface adds this background touch listener back.
		AFGameContainer.getGC().actLS.bgGraphics.removeEventListener("touch", AFGameContainer.getGC().actLS.rcvTouchEventListener);
		actFluteNoseInterface = new AFFluteNoseInterface();
		this.addChild(actFluteNoseInterface);
		actFluteNoseInterface.x(-Globals.GAME_WIDTH);
		AFGameContainer.getGC().actLS.actPlayer.playAnimationWithGivenKey("StartFlute");
		
		
		this.noMoreInterfaces = true;
		
		Tween tW = new Tween(this.actFluteNoseInterface, 0.6f, "linear");
		tW.animate("x", 0);
		Starling.juggler().add(tW);
		// Only the panel tween carries a completion callback; the inventory tween runs alongside
		// it with the same duration.
		tW.mOnComplete = moveNoseInReachedEndFunction;
		
		tW = new Tween(this.actItemCont, 0.6f, "linear");
		tW.animate("x", Globals.GAME_WIDTH);
		Starling.juggler().add(tW);

		if (this.actDialogInterface != null)
		{
			this.actDialogInterface.mVisible = false;
		}
		
		if (this.settingsButton != null)
		{
			this.settingsButton.mVisible = false;
		}
		
		if (this.helpButton != null)
		{
			this.helpButton.mVisible = false;
		}
	
	}
	
	
	/**
	 * Runs when the panel reaches x 0. Without a close-up, the flute button is taken out of the
	 * inventory and loses its listener, so it cannot reopen the panel; moveNoseOutReachedEnd puts
	 * it back.
	 */
	final void moveNoseInReachedEnd()
	{
		if (this.actCloseUp == null)
		{
			this.actItemCont.removeChild(fluteButton, false);
			fluteButton.removeEventListener("buttonTriggered", rcvButtonTriggerEventListener);
		}
		
		
		Starling.current().stage().addEventListener("keyDown", this.actFluteNoseInterface.keyDownHandlerListener);
		Starling.current().stage().addEventListener("keyUp", this.actFluteNoseInterface.keyUpHandlerListener);
		
		
		
		// The key navigator is added only when the running application listener is a
		// TIWAndroidMainFireTV; moveNoseOut clears it by passing null.
		if (Gdx.app.getApplicationListener() instanceof TIWAndroidMainFireTV)
		{
			Starling.current().addKeyNavigator(this.actFluteNoseInterface.customKeyHandler);	
		}

		
		if (AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("firstTimeFluteNoseInterface").equals("EMPTY"))
		{
			AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeFluteNoseInterface", "USED");
			AFGameContainer.getGC().actLS.startTutorialScreen("fluteTutorial");
		}
		
	}
	
	/**
	 * Mirrors the slide-in: the panel goes back to minus the game width and the inventory back to
	 * x 0, both over 0.6 seconds. noMoreInterfaces is cleared when the tween starts, not when it
	 * ends.
	 */
	public final void moveNoseOut()
	{
		Starling.current().addKeyNavigator(null);
		this.noMoreInterfaces = false;
		Tween tW = new Tween(this.actFluteNoseInterface, 0.6f, "linear");
		tW.animate("x", -Globals.GAME_WIDTH);
		Starling.juggler().add(tW);
		tW.mOnComplete = moveNoseOutReachedEndFunction;
		
		tW = new Tween(this.actItemCont, 0.6f, "linear");
		tW.animate("x", 0);
		Starling.juggler().add(tW);
		
	}
	
	/**
	 * Runs when the slide-out ends. It plays flute note 0, detaches the key listeners added in
	 * moveNoseInReachedEnd, disposes the panel, and returns flute control either to the close-up's
	 * buttons or to the inventory. moveNoseFinished is dispatched whether or not a panel existed.
	 */
	final void moveNoseOutReachedEnd()
	{		
		if (this.actFluteNoseInterface != null)
		{
			this.actFluteNoseInterface.actSoundManager.playFluteNote(0);
			
			Starling.current().stage().removeEventListener("keyDown", this.actFluteNoseInterface.keyDownHandlerListener);
			Starling.current().stage().removeEventListener("keyUp", this.actFluteNoseInterface.keyUpHandlerListener);
			
			this.actFluteNoseInterface.dispose();
			if (this.actCloseUp != null)
			{
				this.actCloseUp.fluteButton.mVisible = true;
				this.actCloseUp.exitButton.mVisible = true;
			}
			else
			{
				this.actItemCont.addChild(fluteButton);
				fluteButton.addEventListener("buttonTriggered", rcvButtonTriggerEventListener);

				// Coordinates are divided by INTERFACE_SCALE; for example, a scale of 2 places the
				// button at 910, 35 with scale 0.5.
				fluteButton.x(1820.0f / Globals.INTERFACE_SCALE);
				fluteButton.y(70.0f / Globals.INTERFACE_SCALE);
				fluteButton.scaleX(1.0f / Globals.INTERFACE_SCALE);
				fluteButton.scaleY(1.0f / Globals.INTERFACE_SCALE);
				
			}
		
		}
		
		
		
		// Notify listeners that the nose has moved out
		AFInterfaceButtonEvent tEvent2Main = new AFInterfaceButtonEvent("moveNoseFinished");
		this.dispatchEvent(tEvent2Main);
		
		
	}
	
	/**
	 * Removes the panel at once, without a tween. It restores the upper bar except in
	 * LSFluteNoseNovice and gives the background back its touch listener. It stops the flute pose
	 * unless the player is in talking position, and starts the script block named after the
	 * location ID, so ID 12 gives 12-FluteNose_Finished.
	 */
	final void hideFluteNoseInterface$30859034()
	{		

		if (this.actFluteNoseInterface != null)
		{
			if (this.contains(this.actFluteNoseInterface))
			{
				this.removeChild(this.actFluteNoseInterface, false);
			}
			
			this.actFluteNoseInterface = null;
		}

		
		if (!(this.actLocScreen instanceof LSFluteNoseNovice))
		{
			AFGameContainer.getGC().actLS.showUpperInterface();
		}
		
		AFGameContainer.getGC().actLS.bgGraphics.addEventListener("touch", AFGameContainer.getGC().actLS.rcvTouchEventListener);
		
		if (! AFGameContainer.getGC().actLS.actPlayer.inTalkingPos)
		{
			AFGameContainer.getGC().actLS.actPlayer.playAnimationWithGivenKey("StopFlute");	
		}
		
		if (AFGameContainer.getGC().actLS.actScriptHandler != null)
		{
			AFGameContainer.getGC().actLS.actScriptHandler.startScriptBlockWithID(String.valueOf(AFGameContainer.getGC().actLS.lsID) + "-FluteNose_Finished");
		}
		
		if (this.actDialogInterface != null)
		{
			this.actDialogInterface.mVisible = true;
		}
		
		if (this.settingsButton != null)
		{
			this.settingsButton.mVisible = true;
		}
		
		if (this.helpButton != null)
		{
			this.helpButton.mVisible = true;
		}
		
	}
	
	
	
	/**
	 * Chooses by sender. Settings does nothing here. Flute opens the flute-nose panel, clears
	 * activated and hides the upper bar. Help opens a help screen only when none is open.
	 */
	public final void rcvButtonTriggerEvent(AFInterfaceButtonEvent gEvent)
	{		
		if (gEvent.target() == this.settingsButton)
		{
			return;
		}
		else if (gEvent.target() == this.fluteButton)
		{	
			this.showFluteNoseInterface();
			this.fluteButton.activated = false;
			if (this.actLocScreen != null)
			{
				this.actLocScreen.hideUpperInterface();
			}
		}
		else if (gEvent.target() == this.helpButton)
		{
			
			if (this.actHelpScreen == null)
			{
				this.actHelpScreen = new AFHelpSystemScreen();
				
				this.actHelpScreen.addEventListener("screenLoaded", onHelpScreenLoadedListener);
				// The listener is added before completeHandler, so a screenLoaded event dispatched
				// during that call is still caught.
				this.actHelpScreen.completeHandler();
				
				this.addChild(this.actHelpScreen);
			}
		}
		
	}
	
	
	/**
	 * The exit button and the stage key listener are wired only after loading finishes;
	 * hideHelpScreen undoes both.
	 */
	public final void onHelpScreenLoaded()
	{
		this.actHelpScreen.removeEventListener("screenLoaded", onHelpScreenLoadedListener);
		
		this.actHelpScreen.exitButton.addEventListener("buttonTriggered", this.hideHelpScreenListener);

		
		Starling.current().stage().addEventListener("keyDown", this.keyDownHandlerListener);
	}
	
	
	/**
	 * Reached from the exit button or the Back key, and needs an open help screen. clearData runs
	 * before dispose.
	 */
	public final void hideHelpScreen$30859034()
	{
		Starling.current().stage().removeEventListener("keyDown", this.keyDownHandlerListener);
		
		this.removeChild(this.actHelpScreen, false);

		
		this.actHelpScreen.exitButton.removeEventListener("buttonTriggered", this.hideHelpScreenListener);
		
		this.actHelpScreen.clearData();
		this.actHelpScreen.dispose();
		this.actHelpScreen = null;
		
	}
	
	/**
	 * Handles only closeDialogIF. It tears down the dialog panel and shows the inventory, settings
	 * and help again. The flute button returns only when the custom entry fluteNoseEnabled is YES.
	 * It also refreshes actLocScreen from the game container and disposes the location's tempDH
	 * after detaching its two listeners.
	 */
	final void recieveDialogInterfaceEvent(AFDialogInterfaceEvent event)
	{
		if (event.type().equals("closeDialogIF"))
		{
			this.noMoreInterfaces = false;
			this.actDialogInterface.removeEventListener("closeDialogIF", recieveDialogInterfaceEventListener);
			this.removeChild(this.actDialogInterface, false);
			this.actDialogInterface.dispose();
			this.actDialogInterface = null;
			this.actItemCont.mVisible = true;
			this.settingsButton.mVisible = true;
			this.helpButton.mVisible = true;
						
			if (AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("fluteNoseEnabled").equals("YES"))
			{
				this.fluteButton.mVisible = true;
			}
			
			this.actLocScreen = AFGameContainer.getGC().actLS;
			AFLocationScreen lsReference = this.actLocScreen;
			lsReference.actPlayer.stopTalk();
			lsReference.tempDH.removeEventListener("showTextOnScreen", lsReference.onRCVDHEventListener);
			lsReference.tempDH.removeEventListener("dialogScriptFound", lsReference.onRcvDHScriptEventListener);
			lsReference.tempDH.dispose();
			lsReference.tempDH = null;
			this.dialogeModeOn = false;
		}
	}
	
	
	
	/**
	 * Static, so it works through the game container's current location screen rather than this
	 * instance.
	 */
	public static void recieveFirstItemSelectedEvent$73073821()
	{
		AFGameContainer.getGC().actLS.showHighlights();
	}
	
	public static void recieveItemDeselectedEvent$73073821()
	{
		AFGameContainer.getGC().actLS.hideHighlights();
	}
	
			
	/**
	 * Starts an item combination. Item A's graphic moves onto B's middle point, a type-2 feedback
	 * icon appears at A, and a new item is appended as a hidden last slot, with its got-count
	 * raised by one and its in-inventory flag set. It always returns true, and completion arrives
	 * later through interfaceAnimComplete.
	 */
	public final boolean handleItemCombA(String gItemA, String gItemB, String gNewItem)
	{
		AFItemContainer tItemCont = this.actItemCont;
		
		// Move item A onto item B
		tItemCont.itemA = tItemCont.getSlotByID(gItemA);
		tItemCont.itemB = tItemCont.getSlotByID(gItemB);
		// Converts B's middle point into A's slot space as B.mid + B.x - A.x; for example, A at
		// 100 and B at 200 with a middle of 40 give 140.
		tItemCont.itemA.actItem.x(tItemCont.itemB.actMiddlePoint.x - tItemCont.itemA.x() + tItemCont.itemB.x());
		tItemCont.itemA.actItem.y(tItemCont.itemB.actMiddlePoint.y - tItemCont.itemA.y() + tItemCont.itemB.y());
		
		AFActionFeedback tFeedback = new AFActionFeedback(2);
		tItemCont.addChild(tFeedback);
		tFeedback.x(tItemCont.itemA.actMiddlePoint.x + tItemCont.itemA.x());
		tFeedback.y(tItemCont.itemA.actMiddlePoint.y + tItemCont.itemA.y());
		tFeedback.addEventListener("iconCanBeKilled", tItemCont.feedbackReachedEndListener);
		
		// Now add the new item to the inventory
		tItemCont.newItem = new AFItem(gNewItem);
		AFItem tNewItem = tItemCont.newItem;
		AFItemSlot tSlot = new AFItemSlot(tNewItem);
		// The new slot's x is slotXStart + count * slotXInc, taken before the add; start 10,
		// increment 90 and three items give 280.
		tSlot.x(tItemCont.slotXStart + tItemCont.inventoryItems.size * tItemCont.slotXInc);
		tItemCont.inventoryItems.add(tSlot);
		tItemCont.itemLayer.addChild(tSlot);
		
		// The new item starts at the screen centre, relative to its slot
		float tCenterX = AFFonkContainer.getTheFonk().screenSize.width / Globals.INTERFACE_SCALE * 0.5f;
		float tCenterY = AFFonkContainer.getTheFonk().screenSize.height * 0.5f;
		Vector2 tPos = new Vector2(tCenterX, tCenterY);
		tPos.x -= tSlot.x();
		tPos.y += tSlot.y() - tItemCont.y();
		tNewItem.x(tPos.x);
		tNewItem.y(tPos.y - 30.0f);
		
		// The scroll buttons appear once the slot count passes itemMaxCount.
		if (tItemCont.inventoryItems.size > tItemCont.itemMaxCount)
		{
			tItemCont.scrollLeftButton.mVisible = true;
			tItemCont.scrollRightButton.mVisible = true;
		}
		
		tNewItem.mVisible = false;
		tSlot.mVisible = false;
		
		int tItemData = AFGameStates.getSharedGameDataInstance().getItemData(tNewItem.itemID, AFGameStates.IT_GOT);
		AFGameStates.getSharedGameDataInstance().updateItemData(tNewItem.itemID, AFGameStates.IT_GOT, tItemData + 1);
		AFGameStates.getSharedGameDataInstance().setItemInInventoryStatFor(tNewItem.itemID, true);
		
		tItemCont.combining = true;
		
		this.addEventListener("interfaceAnimComplete", notifyForAnimCompleteListener);
		
		
		return true;
	}
	
	
	/**
	 * Counts slots whose item ID equals IT_ followed by the number, so 7 matches IT_7 and each
	 * duplicate counts; an empty inventory gives 0.
	 */
	public final int recieveItemCountForID(int gItemID)
	{
		AFItemContainer tItemCont = this.actItemCont;
		int tCount = 0;
		
		for (int i=0; i < tItemCont.inventoryItems.size; ++i)
		{
			if (tItemCont.inventoryItems.get(i).actItem.itemID.equals("IT_" + gItemID))
			{
				tCount++;
			}
		}
		
		return tCount;
	}
	
	public final boolean checkForActCM()
	{
		return this.actItemCont.checkForActCM();
	}
	

	public final void removeActCM()
	{
		this.actItemCont.removeActCM();
	}
	
	
	/**
	 * Moves the inventory to lowerInterfaceTop, adds the item, and then waits for tagAnimComplete,
	 * which notifyForAnimComplete handles.
	 */
	public final void addItemToInvByItemID(String gItemID)
	{
		AFItem tempItem = new AFItem(gItemID);
		
		// need to show inventory here now
		this.actItemCont.y(Globals.lowerInterfaceTop);
		this.actItemCont.addItem(tempItem, false);
		
		this.addEventListener("tagAnimComplete", notifyForAnimCompleteListener);
	}
	
	/**
	 * Queues the ID, then removes every queued item in one pass.
	 */
	public final void removeItemFromInvByItemID(String gItemID)
	{
		this.actItemCont.addItemsToDelete(gItemID);
		
		this.actItemCont.removeItemsWithID();
	}
	
	
	/**
	 * Detaches itself from interfaceAnimComplete. For tagAnimComplete it also marks the lower
	 * interface as showing, unless mouseOverLowerInterface is set. It then dispatches a bubbling
	 * interfaceAnimComplete so ancestors learn that the animation ended.
	 */
	public final void notifyForAnimComplete(Event event)
	{
		Event tEvent2Send;
		
		this.removeEventListener("interfaceAnimComplete", notifyForAnimCompleteListener);
		
		if (event.type().equals("tagAnimComplete"))
		{
			if (AFGameContainer.getGC().actLS != null)
			{
				if (!AFGameContainer.getGC().actLS.mouseOverLowerInterface)
				{
					AFGameContainer.getGC().actLS.lowerInterfaceShows = true;
				}
			}
			
			
		}
		
		tEvent2Send = new Event("interfaceAnimComplete", true);
		this.dispatchEvent(tEvent2Send);
	}

	
	/**
	 * activated moves together with visibility; rcvButtonTriggerEvent clears it again when the
	 * flute panel opens.
	 */
	public final void showFluteNoseButton()
	{
		this.fluteButton.mVisible = true;
		this.fluteButton.activated = true;
	}
	
	public final void hideFluteNoseButton()
	{
		this.fluteButton.mVisible = false;
		this.fluteButton.activated = false;
	}

	
	
	
	/**
	 * Detaches every child without disposing it, then disposes only the inventory explicitly
	 * before the base dispose runs.
	 */
	@Override
	public final void dispose()
	{
		this.removeChildren(0, -1, false);
		
		if (this.actItemCont != null)
		{
			this.actItemCont.dispose();
			this.actItemCont = null;
		}
		
		
		super.dispose();
	}
} // End of package / class
