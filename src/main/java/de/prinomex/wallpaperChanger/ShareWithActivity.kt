/*
 * Receives images shared from other apps. Send intents go to showShareDialog, and
 * handleShareIntent saves the shared URIs through ShareViewModel on the IO dispatcher, reports the
 * result in a long toast and then starts WallpaperService. Hilt is wired up by hand here, through
 * the activity component manager and its view-model factory.
 */
package de.prinomex.wallpaperChanger

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.showShareDialog
import unnamed.ShareViewModel

@AndroidEntryPoint
class ShareWithActivity : ComponentActivity(), GeneratedComponentManager<Any> {
	// Read by showShareDialog.
	val viewModel by viewModels<ShareViewModel>()

	// The Hilt activity's component (no generated Hilt_ShareWithActivity without the processor).
	private val componentManager by lazy { ActivityComponentManager(this) }

	override fun generatedComponent(): Any = componentManager.generatedComponent()

	/**
	 * viewModels() uses this property, so ShareViewModel is built by Hilt's factory, which wraps
	 * the default one.
	 */
	override val defaultViewModelProviderFactory: ViewModelProvider.Factory
		get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This must run before viewModel is first read, so that a SavedStateHandle gets this
		// activity's creation extras.
		componentManager.savedStateHandleHolder.setExtras(defaultViewModelCreationExtras)

		lifecycleScope.launch {
			when (intent.action) {
				// The albums are the targets: showShareDialog picks one (or tells that there
				// is none) and finishes.
				Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> showShareDialog(this@ShareWithActivity)
				// Finishes at once for any action other than a send.
				else -> finish()
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		componentManager.savedStateHandleHolder.clear()
	}

	suspend fun handleShareIntent(intent: Intent, sourceId: Int, name: String) {
		// Any action other than ACTION_SEND_MULTIPLE counts as a single send and reads one URI
		// from EXTRA_STREAM.
		if (intent.action != Intent.ACTION_SEND_MULTIPLE) {
			val uri = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)
			if (uri == null) {
				Toast.makeText(this, R.string.shared_not_loaded, Toast.LENGTH_LONG).show()
			} else {
				val shareViewModel = viewModel
				// Only the save runs on the IO dispatcher. withContext then returns to the
				// caller's dispatcher for the toast.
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
			// A missing list becomes empty, so the toast still shows, using the plural for zero.
			// For example, if 3 of 4 URIs save, the plural for 3 is shown with the name.
			val uriList = IntentCompat.getParcelableArrayListExtra(
				intent, Intent.EXTRA_STREAM, Uri::class.java
			).orEmpty()
			val shareViewModel = viewModel
			val success = withContext(Dispatchers.IO) {
				shareViewModel.saveWallpaperUris(uriList, sourceId)
			}
			Toast.makeText(
				this,
				resources.getQuantityString(
					R.plurals.shared_set_manually_multiple, success, success, name
				),
				Toast.LENGTH_LONG
			).show()
		}
		// This runs after either branch, even when nothing was saved. Action byte 1 sends
		// WallpaperService into runActionAndStop.
		startService(Intent(this, WallpaperService::class.java).putExtra("action", 1.toByte()))
	}
}
