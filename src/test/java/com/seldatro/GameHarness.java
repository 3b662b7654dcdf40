package com.seldatro;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prirorio.core.Starling;
import com.prirorio.display.Button;
import com.prirorio.display.DisplayObject;
import com.prirorio.display.DisplayObjectContainer;
import com.seldatro.iface.AFInteractiveArea;
import com.seldatro.locationscreen.AFChangeSceneEvent;
import com.seldatro.locationscreen.AFLocationScreen;
import com.seldatro.locationscreen.Taps;
import com.seldatro.screen.menu.AFMenuContainer;
import com.seldatro.screen.splash.AFSplashScreenManager;
import com.seldatro.screen.tutorial.AFTutorialScreen;
import com.seldatro.statemachine.AFGameStates;

/**
 * Starts the game as the desktop launcher does, on libGDX's headless files with GL, graphics,
 * audio and input mocked, and steps its frames on the test's own thread.
 */
public final class GameHarness {
	public final DesktopBackend backend = new DesktopBackend();
	public final TIWAndroidMain main;
	private final List<Runnable> posted = new ArrayList<Runnable>();

	private static boolean started;

	/**
	 * The first start in a JVM begins as a new user's: without the settings, preferences and
	 * save games an earlier test class left in the working folder. Later starts keep them, as a
	 * restart of the program does; the game state held in memory starts empty, as in a new process.
	 */
	public GameHarness() {
		GdxNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		if (!started) {
			started = true;
			Gdx.files.local("settings.tiw").delete();
			Gdx.files.local(".prefs").deleteDirectory();
			Gdx.files.local("TheInnerWorld").deleteDirectory();
		}
		AFGameStates.clearSharedGameDataInstance();
		GL20 gl = mock(GL20.class);
		doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(720);
		when(graphics.getDensity()).thenReturn(1f);
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		when(graphics.getRawDeltaTime()).thenReturn(1 / 60f);
		when(graphics.getGL20()).thenReturn(gl);
		Gdx.graphics = graphics;
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Gdx.input = mock(Input.class);
		Application app = mock(Application.class);
		doAnswer(inv -> posted.add(inv.getArgument(0))).when(app).postRunnable(any());
		when(app.getPreferences(anyString())).thenAnswer(inv -> new HeadlessPreferences(Gdx.files.local(".prefs/" + inv.getArgument(0))));
		when(app.getType()).thenReturn(Application.ApplicationType.HeadlessDesktop);
		Gdx.app = app;
		main = new TIWAndroidMain(backend, new DesktopFileAccess());
		when(app.getApplicationListener()).thenReturn(main);
		main.create();
	}

	/**
	 * Runs n frames of about 1/60 s each: what was posted to the render thread, then the game's
	 * render. The game's clock is the wall clock, so each frame waits for its time.
	 */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			List<Runnable> now = new ArrayList<Runnable>(posted);
			posted.clear();
			for (Runnable r : now)
				r.run();
			main.render();
		}
	}

	/**
	 * Once the main menu has faded in, starts a new game as an empty save slot does, waits for
	 * LS01 and closes the two parts of the intro tutorial shown over it.
	 */
	public void newGame() {
		waitForMainMenu();
		AFFonkContainer.getTheFonk().startGame();
		waitForLocation("LS01");
		// the first part's first button is "no" (the second, "yes", opens the manual); the second
		// part has only its arrow
		for (int part = 0; part < 2; part++) {
			until(this, () -> find(AFTutorialScreen.class) != null, "the intro tutorial was not shown");
			frames(60);
			AFTutorialScreen shown = find(AFTutorialScreen.class);
			Rectangle button = find(shown, Button.class).getBounds(Starling.current().stage(), null);
			Taps.tap(this, Starling.current().stage(), button.x + button.width / 2, button.y + button.height / 2);
			until(this, () -> find(AFTutorialScreen.class) != shown, "the intro tutorial's button did not close it");
		}
		until(this, () -> !ls().actScriptHandler.handlingScript, "the intro tutorial's script did not end");
	}

	/** Steps frames until the splash screens are over and the main menu takes touches. */
	public void waitForMainMenu() {
		for (int i = 0; i < 3000; i++) {
			frames(1);
			AFMenuContainer menu = find(AFMenuContainer.class);
			if (menu != null && menu.touchable() && find(AFSplashScreenManager.class) == null)
				return;
		}
		throw new AssertionError("the main menu was not shown");
	}

	/**
	 * Leaves the current location as an exit does, through the loading screen, and waits until
	 * the new one is shown and takes touches.
	 */
	public void goTo(String lsID, String entryPointID) {
		AFGameContainer.getGC().actLS.dispatchEvent(new AFChangeSceneEvent("changeScene", lsID, entryPointID));
		waitForLocation(lsID);
	}

	void waitForLocation(String lsID) {
		for (int i = 0; i < 900; i++) {
			frames(1);
			AFGameContainer gc = AFGameContainer.getGC();
			if (gc != null && gc.actLS != null && lsID.equals(gc.actLS.lsID) && !gc.isLoading
					&& gc.actLoadingScreen == null && !hasChildNamed(gc, "AFGameContainer touch catcher"))
				return;
		}
		throw new AssertionError("location " + lsID + " was not shown");
	}

	static boolean hasChildNamed(DisplayObjectContainer c, String name) {
		for (int i = 0; i < c.numChildren(); i++)
			if (name.equals(c.getChildAt(i).name))
				return true;
		return false;
	}

	/** The location on screen. */
	public static AFLocationScreen ls() {
		return AFGameContainer.getGC().actLS;
	}

	public static AFInteractiveArea area(String id) {
		for (AFInteractiveArea a : ls().interactiveZoneArray)
			if (id.equals(a.UID))
				return a;
		throw new AssertionError("no area " + id);
	}

	/** Double tap on an area, as the screen's own tap handler gets it. */
	public static void use(GameHarness h, String id) {
		ls().handleFoundInteractiveArea(area(id), 2);
		h.frames(2);
	}

	/** Steps frames until the condition holds; fails with the given text after 900. */
	public static void until(GameHarness h, BooleanSupplier c, String what) {
		for (int i = 0; i < 900; i++) {
			if (c.getAsBoolean())
				return;
			h.frames(1);
		}
		throw new AssertionError(what);
	}

	/** The first object of the given class on the stage, depth first, or null. */
	public static <T> T find(Class<T> type) {
		return find(Starling.current().stage(), type);
	}

	static <T> T find(DisplayObject o, Class<T> type) {
		if (type.isInstance(o))
			return type.cast(o);
		if (o instanceof DisplayObjectContainer) {
			DisplayObjectContainer c = (DisplayObjectContainer) o;
			for (int i = 0; i < c.numChildren(); i++) {
				T t = find(c.getChildAt(i), type);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
