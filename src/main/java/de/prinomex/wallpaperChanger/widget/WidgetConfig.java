/*
 * The configuration screen the widget host opens for one widget. onCreate sets a cancelled result
 * and checks that the intent names a widget id. It restores the color, own icon and color-picking
 * flag when the activity is recreated, then starts a lifecycle coroutine and sets Compose content.
 * onSaveInstanceState writes the same three keys that onCreate reads back. Hilt fills albumDao and
 * widgetRepository during hiltOnCreate, and two result launchers pick an icon image and an action.
 */
package de.prinomex.wallpaperChanger.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;
import androidx.lifecycle.LifecycleOwnerKt;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ActivityResultHandler;
import unnamed.AlbumDao;
import unnamed.AlbumItem;
import unnamed.ConfigCoroutineBlock;
import unnamed.WidgetConfigContent;
import unnamed.WidgetConfigInjector;
import unnamed.WidgetConfigResultCallback;
import unnamed.WidgetRepository;

public final class WidgetConfig extends ComponentActivity implements GeneratedComponentManager<Object> {

    public static final int $stable;
    public volatile ActivityComponentManager componentManager;
    public AlbumDao albumDao;
    public WidgetRepository widgetRepository;
    /**
     * Stays 0 (INVALID_APPWIDGET_ID) until onCreate reads it from the extras.
     */
    public int appWidgetId;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final MutableIntState color;
    /**
     * Saved and restored under "pickingColor", so an open color picker survives recreation.
     */
    public final MutableState<Boolean> pickingColor;
    /**
     * Holds an icon string or null. It is saved under "ownIcon" and comes back as null when that
     * key is absent.
     */
    public final MutableState<String> ownIcon;
    /**
     * Starts as an empty list.
     */
    public final MutableState<List<AlbumItem>> albums;
    /**
     * Registered in the constructor because result launchers must be registered before the
     * activity is started.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> iconPicker;
    public final ActivityResultLauncher<Intent> actionPicker;

    static {
        $stable = 0;
    }

    public WidgetConfig() {
        addOnContextAvailableListener(context -> inject());
        // Color.WHITE (0xFFFFFFFF) matches the fallback used when the color is restored in
        // onCreate.
        color = SnapshotIntStateKt.mutableIntStateOf(Color.WHITE);
        pickingColor = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        ownIcon = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        albums = SnapshotStateKt.mutableStateOf(CollectionsKt.<AlbumItem>emptyList(), SnapshotStateKt.structuralEqualityPolicy());
        ActivityResultContracts.PickVisualMedia iconContract = new ActivityResultContracts.PickVisualMedia();
        iconPicker = registerForActivityResult(iconContract, new WidgetConfigResultCallback(this, (byte) 1));
        ActivityResultContracts.StartActivityForResult actionContract = new ActivityResultContracts.StartActivityForResult();
        // The result of the launched action-picking activity goes to ActivityResultHandler with
        // this activity.
        actionPicker = registerForActivityResult(actionContract, new ActivityResultHandler(this, (byte) 2));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        hiltOnCreate(savedInstanceState);
        // Set first so that any early finish, or the user backing out, returns RESULT_CANCELED,
        // and the widget host then does not place the widget.
        setResult(RESULT_CANCELED);
        final BaseBundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // A missing id leaves appWidgetId at AppWidgetManager.INVALID_APPWIDGET_ID, which is 0;
        // there is no widget to configure then.
        appWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        // Null on a first launch. The keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            // Falls back to white, the same start value the constructor gives color.
            int restoredColor = savedInstanceState.getInt("color", Color.WHITE);
            this.color.setIntValue(restoredColor);

            String ownIcon = savedInstanceState.getString("ownIcon");
            this.ownIcon.setValue(ownIcon);

            // A missing key gives false.
            boolean pickingColor = savedInstanceState.getBoolean("pickingColor");
            this.pickingColor.setValue(pickingColor);
        }
        // Runs in the lifecycle scope and is cancelled if the screen is destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigCoroutineBlock(this, (byte) 17));
        WidgetConfigContent content = new WidgetConfigContent(this, (byte) 0);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-893430189, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().getSavedStateHandleHolder().clear();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("color", color.getIntValue());
        // putString accepts null, so a missing own icon is saved as null and restored as null.
        outState.putString("ownIcon", (String) ownIcon.getValue());
        // The cast and unboxing assume the state holds a non-null Boolean. It starts as
        // Boolean.FALSE and is restored only from getBoolean.
        outState.putBoolean("pickingColor", ((Boolean) pickingColor.getValue()).booleanValue());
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

    public final WidgetRepository getWidgetRepository() {
        WidgetRepository repository = widgetRepository;
        // Null means inject() has not run yet, for example if this is called before onCreate.
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("widgetRepository");
            // Never reached, because the call above always throws. It only lets the method end
            // without a return value.
            throw null;
        }
        return repository;
    }

    public final void inject() {
        if (!injected) {
            // Set before the injector call, so the injector runs at most once for this activity.
            injected = true;
            ((WidgetConfigInjector) generatedComponent()).injectWidgetConfig(this);
        }
    }

    public final void hiltOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Creation extras are added only while the holder reports itself invalid.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}
