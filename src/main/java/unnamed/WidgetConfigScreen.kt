/*
 * Runs the widget configuration screen. WidgetConfigScreen builds SettingsPage from the activity's
 * observable state and shows a colour dialog while pickingColor is true. ConfigCoroutineBlock
 * fills config.albums, which the album dropdown reads. WidgetConfigResultCallback copies a picked
 * image into app files and sends it to the crop through actionPicker. On save, saveWidget stores
 * each setting under the widget id, redraws the widget and finishes with RESULT_OK. Colour and own
 * icon live on the activity, and the rest lives in the page's saveable state.
 */
package unnamed

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.ui.crop.CropActivity
import de.prinomex.wallpaperChanger.widget.WidgetConfig
import de.prinomex.wallpaperChanger.widget.WidgetUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** The colours the label colour choice offers. */
private val labelColors = listOf(
    0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
    0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0, 0xFFE91E63,
).map { it.toInt() }

/** WidgetConfig's screen: the settings page, and the colour choice while `pickingColor` is set. */
@Composable
fun WidgetConfigScreen(config: WidgetConfig) {
    MaterialTheme {
        SettingsPage(
            title = stringResource(R.string.widget_settings),
            albums = config.albums.value,
            color = config.color.intValue,
            onBackRequested = { config.finish() },
            ownIcon = config.ownIcon.value,
            onPickColor = { config.pickingColor.value = true },
            onPickOwnIcon = {
                config.iconPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            },
            onSave = { state -> saveWidget(config, state) },
        )
        // Tapping outside, pressing Cancel or picking a swatch all clear pickingColor, which
        // removes the dialog on the next recomposition.
        if (config.pickingColor.value) {
            AlertDialog(
                onDismissRequest = { config.pickingColor.value = false },
                confirmButton = {
                    TextButton({ config.pickingColor.value = false }) { Text(stringResource(android.R.string.cancel)) }
                },
                title = { Text(stringResource(R.string.widget_label_color)) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Twelve colours chunked by six give two rows of six, and a thirteenth
                        // colour would start a third row.
                        for (row in labelColors.chunked(6)) {
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                for (color in row) {
                                    // The colour is taken and the choice closes.
                                    ColorSwatch(color, {
                                        // The page's swatch reads config.color.intValue, so it
                                        // redraws in this colour, and saveWidget stores this same
                                        // value.
                                        config.color.intValue = color
                                        config.pickingColor.value = false
                                    }, Modifier)
                                }
                            }
                        }
                    }
                },
            )
        }
    }
}

/**
 * Writes the widget's settings, updates the widget and returns RESULT_OK with its id. An own icon
 * wins over the built-in one.
 */
fun saveWidget(config: WidgetConfig, state: SelectionState) {
    // Each repository call suspends until its edit completes, so every setting is stored before
    // updateAppWidget runs. The work stops if the activity's lifecycle is destroyed first.
    config.lifecycleScope.launch {
        val repository = config.getWidgetRepository()
        // Every key carries this id. For id 42 the writes go to action_42, action_album_42,
        // app_icon_42, color_42, text_42 and icon1_42.
        val id = config.appWidgetId
        repository.setAction(id, state.action)
        // albumId is null only when no albums exist, and then any album stored earlier for this id
        // stays.
        if (state.albumId != null) repository.setActionAlbum(id, state.albumId)
        // A null icon is stored as 0, the position of the first built-in pair.
        repository.setAppIcon(id, state.icon ?: 0)
        repository.setColor(id, config.color.intValue)
        // The label is never null here, so an empty field is stored as an empty string and the key
        // is not removed.
        repository.setText(id, state.label)
        repository.setIcon(id, config.ownIcon.value)
        AppWidgetManager.getInstance(config).updateAppWidget(id, WidgetUpdater().buildWidget(id, config))
        // The widget host takes RESULT_OK together with the widget id as the signal to place the
        // widget.
        config.setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        config.finish()
    }
}

/** The albums, sorted by name, become the album choice. */
class ConfigCoroutineBlock(private val config: WidgetConfig, private val tag: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first() reads one snapshot, so albums created while the screen is open do not appear in
        // the choice.
        val albums = config.albumDao.getAll().first()
        // Albums are sorted before mapping, so the published list keeps that order.
        config.albums.value = albums.sortedBy { it.name }.mapTo(ArrayList()) { AlbumItem(it.id, it.name) }
    }
}

/**
 * The picked image (kind 1) is copied into the app's files and handed to the crop screen, square;
 * its result comes back through `actionPicker` (ActivityResultHandler kind 2).
 */
class WidgetConfigResultCallback(private val config: WidgetConfig, private val kind: Byte) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        // A null uri means the picker closed without a pick, and nothing is copied.
        if (result == null) return
        config.lifecycleScope.launch {
            val file = File(config.filesDir, "widget_icon_" + System.currentTimeMillis())
            val copied = withContext(Dispatchers.IO) {
                // copyTo returns a byte count, so the block is non-null whenever the stream
                // opened. copied is false only when openInputStream returned null.
                config.contentResolver.openInputStream(result)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                } != null
            }
            if (!copied) {
                Toast.makeText(config, R.string.widget_icon_empty, Toast.LENGTH_LONG).show()
                return@launch
            }
            config.actionPicker.launch(
                Intent(config, CropActivity::class.java)
                    .putExtra("imgPath", file.path).putExtra("aspect", 1f)
            )
        }
    }
}
