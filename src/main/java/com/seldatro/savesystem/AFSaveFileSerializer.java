/*
 * Reads and writes JSON files in local storage with libGDX Json: a settings file, and save games
 * inside a fixed save folder. Readers return null instead of throwing when the file is absent or
 * cannot be parsed. Save-file text goes through SaveGameConvert.convertSavegame before it is
 * parsed into an AFSaveFileDocument.
 */
package com.seldatro.savesystem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

public class AFSaveFileSerializer {

    static FileHandle settingsFile() {
        return Gdx.files.local( "settings.tiw" );
    }

    static String saveFolder() {
        return "TheInnerWorld/savegames/";
    }

    /**
     * Resolves a name inside the save folder, e.g. "saveFile-1.tiw" becomes the folder path
     * followed by that name.
     */
    static FileHandle saveFolderFile( String _fileName ) {
        return Gdx.files.local( saveFolder() + _fileName );
    }

    public static void writeSettings( Object gSettings ) {
        FileHandle file = settingsFile();
        Json json = new Json();
        String data = json.toJson( gSettings );
        try {
            // false overwrites any existing content; a failed write is dropped without logging.
            file.writeString( data, false );
        } catch( Exception e ) {
            //there was a problem during save
        }
    }

    public static boolean settingsFileExists() {
        return settingsFile().exists();
    }

    public static Object readSettings() {
        Object result = null;
        FileHandle file = settingsFile();
        // A missing file returns null without parsing anything.
        if( file.exists() ) {
            Json json = new Json();
            try {
                String data = file.readString();
                // writeSettings stores no class tag, so the settings class is passed as the type.
                // A parse failure yields null.
                result = json.fromJson( AFGlobalSettings.class, data );
            } catch( Exception e ) {
                result = null;
            }
        }
        return result;
    }

    public static void writeObjectToFile( Object toSaveObject, String fileName ) {
        FileHandle file = saveFolderFile( fileName );

        try {
            Json json = new Json();
            String data = json.toJson( toSaveObject );
            // Overwrites the file; a failure is logged with the file name rather than thrown.
            file.writeString( data, false );
        } catch( Exception e ) {
            //there was a problem during save
            Gdx.app.error( "AFSaveFileSerializer", "Could not write save file " + fileName, e );
        }
    }

    public static Object readObjectFromGivenFile( FileHandle tempFile ) {
        Object result = null;

        // A null handle and a missing file both give null, so callers can pass a lookup result
        // that found nothing.
        if( tempFile == null ) {
            return result;
        }

        if( !tempFile.exists() ) {
            return result;
        }
        try {
            Json json = new Json();
            // The JSON parsed is the output of SaveGameConvert.convertSavegame, not the raw file
            // text.
            String data = SaveGameConvert.convertSavegame( tempFile.readString() );
            result = json.fromJson( AFSaveFileDocument.class, data );
        } catch( Exception e ) {
            // Any read, conversion or parse error is logged with its message and yields null.
            Gdx.app.error( "AFSaveFileSerializer", "Catched Error! " + e.getMessage() );
            result = null;
        }
        return result;
    }
}
