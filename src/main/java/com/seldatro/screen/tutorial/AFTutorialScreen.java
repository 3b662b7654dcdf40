/*
 * Builds a translucent overlay for one named tutorial: a half-alpha cover quad, a stack of atlas
 * images chosen by tutorial name and the current language suffix, and either Yes/No buttons or a
 * single next arrow. Finishing through the arrow or No dispatches a bubbling
 * EVENT_TYPE_END_TUTORIAL, while Yes dispatches EVENT_TYPE_START_EXPLAINSCREEN instead. Tutorials
 * that do not apply (dialog outside LS01, flute outside LS11, unknown names) dispatch the end
 * event from inside the constructor. The flute tutorial detaches the flute interface's stage key
 * listeners, and its arrow path reattaches them. A stage keyDown listener maps Back onto whichever
 * button exists, and dispose must run to detach it.
 */
package com.seldatro.screen.tutorial;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prirorio.core.Starling;
import com.prirorio.display.Button;
import com.prirorio.display.Image;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.KeyboardEvent;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;

public final class AFTutorialScreen extends Sprite {
	/**
	 * Set by every tutorial with an arrow; stays null in introTutorialA and in tutorials that end
	 * at once, which keyDownHandler relies on.
	 */
	private Button nextButton;
	/**
	 * Set only in introTutorialA, together with YesButton.
	 */
	private Button NoButton;
	private Button YesButton;
	/**
	 * True only for the flute tutorial in LS11, so both the arrow and Back route through
	 * buttonPressedInterfaceStay and the flute keys come back.
	 */
	private boolean interfaceStay;


