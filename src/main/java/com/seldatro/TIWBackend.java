/*
 * Platform services the game calls out to: setup, score and achievement reporting, exit and menu
 * hooks, music and sound creation, and movie and wishing-well screens that take IFunction
 * callbacks.
 */
package com.seldatro;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.prirorio.animation.IFunction;

public interface TIWBackend {

	public void init();

	public void playGames();

	public void reportScore(int score);

	public void unlockAchievementGPGS(String string);

	public void exit();

	public void moreGames();

	public void inMainMenu();

	public Music newMusic(FileHandle soundFile);

	public Sound newSound(FileHandle soundFile);

	public void showWishingWell(IFunction function);

	public void aboutToLoad();

	public void playMovie(String name, IFunction callBack, FileHandle file);
	
}
