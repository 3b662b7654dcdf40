/*
 * Central audio player, created on the first getInstance call, that loads and plays background
 * music, speech clips, sound effects and flute notes through the engine's platform and loader.
 * Effects come from two maps: one filled in the constructor, one filled on demand by cacheSound.
 * playSound tracks the Sound last started per id, so a replay or stopSound can stop it. Speech has
 * a single slot: playSpeech replaces any current clip, and checkSpeechCompleted must be polled to
 * dispose a finished clip and fire speechCompleted. Flute ids map to preloaded note slots and fire
 * events that reach the two registered flute listeners.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * 
 * Manages the playback of all game sounds.
 *
 */
@SuppressWarnings("boxing")
public final class SoundManager extends BaseLipSync
{
	/*
	 * Singleton 
	 */	
	private static SoundManager instance;

	
	/**
	 * Slots 1 to 17 are filled by loadFluteNotes; slot 0 is never loaded, so a note mapped to 0
	 * has no sound.
	 */
	static Sound[] fluteSounds = new Sound[18];
	
	
	/*
	 * Persistent Data
	 */

	private Sound specialSound;
	/**
	 * The note now playing; each new note, and a noteId of 0, stops it first.
	 */
	private Sound fluteNote;
	Music bgm;
    private Music speechMusic;
    private String currentMusicName;
    private boolean musicLooping;
    
	final EventListener fluteCompletedListener;
	final EventListener fluteFadeOutListener;

	/**
	 * sfxCache is filled once in the constructor, bufferCache on demand by cacheSound and emptied
	 * per path by stopSounds; playSound looks in sfxCache first, then via getSfx in bufferCache.
	 */
	DataMap sfxCache;
	DataMap bufferCache;

    /**
     * Maps a sound id (not its path) to the Sound last started for it, so playSound and stopSound
     * can stop an earlier play.
     */
    private final DataMap playingSounds;
    private float speechVolume;
    private float musicVolume;
    private float sfxVolume;
    private final float fadeDuration;
    private final float minVolume;
    private final float maxVolume;
	
	
	/**
	 * fluteNoteIndex holds the first note id of a run of notes until a noteId of 0 resets it.
	 */
	private boolean fluteActive;
	private int fluteNoteIndex;
    
	public SoundManager()
	{
		// Listeners and maps are created before the loads below, because loadSfx writes into
		// sfxCache.
		fluteCompletedListener = new FluteCompletedListener(this);
		fluteFadeOutListener = new FluteFadeOutListener(this);
		sfxCache = new DataMap();
		bufferCache = new DataMap();
		
        if (instance != null)
            throw new RuntimeException("Only one Singleton instance should be instantiated");

        // Load the interface sfx.
        this.loadSfx("Interface/TiW_Interface_Rausnehmen");
        this.loadSfx("Interface/TiW_Interface_Hineinlegen");
        
        loadFluteNotes();
        
        this.playingSounds = new DataMap();
        this.addListener("fluteNoteCompleted", this.fluteCompletedListener);
        this.addListener("fluteNoteFadeOut", this.fluteFadeOutListener);
        // Get the volume preferences from the user's settings.
        this.speechVolume = Settings.getInstance().speechVolume;
        this.musicVolume = Settings.getInstance().musicVolume;
        this.sfxVolume = Settings.getInstance().sfxVolume;
        this.fadeDuration = 0.37f;
        this.minVolume = 1f;
        this.maxVolume = 1f;
        
        this.fluteActive = false;
        this.fluteNoteIndex = 0;
	}
	
	public static SoundManager getInstance()
	{
        if (SoundManager.instance == null)
            SoundManager.instance = new SoundManager();
        return SoundManager.instance;
	}
	
    public static boolean isNotNull(String value)
    {
        return value != null;
    }
	
    /**
     * Builds the effect path, e.g. "Interface/X" becomes "media/Audio/SFX/Interface/X.mp3".
     */
    private static String getSfxPath(String path)
    {
        return "media/Audio/SFX/" + path + ".mp3";
    }
    
