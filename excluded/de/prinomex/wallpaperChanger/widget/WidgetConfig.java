package de.prinomex.wallpaperChanger.widget;

import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;

import unnamed.ActivityResultHandler;
import unnamed.ConfigCoroutineBlock;
import unnamed.ContextAvailableCallback;
import unnamed.Reader;
import unnamed.WidgetConfigContent;
import unnamed.WidgetConfigResultCallback;
import unnamed.WidgetRepository;
import unnamed.a52;
import unnamed.dj;
import unnamed.f3;
import unnamed.il0;
import unnamed.k20;
import unnamed.m3;
import unnamed.mo1;
import unnamed.p20;
import unnamed.qi2;
import unnamed.v3;
import unnamed.w81;
import unnamed.x42;
import unnamed.ym0;
import unnamed.yp1;
import unnamed.yz0;

public final class WidgetConfig extends dj implements yz0 {

    public static final int $stable;
    public volatile f3 componentManager;
    public Reader reader;
    public WidgetRepository widgetRepository;
    public int appWidgetId;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public final x42 color;
    public final a52 pickingColor;
    public final a52 ownIcon;
    public final a52 actions;
    public final v3 iconPicker;
    public final v3 actionPicker;

    static {
        $stable = 0;
    }

    public WidgetConfig() {
        i(new ContextAvailableCallback(this, (byte) 11));
        // -1 is Color.WHITE (0xFFFFFFFF), matching the fallback used when the color is restored in
        // onCreate.
        color = new x42(-1);
        pickingColor = yp1.m(Boolean.FALSE);
        ownIcon = yp1.m(null);
        actions = yp1.m(ym0.f);
        m3 iconContract = new m3((byte) 1);
        iconPicker = m(new WidgetConfigResultCallback(this, (byte) 1), iconContract);
        m3 actionContract = new m3((byte) 3);
        actionPicker = m(new ActivityResultHandler(this, (byte) 2), actionContract);
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    @Override
    public final void onCreate(final Bundle b) {
        il0.b(this);
        hiltOnCreate(b);
        // Set before any early exit, so the widget host sees RESULT_CANCELED unless a later step
        // sets another result.
        setResult(RESULT_CANCELED);
        final BaseBundle extras = getIntent().getExtras();
        // Without extras there is no widget id, so the activity finishes with the canceled result.
        if (extras == null) {
            finish();
            return;
        }
        // A missing id leaves appWidgetId at AppWidgetManager.INVALID_APPWIDGET_ID, which is 0.
        appWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // These keys must match the ones in onSaveInstanceState. Missing keys give white, a null
        // icon and false.
        if (b != null) {
            int restoredColor = b.getInt("color", Color.WHITE);
            this.color.h(restoredColor);

            String ownIcon = b.getString("ownIcon");
            this.ownIcon.setValue(ownIcon);

            boolean pickingColor = b.getBoolean("pickingColor");
            this.pickingColor.setValue(pickingColor);
        }
        qi2.x(mo1.z(this), null, null, new ConfigCoroutineBlock(this, null, (byte) 17), 3);
        WidgetConfigContent content = new WidgetConfigContent(this, (byte) 0);
        k20.a(this, new p20(-893430189, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().a();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("color", color.g());
        outState.putString("ownIcon", (String) ownIcon.getValue());
        // pickingColor always holds a Boolean, since it starts at Boolean.FALSE and is restored
        // with getBoolean, so unboxing here cannot hit null.
        outState.putBoolean("pickingColor", ((Boolean) pickingColor.getValue()).booleanValue());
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

    /**
     * Never returns null. If widgetRepository has not been assigned, the call ends in a throw.
     */
    public final WidgetRepository getWidgetRepository() {
        WidgetRepository repository = widgetRepository;
        if (repository == null) {
            w81.p0("widgetRepository");
            throw null;
        }
        return repository;
    }

    public final void hiltOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        componentManager().c();
    }
}
