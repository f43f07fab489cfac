package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * Result callback of launchers that only start an activity (with options): the result is not
 * used.
 */
public final class ResultHandler implements ActivityResultCallback {
    public final byte kind;

    public ResultHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
    }
}
