/*
 * Builds and shows an Android dialog with a single text field for a name, with the title and
 * cancel label in English or German according to the game's language setting. OK hands the field
 * and the callback to NameInputOkListener, which posts the text back through Gdx.app; Cancel does
 * nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.EditText;

import com.seldevan.tiwdroid.MainActivity;

public final class NameInputDialog implements Runnable
{
	final MainActivity activity;
	private final Callback callback;

	public NameInputDialog(MainActivity pActivity, Callback pCallback)
	{
		super();
		activity = pActivity;
		callback = pCallback;
	}

	@Override
	public final void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(MainGame.getInstance().isEnglish() ? "Wishing Well 2.0" : "Wunschbrunnen 2.0");

		EditText input = new EditText(activity);
		builder.setView(input);
		builder.setPositiveButton("OK", new NameInputOkListener(this, input, callback));
		builder.setNegativeButton(MainGame.getInstance().isEnglish() ? "Cancel" : "Abbrechen", new NameInputCancelListener(this));
		builder.show();
	}
}
