package com.seldatro;

import java.awt.EventQueue;

import javax.swing.JOptionPane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Timer;
import com.prirorio.animation.IFunction;

/**
 * Desktop platform hooks. Game services and the store go to a stand-in that only records the
 * calls; movies go to the stand-in player DesktopMoviePlayer.
 */
public final class DesktopBackend implements TIWBackend {

	public final GameServicesStandIn gameServices = new GameServicesStandIn();

	@Override
	public void init() {
	}

	@Override
	public void playGames() {
		gameServices.record("playGames");
	}

	@Override
	public void reportScore(int score) {
		gameServices.record("reportScore " + score);
	}

	@Override
	public void unlockAchievementGPGS(String string) {
		gameServices.record("unlockAchievementGPGS " + string);
	}

	@Override
	public void exit() {
		Gdx.app.exit();
	}

	@Override
	public void moreGames() {
		gameServices.record("moreGames");
	}

	/** The Android menu hook prepared the game-services connection. */
	@Override
	public void inMainMenu() {
		gameServices.record("inMainMenu");
	}

	@Override
	public Music newMusic(FileHandle soundFile) {
		return Gdx.audio.newMusic(soundFile);
	}

	@Override
	public Sound newSound(FileHandle soundFile) {
		return Gdx.audio.newSound(soundFile);
	}

	/**
	 * Asks for the wish in a Swing dialog on the AWT thread and hands the typed text to the
	 * function on the render thread. Cancel hands nothing.
	 */
	@Override
	public void showWishingWell(final IFunction function) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				final String wish = JOptionPane.showInputDialog(null, "", "Wishing Well 2.0", JOptionPane.PLAIN_MESSAGE);
				if (wish != null)
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							function.apply(wish);
						}
					});
			}
		});
	}

	/** Like the Android launcher's long "LOADING..." toast, the window title says so for 3.5 s. */
	@Override
	public void aboutToLoad() {
		Gdx.graphics.setTitle(DesktopLauncher.TITLE + " - LOADING...");
		Timer.schedule(new Timer.Task() {
			public void run() {
				Gdx.graphics.setTitle(DesktopLauncher.TITLE);
			}
		}, 3.5f);
	}

	/**
	 * Plays the movie in the stand-in player. The caller adds its "finished" listener only after
	 * this returns; the callback runs on a later frame.
	 */
	@Override
	public void playMovie(String name, IFunction callBack, FileHandle file) {
		new DesktopMoviePlayer(name, callBack, file);
	}
}
