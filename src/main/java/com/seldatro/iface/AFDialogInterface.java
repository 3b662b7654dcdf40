/*
 * Runs the lower dialogue panel: it lays out one button per dialogue option, plays the opening and
 * closing transition animations, and turns taps, drags and the Back key into calls on the dialog
 * handler. A chosen option goes to the handler, which then steps through the spoken lines. Each
 * "stepActionDone" from the location screen, or a tap on the screen while advanceActivated is set,
 * moves it on until advanceDialogue returns false. At that point the next option set is loaded, or
 * the panel animates out and dispatches "closeDialogIF" if exit was pressed. The shared flags
 * animating and freshAnimFlag block option touches while any animation runs. The pinhole array and
 * the option button array are walked with the same index, so both must be empty before a new set
 * is shown.
 */
package com.seldatro.iface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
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
import com.seldatro.dialog.AFDialogHandler;
import com.seldatro.dialog.AFDialogOption;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.sound.AFSoundManager;
import com.seldatro.speechbubbles.AFSpeechBubble;
import com.seldatro.statemachine.AFGameStates;

public final class AFDialogInterface extends Sprite {
	
	/**
	 * Transition animations for the option slots, played one at a time; entry i sits over
	 * optionButtonArray entry i while showing or hiding.
	 */
	private Array<AFInterfaceElementTransAnim> pinholeArray;
	
	private Quad dialogOptionsTouchArea;
	/**
	 * Invisible full-screen quad that catches taps used to step through the spoken lines.
	 */
	private Quad advanceButton;
	/**
	 * True while a selection or exit is playing out; taps on the advance area only count while it
	 * is set.
	 */
	public boolean advanceActivated;
	/**
	 * While true, touches on the options are ignored; it starts true so nothing reacts before the
	 * first set is shown.
	 */
	private boolean animating;
	private boolean switchBlockFlag; //set when the dialog block changed since the last options were loaded
	private boolean firstRunFlag; //if first run, display all
	
	/**
	 * Last option set shown, kept so the next same-block load can find options that were not there
	 * before.
	 */
	private Array<AFDialogOption> currOptionsRef;
	/**
	 * Set waiting to be shown once the hide animation for a block change ends.
	 */
	private Array<AFDialogOption> newOptionsRef;	
		
	private int freshTopicCount; //the count of the entries that were not displayed in the last dialog
	/**
	 * Set while a fresh topic is highlighted; it blocks option touches until the pinhole sequence
	 * finishes.
	 */
	private boolean freshAnimFlag;
	
	/**
	 * Block ID of the options last loaded; it starts at 0 and is compared on each load.
	 */
	private int actBlock;
	
	private Array<AFDialogInterfaceElement> optionButtonArray;
	/**
	 * Button under the finger or being selected; it is cleared once the handler has taken the
	 * selection.
	 */
	private AFDialogInterfaceElement savedOptionButtton;
	public Sprite dialogElementContainer;
	/**
	 * Index of the pinhole now playing; it counts up while options open and down while they close.
	 */
	private int actPinholeStep;
	/**
	 * Index of the first fresh button, revealed when the slide-in tween ends.
	 */
	private int freshTopicPos;
	private AFDialogExitButton actExitButton;
	private AFDialogGoUpButton actGoUpButton;
	private AFDialogHandler actDialogHandler;
	
	public boolean exitPressedFlag; //if exit was pressed, the options hide and the dialog closes
	/**
	 * Horizontal spacing in pixels between option slots; button i sits at x = 144 * i.
	 */
	private final int dialogOptionsGap;

