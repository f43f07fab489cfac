/*
 * Composes the settings activity's main screen. The selected page index survives recreation and
 * picks which of the activity's composable page members is drawn. A one-time collector turns the
 * activity's event flow into snackbar messages, and a banner, drawn only while the live-wallpaper
 * flag is false, opens the system chooser with this app's wallpaper preselected.
 */
package unnamed

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.prinomex.wallpaperChanger.LiveWallpaper
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.Settings

/**
 * An index in this array is the page number: 0 albums, 1 rotation, 2 rescan, matching the when
 * branches below, and its size bounds the start page.
 */
private val PAGE_TITLES = intArrayOf(R.string.page_albums, R.string.page_rotation, R.string.page_rescan)

/**
 * The main screen: a Scaffold with a snackbar and the three pages (albums, rotation, rescan),
 * starting at `page`. A banner offers the live wallpaper while it is not active. Messages sent to
 * Settings.events are shown in the snackbar.
 */
@Composable
fun SettingsScreen(page: Int, activity: Settings) {
    val snackbar = remember { SnackbarHostState() }
    // rememberSaveable keeps the chosen page through rotation, and the start page is clamped, so
    // page 5 opens the rescan page and -1 the albums page.
    var current by rememberSaveable { mutableIntStateOf(page.coerceIn(0, PAGE_TITLES.size - 1)) }
    // The banner below is shown only while this flag is false.
    val liveWallpaperActive = activity.liveWallpaperActive.value as Boolean

    // Keyed on the activity, the collector starts once and runs while the screen is composed;
    // showSnackbar suspends until a message is dismissed or times out, so messages appear one
    // after another.
    LaunchedEffect(activity) {
        activity.events.collect { snackbar.showSnackbar(it.toString()) }
    }

    MaterialTheme {
        Scaffold(
            snackbarHost = { SnackbarHost(snackbar) },
            bottomBar = {
                NavigationBar {
                    PAGE_TITLES.forEachIndexed { index, title ->
                        NavigationBarItem(
                            selected = current == index,
                            onClick = { current = index },
                            icon = {},
                            label = { Text(stringResource(title)) },
                        )
                    }
                }
            },
        ) { padding ->
            Column(Modifier.fillMaxSize().padding(padding)) {
                if (!liveWallpaperActive) {
                    Card(Modifier.fillMaxWidth().padding(8.dp)) {
                        Column(Modifier.padding(12.dp)) {
                            Text(stringResource(R.string.live_wallpaper_inactive))
                            // The intent asks the system chooser to preselect this app's
                            // LiveWallpaper service, so the user only has to confirm it.
                            Button(onClick = {
                                activity.startActivity(
                                    Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                        ComponentName(activity, LiveWallpaper::class.java),
                                    )
                                )
                            }) { Text(stringResource(R.string.live_wallpaper_set)) }
                        }
                    }
                }
                val pageModifier = Modifier.fillMaxSize()
                // key(current) gives each page its own composition group, so switching pages drops
                // the old page's remembered state instead of handing it to the new page.
                key(current) {
                    when (current) {
                        // Only the albums page receives the shared snackbar host; the flags of 0
                        // tell each page nothing is known about its arguments, so it compares them
                        // itself.
                        0 -> activity.AlbumSettings(pageModifier, snackbar, currentComposer, 0)
                        1 -> activity.TimeSettings(pageModifier, currentComposer, 0)
                        else -> activity.RescanSettings(pageModifier, currentComposer, 0)
                    }
                }
            }
        }
    }
}
