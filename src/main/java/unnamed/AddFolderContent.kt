/*
 * Builds AddFolder's Compose screen. AddFolderContent is the root composable and wraps
 * AddFolderScreen in MaterialTheme. The screen takes the AddFolderViewModel from the activity and
 * collects its folders state. While that state is null it shows a progress indicator; otherwise it
 * shows a lazy list of FolderRow entries. Toggling a row writes through viewModel.setFolder and
 * marks the activity's result as changed, and the top bar button launches the activity's folder
 * picker.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.AddFolder

/**
 * AddFolder's content: the folder list with this album's folders ticked and the folder picker.
 * Tag 0 is the root that setContent receives.
 */
class AddFolderContent(val activity: AddFolder, val tag: Byte) : Function2<Composer, Int, Unit> {

    /**
     * invoke runs this lambda as a two-argument function, passing on the caller's Composer and
     * change flags.
     */
    private val content: @Composable () -> Unit = {
        MaterialTheme { AddFolderScreen(activity) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddFolderScreen(activity: AddFolder) {
    // The cast expects the activity's viewModel to hold an AddFolderViewModel; any other type
    // throws ClassCastException.
    val viewModel = activity.viewModel.value as AddFolderViewModel
    // folders starts as null in the view model, so the first frames show the progress indicator
    // instead of an empty list.
    val folders by viewModel.folders.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.add_folder)) },
                actions = {
                    TextButton(onClick = { activity.folderPickerLauncher.launch(null) }) {
                        Text(stringResource(R.string.choose_folder))
                    }
                }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            Text(
                stringResource(R.string.these_folders_will_be_scanned_for_new_deleted_images),
                Modifier.padding(16.dp)
            )
            val list = folders
            if (list == null) {
                // The media store is still being read.
                CircularProgressIndicator(Modifier.padding(16.dp).align(Alignment.CenterHorizontally))
            } else {
                LazyColumn(Modifier.fillMaxSize()) {
                    // Rows are keyed by path, so each path may appear only once in the list,
                    // because LazyColumn rejects duplicate keys.
                    items(list, key = { it.path }) { item ->
                        FolderRow(item) { checked ->
                            viewModel.setFolder(item.path, checked)
                            // Both flags are set on every toggle, ticked or unticked, and the
                            // activity's own intent is returned as the result data.
                            activity.foldersChanged = true
                            activity.setResult(Activity.RESULT_OK, activity.intent)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun FolderRow(item: FolderItem, onToggle: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable { onToggle(!item.selected) }.padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tick follows item.selected, so it changes when the folders state emits a new list,
        // not at the moment of the click.
        Checkbox(checked = item.selected, onCheckedChange = onToggle)
        Column(Modifier.padding(start = 8.dp)) {
            Text(item.name, style = MaterialTheme.typography.bodyLarge)
            Text(item.path, style = MaterialTheme.typography.bodySmall)
        }
    }
}
