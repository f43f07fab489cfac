/*
 * Shows album switching as a title-less Compose window, with Hilt injection. The constructor
 * registers a context-available listener that calls inject() and sets up a lazily created
 * AlbumSwitchViewModel. onCreate first runs hiltOnCreate, then asks for no title, then sets the
 * content. onDestroy clears the saved-state handle holder of the same component manager.
 */
package de.prinomex.wallpaperChanger.widget;

import android.os.Bundle;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.internal.Reflection;

import unnamed.AlbumSwitchActivityInjector;
import unnamed.AlbumSwitchContent;
import unnamed.AlbumSwitchViewModel;
import unnamed.AlbumSwitchViewModelProducer;

public final class AlbumSwitchActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

    public static final int $stable;
    /**
     * Volatile so componentManager() can read it without the lock and still see a fully
     * constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before the injector call so a second call to inject() does nothing.
     */
    public boolean injected = false;
    /**
     * The view model is created on the first getValue(). Going by ViewModelLazy's parameter order,
     * the three producers supply the store, the factory and the creation extras.
     */
    public final ViewModelLazy viewModel;

    static {
        $stable = 0;
    }

    public AlbumSwitchActivity() {
        // ComponentActivity sends context-available callbacks during super.onCreate, so fields are
        // injected inside hiltOnCreate, before the content is set.
        addOnContextAvailableListener(context -> inject());
        AlbumSwitchViewModelProducer factoryProducer = new AlbumSwitchViewModelProducer(this, (byte) 0);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AlbumSwitchViewModel.class), new AlbumSwitchViewModelProducer(this, (byte) 1), factoryProducer,
                new AlbumSwitchViewModelProducer(this, (byte) 2));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the normal factory in Hilt's activity factory, so the lazy view model can be built
        // with its injected dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        // The second check inside the lock stops two threads from both creating a manager when the
        // field starts out null.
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
            ((AlbumSwitchActivityInjector) generatedComponent()).injectAlbumSwitchActivity(this);
        }
    }

    /**
     * super.onCreate must run first because the injection listener fires inside it.
     */
    public final void hiltOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Creation extras are given to the holder only while it reports itself invalid, so a valid
        // holder keeps the extras it already has.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        hiltOnCreate(savedInstanceState);
        // Must run before setContent sets the content below. The window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AlbumSwitchContent content = new AlbumSwitchContent(this, (byte) 0);
        // The content object gets this activity, which gives the Compose UI access to the
        // activity's view model.
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(457300305, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, on the same manager that was created during onCreate.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
