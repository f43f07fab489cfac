/*
 * Redraws a batch of home-screen widgets in one suspending pass, one update for each given id.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import de.prinomex.wallpaperChanger.widget.WidgetUpdater
import kotlinx.coroutines.CoroutineScope

/** Widget.onUpdate's work: each widget gets the views its settings describe. */
class WidgetUpdateCoroutine(
    private val ids: IntArray,
    private val appWidgetManager: AppWidgetManager,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (id in ids) {
            // A new WidgetUpdater builds each id's views, in array order. An empty ids array
            // updates nothing.
            appWidgetManager.updateAppWidget(id, WidgetUpdater().buildWidget(id, context))
        }
    }
}
