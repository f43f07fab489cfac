/*
 * Configures one widget: the user enters a text, picks a text colour, chooses a click action, and
 * selects one of two bundled icons or a cropped image. Selection state lives in static fields and
 * in view tags: tag 1 marks the selected bundled icon, and the colour button's tag holds the
 * colour int. Choosing an own icon reserves an empty PNG, records its path under "tmpFile" and
 * starts a picker that crops into it; onActivityResult reads that path back. Save writes all
 * per-widget keys, rebuilds the widget through Widget.buildViews and returns RESULT_OK with the
 * id.
 */
package de.prinomex.wallpaperChanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import colorpicker.dialog.ColorPickerDialog;

public class WidgetConfig extends Activity implements android.view.View.OnClickListener {

	/**
	 * Path of the accepted cropped image, or null when no own icon is selected; it survives
	 * recreation through onSaveInstanceState.
	 */
	private static String ownIconPath;
	/**
	 * The two bundled icon views; their array index is the value saved under "app_icon_".
	 */
	private static View[] iconViews;
	private static int appWidgetId;

	/**
	 * Counts upward from widget_1.png until a name has length 0, which is true of a missing or
	 * empty file. For example, if widget_1 and widget_2 hold data, widget_3.png is created.
	 * Returns null and clears "tmpFile" when storage is not mounted or the file cannot be created.
	 */
	private Uri createTempFileUri(final SharedPreferences prefs) {

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			File tmpFile;
			int number = 0;
			do {
				tmpFile =
						new File(
								(Build.VERSION.SDK_INT >= 8 ? AppFilesDir.getDirectory(this).toString() : Environment
										.getExternalStorageDirectory().toString()
										+ "/Android/data/de.prinomex.wallpaperChanger/files")
												+ "/widget_" + ++number + ".png");
			} while (tmpFile.length() > 0);
			try {
				tmpFile.createNewFile();
				// onActivityResult reads and removes this entry to find where the picker wrote its
				// crop.
				prefs.edit().putString("tmpFile", tmpFile.getAbsolutePath()).commit();
				return Uri.fromFile(tmpFile);
			} catch (IOException e) {
				Log.d("WallpaperChanger", "I/O Exception: " + e.getMessage());
			}
		}
		prefs.edit().remove("tmpFile").commit();
		return null;
	}

	/**
	 * Every selection change goes through here, so at most one icon stays highlighted and
	 * ownIconPath is cleared.
	 */
	private void resetIconSelection() {
		for (View v : iconViews) {
			v.setBackgroundColor(Color.TRANSPARENT);
			v.setTag(0);
		}
		findViewById(R.id.ownicon).setBackgroundColor(Color.TRANSPARENT);
		ownIconPath = null;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		SharedPreferences prefs = getSharedPreferences("WallpaperChangerWidgets", Context.MODE_MULTI_PROCESS);
		// On cancel or failure, any reserved file is deleted and its key removed.
		if (resultCode != RESULT_OK) {
			if (prefs.contains("tmpFile")) {
				(new File(prefs.getString("tmpFile", null))).delete();
				prefs.edit().remove("tmpFile").commit();
				Toast.makeText(this, R.string.cropping_failed_memory, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "No data returned! Using widget text", Toast.LENGTH_SHORT).show();
			}
		} else {

			// The key is removed at once, so a later result cannot reuse this path.
			String tmpFilePath = prefs.getString("tmpFile", null);
			prefs.edit().remove("tmpFile").commit();

			if (tmpFilePath == null) {
				Toast.makeText(this, "Image could not be saved!", Toast.LENGTH_LONG).show();
			} else {
				File tmpFile = new File(tmpFilePath);
				long size = tmpFile.length();
				// A non-empty file means the picker wrote the crop there. For example, 600 KB is
				// 614400 bytes, which exceeds 512000, so the warning shows "600 KB"; the icon is
				// still accepted.
				if (size > 0) {
					if (size > (500 * 1024)) {
						// warn, image is bigger than 500 KB!
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Warning")
								.setMessage(
										("The file size of the selected icon is " + ((int) (size / 1024)))
												+ " KB! That's really much for a small icon and your device might not be able to load this image in low memory conditions!")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(final DialogInterface dialog, final int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					}
					// Resets first, then keeps the path; the return skips the final reset, which
					// would clear it again.
					resetIconSelection();
					ownIconPath = tmpFilePath;
					findViewById(R.id.ownicon).setBackgroundColor(Color.GRAY);
					return;
				} else if (data != null) {
					// data contains the actual path
					// -> can be found with
					// data.getData().getPath()
					if (data.getData() == null) {
						Toast.makeText(this, "Incompatible FileManager!", Toast.LENGTH_LONG).show();
					} else {
						// Neither branch keeps this path, so execution reaches the final reset and
						// no own icon stays selected.
						String path = data.getData().getPath();

						if (UriResolver.resolve(data.getData(), this) == null && path == null) {
							Toast.makeText(this, "An error occured when accessing the selected file.",
									Toast.LENGTH_LONG).show();
						}
					}
				} else {
					Toast.makeText(this, "Incompatible FileManager!", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Reached on every outcome where no crop was accepted.
		resetIconSelection();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ownicon:
				try {
					// Request code 1; the extras ask the picker to crop and scale into outputUri
					// as PNG instead of returning the bitmap in the result.
					Uri outputUri = createTempFileUri(getSharedPreferences("WallpaperChangerWidgets",
							Context.MODE_MULTI_PROCESS));
					if (outputUri != null) {
						startActivityForResult(
								Intent.createChooser(
										new Intent()
												.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
												.setType("image/*")
												.setAction(Intent.ACTION_GET_CONTENT)
												.putExtra("crop", "true").putExtra("return-data", false)
												.putExtra("scale", true).putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
												.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString()),
										"Select widget icon"), 1);
					} else {
						Toast.makeText(this, R.string.ext_storage, Toast.LENGTH_LONG).show();
					}
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(this, "Gallery app not found", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.color1:
				IconColorListener colorListener = new IconColorListener(this, v);
				ColorPickerDialog colorDialog =
						new ColorPickerDialog(this, false, 0, findViewById(v.getId()).getTag() == null ? Color.WHITE : (Integer)
								findViewById(v.getId()).getTag(), colorListener, 0);
				colorDialog.show();
				break;
			// The colour tag is set to white in onCreate before this can run.
			case R.id.save:
				SharedPreferences.Editor editor =
						getSharedPreferences("WallpaperChangerWidgets", Context.MODE_MULTI_PROCESS).edit();
				editor.putString("text_" + appWidgetId, ((EditText) findViewById(R.id.text1)).getText().toString());
				editor.putInt("color_" + appWidgetId, (Integer) findViewById(R.id.color1).getTag());
				// Radio ids map to 0, 1 and 2, the cases Widget.buildViews handles; with no button
				// checked, no action is written.
				switch (((RadioGroup) findViewById(R.id.action)).getCheckedRadioButtonId()) {
					case R.id.next:
						editor.putInt("action_" + appWidgetId, 0);
						break;
					case R.id.select:
						editor.putInt("action_" + appWidgetId, 1);
						break;
					case R.id.album:
						editor.putInt("action_" + appWidgetId, 2);
						break;
				}
				// Passing null to putString is equivalent to removing the key, so buildViews then
				// falls back to "app_icon_".
				editor.putString("icon1_" + appWidgetId, ownIconPath);
				// Stores the index of the first selected bundled icon; if none is selected, any
				// earlier "app_icon_" value stays.
				if (ownIconPath == null) {
					for (int i = 0; i < iconViews.length; ++i) {
						if ((Integer) iconViews[i].getTag() == 1) {
							editor.putInt("app_icon_" + appWidgetId, i);
							break;
						}
					}
				}
				editor.commit();

				// Pushes the new views right away, so the widget shows the saved settings without
				// waiting for onUpdate.
				AppWidgetManager.getInstance(this).updateAppWidget(appWidgetId, Widget.buildViews(appWidgetId, this));

				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				setResult(RESULT_OK, resultValue);
				finish();
				break;
			case R.id.icon1:
			case R.id.icon2:
				// Clicking a selected icon deselects it; otherwise the reset also clears any own
				// icon before this one is highlighted.
				if ((Integer) v.getTag() == 1) {
					v.setBackgroundColor(Color.TRANSPARENT);
					v.setTag(0);
				} else {
					resetIconSelection();
					v.setBackgroundColor(Color.GRAY);
					v.setTag(1);
				}
				break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so leaving without saving reports a cancelled configuration to the host.
		setResult(RESULT_CANCELED);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Falls back to id 0 when the extra is missing.
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
			setContentView(R.layout.widgetconfig);
			if (Build.VERSION.SDK_INT >= 11) {
				findViewById(R.id.title).setVisibility(View.GONE);
			}
			findViewById(R.id.color1).setOnClickListener(this);
			findViewById(R.id.save).setOnClickListener(this);
			findViewById(R.id.color1).setTag(Color.WHITE);
			findViewById(R.id.ownicon).setOnClickListener(this);
			iconViews = new View[] {findViewById(R.id.icon1), findViewById(R.id.icon2) };
			for (View v : iconViews) {
				v.setOnClickListener(this);
			}
			resetIconSelection();
			// Restored after the reset, which clears it.
			if (savedInstanceState != null) {
				ownIconPath = savedInstanceState.getString("ownIcon");
			}
		} else {
			// Without extras there is no widget id to configure, and the activity closes with
			// RESULT_CANCELED.
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("ownIcon", ownIconPath);
	}

}
