/*
 * Clears the activity's firstResume flag and hides the given button; INVISIBLE rather than GONE
 * keeps its layout space.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;

final class HideButtonRunnable implements Runnable
{
	final ButtonTouchListener owner;
	private final ImageButton button;

	HideButtonRunnable(ButtonTouchListener owner, ImageButton button)
	{
		super();
		this.owner = owner;
		this.button = button;
	}

	@Override
	public final void run()
	{
		owner.owner.activity.firstResume = false;
		button.setVisibility(View.INVISIBLE);
	}
}
