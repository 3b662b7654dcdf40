/*
 * Only prepares the activity's bridge, unlike its siblings, which also leave a pending callback.
 */
package unnamed;

import com.seldevan.tiwdroid.MainActivity;

public final class HubUpdateRunnable implements Runnable
{
	final MainActivity activity;

	public HubUpdateRunnable(MainActivity pActivity)
	{
		super();
		activity = pActivity;
	}

	@Override
	public final void run()
	{
		activity.bridge.prepare();
	}
}
