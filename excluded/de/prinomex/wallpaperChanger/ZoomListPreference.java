/*
 * Lets the user pick the wallpaper zoom mode, which is stored as "zoom" in the default preferences
 * with "fill" as its default. The dialog shows a ZoomListAdapter list handled by
 * ZoomSelectListener and has no OK or Cancel button. When the dialog closes, a changed selection
 * is written and WallpaperService is started with action byte 6.
 */
package de.prinomex.wallpaperChanger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;

/**
 * Preference to select the zoom level for the wallpaper
 */
public class ZoomListPreference extends ListPreference {

	Context context;
	LayoutInflater inflater;
	CharSequence[] entries;
	CharSequence[] entryValues;
	CharSequence selectedValue;
	/**
	 * The last written value; onDismiss compares against it, so an unchanged selection neither
	 * writes nor starts the service.
	 */
	private CharSequence savedValue;
	ZoomListAdapter adapter = null;

	public ZoomListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.entries = getEntries();
		this.entryValues = getEntryValues();
		inflater = LayoutInflater.from(context);
		selectedValue = savedValue = PreferenceManager.getDefaultSharedPreferences(this.context).getString("zoom",
				"fill");
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
		// For example, moving from "fill" to another value writes it and updates savedValue, so
		// dismissing again without a change does nothing.
		if (savedValue.equals(selectedValue) == false) {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString("zoom", (String) selectedValue).commit();
			context.startService(new Intent(context, WallpaperService.class).putExtra("action",
					(byte) 6));
			savedValue = selectedValue;
		}
	}

	@Override
	protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
		// With both buttons removed, the only way to choose is tapping a row in the list.
		builder.setPositiveButton(null, null);
		builder.setNegativeButton(null, null);
		builder.setAdapter(adapter = new ZoomListAdapter(this, context), new ZoomSelectListener(this));
	}

}
