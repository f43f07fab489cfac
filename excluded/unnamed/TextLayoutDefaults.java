/*
 * Keeps the default text layout alignment, ALIGN_NORMAL, as a shared constant set at class load.
 */
package unnamed;

import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

public abstract class TextLayoutDefaults {
    static {
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
    }
    public static final Layout.Alignment DefaultAlignment = Layout.Alignment.ALIGN_NORMAL;
}
