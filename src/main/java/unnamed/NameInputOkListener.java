package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;

final class NameInputOkListener implements DialogInterface.OnClickListener
{
	final NameInputDialog owner;
	private final EditText input;
	private final Callback callback;

	NameInputOkListener(NameInputDialog activity, EditText input,
						Callback callback)
	{
		super();
		this.owner = activity;
		this.input = input;
		this.callback = callback;
	}

	// <p>This method will be invoked when a button in the dialog is
	// clicked.</p>
	// @param dialogInterface the dialog that received the click
	// @param which the button that was clicked
	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// The text is read on the UI thread and handed to the libGDX thread. Empty input is still
		// delivered.
		String name = input.getText().toString();
		Gdx.app.postRunnable(new NameResultRunnable(this, callback, name));
	}
}