    /**
     * A failed load is logged and still stored as a null entry, so playSound falls back to
     * bufferCache for that path.
     */
    private void loadSfx(String id)
    {
    	String path = getSfxPath(id);
    	Sound sound = null;
    	try
    	{
    	    FileHandle soundFile = Engine.settings.resolveFile(path);
    	    sound = Engine.platform.loadSound(soundFile);
    	}
    	catch (Exception e)
    	{
    		Gdx.app.error(getClass().getName(), "SOUND LOAD FAILED: " + path);
    	}

    	this.sfxCache.put(path, sound);
    }
    
    private Sound getSfx(String path)
    {
    	return (Sound)this.bufferCache.get(path);
    }

	/**
	 * Sounds are never muted.
	 * @return always false
	 */
	public static boolean isMuted()
	{
		return false;
	}
    
    static void onFluteNoteCompleted()
    {
    }
    
    static void onFluteNoteFadeOut()
    {
    }
    
    private static void loadFluteNotes()
    {
            for (int i = 1; i < 18; i++)
            {
            	// Zero-pads the slot number, so i = 5 gives "05.mp3" and i = 12 gives "12.mp3"; a
            	// failed load leaves that slot null.
            	String key = "media/Audio/flutenose/" + (i < 10 ? "0" + i : "" + i) + ".mp3";
            	try
            	{
            	    FileHandle soundFile = Engine.settings.resolveFile(key);
            	    SoundManager.fluteSounds[i] = Engine.platform.loadSound(soundFile);
            	    
            	}
            	catch (Exception e)
            	{
            		// do nothing
            	}
            }

    }
    
    
	/**
	 * Each id is turned into its effect path; a buffered sound is stopped, disposed and its entry
	 * set to null, so a later cacheSound loads it afresh.
	 */
	public final void stopSounds(Array soundIds) 
	{
		for (Object object : soundIds) 
		{
			String sound = (String)object;
			String path = this.getSfxPath(sound);
			Sound soundObject = this.getSfx(path);
			if (soundObject != null)
			{
				soundObject.stop();
				soundObject.dispose();
				this.bufferCache.put(path, null);
			}
		}
	}	
	
    public final boolean playFluteNote(int noteId)
    {
    	boolean result = false;
    	
    	// Id 0 fires the fade-out event, tells the scene about id 0 and resets the run index;
    	// every other id fires the completed event first.
    	if (noteId == 0)
    	{
    		// stop the flutenote when the flutenote isn't pressed anymore
            this.fireEvent(new SoundEvent("fluteNoteFadeOut"));
            if (fluteNote != null) 
            {
            	fluteNote.stop();
            }
    		if (GameController.getInstance() != null)
    		{
    			GameController.getInstance().currentScene.setFluteNose(noteId, true);
    		}
    		fluteNoteIndex = 0;
    	}
    	else 
    	{
    		this.fireEvent(new SoundEvent("fluteNoteCompleted"));
            boolean isLs30 = GameController.getInstance().currentScene.locationId.equals("LS30");
    		// Ids are decimal numbers made only of the digits 0 and 1, and the LS30 location uses
    		// its own table; e.g. 1000 selects slot 16 in LS30 and slot 7 elsewhere. Ids not
    		// listed keep slot 0, which holds no sound.
    		int index = 0;
    		switch (noteId)
    		{
                case 1:
                    index = isLs30 ? 3 : 9;
                    break;
                case 10:
                    index = isLs30 ? 2 : 12;
                    break;
                case 100:
                    index = isLs30 ? 17 : 14;
                    break;
                case 1000:
                    index = isLs30 ? 16 : 7;
                    break;
                case 11:
                    index = 15;
                    break;
                case 101:
                    index = 2;
                    break;
                case 110:
                    index = 10;
                    break;
                case 1001:
                    index = isLs30 ? 7 : 11;
                    break;
                case 1010:
                    index = 6;
                    break;
                case 111:
                    index = isLs30 ? 11 : 13;
                    break;
                case 1011:
                    index = isLs30 ? 17 : 8;
                    break;
                case 1100:
                    index = isLs30 ? 4 : 5;
                    break;
                case 1101:
                    index = isLs30 ? 9 : 4;
                    break;
                case 1110:
                    index = isLs30 ? 12 : 3;
                    break;
                case 1111:
                    index = isLs30 ? 14 : 1;
                    break;
    		}
    		
    		if (fluteNote != null) 
    		{
    			fluteNote.stop();
    		}
    		fluteNote = fluteSounds[index];
    		// The scene is told about the id even when no sound is found for it.
    		GameController.getInstance().currentScene.setFluteNose(noteId, true);
    		
    		// The result is true only when a sound exists and was started.
    		if (fluteNote != null)
    		{
    			fluteNote.play();
    			if (fluteNoteIndex == 0) fluteNoteIndex = noteId;
    			fluteActive = true;
    			result = true;
    		}
    	}
    	return result;
    }
	
