/*
 * An app widget provider. onUpdate hands the updated widget ids, the manager and the context to a
 * coroutine run through goAsync, so the work can outlast onReceive. The nested AlbumReceiver turns
 * an album broadcast into a one-time AlbumChangeWorker job.
 */
package de.prinomex.wallpaperChanger.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.LinkedHashMap;

import unnamed.ReceiverCoroutines;
import unnamed.WidgetCompanion;
import unnamed.WidgetUpdateCoroutine;

public final class Widget extends AppWidgetProvider {

    public static final WidgetCompanion Companion = new WidgetCompanion();

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        // goAsync keeps the broadcast alive until the coroutine finishes, since onUpdate itself
        // returns right away.
        ReceiverCoroutines.goAsync(this, new WidgetUpdateCoroutine(ids, appWidgetManager, context));
    }

    public interface WidgetMarker {
    }

    public static final class AlbumReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing "albumId" gives Integer.MIN_VALUE, the same value Shortcut sends for its
            // album-switch action.
            int wallpaperAlbumId = intent.getIntExtra("albumId", Integer.MIN_VALUE);
            // A missing "showToast" gives false, so broadcasts without it switch albums silently.
            boolean shouldShowToast = intent.getBooleanExtra("showToast", false);
            WorkManager workManager = WorkManager.getInstance(context);
            OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(AlbumChangeWorker.class);
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("albumId", wallpaperAlbumId);
            map.put("showToast", shouldShowToast);
            Data data = new Data(map);
            Data.Companion.toByteArrayInternalV1(data);
            request.setInputData(data);
            // WorkManager runs the job after onReceive returns, so the switch does not depend on
            // this receiver staying alive.
            workManager.enqueue(request.build());
        }
    }
}
