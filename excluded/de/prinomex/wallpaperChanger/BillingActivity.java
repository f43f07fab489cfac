/*
 * Offers the in-app items. onCreate starts BillingService, which binds the market billing service,
 * and registers handler with BillingHelper. The spinner lists itemNames, and the buy, selection
 * and check listeners receive this activity, which exposes selectedItem, selectedSku and database
 * to them. onCreateDialog builds the error dialogs.
 */
package de.prinomex.wallpaperChanger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

/**
 * Activity showing the available in-app purchases to the user
 * 
 */
@SuppressLint("HandlerLeak")
public class BillingActivity extends Activity {

	/**
	 * Created with the activity and handed to BillingHelper in onCreate.
	 */
	public Handler handler = new BillingHandler(this);

	String selectedItem;
	String selectedSku;
	WallpaperDatabase database;

	/**
	 * itemNames and skus are parallel: the name at index i is sold under the sku at index i.
	 */
	final String[] itemNames = { "Albums" };
	final String[] skus = { "de.prinomex.wallpaperchanger.billing.albums" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billing);
		if (Build.VERSION.SDK_INT >= 11)
			findViewById(R.id.title).setVisibility(View.GONE);

		startService(new Intent(this, BillingService.class));
		BillingHelper.setHandler(handler);
		database = new WallpaperDatabase(this);

		Button buy = (Button) findViewById(R.id.buy);
		buy.setOnClickListener(new BuyClickListener(this));

		ArrayAdapter<String> a = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, itemNames);
		a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner spinner = (Spinner) findViewById(R.id.items);
		spinner.setAdapter(a);
		spinner.setOnItemSelectedListener(new BillingItemSelectListener(this, buy, spinner));
		// The first entry starts selected.
		spinner.setSelection(0);

		findViewById(R.id.check).setOnClickListener(new CheckClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Error").setPositiveButton("OK", null);
		// Dialog 1 adds a message and a Learn more button; any other id gets a bare dialog with
		// just the title and OK.
		switch (id) {
		case 1:
			builder.setMessage(
							"This app cannot connect to Market, your version of Market may be out of date."
									+ " You can continue to use this app but you won't be able to make purchases.")
					.setNegativeButton("Learn more", new LearnMoreListener(this));
			break;
		}
		return builder.create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null)
			database.close();
	}
}