	/**
     * Loads a music resource from disk and plays it.
     * @param musicName
     * @param looping
     * @return always true
     */
    public final boolean playMusic(String musicName, boolean looping)
    {
    	// Any earlier track is stopped and disposed before the new one is loaded.
    	if (bgm != null)
    	{
    		this.stopMusic();
    	}
    	this.currentMusicName = musicName;
    	this.musicLooping = looping;
    	// Failures are swallowed and true is still returned; if loading fails, bgm stays null, so
    	// pause and resume do nothing.
    	try
    	{
    	    String key = "media/Audio/BGM/" + musicName;
    	    FileHandle musicFile = Engine.settings.resolveFile(key);
            bgm = GameContext.getInstance().loader.load(musicFile);
            bgm.setLooping(musicLooping);
            bgm.setVolume(this.musicVolume);
    		bgm.play();
    	}
    	catch (Exception e) 
    	{
        }
    	
        return true;
    }
    
    /**
     * Refreshes all the music volumes.
     */
    public final void refreshVolumes()
    {
        this.speechVolume = Settings.getInstance().speechVolume;
        this.musicVolume = Settings.getInstance().musicVolume;
        this.sfxVolume = Settings.getInstance().sfxVolume;
        // Only the music is updated live; speech and effects pick up the new volumes on their next
        // play.
        if (bgm != null) 
        {
        	this.bgm.setVolume(this.musicVolume);
        }
    }
    

    /**
     * Plays the speechMusic of the given name.
     * @param speechName
     * @return Whether the speech could be loaded and started.
     */
    public final boolean playSpeech(String speechName)
    {
        // The folder is picked from the first letter of the id's prefix.
        String area = TextUtils.split(speechName,"_")[0];
        
        String lan =  MainGame.getInstance().getLanguage();
        String path;
        if (area.charAt(0)=='D')
        {
        	path = "media/Audio/Speech_" + lan +"/Dialogs/" + area + "/" + speechName + ".mp3";
        }
        else
        if (area.charAt(0)=='I')
        {
        	path = "media/Audio/Speech_" + lan +"/IT_Speech/" + speechName + ".mp3";
        } else
        if (area.charAt(0)=='S')
        {
        	path = "media/Audio/Speech_" + lan +"/StandardQuotes/" + speechName + ".mp3";
        } else 
        {
        	path = "media/Audio/Speech_" + lan +"/" + area + "/" + speechName + ".mp3";
        }
        
        
        // The current clip is stopped before the file check, so a missing clip still silences the
        // previous one.
        if (this.speechMusic != null) this.stopSpeech();
        
        boolean success = true;
        
        if (!Engine.settings.resolveFile(path).exists())
        {
        	success = false;
        }
        else
        {
        	speechMusic = null;
        	try
        	{
        		FileHandle soundFile = Engine.settings.resolveFile(path);
        		speechMusic = GameContext.getInstance().loader.load(soundFile);
        		
        	} 
        	catch(Exception ex) 
        	{
        		
        	}
        	
        	// The volume is set right after play; a null clip, left by a swallowed load error,
        	// gives false.
        	if (speechMusic != null)
        	{
	        	speechMusic.play();
	            speechMusic.setVolume(this.speechVolume);
	            success = true;
        	}
        	else
        	{
        		success = false;
        	}
        }
        return success;
    }


