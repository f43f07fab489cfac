/*
 * Static helpers that zero the emphasis and style hints on a notification action builder and copy
 * a semantics node's text-change state into an accessibility event.
 */
package unnamed;

import android.app.Notification;
import android.view.accessibility.AccessibilityEvent;

public abstract class AccessibilityHelper {
    public static void clearEmphasisHint(Notification.Action.Builder builder) {
        builder.setEmphasisHint(0);
    }
    
    public static final void populateTextChangeTypes(final SemanticsNodeInfo node, final AccessibilityEvent accessibilityEvent) {
        final SemanticsConfig config = node.config;
        final SemanticsKey pendingKey = SemanticsKeys.PENDING_CHANGE;
        final Object pending = config.values.get(pendingKey);
        if (pending == null) {
            final SemanticsKey changeKey = SemanticsKeys.TEXT_CHANGE;
            final Object change = config.values.get(changeKey);
            // With no pending change, bit 1 is ORed into the event's existing change types when
            // the config holds a text-change value; a missing value ORs in 0 and leaves the event
            // as it was.
            accessibilityEvent.setTextChangeTypes(((TextChange) change != null ? 1 : 0) | accessibilityEvent.getTextChangeTypes());
            return;
        }
        // A pending change leaves the event untouched and runs ValueTransform instead.
        ValueTransform.run();
    }
    
    public static void clearStyleHint(Notification.Action.Builder builder) {
        builder.setStyleHint(0);
    }
}
