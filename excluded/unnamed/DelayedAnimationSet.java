/*
 * Wraps one Animation and holds off ending the child's view transition on parent until the
 * animation has finished or frames stop being drawn. The constructor posts the object to parent.
 * Each run reposts itself while frames keep calling getTransformation. Once a run sees that no
 * frame came since the previous run, or that the animation has ended, it calls endViewTransition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class DelayedAnimationSet extends AnimationSet implements Runnable {
    public final View child;
    public final ViewGroup parent;
    public boolean hasEnded;
    /**
     * Starts true so that the first posted run reposts instead of ending the transition at once.
     */
    public boolean needsUpdate = true;
    public boolean ended;

    public DelayedAnimationSet(Animation animation, ViewGroup parent, View child) {
        super(false);
        this.parent = parent;
        this.child = child;
        this.addAnimation(animation);
        this.parent.post(this);
    }

    @Override
    public final boolean getTransformation(long time, Transformation transformation) {
        this.needsUpdate = true;
        if (this.hasEnded) {
            // After the animation ends, this keeps reporting true until run has ended the
            // transition.
            return !this.ended;
        } else {
            if (!super.getTransformation(time, transformation)) {
                this.hasEnded = true;
                // Registers a pre-draw callback that calls run before the next draw.
                OneShotPreDrawListener.add(this.parent, this);
            }
            return true;
        }
    }

    @Override
    public final boolean getTransformation(long time, Transformation transformation, float value) {
        this.needsUpdate = true;
        if (this.hasEnded) {
            return !this.ended;
        } else {
            if (!super.getTransformation(time, transformation, value)) {
                this.hasEnded = true;
                OneShotPreDrawListener.add(this.parent, this);
            }
            return true;
        }
    }

    @Override
    public final void run() {
        if (!this.hasEnded && this.needsUpdate) {
            this.needsUpdate = false;
            this.parent.post(this);
        } else {
            this.parent.endViewTransition(this.child);
            this.ended = true;
        }
    }
}
