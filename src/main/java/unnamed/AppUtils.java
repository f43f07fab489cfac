/*
 * Two static methods read an image file as an upright bitmap sized for a target:
 * decodeScaledBitmap calls getExifRotation and uses the angle both to compare axes when picking a
 * sample size and to rotate the decoded pixels. The angle comes from the Orientation tag through
 * the platform ExifInterface, and sizing reads width, height and scaling from TargetSize. Failures
 * come back as null or 0, while a null argument throws NullPointerException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's image decoding (the rest of the merged AppUtils class is library code and stays out of
 * the build).
 */
public abstract class AppUtils {

    /**
     * Returns 180, 90 or 270 for Orientation values 3, 6 and 8, and 0 for any other value, a path
     * that is not a regular file or any Throwable; getClass makes a null path throw first.
     */
    public static final int getExifRotation(final String path) {
        path.getClass();
        try {
            final File file = new File(path);
            int rotation = 0;
            if (file.exists()) {
                if (file.isFile()) {
                    ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                    // A missing or unreadable Orientation tag is treated as 1, which maps to 0
                    // degrees.
                    int orientation = exifInterface.getAttributeInt("Orientation", 1);

                    if (orientation == 3) {
                        rotation = 180;
                    } else if (orientation == 6) {
                        rotation = 90;
                    } else if (orientation == 8) {
                        rotation = 270;
                    }

                    return rotation;
                }
            }
            return 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Decodes bounds first, picks a sample size, decodes, rotates per getExifRotation and scales
     * by targetSize.scaling: 1 fits and centres on black, 2 stretches to width by height, other
     * values scale by the larger ratio and may exceed one side. Returns null when a bound is 0,
     * decoding fails or scaling throws.
     */
    public static final Bitmap decodeScaledBitmap(final String path, final TargetSize targetSize) {
        path.getClass();
        targetSize.getClass();
        final int scaleMode = targetSize.scaling;
        final int height = targetSize.height;
        final int width = targetSize.width;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        if (outWidth != 0 && outHeight != 0) {
            options.inJustDecodeBounds = false;
            final int exifRotation = getExifRotation(path);
            final boolean swapped = exifRotation == 90 || exifRotation == 270;
            final float targetWidth = width;
            // Axes swap for 90 and 270 degrees: a 4000x3000 file turned 90 against 1000x1000 gives
            // factors 3 across and 4 down, so mode 1 decodes at 4 and other modes at 3, never
            // below 1.
            float widthFactor = (float) Math.floor((swapped ? outHeight : outWidth) / targetWidth);
            final float targetHeight = height;
            float heightFactor = (float) Math.floor((swapped ? outWidth : outHeight) / targetHeight);
            options.inSampleSize = Math.max(
                    1,
                    (int) (scaleMode == 1 ? Math.max(widthFactor, heightFactor) : Math.min(widthFactor, heightFactor))
            );
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            if (decoded == null) {
                return null;
            }
            Bitmap bitmap;
            if (exifRotation > 0) {
                final Matrix matrix = new Matrix();
                matrix.postRotate(exifRotation);
                rotate: {
                    try {
                        bitmap = Bitmap.createBitmap(
                                decoded,
                                0,
                                0,
                                decoded.getWidth(),
                                decoded.getHeight(),
                                matrix,
                                true
                        );
                    } catch (IllegalArgumentException rotateFailed) {
                        try {
                            bitmap = Bitmap.createBitmap(
                                    decoded,
                                    0,
                                    0,
                                    decoded.getWidth() - 1,
                                    decoded.getHeight() - 1,
                                    matrix,
                                    true
                            );
                        } catch (IllegalArgumentException retryFailed) {
                            // This last fallback breaks out of the block, so outWidth and
                            // outHeight keep their unswapped values.
                            bitmap = Bitmap.createBitmap(decoded, 0, 0, outHeight, outWidth, matrix, true);
                            break rotate;
                        }
                    }

                    // A quarter turn exchanges width and height
                    if (exifRotation != 180) {
                        int previousWidth = outWidth;
                        outWidth = outHeight;
                        outHeight = previousWidth;
                    }
                }
                // The decoded bitmap is recycled only when the rotated bitmap is another one.
                if (!Intrinsics.areEqual(bitmap, decoded)) {
                    decoded.recycle();
                }
            } else {
                bitmap = decoded;
            }

            final float sampleSize = options.inSampleSize;
            final float sampledWidth = outWidth / sampleSize;
            final float sampledHeight = outHeight / sampleSize;
            final float widthRatio = targetWidth / sampledWidth;
            // Example: sampled 1000x750 against 500x500 gives ratios 0.5 and about 0.667, so mode
            // 1 draws 500x375 at y = 62.5 and the default mode yields 666x500.
            final float heightRatio = targetHeight / sampledHeight;
            Bitmap scaled;
            try {
                float max;
                if (scaleMode != 1) {
                    if (scaleMode != 2) {
                        max = Math.max(widthRatio, heightRatio);
                        scaled = Bitmap.createScaledBitmap(
                                bitmap,
                                (int) (sampledWidth * max),
                                (int) (sampledHeight * max),
                                true
                        );
                        scaled.getClass();
                    } else {
                        scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        scaled.getClass();
                    }
                } else {
                    max = Math.min(widthRatio, heightRatio);
                    Bitmap fitted = Bitmap.createScaledBitmap(
                            bitmap,
                            (int) (sampledWidth * max),
                            (int) (sampledHeight * max),
                            true
                    );
                    fitted.getClass();
                    scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    scaled.getClass();
                    final Canvas canvas = new Canvas(scaled);
                    canvas.drawARGB(255, 0, 0, 0);
                    canvas.drawBitmap(
                            fitted,
                            (width - fitted.getWidth()) / 2.0f,
                            (height - fitted.getHeight()) / 2.0f,
                            null
                    );
                    fitted.recycle();
                }
            } catch (Exception ex) {
                scaled = null;
            }

            if (scaled != null) {
                // createScaledBitmap may return its input when the size is unchanged, so bitmap is
                // recycled only when scaled is another object.
                if (!scaled.equals(bitmap)) {
                    bitmap.recycle();
                }

                return scaled;
            }
        }
        return null;
    }
}
