/*
 * Reacts to three broadcasts. The NEXT action sends action 1 to WallpaperService, boot restarts
 * rotation with action 3 when it is enabled, and both boot and RESCAN run scheduleRescan. Each
 * rescan starts a folder scan at once and arms a one-shot alarm that sends RESCAN back here, so
 * scanning repeats until the interval is set to zero or less.
 */
package de.prinomex.wallpaperChanger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

/**
 * Receiver to change the wallpaper on request, to restart the rotation after
 * a reboot and to run and schedule the periodic folder rescan
 *
 */
public class WallpaperController extends BroadcastReceiver {
	
	/**
	 * The interval is in hours, 12 when unset, so 12 × 3,600,000 arms the alarm 43,200,000 ms
	 * ahead. The scanner gets no progress dialog, and the Handler binds to the main looper because
	 * onReceive runs on the main thread.
	 */
	private static void scheduleRescan(final Context context, final SharedPreferences prefs) {
		if (prefs.getInt("autoRescanInterval", 12) > 0) {
			final Handler handler = new Handler();
			new Thread(new FolderScanner(handler, null, context)).start();
			final AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC,
					System.currentTimeMillis() + (3600000 * prefs.getInt("autoRescanInterval", 12)),
					PendingIntent.getBroadcast(context, 0,
							new Intent(context, WallpaperController.class).setAction("RESCAN"), 0));
		}
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals("de.prinomex.wallpaperChanger.intent.NEXT")) {
			context.startService(new Intent(context, WallpaperService.class).putExtra(
					"action", (byte) 1));
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			final SharedPreferences prefs = context.getSharedPreferences("WallpaperChanger",
					Context.MODE_MULTI_PROCESS);
			if (prefs.getBoolean("rotation", false)) {
				context.startService(new Intent(context, WallpaperService.class).putExtra(
						"action", (byte) 3));
			}
			scheduleRescan(context, prefs);
		} else if ("RESCAN".equals(intent.getAction())) {
			scheduleRescan(context, context.getSharedPreferences("WallpaperChanger",
					Context.MODE_MULTI_PROCESS));
		}
	}
}
