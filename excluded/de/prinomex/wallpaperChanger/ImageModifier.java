/*
 * Previews colour filters on an image. onCreate loads the image named by the "path" extra at
 * 200×200 with "fill", wires the filter spinner, mode spinner and three colour seek bars, and
 * leaves the result cancelled. The views and the mode array live in static fields so the static
 * createColorFilter and applyColorFilter can read them, and both work only after onCreate has set
 * them. createColorFilter turns the current controls into a filter, and applyColorFilter sets it
 * on the preview drawable.
 */
package de.prinomex.wallpaperChanger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

public class ImageModifier extends Activity {
	private static final String[] filterNames = { "Coloration",
			"Black & White", "Sepia" };

	private static Spinner modeSpinner;
	private static Spinner filterSpinner;
	private static SeekBar redSeekBar, greenSeekBar, blueSeekBar;
	private static PorterDuff.Mode[] modes;
	private static ImageView imageView;

	/**
	 * Index 0 tints with the slider colour, 1 greys, and 2 greys then warms; any other index, such
	 * as -1 with no selection, gives null, which clears the filter on the drawable.
	 */
	static ColorFilter createColorFilter() {
		int filterIndex = filterSpinner.getSelectedItemPosition();
		ColorFilter filter;
		switch (filterIndex) {
		default:
			filter = null;
			break;
		case 0:
			// Slider progress goes straight into Color.rgb: red 255, green 128, blue 0 with
			// MULTIPLY gives a PorterDuffColorFilter of rgb(255,128,0) in multiply mode.
			int color = Color.rgb(redSeekBar.getProgress(),
					greenSeekBar.getProgress(), blueSeekBar.getProgress());
			filter = new PorterDuffColorFilter(color,
					modes[modeSpinner.getSelectedItemPosition()]);
			break;
		case 1:
		case 2:
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0);
			if (filterIndex == 1) {
				filter = new ColorMatrixColorFilter(matrix);
			} else {
				ColorMatrix sepiaMatrix = new ColorMatrix();
				sepiaMatrix.setScale(1f, .95f, .82f, 1.0f);
				// setConcat(sepia, matrix) applies desaturation first, then scales red, green and
				// blue by 1, 0.95 and 0.82: grey 128,128,128 becomes about 128,122,105.
				matrix.setConcat(sepiaMatrix, matrix);
				filter = new ColorMatrixColorFilter(matrix);
			}
			break;
		}
		return filter;
	}

	static void applyColorFilter() {
		// Needs a drawable already on imageView; the filter is set on that drawable.
		imageView.getDrawable().setColorFilter(
				ImageModifier.createColorFilter());
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagefilter);
		setResult(RESULT_CANCELED);
		findViewById(R.id.cancel).setOnClickListener(new ImageCancelListener(this));

		// The mode list differs by API level; the mode spinner is filled from the same array, so
		// its position indexes modes directly.
		if (Build.VERSION.SDK_INT >= 11)
			modes = PorterDuffModes.getModes();
		else
			modes = new PorterDuff.Mode[] { PorterDuff.Mode.DARKEN,
					PorterDuff.Mode.LIGHTEN, PorterDuff.Mode.MULTIPLY,
					PorterDuff.Mode.SCREEN };
		imageView = (ImageView) findViewById(R.id.image);
		Bitmap preview = BitmapLoader.load(getIntent().getStringExtra("path"),
				200, 200, "fill");
		imageView.setImageBitmap(preview);
		redSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		greenSeekBar = (SeekBar) findViewById(R.id.seekBar3);
		blueSeekBar = (SeekBar) findViewById(R.id.seekBar2);
		SeekBarListener seekListener = new SeekBarListener(this);
		modeSpinner = (Spinner) findViewById(R.id.mode);
		filterSpinner = (Spinner) findViewById(R.id.filters);

		String[] modeNames = new String[modes.length];
		for (int i = 0; i < modes.length; i++)
			modeNames[i] = modes[i].name();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, modeNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpinner.setAdapter(adapter);

		modeSpinner.setOnItemSelectedListener(new FilterModeSelectListener(this));
		View colorLayout = findViewById(R.id.colorlayout);

		// Reuses the adapter variable with a raw ArrayAdapter over the filter names; positions 0
		// to 2 match the cases in createColorFilter.
		adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
				filterNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		filterSpinner.setAdapter(adapter);

		filterSpinner.setOnItemSelectedListener(new FilterSelectListener(this, colorLayout));

		redSeekBar.setOnSeekBarChangeListener(seekListener);
		greenSeekBar.setOnSeekBarChangeListener(seekListener);
		blueSeekBar.setOnSeekBarChangeListener(seekListener);

		findViewById(R.id.save).setOnClickListener(new SaveImageListener(this));
	}
}
