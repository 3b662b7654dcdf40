/*
 * Toggles a download between paused and running on each click, calling the service only when one
 * is present; the activity's paused flag flips even when the service is null.
 */
package unnamed;

import android.view.View;

import com.seldevan.tiwdroid.DownloaderActivity;

public final class DownloaderClickListener
    implements android.view.View.OnClickListener
{

    final DownloaderActivity activity;

    public DownloaderClickListener(DownloaderActivity downloaderActivity)
    {
        activity = downloaderActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.paused && activity.downloadService != null)
        {
            activity.downloadService.resumeDownload();
        } else
        if (activity.downloadService != null)
        {
            activity.downloadService.pauseDownload();
        }
        activity.setPaused(!activity.paused);
    }
}
