package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import de.prinomex.wallpaperChanger.ui.crop.CropActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * Crops the image at path to a scaled region and writes it to the app's pictures directory,
 * falling back to its files directory. The result is the output path, or the Throwable that
 * stopped it. selection is the chosen region and fittedRect the fitted image rect, both in panel units;
 * scale is source pixels per panel unit.
 */
public final class SaveCroppedImage extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String path;
    public final CropActivity activity;
    public final float scale;
    public final androidx.compose.ui.geometry.Rect selection;
    public final androidx.compose.ui.geometry.Rect fittedRect;

    public SaveCroppedImage(CropActivity activity, String path, androidx.compose.ui.geometry.Rect selection, androidx.compose.ui.geometry.Rect fittedRect, float scale, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.path = path;
        this.selection = selection;
        this.fittedRect = fittedRect;
        this.scale = scale;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        // Each invocation works on a fresh copy built by create.
        return ((SaveCroppedImage) this.create(scope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveCroppedImage(activity, this.path, selection, this.fittedRect, this.scale, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object resumeValue) {
        ResultKt.throwOnFailure(resumeValue);
        final String path = this.path;
        final androidx.compose.ui.geometry.Rect selection = this.selection;
        final RectF selected = new RectF(selection.getLeft(), selection.getTop(), selection.getRight(), selection.getBottom());
        final androidx.compose.ui.geometry.Rect fittedRect = this.fittedRect;
        final RectF fitted = new RectF(fittedRect.getLeft(), fittedRect.getTop(), fittedRect.getRight(), fittedRect.getBottom());

        float scale = this.scale;
        // right and bottom hold the scaled width and height of the region
        final Rect region = new Rect((int) ((selected.left - fitted.left) * scale), (int) ((selected.top - fitted.top) * scale), (int) (selected.width() * scale), (int) (selected.height() * scale));
        Serializable result;
        try {
            // The external directory is used only while external storage is mounted.
            final boolean mounted = "mounted".equals(Environment.getExternalStorageState());
            final Context context = this.activity;
            String outputPath = null;
            boolean resolved = false;
            if (mounted) {
                final File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (externalFilesDir != null) {
                    try {
                        outputPath = ImageFiles.newImagePath(externalFilesDir);
                        resolved = true;
                    } catch (Throwable ignored) {
                        // fall back to the internal files directory
                    }
                }
            }
            if (!resolved) {
                outputPath = ImageFiles.newImagePath(context.getFilesDir());
            }
            result = outputPath;
            try {
                // Sizes tried are 3000, 2500 and so on down to 500, because the size is reduced
                // before each decode.
                int size = 3500;
                while (true) {
                    size -= 500;
                    final DecodedBitmap decoded = BitmapDecoder.decode(size, size, path);
                    final Bitmap bitmap = decoded.bitmap;
                    // retry with smaller sizes until the smallest one
                    if (size > 500 && bitmap == null) {
                        continue;
                    }
                    if (bitmap == null) {
                        result = new IOException("Could not load image");
                        break;
                    }
                    // Region values are divided by the decoder's sample size to match the
                    // downsampled bitmap. For example, left 160 at sample size 2 becomes 80.
                    final int sampleSize = decoded.sampleSize;
                    final Bitmap cropped = Bitmap.createBitmap(bitmap,
                            region.left / sampleSize,
                            region.top / sampleSize,
                            region.right / sampleSize,
                            region.bottom / sampleSize,
                            null,
                            true);
                    final FileOutputStream fileOutputStream = new FileOutputStream(new File(outputPath));
                    try {
                        // PNG keeps transparency when the bitmap has alpha; otherwise JPEG is
                        // used. Both use quality 100.
                        cropped.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG
                                : Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    } catch (Throwable e) {
                        // The stream is closed with the original error attached, and that error is
                        // then rethrown.
                        CloseableKt.closeFinally(fileOutputStream, e);
                        throw e;
                    }
                    fileOutputStream.close();
                    break;
                }
            } catch (Throwable e) {
                // Any decode, crop or write error becomes the result rather than an exception.
                result = e;
            } finally {
                // the source image is removed when it belongs to the app
                try {
                    final File file = new File(path);
                    if (ImageFiles.isInAppDirectory(file, this.activity)) {
                        file.delete();
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Exception e) {
            // only I/O failures while resolving the output directory become a failed result
            if (!(e instanceof IOException)) {
                throw (RuntimeException) e;
            }
            result = e;
        }
        return result;
    }

}
