/*
 * Handler that reacts only to message what 1. It asks the AvailabilityChecker for an error code
 * against GoogleVersions.MIN_VERSION. For codes 1, 2, 3 or 9, it shows an error notification that
 * carries a PendingIntent when a resolution intent exists. Any other message code is only logged
 * as a warning.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class GoogleApiErrorHandler extends HandlerBase {
    public final AvailabilityChecker availability;
    public final Context appContext;

    public GoogleApiErrorHandler(AvailabilityChecker availability, Context context) {
        // Uses the calling thread's looper, or the main looper when that thread has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), (byte) 0);
        this.availability = availability;
        // The application context is kept rather than the context passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1) {
            int what = msg.what;
            // The extra 39 is the length of the fixed prefix. For what 12, the capacity is 2 + 39
            // = 41.
            StringBuilder sb = new StringBuilder(String.valueOf(what).length() + 39);
            sb.append("Don't know how to handle this message: ");
            sb.append(what);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }

        int minGmsVersion = GoogleVersions.MIN_VERSION;

        AvailabilityChecker checker = availability;
        Context context = appContext;
        int errorCode = checker.getErrorCode(context, minGmsVersion);

        int flags = GoogleFlags.FLAGS;
        if (errorCode != 1 && errorCode != 2 && errorCode != 3 && errorCode != 9) {
            return;
        }
        Intent intent = checker.getErrorResolutionIntent(errorCode, context, "n");
        checker.showErrorNotification(context, errorCode,
                intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592));
    }
}
