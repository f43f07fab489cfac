/*
 * Draws the wallpaper switch dialog in Compose. WallpaperSwitchRoot wraps the activity's content
 * in the theme and a surface. WallpaperSwitchDialog shows a read-only album dropdown over a grid
 * of thumbnails. The dialog itself keeps only whether the menu is open: the chosen album comes in
 * as selected, and choices leave through the two callbacks. Thumbnails are decoded off the main
 * thread at a reduced size, and the file name stands in until one is ready or when decoding fails.
 */
@file:JvmName("WallpaperSwitchUi")
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import de.prinomex.wallpaperChanger.widget.WallpaperSwitchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** WallpaperSwitchContent's root: the theme around the activity's content. */
@Composable
fun WallpaperSwitchRoot(activity: WallpaperSwitchActivity) {
    MaterialTheme {
        Surface {
            // Calling the content inside Surface gives it the theme's colours and typography.
            activity.ComposeContent(0, currentComposer)
        }
    }
}

/**
 * The wallpaper switch dialog: an album dropdown ([items], the default album first, its id null)
 * and a grid of the chosen album's [wallpapers]; a tap picks one.
 */
@Composable
fun WallpaperSwitchDialog(
    items: List<AlbumItem>,
    selected: Int?,
    wallpapers: List<String>,
    onSelectAlbum: (Int?) -> Unit,
    onPickWallpaper: (String) -> Unit,
    modifier: Modifier?,
) {
    Column((modifier ?: Modifier).padding(8.dp)) {
        var expanded by remember { mutableStateOf(false) }
        // An id that matches no item, such as a removed album, falls back to the first item, the
        // default album. With no items the field shows an empty name.
        val current = items.firstOrNull { it.id == selected } ?: items.firstOrNull()
        ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = !expanded }) {
            TextField(
                value = current?.name ?: "",
                onValueChange = {},
                readOnly = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
                modifier = Modifier.fillMaxWidth().menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
            )
            // Dismissing without a choice only closes the menu.
            ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                for (item in items) {
                    // The choice is reported, not stored here. The field shows it once the caller
                    // passes it back as selected.
                    DropdownMenuItem(text = { Text(item.name) }, onClick = {
                        onSelectAlbum(item.id)
                        expanded = false
                    })
                }
            }
        }
        // About 400 dp of width fits four columns of at least 96 dp, and each column widens to
        // share the space left over.
        LazyVerticalGrid(GridCells.Adaptive(96.dp), Modifier.padding(top = 8.dp)) {
            items(wallpapers) { path ->
                Box(
                    Modifier.padding(2.dp).aspectRatio(1f).clickable { onPickWallpaper(path) },
                    contentAlignment = Alignment.Center,
                ) {
                    // Keyed on path, so a cell reused for another image cancels the old decode and
                    // starts a new one.
                    val thumbnail by produceState<Bitmap?>(null, path) {
                        value = withContext(Dispatchers.IO) { decodeThumbnail(path, 200) }
                    }
                    val bitmap = thumbnail
                    if (bitmap != null) {
                        Image(bitmap.asImageBitmap(), path, Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
                    } else {
                        Text(File(path).name, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}

private fun decodeThumbnail(path: String, size: Int): Bitmap? {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, options)
    // The sample size is the shorter side divided by size, with a minimum of 1. A 3000 by 4000
    // image gives 3000 / 200 = 15, which the decoder may round down to 8. An unreadable file
    // reports a width of -1, giving 0 and so 1.
    options.inSampleSize = maxOf(1, minOf(options.outWidth, options.outHeight) / size)
    options.inJustDecodeBounds = false
    return try {
        BitmapFactory.decodeFile(path, options)
    } catch (e: OutOfMemoryError) {
        null
    }
}
