/*
 * Routes an activity result to one of three screens chosen by the kind byte: kind 0 reads a picked
 * map location for AddRule, kind 1 an album id for Wallpapers, and any other kind a chosen icon
 * file for WidgetConfig. Each branch acts only when the result code is -1 and an Intent is
 * attached, except that a failed location pick can still reset the rule type. getFunctionReference
 * describes the same three targets as references to named screen methods. equals and hashCode work
 * only through that reference, so they agree with each other.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Build;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import de.prinomex.wallpaperChanger.settings.AddRule;
import de.prinomex.wallpaperChanger.settings.Wallpapers;
import de.prinomex.wallpaperChanger.widget.WidgetConfig;

import java.io.File;

public final class ActivityResultHandler implements ResultCallback, FunctionAware {
    /**
     * Selects the branch in every method: 0, 1, or any other value, which is treated like the
     * WidgetConfig case.
     */
    public final byte kind;
    /**
     * Cast to AddRule, Wallpapers or WidgetConfig according to kind, so a holder of the wrong type
     * fails with ClassCastException when a result arrives.
     */
    public final Holder target;

    public ActivityResultHandler(Holder holder, byte kind) {
        this.kind = kind;
        this.target = holder;
    }

    @Override
    public final void onActivityResult(Object result) {
        Intent data;
        byte kind = this.kind;
        Holder target = this.target;
        switch (kind) {
            case 0: {
                ActivityResultData activityResult = (ActivityResultData) result;
                // Dereferences the result so that a null result throws NullPointerException before
                // any screen state is touched.
                activityResult.getClass();
                AddRule ctx = (AddRule) target;
                int i = AddRule.INITIAL_VALUE;

                LatLng latLng = null;
                // Only a successful result (-1) carries a picked location
                if (activityResult.data != null && activityResult.resultCode == -1) {
                    data = activityResult.data;
                } else {
                    data = null;
                }

                // On API 34 and later the typed extra getter is used; older releases use the
                // untyped getter and discard anything that is not a LatLng, so both paths yield a
                // LatLng or null.
                if (data != null) {
                    Object extra;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        extra = ParcelableExtras.getParcelableExtra(data, "location", LatLng.class);
                    } else {
                        extra = data.getParcelableExtra("location");
                        if (!LatLng.class.isInstance(extra)) {
                            extra = null;
                        }
                    }
                    latLng = (LatLng) extra;
                }

                // No location came back: if the view model holds no location either, the rule type
                // falls back to TIME.
                if (latLng == null) {
                    if (((LocationState) ctx.getViewModel().state.flow.getValue()).location == null) {
                        ctx.getViewModel().setType(RuleType.TIME);
                    }
                } else {
                    double longitude = latLng.longitude;
                    double latitude = latLng.latitude;
                    // Two forms are stored: for latitude 52.5 and longitude 13.4 the stored value
                    // is "52.5;13.4" and the displayed label "52.5, 13.4".
                    String string = latitude + ";" + longitude;
                    ctx.getViewModel().setLocation(latitude + ", " + longitude, string);

                    // Reverse geocoding runs only when a Geocoder is present, otherwise the
                    // coordinate label set above stays; both the API 33 callback and the older
                    // coroutine step receive the stored coordinate string.
                    if (Geocoder.isPresent()) {
                        Geocoder geocoder = new Geocoder(ctx);
                        if (Build.VERSION.SDK_INT >= 33) {
                            GeocoderApi33.getFromLocation(geocoder, latLng.latitude, latLng.longitude, new GeocodeCallback(ctx, string));
                        } else {
                            CoroutineLauncher.launch(ComponentLookup.scopeOf(ctx), null, null, new ScanStep(ctx, string, geocoder, latLng, null, (byte) 0), 3);
                        }
                    }
                }
                return;
            }
            case 1: {
                ActivityResultData activityResult = (ActivityResultData) result;

                activityResult.getClass();

                Wallpapers wallpapers = (Wallpapers) target;
                int i = Wallpapers.INITIAL_VALUE;

                // A cancelled result or one without data leaves the current album unchanged.
                if (activityResult.resultCode == -1 && activityResult.data != null) {
                    Intent data2 = activityResult.data;
                    // A missing "album" extra falls back to the album the screen already shows.
                    int intExtra = data2.getIntExtra("album", wallpapers.albumId);
                    WallpaperActions.applyAlbum(wallpapers, intExtra, 2);
                }
                return;
            }
            default: {
                ActivityResultData activityResult = (ActivityResultData) result;
                activityResult.getClass();
                WidgetConfig widgetConfig = (WidgetConfig) target;
                MutableValue ownIcon = widgetConfig.ownIcon;
                int i = WidgetConfig.INITIAL_VALUE;

                // Cancelled or empty results keep the current icon.
                if (activityResult.resultCode != -1 || activityResult.data == null) {
                    return;
                }
                Intent data3 = activityResult.data;
                String stringExtra = data3.getStringExtra("imgPath");
                if (stringExtra == null) {
                    return;
                }
                // File.length returns 0 for a missing file as well as an empty one, so both show
                // the toast and stop.
                long length = new File(stringExtra).length();
                if (length <= 0) {
                    Toast.makeText(widgetConfig, 2131755081, 1).show();
                    return;
                }
                // Warn about icons larger than 500 KB
                if (length > 500 * 1024) {
                    // The message shows the size in whole KB, e.g. 600000 bytes gives 585; the
                    // dialog only warns, and the icon is still taken below.
                    new AlertDialog.Builder(widgetConfig).setTitle(2131755151).setMessage(widgetConfig.getString(2131755150, Long.valueOf(length / 1024))).setPositiveButton(android.R.string.ok, new DialogClickListener((byte) 7)).create().show();
                }

                // The previous icon file is deleted before the new path is stored; a failed delete
                // is ignored, and the state passes through null on its way to the new path.
                String str = (String) ownIcon.getValue();
                if (str != null) {
                    try {
                        new File(str).delete();
                    } catch (Throwable th) {
                    }
                    ownIcon.setValue(null);
                }
                ownIcon.setValue(stringExtra);
                return;
            }
        }
    }

    @Override
    public final FunctionReference getFunctionReference() {
        // Each kind yields an AdaptedFunction naming the screen method and its JVM signature,
        // which takes one ActivityResult.
        byte kind = this.kind;
        Holder target = this.target;
        switch (kind) {
            case 0:
                return new AdaptedFunction(1, (AddRule) target, AddRule.class, "onLocationPicked", "onLocationPicked(Landroidx/activity/result/ActivityResult;)V", 0);
            case 1:
                return new AdaptedFunction(1, (Wallpapers) target, Wallpapers.class, "onFolderAdded", "onFolderAdded(Landroidx/activity/result/ActivityResult;)V", 0);
            default:
                return new AdaptedFunction(1, (WidgetConfig) target, WidgetConfig.class, "onIconChosen", "onIconChosen(Landroidx/activity/result/ActivityResult;)V", 0);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                if ((obj instanceof ResultCallback) && (obj instanceof FunctionAware)) {
                    return this.getFunctionReference().equals(((FunctionAware) obj).getFunctionReference());
                }
                return false;
            case 1:
                if ((obj instanceof ResultCallback) && (obj instanceof FunctionAware)) {
                    return this.getFunctionReference().equals(((FunctionAware) obj).getFunctionReference());
                }
                return false;
            default:
                if ((obj instanceof ResultCallback) && (obj instanceof FunctionAware)) {
                    return this.getFunctionReference().equals(((FunctionAware) obj).getFunctionReference());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        byte kind = this.kind;
        switch (kind) {
            case 0: return this.getFunctionReference().hashCode();
            case 1: return this.getFunctionReference().hashCode();
            default: return this.getFunctionReference().hashCode();
        }
    }
}
