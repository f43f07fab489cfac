package de.prinomex.wallpaperChanger;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Lets the user pick a wallpaper by hand, from active albums or from a chosen album.
 */
public class WallpaperSwitchActivity extends Activity {

	static WallpaperDatabase database; // open database
	static String[] paths;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		database = new WallpaperDatabase(this);

		final Cursor c = database.query("album JOIN wallpaper ON album.id = wallpaper.album",
				new String[] { "wallpaper.pfad" }, "album.show = ?",
				new String[] { "1" }, null, null, null);
		int counter = 0;
		// Sized to the row count. Rows with a null path are skipped, which leaves null slots at
		// the end of the array.
		paths = new String[c.getCount()];
		if (c.moveToFirst()) {
			while (!c.isAfterLast()) {
				if (c.getString(0) == null) {
					c.moveToNext();
					continue;
				}
				paths[counter++] = c.getString(0);
				c.moveToNext();
			}
		}
		c.close();
		// Zero only when no rows came back. A cursor whose rows are all null still passes.
		if (paths.length == 0) {
			Toast.makeText(this, "No wallpapers found", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.switchwallpaper);
		final Spinner s = (Spinner) findViewById(R.id.album);
		final ListView lv = (ListView) findViewById(R.id.list);
		
		// add spinner items
		final Cursor c2 = database.query("album", new String[] { "id", "name" },
				null, null, null, null, "name ASC");
		// Index 0 is "active albums", with ids[0] left null. Album rows start at index 1, so
		// options[i] matches ids[i].
		final String[] options = new String[c2.getCount() + 1];
		final Integer[] ids = new Integer[c2.getCount() + 1];
		options[0] = "active albums";
		if (c2.moveToFirst()) {
			int i = 1;
			while (!c2.isAfterLast()) {
				options[i] = c2.getString(1);
				ids[i++] = c2.getInt(0);
				c2.moveToNext();
			}
		}
		c2.close();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		s.setSelection(0);
		SwitchWallpaperAdapter wpadapter = new SwitchWallpaperAdapter(this);
		s.setOnItemSelectedListener(new SwitchAlbumSpinnerListener(this, ids, wpadapter));
		lv.setAdapter(wpadapter);
		lv.setDivider(null);
		lv.setOnItemClickListener(new SwitchItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}
	
}
