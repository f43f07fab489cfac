@file:JvmName("WidgetSettingsPage")
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import de.prinomex.wallpaperChanger.R

/**
 * Icon and label resource pairs. IconChoice treats each pair's list position as its
 * option value.
 */
val iconLabelPairs: List<Pair<Int, Int>> = listOf(
    R.drawable.appwidget_settings_ind_on_c_dark to R.string.widget_icon_on,
    R.drawable.appwidget_settings_ind_off_c_dark to R.string.widget_icon_off,
)

private val highlightColor = Color(0xFF2196F3)
private val idleColor = Color.Transparent
private val outlineColor = Color.Gray

/** What the widget settings page collected: the click action, its album, the label and the built-in icon. */
data class SelectionState(val action: Int, val albumId: Int?, val label: String, val icon: Int?)

/** One radio option: the whole row selects it. */
@Composable
fun radioOption(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected, role = Role.RadioButton, onClick = onClick).padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = null)
        Text(label, Modifier.padding(start = 8.dp))
    }
}

/**
 * Draws a column of radio options plus a dropdown for items. Display order is 0, 1, 2, 5, then the
 * dropdown (the album of option 5), then 6, 3, 4.
 */
@Composable
fun OptionSelector(
    selectedOption: Int,
    onOptionClick: (Int) -> Unit,
    items: List<AlbumItem>,
    selectedItemId: Int?,
    onItemSelected: (Int?) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        radioOption(stringResource(R.string.widget_action_change_now), selectedOption == 0) { onOptionClick(0) }
        radioOption(stringResource(R.string.widget_action_wallpaper_dialog), selectedOption == 1) { onOptionClick(1) }
        radioOption(stringResource(R.string.widget_action_next_album), selectedOption == 2) { onOptionClick(2) }
        radioOption(stringResource(R.string.widget_action_switch_album), selectedOption == 5) { onOptionClick(5) }
        // Created once with no keys, so the expanded flag survives recompositions until this
        // call leaves the composition.
        var expanded by remember { mutableStateOf(false) }
        // The item whose id matches the selected id. With no match this falls back to the first
        // item, and to null when items is empty. Example: ids [3, 7] with selected 9 shows item 3.
        val currentItem = items.firstOrNull { selectedItemId != null && it.id == selectedItemId } ?: items.firstOrNull()
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
            modifier = Modifier.padding(start = 25.dp),
        ) {
            TextField(
                value = currentItem?.name ?: "",
                onValueChange = {},
                readOnly = true,
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
                modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable),
            )
            ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                for (item in items) {
                    DropdownMenuItem(text = { Text(item.name) }, onClick = {
                        onItemSelected(item.id)
                        expanded = false
                    })
                }
            }
        }
        radioOption(stringResource(R.string.widget_action_album_dialog), selectedOption == 6) { onOptionClick(6) }
        radioOption(stringResource(R.string.widget_action_open_image), selectedOption == 3) { onOptionClick(3) }
        radioOption(stringResource(R.string.widget_action_refresh), selectedOption == 4) { onOptionClick(4) }
    }
}

/**
 * Collects the current selection. A null stored album id falls back to the first album's id,
 * and to null when albums is empty.
 */
fun createSelectionState(
    albums: List<AlbumItem>,
    actionState: MutableIntState,
    albumState: MutableState<Int?>,
    labelState: MutableState<String>,
    iconState: MutableState<Int?>,
): SelectionState {
    val action = actionState.intValue
    val albumId = albumState.value ?: albums.firstOrNull()?.id
    return SelectionState(action, albumId, labelState.value, iconState.value)
}

/**
 * Draws a 28-unit circular swatch in [color], with a 1-unit outline, a semantics label and a
 * click action.
 */
@Composable
fun ColorSwatch(color: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val description = stringResource(R.string.widget_label_color)
    Box(
        modifier.size(28.dp)
            .semantics { contentDescription = description }
            .background(Color(color), CircleShape)
            .border(1.dp, outlineColor, CircleShape)
            .clickable(role = Role.Button, onClick = onClick)
    )
}

/**
 * Draws a row with one selectable image per iconLabelPairs entry, a button, and a marker dot
 * that appears only when ownIcon (the own icon's path) is set.
 */
@Composable
fun IconChoice(
    selectedIcon: Int?,
    ownIcon: String?,
    onIconSelected: (Int) -> Unit,
    onOwnIcon: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        iconLabelPairs.forEachIndexed { index, (iconRes, labelRes) ->
            // An image is highlighted only when no ownIcon is given and selectedIcon
            // equals its list position.
            val itemSelected = ownIcon == null && selectedIcon != null && selectedIcon == index
            Image(
                painterResource(iconRes),
                stringResource(labelRes),
                Modifier.size(50.dp)
                    .background(if (itemSelected) highlightColor else idleColor, RoundedCornerShape(8.dp))
                    .selectable(itemSelected, role = Role.RadioButton) { onIconSelected(index) },
            )
        }
        Button(onOwnIcon, Modifier.padding(start = 20.dp)) { Text(stringResource(R.string.widget_own_icon)) }
        if (ownIcon != null) {
            Box(
                Modifier.size(12.dp)
                    .background(colorResource(R.color.own_icon_marker), CircleShape)
                    .border(1.dp, highlightColor, CircleShape)
            )
        }
    }
}

/**
 * The widget settings page: the click action with its album, the label, its colour ([color])
 * and the icon ([ownIcon] is the own icon's path). Save hands the collected [SelectionState]
 * to [onSave]; [onPickColor] opens the colour choice, [onPickOwnIcon] the own icon's picker.
 */
@Composable
fun SettingsPage(
    title: String,
    albums: List<AlbumItem>,
    color: Int,
    onBackRequested: () -> Unit,
    ownIcon: String?,
    onPickColor: () -> Unit,
    onPickOwnIcon: () -> Unit,
    onSave: (SelectionState) -> Unit,
) {
    // Empty input arrays mean these saveable states are never reset by changing inputs.
    // They persist across recompositions and saved-state restores.
    val actionState = rememberSaveable { mutableIntStateOf(0) }
    val albumState = rememberSaveable { mutableStateOf<Int?>(null) }
    val labelState = rememberSaveable { mutableStateOf("") }
    val iconState = rememberSaveable { mutableStateOf<Int?>(0) }
    Scaffold(
        topBar = {
            TopAppBar(title = { Text(title) }, actions = {
                TextButton({ onSave(createSelectionState(albums, actionState, albumState, labelState, iconState)) }) {
                    Text(stringResource(R.string.widget_save))
                }
            })
        },
    ) { padding ->
        Column(Modifier.padding(padding).padding(horizontal = 16.dp).verticalScroll(rememberScrollState())) {
            OptionSelector(actionState.intValue, { actionState.intValue = it }, albums, albumState.value, { albumState.value = it })
            TextField(labelState.value, { labelState.value = it }, Modifier.fillMaxWidth().padding(top = 8.dp),
                label = { Text(stringResource(R.string.widget_label)) })
            Row(Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.widget_label_color), Modifier.padding(end = 8.dp))
                ColorSwatch(color, onPickColor)
            }
            IconChoice(iconState.value, ownIcon, { iconState.value = it }, onPickOwnIcon)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onBackRequested) { Text(stringResource(android.R.string.cancel)) }
                Button({ onSave(createSelectionState(albums, actionState, albumState, labelState, iconState)) }) {
                    Text(stringResource(R.string.widget_save))
                }
            }
        }
    }
}
