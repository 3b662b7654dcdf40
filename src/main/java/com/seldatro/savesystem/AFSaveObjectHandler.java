/*
 * Finds, loads, saves and deletes save-game files, and maps scene IDs to display names in English
 * or German. loadSaveFiles scans the save folder once and fills foundSaveObjects with slot keys
 * mapped to file handles; loadSaveFileWithID, getSaveFileWithID and deleteSaveFileWithID look
 * files up there, so they find nothing before that scan. The document from the last load is kept
 * in actSaveFileDoc and reused by saveStates, which writes it to the file named after the current
 * save slot in AFGlobalSettings.
 */
package com.seldatro.savesystem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.seldevan.util.ASUtils;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.animation.IFunction;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.statemachine.AFGameStates;

public class AFSaveObjectHandler {

    /**
     * Document of the last load or save; null after a failed load, in which case saveStates starts
     * a new one.
     */
    private AFSaveFileDocument actSaveFileDoc;
    /**
     * Callback wrapper so saving can be handed to code that takes an IFunction; the argument is
     * ignored.
     */
    public IFunction saveStates = new IFunction() {
        @Override
        public final void apply(Object _thisArg) {
            AFSaveObjectHandler.this.saveStates();
        }
    };
    /**
     * Slot key, such as "3", mapped to the FileHandle of its save file; filled only by
     * loadSaveFiles.
     */
    private final KeyValueDictionary foundSaveObjects = new KeyValueDictionary();
    /**
     * Scene ID to display name per language; both tables use the same keys and are filled once by
     * the constructor.
     */
    private final KeyValueDictionary lsDescriptionDict_DE = new KeyValueDictionary();
    private final KeyValueDictionary lsDescriptionDict_EN = new KeyValueDictionary();
    /**
     * Guards loadSaveFiles so the folder is scanned only once per handler.
     */
    private boolean saveFilesLoaded;

    public AFSaveObjectHandler() {
        initDescriptionDic();

        saveFilesLoaded = false;
    }

