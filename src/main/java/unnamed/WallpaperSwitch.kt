package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.prinomex.wallpaperChanger.widget.WallpaperSwitchActivity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The wallpaper switch dialog's view model: the albums, and the wallpapers of the chosen album
 * (null: the enabled albums').
 */
@OptIn(ExperimentalCoroutinesApi::class)
class WallpaperSwitchViewModel(
    private val albumDao: AlbumDao,
    private val wallpaperDao: WallpaperDao,
    val wallpaperRepository: WallpaperUpdater,
) : ViewModel() {
    val albums: StateFlow<List<Album>> = albumDao.getAll().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val selectedAlbum = MutableStateFlow<Int?>(null)

    val wallpapers: StateFlow<List<String>> = selectedAlbum.mapLatest { id ->
        if (id != null) {
            wallpaperDao.pathsForAlbum(id)
        } else {
            val enabled = albumDao.getAll().first().filter { it.isEnabled }.map { it.id }.toSet()
            wallpaperDao.getAll().first().filter { it.albumId in enabled }.map { it.path }.distinct()
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun selectAlbum(id: Int?) {
        selectedAlbum.value = id
    }

    /** The picked wallpaper becomes the current one and shows now. */
    suspend fun setWallpaper(path: String) {
        wallpaperRepository.store.save(path)
        wallpaperRepository.applyWallpaper(path)
    }
}

/** The viewModels() lambdas: 0 the factory, 1 the store, 2 the creation extras. */
class WallpaperSwitchViewModelProducer(private val activity: ComponentActivity, private val kind: Byte) : () -> Any {
    override fun invoke(): Any = when (kind.toInt()) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}

/** Album order of the choice lists (22: by name). */
class AlbumNameComparator(private val tag: Byte) : Comparator<Album> {
    override fun compare(a: Album, b: Album): Int = a.name.compareTo(b.name)
}

/** The album choice (0): remembered and handed to the view model. */
class AlbumSelectCallback(
    private val activity: WallpaperSwitchActivity,
    private val state: MutableState<Int?>,
    private val tag: Byte,
) : (Int?) -> Unit {
    override fun invoke(id: Int?) {
        state.value = id
        (activity.viewModel.value as WallpaperSwitchViewModel).selectAlbum(id)
    }
}

/** The picked wallpaper is applied and the dialog closes. */
class WallpaperPickCallback(private val activity: WallpaperSwitchActivity, private val kind: Byte) : (String) -> Unit {
    override fun invoke(wallpaper: String) {
        val viewModel = activity.viewModel.value as WallpaperSwitchViewModel
        // The work is launched before finish(), and finish() does not wait for it.
        viewModel.viewModelScope.launch { viewModel.setWallpaper(wallpaper) }
        activity.finish()
    }
}
