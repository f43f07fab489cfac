/*
 * Main settings screen. onCreate opens the wallpaper database and the "WallpaperChanger"
 * preferences, then binds each checkbox, text field and button to a listener that writes back
 * through one shared editor. The album spinner is rebuilt on every resume. New images come back
 * through onActivityResult, either as a cropped file whose path createTempImageUri saved under
 * "tmpFile" or as a URI from a file manager, and are added to selectedAlbum. The static fields
 * stay reachable from the listener classes, and onSaveInstanceState keeps the album and cropping
 * flag across recreation.
 */
package de.prinomex.wallpaperChanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class Settings extends Activity {

	/**
	 * Rotation interval as last read from the "time" preference in onCreate, 30 when the key is
	 * missing.
	 */
	static int interval;
	/**
	 * Assigned in onCreate, so onActivityResult, onResume and createTempImageUri depend on
	 * onCreate having run first.
	 */
	private static SharedPreferences prefs;
	static WallpaperDatabase database;
	/**
	 * Album that is shown and that receives new images; -1 until showAlbum assigns it.
	 */
	static int selectedAlbum = -1;
	/**
	 * Spinner position that loadAlbums reapplies on every resume.
	 */
	static int albumIndex = 0;
	/**
	 * True while an external crop is running; it is saved in the instance state so that onCreate
	 * can detect a recreation in the middle of a crop.
	 */
	static boolean cropping;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent resultData) {
		// Request code 3 is a folder pick. The scan runs on a worker thread behind an uncancelable
		// progress dialog, and the Handler, created here on the UI thread, lets the scanner post
		// back to it.
		if (requestCode == 3) {
			// handle folder scan
			if (resultCode == RESULT_OK) {
				final ProgressDialog progress = ProgressDialog.show(this,
						getString(R.string.scanning_folders),
						getString(R.string.please_wait), true);
				progress.setCancelable(false);
				final Handler handler = new Handler();
				new Thread(new FolderScanner(handler, progress, Settings.this)).start();
			}
		} else if (resultCode != RESULT_OK) {
			// failed image selection; a cancelled crop is no longer in progress either
			cropping = false;
			// The crop target was created empty beforehand, so it is deleted and its key removed;
			// otherwise a stale path would be picked up by the next crop result.
			if (prefs.contains("tmpFile")) {
				new File(prefs.getString("tmpFile", null)).delete();
				prefs.edit().remove("tmpFile").commit();
				Toast.makeText(this, "No data returned!", Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(this, "No data returned!", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			// handle new image - differentiate between image file manager and
			// gallery
			String path;
			// Request code 2 is a crop. The result is read from the file created by
			// createTempImageUri, not from resultData, and the key is removed before any check so
			// each temp path is used only once.
			if (requestCode == 2) {
				cropping = false;
				// image from gallery cropping
				path = prefs.getString("tmpFile", null);
				prefs.edit().remove("tmpFile").commit();
				if (path == null) {
					Toast.makeText(this,
							R.string.modified_image_could_not_be_saved,
							Toast.LENGTH_LONG).show();
					return;
				}
				// A crop app that returned OK but wrote nothing leaves the file at length 0; a
				// missing file also reports length 0.
				if (new File(path).length() <= 0) {
					Toast.makeText(this, R.string.use_gallery_for_cropping,
							Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				// image from filemanager
				if (resultData == null) {
					Toast.makeText(this, R.string.filemanager_failed_2,
							Toast.LENGTH_LONG).show();
					return;
				}
				Uri selectedImage = resultData.getData();
				if (selectedImage == null) {
					Toast.makeText(this, R.string.filemanager_failed_2,
							Toast.LENGTH_LONG).show();
					return;
				}
				// The raw URI path is kept as a fallback for when UriResolver cannot map the URI
				// to a file path.
				String origPath = selectedImage.getPath();
				path = UriResolver.getPath(selectedImage, Settings.this);
				if (path == null) {
					// fall back to the original path
					if (origPath != null) {
						path = origPath;
					} else {
						Toast.makeText(this, R.string.error_accessing_file,
								Toast.LENGTH_LONG).show();
						return;
					}
				}
			}

			// add new image to album
			switch (requestCode) {
			case 2:
			case 1:
				// The limit is 8 × 1024 × 1024 = 8,388,608 bytes, and a larger image never reaches
				// the database. Other request codes with an OK result fall through the switch and
				// add nothing.
				if (new File(path).length() > (8 * 1024 * 1024)) { // too big (
																	// > 8 mb)
					Toast.makeText(this, R.string.filesize_limit,
							Toast.LENGTH_LONG).show();
					break;
				}
				// A return value of -1 is reported as the image already being in this album.
				if (database.addWallpaper(path, selectedAlbum) == -1) {
					Toast.makeText(
							this,
							getString(R.string.image_already_listed_in_this_album,
									path), Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// database
		try {
			// getWritableDatabase forces the open, and any creation, right here. A broken database
			// then ends the activity now instead of failing later inside a listener.
			database = new WallpaperDatabase(this);
			database.getWritableDatabase();
		} catch (Exception e) {
			Toast.makeText(this,
					"Can not open database: " + e.getClass().getName() + " " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// restore state
		if (savedInstanceState != null) {
			// Restoring the album needs the database opened above.
			if (savedInstanceState.containsKey("album")) {
				showAlbum(savedInstanceState.getInt("album"));
			}
			// A saved cropping flag of true means the activity was recreated while the crop was
			// still running. This is reported as the crop failing for lack of memory.
			if (savedInstanceState.containsKey("cropping")
					&& savedInstanceState.getBoolean("cropping")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Error")
						.setMessage(R.string.cropping_failed_memory)
						.setPositiveButton(R.string.ok, new DismissListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}

		// preferences
		prefs = getSharedPreferences("WallpaperChanger", Context.MODE_MULTI_PROCESS);
		// One editor is shared by all the listeners below, and each writes its own keys through
		// it.
		final SharedPreferences.Editor editor = prefs.edit();

		if (Build.VERSION.SDK_INT >= 11) {
			// hide title on API 11+ which has its own action bar
			findViewById(R.id.title).setVisibility(View.GONE);
		}

		// Runs only while "checkBilling" is missing or true. The flag is cleared even when the
		// billing setup throws, because the exception is swallowed, so the setup is tried once.
		if (prefs.getBoolean("checkBilling", true)) {
			// first start
			try {
				startService(new Intent(this, BillingService.class));
				BillingHelper.register(new BillingCallback(this));
				new Thread(new BillingCheckRunnable(this)).start();
			} catch (Exception e) {
			}
			editor.putBoolean("checkBilling", false).commit();
		}

		findViewById(R.id.help).setOnClickListener(new HelpClickListener(this));

		findViewById(R.id.add).setOnClickListener(new AddClickListener(this));

		// button for add image or edit image
		findViewById(R.id.addedit).setOnClickListener(new AddEditClickListener(this));

		// button for add images from folder
		findViewById(R.id.addfolder).setOnClickListener(new AddFolderClickListener(this));

		findViewById(R.id.logo).setOnClickListener(new LogoClickListener(this));

		// unlock
		final CheckBox unlock = (CheckBox) findViewById(R.id.unlock);
		// Each checkbox is set from its preference before its listener is attached, so restoring
		// the state does not fire the listener.
		unlock.setChecked(prefs.getBoolean("unlock", false));
		unlock.setOnCheckedChangeListener(new UnlockCheckListener(this, editor));

		// randomly
		final CheckBox random = (CheckBox) findViewById(R.id.random);
		random.setChecked(prefs.getBoolean("random", false));
		random.setOnCheckedChangeListener(new RandomCheckListener(this, editor));

		// rotation
		final CheckBox rotation = (CheckBox) findViewById(R.id.rotation);
		rotation.setChecked(prefs.getBoolean("rotation", false));
		rotation.setOnCheckedChangeListener(new RotationCheckListener2(this, editor));

		// read interval value
		interval = prefs.getInt("time", 30);
		// The interval is shown as text; the watcher also receives the rotation checkbox.
		final EditText time = (EditText) findViewById(R.id.time);
		time.setText(Integer.valueOf(interval).toString());
		time.addTextChangedListener(new TimeTextWatcher(this, time, editor, rotation));

		// silent hours
		final CheckBox silenthours = (CheckBox) findViewById(R.id.silenthours);
		silenthours.setChecked(prefs.getBoolean("silent", false));
		// Silent hours only matter while rotation is on, so the box is hidden otherwise. When
		// checked, the label below pads minutes under 10 with a zero but leaves hours unpadded, so
		// 22/5 to 6/30 reads "22:05 & 6:30".
		silenthours.setVisibility(rotation.isChecked() ? View.VISIBLE : View.GONE);
		// to show text
		if (silenthours.isChecked())
			silenthours
					.setText(getString(R.string.don_t_change_between)
							+ " "
							+ prefs.getInt("silent_start_hour", 0)
							+ ":"
							+ (prefs.getInt("silent_start_min", 0) < 10 ? "0" : "")
							+ prefs.getInt("silent_start_min", 0)
							+ " & "
							+ prefs.getInt("silent_end_hour", 0)
							+ ":"
							+ (prefs.getInt("silent_end_min", 0) < 10 ? "0" : "")
							+ prefs.getInt("silent_end_min", 0));
		silenthours.setOnCheckedChangeListener(new SilentHoursCheckListener(this, silenthours, editor));

		// view wallpaper
		findViewById(R.id.show).setOnClickListener(new ShowClickListener(this));

		// handle unlock
		if (!unlock.isChecked()) {
			// With unlock off, the UnlockReceiver component is disabled so unlock broadcasts no
			// longer reach it. DONT_KILL_APP keeps the running app alive through the change.
			getPackageManager().setComponentEnabledSetting(
					new ComponentName(this, UnlockReceiver.class),
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
		
		findViewById(R.id.roationlist).setOnClickListener(new RotationListClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup runs only when isLastUser reports true for this instance's string form; the
		// database is closed either way.
		if (database.isLastUser(database.toString())) {
			database.cleanUp(null, Settings.this);
		}
		database.close();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		try {
			// Each branch starts an external activity. An ActivityNotFoundException from a branch
			// without its own catch ends in the outer handler's "No web browser" toast.
			switch (item.getItemId()) {
			case R.id.rate:
				try {
					startActivity(new Intent(Intent.ACTION_VIEW).setData(
							Uri.parse("market://details?id=de.prinomex.wallpaperChanger"))
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, "Market app not found", Toast.LENGTH_LONG).show();
				}
				return true;
			case R.id.contact:
				startActivity(new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse("http://contact.example/contact.php?app=wc"))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			// Same scan path as request code 3 in onActivityResult, but without picking a folder
			// first.
			case R.id.folderscan:
				final ProgressDialog progress = ProgressDialog.show(this,
						getString(R.string.scanning_folders),
						getString(R.string.please_wait), true);
				progress.setCancelable(false);
				final Handler handler = new Handler();
				new Thread(new FolderScanner(handler, progress, Settings.this)).start();
				return true;
			case R.id.preferences:
				startActivity(new Intent(this, Preferences.class));
				return true;
			case R.id.donate:
				startActivity(new Intent(Intent.ACTION_VIEW).setData(
						Uri.parse("http://donate.example/donate.php"))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			case R.id.more:
				// The store-app link is tried first, and the web search page is used when no app
				// handles it.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse("market://search?q=pub:exampledev"))
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse("http://play.google.com/store/search?q=pub:exampledev"))
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "No web browser app found", Toast.LENGTH_LONG).show();
			return true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// show last set wallpaper
		final String path = prefs.getString("lastWallpaper", null);
		final TextView lastSet = (TextView) findViewById(R.id.lastSetWallpaper);
		if (path != null) {
			lastSet.setText(getString(R.string.last_set_wallpaper) + " " + path);
			// With rotation on, next_change (epoch millis, 0 when missing) is shown relative to
			// the current time.
			if (prefs.getBoolean("rotation", false)) {
				lastSet.append(" | " + getString(R.string.next_change) + " "
						+ DateUtils.getRelativeTimeSpanString(prefs.getLong("next_change", 0),
								System.currentTimeMillis(), 0, 0));
			}
			lastSet.setOnClickListener(new LastWallpaperClickListener(this, path));
			lastSet.setVisibility(View.VISIBLE);
			lastSet.setSelected(true); // enable marquee effect
		} else {
			lastSet.setVisibility(View.GONE);
		}

		// Rebuilt on every resume so the per-album image counts reflect images added elsewhere.
		loadAlbums();
	}

	@Override
	public void onSaveInstanceState(final Bundle state) {
		super.onSaveInstanceState(state);
		// Read back in onCreate: "album" through showAlbum, and "cropping" to detect an
		// interrupted crop.
		state.putInt("album", selectedAlbum);
		state.putBoolean("cropping", cropping);
	}

	/**
	 * Fills the album spinner with one entry per album, sorted by name and labelled with its image
	 * count from the correlated subquery, plus a final add/edit entry. options has one more slot
	 * than ids, so ids[i] matches options[i] for every album and the last option has no id. For
	 * example, albums "A" and "B" give options [A…, B…, add/edit] and ids [idA, idB].
	 */
	void loadAlbums() {
		final Spinner spinner = (Spinner) findViewById(R.id.albumspinner);
		// add spinner items
		final Cursor albums = database.query("album", new String[] { "id", "name", "(SELECT COUNT(*) FROM " +
				"wallpaper WHERE wallpaper.album = album.id GROUP BY wallpaper.album)" },
				null, null, null, null, "name ASC");
		final String[] options = new String[albums.getCount() + 1];
		final Integer[] ids = new Integer[albums.getCount()];
		if (albums.moveToFirst()) {
			int i = 0;
			while (!albums.isAfterLast()) {
				options[i] = albums.getString(1) + " " +
						getString(R.string.number_of_images, albums.getInt(2));
				ids[i++] = albums.getInt(0);
				albums.moveToNext();
			}
		}
		albums.close();
		options[options.length - 1] = getString(R.string.add_edit_album);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Reapplies albumIndex. The listener receives both arrays so it can map a position back to
		// an album id.
		spinner.setSelection(albumIndex);
		spinner.setOnItemSelectedListener(new AlbumSpinnerListener(this, options, ids, spinner));
	}

	/**
	 * Shows the number of wallpapers for the given album id on the 'View
	 * wallpapers' button
	 * 
	 * @param id
	 *            the album or -2 for the selected album
	 */
	void showAlbum(int id) {
		// showAlbum also assigns selectedAlbum at the end, so a call with -2 re-shows the current
		// album and leaves the selection unchanged.
		if (id == -2) {
			id = selectedAlbum;
		}
		TextView showButton = (TextView) findViewById(R.id.show);
		final int count = database.getWallpaperCount(id);
		showButton.setText(getString(R.string.show_all_wallpapers, count));
		// The count is stored as the button's tag so code holding the view can read it without
		// another query.
		showButton.setTag(count);
		selectedAlbum = id;
	}

	/**
	 * Picks the first wallpaper_N.jpg in the app files folder whose length is 0 (missing or
	 * empty), starting at N = 1; if wallpaper_1 and wallpaper_2 hold data, wallpaper_3 is used. It
	 * creates that file, records its absolute path under "tmpFile" for onActivityResult to read
	 * back after the crop, and returns its file URI. When storage is not mounted or any exception
	 * occurs, "tmpFile" is removed and null is returned.
	 */
	final Uri createTempImageUri() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File outFile = null;
			int i = 0;
			do {
				i++;
				// Below API 8 the app folder on external storage is built by hand.
				if (Build.VERSION.SDK_INT >= 8) {
					outFile = new File(AppFilesDir.get(this).getAbsolutePath()
							+ "/wallpaper_" + i + ".jpg");
				} else {
					outFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/Android/data/de.prinomex.wallpaperChanger/files/wallpaper_" + i
							+ ".jpg");
				}
			} while (outFile.length() > 0);
			try {
				File dir = outFile.getParentFile();
				if (dir != null && !dir.exists()) {
					dir.mkdirs(); // creates all missing parents too
				}
				// Creates the empty target; an existing empty file is left as it is.
				outFile.createNewFile();
				prefs.edit().putString("tmpFile", outFile.getAbsolutePath()).commit();
				return Uri.fromFile(outFile);
			} catch (Exception e) {
				Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		prefs.edit().remove("tmpFile").commit();
		return null;
	}
}
