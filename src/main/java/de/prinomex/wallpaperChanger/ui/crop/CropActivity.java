/*
 * Shows a crop screen for one image file. onCreate reads the image path and an aspect ratio from
 * the intent extras. It then starts a coroutine in the lifecycle scope that gets the path, this
 * activity and the screen size, and sets Compose content built from the same path and ratio. If
 * there is no path, the activity closes at once.
 */
package de.prinomex.wallpaperChanger.ui.crop;

import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.CropContent;
import unnamed.CropCoroutineBlock;
import unnamed.ScreenUtils;

public final class CropActivity extends ComponentActivity {

    public static final int $stable;

    /**
     * Starts at null. With structural equality, writing a value equal to the current one is not
     * seen as a change.
     */
    public final MutableState imageState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    public final MutableIntState sourceWidth = SnapshotIntStateKt.mutableIntStateOf(0);

    /**
     * Both flags start false, so the screen opens neither loading nor cropping.
     */
    public final MutableState loading = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public final MutableState cropping = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    static {
        $stable = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            String imgPath = extras.getString("imgPath");
            if (imgPath != null) {
                Bundle extras1 = getIntent().getExtras();
                // A missing "aspect" key and missing extras both give 0.0F.
                float aspectRatio = extras1 != null ? extras1.getFloat("aspect", 0.0F) : 0.0F;
                Point screenSize = ScreenUtils.getScreenSize(this);
                // A lifecycleScope coroutine is cancelled when the activity is destroyed, so this
                // work never outlives the screen.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CropCoroutineBlock(imgPath, this, screenSize));
                CropContent content = new CropContent(this, aspectRatio, imgPath, (byte) 0);
                ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-1764424405, true, content));
                return;
            }
        }
        // Reached when there are no extras or no "imgPath" string, so nothing is shown.
        finish();
    }
}
