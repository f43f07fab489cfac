/*
 * Builds the album screen of the Wallpapers activity in Compose. WallpapersContent is the
 * setContent body and runs WallpapersScreen. The screen collects the view model's images, keeps
 * the selected paths in remembered state and watches the unique "folderScan" work to show
 * progress. It sends menu entries to WallpapersAction with a numeric code. The media folder entry
 * opens MediaFolderChooser, which ticks the album's current folders and saves the ticked set
 * through the view model. The album is rescanned only after that save has finished.
 */
package unnamed

import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items as listItems
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.SingleImage
import de.prinomex.wallpaperChanger.settings.Wallpapers
import kotlinx.coroutines.launch

/** setContent body of [Wallpapers]. */
class WallpapersContent(
    private val activity: Wallpapers,
    private val albumName: String,
    @Suppress("UNUSED_PARAMETER") tag: Byte,
) : Function2<Composer, Int, Unit> {
    /**
     * The composable lambda runs as a function of composer and change flags, which invoke passes
     * through unchanged.
     */
    private val body: @Composable () -> Unit = { WallpapersScreen(activity, albumName) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as Function2<Composer, Int, Unit>).invoke(composer, changed)
}

/**
 * The album's images in an adaptive grid, titled with the album name. A tap opens the image, a long
 * tap starts the selection ("N selected", remove from the album). The menu adds one image (cropped),
 * several images or a folder; a running folder scan shows a progress bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WallpapersScreen(activity: Wallpapers, albumName: String) {
    val model = activity.viewModel.value as WallpapersViewModel
    val images by model.images.collectAsState()
    // The selection holds paths rather than ids, so two entries with the same path are highlighted
    // and toggled together.
    val selection = remember { mutableStateOf(emptySet<String>()) }
    // remember keeps one flow across recompositions. Until WorkManager reports, the list is empty
    // and no progress bar shows.
    val scans by remember { WorkManager.getInstance(activity).getWorkInfosForUniqueWorkFlow("folderScan") }
        .collectAsState(emptyList())
    var menuOpen by remember { mutableStateOf(false) }
    var choosingFolders by remember { mutableStateOf(false) }
    MaterialTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { if (selection.value.isEmpty()) Text(albumName) else SelectionTitle(selection) },
                    actions = {
                        if (selection.value.isNotEmpty()) {
                            // Removing clears the selection, which takes the bar back to the album
                            // name and the add menu.
                            TextButton(onClick = {
                                model.remove(selection.value, activity.albumId)
                                selection.value = emptySet()
                            }) { Text(stringResource(R.string.remove_from_album)) }
                        } else {
                            // The next-wallpaper button shows only while nothing is selected.
                            TextButton(onClick = { WallpapersAction(activity, 4.toByte()).invoke() }) {
                                Text(stringResource(R.string.action_next_wallpaper))
                            }
                            Box {
                                TextButton(onClick = { menuOpen = true }, Modifier.testTag("add")) { Text(stringResource(R.string.add)) }
                                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                                    // Each entry closes the menu before running its action.
                                    AddItem(R.string.add_image) { menuOpen = false; WallpapersAction(activity, 0.toByte()).invoke() }
                                    AddItem(R.string.add_images) { menuOpen = false; WallpapersAction(activity, 1.toByte()).invoke() }
                                    AddItem(R.string.album_add_folder) { menuOpen = false; WallpapersAction(activity, 2.toByte()).invoke() }
                                    // This entry runs no action; it opens the chooser dialog
                                    // further down.
                                    AddItem(R.string.media_folders) { menuOpen = false; choosingFolders = true }
                                }
                            }
                        }
                    },
                )
            },
        ) { padding ->
            Column(Modifier.padding(padding).fillMaxSize()) {
                // Enqueued, blocked or running work counts as not finished. Succeeded, failed and
                // cancelled work does not.
                if (scans.any { !it.state.isFinished }) {
                    LinearProgressIndicator(Modifier.fillMaxWidth())
                }
                // The message sits above the grid, which stays in place with no cells.
                if (images.isEmpty()) {
                    Text(stringResource(R.string.no_images_in_album), Modifier.padding(16.dp))
                }
                // As many columns of at least 96 dp as fit.
                LazyVerticalGrid(GridCells.Adaptive(96.dp), Modifier.fillMaxSize()) {
                    // Keying by id keeps each cell's loaded thumbnail with its entry when rows are
                    // added or removed.
                    items(images, key = { it.id }) { entry ->
                        ImageCell(entry.path, entry.path in selection.value,
                            onClick = {
                                if (selection.value.isEmpty()) {
                                    // With nothing selected, a tap opens the single-image screen
                                    // with the path and album id. During a selection, taps only
                                    // toggle the path.
                                    activity.singleImageLauncher.launch(
                                        Intent(activity, SingleImage::class.java)
                                            .putExtra("path", entry.path).putExtra("album", activity.albumId), null
                                    )
                                } else {
                                    selection.value = selection.value.toggle(entry.path)
                                }
                            },
                            onLongClick = { selection.value = selection.value.toggle(entry.path) })
                    }
                }
            }
        }
        if (choosingFolders) {
            MediaFolderChooser(activity, model) { choosingFolders = false }
        }
    }
}

/**
 * The media store's image folders with the album's folders ticked;
 * saving makes the ticked ones the album's folders.
 */
