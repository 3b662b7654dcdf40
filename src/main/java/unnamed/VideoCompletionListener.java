/*
 * Tears down video playback when a clip ends or the skip button fires, and returns control to the
 * game view. It stops the video view, releases the player, stops the subtitle ticker, removes the
 * video-related views, shows the GL view again, ends the accompanying audio, and finally posts the
 * callback to the libGDX thread.
 */
package unnamed;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.badlogic.gdx.Gdx;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VideoPlaybackTask owner;
	private final ImageButton button;
	private final Callback callback;

	VideoCompletionListener(VideoPlaybackTask owner, ImageButton button,
							Callback callback)
	{
		super();
		this.owner = owner;
		this.button = button;
		this.callback = callback;
	}

	// <p>
	// Called when the end of a media source has been reached during playback.
	// </p>
	// <p>
	// @param mp the MediaPlayer that reached the end of the file
	// </p>
	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		DisplayConfig.isHd = false;
		if (owner.activity.videoView != null)
		{
			owner.activity.videoView.stopPlayback();
		}
		// mp may be null, e.g. when the skip button passes the activity's player before onPrepared
		// has stored it.
		if (mp != null)
		{
			mp.release();
		}
		if (owner.activity.handler != null)
		{
			// Removing the pending SubtitleTicker post and nulling the handler stops the 100 ms
			// subtitle loop.
			owner.activity.handler.removeCallbacks(owner.activity.runnable);
			owner.activity.handler = null;
			owner.activity.runnable = null;
		}
		owner.activity.mediaPlayer = null;
		((ViewGroup)owner.activity.gameParent).removeView(owner.activity.videoSurface);
		((ViewGroup)owner.activity.gameParent).removeView(owner.activity.videoView);
		((ViewGroup)owner.activity.gameParent).removeView(button);
		((ViewGroup)owner.activity.gameParent).removeView(owner.activity.subtitleView);
		// The game's GL view becomes visible again only after the video views are gone.
		owner.activity.gameView.setVisibility(GLSurfaceView.VISIBLE);

		if (owner.activity.backgroundMusic != null)
		{
			owner.activity.backgroundMusic.stop();
			owner.activity.backgroundMusic.dispose();
		}
		MainGame.getInstance().ingameOpen = false;
		// The callback runs on the libGDX thread, after ingameOpen has been cleared.
		Gdx.app.postRunnable(new CallbackRunnable(this, callback));
	}
}
