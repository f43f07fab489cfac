/*
 * Wraps a screen's content in MaterialTheme with the stock dark or light color scheme, picked by
 * dark. Typography and shapes stay at the Material defaults.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/** The app's Material theme around a screen's content. */
object AppTheme {
    @JvmStatic
    @Composable
    fun apply(dark: Boolean, content: @Composable () -> Unit) {
        MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme(), content = content)
    }
}
