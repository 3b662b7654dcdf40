/*
 * Services the platform layer must supply: music and sound loading, scene loading and switching
 * with callbacks, UI and HUD visibility, volume and exit.
 */
package unnamed;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public interface PlatformHost {
	Music loadMusic(FileHandle file);

	void initialize2();

	void showScene(Callback callback);

	void switchTo(String name);

	void loadScene(String name, Callback callback, FileHandle file);

	Sound loadSound(FileHandle file);

	void hideUi();

	void setVolume(int volume);

	void showUi();

	void exit();

	void hideHud();

	void showHud();
}
