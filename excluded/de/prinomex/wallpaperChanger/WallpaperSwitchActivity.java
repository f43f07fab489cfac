/*
 * Lets the user switch wallpaper from a list. It loads the paths of the wallpapers in albums with
 * show = 1 into the static paths array and ends with a toast when there are no rows. Otherwise it
 * builds an album spinner whose first entry stands for the active albums, and wires the spinner
 * listener, list adapter and item listener to this activity. The database stays open from onCreate
 * until onDestroy.
 */
package de.prinomex.wallpaperChanger;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

public class WallpaperSwitchActivity extends Activity {

	static WallpaperDatabase database; // open database
	static String[] paths;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		database = new WallpaperDatabase(this);

		// Only albums flagged show = 1 contribute; the join drops wallpapers whose album row is
		// missing.
		final Cursor wallpaperCursor = database.query("album JOIN wallpaper ON album.id = wallpaper.album",
				new String[] { "wallpaper.pfad" }, "album.show = ?",
				new String[] { "1" }, null, null, null);
		int counter = 0;
		paths = new String[wallpaperCursor.getCount()];
		if (wallpaperCursor.moveToFirst()) {
			while (!wallpaperCursor.isAfterLast()) {
				if (wallpaperCursor.getString(0) == null) {
					wallpaperCursor.moveToNext();
					continue;
				}
				paths[counter++] = wallpaperCursor.getString(0);
				wallpaperCursor.moveToNext();
			}
		}
		wallpaperCursor.close();
		if (paths.length == 0) {
			Toast.makeText(this, "No wallpapers found", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.switchwallpaper);
		final Spinner albumSpinner = (Spinner) findViewById(R.id.album);
		final ListView list = (ListView) findViewById(R.id.list);
		
		// add spinner items
		final Cursor albumCursor = database.query("album", new String[] { "id", "name" },
				null, null, null, null, "name ASC");
		final String[] options = new String[albumCursor.getCount() + 1];
		// ids is as long as options, so ids[i] belongs to options[i], and ids[0] stays null for
		// the "active albums" entry. For example, albums "A" and "B" give options [active albums,
		// A, B] and ids [null, idA, idB].
		final Integer[] ids = new Integer[albumCursor.getCount() + 1];
		options[0] = "active albums";
		if (albumCursor.moveToFirst()) {
			int i = 1;
			while (!albumCursor.isAfterLast()) {
				options[i] = albumCursor.getString(1);
				ids[i++] = albumCursor.getInt(0);
				albumCursor.moveToNext();
			}
		}
		albumCursor.close();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		albumSpinner.setAdapter(adapter);
		albumSpinner.setSelection(0);
		SwitchWallpaperAdapter wallpaperAdapter = new SwitchWallpaperAdapter(this);
		albumSpinner.setOnItemSelectedListener(new SwitchAlbumSpinnerListener(this, ids, wallpaperAdapter));
		list.setAdapter(wallpaperAdapter);
		list.setDivider(null);
		list.setOnItemClickListener(new SwitchItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}
	
}
