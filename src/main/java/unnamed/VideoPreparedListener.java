/*
 * Runs once the video player is ready: it stores the player on the activity, starts the optional
 * accompanying audio file at the speech volume, and starts the subtitle ticker when the activity
 * has subtitles.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;

import com.badlogic.gdx.files.FileHandle;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{

	final VideoPlaybackTask owner;
	private final FileHandle file;


	VideoPreparedListener(VideoPlaybackTask paramVideoPlaybackTask, FileHandle paramTemp)
	{
		this.owner = paramVideoPlaybackTask;
		this.file = paramTemp;
	}

	// <p>Called when the media file is ready for playback.</p>
	// @param mp The MediaPlayer that is ready for playback
	@Override
	public final void onPrepared(MediaPlayer mp)
	{
		// Stored first, so that SubtitleTicker and the completion listener see the playing
		// instance.
		owner.activity.mediaPlayer = mp;
		// Any failure while loading or playing the audio is swallowed, so video playback continues
		// without it.
		try
		{
			if (file != null)
			{
				owner.activity.backgroundMusic = owner.activity.loadMusic(file);
				owner.activity.backgroundMusic.setVolume(Settings.getInstance().speechVolume);
				owner.activity.backgroundMusic.play();
			}
		}
		catch (Exception e)
		{
			/* Empty */
		}
		if (owner.activity.hasSubtitles)
		{
			// A new Handler binds to the calling thread's Looper; the ticker runs once right away
			// and then reposts itself.
			owner.activity.handler = new Handler();
			owner.activity.runnable = new SubtitleTicker(this);
			owner.activity.handler.post(owner.activity.runnable);
		}
	}
}
