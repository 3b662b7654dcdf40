/*
 * On a click, calls close() and then finish() on the activity held by the MenuView.
 */
package unnamed;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final MenuView host;

	ExitClickListener(MenuView menuView) {
		host = menuView;
	}

	@Override
	public final void onClick(View view) {
		host.activity.close();
		host.activity.finish();
	}
}
