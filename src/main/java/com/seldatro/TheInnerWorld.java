/*
 * Loads saved settings when a settings file exists, then builds Starling with the backend, the
 * Game class and a display stage of the fixed game size, and starts it at once.
 */
package com.seldatro;

import com.prirorio.core.Starling;
import com.prirorio.display.Stage;
import com.seldatro.savesystem.AFSaveFileSerializer;

public final class TheInnerWorld {
	private final Starling _starling;
	public TheInnerWorld(TIWBackend _tiwBackend) throws InstantiationException, IllegalAccessException {
		
		if (AFSaveFileSerializer.settingsFileExists()) {
			AFSaveFileSerializer.readSettings();
		}
		
		this._starling = new Starling(_tiwBackend, Game.class, new Stage((int)Globals.GAME_WIDTH, (int)Globals.GAME_HEIGHT));
		this._starling.start();		
	}
}
