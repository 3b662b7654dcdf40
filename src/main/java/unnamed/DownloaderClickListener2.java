/*
 * Click handler that makes two calls on the activity's downloader service, first passing 1 and
 * then with no argument, and then hides the activity's prompt view.
 */
package unnamed;

import android.view.View;

import com.seldevan.tiwdroid.DownloaderActivity;

public final class DownloaderClickListener2 implements View.OnClickListener
{
    final DownloaderActivity activity;

    public DownloaderClickListener2(final DownloaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.downloaderService.a(1);
        this.activity.downloaderService.c_();
        // 8 is View.GONE
        this.activity.promptView.setVisibility(8);
    }
}
