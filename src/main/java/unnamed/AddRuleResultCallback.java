package unnamed;

import androidx.activity.result.ActivityResultCallback;

import de.prinomex.wallpaperChanger.settings.AddRule;

import java.util.Map;

/**
 * AddRule's results: kind 0 the location permission request, kind 1 the return from the system
 * settings.
 */
public final class AddRuleResultCallback implements ActivityResultCallback {
    public final AddRule activity;
    public final byte kind;

    public AddRuleResultCallback(AddRule activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 0) {
            // With a location permission granted, onResume opens the map picker. Without one the
            // rule falls back to a time rule.
            if (!((Map<?, ?>) result).containsValue(Boolean.TRUE)) {
                activity.permissionRequested = true;
                activity.getViewModel().setDisplayMode(RuleType.TIME);
            }
        } else {
            activity.getViewModel().setLocationUnavailable(!LocationChecks.isLocationAvailable(activity));
        }
    }
}
