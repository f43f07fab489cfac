/*
 * Handles launcher shortcuts. For ACTION_CREATE_SHORTCUT it shows a chooser whose three buttons
 * share one click listener. Otherwise it reads the "action" extra of a shortcut launch, starts the
 * matching component and finishes without showing a layout.
 */
package de.prinomex.wallpaperChanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Shortcut extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Intent.ACTION_CREATE_SHORTCUT.equals(getIntent().getAction())) {
			setContentView(R.layout.shortcuts);
			setTitle("Select Shortcut");
			ShortcutClickListener click = new ShortcutClickListener(this);
			findViewById(R.id.next).setOnClickListener(click);
			findViewById(R.id.album).setOnClickListener(click);
			findViewById(R.id.select).setOnClickListener(click);
		} else if (getIntent().getExtras() != null) {
			// 3 opens the switch screen, 2 starts the album change service and 1 sends action 1 to
			// WallpaperService; any other value starts nothing before finishing.
			switch(getIntent().getExtras().getInt("action")) {
			case 3 :
				startActivity(new Intent(this, WallpaperSwitchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;
			case 2:
				startService(new Intent(this, AlbumChangeService.class));
				break;
			case 1:
				startService(new Intent(this, WallpaperService.class).putExtra("action", (byte) 1));
				break;
			}
			finish();
		} else {
			finish();
		} 
		
	}
}
