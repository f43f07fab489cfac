package de.prinomex.wallpaperChanger.widget;

import android.os.Bundle;

import unnamed.ActivityCoroutineBlock;
import unnamed.ContextAvailableCallback;
import unnamed.ImageRepository;
import unnamed.f3;
import unnamed.j20;
import unnamed.mo1;
import unnamed.qi2;
import unnamed.yz0;

public final class OpenCurrentImage extends j20 implements yz0 {
    public volatile f3 componentManager;
    public ImageRepository imageRepository;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public OpenCurrentImage() {
        i(new ContextAvailableCallback(this, (byte) 4));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    public final f3 componentManager() {
        // Double-checked locking keeps exactly one f3 per activity, even if d() and onCreate race.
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
    public final void onCreate(Bundle b) {
        // Runs first, so the component manager exists before the coroutine below starts.
        hiltOnCreate(b);
        // No content view is set. The activity's only work is this coroutine, started on a scope
        // taken from this activity.
        qi2.x(mo1.z(this), null, null, new ActivityCoroutineBlock(this, null, (byte) 9), 3);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().a();
    }
}
