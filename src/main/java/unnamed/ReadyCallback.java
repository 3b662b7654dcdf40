/*
 * Opens the leaderboards when the player is signed in; the result argument is ignored.
 */
package unnamed;

final class ReadyCallback implements Callback
{
	final ActivityInitRunnable owner;

	ReadyCallback(ActivityInitRunnable activityInitRunnable)

	{
		super();
		this.owner = activityInitRunnable;
	}

	@Override
	public final void call(Object result)
	{
		if (owner.activity.isSignedIn())
			owner.activity.showLeaderboards();
	}
}
