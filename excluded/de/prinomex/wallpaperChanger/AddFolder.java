/*
 * Builds a screen for choosing which folders feed an album: an album picker at the top and a
 * multi-choice list of image folders below it. onCreate reads the album id from the launching
 * intent and fills the picker from the album table. It then lists one folder per run of images
 * sharing a MediaStore bucket name (external storage first, then internal), and appends saved
 * folders of the album that no image matched. Rows whose path is saved for the album start
 * checked. The list adapter, path list, database and album id sit in static fields that code
 * outside this instance can reach, and the options menu opens a dialog for typing a path by hand.
 */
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

	static ArrayAdapter adapter;
	/**
	 * Full folder paths, index-aligned with the rows of adapter.
	 */
	static List folders;
	static WallpaperDatabase database;
	static int albumId;

	/**
	 * Shows a dialog to the user which allows him to enter a path manually.
	 */
	private void showPathDialog() {
		// Prefills the field with the external storage root; the save listener receives the field
		// to read the typed path.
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

		// Sets a cancelled result up front, which is what the caller receives unless another
		// result is set before the screen finishes.
		setResult(RESULT_CANCELED);
		if (Build.VERSION.SDK_INT >= 11) {
			findViewById(R.id.title).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.title)).setText(R.string.add_folder);
		}
		((TextView) findViewById(R.id.moreText))
				.setText(R.string.these_folders_will_be_scanned_for_new_deleted_images);

		// getExtras() is null when the intent carries no extras, so this screen must be started
		// with an "album" int; Bundle.getInt gives 0 for a missing key.
		albumId = getIntent().getExtras().getInt("album");

		Cursor cursor = database.query("album",
						new String[] { "id", "name" }, null,
						null, null, null, "name ASC");

		int pos = 0;

		// values has one slot more than ids for the trailing add/edit entry: with 3 albums,
		// ids[0..2] and values[0..2] hold the albums and values[3] the add_edit_album label.
		Integer[] ids = new Integer[cursor.getCount()];
		String[] values = new String[cursor.getCount() + 1];

		if (cursor.moveToFirst()) {
			int idx = 0;
			while (!cursor.isAfterLast()) {

				values[idx] = cursor.getString(1);
				ids[idx] = cursor.getInt(0);

				// pos is the row of the album being edited; it stays 0 when the id is not found,
				// which selects the first album.
				if (cursor.getInt(0) == albumId)
					pos = idx;

				idx++;
				cursor.moveToNext();
			}
		}
		cursor.close();

		values[values.length - 1] = getString(R.string.add_edit_album);

		Spinner spinner = (Spinner) findViewById(R.id.albenspinner);
		ArrayAdapter<String> albumAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, values);

		// Layouts without the spinner provide a list instead; only the spinner gets the
		// preselection of pos.
		if (spinner == null) {
			final ListView list = (ListView) findViewById(R.id.albenliste);
			list.setAdapter(albumAdapter);
			list.setOnItemClickListener(new AlbumItemClickListener(this, values, ids));
		} else {
			albumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(albumAdapter);
			spinner.setSelection(pos);
			spinner.setOnItemSelectedListener(new AlbumSpinnerSelectListener(this, values,
					spinner, pos, ids));
		}

		// Saved folder paths for this album; the id is written straight into the selection as a
		// quoted literal.
		cursor = database.query("ordner",
				new String[] { "pfad" }, "album = '"
						+ albumId + "'", null, null, null, null);

		// chosen keeps every saved path for the check marks. all starts as the same set and loses
		// each path that a media bucket also yields, leaving the saved folders where no images
		// were found.
		Set<String> chosen = new HashSet<String>(cursor.getCount());
		Set<String> all = new HashSet<String>(cursor.getCount());
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Log.d("WallpaperChanger", "added dir: " + cursor.getString(0));
				chosen.add(cursor.getString(0));
				all.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();

		// Column 0 is the file path and 1 the bucket name. Sorting by bucket name makes the images
		// of one bucket arrive in a row, so comparing with last adds each bucket once per run;
		// last is not reset between the two queries.
		String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor externalCursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		Cursor internalCursor = getContentResolver().query(
				MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

		// labels and folders are parallel: labels.get(i) is shown at row i and folders.get(i) is its
		// full path. Checking and clicking rely on this index match.
		// Either query gives null while its storage is unavailable.
		int rows = (externalCursor == null ? 0 : externalCursor.getCount()) + (internalCursor == null ? 0 : internalCursor.getCount());
		List<String> labels = new ArrayList<String>(rows);
		folders = new ArrayList<String>(rows);
		String last = null;
		if (externalCursor != null) {
			if (externalCursor.moveToFirst()) {
				do {
					String name = externalCursor.getString(1);
					String filePath = externalCursor.getString(0);
					// The folder is the path before the last slash: "/sdcard/DCIM/Camera/a.jpg"
					// yields "/sdcard/DCIM/Camera". A path without a slash makes substring throw
					// with index -1, and the catch skips that image. last then keeps its old
					// value, so the next image of the same bucket is tried.
					if (!name.equals(last)) {
						try {
							String dir = filePath.substring(0, filePath.lastIndexOf("/"));
							folders.add(dir);
							labels.add(name);
							all.remove(dir);
							last = name;
						} catch (Exception e) {
						}
					}
				} while (externalCursor.moveToNext());
			}
			externalCursor.close();
		}
		if (internalCursor != null) {
			if (internalCursor.moveToFirst()) {
				do {
					String name = internalCursor.getString(1);
					String filePath = internalCursor.getString(0);
					// Same steps as the external loop; a first internal bucket named like the last
					// external one is skipped because last carries over.
					if (!name.equals(last)) {
						try {
							String dir = filePath.substring(0, filePath.lastIndexOf("/"));
							folders.add(dir);
							labels.add(name);
							all.remove(dir);
							last = name;
						} catch (Exception e) {
							// continue
						}
					}
				} while (internalCursor.moveToNext());
			}
			internalCursor.close();
		}
		// Saved folders not seen in MediaStore still get a row, so they stay listed and checked.
		// The label is the last path segment: "/sdcard/Pics" gives "Pics", while "/Pics" (start 1)
		// or "/sdcard/Pics/" (start equals length) keep the whole path. HashSet order decides the
		// order of these rows.
		for (String ordner : all) {
			folders.add(ordner);
			int start = ordner.lastIndexOf("/") + 1;
			if (start > 1 && start < ordner.length())
				labels.add(ordner.substring(start));
			else
				labels.add(ordner);
		}

		ListView folderList = (ListView) findViewById(R.id.list);
		folderList.setDivider(null);

		// Each row uses the checkbox layout; in CHOICE_MODE_MULTIPLE the list tracks a checked
		// state per row index.
		adapter = new ArrayAdapter<String>(this, R.layout.checkbox, labels);
		folderList.setAdapter(adapter);
		folderList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Row i is checked when folders.get(i) is among the saved folders, which holds only
		// because labels and folders grow together.
		for (int i = 0; i < labels.size(); i++) {
			folderList.setItemChecked(i, chosen.contains(folders.get(i)));
		}

		// The click listener receives chosen, the set the initial check marks came from.
		folderList.setOnItemClickListener(new FolderItemClickListener(this, chosen));

		TextView emptyView = new TextView(this);
		emptyView.setText("No images found");
		folderList.setEmptyView(emptyView);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.foldersmenu, menu);
		return true;
	}

	/**
	 * Closes the database opened in onCreate; the static field still holds the closed instance
	 * afterwards.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null)
			database.close();
	}

	/**
	 * Every menu item opens the path dialog; item is not inspected.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		showPathDialog();
		return true;
	}
}
