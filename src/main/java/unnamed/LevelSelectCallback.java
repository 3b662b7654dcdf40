/*
 * Once the player is signed in, submits the stored level as a score and opens achievements; the
 * result argument is ignored, and nothing happens when signed out.
 */
package unnamed;

final class LevelSelectCallback implements Callback
{
	final LevelSelectRunnable owner;
	private final int level;


	LevelSelectCallback(LevelSelectRunnable levelSelectRun, int level)
	{
		super();
		owner = levelSelectRun;
		this.level = level;
	}

	@Override
	public final void call(Object result)
	{
		if (owner.activity.isSignedIn())
		{
			owner.activity.submitScore(level);
			owner.activity.showAchievements();
		}
	}
}
