/*
 * Android click listener that sets the activity's menuView.ready flag to true on every click.
 */
package unnamed;

import android.view.View;

final class ClickListener2 implements View.OnClickListener
{
    final GameActivity owner;

    ClickListener2(GameActivity activity)
    {
        this.owner = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.owner.menuView.ready = true;
    }
}
