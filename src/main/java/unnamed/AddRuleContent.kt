/*
 * Builds AddRule's Compose form. AddRuleContent is the root composable and wraps AddRuleScreen in
 * AppTheme. The screen collects the view model's state and, once that state is loaded, offers a
 * time trigger (time input and weekday chips) or a location trigger (picked place, map launcher
 * and a settings link). Below that it shows the action choice, with an album dropdown for the
 * switch action. Every control writes through a view-model setter, and every shown value is read
 * back from the collected state, so the view model is the single source of the form's values.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.AddRule
import de.prinomex.wallpaperChanger.settings.Map
import java.text.DateFormatSymbols

/**
 * AddRule's content: the rule form (trigger, time and weekdays or place, action and album).
 * Tag 0 is the root that setContent receives.
 */
class AddRuleContent(val activity: AddRule, val tag: Byte) : Function2<Composer, Int, Unit> {

    /**
     * invoke runs this lambda as a two-argument function, passing on the caller's Composer and
     * change flags.
     */
    private val content: @Composable () -> Unit = {
        AppTheme.apply(false) { AddRuleScreen(activity) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun AddRuleScreen(activity: AddRule) {
    // AddRuleResultCallback reaches this same view model, so permission and settings results
    // change the form through the state collected here.
    val viewModel = activity.getViewModel()
    val state by viewModel.stateHolder.collectAsState()
    // The back and save buttons both call finishOnce, the same call AddRuleCallback makes for the
    // back gesture, so every way out takes one path.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.rule_title)) },
                navigationIcon = { TextButton(onClick = { activity.finishOnce() }) { Text(stringResource(R.string.rule_back)) } },
                actions = { TextButton(onClick = { activity.finishOnce() }) { Text(stringResource(R.string.rule_save)) } },
            )
        },
    ) { padding ->
        // The form shows once the loader has filled it, so an edited rule never shows defaults.
        if (!state.loaded) return@Scaffold
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(R.string.rule_when), style = MaterialTheme.typography.titleMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = state.mode == RuleType.TIME,
                    onClick = { viewModel.setDisplayMode(RuleType.TIME) },
                    label = { Text(stringResource(R.string.rule_type_time)) },
                )
                // The mode switches to LOCATION even before permission is granted; a denial seen
                // by AddRuleResultCallback sets it back to TIME.
                FilterChip(
                    selected = state.mode == RuleType.LOCATION,
                    onClick = {
                        if (!LocationChecks.hasLocationPermission(activity)) {
                            activity.permissionLauncher.launch(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                            )
                            // The flag is set as soon as the request is launched, before any
                            // answer; the callback sets it again on a denial.
                            activity.permissionRequested = true
                        }
                        viewModel.setDisplayMode(RuleType.LOCATION)
                    },
                    label = { Text(stringResource(R.string.rule_type_location)) },
                )
            }
            if (state.mode == RuleType.TIME) {
                // The loaded hour and minute only seed the picker; after that the picker's own
                // state leads and the effect below copies it into the view model.
                val timeState = rememberTimePickerState(state.hour, state.minute, true)
                // Keyed on hour and minute, so each edit restarts the effect and calls setTime; it
                // also runs on first composition and writes back the loaded time.
                LaunchedEffect(timeState.hour, timeState.minute) { viewModel.setTime(timeState.hour, timeState.minute) }
                TimeInput(timeState)
                // shortWeekdays is indexed by the Calendar day constants 1 to 7; index 0 is not
                // used here.
                val names = remember { DateFormatSymbols.getInstance().shortWeekdays }
                FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Worked mapping: day 0 gives (0+1)%7+1 = 2, day 5 gives 6%7+1 = 7 (SATURDAY),
                    // and day 6 gives 7%7+1 = 1 (SUNDAY).
                    for (day in 0 until 7) {
                        // Day 0 is Monday: Calendar.MONDAY is 2 and Calendar.SUNDAY is 1.
                        FilterChip(
                            selected = state.weekdayToggles[day],
                            onClick = { viewModel.toggleDay(day) },
                            label = { Text(names[(day + 1) % 7 + 1]) },
                        )
                    }
                }
            } else {
                // A null location shows the placeholder text.
                Text(state.location ?: stringResource(R.string.rule_no_location))
                OutlinedButton(onClick = { activity.mapLauncher.launch(Intent(activity, Map::class.java)) }) {
                    Text(stringResource(R.string.rule_pick_location))
                }
                // The callback for the return from system settings (kind 1) sets this flag from
                // LocationChecks.isLocationAvailable; the button below opens this app's details
                // page so that check runs again on return.
                if (state.locationUnavailable) {
                    Text(stringResource(R.string.rule_location_unavailable), color = MaterialTheme.colorScheme.error)
                    Button(onClick = {
                        activity.settingsLauncher.launch(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)),
                        )
                    }) { Text(stringResource(R.string.rule_open_settings)) }
                }
            }
            Text(stringResource(R.string.rule_action), style = MaterialTheme.typography.titleMedium)
            // Moving to the next image is always offered; switching albums needs at least one
            // album.
            ActionRow(state.action == ActionKind.NEXT_IMAGE, stringResource(R.string.rule_action_next_image)) {
                viewModel.setAction(ActionKind.NEXT_IMAGE)
            }
            if (state.albumNames.isNotEmpty()) {
                ActionRow(state.action == ActionKind.SWITCH_ALBUM, stringResource(R.string.rule_action_switch_album)) {
                    viewModel.setAction(ActionKind.SWITCH_ALBUM)
                }
                if (state.action == ActionKind.SWITCH_ALBUM) {
                    // Plain remember, so the menu starts closed each time the SWITCH_ALBUM branch
                    // enters composition.
                    var open by remember { mutableStateOf(false) }
                    Box {
                        // getOrElse shows an empty label when albumPosition is outside the names,
                        // for example position 3 with two names.
                        OutlinedButton(onClick = { open = true }) { Text(state.albumNames.getOrElse(state.albumPosition) { "" }) }
                        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                            // setAlbum receives the index into albumNames, not an album id.
                            state.albumNames.forEachIndexed { position, name ->
                                DropdownMenuItem(text = { Text(name) }, onClick = {
                                    viewModel.setAlbum(position)
                                    open = false
                                })
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ActionRow(selected: Boolean, label: String, onSelect: () -> Unit) {
    // The row's selectable and the radio button both call onSelect, so a tap on the label or on
    // the button picks the same action.
    Row(Modifier.selectable(selected, onClick = onSelect), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onSelect)
        Text(label)
    }
}
