package de.prinomex.wallpaperChanger.widget;

import android.os.Bundle;
import android.view.Window;

import unnamed.AlbumSwitchContent;
import unnamed.AlbumSwitchViewModel;
import unnamed.AlbumSwitchViewModelProducer;
import unnamed.ContextAvailableCallback;
import unnamed.f00;
import unnamed.f3;
import unnamed.hk3;
import unnamed.j20;
import unnamed.k20;
import unnamed.p20;
import unnamed.q71;
import unnamed.yz0;
import unnamed.zf2;

public final class AlbumSwitchActivity extends j20 implements yz0 {

    public static final int $stable;
    /**
     * Volatile so componentManager() can read it without the lock and still see a fully
     * constructed f3.
     */
    public volatile f3 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final f00 viewModel;

    static {
        $stable = 0;
    }

    public AlbumSwitchActivity() {
        i(new ContextAvailableCallback(this, (byte) 3));
        AlbumSwitchViewModelProducer factoryProducer = new AlbumSwitchViewModelProducer(this, (byte) 0);
        viewModel = new f00(zf2.a(AlbumSwitchViewModel.class), new AlbumSwitchViewModelProducer(this, (byte) 1), factoryProducer,
                new AlbumSwitchViewModelProducer(this, (byte) 2));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    @Override
    public final hk3 j() {
        return q71.q(this, super.j());
    }

    public final f3 componentManager() {
        // The second check inside the lock stops two threads from both creating an f3 when the
        // field starts out null.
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
        super.onCreate(bundle);
        componentManager().c();
    }

    @Override
    public final void onCreate(final Bundle b) {
        hiltOnCreate(b);
        // Must run before k20.a sets the content below. The window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AlbumSwitchContent content = new AlbumSwitchContent(this, (byte) 0);
        k20.a(this, new p20(457300305, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, on the same f3 instance that was created during onCreate.
        componentManager().a();
    }
}
