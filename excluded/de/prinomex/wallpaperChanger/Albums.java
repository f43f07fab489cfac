/*
 * Manages albums: loadAlbums puts one checkbox per album, labelled with its name and tagged with
 * its id, into the layout and into checkBoxes. The add, edit and delete buttons share onClick,
 * which builds a dialog whose confirm action belongs to a separate listener class. Adding first
 * requires the albums purchase and otherwise opens BillingActivity. The static albumsChanged flag
 * decides on destroy whether WallpaperService gets action 4, and the screen finishes whenever it
 * is paused.
 */
package de.prinomex.wallpaperChanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Albums extends Activity implements View.OnClickListener {

	static boolean albumsChanged = false;

	/**
	 * Checkboxes in album-name order; each tag is the album id as an Integer, which delete reads
	 * back.
	 */
	static List checkBoxes;

	static WallpaperDatabase database;

	/**
	 * Reads all albums from the database and shows them in a list with
	 * checkboxes
	 */
	final void loadAlbums() {
		Cursor cursor = database.query("album", new String[] { "id",
				"name" }, null, null, null, null,
				"name ASC");
		checkBoxes = new ArrayList(cursor.getCount());
		LinearLayout layout = (LinearLayout) findViewById(R.id.allLay);
		// Clearing first lets loadAlbums run again without duplicating rows.
		layout.removeAllViews();
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				CheckBox box = new CheckBox(this);
				box.setText(cursor.getString(1));
				box.setTag(Integer.valueOf(cursor.getInt(0)));
				layout.addView(box);
				checkBoxes.add(box);
				cursor.moveToNext();
			}
		}
		cursor.close();
	}

	@Override
	public void onClick(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText input;
		switch(v.getId()) {
		case R.id.add:
			if(!database.isPurchased("de.prinomex.wallpaperchanger.billing.albums")) {
				startActivity(new Intent(this, BillingActivity.class));
				return;
			}
			builder.setTitle(R.string.add_new_album);
			input = new EditText(this);
			input.setHint("Album name");
			builder.setView(input);
			builder.setPositiveButton(R.string.ok, new AddAlbumPositiveListener(this, input));
			break;
		case R.id.edit:
			builder.setTitle(R.string.rename_album);
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			List<EditText> list = new ArrayList<EditText>(checkBoxes.size());
			for (Object box : checkBoxes) {
				if (((CheckBox) box).isChecked()) {
					EditText field = new EditText(this);
					field.setHint(((CheckBox) box).getText().toString());
					// The tag keeps the old name for the rename listener, while the hint shows it
					// in the empty field.
					field.setTag(((CheckBox) box).getText().toString());
					list.add(field);
					layout.addView(field);
				}
			}
			// With nothing checked, a toast replaces the dialog.
			if(list.isEmpty()) {
				Toast.makeText(this, R.string.no_albums_selected, Toast.LENGTH_SHORT).show();
				return;
			}
			builder.setView(layout);
			builder.setPositiveButton(R.string.ok, new RenameAlbumsListener(this, list));
			break;
		case R.id.delete:
			builder.setTitle(R.string.delete_albums);
			StringBuilder text = new StringBuilder(getString(R.string.confirm_delete_albums));
			List<Integer> toRemove = new ArrayList<Integer>(checkBoxes.size());
			for (Object box : checkBoxes) {
				if (((CheckBox) box).isChecked()) {
					// Each selected name is appended on its own line under the confirmation text.
					text.append("\n- " + ((CheckBox) box).getText());
					toRemove.add((Integer) ((CheckBox) box).getTag());
				}
			}
			if(toRemove.isEmpty()) {
				Toast.makeText(this, R.string.no_albums_selected, Toast.LENGTH_SHORT).show();
				return;
			}
			builder.setMessage(text.toString());
			builder.setPositiveButton(R.string.delete_albums, new DeleteAlbumsListener(this, toRemove));
			break;
		}
		// All three dialogs share the same cancel handler.
		builder.setNegativeButton(R.string.cancel, new AlbumsCancelListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alben);
		if (Build.VERSION.SDK_INT >= 11)
			findViewById(R.id.title).setVisibility(View.GONE);
		database = new WallpaperDatabase(this);
		loadAlbums();
		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.edit).setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null)
			database.close();
		if (albumsChanged)
			startService(new Intent(this, WallpaperService.class).putExtra("action",
					(byte) 4));
	}

	/**
	 * Finishing on pause also closes this screen when the add button opens BillingActivity, so
	 * onDestroy runs its database close and refresh check.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

}
