/*
 * Resumes WidgetUpdater.updateWidget: r saves the result, sets the sign bit of label, and calls
 * updateWidget with null and 0 placeholders and this object as its continuation.
 */
package unnamed;

import android.widget.RemoteViews;

import de.prinomex.wallpaperChanger.widget.WidgetUpdater;

public final class WidgetUpdateContinuation extends l70 {
    public RemoteViews fallbackViews;
    public String wallpaperPath;
    public RemoteViews remoteViews;
    public int state;
    public Object result;
    public int label;
    public final WidgetUpdater widgetUpdater;

    public WidgetUpdateContinuation(WidgetUpdater updater, l70 continuation) {
        super(continuation);
        this.widgetUpdater = updater;
    }

    @Override
    public final Object r(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.widgetUpdater.updateWidget(null, 0, null, null, this);
    }
}
