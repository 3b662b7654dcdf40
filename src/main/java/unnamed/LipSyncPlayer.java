/*
 * Plays lip-sync data. loadTrack reads a language-specific file of name:digits lines into
 * phonemes, and selectTrack picks one digit string. update then reads one digit every tenth of a
 * second. A change from 0 to 1 dispatches startLipSyncEvent, while 1 to 0 or 0 to 0 dispatches
 * stopLipSyncEvent. When the string runs out or none is selected, reset sends both stop events and
 * rewinds index.
 */
package unnamed;

import com.badlogic.gdx.files.FileHandle;

public final class LipSyncPlayer extends BaseLipSync {
	private float elapsed = 0;
	private final float frameInterval;
	private DataMap phonemes;
	private float currentFrame;
	private String fileName;
	private float lastFrame;
	private int currentSync, previousSync;
	private int index;
	private String syncString;

	public LipSyncPlayer() {
		// Ten frames per second; update counts whole elapsed intervals as frames.
		frameInterval = (1/10f);
	}

	/**
	 * Each line is read as key:value, and only the first two colon-separated pieces are used; a
	 * line without a colon is skipped. An empty file leaves the map empty.
	 */
	private void loadEntries(FileHandle file) {
		String raw = file.readString();
		if (raw.length() == 0)
			return;
		String[] lines = TextUtils.split(raw, "\n");
		for (int i = 0; i < lines.length; i++) {
			String[] kv = TextUtils.split(lines[i], ":");
			if (kv.length < 2)
				continue;
			String key = kv[0];
			String value = kv[1];
			phonemes.put(key, value);
		}
	}

	public final void reset() {
		this.dispatch(new NamedEvent2("stopLipsyncTimer"));
		this.dispatch(new NamedEvent2("stopLipSyncEvent"));
		index = 0;
		currentFrame = 0;
		lastFrame = 0;
	}

	public final void update(float deltaTime) {
		elapsed += deltaTime;
		// Example: 0.35 s elapsed gives 3.5, floored to frame 3, and a digit is read only when
		// that frame exceeds the previous one.
		currentFrame = elapsed / frameInterval;
		currentFrame = (float) Math.floor(currentFrame);
		if (currentFrame > lastFrame) {
			if (syncString != null && index < syncString.length())
				currentSync = syncString.charAt(index++) - '0';
			else
				reset();
			// Repeated 1s dispatch nothing, while repeated 0s keep resending the stop event.
			if (currentSync == 0 && previousSync == 1)
				this.dispatch(new NamedEvent2("stopLipSyncEvent"));
			else if (currentSync == 1 && previousSync == 0)
				this.dispatch(new NamedEvent2("startLipSyncEvent"));
			else if (currentSync == 0 && previousSync == 0)
				this.dispatch(new NamedEvent2("stopLipSyncEvent"));
			previousSync = currentSync;
		}
		lastFrame = currentFrame;
	}

	public final void loadTrack(String s) {
		String[] parts = TextUtils.split(s, "/");
		// Only the last path segment is kept, so "a/b/intro.txt" becomes "intro.txt".
		fileName = parts[parts.length - 1];
		boolean english = MainGame.getInstance().isEnglish();
		String fileString = "media/Data/LipsyncData" + (english ? "_EN" : "") + "/" + fileName;
		ResourceResolver resolver = MainApp.settings;
		FileHandle file = resolver.resolveFile(fileString);
		index = 0;
		currentFrame = 0;
		lastFrame = 0;
		// A fresh map keeps entries from an earlier track from lingering.
		phonemes = new DataMap();
		loadEntries(file);
	}

	public final boolean selectTrack(String trackName) {
		syncString = (String) phonemes.get(trackName);
		return syncString != null;
	}
}
