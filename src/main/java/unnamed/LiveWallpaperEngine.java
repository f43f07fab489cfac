/*
 * Draws one current bitmap centered on the wallpaper surface, optionally shifted by the launcher's
 * pixel offsets and tinted by the wallpaper's color filter. onSurfaceChanged records the size,
 * resets the offsets and launches WallpaperBitmapLoader. setBitmap installs a new image at once,
 * while crossfadeBitmap fades from the old one frame by frame. While the keyguard is locked and
 * LiveWallpaper.previewBitmap exists, that preview is drawn instead. currentBitmap, the offsets,
 * the bitmap position and the surface size are shared by all drawing methods, and the static flags
 * on LiveWallpaper decide scrolling, tap and unlock handling.
 */
package unnamed;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.annotation.StringRes;

import de.prinomex.wallpaperChanger.LiveWallpaper;
import de.prinomex.wallpaperChanger.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LiveWallpaperEngine extends WallpaperService.Engine {
    /**
     * The owning service, used as the Context and as the source of the scope, colorFilter and
     * alpha.
     */
    public final LiveWallpaper wallpaper;
    
    /**
     * Reused only by drawCurrentBitmap when a color filter exists; crossfadeBitmap builds its own
     * Paint.
     */
    public final Paint paint = new Paint();
    
    /**
     * Null until a bitmap is set and again after onDestroy; drawing methods treat a recycled
     * bitmap as absent.
     */
    public Bitmap currentBitmap;
    
    /**
     * Last pixel offsets from onOffsetsChanged, reset to 0 on each surface change; a change of
     * offsetX also stops a running crossfade.
     */
    public int offsetX;
    public int offsetY;
    
    /**
     * Top-left position of currentBitmap from centerOffset, recomputed whenever a bitmap is set.
     */
    public int bitmapLeft;
    public int bitmapTop;
    public int surfaceWidth;
    public int surfaceHeight;
    
    public LiveWallpaperEngine(LiveWallpaper wallpaper) {
        // Engine is an inner class of WallpaperService, so the enclosing service instance is
        // supplied through this qualified super call.
        wallpaper.super();
        this.wallpaper = wallpaper;
    }
    
    /**
     * Position that centers a bitmap side of the given size on the surface, or on the desired
     * minimum size when that one is larger and LiveWallpaper.scrollWithOffsets is set.
     */
    public static int centerOffset(LiveWallpaperEngine engine, int size, int surfaceSize, int desiredSize) {
        boolean useDesired = LiveWallpaper.scrollWithOffsets;
        // Negating the half difference centers the bitmap. For a 1440 wide bitmap on a 1080
        // surface with a desired width of 2160, the result is (1440 - 2160) / -2 = 360. Without
        // scrollWithOffsets it is (1440 - 1080) / -2 = -180.
        return (size - (useDesired ? Math.max(desiredSize, surfaceSize) : surfaceSize)) / -2;
    }
    
    public void crossfadeBitmap(Bitmap next) {
        // Snapshot that lets a scroll during the fade end the loop early; the drawCurrentBitmap
        // after the loop then shows the new image at the new offsets.
        int initialOffsetX = offsetX;
        
        bitmapLeft = centerOffset(this, next.getWidth(), surfaceWidth, getDesiredMinimumWidth());
        bitmapTop = centerOffset(this, next.getHeight(), surfaceHeight, getDesiredMinimumHeight());
        
        Paint paint = new Paint();
        paint.setColorFilter(wallpaper.colorFilter);
        
        Canvas c = null;
        try {
            SurfaceHolder holder = getSurfaceHolder();
            Bitmap previous = currentBitmap;
            if (previous == null || previous.isRecycled()) {
                previous = null;
            }
            
            // Alpha step per frame. 255 takes 51 frames at step 5, 17 at 15, 26 at 10 and 13 at
            // 20, so a fade with no previous bitmap or on a low-RAM device is shorter.
            final int delta =
                previous != null && LiveWallpaper.lowRamDevice ? 15 :
                previous != null ? 5 :
                LiveWallpaper.lowRamDevice ? 20 : 10;
            
            int prevTop = 0;
            // The old bitmap is centered by its own size, so an image of a different size still
            // fades out where it was drawn.
            int prevLeft = previous != null
                ? centerOffset(this, previous.getWidth(), surfaceWidth, getDesiredMinimumWidth())
                : 0;
            if (previous != null) {
                prevTop = centerOffset(this, previous.getHeight(), surfaceHeight, getDesiredMinimumHeight());
            }
            
            for (int alpha = 255; alpha > 0 && initialOffsetX == offsetX; alpha -= delta) {
                c = holder.lockCanvas();
                
                if (c != null) {
                    if (LiveWallpaper.scrollWithOffsets) {
                        c.translate(offsetX, offsetY);
                    }
                    
                    // Each frame starts from black, so the two translucent layers never blend with
                    // the previous frame.
                    c.drawColor(Color.BLACK);
                    
                    if (previous != null) {
                        // Old and new use complementary alphas. At step 5 the last frame has the
                        // old image at 5 and the new one at 250; full opacity comes only from the
                        // redraw after the loop.
                        paint.setAlpha(alpha);
                        c.drawBitmap(previous, prevLeft, prevTop, paint);
                    }
                    
                    paint.setAlpha(255 - alpha);
                    c.drawBitmap(next, bitmapLeft, bitmapTop, paint);
                    holder.unlockCanvasAndPost(c);
                    // Cleared after posting so the catch block never posts the same canvas twice.
                    c = null;
                }
            }
        } catch (Throwable ignored) {
            // A frame that failed while drawing still holds the canvas, which the next lock needs.
            if (c != null) {
                getSurfaceHolder().unlockCanvasAndPost(c);
            }
        }
        // Set even when the fade stopped early or failed, so later redraws always use the new
        // image.
        currentBitmap = next;
        drawCurrentBitmap(offsetX, offsetY);
        
        // notifyColorsChanged exists only from API 27, so older versions skip the color update.
        if (Build.VERSION.SDK_INT >= 27) {
            notifyColorsChanged();
        }
    }
    
    /**
     * After unlocking, the current image replaces the lock-screen preview.
     */
    public void onUserPresent() {
        Bitmap bitmap = currentBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            // setBitmap recomputes the position and redraws; if the keyguard still reports locked
            // and a preview exists, the preview is drawn again instead.
            setBitmap(bitmap);
        }
    }

    /**
     * Redraws with the wallpaper's new color filter and reports the darker colors.
     */
    public void updateDimAmount() {
        drawCurrentBitmap(offsetX, offsetY);
        if (Build.VERSION.SDK_INT >= 27) {
            notifyColorsChanged();
        }
    }

    public void drawFrame() {
        drawCurrentBitmap(offsetX, offsetY);
    }

    public void setBitmap(Bitmap bitmap) {
        // Stored with its position before the keyguard check, so later redraws use the new bitmap
        // even when only the preview is shown now.
        currentBitmap = bitmap;
        bitmapLeft = centerOffset(this, bitmap.getWidth(), surfaceWidth, getDesiredMinimumWidth());
        bitmapTop = centerOffset(this, bitmap.getHeight(), surfaceHeight, getDesiredMinimumHeight());
        
        Bitmap preview = LiveWallpaper.previewBitmap;
        if (preview != null) {
            KeyguardManager keyguardManager = wallpaper.getSystemService(KeyguardManager.class);
            // While the screen is locked and a preview exists, the preview is drawn instead. The
            // method returns before colors are reported.
            if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                drawBitmap(preview);
                return;
            }
        }
        
        drawCurrentBitmap(offsetX, offsetY);
        
        if (Build.VERSION.SDK_INT >= 27) {
            notifyColorsChanged();
        }
    }
    
    /**
     * x and y are applied as a canvas translation only while scrollWithOffsets is set.
     */
    public void drawCurrentBitmap(int x, int y) {
        Bitmap bitmap = currentBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Context context = wallpaper;
        
        SurfaceHolder holder = getSurfaceHolder();
        Canvas c = null;
        try {
            c = holder.lockCanvas();
            if (c != null) {
                if (LiveWallpaper.scrollWithOffsets) {
                    c.translate(x, y);
                }
                if (bitmap.hasAlpha()) {
                    c.drawColor(Color.BLACK);
                }
                // With no filter the bitmap is drawn with a null paint; otherwise the shared paint
                // carries the current filter.
                Paint bitmapPaint = null;
                LightingColorFilter filter = wallpaper.colorFilter;
                if (filter != null) {
                    bitmapPaint = paint;
                    bitmapPaint.setColorFilter(filter);
                }
                c.drawBitmap(bitmap, bitmapLeft, bitmapTop, bitmapPaint);
            }
        } catch (Exception exc) {
            // Any exception while drawing starts WallpaperService with action byte 1, and the
            // finally block still posts a locked canvas.
            context.startService(new Intent(context, de.prinomex.wallpaperChanger.WallpaperService.class)
                .putExtra("action", (byte) 1));
        } finally {
            if (c != null) {
                holder.unlockCanvasAndPost(c);
            }
        }
    }
    
    /**
     * Draws the system wallpaper, the mandroid image and the message text on one canvas; drawing
     * errors leave whatever was drawn before the failure.
     */
    public void drawMessage(SurfaceHolder holder, @StringRes int resId) {
        Context context = wallpaper;
        String message = context.getString(resId);
        Canvas c = null;
        try {
            c = holder.lockCanvas();
            if (c != null) {
                drawWallpaperImage(c);
                // Create paint to draw the android bot
                Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
                Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.mandroid);
                if (image != null) {
                    // The image is centered horizontally, with its bottom edge on the vertical
                    // center.
                    c.drawBitmap(image, (c.getWidth() - image.getWidth()) / 2f,
                        (c.getHeight() / 2f) - image.getHeight(), imagePaint);
                }
                // Create a paint to make our text white with a black shadow
                Paint textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textPaint.setAntiAlias(true);
                float scale = context.getResources().getDisplayMetrics().density;
                // Converts 18 dp to pixels, with 0.5 added for rounding; at density 2.0 the size
                // is 36.5.
                textPaint.setTextSize(18 * scale + 0.5f);
                textPaint.setShadowLayer(1, 2, 2, Color.BLACK);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // The baseline sits half the image height below the center; for a 1920 tall canvas
                // and a 200 tall image it is at 1060, 100 below the image's bottom edge.
                c.drawText(message, c.getWidth() / 2f,
                    (c.getHeight() + (image == null ? 0 : image.getHeight())) / 2f,
                    textPaint);
            }
        } catch (Exception e) {
            // drawing errors are ignored
        } finally {
            if (c != null) {
                holder.unlockCanvasAndPost(c);
            }
        }
    }
    
    /**
     * Draws at 0,0 with no offset translation, centering or color filter; it is used for the
     * lock-screen preview.
     */
    public void drawBitmap(@NotNull Bitmap bitmap) {
        SurfaceHolder holder = getSurfaceHolder();
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                if (bitmap.hasAlpha()) {
                    canvas.drawColor(Color.BLACK);
                }
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        } catch (Exception e) {
            // drawing errors are ignored
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
    
    public void drawWallpaperImage(@NotNull Canvas c) {
        try {
            Drawable system = WallpaperManager.getInstance(wallpaper).getDrawable();
            Bitmap bmp = ((BitmapDrawable) system).getBitmap();
            // Scaling ignores the aspect ratio. A drawable that is not a BitmapDrawable throws on
            // the cast, and that case falls back to black like any other failure.
            bmp = Bitmap.createScaledBitmap(bmp, c.getWidth(), c.getHeight(), false);
            c.drawBitmap(bmp, 0, 0, null);
        } catch (Exception e) {
            c.drawColor(Color.BLACK);
        }
    }
    
    @Override
    public void onOffsetsChanged(
        float xOffset,
        float yOffset,
        float xOffsetStep,
        float yOffsetStep,
        int xPixelOffset,
        int yPixelOffset
    ) {
        // Offsets are neither stored nor drawn while scrollWithOffsets is unset.
        if (!LiveWallpaper.scrollWithOffsets) {
            return;
        }
        // Stored so later redraws and the crossfade loop see the latest scroll position.
        offsetX = xPixelOffset;
        offsetY = yPixelOffset;
        
        Bitmap preview = LiveWallpaper.previewBitmap;
        if (preview != null) {
            KeyguardManager keyguardManager = wallpaper.getSystemService(KeyguardManager.class);
            if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                drawBitmap(preview);
                return;
            }
        }
        drawCurrentBitmap(offsetX, offsetY);
    }
    
    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        
        surfaceWidth = width;
        surfaceHeight = height;
        offsetY = 0;
        offsetX = 0;
        
        LiveWallpaper wallpaper = this.wallpaper;
        // The bitmap for the new size is loaded by WallpaperBitmapLoader on the wallpaper's scope,
        // so this callback returns without waiting for it.
        BuildersKt.launch(
            wallpaper.getScope(),
            EmptyCoroutineContext.INSTANCE,
            CoroutineStart.DEFAULT,
            new WallpaperBitmapLoader(wallpaper, this, width, height, holder, null)
        );
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean removed;
        // engines is guarded by its own monitor, and only an engine that was still registered
        // sends the state broadcast, so it goes out at most once per engine.
        synchronized (LiveWallpaper.engines) {
            removed = LiveWallpaper.engines.remove(this);
        }
        if (removed) {
            Intent intent = new Intent("de.prinomex.wallpaperChanger.LIVE_WALLPAPER_STATE_CHANGED");
            // setPackage limits delivery of the broadcast to receivers in this app's own package.
            intent.setPackage(wallpaper.getPackageName());
            wallpaper.sendBroadcast(intent);
        }
        // Later draw calls on this engine return early because the bitmap is gone.
        currentBitmap = null;
    }
    
    @Override
    public void onTouchEvent(@NotNull MotionEvent event) {
        // Touches only reach the gesture detector while changeOnTap is set and a detector exists.
        if (LiveWallpaper.changeOnTap) {
            GestureDetector detector = LiveWallpaper.gestureDetector;
            if (detector != null) {
                detector.onTouchEvent(event);
            }
        }
    }
    
    @Override
    public void onVisibilityChanged(boolean visible) {
        Context context = wallpaper;
        if (!visible && LiveWallpaper.previewBitmap != null) {
            // When the engine is hidden while a preview exists, DelayedRunnable with code 7 runs
            // on the main looper one second later.
            new Handler(Looper.getMainLooper()).postDelayed(
                new DelayedRunnable(context, this, (byte) 7),
                1000L
            );
        }
        if (!LiveWallpaper.changeOnUnlock) {
            return;
        }
        try {
            // Action byte 3 is sent when the wallpaper becomes visible and 5 when it is hidden.
            context.startService(new Intent(context, de.prinomex.wallpaperChanger.WallpaperService.class)
                .putExtra("action", visible ? (byte) 3 : (byte) 5));
        } catch (IllegalStateException e) {
            SurfaceHolder holder = getSurfaceHolder();
            // If the service cannot be started, the loading message is drawn instead.
            drawMessage(holder, R.string.loading);
        }
    }
    
    /**
     * @param color the original color of the wallpaper
     * @param alpha the factor the color channels are multiplied with
     */
    public static Color scaleColor(float alpha, Color color) {
        // Each RGB channel is multiplied by alpha; the result's own alpha is left at the default
        // of Color.valueOf. For example, red 0.8 with alpha 0.5 becomes 0.4.
        return Color.valueOf(color.red() * alpha, color.green() * alpha, color.blue() * alpha);
    }
    
    @Nullable
    @Override
    public WallpaperColors onComputeColors() {
        if (Build.VERSION.SDK_INT >= 27) { // Android API level: 27, Android version: 8.1
            Bitmap bitmap = currentBitmap;
            if (bitmap == null) {
                return null;
            } else {
                try {
                    WallpaperColors colors = WallpaperColors.fromBitmap(bitmap);
                    if (wallpaper.colorFilter == null) {
                        return colors;
                    } else {
                        // The dim alpha becomes a 0 to 1 factor; 128 gives about 0.502.
                        float alpha = wallpaper.alpha / 255f;
                        Color primaryColor = colors.getPrimaryColor();
                        primaryColor = scaleColor(alpha, primaryColor);
                        Color secondaryColor = colors.getSecondaryColor();
                        // Secondary and tertiary colors may be null, so only non-null ones are
                        // scaled.
                        secondaryColor = secondaryColor == null ? null : scaleColor(alpha, secondaryColor);
                        Color tertiaryColor = colors.getTertiaryColor();
                        tertiaryColor = tertiaryColor == null ? null : scaleColor(alpha, tertiaryColor);
                        
                        return new WallpaperColors(primaryColor, secondaryColor, tertiaryColor);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        // Below API 27, or when extracting or scaling the colors throws, the platform's default
        // result is returned.
        return super.onComputeColors();
    }
}
