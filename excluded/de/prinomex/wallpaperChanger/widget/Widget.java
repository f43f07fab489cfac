package de.prinomex.wallpaperChanger.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;

import unnamed.ReceiverCoroutines;
import unnamed.WidgetUpdateCoroutine;
import unnamed.fb0;
import unnamed.kz3;
import unnamed.nr3;
import unnamed.ql;
import unnamed.xr3;

public final class Widget extends AppWidgetProvider {

    public static final WidgetCompanion Companion = new WidgetCompanion();

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] ids) {
        // The update work runs in a coroutine through goAsync, so it can keep going after onUpdate
        // returns.
        ReceiverCoroutines.goAsync(this, new WidgetUpdateCoroutine(ids, appWidgetManager, context, null));
    }

    public interface WidgetMarker {
    }

    public static final class AlbumReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing albumId becomes Integer.MIN_VALUE, the same value the album-switch
            // shortcut sends. A missing showToast becomes false.
            int wallpaperAlbumId = intent.getIntExtra("albumId", Integer.MIN_VALUE);
            boolean shouldShowToast = intent.getBooleanExtra("showToast", false);
            nr3 workManager = nr3.b(context);
            ql request = new ql(AlbumChangeWorker.class);
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("albumId", wallpaperAlbumId);
            map.put("showToast", shouldShowToast);
            fb0 data = new fb0(map);
            kz3.U(data);
            ((xr3) request.c).e = data;
            // Every broadcast enqueues a new AlbumChangeWorker request carrying these two values
            // as input data.
            workManager.a(request.p());
        }
    }
}
