package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * AddFolder's state: the device's image folders, ticked when they belong to the album in
 * [albumIdFlow].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AddFolderViewModel(private val folderDao: FolderDao, context: Context) : ViewModel() {

    val albumIdFlow = MutableStateFlow<Int?>(null)

    private val mediaStoreReader = MediaStoreReader(context.contentResolver)

    /** null while the media store is being read. */
    val folders: StateFlow<List<FolderItem>?> = albumIdFlow.filterNotNull()
        .flatMapLatest { folderDao.folderListForAlbum(it) }
        .mapLatest { mediaStoreReader.listFolders(it.toSet()) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /** Adds ([checked]) or removes the row of [path] for the current album. */
    fun setFolder(path: String, checked: Boolean) = viewModelScope.launch {
        val album = albumIdFlow.value ?: return@launch
        if (checked) {
            if (!folderDao.exists(path, album)) {
                folderDao.insert(Folder(path, album))
            }
        } else {
            folderDao.delete(path, album)
        }
    }

    fun addFolder(path: String) = setFolder(path, true)
}
