/*
 * Runs the application's libGDX lifecycle. create builds the scaled viewport, fonts and a Stage
 * holding the fling button, adding an FPS label, debug button and debug label when debugMode is
 * on, and then the GameSession. Each render clears the screen and clips drawing to the centred
 * game area with a scissor. It then updates and draws the GameContext in one SpriteBatch pass and
 * draws the Stage on top. The static assets, settings and platform fields are shared with other
 * classes. pause sets DisplayConfig.isWide, which render treats as a signal to skip the frame, and
 * resume clears it.
 */
package unnamed;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.TimeUtils;

public final class MainApp implements ApplicationListener {
	public static AssetManager assets;
	public static ResourceResolver settings;
	public static PlatformHost platform;
	GameSession gameSession;
	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;
	ExtendedCamera camera;
	TouchTracker touchTracker;
	Skin skin;
	long startTime;
	boolean started;
	Stage stage;
	Label fpsLabel;
	TextButton debugButton;
	ImageButton flingButton;
	Label debugLabel;
	Table debugTable;
	boolean debugMode = false;
	InputMultiplexer inputMultiplexer = new InputMultiplexer();
	boolean initialized = false;

	public MainApp(PlatformHost host, ResourceResolver settings) {
		MainApp.settings = settings;
		this.started = false;
		platform = host;
		assets = new AssetManager(settings);
	}

	/**
	 * Fits the design size to the screen at one uniform scale. The smaller ratio becomes
	 * scaleFactorI and fixes the game area J x K, and the leftover width and height split into
	 * equal margins. Example: with an 800x600 design on a 1600x900 screen and scaleFactorI at 1.5,
	 * the area is 1200x900 and the margins are 200 and 0.
	 */
	private void configureViewport(float width, float height) {
		DisplayConfig.updateLayout();
		DisplayConfig.isEnabled = false;
		DisplayConfig.resolutionSuffix = "SD";
		double widthRatio = RatioMath.ratio(DisplayConfig.designWidth, width);
		double heightRatio = RatioMath.ratio(DisplayConfig.designHeight, height);
		DisplayConfig.scaleFactorI = (float) Math.min(heightRatio, widthRatio);
		DisplayConfig.scaleFactorJ = DisplayConfig.designWidth * DisplayConfig.scaleFactorI;
		DisplayConfig.scaleFactorK = DisplayConfig.designHeight * DisplayConfig.scaleFactorI;
		// isTall holds only when the scaled width is at most 880 and the reported density is at
		// least 200.
		DisplayConfig.isTall = DisplayConfig.scaleFactorJ <= 880.0F && Gdx.graphics.getDensity() >= 200.0F;
		DisplayConfig.widthTier = (int) ((width - DisplayConfig.scaleFactorJ) / 2.0F);
		DisplayConfig.heightTier = (int) ((height - DisplayConfig.scaleFactorK) / 2.0F);
		// These hold the game area's whole-pixel size; render combines them with the margins as
		// the scissor rectangle.
		DisplayConfig.densityTier = (int) DisplayConfig.scaleFactorJ;
		DisplayConfig.qualityTier = (int) DisplayConfig.scaleFactorK;
		// Created once and reused on every resize.
		if (this.camera == null)
			this.camera = new ExtendedCamera();
		// The camera is y-down and measured in design units, screen pixels divided by the scale.
		// Shifting it by the margins in those units puts design origin at the top-left corner of
		// the game area.
		this.camera.setToOrtho(true, width / DisplayConfig.scaleFactorI, height / DisplayConfig.scaleFactorI);
		this.camera.translate(-DisplayConfig.widthTier / DisplayConfig.scaleFactorI, -DisplayConfig.heightTier / DisplayConfig.scaleFactorI);
		this.camera.update();
	}

