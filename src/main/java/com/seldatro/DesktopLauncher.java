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
		
		// Escape is the Android back key, Enter the remote's select key, and P, R and F its
		// play/pause, rewind and fast-forward keys. Added before create() adds the UI stage and
		// Starling's touch processor, so it comes first.
		game.inputMultiplexer.addProcessor(new InputAdapter() {
			int deviceKey(int keycode) {
				return keycode == Keys.ESCAPE ? Keys.BACK : keycode == Keys.ENTER ? Keys.DPAD_CENTER
					: keycode == Keys.P ? Keys.MEDIA_PLAY_PAUSE : keycode == Keys.R ? Keys.MEDIA_REWIND
					: keycode == Keys.F ? Keys.MEDIA_FAST_FORWARD : -1;
			}
			public boolean keyDown(int keycode) {
				return deviceKey(keycode) >= 0 && game.inputMultiplexer.keyDown(deviceKey(keycode));
			}
			public boolean keyUp(int keycode) {
				return deviceKey(keycode) >= 0 && game.inputMultiplexer.keyUp(deviceKey(keycode));
			}
		});
		
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(TITLE);
		config.setWindowedMode(1280, 720);
		// The game counts in frames, as on the device at 60 a second.
		config.setForegroundFPS(60);
		new Lwjgl3Application(game, config);
	}
}
