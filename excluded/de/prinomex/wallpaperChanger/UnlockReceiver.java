/*
 * On user-present or a lock-screen app's LOCKED broadcast, asks WallpaperService for action 1 with
 * its toast hidden. This happens only while the "unlock" preference is true, read in multi-process
 * mode so that values written by the settings screen are seen.
 */
package de.prinomex.wallpaperChanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class UnlockReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_USER_PRESENT) ||
				"com.teslacoilsw.widgetlocker.intent.LOCKED".equals(intent.getAction())) {
			final SharedPreferences prefs = context.getSharedPreferences("WallpaperChanger",
					Context.MODE_MULTI_PROCESS);
			if(prefs.getBoolean("unlock", false)) {
				context.startService(new Intent(context, WallpaperService.class)
						.putExtra("action", (byte) 1).putExtra("hideToast", true));
			}
		}
	}

}
