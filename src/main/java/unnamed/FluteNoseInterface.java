package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;

/**
 * Interface with four flute holes that the player covers by touch or by key. Each change of the
 * combination of covered holes plays a note after a short frame countdown.
 */
public final class FluteNoseInterface extends ActionGroup implements TouchListener {
	
	/**
	 * Plays the note for the current flute combination.
	 */
	public SoundManager session;
	
	/**
	 * The 4 flute holes that can be pressed or released by the user.
	 */
	private FluteNoseButton[] noseButtons = new FluteNoseButton[4];

	/**
	 * Backdrop image for the interface.
	 */
	private Canvas2 background;

	/**
	 * Bar drawn across the top of the interface.
	 */
	private Canvas2 topBar;

	/**
	 * Image of the flute nose.
	 */
	private Image noseSprite;
	
	/**
	 * Records whether each flute is currently being touched or not.
	 */
	private boolean[] noseOn = new boolean[4];
	
	/**
	 * Combination of all 4 flutes' states (on/off), one decimal digit per flute.
	 */
	private int state;
	
	/**
	 * The combination that was seen last.
	 */
	private int lastState;
	
	private RegionButton menuButton;

	/** 
	 * Is the frame countdown before playing the note currently running?
	 */
	private boolean playing;
	
	/**
	 * Frames counted since the countdown started.
	 */
	private int frameCount;
	
	
	public FluteNoseInterface() {
		buildUi();

		if (!initialized) {
			// Hit areas sit side by side at y 950, each starting at the right edge of the previous
			// one. With aspectScale 1, flutes 2 to 4 start at x 204, 354 and 490.
			flute1Area = new Rectangle(0.0f, 950.0f, (204.0f * DisplayConfig.aspectScale), 110.0f);
			flute2Area = new Rectangle(flute1Area.x + flute1Area.width, 950.0f, (150.0f * DisplayConfig.aspectScale), 130.0f);
			flute3Area = new Rectangle(flute2Area.x + flute2Area.width, 950.0f, (136.0f * DisplayConfig.aspectScale), 130.0f);
			flute4Area = new Rectangle(flute3Area.x + flute3Area.width, 950.0f, (148.0f * DisplayConfig.aspectScale), 130.0f);
			initialized = true;
		}
		
	}
	
	/**
	 * Covers/releases a single flute hole.
	 * 
	 * @param	index	Number of the flute to be toggled (Range:1-4).
	 * @param	setOn	True to mark the flute as covered, false to release it.
	 */
	private void setFluteOn(int index, boolean setOn) {
		// Index is 1-based; values outside 1 to 4 throw ArrayIndexOutOfBoundsException.
		noseOn[index-1] = setOn;
		// Released holes use 0.01 alpha, the same value FluteNoseButton starts with.
		noseButtons[index-1].setAlpha(setOn ? 1.0f : 0.01f);

		AnimationController controller = GameController.getInstance().currentScene.view.getAnimationController();

		if (setOn) {
			// Animation parameters are named index plus "on" or "off", for example "2on". They are
			// always set as an opposite pair.
			controller.setParameter("PlayFlute", index + "on", true);
			controller.setParameter("PlayFlute", index + "off", false);
		} else {
			controller.setParameter("PlayFlute", index + "on", false);
			controller.setParameter("PlayFlute", index + "off", true);
		}
	}
	
	/**
	 * 
	 * Determines the combined state from the individual flute states. Restarts the frame countdown if it changed.
	 * 
	 * @param	f1	Down/up state of 1st flute
	 * @param	f2	Down/up state of 2nd flute
	 * @param	f3	Down/up state of 3rd flute
	 * @param	f4	Down/up state of 4th flute
	 */
	private void updateState(boolean f1, boolean f2, boolean f3, boolean f4) {
		
		// Packs the four holes into one decimal digit each, flute 1 highest. Example: holes 1 and
		// 3 covered gives 1010; the range is 0 to 1111.
		state = (f1 ? 1 : 0) * 1000 + (f2 ? 1 : 0) * 100 + (f3 ? 1 : 0) * 10 + (f4 ? 1 : 0);
		
		// Any change restarts the countdown from zero, so a note plays only once a combination has
		// held for the countdown.
		if (state != lastState) {
			if (!playing) {
				startFrames();
			} else {
				// Removing the listener before startFrames keeps a single enterFrame registration
				// while the countdown restarts.
				removeEventListener("enterFrame", frameListener);
				frameCount = 0;
				startFrames();
			}
		}
		
		// Updated on every call, so repeated input with the same combination leaves the running
		// countdown alone.
		lastState = state;
	}
	
