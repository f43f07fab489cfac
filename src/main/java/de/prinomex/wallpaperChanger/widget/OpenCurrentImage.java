/*
 * Opens the current image from a widget or shortcut without any UI of its own. Hilt injects
 * settingsRepository through the context-available listener, which fires during super.onCreate
 * inside hiltOnCreate. onCreate then starts one coroutine in the lifecycle scope, and that
 * coroutine gets this activity. The activity sets no content view.
 */
package de.prinomex.wallpaperChanger.widget;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ActivityCoroutineBlock;
import unnamed.OpenCurrentImageInjector;
import unnamed.SettingsRepository;

public final class OpenCurrentImage extends ComponentActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    /**
     * Not private, because Hilt's generated injector assigns it directly from outside the class.
     */
    public SettingsRepository settingsRepository;
    public final Object componentManagerLock = new Object();
    /**
     * Makes inject() run the generated injector at most once per instance.
     */
    public boolean injected = false;

    public OpenCurrentImage() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking keeps exactly one manager per activity, even if generatedComponent() and onCreate race.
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
            ((OpenCurrentImageInjector) generatedComponent()).injectOpenCurrentImage(this);
        }
    }

    public final void hiltOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are set only while the holder is invalid, so a holder that is already valid keeps
        // its state.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        hiltOnCreate(savedInstanceState);
        // The coroutine is cancelled if the activity is destroyed before it finishes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivityCoroutineBlock(this, (byte) 9));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. It reuses the manager created during onCreate rather than
        // making a new one.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
