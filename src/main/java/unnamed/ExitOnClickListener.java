/*
 * Dialog click handler that finishes the activity it was built with, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.seldevan.tiwdroid.MainActivity;

public final class ExitOnClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	public ExitOnClickListener(MainActivity activity1) {
		activity = activity1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