	public AFDialogInterface (AFDialogHandler gDialogHandler) {		
		// An opaque background (color 0, alpha 1) across the full game width and the height of the
		// lower interface.
		Quad bg = new Quad(Globals.GAME_WIDTH, Globals.lowerInterfaceHeight, 0);
		bg.alpha(1);
		addChild(bg);
		
		// The key listener lives on the stage, which outlives this panel, so dispose must remove
		// it.
		Starling.current().stage().addEventListener("keyDown", keyDownHandlerListener);
				
		actDialogHandler = gDialogHandler;
		dialogElementContainer = new Sprite();
		this.addChild(dialogElementContainer);
		dialogOptionsGap = 144;
		dialogElementContainer.y(22);
		
		Rectangle screenSize = AFFonkContainer.getTheFonk().screenSize;
		
		advanceButton = new Quad(screenSize.width, screenSize.height, 16777215);
		// This shifts the quad up so its bottom edge lines up with the bottom of the panel. With a
		// screen height of 768 and a panel height of 200, y is -568, so it spans the screen above
		// the panel and the panel itself.
		advanceButton.y(-(screenSize.height - Globals.lowerInterfaceHeight));
		advanceButton.alpha(0);
		advanceActivated = false;
		this.addChild(advanceButton);
		
		// The options area is added after advanceButton, so inside the panel it lies on top and
		// takes those touches.
		dialogOptionsTouchArea = new Quad(screenSize.width, Globals.lowerInterfaceHeight);
		dialogOptionsTouchArea.alpha(0);
		this.addChild(dialogOptionsTouchArea);
				
		advanceButton.addEventListener("touch", advanceDialogueTouchedListener);
		dialogOptionsTouchArea.addEventListener("touch", onTouchListener);
		
		//exitButton
		actExitButton = new AFDialogExitButton();
		this.addChild(actExitButton);
		
		// Positions scale with the device multiplier; at 1.5, 971 becomes round(1456.5) = 1457.
		actExitButton.x(Math.round(971*AFFonkContainer.getTheFonk().deviceMultiplier));
		actExitButton.y(Math.round(50 + (actExitButton.height()*0.5)));
		actExitButton.mVisible = false;
		actExitButton.addEventListener("touch", exitButtonTouchedListener);
		
		//goUpButton
		actGoUpButton = new AFDialogGoUpButton();
		this.addChild(actGoUpButton);
		
		actGoUpButton.x(Math.round(909*AFFonkContainer.getTheFonk().deviceMultiplier));
		actGoUpButton.y(Math.round(63 + (actExitButton.height()*0.5)));
		actGoUpButton.mVisible = false;
		actGoUpButton.addEventListener("touch", goUpButtonTouchedListener);
		
		// For dialog 175 both buttons are taken off the display, so they cannot be seen or
		// touched; the fields still reference them.
		if (gDialogHandler.actDialogID == 175){
			this.removeChild(actExitButton, false);
			this.removeChild(actGoUpButton, false);
		}
		
		pinholeArray = new Array<AFInterfaceElementTransAnim>();
		optionButtonArray =  new Array<AFDialogInterfaceElement>();
		freshTopicCount = 0;
		actBlock = 0;
		firstRunFlag = true;
		// This stays true until the first options finish opening.
		animating = true;
	}
	
	/**
	 * Public entry point for leaving the current level: it exits when the exit button is active,
	 * otherwise it steps up when the go-up button is active. The visible-and-touchable test is the
	 * same one the buttons themselves rely on.
	 */
	public final void goUp(){
		if (actExitButton.mTouchable && actExitButton.mVisible){
			exitDialog();
		} else {
			if ((actGoUpButton.mTouchable) && (actGoUpButton.mVisible)){
				Gdx.app.log(getClass().getName(), "touch go up!");	
				// Locked at once so a second tap cannot run the step twice before the new options
				// load.
				actGoUpButton.mTouchable = false;
				actDialogHandler.handleExit$13462e();
				// Before the option load, so the buttons it locks for the hide stay locked.
				fadeInCurrentOptionIcons();
				animating = true;	
				if (actDialogHandler != null){
					loadOptionsWithGivenArray(actDialogHandler.showOptions());
				}			
				// This is set again after the load, so option touches stay ignored until a pinhole
				// sequence clears the flag.
				animating = true;
				advanceActivated = false;	
			}			
		}
	}
	