	private final EventListener backListener = new FluteBackListener(this);
	private final EventListener frameListener = new FluteFrameListener(this);
	public EventListener touchDownListener = new FluteTouchDownListener(this);
	public EventListener touchUpListener = new FluteTouchUpListener(this);
	final EventListener touchListener = new FluteResetListener(this);

	/**
	 * Events listener for the Back signal triggered by a menu option.
	 */
	static void returnToMenu() {
		GameController.getInstance().interfaceScene.goBack();
	}
	
	// Touch events on the interface itself need no handling.
	static void onReset() {
	
	}
	
	
	/**
	 * Field initializers run before the constructor body, so this atlas and the listener fields
	 * are ready when buildUi runs.
	 */
	private TextureAtlas atlas = new ScaledTextureAtlas(MainApp.settings.resolve("media/Graphics/Interface/FluteNose/Nose_Interface_" + DisplayConfig.resolutionSuffix + "_out.atlas"));

	private void buildUi() {
		background = new Canvas2(1920, 1080);
		background.setY(0.0f);
		background.name = "FluteNoseInterface bg";
		addChild(background);
		background.setColor(0xff0000);
		background.setAlpha(0.0f);

		topBar = new Canvas2(1920.0f, DisplayConfig.hudTop);
		topBar.setY(DisplayConfig.hudBottom);
		addChild(topBar);
		topBar.setColor(0);

		//Flute nose.
		noseSprite = new Image(atlas.findRegion("nose"));
		noseSprite.setScale(1.75f);

		//load flute holes
		noseButtons[0] = new FluteNoseButton(atlas.findRegion("nose1_on"));
		noseButtons[1] = new FluteNoseButton(atlas.findRegion("nose2_on"));
		noseButtons[2] = new FluteNoseButton(atlas.findRegion("nose3_on"));
		noseButtons[3] = new FluteNoseButton(atlas.findRegion("nose4_on"));
		for (int i = 0; i < 4; i++) noseOn[i] = false;
		lastState = 0;
		
		session = SoundManager.getInstance();
		
		addChild(noseSprite);

		//Put flute holes in interface.
		for (int i = 0; i < 4; i++) {
			noseButtons[i].setScale(1.75f);
			addChild((DisplayObject) noseButtons[i]);
		}

		playing = false;

		//Menu button.
		TextureAtlas menuAtlas = AtlasHolder.getInstance().atlasPrimary;
		menuButton = new RegionButton(menuAtlas.findRegion("Menu_Flute"));
		addChild((DisplayObject) menuButton);
		menuButton.setY(1025.0f);
		menuButton.setX(1810.0f);
		menuButton.addEventListener("buttonTriggered", backListener);

		addEventListener("touch", touchListener);
		// Routes raw touchDown and touchUp calls to this interface.
		GameContext.getInstance().getInput().listener = this;
	}
	
	private void startFrames(){
		playing = true;
		frameCount = 0;
		addEventListener("enterFrame",  frameListener);
	}
	
	/**
	 * Number of touches currently held down.
	 */
	int touchCount;
	Rectangle flute1Area;
	Rectangle flute2Area;
	Rectangle flute3Area;
	Rectangle flute4Area;
	boolean initialized;
	
