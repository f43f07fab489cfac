package de.prinomex.wallpaperChanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Activity listing all folders of the device to let the user add and remove
 * folders to/from the list of folders to search images from
 * 
 */
public class AddFolder extends Activity {

	/**
	 * These are static, so a second instance's onCreate overwrites them for every holder of the
	 * class.
	 */
	static ArrayAdapter adapter;
	static List folders;
	static WallpaperDatabase database;
	static int albumId;

	/**
	 * Shows a dialog to the user which allows him to enter a path manually.
	 */
	private void showPathDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		input.setText(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		builder.setView(input);
		builder.setTitle("Enter path to directory");
		builder.setPositiveButton(R.string.save, new AddFolderPositiveListener(this, input));
		builder.setNegativeButton(R.string.cancel, new AddFolderNegativeListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		database = new WallpaperDatabase(this);

		// Default result: unless something sets another result before finishing, the caller sees a
		// cancel.
		setResult(RESULT_CANCELED);
		if (Build.VERSION.SDK_INT >= 11) {
			findViewById(R.id.title).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.title)).setText(R.string.add_folder);
		}
		((TextView) findViewById(R.id.moreText))
				.setText(R.string.these_folders_will_be_scanned_for_new_deleted_images);

		// Precondition: the intent carries extras. A missing "album" key reads as 0.
		albumId = getIntent().getExtras().getInt("album");

		Cursor c = database.query("album",
						new String[] { "id", "name" }, null,
						null, null, null, "name ASC");

		int pos = 0;

		// ids has one slot per album, and values has one more for the trailing "add/edit album"
		// entry. With 3 albums, ids has length 3, values has length 4, and values[3] is that
		// entry.
		Integer[] ids = new Integer[c.getCount()];
		String[] values = new String[c.getCount() + 1];

		if (c.moveToFirst()) {
			int idx = 0;
			while (!c.isAfterLast()) {

				values[idx] = c.getString(1);
				ids[idx] = c.getInt(0);

				// If albumId matches no row, pos stays 0 and the first album is preselected.
				if (c.getInt(0) == albumId)
					pos = idx;

				idx++;
				c.moveToNext();
			}
		}
		c.close();

		values[values.length - 1] = getString(R.string.add_edit_album);

		Spinner spinner = (Spinner) findViewById(R.id.albenspinner);
		ArrayAdapter<String> a = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, values);

		// A layout without the spinner shows the albums in the albenliste list instead. There the
		// current album is not preselected.
		if (spinner == null) {
			final ListView list = (ListView) findViewById(R.id.albenliste);
			list.setAdapter(a);
			list.setOnItemClickListener(new AlbumItemClickListener(this, values, ids));
		} else {
			a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(a);
			spinner.setSelection(pos);
			spinner.setOnItemSelectedListener(new AlbumSpinnerSelectListener(this, values,
					spinner, pos, ids));
		}

		c = database.query("ordner",
				new String[] { "pfad" }, "album = '"
						+ albumId + "'", null, null, null, null);

		// chosen holds the folders saved for this album. all starts as the same set and loses
		// every folder MediaStore reports, leaving saved folders with no indexed images.
		Set<String> chosen = new HashSet<String>(c.getCount());
		Set<String> all = new HashSet<String>(c.getCount());
		if (c != null && c.moveToFirst()) {
			do {
				Log.d("WallpaperChanger", "added dir: " + c.getString(0));
				chosen.add(c.getString(0));
				all.add(c.getString(0));
			} while (c.moveToNext());
		}
		c.close();

		String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor ec = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		Cursor ic = getContentResolver().query(
				MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

		// f and folders are parallel: f.get(i) is the label shown at row i and folders.get(i) its
		// full path. Checking and clicking rely on this index match.
		// Either query gives null while its storage is unavailable.
		int rows = (ec == null ? 0 : ec.getCount()) + (ic == null ? 0 : ic.getCount());
		List<String> f = new ArrayList<String>(rows);
		folders = new ArrayList<String>(rows);
		// Rows are sorted by bucket name, so only the first image of each run of equal names adds
		// a folder. last carries over into the internal cursor, so a first internal bucket named
		// like the last external one is skipped.
		String last = null;
		if (ec != null) {
			if (ec.moveToFirst()) {
				do {
					String name = ec.getString(1);
					String filePath = ec.getString(0);
					if (!name.equals(last)) {
						try {
							// Strips the file name: "/sdcard/DCIM/Camera/a.jpg" gives
							// "/sdcard/DCIM/Camera". A path without "/" makes substring throw, and
							// the row is dropped without updating last.
							String dir = filePath.substring(0, filePath.lastIndexOf("/"));
							folders.add(dir);
							f.add(name);
							all.remove(dir);
							last = name;
						} catch (Exception e) {
						}
					}
				} while (ec.moveToNext());
			}
			ec.close();
		}
		if (ic != null) {
			if (ic.moveToFirst()) {
				do {
					String name = ic.getString(1);
					String filePath = ic.getString(0);
					if (!name.equals(last)) {
						try {
							String dir = filePath.substring(0, filePath.lastIndexOf("/"));
							folders.add(dir);
							f.add(name);
							all.remove(dir);
							last = name;
						} catch (Exception e) {
							// continue
						}
					}
				} while (ic.moveToNext());
			}
			ic.close();
		}
		// Saved folders without indexed images are appended after the MediaStore folders so they
		// stay visible and can be unchecked.
		for (String ordner : all) {
			folders.add(ordner);
			// The label is the last path segment, so "/sdcard/Wallpapers" shows as "Wallpapers". A
			// top-level path like "/data" (start 1) or one ending in "/" keeps the full path.
			int start = ordner.lastIndexOf("/") + 1;
			if (start > 1 && start < ordner.length())
				f.add(ordner.substring(start));
			else
				f.add(ordner);
		}

		ListView lv = (ListView) findViewById(R.id.list);
		lv.setDivider(null);

		adapter = new ArrayAdapter<String>(this, R.layout.checkbox, f);
		lv.setAdapter(adapter);
		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Row i is checked when folders.get(i) is among the saved folders, which holds only
		// because f and folders grow together.
		for (int i = 0; i < f.size(); i++) {
			lv.setItemChecked(i, chosen.contains(folders.get(i)));
		}

		lv.setOnItemClickListener(new FolderItemClickListener(this, chosen));

		TextView t = new TextView(this);
		t.setText("No images found");
		lv.setEmptyView(t);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.foldersmenu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null)
			database.close();
	}

	/**
	 * Every menu item opens the manual path dialog.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		showPathDialog();
		return true;
	}
}
