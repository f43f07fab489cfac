/*
 * Handles launcher shortcuts. An ACTION_CREATE_SHORTCUT intent shows the shortcut-creation layout,
 * and a lifecycle coroutine does the rest. Any other intent carries an int "action" extra that
 * picks one step: send WallpaperService an action byte, queue an AlbumChangeWorker job, or open
 * another widget activity. The activity then finishes. Hilt injects albumDao through the
 * context-available listener during hiltOnCreate.
 */
package de.prinomex.wallpaperChanger.widget;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import de.prinomex.wallpaperChanger.R;
import de.prinomex.wallpaperChanger.WallpaperService;

import java.util.LinkedHashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ActivityCoroutineBlock;
import unnamed.AlbumDao;
import unnamed.ShortcutInjector;

public final class Shortcut extends ComponentActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    /**
     * Assigned by Hilt's generated injector in inject(), so it is null until the listener has
     * fired.
     */
    public AlbumDao albumDao;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Shortcut() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            ((ShortcutInjector) generatedComponent()).injectShortcut(this);
        }
    }

    public final void hiltOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        hiltOnCreate(savedInstanceState);
        // areEqual is null-safe, so an intent with no action falls through to the else branch.
        if (Intrinsics.areEqual(getIntent().getAction(), Intent.ACTION_CREATE_SHORTCUT)) {
            setContentView(R.layout.widget_createshortcut);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivityCoroutineBlock(this, (byte) 12));
        } else {
            if (getIntent().getExtras() != null) {
                // A missing "action" key gives 0, which hits the default branch; the activity then
                // just finishes.
                switch (getIntent().getIntExtra("action", 0)) {
                    case 1: // wallpaper switch
                        // Wallpaper-switch failures show a toast. Rotation-next (case 5) fails
                        // without a toast.
                        startWallpaperService((byte) 1, true);
                        break;
                    case 2: // album switch
                    {
                        WorkManager workManager = WorkManager.getInstance(this);
                        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(AlbumChangeWorker.class);
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        // Integer.MIN_VALUE is also the value Widget.AlbumReceiver passes when its
                        // intent has no "albumId" extra.
                        map.put("albumId", Integer.MIN_VALUE);
                        map.put("showToast", Boolean.TRUE);
                        Data data = new Data(map);
                        // The serialized bytes are thrown away. The call only runs Data's
                        // serialization of the map.
                        Data.Companion.toByteArrayInternalV1(data);
                        request.setInputData(data);
                        workManager.enqueue(request.build());
                        break;
                    }
                    case 3: // new dialog wallpaper switch
                        // FLAG_ACTIVITY_NEW_TASK opens the dialog activity in its own task, apart
                        // from this shortcut activity, which finishes right after.
                        startActivity(new Intent(this, WallpaperSwitchActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 4: // open current image
                        startActivity(new Intent(this, OpenCurrentImage.class));
                        break;
                    case 5: // wallpaper rotation next wallpaper
                        startWallpaperService((byte) 6,
                                false);
                        break;
                    case 6: // set specific album
                    {
                        // A missing "album" extra gives -1, and -1 is sent to the worker
                        // unchanged.
                        int albumId = getIntent().getIntExtra("album", -1);
                        WorkManager workManager = WorkManager.getInstance(this);
                        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(AlbumChangeWorker.class);
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        map.put("albumId", albumId);
                        map.put("showToast", Boolean.TRUE);
                        Data data = new Data(map);
                        Data.Companion.toByteArrayInternalV1(data);
                        request.setInputData(data);
                        workManager.enqueue(request.build());
                        break;
                    }
                    case 7: // new dialog select album
                        startActivity(new Intent(this, AlbumSwitchActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    default:
                        break;
                }

                // Each path with extras, unknown actions included, ends here, so the shortcut
                // activity never stays open.
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().getSavedStateHandleHolder().clear();
    }

    /**
     * type goes into the "action" extra as a byte. startService throws IllegalStateException when
     * the service cannot be started in the app's current state. In that case a toast appears only
     * if showToast is true.
     */
    public final void startWallpaperService(byte type, boolean showToast) {
        try {
            startService(new Intent(this, WallpaperService.class).putExtra("action", type));
        } catch (IllegalStateException ise) {
            if (showToast) Toast.makeText(Shortcut.this,
                    R.string.wallpaper_rotation_not_running, Toast.LENGTH_LONG).show();
        }
    }
}
