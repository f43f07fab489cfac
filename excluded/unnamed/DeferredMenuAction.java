/*
 * Runnable that carries out one of two deferred UI steps, chosen by kind. It either closes a
 * previous submenu and opens the clicked item's submenu, or starts an animation. The four Object
 * fields hold different objects for each kind, and run casts them back to the types that the
 * matching constructor stored.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class DeferredMenuAction implements Runnable {
    public final byte kind;      // 0 = MENUITEM, 1 = ANIMATION
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    // MENUITEM constructor (kind = 0)
    public DeferredMenuAction(
            Counter target,
            MenuHolder holder,
            MenuItemData newItem,
            MenuCallback callback
    ) {
        // For this kind, fourth holds the Counter whose target is the MenuView, and first may be
        // null when no submenu is open.
        this.kind   = 0;
        this.fourth = target;
        this.first  = holder;
        this.second = newItem;
        this.third  = callback;
    }

    // ANIMATION constructor (kind = 1)
    public DeferredMenuAction(
            View view,
            AnimationTarget target,
            Saver saver,
            ValueAnimator animator
    ) {
        this.kind   = 1;
        this.first  = view;
        this.second = target;
        this.third  = saver;
        this.fourth = animator;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // MENUITEM
                MenuView menuView = (MenuView) ((Counter) fourth).target;
                MenuItemData newItem = (MenuItemData) second;
                MenuHolder newHolder = (MenuHolder) first;

                // close any existing submenu
                if (newHolder != null) {
                    // suppressed stays true only while the old menu is being deactivated and is
                    // reset right after.
                    menuView.suppressed = true;
                    newHolder.menu.setActive(false);
                    menuView.suppressed = false;
                }

                // if the clicked item has a submenu, open it
                if (newItem.isEnabled() && newItem.hasSubMenu()) {
                    ((MenuCallback) third).invokeItem(newItem, null, 4);
                }
                break;
            }
            // Any kind other than 0 is handled as the animation case; the two constructors only
            // ever set 0 or 1.
            default: {
                // ANIMATION
                View view = (View) first;
                AnimationTarget target = (AnimationTarget) second;
                Saver saver = (Saver) third;
                ValueAnimator animator = (ValueAnimator) fourth;

				// The view animation is applied before the animator starts.
				ViewAnimations.animate(view, target, saver);
                animator.start();
                break;
            }
        }
    }
}
