/*
 * Plays speech, background music, sound effects and flute notes through one shared instance that
 * is created on first use. Speech paths are built from the clip name's prefix and the current
 * language. process() has to be called repeatedly, because that is how the manager notices a
 * finished speech clip and dispatches "speechCompleted". Sound effects come from a static table
 * loaded at construction or a dynamic table filled on request, and currentPlayingSFX records the
 * sound last started under each name so that replaying it stops the previous one. Volumes are
 * copied from AFGlobalSettings in the constructor and again in actualizeVolumeSettings.
 */
package com.seldatro.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.seldevan.util.ASUtils;
import com.seldevan.util.KeyValueDictionary;
import com.prirorio.core.Starling;
import com.prirorio.events.Event;
import com.prirorio.events.EventDispatcher;
import com.prirorio.events.EventListener;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.TIWAndroidMain;
import com.seldatro.savesystem.AFGlobalSettings;

/**
 * Extends EventDispatcher so that listeners can register for "speechCompleted", "specialMusicEnd",
 * "fluteNoteCompleted" and "fluteNoteFadeOut", which this class dispatches on itself.
 */
public final class AFSoundManager extends EventDispatcher {
	/**
	 * Assigned only in getSharedSoundManager, and the constructor throws once it is set.
	 */
	private static AFSoundManager sharedSoundManagerInstance;
	
    /**
     * Has eighteen slots, but initFluteNoseSounds fills only indices 1 to 17. Index 0 stays null,
     * so a note code with no mapping (sound number 0) plays nothing.
     */
    static Sound[] flutenoseSounds = new Sound[18];
    /**
     * Holds the flute sound played last, so the next note or the stop code can stop it first.
     */
    private Sound currentPlayingFluteNote;

	
	private Music currentPlayingSpeechObject;		// used for speech file playback	
	private String musicID;							// file name of the current BGM
	private boolean loopBGM;						// loop flag of the current BGM
	/**
	 * Holds the current background music, or null after stopMusic.
	 */
	Music musicObject;
	private Sound specialMusicObject;
	
	/**
	 * Registered on this manager in the constructor, so each "fluteNoteCompleted" dispatched by
	 * playFluteNote reaches fluteNoteCompleted().
	 */
	final EventListener fluteNoteCompletedListener = new EventListener()
	{
		@Override
		public final void listenTo(Event _event)
		{
			fluteNoteCompleted();
		}
	};
	
	final EventListener fluteNoteFadeOutListener = new EventListener()
	{
		@Override
		public final void listenTo(Event _event)
		{
			fluteNoteFadeOut();
		}
	};
	
	// For Playing in general
	KeyValueDictionary sStaticSounds; ///< pre-loaded sound effects
	/**
	 * Keys are full paths from soundEffectFileName. A released sound has its entry set to null
	 * rather than removed.
	 */
	KeyValueDictionary sDynamicSounds; ///< sound effects loaded on demand
	// Playing SFX with Filename as Key
	private final KeyValueDictionary currentPlayingSFX;

	// Volumes are read from AFGlobalSettings
	private float speechVol;
	private float musicVol;
	private float sfxVol;
	// Standard Multiplier for the settings
	private final float standardMusicMultiplier;
	private final float standardSpeechMultiplier;
	private final float standardSFXMultiplier;
	
	private boolean isFlutePlaying;
	/**
	 * Holds the first nonzero note code since the last stop code, and is reset to 0 when
	 * playFluteNote gets 0.
	 */
	private int thisNote;
	
	public AFSoundManager() {
		// Throws only when a shared instance already exists, so construct the manager through
		// getSharedSoundManager.
		if (sharedSoundManagerInstance != null) throw new RuntimeException("Only one Singleton instance should be instantiated");
		
		sStaticSounds = new KeyValueDictionary();
		sDynamicSounds = new KeyValueDictionary();
		
        // Both interface sounds are loaded now into sStaticSounds and are never released by this
        // class.
        addStaticSound("Interface/TiW_Interface_Rausnehmen");
        addStaticSound("Interface/TiW_Interface_Hineinlegen");
		
        initFluteNoseSounds();
        
		currentPlayingSFX = new KeyValueDictionary();
		
		// Both flute listeners are attached to this instance's own dispatcher.
		this.addEventListener("fluteNoteCompleted", fluteNoteCompletedListener);
		this.addEventListener("fluteNoteFadeOut",fluteNoteFadeOutListener);
		
		speechVol = AFGlobalSettings.getSharedSettings().speechVol;
    	musicVol = AFGlobalSettings.getSharedSettings().musicVol;
    	sfxVol = AFGlobalSettings.getSharedSettings().sfxVol;
    	standardMusicMultiplier = 0.37f;
    	standardSpeechMultiplier =  1.0f;
		standardSFXMultiplier = 1.0f;
		isFlutePlaying = false;
		thisNote = 0;
	}
	public static AFSoundManager getSharedSoundManager() {
		if (sharedSoundManagerInstance == null) sharedSoundManagerInstance = new AFSoundManager();
		return sharedSoundManagerInstance;
	}
	/**
	 * Only the music volume takes effect at once. The new speech and effect volumes apply to the
	 * next clip that starts.
	 */
	public final void actualizeVolumeSettings() {
		speechVol = AFGlobalSettings.getSharedSettings().speechVol;
    	musicVol = AFGlobalSettings.getSharedSettings().musicVol;
    	sfxVol = AFGlobalSettings.getSharedSettings().sfxVol;
    	if (musicObject != null) {
			musicObject.setVolume(musicVol);
		}
	}// END actualizeVolumeSettings
	
