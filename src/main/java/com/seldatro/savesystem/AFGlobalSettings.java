/*
 * Holds audio, text, language and save-slot settings in one shared instance, persisted through
 * libGDX Preferences under prefsName. getSharedSettings creates that instance on first use and
 * fills it from the stored preferences. initFromLoadedGS installs a caller-supplied instance only
 * if none exists yet, so whichever of the two runs first decides the instance. writeExternal and
 * readExternal use key names equal to the field names, and reading falls back to each field's
 * current value.
 */
package com.seldatro.savesystem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class AFGlobalSettings {

    /**
     * Shared instance; null until getSharedSettings or initFromLoadedGS first runs.
     */
    private static AFGlobalSettings sharedSettings;

    public float musicVol = 0.8f;
    public boolean musicMute = false;

    public float sfxVol = 0.6f;
    public boolean sfxMute = false;

    public float speechVol = 1;
    public boolean speechMute = false;

    public String currentSaveSlot = "1";

    public boolean showText = true;

    public String theLanguage = "EN";

    /**
     * Return current shared Instance
     *
     */
    public static AFGlobalSettings getSharedSettings() {
        // On the first call the initializer defaults are overridden by any stored values; later
        // calls return the same object without reading again.
        if( sharedSettings == null ) {
            sharedSettings = new AFGlobalSettings();
            sharedSettings.readExternal();
        }
        return sharedSettings;
    }


    public static AFGlobalSettings initFromLoadedGS( AFGlobalSettings settings ) {
        // An existing instance wins: the argument is then ignored and the current shared instance
        // is returned.
        if( sharedSettings == null ) {

            sharedSettings = settings;

        }
        return sharedSettings;
    }

    /**
     * Name of the preferences holding the settings
     */
    public static final String prefsName = "settings.tiw";

    /**
     * Write out the save data into a local file.
     */
    public void writeExternal() {
        Preferences prefs = Gdx.app.getPreferences( prefsName );
        prefs.putString( "currentSaveSlot", currentSaveSlot );

        prefs.putFloat( "musicVol", musicVol );
        prefs.putBoolean( "musicMute", musicMute );

        prefs.putFloat( "sfxVol", sfxVol );
        prefs.putBoolean( "sfxMute", sfxMute );

        prefs.putFloat( "speechVol", speechVol );
        prefs.putBoolean( "speechMute", speechMute );

        prefs.putString( "theLanguage", theLanguage );

        prefs.putBoolean( "showText", showText );
        // The put calls are only persisted by this flush.
        prefs.flush();       //Save to local file.

    }

    /**
     * Reads in an existing save data file.
     */
    public void readExternal() {
        // Any exception is swallowed, so the fields keep the values they had before the call.
        try {
            Preferences prefs = Gdx.app.getPreferences( prefsName );

            // Each getter's default is the field's current value, so a missing key keeps it, e.g.
            // musicVol stays 0.8 on a fresh install.
            currentSaveSlot = prefs.getString( "currentSaveSlot", currentSaveSlot );

            musicVol = prefs.getFloat( "musicVol", musicVol );
            musicMute = prefs.getBoolean( "musicMute", musicMute );

            sfxVol = prefs.getFloat( "sfxVol", sfxVol );
            sfxMute = prefs.getBoolean( "sfxMute", sfxMute );

            speechVol = prefs.getFloat( "speechVol", speechVol );
            speechMute = prefs.getBoolean( "speechMute", speechMute );

            theLanguage = prefs.getString( "theLanguage", theLanguage );

            showText = prefs.getBoolean( "showText", showText );
        } catch( Exception e ) {
            //No GlobalSettings file.
        }
    }

}
