/*
 * Click handler that asks Android, through the downloader activity, to open the system Wi-Fi
 * settings screen via the android.settings.WIFI_SETTINGS intent action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.seldevan.tiwdroid.DownloaderActivity;

public final class WifiSettingsListener implements android.view.View.OnClickListener
{
	final DownloaderActivity activity;
	
	public WifiSettingsListener(final DownloaderActivity d)
	{
		activity = d;
	}
	
	@Override
	public final void onClick(final View v)
	{
		activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
	}
}
