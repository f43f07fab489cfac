/*
 * Tracks the capturing pointer and the view's left edge at capture time. Horizontal drags are
 * clamped by swipe direction and layout direction, and alpha fades between two fractions of the
 * width. On release the callback decides between dismissing and snapping back, then settles the
 * view toward the chosen position.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Drag callback that lets a view be swiped away horizontally and fades it while it is dragged.
 */
public final class SwipeDismissDragCallback extends DragHelperCallback {
    /**
     * -1 means no active pointer; capture is allowed then, or again for the same pointer.
     */
    public int activePointerId;
    /**
     * Left edge at capture; every clamp range and distance is measured from it.
     */
    public int originX;
    public final SwipeDismissBehavior behavior;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
        activePointerId = -1;
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        int activePointerId = this.activePointerId;
        return (activePointerId == -1 || activePointerId == pointerId) && behavior.canSwipeDismissView(view);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        boolean isRtl =
                view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // 0: start to end only, 1: end to start only, otherwise both ways
        int swipeDirection = behavior.swipeDirection;
        int min;
        int max;
        // Example: originX 0 and width 300 give the range 0 to 300 left-to-right and -300 to 0
        // right-to-left.
        if (swipeDirection == 0) {
            min = originX;
            if (isRtl) {
                min -= view.getWidth();
                max = originX;
            } else {
                max = view.getWidth() + min;
            }
        } else {
            min = originX;
            if (swipeDirection == 1) {
                if (isRtl) {
                    max = view.getWidth() + min;
                } else {
                    min -= view.getWidth();
                    max = originX;
                }
            } else {
                // Any other direction allows both ways, e.g. -300 to 300.
                min -= view.getWidth();
                max = originX + view.getWidth();
            }
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        activePointerId = pointerId;
        originX = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeBehavior = behavior;
            // The behavior's flag is true only while the parent call runs.
            swipeBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        // Example: width 200, start 0.1 and end 0.6 fade between 20 and 120 px; a distance of 70
        // gives fraction 0.5 and alpha 0.5.
        float fadeStart = view.getWidth() * behavior.alphaStartSwipeDistance;
        float fadeEnd = view.getWidth() * behavior.alphaEndSwipeDistance;
        float distance = Math.abs(left - originX);
        if (distance <= fadeStart) {
            view.setAlpha(1.0f);
        } else if (distance >= fadeEnd) {
            view.setAlpha(0.0f);
        } else {
            float fraction = (distance - fadeStart) / (fadeEnd - fadeStart);
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - fraction), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        int i;
        activePointerId = -1;
        int width = view.getWidth();
        boolean z = false;
        // A fling decides by direction: 2 always dismisses, 0 dismisses when the velocity points
        // toward the end (positive left-to-right, negative right-to-left), 1 the reverse, and any
        // other value never does.
        if (xVelocity != 0.0f) {
            boolean isRtl =
                    view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int swipeDirection = behavior.swipeDirection;
            if (swipeDirection == 2) {
                i = 1;
            } else if (swipeDirection == 0) {
                if (isRtl) {
                    i = xVelocity < 0.0f ? 1 : 0;
                } else {
                    i = xVelocity > 0.0f ? 1 : 0;
                }
            } else if (swipeDirection != 1) {
                i = 0;
            } else if (isRtl) {
                i = xVelocity > 0.0f ? 1 : 0;
            } else {
                i = xVelocity < 0.0f ? 1 : 0;
            }
        } else {
            // Without a fling, dismiss once the view moved at least half its width
            i = view.getLeft() - originX;
            // Example: a 300 px view needs a movement of at least 150 px.
            int round = Math.round(view.getWidth() * 0.5f);
            i = Math.abs(i) >= round ? 1 : 0;
        }
        if (i != 0) {
            // A negative velocity, or a view left of its origin, sends it one width left,
            // otherwise one width right.
            if (xVelocity < 0.0f) {
                i = originX - width;
            } else if (view.getLeft() >= originX) {
                i = originX + width;
            } else {
                i = originX - width;
            }
            z = true;
        } else {
            i = originX;
        }
        // The settle runnable is posted only when settling has not already finished; z tells it
        // whether the view is being dismissed. A view already at its target is dismissed at once.
        if (behavior.viewDragHelper.settleCapturedViewAt(i, view.getTop())) {
            view.postOnAnimation(new SettleRunnable(behavior, view, z));
        } else if (z && behavior.listener != null) {
            behavior.listener.onDismiss(view);
        }
    }
}
