/*
 * Drives the game through libGDX's ApplicationListener callbacks. create sizes a scaled,
 * letterboxed game area from the screen size, builds a scene2d stage holding an inventory button
 * and optional debug widgets, then constructs TheInnerWorld and routes touches through an
 * InputMultiplexer. render finishes setup on its first call, then each frame draws the Starling
 * scene clipped to the game area and draws the stage on top of it. The static backend, fileAccess
 * and assetMgr are set by the constructor, while Globals holds the shared scale, clip and pause
 * state that pause and resume toggle.
 */
package com.seldatro;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.TimeUtils;
import com.seldevan.gdx.ParallaxCamera;
import com.seldevan.util.FileAccess;
import com.seldevan.util.Scaling;
import com.prirorio.core.Starling;
import com.prirorio.events.GestureEvent;
import com.prirorio.events.TouchProcessor;
import com.prirorio.text.FontManager;
import com.seldatro.sound.AFSoundManager;

public class TIWAndroidMain implements ApplicationListener {
	/**
	 * When true, logging is enabled and the FPS label, Debug button and text label are created;
	 * when false those fields stay null.
	 */
	public static boolean debug = false;
	
	public static boolean useCustomKeyNavigator = false;
	
	
	public static TIWBackend backend;
	public static FileAccess fileAccess;
	
	private SpriteBatch batch;
	
	/**
	 * Set by the first render call that has file access, so the input wiring in render happens
	 * only once.
	 */
	boolean gameInited = false;
	CameraController cameraCtrl;
	
	/**
	 * The stage is added first, so scene2d widgets see touches before the Starling touch
	 * processor; the multiplexer stops at the first processor that handles an event.
	 */
	InputMultiplexer inputMultiplexer = new InputMultiplexer();
	boolean onDesktop;
	
	public TIWAndroidMain(TIWBackend _tiwBackend, FileAccess _file) {
		fileAccess = _file;
		onDesktop = false;
		backend = _tiwBackend;
		assetMgr = new AssetManager(_file);
		
	}
	public static AssetManager assetMgr;

    Skin uiSkin;
    Stage stage;
    Label fps;
    TextButton button;
    ImageButton invButton;
    Label textLabel;
    Table table;
	
	long startTime;

	private ShapeRenderer shapeRenderer;

	ParallaxCamera camera;
	
	/**
	 * Fits the fixed GAME_WIDTH by GAME_HEIGHT area into the screen using the smaller of the two
	 * scale factors, so the whole game stays visible and bars fill the leftover axis.
	 */
	private void calcDimensions(float _w, float _h) {
		Globals.setupGlobals();
		Globals.useHDTextures = false;
		Globals.SDHD = "SD";
		
		double scaleForWidth = Scaling.getScaleFactor(Globals.GAME_WIDTH, _w);
		double scaleForHeight = Scaling.getScaleFactor(Globals.GAME_HEIGHT, _h);
		
		double scaleFactorM = Math.min(scaleForHeight, scaleForWidth);
		Globals.devScale = (float) scaleFactorM;
		Globals.new_width = Globals.GAME_WIDTH * Globals.devScale;
		Globals.new_height = Globals.GAME_HEIGHT * Globals.devScale;
		// isPhone needs a scaled width of at most 880 pixels and a screen density of at least 200.
		Globals.isPhone = (Globals.new_width <= 880 && Gdx.graphics.getDensity() >= 200); 	
		// Centers the scaled area, e.g. a 1280-wide screen with new_width 1200 gives sceneClipX
		// 40, which leaves 40 pixels on each side.
		Globals.sceneClipX = (int) ((_w-Globals.new_width)/2);
		Globals.sceneClipY = (int) ((_h-Globals.new_height)/2);
		Globals.sceneClipW = (int) Globals.new_width;
		Globals.sceneClipH = (int) Globals.new_height;
		
		if(camera == null)
			camera = new ParallaxCamera();
		// Sizes the view in game units (screen pixels divided by devScale) with y pointing down,
		// then shifts it by the clip offset in game units so game point 0,0 lands at the clip
		// corner; with devScale 2 and sceneClipX 40 the shift is 20 units.
		camera.setToOrtho(true, _w / Globals.devScale, _h / Globals.devScale);
		camera.translate(-Globals.sceneClipX / Globals.devScale, -Globals.sceneClipY / Globals.devScale);
		camera.update();
	}


