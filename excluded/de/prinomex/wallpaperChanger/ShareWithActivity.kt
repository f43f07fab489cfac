package de.prinomex.wallpaperChanger

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ShareViewModel

@AndroidEntryPoint
class ShareWithActivity : ComponentActivity() {
	private val viewModel by viewModels<ShareViewModel>()

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		lifecycleScope.launch {
			when (intent.action) {
				Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> handleShareIntent(
					intent, 0, getString(R.string.source_local_gallery)
				)
			}
			// Finishes once handling is done, and also for any action other than a send.
			finish()
		}
	}

	suspend fun handleShareIntent(intent: Intent, sourceId: Int, name: String) {
		// Every action except ACTION_SEND_MULTIPLE is treated as a single shared Uri.
		if (intent.action != Intent.ACTION_SEND_MULTIPLE) {
			val uri = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
			if (uri == null) {
				Toast.makeText(this, R.string.shared_not_loaded, Toast.LENGTH_LONG).show()
			} else {
				val shareViewModel = viewModel
				val wallpaper = withContext(Dispatchers.IO) {
					shareViewModel.saveWallpaper(uri, sourceId)
				}
				if (wallpaper) {
					Toast.makeText(this, getString(R.string.shared_set_manually, name), Toast.LENGTH_LONG).show()
				} else {
					Toast.makeText(this, R.string.shared_not_loaded, Toast.LENGTH_LONG).show()
				}
			}
		} else {
			val uriList = IntentCompat.getParcelableArrayListExtra(
				intent, Intent.EXTRA_STREAM, Uri::class.java
			).orEmpty()
			val shareViewModel = viewModel
			val success = withContext(Dispatchers.IO) {
				shareViewModel.saveWallpaperUris(uriList, sourceId)
			}
			// The success count selects the plural form and is also the first format argument.
			Toast.makeText(
				this,
				resources.getQuantityString(
					R.plurals.shared_set_manually_multiple, success, success, name
				),
				Toast.LENGTH_LONG
			).show()
		}
		// Action 1 makes WallpaperService update with a toast and reschedule an existing alarm. It
		// is sent even when saving failed.
		startService(Intent(this, WallpaperService::class.java).putExtra("action", 1.toByte()))
	}
}
