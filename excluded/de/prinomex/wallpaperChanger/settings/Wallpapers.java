package de.prinomex.wallpaperChanger.settings;

import android.os.BaseBundle;
import android.os.Bundle;

import unnamed.ActivityResultHandler;
import unnamed.ContextAvailableCallback;
import unnamed.ImageRepository;
import unnamed.StaticResultCallback;
import unnamed.WallpapersContent;
import unnamed.WallpapersController;
import unnamed.WallpapersResultCallback;
import unnamed.WallpapersViewModel;
import unnamed.WallpapersViewModelProducer;
import unnamed.dj;
import unnamed.f00;
import unnamed.f03;
import unnamed.f3;
import unnamed.hk3;
import unnamed.il0;
import unnamed.k20;
import unnamed.m3;
import unnamed.n3;
import unnamed.p20;
import unnamed.q71;
import unnamed.v3;
import unnamed.yz0;
import unnamed.zf2;

/**
 * Every v3 field below is assigned once, in the constructor, before the activity reaches onCreate.
 */
public final class Wallpapers extends dj implements yz0 {
    public static final int $stable;
    /**
     * Volatile so the unlocked null check in componentManager() never sees a partly built f3.
     */
    public volatile f3 componentManager;
    public ImageRepository imageRepository;
    public WallpapersController controller;
    public int albumId;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final f00 viewModel;
    public final v3 imagePickLauncher;
    public final v3 folderPickLauncher;
    public final v3 permissionLauncher;
    public final v3 permissionRetryLauncher;
    public final v3 multiPickLauncher;
    public final v3 activityResultLauncher;
    public final v3 folderAccessLauncher;

    static {
        $stable = 0;
    }

    public Wallpapers() {
        i(new ContextAvailableCallback(this, (byte) 10));
        WallpapersViewModelProducer factoryProducer = new WallpapersViewModelProducer(this, (byte) 0);
        viewModel = new f00(zf2.a(WallpapersViewModel.class), new WallpapersViewModelProducer(this, (byte) 1), factoryProducer, new WallpapersViewModelProducer(this, (byte) 2));
        m3 contract = new m3((byte) 2);
        imagePickLauncher = m(new WallpapersResultCallback(this, (byte) 0), contract);
        m3 contract1 = new m3((byte) 3);
        folderPickLauncher = m(new WallpapersResultCallback(this, (byte) 1), contract1);
        m3 contract2 = new m3((byte) 3);
        permissionLauncher = m(new StaticResultCallback((byte) 2), contract2);
        m3 contract3 = new m3((byte) 3);
        permissionRetryLauncher = m(new ActivityResultHandler(this, (byte) 1), contract3);
        n3 multiContract = new n3();
        multiPickLauncher = m(new WallpapersResultCallback(this, (byte) 2), multiContract);
        m3 contract4 = new m3((byte) 1);
        activityResultLauncher = m(new WallpapersResultCallback(this, (byte) 3), contract4);
        m3 contract5 = new m3((byte) 3);
        folderAccessLauncher = m(new WallpapersResultCallback(this, (byte) 4), contract5);
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    @Override
    public final hk3 j() {
        return q71.q(this, super.j());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        il0.b(this);
        hiltOnCreate(bundle);
        BaseBundle extras = getIntent().getExtras();
        // No extras gives album 0, and a bundle without an "album" key also yields 0 from getInt.
        albumId = extras != null ? extras.getInt("album") : 0;
        WallpapersViewModel model = (WallpapersViewModel) viewModel.getValue();
        int album = albumId;
        f03 albumIdState = model.albumIdState;
        Integer boxedAlbum = album;
        // publish the album id to the view model
        albumIdState.l(null, boxedAlbum);
        BaseBundle extras1 = getIntent().getExtras();
        String name;
        // Falls back to the string resource when there are no extras or no "name" string, so name
        // is never null past this point.
        if (extras1 == null || (name = extras1.getString("name")) == null) {
            name = getString(2131755429);
        }
        WallpapersContent content = new WallpapersContent(this, name, (byte) 0);
        k20.a(this, new p20(1093788020, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().a();
    }

    public final f3 componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check keeps two threads from each creating an f3.
        if (componentManager == null) {
            Object lock;
            lock = componentManagerLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new f3(this);
                }
            }
        }
        return componentManager;
    }

    public final void hiltOnCreate(Bundle bundle) {
        // super.onCreate runs before componentManager().c(). onCreate calls this before it reads
        // the intent or the view model.
        super.onCreate(bundle);
        componentManager().c();
    }
}
