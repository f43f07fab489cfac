package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtilsCompat extends ViewUtilsBase {
    public static boolean sTransformToGlobalAvailable = true;
    public static boolean sTransformToLocalAvailable = true;
    public static boolean sSetLeftTopRightBottomAvailable = true;
    public static boolean sSetTransitionVisibilityAvailable = true;

    @Override
    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        // The flags are static and never set back to true, so a single failure turns this call off
        // for the rest of the process.
        if (sSetLeftTopRightBottomAvailable) {
            try {
                ViewLayoutHelper.setLeftTopRightBottom(v, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                sSetLeftTopRightBottomAvailable = false;
            }
        }
    }

    @Override
    public void setTransitionVisibility(View v, int visibility) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            // Look up the hidden mViewFlags field only once
            if (!sViewFlagsFieldFetched) {
                // A failed lookup is logged but still marks the field as fetched, leaving it null
                // so later calls skip the write without retrying.
                try {
                    (sViewFlagsField = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                sViewFlagsFieldFetched = true;
            }
            if (sViewFlagsField != null) {
                try {
                    int flags = sViewFlagsField.getInt(v);
                    // Clears bits 2 and 3, then ORs in visibility. Example: flags 0x1D with
                    // visibility 8 give (0x1D & ~0xC) | 8 = 0x19.
                    sViewFlagsField.setInt(v, (flags & ~0x0000000C) | visibility);
                } catch (IllegalAccessException e) {
                    // Nothing to do
                }
            }
        } else if (sSetTransitionVisibilityAvailable) {
            try {
                ViewTransitionHelper.setTransitionVisibility(v, visibility);
            } catch (NoSuchMethodError e) {
                sSetTransitionVisibilityAvailable = false;
            }
        }
    }

    @Override
    public void transformMatrixToGlobal(View v, Matrix matrix) {
        if (sTransformToGlobalAvailable) {
            try {
                MatrixTransformHelper.transformMatrixToGlobal(v, matrix);
            } catch (NoSuchMethodError e) {
                sTransformToGlobalAvailable = false;
            }
        }
    }

    @Override
    public void transformMatrixToLocal(ViewGroup v, Matrix matrix) {
        if (sTransformToLocalAvailable) {
            try {
                MatrixTransformHelper.transformMatrixToLocal(v, matrix);
            } catch (NoSuchMethodError e) {
                sTransformToLocalAvailable = false;
            }
        }
    }
}
