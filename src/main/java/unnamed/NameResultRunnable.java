/*
 * Delivers the entered name text to the callback on the thread that runs it, which is the libGDX
 * thread when NameInputOkListener posts it.
 */
package unnamed;

final class NameResultRunnable implements Runnable
{
	final NameInputOkListener owner;
	private final Callback callback;
	private final String text;

	NameResultRunnable(NameInputOkListener nameInputOkListener,
					   Callback callback, String text)
	{
		super();
		this.owner = nameInputOkListener;
		this.callback = callback;
		this.text = text;
	}

	@Override
	public final void run()
	{
		callback.call(text);
	}
}