	/**
	 * Marks a single flute as actively being pressed.
	 * 
	 * @param	x	X coordinate of touch position (screen).
	 * @param	y	Y coordinate of touch position (screen).
	 */
	@Override
	public final void touchDown(int x, int y) {
		touchCount++;
		// Rectangle.contains includes edges, so a touch on a shared edge covers the lower-numbered
		// flute. Touches outside every area still count in touchCount.
		if (flute1Area.contains(x, y)) {
			setFluteOn(1, true);
		} else if (flute2Area.contains(x, y)) {
			setFluteOn(2, true);
		} else if (flute3Area.contains(x, y)) {
			setFluteOn(3, true);
		} else if (flute4Area.contains(x, y)) {
			setFluteOn(4, true);
		}
		updateState(noseOn[0], noseOn[1], noseOn[2], noseOn[3]);
	}

	public final void handleTouchDown(KeyEvent touch) {
		// Key codes 8 to 11 map to holes 1 to 4. Keys do not change touchCount.
		if (touch.keyCode == 8) {
			setFluteOn(1, true);
		} else if (touch.keyCode == 9) {
			setFluteOn(2, true);
		} else if (touch.keyCode == 10) {
			setFluteOn(3, true);
		} else if (touch.keyCode == 11) {
			setFluteOn(4, true);
		}
		updateState(noseOn[0], noseOn[1], noseOn[2], noseOn[3]);
	}
	
	/**
	 * Sets the flute back to normal state.
	 * 
	 * @param	x	X coordinate of touch position (screen).
	 * @param	y	Y coordinate of touch position (screen).
	 */
	 @Override
	public final void touchUp(int x, int y) {
		touchCount--;
		if (flute1Area.contains(x, y)) {
			setFluteOn(1, false);
		} else if (flute2Area.contains(x, y)) {
			setFluteOn(2, false);
		} else if (flute3Area.contains(x, y)) {
			setFluteOn(3, false);
		} else if (flute4Area.contains(x, y)) {
			setFluteOn(4, false);
		}

		// With no touch left, release all flutes.
		if (touchCount == 0) {
			setFluteOn(1, false);
			setFluteOn(2, false);
			setFluteOn(3, false);
			setFluteOn(4, false);
		}
		
		updateState(noseOn[0], noseOn[1], noseOn[2], noseOn[3]);
	}

	 
	public final void handleTouchUp(KeyEvent touch) {
		if (touch.keyCode == 8) {
			setFluteOn(1, false);
		} else if (touch.keyCode == 9) {
			setFluteOn(2, false);
		} else if (touch.keyCode == 10) {
			setFluteOn(3, false);
		} else if (touch.keyCode == 11) {
			setFluteOn(4, false);
		}
		updateState(noseOn[0], noseOn[1], noseOn[2], noseOn[3]);
	}
	 
	@Override
	public final void dispose() {
		// Cleared first so no touch reaches setFluteOn after the buttons below are nulled.
		GameContext.getInstance().getInput().listener = null;

		removeChildren(0, -1, false);
		
		for (int i = 0; i < 4; i++) {
			if (noseButtons[i] != null) {
				noseButtons[i].dispose();
				noseButtons[i] = null;
			}
		}
		
		if (noseSprite != null) {
			noseSprite.dispose();
			noseSprite = null;
		}

		if (background != null) {
			background.dispose();
			background = null;
		}

		if (topBar != null) {
			topBar.dispose();
			topBar = null;
		}

		if (menuButton != null) {
			menuButton.dispose();
			menuButton = null;
		}
		
		// Only the atlas this interface loaded is disposed; the menu region comes from
		// AtlasHolder's atlas.
		if (atlas != null) {
			atlas.dispose();
			atlas = null;
		}
	

		super.dispose();
	}
	
	/**
	 * Frame callback. Plays the note for the current combination once 4 frames have passed or all flutes are released.
	 */
	public final void onFrame() {
		frameCount++;
		// All holes open plays on the next frame. Otherwise the note plays when frameCount reaches
		// 5.
		if (frameCount > 4 || state == 0) {
			// Receives the encoded decimal combination, for example 1010.
			session.playFluteNote(state);
			playing = false;
			frameCount = 0;
			removeEventListener("enterFrame",  frameListener);
		}
	}
}
