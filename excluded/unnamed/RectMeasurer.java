/*
 * Single-method interface that turns an Android RectF into a float measure.
 */
package unnamed;

import android.graphics.RectF;

public interface RectMeasurer {
    float measure(RectF rect);
}
