/*
 * Abstract ConstraintLayout base that passes null for both superclass constructor arguments.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutCallbacks {
    public static final int DEFAULT_FLAGS = 0;

    protected BaseConstraintLayout() {
        super(null, null);
    }
}
