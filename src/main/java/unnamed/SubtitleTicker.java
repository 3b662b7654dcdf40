/*
 * Polls the activity's media player every 100 ms and, depending on the subtitle marker at the
 * current playback time, shows the stored subtitle, clears it, or stops polling.
 */
package unnamed;

final class SubtitleTicker implements Runnable
{
	final VideoPreparedListener owner;


	SubtitleTicker(VideoPreparedListener outer)
	{
		super();
		owner = outer;
	}

	@Override
	public final void run()
	{
		int time;
		boolean repeat = true;
		// While the player is missing or paused, no marker is read, but polling continues.
		if (owner.owner.activity.mediaPlayer != null
				&& owner.owner.activity.mediaPlayer.isPlaying())
		{
			time = owner.owner.activity.mediaPlayer.getCurrentPosition();
			// Milliseconds become seconds for markerAt, e.g. 2500 gives 2.5.
			String marker = owner.owner.activity.subtitles.markerAt(time / 1000.0f);
			if (marker != null)
			{
				if (marker.equals("subTitleStart"))
				{
					owner.owner.activity.setSubtitle(owner.owner.activity.subtitles.subtitle);
				}
				else if (marker.equals("subTitleEnded"))
				{
					owner.owner.activity.setSubtitle((Subtitle)null);
				}
				else if (marker.equals("subTitleDone"))
				{
					repeat = false;
				}
			}
		}
		// Only the "subTitleDone" marker ends the loop from here; VideoCompletionListener also
		// removes the pending post.
		if (repeat)
			owner.owner.activity.handler.postDelayed(this, 100);
	}
}
