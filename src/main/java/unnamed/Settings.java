/*
 * Keeps one shared set of audio, save-slot, language and text options, loaded from libGDX
 * preferences the first time getInstance is called and written back by save. Each field's initial
 * value is the default used when its key is absent.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class Settings {

	private static Settings instance;

	public float musicVolume = 0.8f;
	public boolean musicMuted = false;
	public float sfxVolume = 0.6f;
	public boolean sfxMuted = false;
	public float speechVolume = 1.0f;
	public boolean speechMuted = false;
	public String saveSlot = "1";
	public boolean showText = true;
	public String language = "EN";

	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();

			// Any failure while reading is swallowed: fields not yet read keep their defaults, and
			// the instance stays cached, so loading is tried only once.
			try {
				Preferences prefs = Gdx.app.getPreferences("settings.tiw");
				instance.saveSlot = prefs.getString("currentSaveSlot",
						instance.saveSlot);
				instance.musicVolume = prefs.getFloat("musicVol",
						instance.musicVolume);
				instance.musicMuted = prefs.getBoolean("musicMute",
						instance.musicMuted);
				instance.sfxVolume = prefs.getFloat("sfxVol",
						instance.sfxVolume);
				instance.sfxMuted = prefs
						.getBoolean("sfxMute", instance.sfxMuted);
				instance.speechVolume = prefs.getFloat("speechVol",
						instance.speechVolume);
				instance.speechMuted = prefs.getBoolean("speechMute",
						instance.speechMuted);
				instance.language = prefs.getString("theLanguage",
						instance.language);
				instance.showText = prefs.getBoolean("showText",
						instance.showText);
				
			} catch (Exception e) {
			}
		}
		return instance;

	}

	public final void save() {
		Preferences prefs = Gdx.app.getPreferences("settings.tiw");

		prefs.putString("currentSaveSlot", this.saveSlot);
		prefs.putFloat("musicVol", this.musicVolume);
		prefs.putBoolean("musicMute", this.musicMuted);
		prefs.putFloat("sfxVol", this.sfxVolume);
		prefs.putBoolean("sfxMute", this.sfxMuted);
		prefs.putFloat("speechVol", this.speechVolume);
		prefs.putBoolean("speechMute", this.speechMuted);
		prefs.putString("theLanguage", this.language);
		prefs.putBoolean("showText", this.showText);
		// The keys must match those read in getInstance; flush is what writes the put values to
		// storage.
		prefs.flush();
	}
}