	@Override
	public final void create() {
		platform.initialize2();
		if (MainApp.settings != null)
			MainApp.settings.clearCache();
		// In libGDX, log level 3 is debug and 0 turns logging off.
		Gdx.app.setLogLevel(debugMode ? 3 : 0);
		SoundManager.getInstance();

		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();

		configureViewport(screenWidth, screenHeight);
		FontManager.loadFonts();

		if (debugMode) {
			skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		}
		this.stage = new Stage();
		// Added before the game's processor, so the stage's widgets get each input event first.
		inputMultiplexer.addProcessor(this.stage);
		if (debugMode) {
			this.fpsLabel = new Label("FPS: ", skin);
			this.stage.addActor(this.fpsLabel);
			this.fpsLabel.setPosition(200.0F, screenHeight - 50.0F);
		}

		Texture texture = new Texture("data/inventory_up.png");
		TextureRegion textureRegion = new TextureRegion(texture);
		flingButton = new ImageButton(new TextureRegionDrawable(textureRegion));
		stage.addActor(flingButton);
		// Sized at the layout scale plus 25%, then centred horizontally 16 pixels above the bottom
		// edge, since stage coordinates run y-up.
		flingButton.setSize(flingButton.getPrefWidth() * (DisplayConfig.scaleFactorI * 1.25F), flingButton.getPrefHeight() * (DisplayConfig.scaleFactorI * 1.25F));
		flingButton.setPosition((screenWidth - flingButton.getWidth()) / 2.0F, 16.0F);
		flingButton.addListener(new FlingButtonListener(this));
		// Starts hidden; render decides visibility on every frame.
		flingButton.setVisible(false);

		if (debugMode) {
			debugButton = new TextButton("Debug", skin);
			stage.addActor(debugButton);
			debugButton.setPosition(8.0F, screenHeight - 50.0F);
			debugButton.addListener(new DebugButtonListener(this));

			debugTable = new Table();
			debugLabel = new Label("BLABLABLA", skin);
			debugLabel.setVisible(false);
			debugLabel.setWrap(true);
			debugTable.add(debugLabel).width(180.0F);

			stage.addActor(debugTable);
		}
		// Without settings no session is built, and render returns at once as well.
		if (settings != null)
			try {
				gameSession = new GameSession(platform);
				batch = new SpriteBatch();
				shapeRenderer = new ShapeRenderer();
				inputMultiplexer.addProcessor(GameContext.getInstance().getInputProcessor());
				GameContext.getInstance().getInputProcessor();
				// The game draws through the same camera that configureViewport keeps current.
				RenderContext.camera = camera;
			}
			catch (Exception exec) {
				exec.printStackTrace();
			}
	}

	@Override
	public final void dispose() {
		if (batch != null)
			batch.dispose();
		if (shapeRenderer != null)
			shapeRenderer.dispose();
		if (stage != null)
			stage.dispose();
		if (flingButton != null)
			((TextureRegionDrawable) flingButton.getStyle().imageUp).getRegion().getTexture().dispose();
		if (skin != null)
			skin.dispose();
	}

	@Override
	public final void pause() {
		Gdx.app.log("TIW", "PAUSED");
		if (MainGame.getInstance() != null) {
			MainGame.getInstance().ingameOpen = true;
			DisplayConfig.isWide = true;
			SoundManager.getInstance().pause();
		}
	}

	@Override
	public final void render() {
		boolean shouldDisplayFlingButton = true;
		if (settings == null)
			return;
		// First frame only: installs the multiplexer, catches the back and menu keys, records the
		// start time and clears isWide.
		if (!initialized) {
			touchTracker = new TouchTracker(this, camera);
			Gdx.input.setInputProcessor(inputMultiplexer);
			Gdx.input.setCatchBackKey(true);
			Gdx.input.setCatchMenuKey(true);
			startTime = TimeUtils.millis();
			initialized = true;
			DisplayConfig.isWide = false;
		}
		// Skips the whole frame while paused.
		if (DisplayConfig.isWide)
			return;
		Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		this.batch.setProjectionMatrix(this.camera.combined);
		// The scissor limits game drawing to the game area, so the margins keep the black clear
		// colour.
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(DisplayConfig.widthTier, DisplayConfig.heightTier, DisplayConfig.densityTier, DisplayConfig.qualityTier);
		this.batch.setProjectionMatrix(this.camera.combined);
		this.batch.enableBlending();
		this.batch.begin();

		// Game update, speech check and drawing all happen while the batch is open.
		GameContext.getInstance().update();
		SoundManager.getInstance().checkSpeechCompleted();
		TimeUtils.millis();
		GameContext.getInstance().draw(this.batch, this.shapeRenderer);
		this.batch.end();

		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glDisable(GL20.GL_BLEND);
		// The button shows only when the engine is loaded, the interface scene is at least 1080
		// high and neither a loading screen nor a counter is up. When a background exists, it must
		// also have no sceneRoot and no counter.
		boolean flingButtonVisible = MainGame.engineLoaded;
		if (flingButtonVisible) {
			boolean isSceneTall = (GameController.getInstance().interfaceScene.sceneRoot.getHeight() >= 1080.0F);
			flingButtonVisible = isSceneTall & (GameController.getInstance().loadingScreen == null) & (GameController.getInstance().interfaceScene.counter == null);
			if (MainGame.getInstance().background != null)
				flingButtonVisible &= (MainGame.getInstance().background.sceneRoot == null) & (MainGame.getInstance().background.counter == null) ? shouldDisplayFlingButton : false;
		}
		flingButton.setVisible(flingButtonVisible);
		if (debugMode)
			this.fpsLabel.setText("FPS: " + Gdx.graphics.getFramesPerSecond());
		// The stage draws after the scissor is switched off, so UI may also cover the margins.
		this.stage.act(Gdx.graphics.getDeltaTime());
		this.stage.draw();
	}

	@Override
	public final void resize(int width, int height) {
		// Recomputes the scale, margins and camera for the new surface size.
		configureViewport(width, height);
	}

	@Override
	public final void resume() {
		Gdx.app.log("TIW", "RESUMED");
		if (MainGame.getInstance() != null)
			MainGame.getInstance().ingameOpen = false;
		// Cleared even when no MainGame exists, so render always resumes drawing.
		DisplayConfig.isWide = false;
	}
}
