/*
 * Declares five interfaces, one for each widget activity, and each has a single method taking that
 * activity's instance. A component implementing them is the one whose method is called with the
 * activity.
 */
package unnamed

import de.prinomex.wallpaperChanger.widget.AlbumSwitchActivity
import de.prinomex.wallpaperChanger.widget.OpenCurrentImage
import de.prinomex.wallpaperChanger.widget.Shortcut
import de.prinomex.wallpaperChanger.widget.WallpaperSwitchActivity
import de.prinomex.wallpaperChanger.widget.WidgetConfig

// The activity component's injectors (Hilt's X_GeneratedInjector) for the widget's activities.

interface WidgetConfigInjector {
    /**
     * The parameter type fixes which activity this injector serves, and the other four interfaces
     * follow the same one-method shape.
     */
    fun injectWidgetConfig(widgetConfig: WidgetConfig)
}

interface ShortcutInjector {
    fun injectShortcut(shortcut: Shortcut)
}

interface OpenCurrentImageInjector {
    fun injectOpenCurrentImage(openCurrentImage: OpenCurrentImage)
}

interface AlbumSwitchActivityInjector {
    fun injectAlbumSwitchActivity(albumSwitchActivity: AlbumSwitchActivity)
}

interface WallpaperSwitchActivityInjector {
    fun injectWallpaperSwitchActivity(wallpaperSwitchActivity: WallpaperSwitchActivity)
}
