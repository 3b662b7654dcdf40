package unnamed;

import android.view.View;

final class SkipClickListener implements View.OnClickListener
{
	final ButtonTouchListener owner;

	SkipClickListener(ButtonTouchListener owner)
	{
		this.owner = owner;
	}


	// <p>Called when a view has been clicked.</p>
	// @param v The view that was clicked.
	@Override
	public final void onClick(View v)
	{
		// Skipping runs the same completion path as the natural end of playback, using the current
		// player.
		owner.owner.activity.completionListener.onCompletion(owner.owner.activity.mediaPlayer);
	}
}
