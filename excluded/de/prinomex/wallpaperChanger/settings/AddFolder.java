package de.prinomex.wallpaperChanger.settings;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;

import unnamed.AddFolderContent;
import unnamed.AddFolderViewModel;
import unnamed.ContextAvailableInjector;
import unnamed.FolderPickedCallback;
import unnamed.FolderSourceProvider;
import unnamed.dj;
import unnamed.f00;
import unnamed.f03;
import unnamed.f3;
import unnamed.hk3;
import unnamed.il0;
import unnamed.k20;
import unnamed.m3;
import unnamed.p20;
import unnamed.q71;
import unnamed.v3;
import unnamed.yz0;
import unnamed.zf2;

/**
 * Add folder
 */
public final class AddFolder extends dj implements yz0 {

    /**
     * Unused here. A missing "album" extra yields 0 in onCreate.
     */
    public static final int DEFAULT_ALBUM_ID = 0;

    public final Object lock = new Object();

    public volatile f3 componentManager;

    public boolean injectedFlag = false;

    public int albumId;

    public boolean foldersChanged;

    public final f00 viewModel;

    public final v3 folderPickerLauncher;

    public AddFolder() {
        super();
        i(new ContextAvailableInjector(this, (byte) 1));

        FolderSourceProvider storeProducer = new FolderSourceProvider(this, (byte) 0);
        viewModel =
                new f00(zf2.a(AddFolderViewModel.class), new FolderSourceProvider(this, (byte) 1),
                        storeProducer, new FolderSourceProvider(this, (byte) 2));

        m3 folderPickerContract = new m3((byte) 0);
        FolderPickedCallback callback = new FolderPickedCallback(this, (byte) 0);
        folderPickerLauncher = m(callback, folderPickerContract);
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    @Override
    public final hk3 j() {
        return q71.q(this, super.j());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        il0.b(this);
        initOnCreate(savedInstanceState);

        // Extract album ID from intent extras
        BaseBundle extras = getIntent().getExtras();
        // Without extras, album 0 is used and still pushed into the view model's flow.
        albumId = extras != null ? extras.getInt("album") : 0;
        AddFolderViewModel folderViewModel = (AddFolderViewModel) viewModel.getValue();
        f03 albumIdFlow = folderViewModel.albumIdFlow;
        Integer album = albumId;
        albumIdFlow.l(null, album);

        // After recreation, the saved flag restores both foldersChanged and RESULT_OK, so the
        // caller still sees changes made before the restart.
        if (savedInstanceState != null && savedInstanceState.getBoolean("foldersChanged")) {
            foldersChanged = true;
            setResult(
                    Activity.RESULT_OK,
                    getIntent());
        }

        AddFolderContent coreUi =
                new AddFolderContent(this, (byte) 0);
        k20.a(
                this,
                new p20(-453219210, true, coreUi));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The component manager's teardown runs after super.onDestroy.
        getComponentManager().a();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the result after recreation.
        outState.putBoolean("foldersChanged", foldersChanged);
    }

    /**
     * Lazily creates the component manager once. The field is volatile, so a second check under
     * the lock sees another thread's write.
     */
    public final f3 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new f3(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * super.onCreate must run before the component manager's c().
     */
    public final void initOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponentManager().c();
    }
}