    /**
     * Some scenes share a name, e.g. LS13 and LS21 are both Inner Courtyard, which matters for the
     * reverse lookup in restoreScreenIDFromName.
     */
    private void initDescriptionDic() {
        lsDescriptionDict_EN.set( "LS01", "Backyard" );
        lsDescriptionDict_EN.set( "LS02", "Street" );
        lsDescriptionDict_EN.set( "LS03", "Ottilie's Inn" );
        lsDescriptionDict_EN.set( "LS04", "Windfountain Square" );
        lsDescriptionDict_EN.set( "LS05", "Mechatre" );
        lsDescriptionDict_EN.set( "LS05A", "Drawing in the Mechatre" );
        lsDescriptionDict_EN.set( "LS05B", "Screenplay in the Mechatre" );
        lsDescriptionDict_EN.set( "LS06", "Mechatre Stage" );
        lsDescriptionDict_EN.set( "LS06A", "Mechatre Control" );
        lsDescriptionDict_EN.set( "LS07", "Laura's Hideout" );
        lsDescriptionDict_EN.set( "LS08A", "Rootforest" );
        lsDescriptionDict_EN.set( "LS08B", "Rootforest" );
        lsDescriptionDict_EN.set( "LS09", "Pandur's Treehouse" );
        lsDescriptionDict_EN.set( "LS10", "Aerologist's Camp" );
        lsDescriptionDict_EN.set( "LS11", "Gate" );
        lsDescriptionDict_EN.set( "LS11A", "Petrified Asposian" );
        lsDescriptionDict_EN.set( "LS12", "Reception" );
        lsDescriptionDict_EN.set( "LS12A", "Reminepo's Drawing" );
        lsDescriptionDict_EN.set( "LS13", "Inner Courtyard" );
        lsDescriptionDict_EN.set( "LS14", "Wind Chapel" );
        lsDescriptionDict_EN.set( "LS14A", "Rings in the Wind Chapel" );
        lsDescriptionDict_EN.set( "LS15", "Hangar" );
        lsDescriptionDict_EN.set( "LS15A", "Guard's Gallery" );
        lsDescriptionDict_EN.set( "LS15B", "Hangar" );
        lsDescriptionDict_EN.set( "LS15", "Hangar" );
        lsDescriptionDict_EN.set( "LS16", "Guard's Parade" );
        lsDescriptionDict_EN.set( "LS17", "Checkpoint" );
        lsDescriptionDict_EN.set( "LS18", "Reminepo's Laboratory" );
        lsDescriptionDict_EN.set( "LS19", "Controlroom" );
        lsDescriptionDict_EN.set( "LS20", "Throne Hall" );
        lsDescriptionDict_EN.set( "LS21", "Inner Courtyard" );
        lsDescriptionDict_EN.set( "LS22", "Wind Chapel" );
        lsDescriptionDict_EN.set( "LS23", "Gate" );
        lsDescriptionDict_EN.set( "LS24", "Reception" );

        lsDescriptionDict_DE.set( "LS01", "Hinterhof" );
        lsDescriptionDict_DE.set( "LS02", "Bargasse" );
        lsDescriptionDict_DE.set( "LS03", "Ottilies Bar" );
        lsDescriptionDict_DE.set( "LS04", "Windbrunnenplatz" );
        lsDescriptionDict_DE.set( "LS05", "Mechatersaal" );
        lsDescriptionDict_DE.set( "LS05A", "Kritzelei im Mechater" );
        lsDescriptionDict_DE.set( "LS05B", "Drehbuch im Mechater" );
        lsDescriptionDict_DE.set( "LS06", "Mechaterbühne" );
        lsDescriptionDict_DE.set( "LS06A", "Mechatersteuerung" );
        lsDescriptionDict_DE.set( "LS07", "Lauras Versteck" );
        lsDescriptionDict_DE.set( "LS08A", "Wurzelwaldrand" );
        lsDescriptionDict_DE.set( "LS08B", "Wurzelwaldrand" );
        lsDescriptionDict_DE.set( "LS09", "Pandurs Baumhaus" );
        lsDescriptionDict_DE.set( "LS10", "Aerologen-Lager" );
        lsDescriptionDict_DE.set( "LS11", "Pforte" );
        lsDescriptionDict_DE.set( "LS11A", "Versteinerter Asposer" );
        lsDescriptionDict_DE.set( "LS12", "Empfang" );
        lsDescriptionDict_DE.set( "LS12A", "Reminepos Skizze" );
        lsDescriptionDict_DE.set( "LS13", "Innenhof" );
        lsDescriptionDict_DE.set( "LS14", "Windkapelle" );
        lsDescriptionDict_DE.set( "LS14A", "Ringe in der Windkapelle" );
        lsDescriptionDict_DE.set( "LS15", "Hangar" );
        lsDescriptionDict_DE.set( "LS15A", "Wachengalerie" );
        lsDescriptionDict_DE.set( "LS15B", "Hangar" );
        lsDescriptionDict_DE.set( "LS15", "Hangar" );
        lsDescriptionDict_DE.set( "LS16", "Wachenballett" );
        lsDescriptionDict_DE.set( "LS17", "Wachposten" );
        lsDescriptionDict_DE.set( "LS18", "Reminepos Labor" );
        lsDescriptionDict_DE.set( "LS19", "Kontrollraum" );
        lsDescriptionDict_DE.set( "LS20", "Thronsaal" );
        lsDescriptionDict_DE.set( "LS21", "Innenhof" );
        lsDescriptionDict_DE.set( "LS22", "Windkapelle" );
        lsDescriptionDict_DE.set( "LS23", "Pforte" );
        lsDescriptionDict_DE.set( "LS24", "Empfang" );
    }

    /**
     * Lädt den Spielstand mit der gegebenen ID und übernimmt dessen GameStates.
     *
     * @param gSFID
     */
    public AFSaveFileDocument loadSaveFileWithID( String gSFID ) {
        // An unknown ID gives a null handle, which readObjectFromGivenFile turns into a null
        // result.
        actSaveFileDoc = (AFSaveFileDocument) AFSaveFileSerializer.readObjectFromGivenFile( (FileHandle) foundSaveObjects.get( gSFID ) );
        if( actSaveFileDoc == null ) {
            return actSaveFileDoc;
        } else {
            // Only a successfully read document replaces the game states.
            AFGameStates.initFromLoadedGS( actSaveFileDoc.data );
            return actSaveFileDoc;
        }
    }

    public AFSaveFileDocument getSaveFileWithID( String gSFID ) {
        // Unlike loadSaveFileWithID, this reads the document without storing it or touching the
        // game states.
        if( foundSaveObjects.get( gSFID ) != null ) {

            return (AFSaveFileDocument) AFSaveFileSerializer.readObjectFromGivenFile( (FileHandle) foundSaveObjects.get( gSFID ) );
        } else {
            return null;
        }
    }