	// Speech Playback
    public final boolean playSpeechWithFileName(String gFileName) {
        boolean tbR = false;
        String tempPath = "";
        
        // The part before the first underscore picks the folder. For example, "D12_03" gives base
        // "D12", whose 'D' selects media/Audio/Speech_<lang>/Dialogs/D12/D12_03.mp3.
        String baseFileName = ASUtils.split(gFileName, "_")[0];
        String lang = AFFonkContainer.getTheFonk().getLanguage();

        // Dialogue speech file
		if (baseFileName.charAt(0) == 'D') {
			tempPath = "media/Audio/Speech_" + lang + "/Dialogs/" + baseFileName + "/" + gFileName + ".mp3";
		}
        // IT speechfile
		else if (baseFileName.charAt(0) == 'I') {
            tempPath = "media/Audio/Speech_" + lang + "/IT_Speech/" + gFileName + ".mp3";
        }
		// Standard quote
		else if (baseFileName.charAt(0) == 'S') {
            tempPath = "media/Audio/Speech_" + lang + "/StandardQuotes/" + gFileName + ".mp3";
        }	
		// Any other speech file, stored in a folder named after its prefix
		else {
			tempPath = "media/Audio/Speech_" + lang + "/" + baseFileName + "/" + gFileName + ".mp3";
		}
		
        // Any running speech clip is stopped and disposed before the file check, so a missing file
        // still silences the old clip.
        if (currentPlayingSpeechObject != null) {
            stopSpeechFile();
        }
        
        // If the file is absent, the method returns false and no clip is loaded.
        boolean fileExists = TIWAndroidMain.fileAccess.get(tempPath).exists();
        if (fileExists) {
        	currentPlayingSpeechObject = null;
        	
            // A load failure is swallowed. The object stays null and the method returns false.
            try {
            	currentPlayingSpeechObject = Starling.current().mBackend.newMusic(TIWAndroidMain.fileAccess.get(tempPath));
            }
            catch (Exception e) { }
            
            if (currentPlayingSpeechObject != null) {
                currentPlayingSpeechObject.play();
                currentPlayingSpeechObject.setVolume(speechVol);
                tbR = true;
            }
        }
        return tbR;
	} // END playSpeechWithFileName
	
	/**
	 * Finds the end of a speech clip by polling isPlaying. The clip is disposed before the event
	 * goes out, so listeners see no current speech object.
	 */
	public final void process() {
		if (currentPlayingSpeechObject != null && !currentPlayingSpeechObject.isPlaying()) {
            stopSpeechFile();
			// Broadcast event the Speech ended
			AFSoundManagerEvent event2send = new AFSoundManagerEvent("speechCompleted");
			dispatchEvent(event2send);
		}
	} // END process

	/**
	 * Errors from stop or dispose are ignored, and the reference is cleared either way.
	 */
	public final void stopSpeechFile() {
        if (currentPlayingSpeechObject != null) {
            try {
                currentPlayingSpeechObject.stop();
                currentPlayingSpeechObject.dispose();
            } catch (Exception e) { }
            currentPlayingSpeechObject = null;
        }
    } // END stopSpeechFile()
    
    // Sound Playback
	private static String soundEffectFileName(String gFileName) {
		return "media/Audio/SFX/" + gFileName + ".mp3";
	}
	
    /**
     * Logs a failed load through Gdx.app.error instead of throwing.
     */
    private void addStaticSound(String _fileName) {
        String sndName = soundEffectFileName(_fileName);
        Sound sndHdl = null;
        
        try {
            sndHdl = TIWAndroidMain.backend.newSound(TIWAndroidMain.fileAccess.get(sndName));
        } catch (Exception e) {
            Gdx.app.error(this.getClass().getName(), "SOUND LOAD FAILED: " + sndName);
        }
        // Even if the loading has failed, still add an entry
        sStaticSounds.set(sndName, sndHdl);
    }
    
