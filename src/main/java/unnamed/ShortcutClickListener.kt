/*
 * Turns the choices on the shortcut-creation screen into a launcher shortcut and returns it as
 * that activity's result, then finishes. The shortcut's intent reopens the same activity with the
 * chosen action number and, for the album action, the album id.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.widget.Shortcut

/**
 * The create button of Shortcut's creation screen: the chosen action (1-7, the `action` spinner's
 * position + 1) and, for 6, the chosen album make the shortcut's intent, which goes back to the
 * launcher.
 */
class ShortcutClickListener(private val shortcut: Shortcut, private val albums: List<Album>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val actionSpinner = shortcut.findViewById<Spinner>(R.id.action)!!
        // Spinner positions start at 0, so the first entry becomes action 1.
        val action = actionSpinner.selectedItemPosition + 1
        val intent = Intent(shortcut, Shortcut::class.java).setAction(Intent.ACTION_VIEW).putExtra("action", action)
        var name = actionSpinner.selectedItem.toString()
        if (action == 6) {
            val position = shortcut.findViewById<Spinner>(R.id.album)!!.selectedItemPosition
            // With no album at the chosen position, for example -1 from an empty spinner, the
            // click does nothing and the screen stays open.
            val album = albums.getOrNull(position) ?: return
            intent.putExtra("album", album.id)
            name = album.name
        }
        // The id joins action and album, with 0 when no album was put, so action 6 with album 3
        // gives shortcut_6_3 and each album gets its own shortcut.
        val info = ShortcutInfoCompat.Builder(shortcut, "shortcut_" + action + "_" + intent.getIntExtra("album", 0))
            .setShortLabel(name)
            .setIcon(IconCompat.createWithResource(shortcut, R.drawable.appwidget_settings_ind_on_c_dark))
            .setIntent(intent)
            .build()
        shortcut.setResult(Activity.RESULT_OK, ShortcutManagerCompat.createShortcutResultIntent(shortcut, info))
        shortcut.finish()
    }
}
