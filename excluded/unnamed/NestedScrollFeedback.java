/*
 * Adapts the platform ScrollFeedbackProvider to the mn2 interface, creating one provider per
 * NestedScrollView and forwarding both scroll callbacks with their arguments unchanged and in the
 * same order.
 */
package unnamed;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollFeedback implements mn2 {
    public final ScrollFeedbackProvider feedbackProvider;

    public NestedScrollFeedback(NestedScrollView layout) {
        ScrollFeedbackProvider provider = ScrollFeedbackProvider.createProvider(layout);
        this.feedbackProvider = provider;
    }

    @Override
    public final void onScrollLimit(int i, int i2, int i3, boolean z) {
        this.feedbackProvider.onScrollLimit(i, i2, i3, z);
    }

    @Override
    public final void onScrollProgress(int i, int i2, int i3, int i4) {
        this.feedbackProvider.onScrollProgress(i, i2, i3, i4);
    }
}