    // Looks up a loaded dynamic sound by its full path
    private Sound findDynamicSound(String _fileName) {
        return (Sound) sDynamicSounds.get(_fileName);
    }
    
    /**
     * Does nothing if the sound is already loaded. On failure nothing is stored, so a later call
     * tries the load again.
     */
    public final void addDynamicSoundEffect(String _fileName) {
        String sndName = soundEffectFileName(_fileName);
        if (sDynamicSounds.get(sndName) == null) {
            try {
            	Sound sndHdl = Starling.current().mBackend.newSound(TIWAndroidMain.fileAccess.get(sndName));
            	sDynamicSounds.set(sndName, sndHdl);
            } 
            catch (Exception e) {
            }
        }
    }
    
    /**
     * Takes bare names, as addDynamicSoundEffect does. Setting the entry to null lets
     * addDynamicSoundEffect load the sound again later.
     */
    public final void releaseDynamicSoundEffects(Array<String> _soundFiles) {
        for (String file : _soundFiles) {
        	String sndName = soundEffectFileName(file);
			Sound snd = findDynamicSound(sndName);
			if (snd != null) {
			    snd.stop();
				snd.dispose();
				sDynamicSounds.set(sndName, null);
			}
        }
    }
    
    /**
     * Looks in the static table first, then the dynamic one, and returns silently if neither holds
     * the sound.
     */
    public final void playSoundEffectWithFileName(String gFileName) {
    	
    	String sndName = soundEffectFileName(gFileName);
    	Sound mySound = (Sound) sStaticSounds.get(sndName);
    	 
    	if (mySound == null) {
         	 mySound = findDynamicSound(sndName);
         	 
         	 if (mySound == null)
         		 return;
    	 }
    	
    	// The same Sound object is stored under its name, so stopping it first cuts off the
    	// earlier playback of that effect.
    	if (currentPlayingSFX.get(gFileName) != null)
            stopSoundEffecWithName(gFileName);
    		
    	long id = mySound.play();
    	// The volume is applied only to the instance id returned by play.
    	mySound.setVolume(id, sfxVol);
    	
    	currentPlayingSFX.set(gFileName, mySound);
    } // END playSoundEffectWithFileName

   /**
    * In libGDX, Sound.stop() without an id stops every playing instance of that sound, not just
    * the latest one.
    */
   public final void stopSoundEffecWithName(String gName) {
        Sound tempChannel = (Sound) currentPlayingSFX.get(gName);
        if (tempChannel != null) {
            tempChannel.stop();
            currentPlayingSFX.set(gName, null);
        }
    }
    
    // Music Playback
	public final boolean playMusicWithFileName(String gFileName) {
		return playMusicWithFileName(gFileName, true);
	}

	/**
	 * Any current music is stopped and disposed first. This leaves musicObject null if the new
	 * load then fails.
	 */
	public final boolean playMusicWithFileName(String gFileName, boolean gLoop) {
        String tempPath;
        boolean tbReturn = false;
        
        if (musicObject != null) {
            stopMusic();
        }

         // No extension is appended here, so gFileName has to include it.
         tempPath = "media/Audio/BGM/" + gFileName;

         //gFileName is actually just the BGM file name and not the full path 
         musicID = gFileName;
         loopBGM = gLoop;
         
         try {
        	 musicObject = Starling.current().mBackend.newMusic(TIWAndroidMain.fileAccess.get(tempPath));
        	 musicObject.setLooping(loopBGM);
        	 musicObject.setVolume(musicVol);
        	 musicObject.play();
         } catch (Exception e) {
         }
         
         
        // Returns true even when loading or playback threw.
        tbReturn = true;
        return tbReturn;
    }
    
    /**
     * Only checks for a non-null name and plays nothing.
     */
    public static boolean playSpecialMusicWithFileName(String gFileName) {
        boolean tbReturn = false;
        if (gFileName != null) {
            tbReturn = true;
        }
        return tbReturn;
    }
    
    /**
	 * Action when the Music File reaches its End
	 */
	public final void specialMusicReachedEndTriggered() {
		specialMusicObject = null;
		// Pass info to the listeners that the music ended
		Event event2send = new Event("specialMusicEnd");
		dispatchEvent(event2send);
		// Reset SFX Volume to Global Settings 
		sfxVol = AFGlobalSettings.getSharedSettings().sfxVol;
	}// END specialMusicReachedEndTriggered
    
	/**
	 * Pauses only the music. Speech and sound effects keep playing.
	 */
	public final void pauseEverything() {
        pauseCurrentMusic();
    }
    
    public final void resumeEverything() {
        resumeCurrentMusic();
    }
    
