/*
 * Click handler that finishes the host MenuView's activity, closing that Android screen when the
 * view is tapped.
 */
package unnamed;

import android.view.View;

final class ExitClickListener2 implements android.view.View.OnClickListener {
    final MenuView host;

    ExitClickListener2(MenuView menuview) {
        host = menuview;
    }

    @Override
    public final void onClick(View view) {
        host.activity.finish();
    }
}
