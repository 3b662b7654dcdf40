package com.seldatro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.prirorio.animation.IAnimatable;
import com.prirorio.animation.IFunction;
import com.prirorio.core.Starling;
import com.prirorio.display.Quad;
import com.prirorio.display.Sprite;
import com.prirorio.events.Event;
import com.prirorio.events.EventListener;
import com.prirorio.events.TouchEvent;
import com.prirorio.text.TextField;
import com.seldatro.movieplayer.AFMovieSubtitleHandler;
import com.seldatro.savesystem.AFGlobalSettings;

/**
 * Stand-in for the device's video player: no video is decoded. A black screen covers the stage,
 * the soundtrack plays if there is one, and the subtitles of media/Audio/MOV/NAME_DE.srt (English:
 * NAME_EN.srt if present) are shown at their times. The movie ends when the soundtrack ends, or
 * without a soundtrack when the last subtitle is done; a tap skips. The callback then runs on the
 * render thread.
 */
public final class DesktopMoviePlayer extends Sprite implements IAnimatable {

	private final IFunction mCallBack;
	private final AFMovieSubtitleHandler mSubtitles;
	private final TextField mSubtitleField;
	private Music mSoundTrack;
	private boolean mSoundTrackEnded;
	private float mTime;
	private boolean mFinished;

	public DesktopMoviePlayer(String name, IFunction callBack, FileHandle soundFile) {
		mCallBack = callBack;
		addChild(new Quad((int) Globals.GAME_WIDTH, (int) Globals.GAME_HEIGHT, 0));
		mSubtitleField = new TextField((int) Globals.GAME_WIDTH - 200, 200, "", "MottiFont-Regular", 44, 0xffffff);
		mSubtitleField.x(100);
		mSubtitleField.y(Globals.GAME_HEIGHT - 250);
		addChild(mSubtitleField);

		// Like the soundtrack, English prefers its own file and falls back to the German one.
		String path = "media/Audio/MOV/" + name + "_DE.srt";
		if (AFFonkContainer.getTheFonk().isLanguageEN() && TIWAndroidMain.fileAccess.get("media/Audio/MOV/" + name + "_EN.srt").exists())
			path = "media/Audio/MOV/" + name + "_EN.srt";
		mSubtitles = new AFMovieSubtitleHandler(name);
		FileHandle subtitleFile = TIWAndroidMain.fileAccess.get(path);
		if (subtitleFile.exists())
			mSubtitles.loadFileWithData(subtitleFile.readString("UTF-8"));

		if (soundFile != null && soundFile.exists()) {
			mSoundTrack = Gdx.audio.newMusic(soundFile);
			mSoundTrack.setVolume(AFGlobalSettings.getSharedSettings().speechVol);
			mSoundTrack.setOnCompletionListener(new Music.OnCompletionListener() {
				public void onCompletion(Music music) {
					mSoundTrackEnded = true;
				}
			});
			mSoundTrack.play();
		}

		addEventListener("touch", touchListener);
		Starling.current().stage().addChild(this);
		Starling.juggler().add(this);
	}

	final EventListener touchListener = new EventListener() {
		@Override
		public final void listenTo(final Event _event) {
			if (((TouchEvent) _event).getTouch(DesktopMoviePlayer.this, "ended") != null)
				finish();
		}
	};

	/** The playback time is the soundtrack's position, or the time passed without a soundtrack. */
	@Override
	public void advanceTime(float passedTime) {
		mTime += passedTime;
		String event = mSubtitles.advanceTime(mSoundTrack != null ? mSoundTrack.getPosition() : mTime);
		if ("subTitleStart".equals(event))
			mSubtitleField.text(mSubtitles.currDisplayedSubtitle.text);
		else if ("subTitleEnded".equals(event))
			mSubtitleField.text("");
		if (mSoundTrack != null ? mSoundTrackEnded : "subTitleDone".equals(event))
			finish();
	}

	private void finish() {
		if (mFinished)
			return;
		mFinished = true;
		Starling.juggler().remove(this);
		if (mSoundTrack != null) {
			mSoundTrack.stop();
			mSoundTrack.dispose();
		}
		Starling.current().stage().removeChild(this, true);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				mCallBack.apply(null);
			}
		});
	}
}