    public final void checkSpeechCompleted()
    {
        // Needs to be polled; because stopSpeech nulls the clip, speechCompleted fires once per
        // clip.
        if (this.speechMusic != null && !speechMusic.isPlaying())
        {
            this.stopSpeech();
            this.fireEvent(new SoundEvent("speechCompleted"));
        }
    }
    
    public final void stopSpeech()
    {
        if (this.speechMusic != null)
        {
        	// Errors from stop or dispose are ignored; the reference is dropped either way.
        	try
        	{
        		this.speechMusic.stop();
        		this.speechMusic.dispose();
        	} 
        	catch(Exception ex) 
        	{
        		
        	}
        	this.speechMusic = null;
        }
    }
    
    public final void cacheSound(String sound)
    {
        String path = this.getSfxPath(sound);
        
        // Loads only when the entry is absent; a failed load stores nothing, so a later call tries
        // again.
        if (this.bufferCache.get(path) == null)
        {
        	try {
        		
        		FileHandle soundFile = Engine.settings.resolveFile(path);
        		Sound snd = GameContext.getInstance().loader.loadSound(soundFile);
        		this.bufferCache.put(path, snd);
                
			} catch (Exception e) {
			}
        }
    }

    /**
     * Clears the special sound and announces the end of the special music.
     */
    public final void endSpecialMusic()
    {
        this.specialSound = null;
        this.fireEvent(new Event("specialMusicEnd"));
        this.sfxVolume = Settings.getInstance().sfxVolume;
    }

    /**
     * Plays a sound effect, stopping an earlier play of the same sound.
     * 
     * @param soundId
     */
    public final void playSound(String soundId)
    {
    	String path = getSfxPath(soundId);
    	Sound sound = (Sound)this.sfxCache.get(path);
    	
    	if (sound == null) 
    	{
    		sound = this.getSfx(path);
    		if (sound == null)
    		{
    			return;
    		}
    	}
    	
        // A sound already tracked for this id is stopped first, so replays don't overlap.
        if (this.playingSounds.get(soundId) != null)
        {
            this.stopSound(soundId);
        }
        // The volume is set on the returned play id, so it applies to this play only.
        long specialId = sound.play();
        sound.setVolume(specialId, this.sfxVolume);
        this.playingSounds.put(soundId, sound);
    }
    
    public final void pause()
    {
        // Only the music pauses; speech and sound effects are not touched.
        this.pauseMusic();
    }
    
    public final void stopSound(String soundId) 
    {
    	Sound sound = (Sound)this.playingSounds.get(soundId);
    	if (sound != null)
    	{
    		sound.stop();
    		// The entry is set to null rather than removed; playSound treats null as not playing.
    		this.playingSounds.put(soundId, null);
    	}
    }
    
    /**
     * Resumes the music.
     */
    public final void resume()
    {
        this.resumeMusic();
    }

    /**
     * Plays the given music looping indefinitely.
     * @param musicName
     * @return The return of playing the music.
     */
    public final boolean playLoopingMusic(String musicName)
    {
        return this.playMusic(musicName, true);
    }

    public final void pauseMusic()
    {
        if (this.bgm != null) this.bgm.pause();
    }

    public final void resumeMusic()
    {
        if (this.bgm != null) this.bgm.play();
    }
    
    public final void stopMusic()
    {
        if (bgm != null)
        {
        	bgm.stop();
        	bgm.dispose();
        	bgm = null;
        }
    }

    public final void release()
    {
        // Only the speech clip is released; music and cached sounds are left as they are.
        this.stopSpeech();
    }

}
