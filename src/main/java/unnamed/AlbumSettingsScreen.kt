/*
 * Draws the albums page as one lazy list and drives its dialogs from two remembered state slots.
 * Row taps, checkboxes and buttons only call the caller's lambdas or fill a slot. The dialogs are
 * drawn after the list and read the slot. They clear it on any close, then call createAlbum,
 * renameAlbum, deleteAlbum or showMessage. The list itself comes entirely from state, and nothing
 * here changes it directly.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.prinomex.wallpaperChanger.R

/**
 * The albums page: the intro hint until dismissed, the albums with their image counts (tap opens,
 * the box takes an album in or out of the rotation), new/rename/delete dialogs, and donations.
 */
@Composable
fun AlbumSettingsScreen(
    state: AlbumState,
    onOpen: (AlbumEntry) -> Unit,
    createAlbum: (String) -> Unit,
    renameAlbum: (Int, String) -> Unit,
    deleteAlbum: (Int) -> Unit,
    setEnabled: (Int, Boolean) -> Unit,
    showBilling: () -> Unit,
    introShown: () -> Unit,
    showMessage: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // null = no dialog; an entry with id -1 = new album
    var nameDialog by remember { mutableStateOf<AlbumEntry?>(null) }
    // Holds the album whose Delete was tapped, and is null while no confirmation is open.
    var deleteDialog by remember { mutableStateOf<AlbumEntry?>(null) }
    // Read here because stringResource is composable and cannot be called inside the confirm
    // lambda below.
    val exists = stringResource(R.string.album_exists)

    LazyColumn(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The card shows only while state.introShown is false. Its button just calls introShown,
        // and the card goes once the state reports the flag as set.
        if (!state.introShown) {
            item {
                Card(Modifier.fillMaxWidth().padding(8.dp)) {
                    Column(Modifier.padding(12.dp)) {
                        Text(stringResource(R.string.albums_intro))
                        TextButton(onClick = introShown) { Text(stringResource(R.string.got_it)) }
                    }
                }
            }
        }
        // Keyed by id so each row keeps its identity as albums are added or renamed. Ids must be
        // unique here, since LazyColumn rejects a repeated key.
        items(state.albums, key = { it.id }) { album ->
            Row(
                Modifier.fillMaxWidth().clickable { onOpen(album) }.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = album.enabled, onCheckedChange = { setEnabled(album.id, it) })
                Column(Modifier.weight(1f)) {
                    Text(album.name)
                    // The count goes in twice: once to pick the plural form and once as the format
                    // argument, so 1 and 5 can get different wording.
                    Text(pluralStringResource(R.plurals.album_images, album.count, album.count))
                }
                TextButton(onClick = { nameDialog = album }) { Text(stringResource(R.string.rename)) }
                TextButton(onClick = { deleteDialog = album }) { Text(stringResource(R.string.delete)) }
            }
        }
        item {
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A blank entry with id -1 opens the same dialog in create mode, with an empty
                // name field.
                Button(onClick = { nameDialog = AlbumEntry(-1, "", 0, true) }) { Text(stringResource(R.string.new_album)) }
                TextButton(onClick = showBilling) { Text(stringResource(R.string.donate)) }
            }
        }
    }

    // The input is remembered per album id and starts from that album's current name. A rename
    // therefore opens prefilled, and a new album opens blank.
    nameDialog?.let { album ->
        val input = remember(album.id) { mutableStateOf(album.name) }
        AlbumNameDialog(
            input = input,
            onDismiss = { nameDialog = null },
            onConfirm = ActionRunnable({ name: String ->
                nameDialog = null
                // The name must be new: another album of the same name is refused with a message.
                if (state.albums.any { it.name == name && it.id != album.id }) {
                    // Names compare exactly, and the album's own id is left out. With Cats(3) and
                    // Dogs(5), renaming 5 to Cats shows the message, while renaming 3 to Cats
                    // still calls renameAlbum(3, "Cats"). The dialog is already closed, so a
                    // refused name is not kept.
                    showMessage(exists)
                } else if (album.id == -1) {
                    createAlbum(name)
                } else {
                    renameAlbum(album.id, name)
                }
            }, input, 0),
        )
    }

    deleteDialog?.let { album ->
        AlertDialog(
            onDismissRequest = { deleteDialog = null },
            text = { Text(stringResource(R.string.delete_album_question, album.name)) },
            confirmButton = {
                TextButton(onClick = {
                    deleteDialog = null
                    deleteAlbum(album.id)
                }) { Text(stringResource(R.string.delete)) }
            },
            dismissButton = { TextButton(onClick = { deleteDialog = null }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
}

@Composable
private fun AlbumNameDialog(input: MutableState<String>, onDismiss: () -> Unit, onConfirm: ActionRunnable) {
    // Each keystroke is written into the caller's input state, which keeps the typed text across
    // recompositions.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.album_name)) },
        text = { OutlinedTextField(value = input.value, onValueChange = { input.value = it }, singleLine = true) },
        confirmButton = {
            // A blank name cannot be confirmed.
            TextButton(onClick = { onConfirm.invoke() }, enabled = input.value.isNotBlank()) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
