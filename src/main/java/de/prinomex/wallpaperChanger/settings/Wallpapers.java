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
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.flow.MutableStateFlow;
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
    public SettingsRepository imageRepository;
    public WallpapersController controller;
    public int albumId;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /** The action that waits for the storage permission (WallpapersAction kind 3). */
    public WallpapersAction pendingAction;
    public final ViewModelLazy viewModel;
    /** The storage permission request. */
    public final ActivityResultLauncher imagePickLauncher;
    /** CropActivity; its result is added to the album. */
    public final ActivityResultLauncher folderPickLauncher;
    /** SingleImage (no result). */
    public final ActivityResultLauncher permissionLauncher;
    /** AddFolder; its result starts the album's folder scan. */
    public final ActivityResultLauncher permissionRetryLauncher;
    public final ActivityResultLauncher multiPickLauncher;
    /** One image for the crop. */
    public final ActivityResultLauncher activityResultLauncher;
    /** The app's system settings, to allow access to all images. */
    public final ActivityResultLauncher folderAccessLauncher;

    static {
        $stable = 0;
    }

    public Wallpapers() {
        addOnContextAvailableListener(new ContextAvailableCallback(this, (byte) 10));
        ViewModelProducer factoryProducer = new ViewModelProducer(this, (byte) 0);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(WallpapersViewModel.class), new ViewModelProducer(this, (byte) 1), factoryProducer, new ViewModelProducer(this, (byte) 2));
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        imagePickLauncher = registerForActivityResult(contract, new WallpapersResultCallback(this, (byte) 0));
        ActivityResultContracts.StartActivityForResult contract1 = new ActivityResultContracts.StartActivityForResult();
        folderPickLauncher = registerForActivityResult(contract1, new WallpapersResultCallback(this, (byte) 1));
        ActivityResultContracts.StartActivityForResult contract2 = new ActivityResultContracts.StartActivityForResult();
        permissionLauncher = registerForActivityResult(contract2, new ResultHandler((byte) 2));
        ActivityResultContracts.StartActivityForResult contract3 = new ActivityResultContracts.StartActivityForResult();
        permissionRetryLauncher = registerForActivityResult(contract3, new ActivityResultHandler(this, (byte) 1));
        ActivityResultContracts.PickMultipleVisualMedia multiContract = new ActivityResultContracts.PickMultipleVisualMedia();
        multiPickLauncher = registerForActivityResult(multiContract, new WallpapersResultCallback(this, (byte) 2));
        ActivityResultContracts.PickVisualMedia contract4 = new ActivityResultContracts.PickVisualMedia();
        activityResultLauncher = registerForActivityResult(contract4, new WallpapersResultCallback(this, (byte) 3));
        ActivityResultContracts.StartActivityForResult contract5 = new ActivityResultContracts.StartActivityForResult();
        folderAccessLauncher = registerForActivityResult(contract5, new WallpapersResultCallback(this, (byte) 4));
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
        int album = albumId;
        MutableStateFlow<Integer> albumIdState = model.albumIdState;
        Integer boxedAlbum = album;
        // publish the album id to the view model
        albumIdState.setValue(boxedAlbum);
        BaseBundle extras1 = getIntent().getExtras();
        String name;
        // Falls back to the string resource when there are no extras or no "name" string, so name
        // is never null past this point.
        if (extras1 == null || (name = extras1.getString("name")) == null) {
            name = getString(2131755429);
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
            Object lock;
            lock = componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void hiltOnCreate(Bundle bundle) {
        // super.onCreate runs before componentManager().c(). onCreate calls this before it reads
        // the intent or the view model.
        super.onCreate(bundle);
        componentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }
}