	/**
	 * Registered on the location screen's "stepActionDone" after a selection or exit, so each
	 * finished step advances the dialogue automatically.
	 */
	public final EventListener bubbleFinishedListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			bubbleFinished$7d556883();
		}
	};
	
	public final void bubbleFinished$7d556883(){
		// While the location screen runs a dialog script, the automatic advance is skipped.
		if (!AFGameContainer.getGC().actLS.inDialogScript){
			handleAdvanceDialogue();
		}
	}
	
	final EventListener exitButtonTouchedListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			exitButtonTouched((TouchEvent)event);
		}
	};
	
	/**
	 * Reacts only when the finger lifts over the exit button.
	 */
	final void exitButtonTouched(TouchEvent e){
		Touch touch = e.getTouch(actExitButton, "ended");
		if (touch != null){
			exitDialog();
		}
	}
	
	/**
	 * Arms the exit: exitPressedFlag makes the final advance hide the options and close the panel
	 * instead of loading new ones.
	 */
	private void exitDialog(){
		actExitButton.mTouchable = false;
		exitPressedFlag = true;
		advanceActivated = true; //next step will show options
		animating = true;
		// Listening before handleExit means a step that finishes as a result of the exit still
		// drives the advance.
		AFGameContainer.getGC().actLS.addEventListener("stepActionDone", bubbleFinishedListener);
		actDialogHandler.handleExit$13462e(); //get out of the dialog
	}
	
	final EventListener goUpButtonTouchedListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			goUpButtonTouched((TouchEvent)event);
		}
	};
	
	final void goUpButtonTouched(TouchEvent e){
		Touch touch = e.getTouch(actGoUpButton, "ended");
		if (touch != null){
			if (actGoUpButton.mTouchable){
				actGoUpButton.mTouchable = false;
				actDialogHandler.handleExit$13462e();
				fadeInCurrentOptionIcons();
				animating = true;	
				if (actDialogHandler != null){
					loadOptionsWithGivenArray(actDialogHandler.showOptions());
				}			
				animating = true;
				advanceActivated = false;
			}			
		}
	}
	
	final EventListener advanceDialogueTouchedListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			advanceDialogueTouched((TouchEvent)event);
		}
	};
	
	final void advanceDialogueTouched(TouchEvent e){
		// The touch is looked up against the whole panel, so releasing anywhere over it or the
		// advance quad counts.
		Touch touch = e.getTouch(AFDialogInterface.this, "ended");
		if (touch != null){
			if (advanceActivated){
				handleAdvanceDialogue();
			}
		}
	}
	
	/**
	 * Clears any speech bubble along with its lip sync and audio, then asks the handler for the
	 * next line. When advanceDialogue returns false, no lines remain: it stops auto-advancing and
	 * either closes or shows the next options.
	 */
	public final void handleAdvanceDialogue(){
		if (AFGameContainer.getGC().actLS.actBubble != null){
			AFSpeechBubble temp = AFGameContainer.getGC().actLS.actBubble ; //remove old bubble
			AFGameContainer.getGC().actLS.removeSpeechBubbleTriggered(AFGameContainer.getGC().actLS.actBubble); //remove old bubble
			AFGameContainer.getGC().actLS.actBubble = null;
			AFGameContainer.getGC().actLS.stopLipSyncTriggered();
			AFSoundManager.getSharedSoundManager().cancelPlayingSpeechFile();
		}
		
		if (actDialogHandler != null){
			if (!actDialogHandler.advanceDialogue()){
				// Removed so later step notifications do not advance a dialogue that is already
				// over.
				AFGameContainer.getGC().actLS.removeEventListener("stepActionDone", bubbleFinishedListener); //deactivate next remark listener
				advanceActivated = false;				
				if (exitPressedFlag){
					if (AFGameContainer.getGC().actLS.actBubble != null){
						AFSpeechBubble temp = AFGameContainer.getGC().actLS.actBubble ; //remove old bubble
						AFGameContainer.getGC().actLS.removeSpeechBubbleTriggered(AFGameContainer.getGC().actLS.actBubble); //remove old bubble
						AFGameContainer.getGC().actLS.actBubble = null;
						AFGameContainer.getGC().actLS.stopLipSyncTriggered();
						AFSoundManager.getSharedSoundManager().cancelPlayingSpeechFile();
					}
					// The closing animation runs first, and the listener added next closes the
					// panel once "optionsOutAnimEnd" arrives.
					hideCurrentOptionsAnimated(true);
					this.addEventListener("optionsOutAnimEnd", closeDialogAfterHideListener);
				} else {
					if (AFGameContainer.getGC().actLS.actBubble != null){
						AFSpeechBubble temp = AFGameContainer.getGC().actLS.actBubble ; //remove old bubble
						AFGameContainer.getGC().actLS.removeSpeechBubbleTriggered(AFGameContainer.getGC().actLS.actBubble); //remove old bubble
						AFGameContainer.getGC().actLS.actBubble = null;
						AFGameContainer.getGC().actLS.stopLipSyncTriggered();
						AFSoundManager.getSharedSoundManager().cancelPlayingSpeechFile();
					}
					// Dimmed icons are restored before the load, which may lock the buttons again
					// for its own animation.
					fadeInCurrentOptionIcons();	
					loadOptionsWithGivenArray(actDialogHandler.showOptions());
				}				
			}
		}
	}
	
	final EventListener closeDialogAfterHideListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			closeDialogAfterHide();
		}
	};
	
	/**
	 * Runs once per close, since it removes itself. It sends a bubbling "closeDialogIF" and then
	 * autosaves.
	 */
	final void closeDialogAfterHide(){
		this.removeEventListener("optionsOutAnimEnd", closeDialogAfterHideListener);
		AFDialogInterfaceEvent event2send = new AFDialogInterfaceEvent("closeDialogIF", true);
		this.dispatchEvent(event2send);
		AFFonkContainer.getTheFonk().triggerAutoSave(); //save state
		AFFonkContainer.getTheFonk().showSaveAnim();
	}
	
	final EventListener onTouchListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			onTouch((TouchEvent)event);
		};
	};
	
	/**
	 * Handles press, drag and release over the options area, in option-container coordinates, and
	 * only while no animation is running.
	 */
	final void onTouch(TouchEvent e){
		if (!animating && !freshAnimFlag){
			Touch t = e.getTouch(dialogOptionsTouchArea, "began");
			if (t != null){
				Gdx.app.log("TOUCH", "down");
				Vector2 touchPos = t.getLocation(dialogElementContainer);
				
				// The button under the finger is pressed and its tag shown; a press on empty space
				// leaves nothing pressed.
				savedOptionButtton = getDialogInterfaceElementByTouchPos(touchPos);
				if (savedOptionButtton != null){
					savedOptionButtton.showTag();
					savedOptionButtton.buttonDown();
				}				
			}
			
			t = e.getTouch(dialogOptionsTouchArea, "moved");
			if (t != null){
				Gdx.app.log("TOUCH", "moved");
				Vector2 touchPos = t.getLocation(dialogElementContainer);
				
				AFDialogInterfaceElement tempButton = getDialogInterfaceElementByTouchPos(touchPos);
				
				if (tempButton != null){
					// Dragging onto another button moves the press to it; dragging off all buttons
					// drops it.
					if (tempButton != savedOptionButtton){
						savedOptionButtton = tempButton;
						savedOptionButtton.showTag();
						savedOptionButtton.buttonDown();
					}
				} else {
					savedOptionButtton = null;
				}
				
				// Every other child is released and has its tag hidden, so at most one button
				// looks pressed.
				for (int i = 0; i < dialogElementContainer.mChildren.size; i++){
					AFDialogInterfaceElement tempButton2 = (AFDialogInterfaceElement)dialogElementContainer.getChildAt(i);
					if (tempButton2 != savedOptionButtton){
						tempButton2.hideTag();
						tempButton2.buttonUp();
					}					
				}
				
			}
			
			t = e.getTouch(dialogOptionsTouchArea, "ended");
			if (t != null){
				Gdx.app.log("TOUCH", "ENDED");
				Vector2 touchPos = t.getLocation(dialogElementContainer);
				
				// The release point decides the choice, so pressing one option and lifting over
				// another picks the second.
				savedOptionButtton = getDialogInterfaceElementByTouchPos(touchPos);
				if (savedOptionButtton != null){					
					// Touches lock until selectedAnimComplete hands the choice to the handler.
					animating = true;
					savedOptionButtton.buttonUp();
					savedOptionButtton.startSelectedAnim();
					savedOptionButtton.addEventListener("playedSelectedAnim", selectedAnimCompleteListener);
				}
				
				for (int i = 0; i < dialogElementContainer.mChildren.size; i++){
					AFDialogInterfaceElement tempButton3 = (AFDialogInterfaceElement)(dialogElementContainer).getChildAt(i);
					if (tempButton3 != savedOptionButtton){
						tempButton3.hideTag();
						tempButton3.buttonUp();
					}					
				}
				
				return;
			}
			
		}
	}
	
	/**
	 * Selects an option in code the same way a finger release does, without the hit test. A null
	 * argument only releases the other buttons.
	 */
	public final void pressOptionButton(AFDialogInterfaceElement touched){
		savedOptionButtton = touched;
		if (savedOptionButtton != null){					
			animating = true;
			savedOptionButtton.buttonUp();
			savedOptionButtton.startSelectedAnim();
			savedOptionButtton.addEventListener("playedSelectedAnim", selectedAnimCompleteListener);
		}
		
		for (int i = 0; i < dialogElementContainer.mChildren.size; i++){
			// The type check skips pinhole animations that may also be children of the container.
			if (dialogElementContainer.getChildAt(i) instanceof AFDialogInterfaceElement){
				AFDialogInterfaceElement tempButton3 = (AFDialogInterfaceElement)(dialogElementContainer).getChildAt(i);
				if (tempButton3 != savedOptionButtton){
					tempButton3.hideTag();
					tempButton3.buttonUp();
				}
			}
			}					
	}
	
	/**
	 * Hit-tests the buttons in child order using their position and buttonWidth/buttonHeight, and
	 * returns the first match or null. With a gap of 144, button 2 sits at x = 288, so a touch at
	 * x = 300 hits it when buttonWidth exceeds 12 and y is in range.
	 */
	private AFDialogInterfaceElement getDialogInterfaceElementByTouchPos(Vector2 gPos){
		AFDialogInterfaceElement returnButton;
		returnButton = null;
		
		for (int i = 0; i < dialogElementContainer.mChildren.size; i++){
			if (dialogElementContainer.getChildAt(i) instanceof AFDialogInterfaceElement){
				AFDialogInterfaceElement tempButton = (AFDialogInterfaceElement)dialogElementContainer.getChildAt(i);
				
				Rectangle bounds = new Rectangle(tempButton.x(), tempButton.y(), 
						tempButton.buttonWidth, tempButton.buttonHeight);
				
				if (bounds.contains(gPos)){
					returnButton = tempButton;
					break;
				}
			}
		}							
		
		return returnButton;
	}
	
	final EventListener selectedAnimCompleteListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			selectedAnimComplete();
		}
	};
	
	/**
	 * Runs after the chosen button's selected animation: it passes the option's ID to the handler,
	 * dims the options and buttons to 0.3 and locks them, then waits for the spoken steps.
	 */
	final void selectedAnimComplete(){
		AFGameContainer.getGC().actLS.inDialogScript = false;
		savedOptionButtton.removeEventListener("playedSelectedAnim", selectedAnimCompleteListener);
		
		// savedOptionButtton must still be set here; it is cleared only below.
		actDialogHandler.handleSelection(savedOptionButtton.optionID); //went with option
		animating = true;
		if (actExitButton != null){
			actExitButton.mTouchable = false;
		}
		if (actGoUpButton != null){
			actGoUpButton.mTouchable = false;
		}
		
		if (dialogElementContainer == null){
			Gdx.app.error(getClass().getName(), "AFDialogInterface: CRIT-ERROR! fadeOutCurrentOptionsAnimated called - but NULL DIALOGELEMENTCONTAINER!");
		} else {
			dialogElementContainer.alpha(0.3f);
			actExitButton.alpha(0.3f);
			actGoUpButton.alpha(0.3f);
		}		
		advanceActivated = true; //next step will show options
		savedOptionButtton = null;
		
		// From here each finished step advances the dialogue through bubbleFinishedListener.
		AFGameContainer.getGC().actLS.addEventListener("stepActionDone", bubbleFinishedListener);
	}
	
	/**
	 * Restores full alpha and touch on the options and both buttons, and clears the animating flag
	 * so options react again.
	 */
	private void fadeInCurrentOptionIcons(){
		if (dialogElementContainer != null){
				dialogElementContainer.alpha(1);
			}
			if (actExitButton != null){
				actExitButton.alpha(1);
				actExitButton.mTouchable = true;
			}
			if (actGoUpButton != null){
				actGoUpButton.alpha(1);
				actGoUpButton.mTouchable = true;
			}
			animating = false;
	}
	
	/**
	 * Picks how to swap in new options. The first load opens them with animation; a block change
	 * closes the old ones with animation and opens the new set afterwards; the same block swaps
	 * instantly and highlights fresh topics. For example, on a move from block 2 to block 5,
	 * switchBlockFlag becomes true and actBlock becomes 5.
	 */
	private void loadOptionsWithGivenArray(Array<AFDialogOption> gArray){
		if (actBlock != actDialogHandler.actDialogBlock.blockID){
			switchBlockFlag = true;
			actBlock = actDialogHandler.actDialogBlock.blockID;
		} else {
			switchBlockFlag = false;
		}
		if (firstRunFlag){
			showOptionsWithGivenArray(gArray, true);
			firstRunFlag = false;
		} else {
			if (switchBlockFlag){
				hideCurrentOptionsAnimated(true);
				// Kept until the closing animation ends, when showOptionsAfterHide reads it.
				newOptionsRef = gArray;
				this.addEventListener("optionsOutAnimEnd", showOptionsAfterHideListener);
			} else {
				hideCurrentOptionsAnimated(false);
				showOptionsWithGivenArray(gArray, false);
			}
		}
		
	}
	
	/**
	 * An option is fresh when no option in the last shown set has its uID. currOptionsRef must
	 * already have been set by an earlier show.
	 */
	private boolean checkIfGivenTopicIsFresh(AFDialogOption gTopic){
		int toSearchID = gTopic.uID;
		boolean isFresh = true;
		
		for (int i = 0; i < currOptionsRef.size; i++){
			if (currOptionsRef.get(i).uID == toSearchID){
				isFresh = false;
				break;
			}
		}
		
		return isFresh;
	}
	
	final EventListener showOptionsAfterHideListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			showOptionsAfterHide();
		}
	};
	
	/**
	 * One-shot: it removes itself, then opens the stored set with animation.
	 */
	final void showOptionsAfterHide(){
		this.removeEventListener("optionsOutAnimEnd", showOptionsAfterHideListener);
		showOptionsWithGivenArray(newOptionsRef, true);
	}
	
	/**
	 * Builds one button per option, spaced 144 apart, then centers the container. Animated, the
	 * buttons appear one by one behind pinhole animations. Not animated, they appear at once and
	 * only fresh topics get a blinker. An empty array changes nothing beyond locking both buttons.
	 */
	private void showOptionsWithGivenArray(Array<AFDialogOption> gArray, boolean gAnimated){
		AFDialogOption tempOption;
		AFInterfaceElementTransAnim firstAnim;
		AFDialogInterfaceElement tempButton;
		Vector2 slotPos;
		String gfxUID;
		String descText;
		int blockID;
		int optionID;
		
		//decide if animated or not
		//first run: display directly
		
		actPinholeStep = 0;
		actExitButton.mTouchable = false;
		actGoUpButton.mTouchable = false;
		
		if (gArray.size != 0){	
			for (int i = 0; i < gArray.size; i++){
				tempOption = gArray.get(i);				
				
				// This builds the graphic ID. For dialog 12, block 3 and option uID 0 it gives
				// "GFX_D_12.30.10".
				blockID = actDialogHandler.actDialogBlock.blockID * 10;
				optionID = (tempOption.uID+1)*10;
				gfxUID = "GFX_D_"+actDialogHandler.actDialogID+"."+blockID+"."+optionID;
				descText = tempOption.name;
				tempButton = new AFDialogInterfaceElement(gfxUID, tempOption.uID);
				
				tempButton.descText = descText;
				tempButton.actTag = new AFTagBubble(tempButton.descText);
				tempButton.addChild(tempButton.actTag);
				// The tag is centered horizontally on the button's middle point and sits 50 above
				// it, hidden until a press.
				tempButton.actTag.x(tempButton.middlePoint.x - tempButton.actTag.width()*0.5f);
				tempButton.actTag.y(-50);
				tempButton.actTag.mVisible = false;
				
				//set greyed out
				if ((tempOption.greyedOut) && (!tempButton.greyedOut)){
					tempButton.greyedOut = true;
					tempButton.gfxHolder.alpha(0.5f);
				}
				
				tempButton.x(dialogOptionsGap*i);
				dialogElementContainer.addChild(tempButton);
				optionButtonArray.add(tempButton);
								
				if (gAnimated){
					animating = true;
					tempButton.mVisible = false;
					actExitButton.mTouchable = false; //turn off buttons until done again
					actGoUpButton.mTouchable = false;
					
					firstAnim = new AFInterfaceElementTransAnim();
					slotPos = new Vector2(tempButton.middlePoint.x + tempButton.x(), tempButton.middlePoint.y);
					firstAnim.x(slotPos.x);
					firstAnim.y(slotPos.y);
					dialogElementContainer.addChild(firstAnim);
					pinholeArray.add(firstAnim);
					
					// Only the first pinhole starts here; pinholeReachedEnd starts the rest one
					// after another.
					if (pinholeArray.size == 1){
						actPinholeStep = 0;
						firstAnim.playTransUp();
						firstAnim.addEventListener("pinholeEnd", pinholeReachedEndListener);
						optionButtonArray.get(actPinholeStep).mVisible = true;
					}
				} else {
					animating = false;
					tempButton.mVisible = true;
					
					//Look if there are fresh topics and highlight them
					freshTopicCount = 0;
					tempButton.fresh = checkIfGivenTopicIsFresh(tempOption);					
					if (tempButton.fresh){
						freshTopicCount += 1;
						freshAnimFlag = true;
						
						AFInterfaceElementTransAnim topicBlinker = new AFInterfaceElementTransAnim();
						slotPos = new Vector2(tempButton.middlePoint.x + tempButton.x(), tempButton.middlePoint.y);
						topicBlinker.x(slotPos.x);
						topicBlinker.y(slotPos.y);
						dialogElementContainer.addChild(topicBlinker);
						animating = true;
						pinholeArray.add(topicBlinker);
						
						// Only the first fresh button is hidden, to be revealed when the slide-in
						// ends.
						if (pinholeArray.size == 1){
							actPinholeStep = 0;
							freshTopicPos = i;
							tempButton.mVisible = false;
						}
					}
					actExitButton.mTouchable = true;
					actGoUpButton.mTouchable = true;
				}			
			}
			
			// Exactly one of the two buttons shows: go-up inside a child block, exit at the top.
			actExitButton.mVisible = !actDialogHandler.actDialogBlock.hasFather;
			actGoUpButton.mVisible = actDialogHandler.actDialogBlock.hasFather;
			
			boolean gUp = actGoUpButton.mVisible;
			// Remembered as the reference for the next freshness check.
			currOptionsRef = gArray;
			if (freshAnimFlag){
				// With a fresh topic, the container starts shifted right and tweens for 0.5 s to
				// the centered position, and the blinker plays once the tween ends.
				dialogElementContainer.x(Math.round((AFFonkContainer.getTheFonk().screenSize.width *0.5) - dialogElementContainer.width() * 0.5f + freshTopicCount*dialogOptionsGap));
				Tween t = new Tween(dialogElementContainer, 0.5f, "easeInOut");
				t.animate("x",  AFFonkContainer.getTheFonk().screenSize.width*0.5f - 0.5f * dialogOptionsGap*gArray.size);
				AFGameContainer.getGC().actLS.lsJuggler.add(t);
				t.mOnComplete = moveDialogElementContainerReachedEndFunction;				
			} else {
				// Centered on the screen: at a width of 1024 with 4 options, x = 512 - 288 = 224.
				dialogElementContainer.x(Math.round(AFFonkContainer.getTheFonk().screenSize.width *0.5f - 0.5f * dialogOptionsGap*gArray.size));
			}
			
		}		
	}
	
	final IFunction moveDialogElementContainerReachedEndFunction = new IFunction(){
		@Override
		public final void apply(Object gThisArg){
			moveDialogElementContainerReachedEnd();
		}
	};
	
	/**
	 * Reveals the remembered fresh button and plays the first blinker once the slide-in tween
	 * ends.
	 */
	final void moveDialogElementContainerReachedEnd(){
		if ((pinholeArray != null) && (pinholeArray.size > 0)){
			AFInterfaceElementTransAnim topicBlinker = pinholeArray.get(0);
			AFDialogInterfaceElement tempButton = optionButtonArray.get(freshTopicPos);
			tempButton.mVisible = true;
			topicBlinker.playTransUp();
			topicBlinker.addEventListener("pinholeEnd", pinholeReachedEndListener);
		}
	}
	
	final EventListener pinholeReachedEndListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			pinholeReachedEnd((AFDialogInterfaceEvent)event);	
		}
	};
	
	/**
	 * Each finished opening pinhole is removed and the next one starts, revealing its button.
	 * After the last one, touches and buttons unlock, and the dialog tutorial starts once while
	 * the saved "firstTimeDialogInterface" entry still reads "EMPTY".
	 */
	final void pinholeReachedEnd(AFDialogInterfaceEvent e){
		e.target().removeEventListener("pinholeEnd", pinholeReachedEndListener);
		AFInterfaceElementTransAnim tempAnim = (AFInterfaceElementTransAnim)e.target();
		
		if (dialogElementContainer != null){
			dialogElementContainer.removeChild(tempAnim,false);
		}
		
		if (actPinholeStep < pinholeArray.size-1){
			actPinholeStep += 1;
			AFInterfaceElementTransAnim tempAnim2 = pinholeArray.get(actPinholeStep);
			tempAnim2.playTransUp();
			tempAnim2.addEventListener("pinholeEnd", pinholeReachedEndListener);
			optionButtonArray.get(actPinholeStep).mVisible = true;
		} else {
			pinholeArray.clear();
			
			animating = false;
			if (freshAnimFlag){
				freshAnimFlag = false;
			}
			
			if (AFGameStates.getSharedGameDataInstance().getCustomDataSetEntry("firstTimeDialogInterface").equals("EMPTY")){
				AFGameStates.getSharedGameDataInstance().setCustomDataSetEntry("firstTimeDialogInterface", "USED");
				AFLocationScreen.startTutorialScreen("dialogTutorial");
			}
			
			actExitButton.mTouchable = true;
			actGoUpButton.mTouchable = true;
		}	
	}
	
	/**
	 * Hides the current buttons. Unanimated, or with no buttons, they are cleared at once.
	 * Animated, a closing pinhole is placed on every button and run from the last one down to the
	 * first by pinholeCloseReachedEnd, which dispatches "optionsOutAnimEnd" at the end.
	 */
	public final void hideCurrentOptionsAnimated(boolean gAnimated){
		AFDialogInterfaceElement tempButton;		
		AFInterfaceElementTransAnim tempAnim;
		Vector2 slotPos;
		
		animating = true;
		
		if ((!gAnimated) || (optionButtonArray.size == 0)){
			for (int i = 0; i < optionButtonArray.size; i++){
				tempButton = optionButtonArray.get(i);
				tempButton.mVisible = false;
			}	
			
			cleanUpAfterOutAnim();
		} else {
			actGoUpButton.mTouchable = false; //turn off buttons until other animation again
			actExitButton.mTouchable = false;
			
				for (int i = 0; i < optionButtonArray.size; i++){
					tempButton = optionButtonArray.get(i);
					tempAnim = new AFInterfaceElementTransAnim();
					slotPos = new Vector2(tempButton.middlePoint.x + tempButton.x(), tempButton.middlePoint.y);
					tempAnim.x(slotPos.x);
					tempAnim.y(slotPos.y);
					dialogElementContainer.addChild(tempAnim);
					pinholeArray.add(tempAnim);
				}
				
				//start animation with last topic
				tempAnim = pinholeArray.get(pinholeArray.size-1);
				actPinholeStep = pinholeArray.size-1;
				tempAnim.playTransDown();
				tempAnim.addEventListener("pinholeEnd", pinholeCloseReachedEndListener);
				
				if (optionButtonArray.size > actPinholeStep){
					tempButton = optionButtonArray.get(actPinholeStep);
					if (tempButton != null){
						tempButton.mVisible = true;
					}
				}
				
				// The exit request is used up here, so a later animated hide does not close the
				// panel again.
				exitPressedFlag = false;
				
		}
		
	}
	
	final EventListener pinholeCloseReachedEndListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			pinholeCloseReachedEnd(event);
		}
	};
	
	/**
	 * Walks the closing pinholes from right to left. With 3 buttons, pinhole 2 ends, button 2
	 * hides and pinhole 1 plays, then pinhole 0; when pinhole 0 ends, everything is cleared and
	 * "optionsOutAnimEnd" is sent.
	 */
	final void pinholeCloseReachedEnd(Event e){
		e.target().removeEventListener("pinholeEnd", pinholeCloseReachedEndListener);
		
		if (actPinholeStep > 0){
			//hide the current topic and close the next pinhole
			if (actPinholeStep < optionButtonArray.size){
				optionButtonArray.get(actPinholeStep).mVisible = false;
				actPinholeStep -= 1;
			}
			
			if (actPinholeStep < pinholeArray.size){
				AFInterfaceElementTransAnim tempHole = pinholeArray.get(actPinholeStep);
				tempHole.playTransDown();
				tempHole.addEventListener("pinholeEnd", pinholeCloseReachedEndListener);
			}
			
		} else {
			//clear all animations
			
			for (AFInterfaceElementTransAnim temp : pinholeArray) {
				dialogElementContainer.removeChild(temp, false);
			}
			pinholeArray.clear();
			
			cleanUpAfterOutAnim();
			// Before the dispatch, so the show it starts can lock the buttons again.
			if (actGoUpButton != null){
				actGoUpButton.mTouchable = true;
			}
			
			if (actExitButton != null){
				actExitButton.mTouchable = true;
			}
			
			Event event2send = new Event("optionsOutAnimEnd");
			this.dispatchEvent(event2send);
		}
	}
	
	/**
	 * Removes every child of the option container without disposing it, and forgets the buttons,
	 * so the next show starts its indices at 0.
	 */
	private void cleanUpAfterOutAnim(){
		dialogElementContainer.removeChildren(0, -1, false);
		optionButtonArray.clear();
	}

	@Override
	public final void dispose() {
		// Removes the stage listener first, since the stage keeps running after this panel is
		// gone.
		Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);
		
		// Children are detached without disposing here; each one is disposed through its own field
		// below.
		this.removeChildren(0, -1, false);
		
		if (savedOptionButtton != null){
			savedOptionButtton.removeEventListener("playedSelectedAnim", selectedAnimCompleteListener);
			savedOptionButtton.dispose();
			savedOptionButtton = null;
		}
		
		if (dialogElementContainer != null){
			dialogElementContainer.removeChildren(0, -1, false);
			dialogElementContainer.dispose();
			dialogElementContainer = null;
		}
		
		if (advanceButton != null){
			advanceButton.dispose();
			advanceButton = null;
		}
		
		if (dialogOptionsTouchArea != null){
			dialogOptionsTouchArea.dispose();
			dialogOptionsTouchArea = null;
		}
		
		if (actExitButton != null){
			actExitButton.dispose();
			actExitButton = null;
		}
		
		if (actGoUpButton != null){
			actGoUpButton.dispose();
			actGoUpButton = null;
		}
		
		// This also disposes the option objects the handler supplied in the current and pending
		// sets.
		if (currOptionsRef != null){
			for (AFDialogOption diaOpt : currOptionsRef) {
				diaOpt.dispose();
			}
			currOptionsRef.clear();
			currOptionsRef = null;
		}
		
		if (newOptionsRef != null){
			for (AFDialogOption diaOpt : newOptionsRef) {
				diaOpt.dispose();
			}
			newOptionsRef.clear();
			newOptionsRef = null;
		}
		
		if (pinholeArray != null){
			for (AFInterfaceElementTransAnim pinHole : pinholeArray) {
				pinHole.dispose();
			}
			pinholeArray.clear();
			pinholeArray = null;
		}
		
		if (optionButtonArray != null){
			for (AFDialogInterfaceElement option : optionButtonArray) {
				option.dispose();
			}
			optionButtonArray.clear();
			optionButtonArray = null;
		}
		
		actDialogHandler = null;
		
		super.dispose();
	}

	final EventListener keyDownHandlerListener = new EventListener(){
		@Override
		public final void listenTo(Event event){
			keyDownHandler((KeyboardEvent)event);
		}
	};
	
	/**
	 * Handles the platform Back key: it steps up if the go-up button is visible and touchable,
	 * then checks the exit button the same way.
	 */
	public final void keyDownHandler(KeyboardEvent gK){
		if (gK.keyCode == Input.Keys.BACK){
			if ((actGoUpButton != null) && (actGoUpButton.mVisible) && (actGoUpButton.mTouchable)){
				actGoUpButton.mTouchable = false;
				actDialogHandler.handleExit$13462e();
				fadeInCurrentOptionIcons();
				animating = true;	
				if (actDialogHandler != null){
					loadOptionsWithGivenArray(actDialogHandler.showOptions());
				}			
				animating = true;
				advanceActivated = false;	
			}
			
			if ((actExitButton != null) && (actExitButton.mVisible) && (actExitButton.mTouchable)){
				actExitButton.mTouchable = false;
				exitPressedFlag = true;
				advanceActivated = true; //next step will show options
				animating = true;
				AFGameContainer.getGC().actLS.addEventListener("stepActionDone", bubbleFinishedListener);
				actDialogHandler.handleExit$13462e(); //get out of the dialog
			}
		}
	}
}
