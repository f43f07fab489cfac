/*
 * Turns flings into focus moves on the host's focus owner. The shared wr state supplies a blocking
 * flag, an axis and the host. Every callback that returns a value returns true, and the void ones
 * do nothing.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingGestureListener implements GestureDetector.OnGestureListener {
    public final wr state;

    public FlingGestureListener(final wr state) {
        this.state = state;
    }

    @Override
    public final boolean onDown(final MotionEvent motionEvent) {
        // Returning true from onDown keeps GestureDetector tracking the gesture, which it needs
        // before it can report onFling.
        return true;
    }

    // A fling that runs mainly along the configured axis moves the focus one way or the other.
    @Override
    public final boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
        final wr state = this.state;
        final ua host = (ua)state.d;
        // While state.c is true, flings move no focus but are still consumed.
        if (!state.c) {
            final int axis = state.b;
            if (axis == 1) {
                // Axis 1 acts only when horizontal speed strictly exceeds vertical speed, so a tie
                // is ignored. Velocities of -800 and 300 pass the check and give direction 2.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return true;
                }
                final int direction = (velocityX > 0.0f) ? 1 : 2;
                ((du0)host.g.getFocusOwner()).g(direction, false);
                return true;
            }
            else if (axis == 2) {
                // Axis 2 mirrors axis 1 on the vertical component. Velocities of 100 and 500 give
                // direction 1.
                if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return true;
                }
                final int direction = (velocityY > 0.0f) ? 1 : 2;
                ((du0)host.g.getFocusOwner()).g(direction, false);
            }
        }
        // Any axis other than 1 or 2 also ends here, so the fling is consumed without a move.
        return true;
    }

    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        return true;
    }

    @Override
    public final void onShowPress(final MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        return true;
    }
}
