package de.prinomex.wallpaperChanger.widget;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import de.prinomex.wallpaperChanger.R;
import de.prinomex.wallpaperChanger.WallpaperService;

import java.util.LinkedHashMap;

import unnamed.ActivityCoroutineBlock;
import unnamed.ContextAvailableCallback;
import unnamed.Reader;
import unnamed.f3;
import unnamed.fb0;
import unnamed.j20;
import unnamed.kz3;
import unnamed.mo1;
import unnamed.nr3;
import unnamed.qi2;
import unnamed.ql;
import unnamed.w81;
import unnamed.xr3;
import unnamed.yz0;

public final class Shortcut extends j20 implements yz0 {

    public volatile f3 componentManager;
    public Reader reader;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Shortcut() {
        i(new ContextAvailableCallback(this, (byte) 7));
    }

    @Override
    public final Object d() {
        return componentManager().d();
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

    public final void hiltOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        componentManager().c();
    }

    @Override
    public final void onCreate(Bundle b) {
        hiltOnCreate(b);
        // The shortcut-creation request keeps this activity open with its own layout. Every other
        // launch finishes immediately after handling.
        if (w81.y(getIntent().getAction(), Intent.ACTION_CREATE_SHORTCUT)) {
            setContentView(R.layout.widget_createshortcut);
            qi2.x(mo1.z(this), null, null, new ActivityCoroutineBlock(this, null, (byte) 12), 3);
        } else {
            if (getIntent().getExtras() != null) {
                // A missing "action" reads as 0 and, like any unknown code, does nothing before
                // finish().
                switch (getIntent().getIntExtra("action", 0)) {
                    case 1: // wallpaper switch
                        startWallpaperService((byte) 1, true);
                        break;
                    case 2: // album switch
                    {
                        nr3 workManager = nr3.b(this);
                        ql request = new ql(AlbumChangeWorker.class);
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        // Integer.MIN_VALUE is the same albumId that AlbumReceiver uses when its
                        // intent carries no albumId extra.
                        map.put("albumId", Integer.MIN_VALUE);
                        map.put("showToast", Boolean.TRUE);
                        fb0 data = new fb0(map);
                        kz3.U(data);
                        ((xr3) request.c).e = data;
                        workManager.a(request.p());
                        break;
                    }
                    case 3: // new dialog wallpaper switch
                        startActivity(new Intent(this, WallpaperSwitchActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    case 4: // open current image
                        startActivity(new Intent(this, OpenCurrentImage.class));
                        break;
                    case 5: // wallpaper rotation next wallpaper
                        // showToast is false, so a rejected start from this shortcut fails
                        // silently.
                        startWallpaperService((byte) 6,
                                false);
                        break;
                    case 6: // set specific album
                    {
                        // A missing "album" extra sends albumId -1 to the worker.
                        int albumId = getIntent().getIntExtra("album", -1);
                        nr3 workManager = nr3.b(this);
                        ql request = new ql(AlbumChangeWorker.class);
                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                        map.put("albumId", albumId);
                        map.put("showToast", Boolean.TRUE);
                        fb0 data = new fb0(map);
                        kz3.U(data);
                        ((xr3) request.c).e = data;
                        workManager.a(request.p());
                        break;
                    }
                    case 7: // new dialog select album
                        startActivity(new Intent(this, AlbumSwitchActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        break;
                    default:
                        break;
                }

                // Reached for every action code, so the trampoline activity never stays on screen.
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().a();
    }

    /**
     * startService throws IllegalStateException when the app may not start services from its
     * current state. Such a failure is reported only when showToast is set.
     */
    public final void startWallpaperService(byte type, boolean showToast) {
        try {
            startService(new Intent(this, WallpaperService.class).putExtra("action", type));
        } catch (IllegalStateException ise) {
            if (showToast) Toast.makeText(Shortcut.this,
                    R.string.wallpaper_rotation_not_running, Toast.LENGTH_LONG).show();
        }
    }
}
