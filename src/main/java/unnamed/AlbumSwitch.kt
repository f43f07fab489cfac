/*
 * Backs the album switch dialog. The view model loads the albums once, sorted by name, into a
 * state flow, and the screen lists them. A tap calls select, which switches through
 * AlbumChangeWorker.switchAlbum and replaces the state with a message. The screen runs
 * showAlbumSwitchResult on each new state; it shows that message and finishes the activity, and
 * does the same when the loaded list is empty.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.WallpaperService
import de.prinomex.wallpaperChanger.widget.AlbumChangeWorker
import de.prinomex.wallpaperChanger.widget.AlbumSwitchActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The album switch's state: loading, the albums to choose from, or the message of a done switch. */
sealed interface AlbumSwitchState

/**
 * The single constant is the state before the album list arrives, and the screen shows a spinner
 * for it.
 */
enum class AlbumSwitchIdle : AlbumSwitchState { IDLE }

data class AlbumSwitchItems(val items: List<Album>) : AlbumSwitchState

data class AlbumSwitchDone(val message: String) : AlbumSwitchState

/** The album switch dialog's view model: lists the albums; [select] switches as AlbumChangeWorker does. */
class AlbumSwitchViewModel(
    private val context: Context,
    private val albumDao: AlbumDao,
    private val widgetRepository: WidgetRepository,
) : ViewModel() {
    private val result = MutableStateFlow<AlbumSwitchState>(AlbumSwitchIdle.IDLE)
    val state: StateFlow<AlbumSwitchState> = result

    init {
        viewModelScope.launch {
            // first() takes one emission, so albums changed while the dialog is open do not reach
            // the list.
            result.value = AlbumSwitchItems(albumDao.getAll().first().sortedBy { it.name })
        }
    }

    fun select(albumId: Int) {
        viewModelScope.launch {
            // Any Exception from the switch is folded into null. A thrown failure and a null
            // result both end in the failure message with the album id.
            val album = try {
                AlbumChangeWorker.switchAlbum(albumDao, widgetRepository, albumId)
            } catch (e: Exception) {
                null
            }
            if (album == null) {
                result.value = AlbumSwitchDone(context.getString(R.string.failed_modify_this_album, albumId.toString()))
                return@launch
            }
            // The success message is set before the service is started, so it stands even when
            // starting the service throws.
            result.value = AlbumSwitchDone(context.getString(R.string.changed_album, album.name))
            try {
                context.startService(Intent(context, WallpaperService::class.java).putExtra("action", 1.toByte()))
            } catch (ignored: IllegalStateException) {
                // app is in background
            }
        }
    }
}

/** The viewModels() lambdas: 0 the factory, 1 the store, 2 the creation extras. */
class AlbumSwitchViewModelProducer(private val activity: ComponentActivity, private val kind: Byte) : () -> Any {
    /**
     * Kind 0 gives the factory and 1 the store. Any other value, negative or larger, gives the
     * creation extras.
     */
    override fun invoke(): Any = when (kind.toInt()) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

/**
 * A success shows its message and closes the activity. An item list
 * closes it only when empty.
 */
fun showAlbumSwitchResult(activity: AlbumSwitchActivity, state: State<AlbumSwitchState>) {
    // Only a done switch or an empty list closes the activity. A non-empty list and IDLE leave it
    // open for a choice.
    when (val switchState = state.value) {
        is AlbumSwitchDone -> {
            Toast.makeText(activity, switchState.message, Toast.LENGTH_LONG).show()
            activity.finish()
        }
        is AlbumSwitchItems -> if (switchState.items.isEmpty()) {
            Toast.makeText(activity, R.string.no_photos_in_album, Toast.LENGTH_LONG).show()
            activity.finish()
        }
        AlbumSwitchIdle.IDLE -> {}
    }
}

/** The album switch dialog: the albums (the enabled one marked); a tap switches to it. */
@Composable
fun AlbumSwitchScreen(activity: AlbumSwitchActivity) {
    // The activity's view model must be an AlbumSwitchViewModel, or the cast throws
    // ClassCastException.
    val vm = activity.viewModel.value as AlbumSwitchViewModel
    val state = vm.state.collectAsState()
    // Keyed on the state value, so the result check runs again only when a state unequal to the
    // last one arrives.
    LaunchedEffect(state.value) { showAlbumSwitchResult(activity, state) }
    MaterialTheme {
        Surface {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.widget_action_album_dialog), style = MaterialTheme.typography.titleLarge)
                // Only the loaded list is drawn. IDLE and a done switch both show the spinner, the
                // latter until the activity finishes.
                when (val value = state.value) {
                    is AlbumSwitchItems -> LazyColumn {
                        items(value.items) { album ->
                            Row(
                                Modifier.fillMaxWidth().clickable { vm.select(album.id) }.padding(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // With onClick null the radio only displays and the row takes the
                                // tap. Every album whose isEnabled is true is marked.
                                RadioButton(selected = album.isEnabled, onClick = null)
                                Text(album.name, Modifier.padding(start = 8.dp))
                            }
                        }
                    }
                    else -> CircularProgressIndicator(Modifier.padding(16.dp))
                }
            }
        }
    }
}
