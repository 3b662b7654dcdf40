/*
 * Touch handler that, on the first touch only, shows the given button in front of the host's
 * content, attaches a SkipClickListener to it and posts a runnable that hides it 2000 ms later.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ButtonTouchListener implements View.OnTouchListener
{

    final VideoPlaybackTask owner;
    
    private final ImageButton button;

    ButtonTouchListener(VideoPlaybackTask owner, ImageButton button)
    {
        this.owner = owner;
        this.button = button;

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // hintShown lives on the shared host, so the reveal runs once for that host, not once per
        // listener.
        if (!this.owner.host.hintShown)
        {
            this.owner.host.hintShown = true;
            button.setVisibility(View.VISIBLE);
            button.bringToFront();
            this.owner.host.contentView.requestLayout();
            button.setOnClickListener(new SkipClickListener(this));
            this.owner.host.handler.postDelayed(new HideButtonRunnable(this, button), 2000L);
        }
        // Every touch is consumed, including those after the hint was shown.
        return true;
    }
}
