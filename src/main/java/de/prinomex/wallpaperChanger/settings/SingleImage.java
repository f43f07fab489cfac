/*
 * Shows a single image in a Hilt-injected activity. The launching intent must carry a path;
 * without one the activity finishes at once. With a path it stores the path, the album id and a
 * flag, then measures the current window. It passes that size to ScreenSizeCoroutine, starts
 * ImageLoadCoroutine, and sets Compose content from SingleImageContent. Four MutableState fields
 * start empty or null and hold what the screen shows, and the component manager is created lazily
 * behind a lock.
 */
package de.prinomex.wallpaperChanger.settings;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.functions.Function2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.ImageLoadCoroutine;
import unnamed.InjectionListener;
import unnamed.ScreenSizeCoroutine;
import unnamed.WallpaperRepository;
import unnamed.SingleImageContent;
import unnamed.WallpaperDao;

public final class SingleImage extends ComponentActivity implements GeneratedComponentManager {

    /**
     * Album id used when the intent has no album extra.
     */
    public static final int DEFAULT_ALBUM;
    /**
     * Volatile so that the double-checked creation in getComponentManager hands other threads a
     * fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    public WallpaperDao wallpaperDao;
    /** The decoded image (an ImageBitmap), null until it is loaded or when it cannot be. */
    public final MutableState imageState;
    /** The info text: path, size in KB and pixels, last modified. */
    public final MutableState infoState;
    /** True while the main action runs. */
    public final MutableState loadingState;
    /** The main action's error message; the dialog shows while it is set. */
    public final MutableState errorState;
    public WallpaperRepository wallpaperRepository;
    /** The album's images (WallpaperEntry), loaded in onCreate. */
    public List images;
    public int albumId;
    public boolean startedFromLastSetImage;
    public String imagePath;

    static {
        DEFAULT_ALBUM = 0;
    }

    public SingleImage() {
        // Injection runs once the context is available, early in super.onCreate.
        addOnContextAvailableListener(new InjectionListener(this, (byte) 8));

        this.imageState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.infoState = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        // Starts null rather than false, so the screen sees no loading value until one is written.
        this.loadingState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.errorState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        // Starts as an empty list, so reads made before loading find no images rather than null.
        this.images = CollectionsKt.emptyList();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final void performOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        getComponentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // A scrim color of 0 is transparent; the dark style gives light icons on both the status
        // bar and the navigation bar.
        EdgeToEdge.enable(this,
                SystemBarStyle.Companion.dark(0),
                SystemBarStyle.Companion.dark(0)
        );
        performOnCreate(bundle);

        final String path = getIntent().getStringExtra("path");

        // Without a path there is nothing to show, so the activity finishes and returns before any
        // coroutine or content is set up.
        if (path == null) {
            finish();
            return;
        }
        else {
            this.imagePath = path;
            this.albumId = getIntent().getIntExtra("album", DEFAULT_ALBUM);
            // Defaults to false when the launcher does not pass the flag.
            this.startedFromLastSetImage = getIntent().getBooleanExtra("startedFromLastSetImage", false);
            final WindowManager windowManager = this.getWindowManager();

            final Point display;
            // From API 30 the size comes from the current window bounds; older versions fall back
            // to the default display's metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                display = new Point(bounds.width(), bounds.height());
            } else {
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                display = new Point(metrics.widthPixels, metrics.heightPixels);
            }

            // Both coroutines run in the lifecycle scope, which cancels them when the activity is
            // destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScreenSizeCoroutine(this, display));
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImageLoadCoroutine(this, (byte) 0));

            // Content is set last, after the path, album and window size are stored and the
            // coroutines are launched.
            ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-111666514, true, new SingleImageContent(this, (byte) 0)));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the saved-state holder filled in performOnCreate.
        this.getComponentManager().getSavedStateHandleHolder().clear();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked: only one manager is created, even when two threads race past the first
        // check.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager;
    }
}
