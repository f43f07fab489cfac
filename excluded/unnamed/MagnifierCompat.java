package unnamed;

import android.os.Build;

public abstract class MagnifierCompat {

    public static boolean isMagnifierSupported() {
        // 28 is the lowest API level treated as supporting the magnifier.
        return Build.VERSION.SDK_INT >= 28;
    }

    /**
     * Semantics key under which the magnifier position in root coordinates is published.
     */
    public static final SemanticsKey magnifierPositionInRootProperty = new SemanticsKey("MagnifierPositionInRoot");

}
