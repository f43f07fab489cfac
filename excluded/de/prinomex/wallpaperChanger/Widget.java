/*
 * Renders a home-screen widget from per-widget settings kept in the "WallpaperChangerWidgets"
 * preferences, where every key ends with the widget id. buildViews reads the stored click action,
 * an icon (an image file or one of two bundled drawables) and an optional coloured text, and
 * returns the finished RemoteViews. onUpdate pushes those views for each id the host passes, and
 * the configuration activity calls buildViews directly after saving.
 */
package de.prinomex.wallpaperChanger;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

	/**
	 * Builds the widget RemoteViews for the given id and context
	 */
	static RemoteViews buildViews(int appWidgetId, Context context) {
		// Records whether an icon was configured, so the fallback at the end shows the default
		// drawable only when neither a file path nor a bundled icon choice is stored.
		boolean iconLoaded = false;
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

		SharedPreferences preferences = context.getSharedPreferences(
				"WallpaperChangerWidgets", Context.MODE_MULTI_PROCESS);

		// set the action
		switch (preferences.getInt("action_" + appWidgetId, 0)) {
			// Action 0 is also used when nothing is stored. The widget id is the request code, so
			// each widget gets its own PendingIntent. Codes 0 to 2 match what WidgetConfig saves
			// for its radio buttons; any other value leaves no click handler.
			case 0:
				views.setOnClickPendingIntent(R.id.widget, PendingIntent.getService(context, appWidgetId,
						new Intent(context, WallpaperService.class).putExtra("action",
								(byte) 1), 0));
				break;
			case 1:
				views.setOnClickPendingIntent(R.id.widget, PendingIntent.getActivity(context, appWidgetId,
						new Intent(context, WallpaperSwitchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0));
				break;
			case 2:
				views.setOnClickPendingIntent(R.id.widget, PendingIntent.getService(context, appWidgetId, new Intent(context,
						AlbumChangeService.class), 0));
				break;
		}

		// set the icon
		String path = preferences.getString("icon1_" + appWidgetId, null);
		// A stored image path takes priority over the bundled icon choice under "app_icon_".
		if (path != null) {
			try {
				// decodeFile returns null for a missing or unreadable file; then no bitmap is set,
				// yet iconLoaded still becomes true below.
				Bitmap icon = BitmapFactory.decodeFile(path);
				if (icon != null) {
					views.setImageViewBitmap(R.id.icon, icon);
					views.setViewVisibility(R.id.icon, View.VISIBLE);
				}
			} catch (OutOfMemoryError e) {
				// only happens on low memory conditions
				e.printStackTrace();
				// When decoding runs out of memory, the widget shows its text instead, in the
				// stored colour or white.
				views.setTextColor(R.id.text, preferences.getInt("color_" + appWidgetId, Color.WHITE));
				views.setTextViewText(R.id.text, preferences.getString("text_" + appWidgetId, "change wallpaper"));
				views.setViewVisibility(R.id.text, View.VISIBLE);
			}
			iconLoaded = true;
		} else {
			// "app_icon_" holds the index of the bundled icon selected in WidgetConfig: 0 maps to
			// next and 1 to widgeticon.
			if (preferences.contains("app_icon_" + appWidgetId)) {
				switch (preferences.getInt("app_icon_" + appWidgetId, 1)) {
					case 0:
						views.setImageViewResource(R.id.icon, R.drawable.next);
						break;
					case 1:
						views.setImageViewResource(R.id.icon, R.drawable.widgeticon);
						break;
				}
				views.setViewVisibility(R.id.icon, View.VISIBLE);
				iconLoaded = true;
			}
		}

		// set the text
		if (preferences.getString("text_" + appWidgetId, null) != null && preferences.getString("text_" + appWidgetId, null).length() > 0) {
			views.setTextColor(R.id.text, preferences.getInt("color_" + appWidgetId, Color.WHITE));
			views.setTextViewText(R.id.text, preferences.getString("text_" + appWidgetId, "change wallpaper"));
			views.setViewVisibility(R.id.text, View.VISIBLE);
		} else {
			// With no text and no icon, the default drawable keeps the widget from being blank.
			if (!iconLoaded) {
				// show default widget icon
				views.setViewVisibility(R.id.icon, View.VISIBLE);
				views.setImageViewResource(R.id.icon, R.drawable.next);
			}
		}

		return views;
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Each id gets its own views, since every widget has separate settings.
		for (int widgetId : appWidgetIds) {
			appWidgetManager.updateAppWidget(widgetId, buildViews(widgetId, context));
		}
	}
	
}
