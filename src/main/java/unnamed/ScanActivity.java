package unnamed;

import androidx.activity.ComponentActivity;

/**
 * The app's own base of its Compose activities (Settings).
 */
public abstract class ScanActivity extends ComponentActivity {

    /** "Rescan now" of the rescan page. The folder-scan flow is joined here by the rescan issue. */
    public void rescanNow() {
    }
}