	@Override
	public void create () {
		// The backend and file access are initialised before anything else uses them.
		backend.init();
		if(fileAccess!=null)
			fileAccess.init();
		
		Gdx.app.setLogLevel(debug ? Application.LOG_DEBUG : Application.LOG_NONE);
		
		// Touches the shared sound manager before the rest of setup; the returned manager is
		// discarded.
		AFSoundManager.getSharedSoundManager();
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		
		calcDimensions(w, h);
		

		
		FontManager.generateFonts();
		
        if(debug)
        	uiSkin = new Skin(Gdx.files.internal("data/uiskin.json"));
        
        stage = new Stage();
        
        inputMultiplexer.addProcessor(stage);
        
        if(debug) {
            stage.addActor(fps = new Label("FPS: ", uiSkin));
            fps.setPosition(200, h - 50);
        }
        
        stage.addActor(invButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(new Texture("data/inventory_up.png")))));
        // Scales the button's preferred size by 1.25 times devScale so that it grows with the game
        // area.
        invButton.setSize(invButton.getPrefWidth()*(Globals.devScale*1.25f), invButton.getPrefHeight()*(Globals.devScale*1.25f));
        
        // Stage coordinates have y pointing up, so this centers the button horizontally, 16 pixels
        // above the bottom of the screen.
        invButton.setPosition((w-invButton.getWidth())/2, 16);
        
        invButton.addListener(new ClickListener() {
        	public void clicked (InputEvent event, float x, float y) {
        		super.clicked(event, x, y);
        		// A click is not handled here but forwarded to the Starling display stage as a
        		// "fling" gesture event.
        		GestureEvent flingEvent = new GestureEvent("fling");
				Starling.current().stage().dispatchEvent(flingEvent);
        	}
        });
        // Hidden until render checks isInventoryButtonVisible each frame.
        invButton.setVisible(false);
        
        if(debug) {
            stage.addActor(button = new TextButton("Debug", uiSkin));
            button.setPosition(8, h - 50);
            
            button.addListener(new ClickListener() {
    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				super.clicked(event, x, y);
    				// Sets debugDisplay from debug, which is true whenever this button exists,
    				// then dumps the Starling display tree.
    				Globals.debugDisplay = debug;
    				Starling.current().dumpDisplayTree();
    			}
    		});
    		
    		table = new Table();
    		textLabel = new Label("BLABLABLA", uiSkin);
    		textLabel.setVisible(false);
    		textLabel.setWrap(true);
    		table.add(textLabel).width(180);
    		
    		stage.addActor(table);
        	
        }
        
		
		// Without file access no game is built and render draws nothing.
		if((fileAccess!=null)) {
			try {
				// TheInnerWorld's constructor builds and starts Starling, which the touch
				// processor calls below go through. batch is created after it, so if construction
				// throws, batch stays null and render skips drawing.
				tiw = new TheInnerWorld(backend);
				batch = new SpriteBatch();
				this.shapeRenderer = new ShapeRenderer();
				
				inputMultiplexer.addProcessor(Starling.current().touchProcessor());
				
				Starling.current().touchProcessor();
				// Hands the touch processor this camera, whose view calcDimensions sets up.
				TouchProcessor.camRef = this.camera;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

    	
	}
	
	TheInnerWorld tiw;
	
	
	@Override
	public void dispose() {
		if (batch != null)
			batch.dispose();
		if (shapeRenderer != null)
			shapeRenderer.dispose();
		if (invButton != null)
			((TextureRegionDrawable) invButton.getStyle().imageUp).getRegion().getTexture().dispose();
		if (stage != null)
			stage.dispose();
		if (uiSkin != null)
			uiSkin.dispose();
	}
	
	@Override
	public void render() {
		if((fileAccess!=null)) {
			
			// First-frame setup installs the multiplexer, keeps the back and menu keys from
			// reaching the system, and clears any pause.
			if (gameInited == false) {
				cameraCtrl = new CameraController(camera);
				Gdx.input.setInputProcessor(inputMultiplexer);
				Gdx.input.setCatchBackKey(true);
				Gdx.input.setCatchMenuKey(true);
				startTime = TimeUtils.millis();
				gameInited = true;
				Globals.isPaused = false;
			}
			
			// Skips the whole frame, stage included, while paused or when create failed to make
			// the batch.
			if ((Globals.isPaused)||(batch==null)||(camera==null))
				return;


			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);	
			
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			batch.setProjectionMatrix(camera.combined);
		
			// Restricts Starling drawing to the letterboxed game area; this is switched off again
			// before the stage draws, so the UI can also cover the bars.
			Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
			Gdx.gl.glScissor(Globals.sceneClipX, Globals.sceneClipY, Globals.sceneClipW, Globals.sceneClipH);

			batch.setProjectionMatrix(camera.combined);
			batch.enableBlending();
			batch.begin();
			
			// Advances the scene, then processes sound, then draws, all inside one batch begin/end
			// pair.
			Starling.current().nextFrame();
			AFSoundManager.getSharedSoundManager().process();
			
			TimeUtils.millis();			
			Starling.current().render(batch, this.shapeRenderer);
			
			batch.end();
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
			Gdx.gl.glDisable(GL20.GL_BLEND);
			
			// Recomputed every frame from the current game state.
			invButton.setVisible(isInventoryButtonVisible());
			
            if(debug)
            	fps.setText("FPS: " + Gdx.graphics.getFramesPerSecond());
            // The stage is drawn last, above the game scene.
            stage.act(Gdx.graphics.getDeltaTime());
            stage.draw();
		}
	}
	
	/**
	 * Can be overridden to hide the inventory button.
	 */
	public boolean isInventoryButtonVisible() {
		// Requires being in game first; the remaining checks must then all pass.
		boolean btnVisible = AFFonkContainer.inGame;
		if(btnVisible) {
			// An item container y at or past GAME_HEIGHT puts it at or below the bottom edge of
			// the game area, since y points down.
			btnVisible = (AFGameContainer.getGC().actInterface.actItemCont.y() >= Globals.GAME_HEIGHT);
			// no loading screen
			btnVisible = ( btnVisible & (AFGameContainer.getGC().actLoadingScreen == null) );
			// no dialog opened
			btnVisible = ( btnVisible & (AFGameContainer.getGC().actInterface.actDialogInterface == null) );
			// no movie playing
			btnVisible = ( btnVisible & !Globals.playingVideo );
			
			// The tutorial checks apply only when a tutorial handler exists.
			if(AFFonkContainer.getTheFonk().actTutorialHandler != null) {
				btnVisible = ( btnVisible & (AFFonkContainer.getTheFonk().actTutorialHandler.actTutorialScreen == null) );
				btnVisible = ( btnVisible & (AFFonkContainer.getTheFonk().actTutorialHandler.actExplainScreen == null) );
			}
		}
		
		return btnVisible;
	}
	

	@Override
	public void resize(int width, int height) {
		calcDimensions(width, height);
		// Recomputes scale and clip for the new size, then recenters the stage's viewport.
		stage.getViewport().update(width, height, true);
	}

	

	@Override
	public void pause() {
		Gdx.app.log("TIW", "PAUSED");
		// Before a game container exists, pausing does nothing, and Globals.isPaused is left
		// unchanged.
		if (AFFonkContainer.getTheFonk()==null)
			return;
		AFFonkContainer.getTheFonk().isPaused = true;
		Globals.isPaused = true;
		AFSoundManager.getSharedSoundManager().pauseEverything();
	}

	@Override
	public void resume() {
		Gdx.app.log("TIW", "RESUMED");
		if (AFFonkContainer.getTheFonk()!=null)
			AFFonkContainer.getTheFonk().isPaused = false;
		// Clears the global pause even without a game container; sounds paused in pause are not
		// resumed here.
		Globals.isPaused = false;
	}

	/**
	 * Records where a touch lands in world coordinates and resets last on release; both handlers
	 * return false, so other processors still receive the events.
	 */
	final class CameraController extends InputAdapter { 
		final Vector3 curr = new Vector3(); 
		/**
		 * (-1,-1,-1) marks that there is no previous touch.
		 */
		final Vector3 last = new Vector3(-1, -1, -1); 
		final Vector3 delta = new Vector3(); 
		final Camera camRef;
		
		public CameraController(Camera _camera) { 
			this.camRef =_camera; 
		} 

		@Override 
		public final boolean touchDown (final int screenX, final int screenY, final int pointer, final int button) { 
			camRef.unproject(curr.set(screenX, screenY, 0));
			return false; 
		} 

		@Override 
		public final boolean touchUp (final int x, final int y, final int pointer, final int button) { 
			last.set(-1, -1, -1); 
			return false; 
		}
	} 

}
