/*
 * Shows a long toast with a German and English loading message; Toast needs a thread with a
 * Looper, such as the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.seldevan.tiwdroid.MainActivity;

public final class LoadingToastRunnable implements Runnable
{
	final MainActivity activity;

	public LoadingToastRunnable(MainActivity pActivity)
	{
		activity = pActivity;
	}

	@Override
	public final void run()
	{
		Toast.makeText(activity, "L\u00c4DT / LOADING...", Toast.LENGTH_LONG).show();
	}
}