@Composable
fun MediaFolderChooser(activity: Wallpapers, model: WallpapersViewModel, onClose: () -> Unit) {
    // There are no keys, so the folder list loads once while the dialog stays open. folders is
    // null until then.
    val folders by produceState<List<FolderItem>?>(null) {
        value = MediaStoreReader(activity.contentResolver).listFolders(model.folders(activity.albumId))
    }
    val ticked = remember { mutableStateOf<Set<String>?>(null) }
    val list = folders
    // ticked is filled only on the first load, so later recompositions keep the user's ticks. It
    // stays null until the folders arrive.
    if (list != null && ticked.value == null) {
        ticked.value = list.filter { it.selected }.map { it.path }.toSet()
    }
    AlertDialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
        title = { Text(stringResource(R.string.media_folders)) },
        text = {
            LazyColumn {
                listItems(list.orEmpty(), key = { it.path }) { folder ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Ticking toggles the folder's path in the set, using the same helper as
                        // the image selection.
                        Checkbox(folder.path in ticked.value.orEmpty(), onCheckedChange = { ticked.value = ticked.value.orEmpty().toggle(folder.path) },
                            Modifier.testTag("folder:" + folder.path))
                        Text(folder.name)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val selection = ticked.value
                if (selection != null) {
                    // Pressing save before the folders load skips the update and only closes. The
                    // rescan waits on the update's job so it reads the new folder set. It runs in
                    // the activity's lifecycle scope, so it continues after the dialog closes.
                    val update = model.updateFolders(selection, activity.albumId)
                    // then the album is scanned, as after AddFolder
                    activity.lifecycleScope.launch {
                        update.join()
                        activity.rescan(activity.albumId)
                    }
                }
                onClose()
            }) { Text(stringResource(R.string.save)) }
        },
        dismissButton = { TextButton(onClick = onClose) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/**
 * Adds a missing path or removes a present one, so {a, b}.toggle(b) gives {a} and {a}.toggle(c)
 * gives {a, c}.
 */
private fun Set<String>.toggle(path: String) = if (path in this) this - path else this + path

/** "N selected", N both the plural's quantity and its argument. */
@Composable
fun SelectionTitle(state: MutableState<Set<String>>) {
    val size = state.value.size
    Text(pluralStringResource(R.plurals.items_selected, size, size))
}

@Composable
private fun AddItem(textId: Int, onClick: () -> Unit) {
    DropdownMenuItem(text = { Text(stringResource(textId)) }, onClick = onClick)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ImageCell(path: String, selected: Boolean, onClick: () -> Unit, onLongClick: () -> Unit) {
    // Keyed on path. Until the 256 by 256 thumbnail loads, or when the loader returns null, the
    // cell shows only its dark grey background.
    val bitmap by produceState<ImageBitmap?>(null, path) {
        value = ThumbnailLoader.load(path, 256, 256)?.asImageBitmap()
    }
    Box(
        Modifier.padding(2.dp).aspectRatio(1f).background(Color.DarkGray)
            .then(if (selected) Modifier.border(3.dp, MaterialTheme.colorScheme.primary) else Modifier)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .testTag(path),
        contentAlignment = Alignment.Center,
    ) {
        bitmap?.let { Image(it, contentDescription = path, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
    }
}
