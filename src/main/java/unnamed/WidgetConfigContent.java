/*
 * Wraps a WidgetConfig activity as a Compose content lambda that takes a Composer and change flags
 * and returns Unit, so invoking it draws WidgetConfigScreen for that activity.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import de.prinomex.wallpaperChanger.widget.WidgetConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * WidgetConfig's content; tag 0 is the root.
 */
public final class WidgetConfigContent implements Function2<Composer, Integer, Unit> {
    public final WidgetConfig activity;
    public final byte tag;

    public WidgetConfigContent(WidgetConfig activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // The caller's change flags are not passed on, and the screen always receives 0.
        WidgetConfigScreenKt.WidgetConfigScreen(activity, composer, 0);
        return Unit.INSTANCE;
    }
}
