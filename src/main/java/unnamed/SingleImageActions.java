/*
 * Runs one of four actions on a SingleImage activity, chosen by the action byte fixed at
 * construction. 0 opens the image at activity.imagePath in a viewer app, 1 offers it for sharing
 * through a chooser, 2 starts ImageLoadCoroutine in the activity's lifecycle scope, and any other
 * value clears errorState. Every call returns Unit, so instances serve as no-argument callbacks.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import de.prinomex.wallpaperChanger.R;
import de.prinomex.wallpaperChanger.settings.SingleImage;

public final class SingleImageActions implements Function0<Unit> {
   public final byte action;
   public final SingleImage activity;

   public SingleImageActions(SingleImage activity, byte action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final Unit invoke() {
      byte action = this.action;
      Unit unit = Unit.INSTANCE;
      SingleImage activity = this.activity;
      switch (action) {
         case 0: {
            Intent viewIntent = new Intent("android.intent.action.VIEW");
            // imagePath is read fresh on every call. A null path throws an uninitialized-property
            // exception, so it must be assigned before action 0 or 1 runs.
            String path = activity.imagePath;
            if (path == null) {
               Intrinsics.throwUninitializedPropertyAccessException("path");
               throw null;
            }
            Intent intent = viewIntent.setDataAndType(UriUtils.uriFor(activity, path), "image/*").addFlags(268468291);
            intent.getClass();
            try {
               // startActivity throws when no activity can take the intent. Catching Exception
               // turns that, and any other launch failure, into a short toast instead of a crash.
               activity.startActivity(intent);
            } catch (Exception e) {
               Toast.makeText(activity, R.string.no_app_to_handle, Toast.LENGTH_SHORT).show();
            }
            return unit;
         }
         case 1: {
            Intent sharingIntent = new Intent("android.intent.action.SEND");
            String path = activity.imagePath;
            if (path == null) {
               Intrinsics.throwUninitializedPropertyAccessException("path");
               throw null;
            }
            sharingIntent
                    .putExtra("android.intent.extra.STREAM", UriUtils.uriFor(activity, path))
                    .setType("image/*");
            // A chooser wraps the send intent so the user picks the target app; its title is the
            // share_image string.
            Intent chooser = Intent.createChooser(sharingIntent, activity.getString(R.string.share_image));
            chooser.getClass();
            try {
               activity.startActivity(chooser);
            } catch (Exception e) {
               Toast.makeText(activity, R.string.no_app_to_handle, Toast.LENGTH_SHORT).show();
            }
            return unit;
         }
         case 2: {
            // lifecycleScope ties the coroutine to the activity, so it is cancelled when the
            // activity is destroyed. This call returns at once without waiting for the load.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImageLoadCoroutine(
                    activity, (byte) 1));
            return unit;
         }
         default: {
            // Stores null in errorState, clearing whatever error it held.
            activity.errorState.setValue(null);
            return unit;
         }
      }
   }
}
