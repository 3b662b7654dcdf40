/*
 * Starts a movie through the Starling backend. When a matching .mp3 track exists under
 * media/Audio/MOV/, the current music is paused, and the callback handed to the backend resumes
 * it. movieIsPlaying and Globals.playingVideo are set together before playback and cleared
 * together in that callback, which then dispatches a "finished" event.
 */
package com.seldatro.movieplayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.prirorio.animation.IFunction;
import com.prirorio.core.Starling;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.seldatro.AFFonkContainer;
import com.seldatro.AFGameContainer;
import com.seldatro.Globals;
import com.seldatro.TIWAndroidMain;
import com.seldatro.sound.AFSoundManager;

public final  class AFMoviePlayer extends Sprite implements IMoviePlayerImpl{
	/**
	 * Reads hasSoundTrack as the latest playMovie left it, so music is resumed only if that call
	 * paused it.
	 */
	final IFunction finishedFunction = new IFunction() {
		@Override
		public final void apply(Object _thisArg) {
			movieIsPlaying = Globals.playingVideo = false;
			if(hasSoundTrack){
				AFSoundManager.getSharedSoundManager().resumeCurrentMusic();
			}
			dispatchEvent(new Event("finished"));
		}
	};
	
	public boolean movieIsPlaying;
	boolean hasSoundTrack;
	public AFMoviePlayer(){
		super();
		mTouchable = false;
	}
	
	
	public final boolean playMovie(String fileName, boolean gHide, boolean gLastOne){
		Gdx.app.log("MOVIE", "islastone: "+gLastOne + ", hidesmov: "+gHide);
		
		// Without a backend nothing plays and no flag changes, yet true is still returned.
		if(Starling.current().mBackend!=null)
		{
			 String startPath = "media/Audio/MOV/";
			 String path = "";
			 // For the _EN ending an _EN track is tried first, with the plain fileName.mp3 as the
			 // fallback.
			 if(AFFonkContainer.getTheFonk().getLocalizationEndingForGFX()=="_EN"){
				 path = startPath+fileName+"_EN.mp3";
				 if(!TIWAndroidMain.fileAccess.get(path).exists()){
					 path = startPath+fileName+".mp3";
				 }
			 }else{
				 path = startPath+fileName+".mp3";
			 }
			 FileHandle soundFile = TIWAndroidMain.fileAccess.get(path);
			 // Reset on each call so a track found for an earlier movie cannot cause a resume
			 // later.
			 hasSoundTrack = false;
			 if(soundFile.exists()){
				 hasSoundTrack = true;
				 AFSoundManager.getSharedSoundManager().pauseCurrentMusic();
			 }
			
			movieIsPlaying = Globals.playingVideo = true;
			Starling.current().mBackend.playMovie(fileName,finishedFunction,soundFile);
			if(gHide){
				AFGameContainer.getGC().actLS.hideScreen();
			}
		}
		
		return true;
	}
	
	public static void closeMoviePlayer(){
		
	}
	
	@Override
	public final void advanceTime(float time){
		
	}
	
}
