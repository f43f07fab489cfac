package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Runs [onUserPresent] when the user unlocks the device (USER_PRESENT). */
class UserPresentReceiver(private val onUserPresent: () -> Unit) : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent) {
		if (intent.action == Intent.ACTION_USER_PRESENT) {
			onUserPresent()
		}
	}
}
