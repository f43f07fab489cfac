package unnamed;

import androidx.activity.ComponentActivity;

/**
 * The base of the app's Compose activities that scan folders (Settings, Wallpapers).
 */
public abstract class ScanActivity extends ComponentActivity {

    /** "Rescan now" of the rescan page. */
    public void rescanNow() {
        rescan(null);
    }

    /**
     * Scans the folders of album (null = all albums) behind a progress dialog, then shows the
     * outcome (RescanFlow.kt).
     */
    public final void rescan(Integer album) {
        RescanFlowKt.startRescan(this, album);
    }
}
