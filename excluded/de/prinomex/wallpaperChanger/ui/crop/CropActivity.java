package de.prinomex.wallpaperChanger.ui.crop;

import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Bundle;

import unnamed.CropContent;
import unnamed.CropCoroutineBlock;
import unnamed.DisplayUtil;
import unnamed.a52;
import unnamed.dj;
import unnamed.il0;
import unnamed.k20;
import unnamed.mo1;
import unnamed.p20;
import unnamed.qi2;
import unnamed.x42;
import unnamed.yp1;

public final class CropActivity extends dj {

    public static final int $stable;

    public final a52 imageState = yp1.m(null);

    public final x42 zoomLevel = new x42(0);

    public final a52 loading = yp1.m(Boolean.FALSE);

    public final a52 cropping = yp1.m(Boolean.FALSE);

    static {
        $stable = 0;
    }

    @Override
    public final void onCreate(Bundle b) {
        il0.b(this);
        super.onCreate(b);
        BaseBundle extras = getIntent().getExtras();
        // Without extras or an "imgPath" string there is nothing to crop, so control falls through
        // to finish().
        if (extras != null) {
            String imgPath = extras.getString("imgPath");
            if (imgPath != null) {
                Bundle extras1 = getIntent().getExtras();
                // Aspect is 0.0F when the bundle is missing or has no "aspect" value.
                float aspectRatio = extras1 != null ? extras1.getFloat("aspect", 0.0F) : 0.0F;
                Point screenSize = DisplayUtil.getScreenSize(this);
                qi2.x(mo1.z(this), null, null, new CropCoroutineBlock(imgPath, this, screenSize, null, (byte) 4), 3);
                CropContent content = new CropContent(this, aspectRatio, imgPath, (byte) 0);
                k20.a(this, new p20(-1764424405, true, content));
                // Returning here means the finish() below runs only when the image path is
                // missing.
                return;
            }
        }
        finish();
    }
}
