/*
 * Carries the video completion callback onto whatever thread runs it and invokes it with a null
 * result.
 */
package unnamed;

final class CallbackRunnable implements Runnable
{
	final VideoCompletionListener owner;
	private final Callback callback;

	CallbackRunnable(VideoCompletionListener videoCompListener,
					Callback callback)
	{
		this.owner = videoCompListener;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		callback.call(null);
	}
}
