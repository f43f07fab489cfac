/*
 * Shows the screen for adding folders to an album. The constructor registers an injection
 * listener, a lazy AddFolderViewModel and a folder-tree picker launcher. onCreate reads the album
 * ID, passes it to the view model's album ID flow and sets the Compose content. foldersChanged
 * survives recreation through the saved instance state, so a recreated instance sets the caller's
 * RESULT_OK again.
 */
package de.prinomex.wallpaperChanger.settings;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.AddFolderContent;
import unnamed.AddFolderViewModel;
import unnamed.ContextAvailableInjector;
import unnamed.FolderPickedCallback;
import unnamed.AddFolderViewModelProducer;

/**
 * Add folder
 */
public final class AddFolder extends ComponentActivity implements GeneratedComponentManager<Object> {

    public static final int DEFAULT_ALBUM_ID = 0;

    public final Object lock = new Object();

    /**
     * getComponentManager creates this lazily under the lock. It is volatile so the unlocked check
     * sees a fully set reference.
     */
    public volatile ActivityComponentManager componentManager;

    public boolean injectedFlag = false;

    /**
     * The album that folders are added to, taken from the "album" extra. It is 0 when there is no
     * extras bundle or no such key.
     */
    public int albumId;

    /**
     * Written in onSaveInstanceState and read back in onCreate.
     */
    public boolean foldersChanged;

    public final ViewModelLazy viewModel;

    public final ActivityResultLauncher folderPickerLauncher;

    public AddFolder() {
        super();
        // The listener runs when the Activity gets its context during super.onCreate, before the
        // view model is first requested.
        addOnContextAvailableListener(new ContextAvailableInjector(this, (byte) 1));

        AddFolderViewModelProducer factoryProducer = new AddFolderViewModelProducer(this, (byte) 0);
        // The arguments are the store, factory and extras producers. The view model is created on
        // the first getValue call, in onCreate.
        viewModel =
                new ViewModelLazy(Reflection.getOrCreateKotlinClass(AddFolderViewModel.class), new AddFolderViewModelProducer(this, (byte) 1),
                        factoryProducer, new AddFolderViewModelProducer(this, (byte) 2));

        ActivityResultContracts.OpenDocumentTree folderPickerContract = new ActivityResultContracts.OpenDocumentTree();
        FolderPickedCallback callback = new FolderPickedCallback(this, (byte) 0);
        // Registered in the constructor because result launchers must be registered before the
        // Activity reaches STARTED. Picked trees go to FolderPickedCallback.
        folderPickerLauncher = registerForActivityResult(folderPickerContract, callback);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, which remains the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, which initOnCreate calls.
        EdgeToEdge.enable(this);
        initOnCreate(savedInstanceState);

        // Extract album ID from intent extras
        BaseBundle extras = getIntent().getExtras();
        albumId = extras != null ? extras.getInt("album") : 0;
        AddFolderViewModel folderViewModel = (AddFolderViewModel) viewModel.getValue();
        MutableStateFlow albumIdFlow = folderViewModel.getAlbumIdFlow();
        // Set before setContent, so the content starts with this album.
        albumIdFlow.setValue(albumId);

        // A recreated instance, e.g. after rotation, starts with no result set. A true saved flag
        // therefore sets RESULT_OK with the launching intent again, so the caller does not see
        // RESULT_CANCELED.
        if (savedInstanceState != null && savedInstanceState.getBoolean("foldersChanged")) {
            foldersChanged = true;
            setResult(
                    Activity.RESULT_OK,
                    getIntent());
        }

        AddFolderContent content =
                new AddFolderContent(this, (byte) 0);
        ComponentActivityKt.setContent(
                this, null,
                (Function2) new ComposableLambdaImpl(-453219210, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The saved-state handle holder is cleared only after super.onDestroy.
        getComponentManager().getSavedStateHandleHolder().clear();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("foldersChanged", foldersChanged);
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked, so the lock is taken only while the manager is still null.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * super.onCreate must run before the saved-state handle holder gets its extras.
     */
    public final void initOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }
}