    /**
     * Reuses the loaded document when there is one, so its saveID and saveName carry over into the
     * written file.
     */
    public void saveStates() {

        if( actSaveFileDoc == null ) {
            actSaveFileDoc = new AFSaveFileDocument();
        }

        // The interface is hidden while the states are captured and written, and shown again
        // afterwards.
        AFGameContainer.getGC().actInterface.visible( false );
        //Write out the current states(AFGameStates) from the GameContainer
        actSaveFileDoc.data = AFGameStates.getSharedGameDataInstance();
        // The description field stores the current scene ID, not text; getLSDescription turns it
        // into a display name.
        actSaveFileDoc.saveDescription = AFGameContainer.getGC().actLS.lsID;

        // With slot "1" the file is saveFile-1.tiw in the save folder, the pattern loadSaveFiles
        // recognises.
        AFSaveFileSerializer.writeObjectToFile( actSaveFileDoc, "saveFile-" + AFGlobalSettings.getSharedSettings().currentSaveSlot + ".tiw" );

        AFGameContainer.getGC().actInterface.visible( true );
    }

    public int getSaveFileCount() {
        // Stays zero until loadSaveFiles has run.
        return foundSaveObjects.size();               //anzahl save objects ....
    }

    public String getLSDescription( String gLSID ) {

        String foundDesc = "";

        // Any localization ending other than "_EN" uses the German names.
        if( AFFonkContainer.getTheFonk().getLocalizationEnding().equals( "_EN" ) ) {
            foundDesc = lsDescriptionDict_EN.getString( gLSID );
        } else {
            foundDesc = lsDescriptionDict_DE.getString( gLSID );
        }

        // If the input is not a known ID, it is treated as a stored display name, mapped back to
        // an ID and looked up again, e.g. "Windkapelle" under English gives LS14 or LS22 and then
        // "Wind Chapel".
        if( foundDesc == null || foundDesc.isEmpty() ) {
            foundDesc = restoreScreenIDFromName( gLSID );
            if( AFFonkContainer.getTheFonk().getLocalizationEnding().equals( "_EN" ) ) {
                foundDesc = lsDescriptionDict_EN.getString( foundDesc );
            } else {
                foundDesc = lsDescriptionDict_DE.getString( foundDesc );
            }
        }

        return foundDesc;
    }


    /**
     * Scans the German names, then the English ones, keeping the last key whose name equals gDesc,
     * so a match in the English pass replaces one from the German pass; returns an empty string
     * when nothing matches.
     */
    private String restoreScreenIDFromName( String gDesc ) {
        String foundID = "";

        //find faulty LS-ID
        for( String key : lsDescriptionDict_DE.keySet() ) {
            String value = lsDescriptionDict_DE.getString( key );
            if( gDesc != null && gDesc.equals( value ) ) {
                foundID = key;
            }
        }

        for( String key : lsDescriptionDict_EN.keySet() ) {
            String valueEN = lsDescriptionDict_EN.getString( key );
            if( gDesc != null && gDesc.equals( valueEN ) ) {
                foundID = key;
            }
        }

        return foundID;
    }

    public boolean deleteSaveFileWithID( String gID ) {
        boolean deleted = false;
        // The entry stays in foundSaveObjects after deletion. true means the file was deleted.
        if( foundSaveObjects.get( gID ) != null ) {
            FileHandle tempFile = (FileHandle) foundSaveObjects.get( gID );
            try {
                // Errors from delete are swallowed and reported as false.
                deleted = tempFile.delete();
            } catch( Exception e ) {

            }
        }
        return deleted;
    }

    public int loadSaveFiles() {
        // Later calls skip the scan and return the count from the first one, so files created
        // after it are not listed.
        if( !saveFilesLoaded ) {
            //get all files
            FileHandle savesDir = Gdx.files.local( AFSaveFileSerializer.saveFolder() );
            Gdx.app.log( "SAVE DIR", savesDir.path() );
            FileHandle[] saveFiles = savesDir.list();

            //loop through all files
            for( int i = 0; i < saveFiles.length; i++ ) {
                FileHandle tempFile = saveFiles[i];
                String fileName = tempFile.name();
                // For "saveFile-3.tiw", splitting on "." gives "saveFile-3" and "tiw", and
                // splitting the first part on "-" gives "saveFile" and the slot key "3".
                String[] fileNameComponents = ASUtils.split( fileName, "." ) ;
                String fileNameWithOutExt = ASUtils.split( fileNameComponents[0], "-" )[0];

                // Names without a "." are skipped.
                if( fileNameComponents.length > 1 ) {
                    Gdx.app.log( "SAVE FILE", fileName );

                    //skip files that are not save files
                    if( fileNameComponents[1].equals( "tiw" ) && fileNameWithOutExt.equals( "saveFile" ) ) {

                        //split name of savefile to get number
                        foundSaveObjects.set( ASUtils.split( fileNameComponents[0], "-" )[1], tempFile );
                    }
                }
            }
            saveFilesLoaded = true;
        }
        // Returns the number of registered slots, also when the scan was skipped.
        return foundSaveObjects.size();
    }

}
