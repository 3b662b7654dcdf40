package com.seldatro;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: the game in a 1280x720 window, the 16:9 shape of the 1920x1080 game area. The
 * argument "firetv" starts the Fire TV variant; its constructor passes no backend or file access,
 * so they are set here before create() runs.
 */
public final class DesktopLauncher {

	public static final String TITLE = "Game";

	public static void main(String[] args) {
		final TIWAndroidMain game;
		if (args.length > 0 && args[0].equals("firetv")) {
			game = new TIWAndroidMainFireTV();
			TIWAndroidMain.backend = new DesktopBackend();
			TIWAndroidMain.fileAccess = new DesktopFileAccess();
		} else
			game = new TIWAndroidMain(new DesktopBackend(), new DesktopFileAccess());
		
		// Escape is the Android back key. Added before create() adds the UI stage and Starling's
		// touch processor, so it comes first.
		game.inputMultiplexer.addProcessor(new InputAdapter() {
			public boolean keyDown(int keycode) {
				return keycode == Keys.ESCAPE && game.inputMultiplexer.keyDown(Keys.BACK);
			}
			public boolean keyUp(int keycode) {
				return keycode == Keys.ESCAPE && game.inputMultiplexer.keyUp(Keys.BACK);
			}
		});
		
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(TITLE);
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(game, config);
	}
}
