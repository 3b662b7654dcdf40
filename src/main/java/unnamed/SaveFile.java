package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public final class SaveFile {

	public static FileHandle saveFileHandle() {
		// define a file accessible to gdx
		return Gdx.files.local("settings.tiw");
	}

	/**
	 * Returns null when the file is missing or cannot be read or parsed.
	 */
	public static Object readSave(FileHandle fi) {
		Object staat = null;
		// load the save data from the given file
		if (fi != null && fi.exists()) {
			try {
				Json json1 = new Json();
				String contentString = fi.readString();
				staat = (Object) json1.fromJson(SaveData.class, contentString);
			} catch (Exception se) {
			}
		}
		return staat;
	}

	public static void writeSave(Object state) {
		FileHandle fi = saveFileHandle();
		Json json = new Json();
		String data = json.toJson(state);
		try {
			// Overwrites the whole file; any write failure is ignored.
			fi.writeString(data, false);
		} catch (Exception se) {
		}
	}

	public static Object loadSave() {
		Object staat = null;
		FileHandle fi = saveFileHandle();
		// load the save data from the save file
		if (fi.exists()) {
			Json json1 = new Json();
			try {
				String contentString = fi.readString();
				// writeSave stores no class tag, so the settings class is given as the type.
				staat = (Object) json1.fromJson(Settings.class, contentString);
			} catch (Exception se) {
			}
		}
		return staat;
	}
}
