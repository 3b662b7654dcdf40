package unnamed;

import android.content.DialogInterface;

final class NameInputCancelListener implements DialogInterface.OnClickListener
{
	final NameInputDialog owner;


	NameInputCancelListener(NameInputDialog nameInputDialog)

	{
		super();
		owner = nameInputDialog;
	}

	// <p>This method will be invoked when a button in the dialog is
	// clicked.</p>
	// @param dialog the dialog that received the click
	// @param which the button that was clicked
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		/* No action */
	}
}
