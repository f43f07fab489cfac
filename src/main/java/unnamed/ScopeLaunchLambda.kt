package unnamed

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 5: turns an album on or off for the rotation (album id, enabled). The last enabled album
 * stays on, and the snackbar says why.
 */
class ScopeLaunchLambda(
    private val settings: Settings,
    private val scope: CoroutineScope,
    private val albums: State<AlbumState>,
    private val snackbar: SnackbarHostState,
    private val kind: Byte,
) : (Int, Boolean) -> Unit {
    override fun invoke(id: Int, enabled: Boolean) {
        if (!enabled && albums.value.albums.none { it.enabled && it.id != id }) {
            val message = settings.getString(R.string.one_album_must_stay_active)
            scope.launch { snackbar.showSnackbar(message) }
            return
        }
        settings.getAlbumViewModel().setEnabled(id, enabled)
    }
}