	public AFTutorialScreen(String tutorialName, TextureAtlas atlas) {
		// Added first so every image and button added later draws above it; the branches below
		// change its y and height.
		Quad cover = new Quad(Globals.GAME_WIDTH, Globals.lowerInterfaceTop, 0);
		cover.alpha(0.5f);
		cover.y(0);
		// Hit tests skip the cover, so it does not swallow touches meant for what lies under the
		// overlay.
		cover.mTouchable = false;
		addChild(cover);
		
		String tutorialID = tutorialName;
		// Appended to region names, e.g. "IntroA_01_" + language; regions without the suffix are
		// shared by all languages.
		String aLang = AFFonkContainer.getTheFonk().getLanguage();

		Image img;

		// Registered on the stage for every tutorial, including ones that end at once; only
		// dispose and the Yes button remove it.
		Starling.current().stage().addEventListener("keyDown", keyDownHandlerListener);


		// Calling equals on the literal means a null tutorialName falls through to the final else
		// and ends the tutorial instead of throwing.
		if ("introTutorialA".equals(tutorialID)) { //compare Strings
			// hide the item container below the screen
			AFGameContainer.getGC().actInterface.actItemCont.y(Globals.GAME_HEIGHT);
			// The cover grows from lowerInterfaceTop to the full game height, covering the item
			// container area as well.
			cover.height(Globals.GAME_HEIGHT);

			// Children are drawn in add order, so each later image lies on top of the earlier
			// ones.
			img = new Image(atlas.findRegion("IntroA_01_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("IntroA_02_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("IntroA_03_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("IntroA_04_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("IntroA_05"));
			addChild(img);

			NoButton = new Button(atlas.findRegion("IntroBtnNO"));
			addChild(NoButton);
			// Centres the button at 65.625% of the game width; Yes sits at 34.375%, and since
			// 0.34375 + 0.65625 = 1 the two are mirrored about the middle.
			NoButton.x((Globals.GAME_WIDTH*0.65625f)-(NoButton.width()/2f));
			NoButton.y((Globals.GAME_HEIGHT*0.5f)-(NoButton.height()/2f));
			NoButton.addEventListener("triggered", nObuttonPressedListener);
			//listener for exiting this screen (without playing)
			
			YesButton = new Button(atlas.findRegion("IntroBtnYES"));
			addChild(YesButton);
			YesButton.x((Globals.GAME_WIDTH*0.34375f)-(YesButton.width()/2f));
			YesButton.y((Globals.GAME_HEIGHT*0.5f)-(YesButton.height()/2f));
			YesButton.addEventListener("triggered", yESbuttonPressedListener);
			//listener for exiting this screen (with playing)

		}
		else if ("introTutorialB".equals(tutorialID)) { //compare Strings
			// show the upper interface, cover only the area below it
			AFGameContainer.getGC().actInterface.actUpperInterface.y(0);
			// Starting the cover below the upper interface leaves that interface uncovered and
			// usable.
			cover.y(Globals.upperInterfaceHeight);
			cover.height(968);
			
			img = new Image(atlas.findRegion("IntroB_01_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("IntroB_02_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("IntroB_03_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("IntroB_04_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("IntroB_05"));
			addChild(img);
			img = new Image(atlas.findRegion("IntroB_06"));
			addChild(img);
			
			nextButton = new Button(atlas.findRegion("arrow_wiggle_1"));
			addChild(nextButton);
			nextButton.x((Globals.GAME_WIDTH*0.5f)-(nextButton.width()/2f));
			nextButton.y((Globals.GAME_HEIGHT*0.5f)-(nextButton.height()/2f));
			nextButton.addEventListener("triggered", buttonPressedListener);
		}
		else if ("dialogTutorial".equals(tutorialID)) { //compare Strings
			// the dialog tutorial, only in LS01
			if(AFGameContainer.getGC().actLS.lsID.equals("LS01")){
				// Brings the item container up to its visible position so the dialog images can
				// refer to it.
				AFGameContainer.getGC().actInterface.actItemCont.y(Globals.lowerInterfaceTop);
				
				img = new Image(atlas.findRegion("Dialog_01_"+aLang));
				addChild(img);
				img = new Image(atlas.findRegion("Dialog_02_"+aLang));
				addChild(img);
				img = new Image(atlas.findRegion("IntroB_01_"+aLang));
				addChild(img);
				
				nextButton = new Button(atlas.findRegion("arrow_wiggle_1"));
				addChild(nextButton);
				nextButton.x((Globals.GAME_WIDTH*0.5f)-(nextButton.width()/2f));
				nextButton.y((Globals.GAME_HEIGHT*0.5f)-(nextButton.height()/2f));
				nextButton.addEventListener("triggered", buttonPressedListener);
			} else {
				// No button is created on this path, so Back does nothing until dispose removes
				// the listener.
				Event event2send = new Event("EVENT_TYPE_END_TUTORIAL", true );
				dispatchEvent(event2send);
			}
		}
		else if ("fluteTutorial".equals(tutorialID)) { //compare Strings
			// the flute tutorial (Nose Interface), only in LS11
			if(AFGameContainer.getGC().actLS.lsID.equals("LS11")){
				//first remove the KeyboardEventListener from the FluteNoseInterface to prevent playing while the tutorial is on
				Starling.current().stage().removeEventListener("keyDown", AFGameContainer.getGC().actInterface.actFluteNoseInterface.keyDownHandlerListener);
				// Both keyDown and keyUp are detached; buttonPressedInterfaceStay reattaches the
				// same two listener instances.
				Starling.current().stage().removeEventListener("keyUp", AFGameContainer.getGC().actInterface.actFluteNoseInterface.keyUpHandlerListener);
				AFGameContainer.getGC().actInterface.actItemCont.y(Globals.lowerInterfaceTop);

				img = new Image(atlas.findRegion("FluteNose_02_"+aLang));
				addChild(img);
				img = new Image(atlas.findRegion("IntroB_01_"+aLang));
				addChild(img);
				
				nextButton = new Button(atlas.findRegion("arrow_wiggle_1"));
				addChild(nextButton);
				nextButton.x((Globals.GAME_WIDTH*0.5f)-(nextButton.width()/2f));
				nextButton.y((Globals.GAME_HEIGHT*0.5f)-(nextButton.height()/2f));
				nextButton.addEventListener("triggered", buttonPressedInterfaceStayListener);
				// Set after the listener is attached; Back reads it to pick the interface-stay
				// path.
				interfaceStay = true;
			} else {
				Event event2send = new Event("EVENT_TYPE_END_TUTORIAL", true );
				dispatchEvent(event2send);
			}
		}else if ("lauraTutorial".equals(tutorialID)) { //compare Strings
			// The cover starts at y 0 and now spans the whole screen.
			cover.height(Globals.GAME_HEIGHT);

			img = new Image(atlas.findRegion("laura_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("IntroB_01_"+aLang));
			img.y(210);
			addChild(img);
			
			nextButton = new Button(atlas.findRegion("arrow_wiggle_1"));
			addChild(nextButton);
			nextButton.x((Globals.GAME_WIDTH*0.5f)-(nextButton.width()/2f));
			// This arrow is centred vertically on y 800 instead of mid-screen as in the other
			// tutorials.
			nextButton.y(800f-(nextButton.height()/2f));
			nextButton.addEventListener("triggered", buttonPressedListener);

		}else if ("mechaterTutorial".equals(tutorialID)) { //compare Strings
			// This branch leaves the cover at its initial height and does not move any interface
			// part.
			img = new Image(atlas.findRegion("Mechater_01_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("Mechater_02_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("Mechater_03_"+aLang));
			addChild(img);
			img = new Image(atlas.findRegion("IntroB_01_"+aLang));
			addChild(img);
			
			nextButton = new Button(atlas.findRegion("arrow_wiggle_1"));
			addChild(nextButton);
			nextButton.x((Globals.GAME_WIDTH*0.5f)-(nextButton.width()/2f));
			nextButton.y((Globals.GAME_HEIGHT*0.5f)-(nextButton.height()/2f));
			nextButton.addEventListener("triggered", buttonPressedListener);

		}else { //unknown tutorial: end it right away
			Event event2send = new Event("EVENT_TYPE_END_TUTORIAL", true );
			dispatchEvent(event2send);
		}
	}



	/**
	 * Kept in a field so the very same instance can be passed to removeEventListener; a new
	 * anonymous listener would not match the registered one.
	 */
	private final EventListener buttonPressedListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			buttonPressed();
		}
	};
	/**
	 * Moves the upper interface to -upperInterfaceHeight and the item container to GAME_HEIGHT,
	 * which puts both outside the visible area, then ends the tutorial.
	 */
	final void buttonPressed(){
		AFGameContainer.getGC().actInterface.actUpperInterface.y(-Globals.upperInterfaceHeight);
		AFGameContainer.getGC().actInterface.actItemCont.y(Globals.GAME_HEIGHT);
		// Detaching before dispatching keeps a second trigger from sending the end event twice.
		nextButton.removeEventListener("triggered", buttonPressedListener);

		Event event2send = new Event("EVENT_TYPE_END_TUTORIAL", true );
		dispatchEvent(event2send);
	}
	
	private final EventListener buttonPressedInterfaceStayListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			buttonPressedInterfaceStay();
		}
	};
	/**
	 * Leaves the interface where it is and only restores the flute keys, skipping them when the
	 * interface or flute interface is null.
	 */
	final void buttonPressedInterfaceStay(){
		if(AFGameContainer.getGC().actInterface != null){
			if(AFGameContainer.getGC().actInterface.actFluteNoseInterface != null){
				Starling.current().stage().addEventListener("keyDown", AFGameContainer.getGC().actInterface.actFluteNoseInterface.keyDownHandlerListener);
				Starling.current().stage().addEventListener("keyUp", AFGameContainer.getGC().actInterface.actFluteNoseInterface.keyUpHandlerListener);
			}
		}
		// The null check keeps this from throwing if it runs without an arrow.
		if(nextButton != null)nextButton.removeEventListener("triggered", buttonPressedInterfaceStayListener);

		Event event2send = new Event("EVENT_TYPE_END_TUTORIAL", true );
		dispatchEvent(event2send);
	}
	
	private final EventListener nObuttonPressedListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			nObuttonPressed();
		}
	};
	/**
	 * Same interface moves as buttonPressed, but driven by the No button in introTutorialA.
	 */
	final void nObuttonPressed(){
		AFGameContainer.getGC().actInterface.actUpperInterface.y(-Globals.upperInterfaceHeight);
		AFGameContainer.getGC().actInterface.actItemCont.y(Globals.GAME_HEIGHT);
		NoButton.removeEventListener("triggered", nObuttonPressedListener);

		Event event2send = new Event("EVENT_TYPE_END_TUTORIAL", true );
		dispatchEvent(event2send);
	}


	private final EventListener yESbuttonPressedListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			yESbuttonPressed();
		}
	};

	final void yESbuttonPressed(){
		YesButton.removeEventListener("triggered", yESbuttonPressedListener);
		// Back now belongs to the explain screen, which ends this tutorial when it closes.
		Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);

		// The overlay stays in place; whoever handles this event shows the explain screen.
		Event event2send = new Event("EVENT_TYPE_START_EXPLAINSCREEN", true );
		dispatchEvent(event2send);
	}



	
	/**
	 * Not private, so outside code can pass this exact instance to the stage's
	 * removeEventListener.
	 */
	final EventListener keyDownHandlerListener = new EventListener() {
		@Override
		public final void listenTo(Event _event) {
			keyDownHandler((KeyboardEvent)_event);
		}
	};
	/**
	 * Back acts as No in introTutorialA and as the next arrow elsewhere. Only one of the two
	 * buttons is ever set. When the tutorial ended at once, neither is set and Back does nothing.
	 * In fluteTutorial Back goes through buttonPressedInterfaceStay, which restores the flute keys.
	 */
	public final void keyDownHandler(KeyboardEvent _event) {
		switch(_event.keyCode) {
		case Keys.BACK:
			if(NoButton != null)nObuttonPressed();
			if(nextButton != null){
				if(interfaceStay)buttonPressedInterfaceStay();
				else buttonPressed();
			}
			break;
		}
	}

	
	
	/**
	 * Without this removal the stage keeps a reference to this screen and Back would still call
	 * its handlers after it is gone.
	 */
	public final void dispose() {
		Starling.current().stage().removeEventListener("keyDown", keyDownHandlerListener);

		super.dispose();
	}
}
