/*
 * Prepares the activity's bridge, then leaves a ReadyCallback as the activity's pending callback,
 * which shows the leaderboards once the player is signed in.
 */
package unnamed;

import com.seldevan.tiwdroid.MainActivity;

public final class ActivityInitRunnable implements Runnable
{
	final MainActivity activity;

	public ActivityInitRunnable(MainActivity pActivity)
	{
		super();
		activity = pActivity;
	}

	@Override
	public final void run()
	{
		activity.bridge.prepare();
		activity.pendingCallback = new ReadyCallback(this);
	}
}
