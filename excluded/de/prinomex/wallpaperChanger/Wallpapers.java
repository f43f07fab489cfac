/*
 * Shows the images of one album, chosen by the "album" extra, and lets the user switch albums.
 * onCreate loads the album's non-null paths into the static wallpaperPaths list and connects the
 * image list to its adapter and click listeners. It then fills either a spinner or, in layouts
 * without one, a plain list with the albums plus an add/edit entry. If changed is true at destroy
 * time, WallpaperService is sent action 4, and any options menu item asks to confirm deleting the
 * album.
 */
package de.prinomex.wallpaperChanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Wallpapers extends Activity {
	
	static List wallpaperPaths;
	static int albumId;
	static ListView list;
	static WallpaperDatabase database;
	/**
	 * Once true, onDestroy tells WallpaperService that album content changed.
	 */
	static boolean changed;
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with an OK result refreshes the adapter's image cache and redraws the
		// visible rows.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			WallpaperListAdapter.images.refresh();
			((ListView) findViewById(R.id.list)).invalidateViews();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		if (Build.VERSION.SDK_INT >= 11) {
			findViewById(R.id.title).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.title)).setText(R.string.wallpapers);
		}
		((TextView) findViewById(R.id.moreText)).setText(R.string.click_to_open_long_click_for_more_info);

		// getExtras must be non-null here, so the activity has to be started with an "album" int.
		albumId = getIntent().getExtras().getInt("album");
		database = new WallpaperDatabase(this);
		final Cursor cursor = database.query("wallpaper", new String[]{"pfad"}, "album = ?", new String[]{String.valueOf(albumId)}
				, null, null, null);
		wallpaperPaths = new ArrayList(cursor.getCount());
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				if(cursor.getString(0) == null) {
					cursor.moveToNext();
					continue;
				}
				wallpaperPaths.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}
		cursor.close();
		list = (ListView) findViewById(R.id.list);
		list.setDivider(null);
		final WallpaperListAdapter adapter = new WallpaperListAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new WallpaperItemClickListener(this));
		list.setOnItemLongClickListener(new WallpaperItemLongClickListener(this, adapter));

		// album spinner
		final Cursor albums = database.query("album", new String[] { "id", "name" },
				null, null, null, null, "name ASC");
		final String[] options = new String[albums.getCount() + 1];
		// ids has one slot fewer than options; the final option is the add/edit entry and has no
		// id.
		final Integer[] ids = new Integer[albums.getCount()];
		// Stays 0, the first album, when albumId matches no album row.
		int defaultSelection = 0;
		if (albums.moveToFirst()) {
			int i = 0;
			while (!albums.isAfterLast()) {
				options[i] = albums.getString(1);
				ids[i] = albums.getInt(0);
				if (albums.getInt(0) == albumId)
					defaultSelection = i;
				i++;
				albums.moveToNext();
			}
		}
		albums.close();
		options[options.length - 1] = getString(R.string.add_edit_album);
		Spinner spinner = (Spinner) findViewById(R.id.albenspinner);
		final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, options);
		// The layout decides the control. Without a spinner, the albums go into a list view using
		// the same adapter and with no default selection.
		if (spinner == null) {
			ListView albumList = (ListView) findViewById(R.id.albenliste);
			albumList.setAdapter(spinnerAdapter);
			albumList.setOnItemClickListener(new AlbumListClickListener(this, options, ids));
		} else {
			spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
			spinner.setAdapter(spinnerAdapter);
			spinner.setSelection(defaultSelection);
			spinner.setOnItemSelectedListener(new AlbumSpinnerSelectListener2(this, options, spinner, defaultSelection, ids));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.wallpapersmenu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(database != null) {
			database.close();
		}
		if(changed) {
			// album content changed
			startService(new Intent(this, WallpaperService.class)
					.putExtra("action", (byte) 4));
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Every menu item, whatever its id, opens the album delete confirmation.
		new AlertDialog.Builder(this)
				.setMessage(R.string.confirm_album_delete)
				.setPositiveButton(R.string.yes, new DeleteAlbumConfirmListener(this))
				.setNegativeButton(R.string.no, new DeleteAlbumCancelListener(this)).create()
				.show();
		return true;
	}

}
