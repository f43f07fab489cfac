/*
 * Draws the rescan settings page in Compose without holding any settings itself. Every value shown
 * comes from RescanState or the size strings, and every change goes out through a callback, so the
 * caller stores it and passes a new state back. The only local state is the slider's value while
 * it is being dragged. Scale modes are stored as the position of their label in SCALE_LABELS.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.prinomex.wallpaperChanger.R

/** Auto-rescan intervals offered, in hours. */
private val RESCAN_HOURS = intArrayOf(1, 3, 6, 12, 24, 48)

/** Scale modes as the wallpaper decoder reads them: 0 fill (crop), 1 fit, 2 stretch. */
private val SCALE_LABELS = intArrayOf(R.string.scale_fill, R.string.scale_fit, R.string.scale_stretch)

/**
 * The rescan page: auto rescan and its interval, random order, scan when storage is mounted, how
 * images fit the screen (with the desired and the screen size), scrolling, dimming, the
 * lock-screen image and "rescan now".
 */
@Composable
fun RescanSettingsScreen(
    state: RescanState,
    desiredSize: String,
    screenSize: String,
    setScaleMode: (Int) -> Unit,
    setScrollMode: (Int) -> Unit,
    setScanOnMount: (Boolean) -> Unit,
    setAutoRescan: (Boolean) -> Unit,
    setAutoRescanInterval: (Int) -> Unit,
    setRandom: (Boolean) -> Unit,
    setDim: (Float) -> Unit,
    pickLockImage: () -> Unit,
    rescanNow: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberScrollState keeps the scroll position across recompositions, so the page stays put
    // when a setting changes.
    Column(modifier.verticalScroll(rememberScrollState())) {
        SettingRow(stringResource(R.string.auto_rescan), state.autoRescan, setAutoRescan)
        // The interval row is composed only while auto rescan is on. Turning auto rescan off hides
        // the row but does not reset the stored interval.
        if (state.autoRescan) {
            // ChoiceRow gets RESCAN_HOURS as its choices and the current interval. The label
            // lambda calls stringResource, so it has to run during composition. For example, the
            // choice 6 is shown as interval_hours formatted with 6.
            ChoiceRow(stringResource(R.string.auto_rescan_interval), RESCAN_HOURS, state.autoRescanInterval,
                { stringResource(R.string.interval_hours, it) }, setAutoRescanInterval)
        }
        SettingRow(stringResource(R.string.random_order), state.random, setRandom)
        SettingRow(stringResource(R.string.scan_on_mount), state.scanOnMount, setScanOnMount)
        // The button does not start a scan itself; it only calls rescanNow.
        TextButton(onClick = rescanNow, modifier = Modifier.padding(horizontal = 8.dp)) { Text(stringResource(R.string.rescan_now)) }

        Text(stringResource(R.string.image_fit), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
        // Both size texts are shown exactly as the caller formatted them.
        Text(desiredSize, Modifier.padding(horizontal = 16.dp))
        Text(screenSize, Modifier.padding(horizontal = 16.dp))
        // The index in SCALE_LABELS is the mode that is stored: 0 is fill, 1 is fit, 2 is stretch.
        // Reordering the array would change what each stored mode means.
        SCALE_LABELS.forEachIndexed { mode, label ->
            Row(
                Modifier.fillMaxWidth().selectable(state.scaleMode == mode) { setScaleMode(mode) }.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With onClick set to null, the radio button takes no clicks of its own, so a tap
                // always goes through the row's selectable.
                RadioButton(selected = state.scaleMode == mode, onClick = null)
                Text(stringResource(label))
            }
        }
        // Scroll mode 0 scrolls the image with the home screens.
        SettingRow(stringResource(R.string.scroll_with_home), state.scrollMode == 0) { setScrollMode(if (it) 0 else 1) }

        // Keying remember on state.dim resets the slider to the stored value whenever that value
        // changes. While the user drags, only this local value moves.
        var dim by remember(state.dim) { mutableFloatStateOf(state.dim) }
        Text(stringResource(R.string.dim_wallpaper), Modifier.padding(horizontal = 16.dp))
        // setDim is called once, with the final value, when the drag ends, not on each step. The
        // Slider's default range is 0 to 1.
        Slider(value = dim, onValueChange = { dim = it }, onValueChangeFinished = { setDim(dim) }, modifier = Modifier.padding(horizontal = 16.dp))
        Button(onClick = pickLockImage, modifier = Modifier.padding(16.dp)) { Text(stringResource(R.string.choose_lock_image)) }
    }
}
