/*
 * Builds the RemoteViews for one home-screen widget from that widget's stored settings.
 * buildWidget gets a WidgetRepository through a Hilt entry point, then fills a new layout in a
 * fixed order: click target first, then the background image, then the text label. Each setting is
 * read by wrapping the current widgetDao.getAll() result, the widget id and a value index in a
 * WidgetDataRequest and suspending on its first value. Each read goes to the repository again
 * rather than sharing a cached copy, and no state is kept between calls.
 */
package de.prinomex.wallpaperChanger.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.RemoteViews

import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.WallpaperService

import kotlin.math.max

import dagger.hilt.android.EntryPointAccessors

import kotlinx.coroutines.flow.first

import unnamed.AppComponent
import unnamed.WidgetDataRequest
import unnamed.WidgetRepository

internal class WidgetUpdater {

    /**
     * Picks the click target from the widget's stored value at index 0. Using id as the request
     * code gives each widget its own PendingIntent, and FLAG_UPDATE_CURRENT swaps in the new
     * extras when one already exists for that id. Values outside 0 to 6 give null.
     */
    suspend fun createPendingIntent(
        context: Context,
        id: Int,
        koin: WidgetRepository
    ): PendingIntent? {
        val requestKey: Int = WidgetDataRequest<Int>(koin.widgetDao.getAll(), id, 0).first()

        // action configured for the widget's click
        return when (requestKey) {
            0 -> PendingIntent.getService(
                context, id,
                Intent(context, WallpaperService::class.java).putExtra(
                    "action",
                    1.toByte()
                ).putExtra(
                    "toast",
                    true
                ),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            1 -> PendingIntent.getActivity(
                context, id,
                Intent(context, WallpaperSwitchActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                ), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            2 -> PendingIntent.getBroadcast(
                context, id,
                Intent(context, Widget.AlbumReceiver::class.java).putExtra(
                    "showToast",
                    true
                ),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            3 -> PendingIntent.getActivity(
                context, id,
                Intent(context, OpenCurrentImage::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            4 -> PendingIntent.getService(
                context, id,
                Intent(context, WallpaperService::class.java).putExtra(
                    "action",
                    6.toByte()
                ),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Only this case reads a second value, at index 1, and sends it as albumId; case 2
            // targets the same receiver without it.
            5 -> {
                val albumId: Int = WidgetDataRequest<Int>(koin.widgetDao.getAll(), id, 1).first()
                PendingIntent.getBroadcast(
                    context, id,
                    Intent(
                        context,
                        Widget.AlbumReceiver::class.java
                    ).putExtra("albumId", albumId)
                        .putExtra("showToast", true),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            6 -> PendingIntent.getActivity(
                context, id,
                Intent(context, AlbumSwitchActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                ),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            else -> null
        }
    }

    /**
     * Shows title in the label view, coloured with the value stored at index 3, and makes the
     * label visible; loadIcon uses it for its error messages.
     */
    suspend fun setLabel(
        views: RemoteViews,
        id: Int,
        title: String,
        koin: WidgetRepository
    ) {
        val labelColor: Int = WidgetDataRequest<Int>(koin.widgetDao.getAll(), id, 3).first()
        views.setTextColor(R.id.label, labelColor)
        views.setTextViewText(R.id.label, title)
        views.setViewVisibility(R.id.label, View.VISIBLE)
    }

    /**
     * Sets the background image and returns true whenever it returns normally, even after a failed
     * load, where an error message goes into the label instead.
     */
    suspend fun loadIcon(
        views: RemoteViews,
        id: Int,
        koin: WidgetRepository
    ): Boolean {
        val iconPath: String? = WidgetDataRequest<String?>(koin.widgetDao.getAll(), id, 4).first()
        // no icon path: show the built-in drawable
        if (iconPath == null) {
            val iconEmbeddedIndex: Int = WidgetDataRequest<Int>(koin.widgetDao.getAll(), id, 2).first()
            views.setImageViewResource(
                R.id.background,
                if (iconEmbeddedIndex == 0) R.drawable.appwidget_settings_ind_on_c_dark else R.drawable.appwidget_settings_ind_off_c_dark
            )
            views.setViewVisibility(R.id.background, View.VISIBLE)
            return true
        }

        // load the icon from the given path
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inSampleSize = 1
            // With inJustDecodeBounds set, this pass fills only outWidth and outHeight and returns
            // no pixels.
            BitmapFactory.decodeFile(iconPath, options)
            val factorWidth = options.outWidth / 400.0f
            val factorHeight = options.outHeight / 400.0f
            // Scales so the larger side comes out near 400 pixels: a 1600x1200 file gives factors
            // 4.0 and 3.0, so inSampleSize 4 and about 400x300. A file under 400 pixels on both
            // sides gives 0, which BitmapFactory treats as 1, and the decoder may round other
            // values down to a power of two.
            options.inSampleSize = max(factorWidth, factorHeight).toInt()
            options.inJustDecodeBounds = false
            val icon = BitmapFactory.decodeFile(iconPath, options)
            // decodeFile returns null when the file is missing or can't be decoded, which leads to
            // the message below.
            if (icon != null) {
                views.setImageViewBitmap(R.id.background, icon)
                views.setViewVisibility(R.id.background, View.VISIBLE)
                return true
            }
            // If setting this label throws, control drops to the memory message at the end.
            try {
                setLabel(views, id, "can not load icon", koin)
                return true
            } catch (e: Throwable) {
                // fall through to the out-of-memory message
            }
        } catch (e: Throwable) {
            // decoding failed, e.g. out of memory
        }
        setLabel(views, id, "not enough memory to load icon", koin)
        return true
    }

    /**
     * Shows the text stored at index 5 in the label. When it is null or empty the label is left as
     * it is, and the built-in drawable is shown only if no background was set yet.
     */
    suspend fun updateText(
        views: RemoteViews,
        id: Int,
        backgroundSet: Boolean,
        koin: WidgetRepository
    ) {
        val text: String? = WidgetDataRequest<String?>(koin.widgetDao.getAll(), id, 5).first()
        if (text == null || text.isEmpty()) {
            if (!backgroundSet) {
                views.setViewVisibility(R.id.background, View.VISIBLE)
                views.setImageViewResource(
                    R.id.background,
                    R.drawable.appwidget_settings_ind_on_c_dark
                )
            }
        } else {
            val labelColor: Int = WidgetDataRequest<Int>(koin.widgetDao.getAll(), id, 3).first()
            views.setTextColor(R.id.label, labelColor)
            views.setTextViewText(R.id.label, text)
            views.setViewVisibility(R.id.label, View.VISIBLE)
        }
    }

    suspend fun buildWidget(
        appWidgetId: Int,
        context: Context
    ): RemoteViews {
        // Casts the Hilt entry point to AppComponent to get the repository that every helper below
        // reads from.
        val koin: WidgetRepository = (EntryPointAccessors.fromApplication(
            context,
            Widget.WidgetMarker::class.java
        ) as AppComponent).widgetRepositoryProvider.get()
        val views = RemoteViews(context.packageName, R.layout.widget)
        // The click intent goes on the root view, so a tap anywhere on the widget triggers it.
        views.setOnClickPendingIntent(R.id.root, createPendingIntent(context, appWidgetId, koin))
        val backgroundIsSet = loadIcon(views, appWidgetId, koin)
        // Runs after loadIcon because it needs to know whether a background is set; non-empty text
        // here replaces any error message loadIcon put in the label.
        updateText(views, appWidgetId, backgroundIsSet, koin)
        return views
    }
}
