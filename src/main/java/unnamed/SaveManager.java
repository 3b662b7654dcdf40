/*
 * Keeps the current SaveData and an index of save files found in local storage, writes the current
 * GameState as JSON to a per-slot file, and holds English and German display names keyed by level
 * code. The index is filled only by getSaveCount, so loadSave and deleteSave find nothing until it
 * has run.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public final class SaveManager
{
	public SaveData currentSave;
	public Callback gameState;
	public final DataMap saveFiles = new DataMap();
	public final DataMap germanLevelNames = new DataMap();
	public final DataMap englishLevelNames = new DataMap();
	
	/**
	 * Several codes share a name (LS08A and LS08B, LS11 and LS23); both tables use the same set of
	 * codes.
	 */
	public SaveManager()
	{
		englishLevelNames.put("LS01", "Backyard");
		englishLevelNames.put("LS02", "Street");
		englishLevelNames.put("LS03", "Ottilie\'s Inn");
		englishLevelNames.put("LS04", "Windfountain Square");
		englishLevelNames.put("LS05", "Mechatre");
		englishLevelNames.put("LS05A", "Drawing in the Mechatre");
		englishLevelNames.put("LS05B", "Screenplay in the Mechatre");
		englishLevelNames.put("LS06", "Mechatre Stage");
		englishLevelNames.put("LS06A", "Mechatre Control");
		englishLevelNames.put("LS07", "Laura\'s Hideout");
		englishLevelNames.put("LS08A", "Rootforest");
		englishLevelNames.put("LS08B", "Rootforest");
		englishLevelNames.put("LS09", "Pandur\'s Treehouse");
		englishLevelNames.put("LS10", "Aerologist\'s Camp");
		englishLevelNames.put("LS11", "Gate");
		englishLevelNames.put("LS11A", "Petrified Asposian");
		englishLevelNames.put("LS12", "Reception");
		englishLevelNames.put("LS12A", "Reminepo\'s Drawing");
		englishLevelNames.put("LS13", "Inner Courtyard");
		englishLevelNames.put("LS14", "Wind Chapel");
		englishLevelNames.put("LS14A", "Rings in the Wind Chapel");
		englishLevelNames.put("LS15", "Hangar");
		englishLevelNames.put("LS15A", "Guard\'s Gallery");
		englishLevelNames.put("LS15B", "Hangar");
		englishLevelNames.put("LS15", "Hangar");
		englishLevelNames.put("LS16", "Guard\'s Parade");
		englishLevelNames.put("LS17", "Checkpoint");
		englishLevelNames.put("LS18", "Reminepo\'s Laboratory");
		englishLevelNames.put("LS19", "Controlroom");
		englishLevelNames.put("LS20", "Throne Hall");
		englishLevelNames.put("LS21", "Inner Courtyard");
		englishLevelNames.put("LS22", "Wind Chapel");
		englishLevelNames.put("LS23", "Gate");
		englishLevelNames.put("LS24", "Reception");
		
		germanLevelNames.put("LS01", "Hinterhof");
		germanLevelNames.put("LS02", "Bargasse");
		germanLevelNames.put("LS03", "Ottilies Bar");
		germanLevelNames.put("LS04", "Windbrunnenplatz");
		germanLevelNames.put("LS05", "Mechatersaal");
		germanLevelNames.put("LS05A", "Kritzelei im Mechater");
		germanLevelNames.put("LS05B", "Drehbuch im Mechater");
		germanLevelNames.put("LS06", "Mechaterb\u00FChne");
		germanLevelNames.put("LS06A", "Mechatersteuerung");
		germanLevelNames.put("LS07", "Lauras Versteck");
		germanLevelNames.put("LS08A", "Wurzelwaldrand");
		germanLevelNames.put("LS08B", "Wurzelwaldrand");
		germanLevelNames.put("LS09", "Pandurs Baumhaus");
		germanLevelNames.put("LS10", "Aerologen-Lager");
		germanLevelNames.put("LS11", "Pforte");
		germanLevelNames.put("LS11A", "Versteinerter Asposer");
		germanLevelNames.put("LS12", "Empfang");
		germanLevelNames.put("LS12A", "Reminepos Skizze");
		germanLevelNames.put("LS13", "Innenhof");
		germanLevelNames.put("LS14", "Windkapelle");
		germanLevelNames.put("LS14A", "Ringe in der Windkapelle");
		germanLevelNames.put("LS15", "Hangar");
		germanLevelNames.put("LS15A", "Wachengalerie");
		germanLevelNames.put("LS15B", "Hangar");
		germanLevelNames.put("LS15", "Hangar");
		germanLevelNames.put("LS16", "Wachenballett");
		germanLevelNames.put("LS17", "Wachposten");
		germanLevelNames.put("LS18", "Reminepos Labor");
		germanLevelNames.put("LS19", "Kontrollraum");
		germanLevelNames.put("LS20", "Thronsaal");
		germanLevelNames.put("LS21", "Innenhof");
		germanLevelNames.put("LS22", "Windkapelle");
		germanLevelNames.put("LS23", "Pforte");
		germanLevelNames.put("LS24", "Empfang");
	}
	
	/**
	 * Set after the first directory scan; getSaveCount never rescans, so files written later are
	 * not indexed.
	 */
	private boolean savesScanned;
	
	/**
	 * n is the id part of a file name, e.g. "2" for saveFile-2.tiw; returns null when that id is
	 * not indexed.
	 */
	public final SaveData loadSave(final String n)
	{
		if (saveFiles.get(n) != null)
		{
			return (SaveData) SaveFile.readSave(((FileHandle) saveFiles.get(n)));
		}
		return null;
	}
	
	public final void saveGame()
	{
		if (currentSave == null)
		{
			// Created on the first save and reused, so each later save overwrites its content and
			// name.
			currentSave = new SaveData();
		}
		
		// Interaction is off during the write and turned back on afterwards, also when writing
		// throws an Exception, which is only logged.
		GameController.getInstance().interfaceScene.setInteractive(false);
		// The stored content is the GameState instance itself, serialized below together with the
		// current scene's location id as name.
		currentSave.content = GameState.getInstance();
		currentSave.name = GameController.getInstance().currentScene.locationId;
		SaveData save = currentSave;
		// Slot id 3 writes saveFile-3.tiw; writeString with append false replaces any earlier
		// contents.
		String fileName = "saveFile-" + SaveSlot.getInstance().slotId + ".tiw";
		FileHandle handle = Gdx.files.local("TheInnerWorld/savegames/" + fileName);
		try
		{
			handle.writeString(new Json().toJson(save), false);
		}
		catch (Exception ex)
		{
			Gdx.app.error("SaveManager", "Could not write save file " + fileName, ex);
		}
		GameController.getInstance().interfaceScene.setInteractive(true);
	}
	
	public final int getSaveCount()
	{
		if (!savesScanned)
		{
			// Only names of the form saveFile-<id>.tiw are indexed, under <id>: "saveFile-2.tiw"
			// splits into "saveFile-2" and "tiw", then "saveFile-2" into "saveFile" and "2".
			FileHandle[] handles = Gdx.files.local("TheInnerWorld/savegames/").list();
			for (int i = 0; i < handles.length; ++i)
			{
				FileHandle f = handles[i];
				String[] e = TextUtils.split(f.name(), ".");
				String type = TextUtils.split(e[0], "-")[0];
				if ((e.length > 1) && (e[1].equals("tiw")) && (type.equals("saveFile")))
				{
					saveFiles.put(TextUtils.split(e[0], "-")[1], f);
				}
			}
			savesScanned = true;
		}
		// Each id counts once; a second file with the same id replaces the earlier handle.
		return saveFiles.size();
	}
	
	/**
	 * Returns false when the slot id is unknown or the file could not be deleted. The index entry stays in
	 * saveFiles either way.
	 */
	public final boolean deleteSave(final String n)
	{
		boolean deleted;
		if (saveFiles.get(n) == null)
		{
			deleted = false;
		}
		else
		{
			FileHandle handle = (FileHandle) saveFiles.get(n);
			deleted = false;
			try
			{
				// Exceptions from delete are swallowed, leaving the result false.
				deleted = handle.delete();
			}
			catch (Exception ex)
			{
			}
		}
		return deleted;
	}
}
