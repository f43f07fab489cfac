package de.prinomex.wallpaperChanger.settings;

import android.os.BaseBundle;
import android.os.Bundle;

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
import de.prinomex.wallpaperChanger.R;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import unnamed.ActivityResultHandler;
import unnamed.ContextAvailableCallback;
import unnamed.SettingsRepository;
import unnamed.ResultHandler;
import unnamed.ScanActivity;
import unnamed.WallpapersAction;
import unnamed.WallpapersContent;
import unnamed.WallpapersController;
import unnamed.WallpapersResultCallback;
import unnamed.WallpapersViewModel;
import unnamed.ViewModelProducer;

/**
 * Every launcher field below is assigned once, in the constructor, before the activity reaches onCreate.
 */
public final class Wallpapers extends ScanActivity implements GeneratedComponentManager {
    public static final int $stable;
    /**
     * Volatile so the unlocked null check in componentManager() never sees a partly built manager.
     */
    public volatile ActivityComponentManager componentManager;
    /** The settings repository (the crop's target size). */
    public SettingsRepository settingsRepository;
    public WallpapersController controller;
    public int albumId;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /** The action that waits for the storage permission (WallpapersAction kind 3). */
    public WallpapersAction pendingAction;
    public final ViewModelLazy viewModel;
    /** The storage permission request. */
    public final ActivityResultLauncher storagePermissionLauncher;
    /** CropActivity; its result is added to the album. */
    public final ActivityResultLauncher cropLauncher;
    /** SingleImage (no result). */
    public final ActivityResultLauncher singleImageLauncher;
    /** AddFolder; its result starts the album's folder scan. */
    public final ActivityResultLauncher addFolderLauncher;
    public final ActivityResultLauncher multiPickLauncher;
    /** One image for the crop. */
    public final ActivityResultLauncher singlePickLauncher;
    /** The app's system settings, to allow access to all images. */
    public final ActivityResultLauncher fullAccessLauncher;

    static {
        $stable = 0;
    }

    public Wallpapers() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, (byte) 10));
        ViewModelProducer factoryProducer = new ViewModelProducer(this, (byte) 0);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(WallpapersViewModel.class), new ViewModelProducer(this, (byte) 1), factoryProducer, new ViewModelProducer(this, (byte) 2));
        ActivityResultContracts.RequestMultiplePermissions storagePermissionContract = new ActivityResultContracts.RequestMultiplePermissions();
        storagePermissionLauncher = registerForActivityResult(storagePermissionContract, new WallpapersResultCallback(this, (byte) 0));
        ActivityResultContracts.StartActivityForResult cropContract = new ActivityResultContracts.StartActivityForResult();
        cropLauncher = registerForActivityResult(cropContract, new WallpapersResultCallback(this, (byte) 1));
        ActivityResultContracts.StartActivityForResult singleImageContract = new ActivityResultContracts.StartActivityForResult();
        singleImageLauncher = registerForActivityResult(singleImageContract, new ResultHandler((byte) 2));
        ActivityResultContracts.StartActivityForResult addFolderContract = new ActivityResultContracts.StartActivityForResult();
        addFolderLauncher = registerForActivityResult(addFolderContract, new ActivityResultHandler(this, (byte) 1));
        ActivityResultContracts.PickMultipleVisualMedia multiPickContract = new ActivityResultContracts.PickMultipleVisualMedia();
        multiPickLauncher = registerForActivityResult(multiPickContract, new WallpapersResultCallback(this, (byte) 2));
        ActivityResultContracts.PickVisualMedia singlePickContract = new ActivityResultContracts.PickVisualMedia();
        singlePickLauncher = registerForActivityResult(singlePickContract, new WallpapersResultCallback(this, (byte) 3));
        ActivityResultContracts.StartActivityForResult fullAccessContract = new ActivityResultContracts.StartActivityForResult();
        fullAccessLauncher = registerForActivityResult(fullAccessContract, new WallpapersResultCallback(this, (byte) 4));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        hiltOnCreate(bundle);
        BaseBundle extras = getIntent().getExtras();
        // No extras gives album 0, and a bundle without an "album" key also yields 0 from getInt.
        albumId = extras != null ? extras.getInt("album") : 0;
        WallpapersViewModel model = (WallpapersViewModel) viewModel.getValue();
        // publish the album id to the view model
        model.albumIdState.setValue(albumId);
        BaseBundle extras1 = getIntent().getExtras();
        String name;
        // Falls back to the string resource when there are no extras or no "name" string, so name
        // is never null past this point.
        if (extras1 == null || (name = extras1.getString("name")) == null) {
            name = getString(R.string.wallpapers_title);
        }
        WallpapersContent content = new WallpapersContent(this, name, (byte) 0);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(1093788020, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().getSavedStateHandleHolder().clear();
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check keeps two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void hiltOnCreate(Bundle bundle) {
        // super.onCreate runs before the saved-state handle holder gets its extras. onCreate calls
        // this before it reads the intent or the view model.
        super.onCreate(bundle);
        componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }
}
