/*
 * Prepares the activity's bridge and leaves a LevelSelectCallback carrying the level as the
 * pending callback, which submits that level once the player is signed in.
 */
package unnamed;

import com.seldevan.tiwdroid.MainActivity;

public final class LevelSelectRunnable implements Runnable
{
	final MainActivity activity;
	private final int level;

	public LevelSelectRunnable(MainActivity pActivity, int pLevel)
	{
		super();
		activity = pActivity;
		level = pLevel;
	}


	@Override
	public final void run()
	{
		activity.bridge.prepare();
		activity.pendingCallback = new LevelSelectCallback(this, level);
	}
}
