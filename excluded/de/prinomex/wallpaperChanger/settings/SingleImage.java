package de.prinomex.wallpaperChanger.settings;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

import unnamed.ActivityComponentManager;
import unnamed.ActivityContent;
import unnamed.BaseActivity;
import unnamed.ComponentLookup;
import unnamed.ComposableLambda;
import unnamed.CoroutinesKt;
import unnamed.DarkModeDetector;
import unnamed.EdgeToEdge;
import unnamed.EmptyList;
import unnamed.GeneratedComponentManager;
import unnamed.ImageLoadCoroutine;
import unnamed.InjectionListener;
import unnamed.MutableState;
import unnamed.ScreenSizeCoroutine;
import unnamed.ServiceTarget;
import unnamed.SingleImageContent;
import unnamed.SnapshotStates;
import unnamed.SystemBarStyle;
import unnamed.WallpaperDaoHolder;

/**
 * Shows one image whose path arrives in the "path" extra. Without that extra the activity finishes
 * at once.
 */
public final class SingleImage extends BaseActivity implements GeneratedComponentManager {

    /**
     * Album id used when the intent carries no "album" extra.
     */
    public static final int DEFAULT_ALBUM;
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    public WallpaperDaoHolder imageSource;
    public final MutableState ownerState;
    public final MutableState pathState;
    public final MutableState loadingState;
    public final MutableState errorState;
    public ServiceTarget imageState;
    public List images;
    public int albumId;
    public boolean startedFromLastSetImage;
    public String imagePath;

    static {
        DEFAULT_ALBUM = 0;
    }

    public SingleImage() {
        final byte b = 8;
        addOnContextAvailableListener(new InjectionListener(this, b));

        // The path starts as an empty string and the other states start null, until the coroutines
        // launched in onCreate fill them.
        this.ownerState = SnapshotStates.mutableStateOf(null);
        this.pathState = SnapshotStates.mutableStateOf("");
        this.loadingState = SnapshotStates.mutableStateOf(null);
        this.errorState = SnapshotStates.mutableStateOf(null);
        this.images = EmptyList.INSTANCE;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final void performOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        getComponentManager().initSavedStateHandleHolder();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The status bar and the navigation bar get the same style.
        EdgeToEdge.enable(this,
                new SystemBarStyle(0, 0, 0x02,
                        new DarkModeDetector((byte) 6)),
                new SystemBarStyle(0, 0, 0x02,
                        new DarkModeDetector((byte) 6))
        );
        performOnCreate(bundle);

        final String path = getIntent().getStringExtra("path");

        // The return stops the coroutines and setContent from running in an activity that is
        // already finishing.
        if (path == null) {
            finish();
            return;
        }
        else {
            this.imagePath = path;
            // Defaults to false when the extra is absent.
            this.albumId = getIntent().getIntExtra("album", DEFAULT_ALBUM);
            this.startedFromLastSetImage = getIntent().getBooleanExtra("startedFromLastSetImage", false);
            final WindowManager windowManager = this.getWindowManager();

            final Point display;
            // getCurrentWindowMetrics exists only from API level 30 (0x1E). Older releases fall
            // back to the metrics of the default display.
            if (Build.VERSION.SDK_INT >= 0x1E) {
                Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                display = new Point(bounds.width(), bounds.height());
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                display = new Point(metrics.widthPixels, metrics.heightPixels);
            }

            // Both coroutines run on the lifecycle scope. Launching the screen-size coroutine
            // first does not make the image load wait for it.
            CoroutinesKt.launch(ComponentLookup.getLifecycleScope(this), null, null, new ScreenSizeCoroutine(this, display, null, (byte) 8), 0x03);
            CoroutinesKt.launch(ComponentLookup.getLifecycleScope(this), null, null, new ImageLoadCoroutine(this, null, (byte) 0), 0x03);

            ActivityContent.setContent(this, new ComposableLambda(-111666514, true, new SingleImageContent(this, (byte) 0)));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.getComponentManager().clearSavedStateHandleHolder();
    }

    /**
     * Same double-checked creation as in Settings: a volatile field and a second null check under
     * the lock, so at most one manager is created.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            final Object nonNull = lock;
            synchronized (nonNull) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager;
    }
}
