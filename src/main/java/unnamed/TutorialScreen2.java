/*
 * Builds a tutorial overlay picked by name: a half-transparent canvas, language-specific images
 * from the atlas, and either a NO/YES pair or a single arrow button. Each button's "triggered"
 * listener calls one finish method, which moves the interface panels or restores flute input,
 * unhooks that listener and dispatches EVENT_TYPE_END_TUTORIAL; YES dispatches
 * EVENT_TYPE_START_EXPLAINSCREEN instead. A keyDown listener on the shared input dispatcher, added
 * in the constructor and removed by dispose or startExplainScreen, lets the back key take the same
 * exit as the on-screen button. Unknown names, and the dialog and flute tutorials outside their
 * scenes, dispatch the end event from the constructor.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class TutorialScreen2 extends ActionGroup {
 
	/**
	 * Listener instances are kept in fields so the exact object that was added can later be passed
	 * to removeEventListener.
	 */
	private final EventListener arrowEndListener = new TutorialEndListener(this);
	private final EventListener fluteEndListener = new FluteEndListener(this);
	private final EventListener introNoListener = new IntroNoListener(this);
	private final EventListener introYesListener = new IntroYesListener(this);
	final EventListener inputListener = new InputEventListener(this);
	/**
	 * Set only by introTutorialA; handleStateEvent uses it to tell that tutorial apart from the
	 * arrow ones.
	 */
	private Button introNoButton;
	private Button introYesButton;
	/**
	 * Set by every arrow-style tutorial; together with fluteTutorial it decides which finish
	 * method the back key calls.
	 */
	private Button arrowButton;
	/**
	 * True only for the flute tutorial shown in LS11, whose arrow uses fluteEndListener instead of
	 * arrowEndListener.
	 */
	private boolean fluteTutorial;

	public TutorialScreen2(String tutorialName, TextureAtlas atlas) {
		// Starts 1920 wide, full screen height and at y 0; the branches below resize or move it
		// for each tutorial.
		Canvas2 canvas = new Canvas2(1920.0F, DisplayConfig.screenHeight, 0);
		canvas.setAlpha(0.5F);
		canvas.setY(0.0F);
		canvas.touchable = false;
		
		this.addActor(canvas);
		String language = MainGame.getInstance().getLanguage();
		// Registered before the name is checked, so even screens that end at once still need
		// dispose. startExplainScreen removes it as well.
		GameContext.getInstance().getInputDispatcher().addEventListener("keyDown", this.inputListener);
		Image image;
		if("introTutorialA".equals(tutorialName)) {
			GameController.getInstance().interfaceScene.topPanel.setY(1080.0F);
			canvas.setHeight(1080.0F);
			this.addActor(new Image(atlas.findRegion("IntroA_01_" + language)));
			this.addActor(new Image(atlas.findRegion("IntroA_02_" + language)));
			this.addActor(new Image(atlas.findRegion("IntroA_03_" + language)));
			this.addActor(new Image(atlas.findRegion("IntroA_04_" + language)));
			this.addActor(new Image(atlas.findRegion("IntroA_05")));
			this.introNoButton = new Button(atlas.findRegion("IntroBtnNO"));
			this.addActor((Actor)this.introNoButton);
			// Buttons are centred on a point by subtracting half their size: NO on (1260, 540),
			// YES on (660, 540); for a 200-wide NO region, x is 1260 - 100 = 1160.
			this.introNoButton.setX(1260.0F - this.introNoButton.getWidth() / 2.0F);
			this.introNoButton.setY(540.0F - this.introNoButton.getHeight() / 2.0F);
			this.introNoButton.addEventListener("triggered", this.introNoListener);
			this.introYesButton = new Button(atlas.findRegion("IntroBtnYES"));
			this.addActor((Actor)this.introYesButton);
			this.introYesButton.setX(660.0F - this.introYesButton.getWidth() / 2.0F);
			this.introYesButton.setY(540.0F - this.introYesButton.getHeight() / 2.0F);
			this.introYesButton.addEventListener("triggered", this.introYesListener);
		} else if("introTutorialB".equals(tutorialName)) {
			// Brings the bottom panel up to y 0; finishArrowTutorial later moves it back to
			// -panelHeight.
			GameController.getInstance().interfaceScene.bottomPanel.setY(0.0F);
			// Starting the canvas at panelHeight leaves the strip under it, where the bottom panel
			// now sits, undimmed; the canvas then covers 968 above that.
			canvas.setY(DisplayConfig.panelHeight);
			canvas.setHeight(968.0F);
			this.addActor(new Image(atlas.findRegion("IntroB_01_" + language)));
			this.addActor(new Image(atlas.findRegion("IntroB_02_" + language)));
			this.addActor(new Image(atlas.findRegion("IntroB_03_" + language)));
			this.addActor(new Image(atlas.findRegion("IntroB_04_" + language)));
			this.addActor(new Image(atlas.findRegion("IntroB_05")));
			this.addActor(new Image(atlas.findRegion("IntroB_06")));			
			this.arrowButton = new Button(atlas.findRegion("arrow_wiggle_1"));
			this.addActor((Actor)this.arrowButton);
			this.arrowButton.setX(960.0F - this.arrowButton.getWidth() / 2.0F);
			this.arrowButton.setY(540.0F - this.arrowButton.getHeight() / 2.0F);
			this.arrowButton.addEventListener("triggered", this.arrowEndListener);
		} else if("dialogTutorial".equals(tutorialName)) {
			// Shown only in scene LS01; in any other scene this tutorial ends at once from the
			// constructor.
			if(GameController.getInstance().currentScene.id.equals("LS01")) {
				GameController.getInstance().interfaceScene.topPanel.setY(DisplayConfig.screenHeight);
				this.addActor(new Image(atlas.findRegion("Dialog_01_" + language)));
				this.addActor(new Image(atlas.findRegion("Dialog_02_" + language)));
				this.addActor(new Image(atlas.findRegion("IntroB_01_" + language)));			
				this.arrowButton = new Button(atlas.findRegion("arrow_wiggle_1"));
				this.addActor((Actor)this.arrowButton);
				this.arrowButton.setX(960.0F - this.arrowButton.getWidth() / 2.0F);
				this.arrowButton.setY(540.0F - this.arrowButton.getHeight() / 2.0F);
				this.arrowButton.addEventListener("triggered", this.arrowEndListener);
			} else {
					this.dispatchEvent(new Event("EVENT_TYPE_END_TUTORIAL", true));
			}
		} else if("fluteTutorial".equals(tutorialName)) {
			if(GameController.getInstance().currentScene.id.equals("LS11")) {
				// The flute control gets no key events while this screen is up;
				// finishFluteTutorial adds both listeners back.
				GameContext.getInstance().getInputDispatcher().removeEventListener("keyDown", GameController.getInstance().interfaceScene.fluteControl.keyDownListener);
				GameContext.getInstance().getInputDispatcher().removeEventListener("keyUp", GameController.getInstance().interfaceScene.fluteControl.keyUpListener);
				GameController.getInstance().interfaceScene.topPanel.setY(DisplayConfig.screenHeight);
				this.addActor(new Image(atlas.findRegion("FluteNose_01_" + language)));
				this.addActor(new Image(atlas.findRegion("FluteNose_02_" + language)));
				this.addActor(new Image(atlas.findRegion("IntroB_01_" + language)));			
				this.arrowButton = new Button(atlas.findRegion("arrow_wiggle_1"));
				this.addActor((Actor)this.arrowButton);
				this.arrowButton.setX(960.0F - this.arrowButton.getWidth() / 2.0F);
				this.arrowButton.setY(540.0F - this.arrowButton.getHeight() / 2.0F);
				this.arrowButton.addEventListener("triggered", this.fluteEndListener);
				// Makes the back key call finishFluteTutorial, so the flute key listeners are
				// restored on that path as well.
				this.fluteTutorial = true;
			} else {
				this.dispatchEvent(new Event("EVENT_TYPE_END_TUTORIAL", true));
			}
		} else if("lauraTutorial".equals(tutorialName)) {
			canvas.setHeight(1080.0F);
			this.addActor(new Image(atlas.findRegion("laura_" + language)));			
			image = new Image(atlas.findRegion("IntroB_01_" + language));
			image.setY(210.0F);
			this.addActor(image);			
			this.arrowButton = new Button(atlas.findRegion("arrow_wiggle_1"));
			this.addActor((Actor)this.arrowButton);
			this.arrowButton.setX(960.0F - this.arrowButton.getWidth() / 2.0F);
			// Here the arrow sits higher, centred on (960, 800), above the image placed at y 210.
			this.arrowButton.setY(800.0F - this.arrowButton.getHeight() / 2.0F);
			this.arrowButton.addEventListener("triggered", this.arrowEndListener);
		} else if("mechaterTutorial".equals(tutorialName)) {
			this.addActor(new Image(atlas.findRegion("Mechater_01_" + language)));
			this.addActor(new Image(atlas.findRegion("Mechater_02_" + language)));
			this.addActor(new Image(atlas.findRegion("Mechater_03_" + language)));			
			image = new Image(atlas.findRegion("IntroB_01_" + language));
			this.addActor(image);			
			this.arrowButton = new Button(atlas.findRegion("arrow_wiggle_1"));
			this.addActor((Actor)this.arrowButton);
			this.arrowButton.setX(960.0F - this.arrowButton.getWidth() / 2.0F);
			this.arrowButton.setY(540.0F - this.arrowButton.getHeight() / 2.0F);
			this.arrowButton.addEventListener("triggered", this.arrowEndListener);
		} else {
			// Unknown name: nothing but the canvas is shown, the end event goes out at once, and
			// the keyDown listener stays until dispose.
			this.dispatchEvent(new Event("EVENT_TYPE_END_TUTORIAL", true));
		}

	}

	public final void handleStateEvent(KeyEvent event) {
		// key code 4 is the back key
		if(event.keyCode == 4) {
			// Only introTutorialA sets this button, so there the back key acts as NO, never as
			// YES.
			if(this.introNoButton != null) {
				this.finishIntroTutorialA();
			}

			// If neither button was created, as when the tutorial ended in the constructor, the
			// back key does nothing.
			if(this.arrowButton != null) {
				if(this.fluteTutorial) {
					this.finishFluteTutorial();
				} else {
					this.finishArrowTutorial();
				}
			}
		}

	}

	@Override
	public final void dispose() {
		// startExplainScreen may already have removed this listener.
		GameContext.getInstance().getInputDispatcher().removeEventListener("keyDown", this.inputListener);
		super.dispose();
	}

	final void finishArrowTutorial() {
		// Runs for every arrow tutorial except the flute one, moving the bottom panel to
		// -panelHeight and the top panel to y 1080 whichever positions that tutorial had set.
		GameController.getInstance().interfaceScene.bottomPanel.setY(-DisplayConfig.panelHeight);
		GameController.getInstance().interfaceScene.topPanel.setY(1080.0F);
		// Unhooking the arrow's listener keeps a second tap from dispatching the end event again.
		this.arrowButton.removeEventListener("triggered", this.arrowEndListener);
		this.dispatchEvent(new Event("EVENT_TYPE_END_TUTORIAL", true));
	}

	final void finishFluteTutorial() {
		// Gives the flute control back the keyDown and keyUp listeners removed in the constructor;
		// the panels are left where they are.
		GameContext.getInstance().getInputDispatcher().addEventListener("keyDown", GameController.getInstance().interfaceScene.fluteControl.keyDownListener);
		GameContext.getInstance().getInputDispatcher().addEventListener("keyUp", GameController.getInstance().interfaceScene.fluteControl.keyUpListener);
		this.arrowButton.removeEventListener("triggered", this.fluteEndListener);
		this.dispatchEvent(new Event("EVENT_TYPE_END_TUTORIAL", true));
	}

	final void finishIntroTutorialA() {
		// Same panel moves as finishArrowTutorial, but the NO button's listener is the one
		// unhooked.
		GameController.getInstance().interfaceScene.bottomPanel.setY(-DisplayConfig.panelHeight);
		GameController.getInstance().interfaceScene.topPanel.setY(1080.0F);
		this.introNoButton.removeEventListener("triggered", this.introNoListener);
		this.dispatchEvent(new Event("EVENT_TYPE_END_TUTORIAL", true));
	}

	final void startExplainScreen() {
		// YES only hands over to the explain screen: the panels stay put and no end event is sent
		// from here.
		this.introYesButton.removeEventListener("triggered", this.introYesListener);
		// Back now belongs to the explain screen, which ends this tutorial when it closes.
		GameContext.getInstance().getInputDispatcher().removeEventListener("keyDown", this.inputListener);
		this.dispatchEvent(new Event("EVENT_TYPE_START_EXPLAINSCREEN", true));
	}
}
