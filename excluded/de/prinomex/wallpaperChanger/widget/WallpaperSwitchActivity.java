package de.prinomex.wallpaperChanger.widget;

import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityAction;
import unnamed.Album;
import unnamed.AlbumItem;
import unnamed.AlbumSelectCallback;
import unnamed.Comparators;
import unnamed.ContextAvailableCallback;
import unnamed.WallpaperSwitchContent;
import unnamed.WallpaperSwitchUi;
import unnamed.WallpaperSwitchViewModel;
import unnamed.WallpaperSwitchViewModelProducer;
import unnamed.c03;
import unnamed.de2;
import unnamed.eg;
import unnamed.f00;
import unnamed.f3;
import unnamed.fv1;
import unnamed.gt3;
import unnamed.hk3;
import unnamed.j20;
import unnamed.k20;
import unnamed.p20;
import unnamed.pz0;
import unnamed.q71;
import unnamed.qo1;
import unnamed.ty0;
import unnamed.u30;
import unnamed.w81;
import unnamed.xz;
import unnamed.yp1;
import unnamed.yz;
import unnamed.yz0;
import unnamed.zf2;

public final class WallpaperSwitchActivity extends j20 implements yz0 {

    public static final int $stable;
    public volatile f3 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * Read through getValue(), so the WallpaperSwitchViewModel is resolved on first use inside
     * ComposeContent.
     */
    public final f00 viewModel;

    static {
        $stable = 0;
    }

    public WallpaperSwitchActivity() {
        i(new ContextAvailableCallback(this, (byte) 9));
        WallpaperSwitchViewModelProducer factoryProducer = new WallpaperSwitchViewModelProducer(this, (byte) 0);
        viewModel = new f00(zf2.a(WallpaperSwitchViewModel.class), new WallpaperSwitchViewModelProducer(this, (byte) 1), factoryProducer,
                new WallpaperSwitchViewModelProducer(this, (byte) 2));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    @Override
    public final hk3 j() {
        return q71.q(this, super.j());
    }

    public final void ComposeContent(final int changed, pz0 composer) {
        composer.W(1777615010);
        // dirty combines the caller's changed bits with 4 or 2, depending on composer.h(this). The
        // body runs only when composer.N allows it.
        int dirty = (composer.h(this) ? 4 : 2) | changed;
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            f00 viewModelLazy = viewModel;
            c03 albums = gt3.h(((WallpaperSwitchViewModel) viewModelLazy.getValue()).albums, composer);
            c03 wallpapers = gt3.h(((WallpaperSwitchViewModel) viewModelLazy.getValue()).wallpapers, composer);
            // A remembered slot equal to u30.a holds nothing yet. In that case a state starting at
            // null is created and stored, so the selected album starts out unset.
            Object remembered = composer.K();
            eg empty = u30.a;
            if (remembered == empty) {
                remembered = yp1.m(null);
                composer.f0(remembered);
            }
            c03 selectedAlbum = (fv1) remembered;
            String defaultAlbum = qo1.E(de.prinomex.wallpaperChanger.R.string.defaultAlbum, composer);
            // The item list is rebuilt only when the album list or the localized default-album
            // name changes. Otherwise the stored list is reused.
            boolean inputChanged = composer.f((List) albums.getValue()) | composer.f(defaultAlbum);
            Object rememberedItems = composer.K();
            if (inputChanged || rememberedItems == empty) {
                // the default album comes first, followed by the sorted albums
                List defaultItems = w81.Q(new AlbumItem(null, defaultAlbum));
                // Example: albums with ids 5 and 3 give [default (id null), then the two albums in
                // Comparators order]. A null id in an AlbumItem stands for the default entry.
                Iterable sortedAlbums = xz.L0((List) albums.getValue(), new Comparators((byte) 22));
                ArrayList albumItems = new ArrayList<>(yz.s0(sortedAlbums, 10));
                for (Album album : (Iterable<Album>) sortedAlbums) {
                    albumItems.add(new AlbumItem(Integer.valueOf(album.id), album.name));
                }
                rememberedItems = xz.J0(defaultItems, albumItems);
                composer.f0(rememberedItems);
            }
            List items = (List) rememberedItems;
            Integer selected = (Integer) selectedAlbum.getValue();
            List wallpaperList = (List) wallpapers.getValue();
            boolean activityChanged = composer.h(this);
            Object onSelect = composer.K();
            // The callbacks are recreated only when composer.h(this) reports a change or the slot
            // is empty, which keeps the same instances across recompositions.
            if (activityChanged || onSelect == empty) {
                onSelect = new AlbumSelectCallback(this, selectedAlbum, (byte) 0);
                composer.f0(onSelect);
            }
            ty0 selectCallback = (ty0) onSelect;
            boolean activityChanged1 = composer.h(this);
            Object onAction = composer.K();
            if (activityChanged1 || onAction == empty) {
                onAction = new ActivityAction(this, (byte) 5);
                composer.f0(onAction);
            }
            WallpaperSwitchUi.WallpaperSwitchDialog(items, selected, wallpaperList, selectCallback, (ty0) onAction, null, composer, 0);
        } else {
            composer.Q();
        }

        de2 scope = composer.r();
        // The restart scope is stored with the same changed bits, so a later recomposition calls
        // ComposeContent again with the same arguments.
        if (scope != null) {
            scope.d = new WallpaperSwitchContent(this, changed);
        }
    }

    public final f3 componentManager() {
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

    @Override
    public final void onCreate(final Bundle b) {
        // The component manager is set up before requestWindowFeature. The window feature must
        // still be requested before k20.a adds the content.
        hiltOnCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WallpaperSwitchContent content = new WallpaperSwitchContent(this, (byte) 0);
        k20.a(this, new p20(-1847359509, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().a();
    }

    public final void hiltOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        componentManager().c();
    }
}
