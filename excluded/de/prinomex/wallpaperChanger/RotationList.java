/*
 * Lets the user choose which albums are in rotation. Each album becomes a checkbox, checked when
 * its show column is 1, labelled with its name and image count, and tagged with its id.
 * RotationCheckListener handles toggles, and the static changed flag decides on destroy whether
 * WallpaperService gets action 4. A button leads to album management.
 */
package de.prinomex.wallpaperChanger;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RotationList extends Activity {

	static WallpaperDatabase database;
	static boolean changed;

	private static List checkBoxes;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rotation);
		if (Build.VERSION.SDK_INT >= 11)
			findViewById(R.id.title).setVisibility(View.GONE);
		database = new WallpaperDatabase(this);
		// The fourth column counts the wallpaper rows whose album matches this album's id, through
		// a correlated subquery.
		Cursor albums = database.query("album",
						new String[] { "id", "name",
								"show", "(SELECT COUNT(*) FROM wallpaper WHERE wallpaper.album = album.id GROUP BY wallpaper.album)" }, null, null, null,
										null, "name ASC");
		checkBoxes = new ArrayList(albums.getCount());
		if (albums.moveToFirst()) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.allLay);
			final CompoundButton.OnCheckedChangeListener listener = new RotationCheckListener(this);
			while (!albums.isAfterLast()) {
				final CheckBox box = new CheckBox(this);
				// Only a show value of exactly 1 counts as checked.
				box.setChecked(albums.getInt(2) == 1);
				box.setOnCheckedChangeListener(listener);
				box.setText(albums.getString(1) + " "
						+ getString(R.string.number_of_images, albums.getInt(3)));
				box.setTag(Integer.valueOf(albums.getInt(0)));
				layout.addView(box);
				albums.moveToNext();
				checkBoxes.add(box);
			}
		}
		albums.close();
		findViewById(R.id.albums).setOnClickListener(new AlbumsButtonListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null)
			database.close();
		if (changed)
			startService(new Intent(this, WallpaperService.class).putExtra("action",
					(byte) 4));
	}

	// Close activity on focus lost
	// -> user is on homescreen or in other activity
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}
