/*
 * Wraps an enabled emoji helper for a TextView and forwards calls to it only when EmojiSupport
 * reports it is configured. Until then, setAllCaps is ignored and getFilters returns the given
 * array unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

public final class GuardedEmojiHelper extends EmojiHelperBase {
    public final EnabledEmojiHelper helper;

    public GuardedEmojiHelper(TextView textView) {
        this.helper = new EnabledEmojiHelper(textView);
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        if (!EmojiSupport.isConfigured()) {
            return;
        }
        this.helper.setAllCaps(allCaps);
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (!EmojiSupport.isConfigured()) {
            // Only the flag is stored, so the enabled state is kept without running the helper's
            // setEnabled.
            this.helper.enabled = enabled;
        } else {
            this.helper.setEnabled(enabled);
        }
    }

    @Override
    public final InputFilter[] getFilters(InputFilter[] filters) {
        return !EmojiSupport.isConfigured() ? filters : this.helper.getFilters(filters);
    }
}