    public final void pauseCurrentMusic() {
        if (musicObject != null) {
        	musicObject.pause();
        }
    }
    
    /**
     * In libGDX, play() on a paused Music continues from the paused position.
     */
    public final void resumeCurrentMusic() {
        if (musicObject != null) {
        	musicObject.play();
        }
    }
    
    public final void stopMusic() {
        if (musicObject != null) {
        	musicObject.stop();
        	musicObject.dispose();
        	musicObject = null;
        }
        
    }
    
    // Atmo Playback
    public static boolean playAtmoWithFileName() {
        return false;
    }
    
    // Cancel delayed Speech Playback
    public final void cancelPlayingSpeechFile() {
        stopSpeechFile();
    }
    
    /**
     * Numbers are padded to two digits, so i = 7 loads "07.mp3" into index 7. A failed load leaves
     * that slot null.
     */
    private static void initFluteNoseSounds() {
        String fileName;
        String strNr;
        for (int i=1;i<18;i++) {
            if (i < 10) {
                strNr = "0" + i;
            }
            else {
                strNr = "" + i;   
            }
            fileName = "media/Audio/flutenose/" + strNr + ".mp3";   
            try {
				flutenoseSounds[i] = TIWAndroidMain.backend.newSound(TIWAndroidMain.fileAccess.get(fileName));
            } catch (Exception e) {
            }
        }
    }
    
	/**
	 * gNote is a code made of the digits 0 and 1, such as 1010, and 0 means stop. Returns true
	 * only when a mapped flute sound was found and started.
	 */
	public final boolean playFluteNote(int gNote) {
        boolean tbReturn = true;
        int fluteSoundNr = 0;
        //Stop the flute
         if (gNote == 0) {	
        	// Fade The music back to normal and allow every event to end the song
         	AFSoundManagerEvent event2send = new AFSoundManagerEvent("fluteNoteFadeOut");
 			// The fade-out event is dispatched before the current note is stopped.
 			dispatchEvent(event2send);	
 			
            if (currentPlayingFluteNote != null) {
                currentPlayingFluteNote.stop();
            }
            
            // The level is notified of the stop only when a game container exists.
            if (AFGameContainer.getGC() != null) {
                AFGameContainer.getGC().actLS.handleFlute(gNote, true);
            }
            
            tbReturn = false;
            thisNote = 0;
        } 

        else  {
			// Broadcast that a flute note is played
         	AFSoundManagerEvent event2send = new AFSoundManagerEvent("fluteNoteCompleted");
 			dispatchEvent(event2send);	
 						
 			// LS30 uses a different note mapping
 			boolean fng = AFGameContainer.getGC().actLS.lsID.equals("LS30");
 			// For example, gNote 100 gives sound 17 in "LS30" and 14 elsewhere. Codes not listed
 			// give 0, whose slot is null, so the method returns false.
 			switch (gNote) {
                case 1:  fluteSoundNr = fng?3:9;  break;
                case 10: fluteSoundNr = fng?2:12;  break;
                case 100: fluteSoundNr = fng?17:14;  break;
                case 110: fluteSoundNr = 10;  break;
                case 1000: fluteSoundNr = fng?16:7;  break;
                case 1010: fluteSoundNr = 6;  break;
                case 1100: fluteSoundNr = fng?4:5;  break;
                case 1110: fluteSoundNr = fng?12:3;  break;
                case 11: fluteSoundNr = 15;  break;
                case 111: fluteSoundNr = fng?11:13;  break;
                case 1001: fluteSoundNr = fng?7:11;  break;
                case 1011: fluteSoundNr = fng?17:8;  break;
                case 1101: fluteSoundNr = fng?9:4;  break;
                case 101: fluteSoundNr = 2;  break;
                case 1111: fluteSoundNr = fng?14:1;  break;
                default: fluteSoundNr = 0;  break;
            }
            
            // The previous note is stopped even when the new lookup gives a null sound.
            if (currentPlayingFluteNote != null) {
                currentPlayingFluteNote.stop();
            }
			currentPlayingFluteNote = flutenoseSounds[fluteSoundNr];

            // The level is told about the note before playback, whether or not a sound exists for
            // it.
            AFGameContainer.getGC().actLS.handleFlute(gNote, true);
            
            if (currentPlayingFluteNote != null) {
    			currentPlayingFluteNote.play();
				
				// Keeps the first note of a sequence until the stop code resets it to 0.
				if(thisNote==0){
					thisNote = gNote;
				}
				isFlutePlaying = true;
            }
            else {
                tbReturn = false;
            }
        }
        return tbReturn;
    } // END playFluteNote
    
	/**
	 * Called by the listeners registered in the constructor.
	 */
	static void fluteNoteCompleted() {
	}
	
	static void fluteNoteFadeOut() {
	}

}
