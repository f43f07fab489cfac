/*
 * Groups unrelated static helpers: EXIF-aware bitmap decoding and scaling, lookups of the element
 * stored under pl0.t in a CoroutineContext, Compose functions, walks over slot-table group arrays,
 * clipboard encoding of styled spans, bitmap creation with a colour space, recursive work
 * cancellation, constraint-widget dimension fixing and emoji font provider lookup. The Compose
 * functions each build a dirty mask from their arguments, skip when nothing changed, and store a
 * restart lambda. The static initializer fills the shared constants once; all other state comes in
 * through arguments. decodeScaledBitmap calls getExifRotation, themedContent resolves defaults and
 * then calls surfaceWithContent, and several layouts reuse chainBackgroundModifier.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.text.Annotation;
import android.text.SpannableString;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

public abstract class AppUtils {
    /**
     * Returned by getExifRotation when any Throwable escapes the file or tag reading, so an error
     * gives the same result as a missing file.
     */
    public static final int DEFAULT_ZERO = 0;
    /**
     * Zero-length array; having no elements, the one instance can be reused wherever an empty
     * Continuation array is needed.
     */
    public static final Continuation[] EMPTY_CONTINUATIONS = new Continuation[0];
    public static final ComposableLambdaImpl DEFAULT_PARAMS;
    public static final eg MARKER;
    public static final wo0 DEFAULT_VALUE;
    /**
     * Has length 3, with every entry false when the class loads.
     */
    public static final boolean[] EMPTY_FLAGS = new boolean[3];
    /**
     * Set in the static block to u00.OnSurface, the same value later stored in
     * DEFAULT_COLOR_ROLE_ALIAS.
     */
    public static final u00 DEFAULT_COLOR_ROLE;
    public static final u00 DEFAULT_COLOR_ROLE_ALIAS;
    public static final float DEFAULT_ELEVATION_DP = 20f;
    public static final u00 PRIMARY_COLOR_ROLE;
    public static final u00 ON_SURFACE_VARIANT_ROLE;
    /**
     * FIRST_CALLBACK and SECOND_CALLBACK are separate oe3 instances built with the byte arguments
     * 28 and 29.
     */
    public static final oe3 FIRST_CALLBACK;
    public static final oe3 SECOND_CALLBACK;

    static {
        // The gg block becomes the body of a ComposableLambdaImpl with a fixed key and false as
        // its second argument; the whole block runs once at class initialization, so each field
        // here holds a single shared instance.
        gg content = new gg((byte) 26);
        DEFAULT_PARAMS = new ComposableLambdaImpl(-1131826196, false, content);
        MARKER = new eg((byte) 12);
        DEFAULT_VALUE = new wo0((byte) 0);
        u00 colorRole = u00.OnSurface;
        DEFAULT_COLOR_ROLE = colorRole;
        DEFAULT_COLOR_ROLE_ALIAS = colorRole;
        PRIMARY_COLOR_ROLE = u00.Primary;
        ON_SURFACE_VARIANT_ROLE = u00.OnSurfaceVariant;
        FIRST_CALLBACK = new oe3((byte) 28);
        SECOND_CALLBACK = new oe3((byte) 29);
    }

    /**
     * Maps the file's Orientation tag to an angle for decodeScaledBitmap: 3 gives 180, 6 gives 90,
     * 8 gives 270, and anything else, including a missing file, a directory or a tag that fails to
     * parse, gives 0. Only a null path escapes as an exception, thrown by getClass before the try
     * block.
     */
    public static final int getExifRotation(final String path) {
        path.getClass();
        // Catching Throwable makes I/O failures and runtime errors while reading the metadata all
        // collapse to DEFAULT_ZERO.
        try {
            final File file = new File(path);
            int rotation = 0;
            if (file.exists()) {
                if (file.isFile()) {
                    fp0 exifInterface = new fp0(file.getAbsolutePath());
                    bp0 tag = exifInterface.c("Orientation");
                    // 1 is the starting value, so a missing tag falls through every branch below
                    // and yields 0.
                    int orientation = 1;
                    if (tag != null) {
                        try {
                            // The value is read through tag.e with exifInterface.f; a
                            // NumberFormatException leaves orientation at 1.
                            orientation = tag.e(exifInterface.f);
                        } catch (NumberFormatException unused) {
                            // An unreadable value counts as normal orientation
                        }
                    }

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
            // Reached when the path does not exist or names something other than a regular file.
            return 0;
        } catch (Throwable unused2) {
            return DEFAULT_ZERO;
        }
    }

    /**
     * A y91 job gets the handler directly through S; any other q91 gets handler.m() and an adapter
     * object built around the handler and the descriptor of its invoke(Throwable) method.
     * invokeImmediately is forwarded unchanged on both paths.
     */
    public static final ih0 invokeOnJobCancel(
            final q91 job,
            final boolean invokeImmediately,
            final t91 handler
    ) {
        if (job instanceof y91) {
            return ((y91) job).S(invokeImmediately, handler);
        }
        return job.B(handler.m(), invokeImmediately,
                new j(1, handler, t91.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, (byte) 6));
    }

    /**
     * Reads the context element stored under pl0.t and returns its b(); a context without such an
     * element counts as active, so the result is true.
     */
    public static final boolean isJobActive(final CoroutineContext context) {
        final q91 job = (q91) context.q(pl0.t);
        if (job != null) {
            return job.b();
        }
        return true;
    }

    /**
     * Appends one kg1 built from anchor, policy and callback to the given modifier through c;
     * nothing else is computed.
     */
    public static final Modifier chainDrawModifier(
            final Modifier modifier,
            final ld anchor,
            final qg1 policy,
            final e83 callback
    ) {
        return modifier.c(new kg1(anchor, policy, callback));
    }

    /**
     * Decodes the file at path, turned upright per its Orientation tag and sized to targetSize, or
     * returns null when the bounds read gives a zero side, decoding fails or scaling throws. It
     * decodes twice: first only the bounds, to choose a sample size, then the pixels; it then
     * rotates and finally scales according to targetSize.c.
     */
    public static final Bitmap decodeScaledBitmap(final String path, final ul3 targetSize) {
        // Both arguments are null-checked up front through getClass, which throws
        // NullPointerException before any file access.
        path.getClass();
        targetSize.getClass();
        // targetSize.c selects the scaling mode (1, 2 or any other value, handled below); b and a
        // are read as the target height and width.
        final int scaleMode = targetSize.c;
        final int height = targetSize.b;
        final int width = targetSize.a;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight; a zero in either leaves nothing to scale and the method returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        if (outWidth != 0 && outHeight != 0) {
            options.inJustDecodeBounds = false;
            final int exifRotation = getExifRotation(path);
            // For a quarter turn the file's height lines up with the target's width, so the
            // factors compare swapped axes. Example: a 4000x3000 file rotated 90 against a
            // 1000x1000 target gives floor(3000/1000) = 3 across and floor(4000/1000) = 4 down.
            final boolean swapped = exifRotation == 90 || exifRotation == 270;
            final float targetWidth = width;
            float floor = (float) Math.floor((swapped ? outHeight : outWidth) / targetWidth);
            final float targetHeight = height;
            float floor2 = (float) Math.floor((swapped ? outWidth : outHeight) / targetHeight);
            // Mode 1 takes the larger factor and every other mode the smaller; the result is
            // clamped to at least 1 because a target larger than the file floors to 0. With the
            // factors 3 and 4 above, mode 1 decodes at 4 and the others at 3.
            options.inSampleSize = Math.max(
                    1,
                    (int) (scaleMode == 1 ? Math.max(floor, floor2) : Math.min(floor, floor2))
            );
            Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
            if (decodeFile == null) {
                return null;
            }
            Bitmap bitmap;
            // The decoded pixels still have the file's stored orientation, so they are turned by
            // exifRotation degrees through a matrix.
            if (exifRotation > 0) {
                final Matrix matrix = new Matrix();
                matrix.postRotate(exifRotation);
                rotate: {
                    try {
                        bitmap = Bitmap.createBitmap(
                                decodeFile,
                                0,
                                0,
                                decodeFile.getWidth(),
                                decodeFile.getHeight(),
                                matrix,
                                true
                        );
                    } catch (IllegalArgumentException unused) {
                        // On IllegalArgumentException the rotation is retried with the region
                        // shrunk by one pixel on each axis.
                        try {
                            bitmap = Bitmap.createBitmap(
                                    decodeFile,
                                    0,
                                    0,
                                    decodeFile.getWidth() - 1,
                                    decodeFile.getHeight() - 1,
                                    matrix,
                                    true
                            );
                        } catch (IllegalArgumentException unused2) {
                            // The last attempt uses the first-pass bounds in swapped order and
                            // breaks out of the labelled block, so the width and height exchange
                            // below is skipped on this path.
                            bitmap = Bitmap.createBitmap(decodeFile, 0, 0, outHeight, outWidth, matrix, true);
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
                // Bitmap.createBitmap may hand back its source, so decodeFile is recycled only
                // when w81.y returns false for the pair; recycling the returned bitmap would leave
                // nothing to scale.
                if (!w81.y(bitmap, decodeFile)) {
                    decodeFile.recycle();
                }
            } else {
                bitmap = decodeFile;
            }

            // Dividing by the requested sample size gives the expected decoded size in display
            // orientation; the two ratios say how far that size must stretch or shrink on each
            // axis to meet the target.
            final float sampleSize = options.inSampleSize;
            final float sampledWidth = outWidth / sampleSize;
            final float sampledHeight = outHeight / sampleSize;
            final float widthRatio = targetWidth / sampledWidth;
            final float heightRatio = targetHeight / sampledHeight;
            Bitmap bitmap3;
            try {
                float max;
                // Modes: 1 fits inside the target and letterboxes, 2 stretches to exactly width by
                // height, and any other value scales by the larger ratio so both axes cover the
                // target and one may exceed it. Example: sampled 1000x750 against 500x500 gives
                // ratios 0.5 and about 0.667; the default mode yields 666x500 and mode 2 yields
                // 500x500.
                if (scaleMode != 1) {
                    if (scaleMode != 2) {
                        max = Math.max(widthRatio, heightRatio);
                        bitmap3 = Bitmap.createScaledBitmap(
                                bitmap,
                                (int) (sampledWidth * max),
                                (int) (sampledHeight * max),
                                true
                        );
                        bitmap3.getClass();
                    } else {
                        bitmap3 = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        bitmap3.getClass();
                    }
                } else {
                    // Mode 1 scales by the smaller ratio so the whole image fits, then draws it
                    // centred on an opaque black canvas of exactly width by height. With the
                    // numbers above the image becomes 500x375 and is drawn at y = (500 - 375) / 2
                    // = 62.5.
                    max = Math.min(widthRatio, heightRatio);
                    Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(
                            bitmap,
                            (int) (sampledWidth * max),
                            (int) (sampledHeight * max),
                            true
                    );
                    scaledBitmap2.getClass();
                    bitmap3 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap3.getClass();
                    final Canvas canvas = new Canvas(bitmap3);
                    canvas.drawARGB(255, 0, 0, 0);
                    canvas.drawBitmap(
                            scaledBitmap2,
                            (width - scaledBitmap2.getWidth()) / 2.0f,
                            (height - scaledBitmap2.getHeight()) / 2.0f,
                            null
                    );
                    // The fitted copy has been drawn onto the canvas and is not used again.
                    scaledBitmap2.recycle();
                }
            } catch (Exception ex) {
                // Any exception while scaling sets the result to null, which makes the method
                // return null.
                bitmap3 = null;
            }

            if (bitmap3 != null) {
                // Bitmap.createScaledBitmap can return its input when the size already matches, so
                // the rotated or decoded bitmap is recycled only when the result is another
                // object.
                if (!bitmap3.equals(bitmap)) {
                    bitmap.recycle();
                }

                return bitmap3;
            }
        }
        return null;
    }

    /**
     * Does work only when an input connection exists and the editor has no hint text; it then
     * climbs ViewParent links from textView for as long as each parent is a View.
     */
    public static void ensureHintVisible(
            EditorInfo editorInfo,
            InputConnection inputConnection,
            TextView textView
    ) {
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent parent = textView.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    /**
     * Turns upstream into an ae2 pairing a state seeded with initialValue and the job launched in
     * scope. When upstream is an sw whose f() returns a flow, that flow and the sw's f field are
     * used as flow and context; otherwise upstream itself is paired with wm0.f. The start option
     * is a90.DEFAULT when started equals qu2.a and a90.UNDISPATCHED for every other value.
     */
    public static final ae2 asyncWithContext(
            final cs0 upstream,
            final CoroutineScope scope,
            final a03 started,
            final Object initialValue
    ) {
        rw.b.getClass();
        final qw defaults = qw.a;
        jv1 config = null;
        if (upstream instanceof sw) {
            final sw channelFlow = (sw) upstream;
            final cs0 source = channelFlow.f();
            if (source != null) {
                config = new jv1(source, channelFlow.f, (byte) 19);
            }
        }
        if (config == null) {
            config = new jv1(upstream, wm0.f, (byte) 19);
        }
        // The state is created before launch and handed to the ej0 body together with started,
        // flow and initialValue; the same state object is returned inside the ae2.
        final f03 state = qi2.e(initialValue);
        // jv1 holds the flow in g and the context in h, matching the argument order of both
        // constructor calls above.
        final CoroutineContext context = (CoroutineContext) config.h;
        final cs0 flow = (cs0) config.g;
        final tz2 job = qi2.w(
                scope,
                context,
                started.equals(qu2.a) ? a90.DEFAULT : a90.UNDISPATCHED,
                new ej0(started, flow, state, initialValue, null)
        );
        return new ae2(state, job);
    }

    /**
     * Appends an l63 built from state, start, end and scope to the modifier through c; nothing
     * else is computed.
     */
    public static final Modifier chainLayoutModifier(
            final Modifier modifier,
            final jv1 state,
            final x73 start,
            final y73 end,
            final v70 scope
    ) {
        return modifier.c(new l63(state, start, end, scope));
    }

    /**
     * Builds clipboard data from text.g, attaching each span's style from text.h as an Annotation
     * whose value is the style serialized into a Parcel and encoded as Base64. Each field is
     * written as a one-byte tag from 1 to 12 followed by its value, and fields that are null or
     * equal to their comparison value are left out, so a reader must decode tag by tag.
     */
    public static final xy toClipData(final ei text) {
        List spans = text.h;
        final ym0 emptyList = ym0.f;
        // A null span list is replaced with ym0.f, so both null and empty lists take the
        // plain-text path.
        final List list = spans == null ? emptyList : spans;
        CharSequence g = text.g;
        if (!list.isEmpty()) {
            final SpannableString spannableString = new SpannableString(g);
            final tc0 encoder = new tc0((byte) 9, false);
            // Tags go through encoder.b and some values through encoder.d and encoder.e, while
            // others are written straight to the Parcel held in encoder.g.
            encoder.g = Parcel.obtain();
            if (spans == null) {
                spans = emptyList;
            }
            int size = spans.size();
            for (int i = 0; i < size; ++i) {
                final di range = (di) spans.get(i);
                final az2 style = (az2) range.a;
                final int start = range.b;
                final int end = range.c;
                ((Parcel) encoder.g).recycle();
                encoder.g = Parcel.obtain();
                final q83 foreground = style.a;
                final long background = style.l;
                final long letterSpacing = style.h;
                final long fontSize = style.b;
                final long color = foreground.b();
                final long unspecifiedColor = Color.h;
                // Colours are written only when sf3.a finds them different from Color.h; the
                // foreground value is fetched again from style.a when written.
                if (!sf3.a(color, unspecifiedColor)) {
                    encoder.b((byte) 1);
                    ((Parcel) encoder.g).writeLong(style.a.b());
                }

                final long unspecifiedUnit = aa3.c;
                // Font size and letter spacing (tags 2 and 7) are written only when aa3.a finds
                // them different from aa3.c.
                if (!aa3.a(fontSize, unspecifiedUnit)) {
                    encoder.b((byte) 2);
                    encoder.e(fontSize);
                }

                if (style.c != null) {
                    encoder.b((byte) 3);
                    final int weight = (style.c).f;
                    ((Parcel) encoder.g).writeInt(weight);
                }
                if (style.d != null) {
                    final int fontStyle = (style.d).a;
                    encoder.b((byte) 4);
                    int encodedStyle = 0;
                    // The condition reduces to fontStyle == 1: that value is written as 1 and
                    // every other value, including 0, as 0.
                    if (fontStyle != 0 && fontStyle == 1) {
                        encodedStyle = 1;
                    }

                    encoder.b((byte) encodedStyle);
                }
                if (style.e != null) {
                    final int synthesis = (style.e).a;
                    encoder.b((byte) 5);
                    int encodedSynthesis;
                    // Synthesis values map 0 to 0, 65535 to 1, 1 to 2 and 2 to 3; any other value
                    // is also written as 0, so it reads back the same as 0.
                    if (synthesis == 0) {
                        encodedSynthesis = 0;
                    } else if (synthesis == 65535) {
                        encodedSynthesis = 1;
                    } else if (synthesis == 1) {
                        encodedSynthesis = 2;
                    } else if (synthesis == 2) {
                        encodedSynthesis = 3;
                    } else {
                        encodedSynthesis = 0;
                    }
                    encoder.b((byte) encodedSynthesis);
                }
                if (style.g != null) {
                    encoder.b((byte) 6);
                    ((Parcel) encoder.g).writeString(style.g);
                }

                if (!aa3.a(letterSpacing, unspecifiedUnit)) {
                    encoder.b((byte) 7);
                    encoder.e(letterSpacing);
                }

                if (style.i != null) {
                    final float shift = (style.i).a;
                    encoder.b((byte) 8);
                    encoder.d(shift);
                }

                // Tag 9 is followed by two floats, style.j.a then style.j.b.
                if (style.j != null) {
                    encoder.b((byte) 9);
                    encoder.d(style.j.a);
                    encoder.d(style.j.b);
                }
                if (!sf3.a(background, unspecifiedColor)) {
                    encoder.b((byte) 10);
                    ((Parcel) encoder.g).writeLong(background);
                }

                if (style.m != null) {
                    encoder.b((byte) 11);
                    final int decoration = style.m.a;
                    ((Parcel) encoder.g).writeInt(decoration);
                }

                if (style.n != null) {
                    encoder.b((byte) 12);
                    final long shadowColor = style.n.a;
                    ((Parcel) encoder.g).writeLong(shadowColor);
                    final long offset = style.n.b;
                    // The packed offset holds two float bit patterns: the high 32 bits are written
                    // first and the low 32 bits second. Example: 0x3F80000040000000 writes 1.0f
                    // then 2.0f, followed by style.n.c.
                    encoder.d(Float.intBitsToFloat((int) (offset >> 32)));
                    encoder.d(Float.intBitsToFloat((int) (offset & 0xFFFFFFFFL)));
                    encoder.d(style.n.c);
                }
                // Flag 0 is Base64.DEFAULT, whose output breaks long input into lines.
                final String encodeToString = Base64.encodeToString(
                        ((Parcel) encoder.g).marshall(),
                        0
                );
                // The annotation key is fixed, and flag 33 equals
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not join
                // the span; start and end come straight from the span range.
                spannableString.setSpan(
                        new Annotation("androidx.compose.text.SpanStyle", encodeToString),
                        start,
                        end,
                        33
                );
            }
            // Replacing g puts the annotated SpannableString, not the bare text, into the clip.
            g = spannableString;
        }

        // The clip label is "plain text" in both paths; only the carried CharSequence differs.
        final ClipData newPlainText = ClipData.newPlainText("plain text", g);
        return new xy(newPlainText);
    }

    /**
     * Returns a debug string for a continuation: tg0 instances use their own toString, others get
     * toString plus '@' plus the identity hash in hex. If building that string throws, the
     * Throwable is wrapped in lh2; when mh2.a returns non-null for the result, the class name
     * replaces toString, giving for example "MyContinuation@1b6d3586".
     */
    public static final String safeToString(final Continuation continuation) {
        if (continuation instanceof tg0) {
            return ((tg0) continuation).toString();
        }

        Object result;
        try {
            result = continuation + "@" + identityHexString(continuation);
        } catch (Throwable th) {
            result = new lh2(th);
        }

        final Throwable failure = mh2.a(result);
        if (failure != null) {
            String str = continuation.getClass().getName() + '@' + identityHexString(continuation);
            result = str;
        }

        return (String) result;
    }

    /**
     * Collects one entry per group, starting at group and following reader.q upward until it
     * returns a negative index. Each visited group passes the collector reader.i, the slot from
     * reader.p when reader.k is true or u30.a otherwise, reader.a.h, and a previous value: data
     * for the first group, then the anchor of the child just visited. A negative starting group
     * skips the loop.
     */
    public static final ArrayList collectSlotsFrom(
            final lw2 reader,
            int group,
            final Integer data
    ) {
        Object previous = data;
        final m30 collector = new yd2(reader);
        int parent = reader.q(group);
        kz0 anchor = reader.a(group);
        while (group >= 0) {
            Object slot;
            if (reader.k(group)) {
                slot = reader.p(reader.b, group);
            } else {
                slot = u30.a;
            }

            collector.h(reader.i(group), slot, reader.a.h(group), previous);
            // Moving up one level: the child's anchor becomes previous, and the parent's anchor
            // and grandparent are fetched before group changes.
            if (parent >= 0) {
                kz0 parentAnchor = reader.a(parent);
                int grandParent = reader.q(parent);
                kz0 childAnchor = anchor;
                anchor = parentAnchor;
                group = parent;
                parent = grandParent;
                previous = childAnchor;
                continue;
            }
            // No parent left: group becomes negative, which ends the loop.
            group = parent;
            previous = anchor;
        }

        return (ArrayList) collector.a;
    }

    /**
     * Appends a u33 wrapping onEvent to the modifier through c.
     */
    public static final Modifier chainKeyModifier(
            final Modifier modifier,
            final Function1 onEvent
    ) {
        return modifier.c(new u33(onEvent));
    }

    /**
     * Composes a padded container, laid out by the policy from c10.a, holding an icon from iconRes
     * and text from textRes in the theme's text style. Each argument adds a changed/unchanged bit
     * pair to dirty; when all four read unchanged, dirty & 0x493 is 2 + 16 + 128 + 1024 = 1170 and
     * composer.N may skip the body, in which case composer.Q runs. The u5 stored in the scope
     * captures the same arguments for a rerun.
     */
    public static final void labelText(
            final int iconRes,
            final int textRes,
            final Modifier modifier,
            final Function0 onClick,
            final Composer composer,
            final int changed
    ) {
        composer.W(1080276381);
        final int dirty = changed | (composer.d(iconRes) ? 4 : 2) | (composer.d(textRes) ? 32 : 16)
                | (composer.f(modifier) ? 256 : 128) | (composer.h(onClick) ? 2048 : 1024);

        if (composer.N(dirty & 0x1, (dirty & 0x493) != 1170)) {
            // onClick is attached through pr3.o first, and w81.X with 10f is applied on top of
            // that result.
            final Modifier padded = w81.X(pr3.o(modifier, false, null, null, onClick, 15), 10.0f);
            final pq alignment = l11.u;
            final e10 measurePolicy = c10.a(xb.h, alignment, composer, 54);
            final int hashCode = Long.hashCode(composer.T);
            final p62 locals = composer.l();
            final Modifier materialized = w81.T(composer, padded);
            o30.c.getClass();
            composer.Y();
            // composer.S selects between composer.k(ec1.X) when true and composer.i0() otherwise;
            // the node properties below are set on both paths.
            if (composer.S) {
                composer.k(ec1.X);
            } else {
                composer.i0();
            }

            // The measure policy, locals, composite key and materialized modifier are stored
            // through aq1.t with the l11 keys, with aq1.r between the key and the modifier; the
            // same sequence recurs in each node-emitting function here.
            aq1.t(l11.C, composer, measurePolicy);
            aq1.t(l11.B, composer, locals);
            final Integer compositeKey = hashCode;
            aq1.t(l11.D, composer, compositeKey);
            aq1.r(composer);
            aq1.t(l11.A, composer, materialized);
            // dirty & 0xE passes only iconRes's bit pair on to the icon call.
            p41.b(hm1.n(iconRes, composer, dirty & 0xE), null, null, 0L, composer, 56, 12);
            final String label = qo1.E(textRes, composer);
            final x93 textStyle = ((nf3) composer.j(pf3.a)).m;
            d93.b(
                    label,
                    null,
                    0L,
                    0L,
                    0L,
                    new n53(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    textStyle,
                    composer,
                    0,
                    0,
                    130046
            );
            composer.p(true);
        } else {
            composer.Q();
        }

        // The restart lambda receives changed, not dirty, so a rerun recomputes every comparison.
        final RecomposeScopeImpl scope = composer.r();
        if (scope != null) {
            scope.d = new u5(
                    iconRes,
                    textRes,
                    modifier,
                    onClick,
                    changed
            );
        }
    }

    /**
     * Keeps a jg0 (held as dialog) in the composition, built from onDismiss, properties, the
     * current view, layout direction, density and a UUID obtained through hm1.r with no inputs;
     * its hg0 layout gets the parent composition context and the content. The jg0 is rebuilt when
     * the composer reports view or density changed or the slot is still empty; an lc disposal
     * handler goes through kz3.f and an f8 update through kz3.o.
     */
    public static final void attachComposeView(
            final Function0 onDismiss,
            final ig0 properties,
            final ComposableLambdaImpl content,
            final Composer composer,
            final int changed
    ) {
        composer.W(826668973);
        // Only onDismiss (4/2) and properties (32/16) add bits here; content adds none, so the
        // skip test compares dirty & 0x93 with 2 + 16 + 128 = 146.
        final int dirty = (composer.h(onDismiss) ? 4 : 2) | changed | (composer.f(properties) ? 32 : 16);
        if (composer.N(dirty & 0x1, (dirty & 0x93) != 146)) {
            final View view = (View) composer.j(yb.f);
            final Density density = (Density) composer.j(j40.h);
            final LayoutDirection layoutDirection = (LayoutDirection) composer.j(j40.n);
            final nz0 compositionContext = qt.G(composer);
            final MutableState currentContent = yp1.n(content, composer);
            final Object[] noInputs = new Object[0];
            Object cached = composer.K();
            final eg empty = u30.a;
            // When composer.K returns u30.a the s3 factory is created and stored with f0, so later
            // passes read back the same object.
            if (cached == empty) {
                cached = new s3((byte) 7);
                composer.f0(cached);
            }
            final UUID uuid = (UUID) hm1.r(noInputs, (Function0) cached, composer, 48);
            properties.getClass();
            final boolean viewChanged = composer.f(view) | composer.f(density);
            final boolean invalid = composer.d(2) | viewChanged | composer.f(null);
            Object dialogSlot = composer.K();
            if (invalid || dialogSlot == empty) {
                final jg0 created = new jg0(onDismiss, properties, view, layoutDirection, density, uuid);
                final d6 body = new d6(currentContent, (byte) 4);
                final ComposableLambdaImpl wrapped = new ComposableLambdaImpl(-1338939603, true, body);
                final hg0 layout = created.m;
                // The layout is configured before the jg0 is stored: parent context first, then
                // the wrapped content into p, then t set to true and d() called.
                layout.setParentCompositionContext(compositionContext);
                layout.p.setValue(wrapped);
                layout.t = true;
                layout.d();
                composer.f0(created);
                dialogSlot = created;
            }
            final jg0 dialog = (jg0) dialogSlot;
            final boolean dialogChanged = composer.h(dialog);
            Object disposeSlot = composer.K();
            // A new lc is created whenever composer.h reports the dialog changed, so the disposal
            // handler refers to the jg0 currently stored.
            if (dialogChanged || disposeSlot == empty) {
                disposeSlot = new lc(dialog, (byte) 0);
                composer.f0(disposeSlot);
            }
            kz3.f(dialog, (Function1) disposeSlot, composer);

            // (dirty & 0xE) == 4 and (dirty & 0x70) == 32 hold when onDismiss and properties were
            // marked changed; layout direction is compared by ordinal.
            final boolean updateNeeded = composer.h(dialog) | (dirty & 0xE) == 4 | (dirty & 0x70) == 32
                    | composer.d(layoutDirection.ordinal());
            Object updateSlot = composer.K();
            if (updateNeeded || updateSlot == empty) {
                updateSlot = new f8(dialog, onDismiss, properties, layoutDirection, (byte) 1);
                composer.f0(updateSlot);
            }

            kz3.o((Function0) updateSlot, composer);
        } else {
            composer.Q();
        }

        final RecomposeScopeImpl scope = composer.r();
        if (scope != null) {
            // The w1 restart lambda captures all four arguments and changed.
            scope.d = new w1(onDismiss, properties, content, changed);
        }
    }

    /**
     * Emits one layout node with a measure policy read from a slot (oc.b, stored on first
     * composition) and the materialized modifier, then composes content inside it. The skip test
     * compares dirty & 0x13 with 2 + 16 = 18, both arguments unchanged.
     */
    public static final void wrapWithContent(
            final Modifier modifier,
            final Function2 content,
            final Composer composer,
            final int changed
    ) {
        composer.W(1090521195);
        final int dirty = (composer.f(modifier) ? 4 : 2) | changed | (composer.h(content) ? 32 : 16);
        if (composer.N(dirty & 0x1, (dirty & 0x13) != 18)) {
            Object cached = composer.K();
            if (cached == u30.a) {
                cached = oc.b;
                composer.f0(cached);
            }
            final MeasurePolicy measurePolicy = (MeasurePolicy) cached;
            final int hashCode = Long.hashCode(composer.T);
            final p62 locals = composer.l();
            final Modifier materialized = w81.T(composer, modifier);
            o30.c.getClass();
            composer.Y();
            if (composer.S) {
                composer.k(ec1.X);
            } else {
                composer.i0();
            }

            aq1.t(l11.C, composer, measurePolicy);
            aq1.t(l11.B, composer, locals);
            final Integer compositeKey = hashCode;
            aq1.t(l11.D, composer, compositeKey);
            aq1.r(composer);
            aq1.t(l11.A, composer, materialized);
            // dirty >> 3 & 0xE moves content's bit pair into the position of a lambda's first
            // parameter: a changed content gives 32 >> 3 = 4.
            content.f(composer, dirty >> 3 & 0xE);
            composer.p(true);
        } else {
            composer.Q();
        }

        final RecomposeScopeImpl scope = composer.r();
        if (scope != null) {
            scope.d = new s5(modifier, content, changed);
        }
    }

    /**
     * Resolves colors, modifier, shape and enabled, then delegates to surfaceWithContent.
     * onClick's bit pair is computed only when the caller's changed bits for it are 0, and 0x165B0
     * is ORed in unconditionally. When (changed & 1) is set and composer.x() is false the passed
     * values are kept; otherwise the default branch replaces all four, taking colours from the
     * colour scheme's c0 and content colour from the o60.a local.
     */
    public static final void themedContent(
            final int changed,
            final Function0 onClick,
            final Function2 content,
            final Composer composer,
            final l41 colors,
            final Modifier modifier,
            final bt2 shape,
            boolean enabled
    ) {
        composer.W(1413012038);
        final int dirty = ((changed & 0x6) == 0 ? changed | (composer.h(onClick) ? 4 : 2) : changed) | 0x165B0;

        bt2 actualShape;
        Modifier actualModifier;
        l41 actualColors;
        if (composer.N(dirty & 0x1, (0x92493 & dirty) != 599186)) {
            // composer.S and composer.q bracket the defaults resolution; surfaceWithContent is
            // called only after q.
            composer.S();
            int dirtyDefaults;
            if ((changed & 0x1) != 0 && !composer.x()) {
                composer.Q();
                dirtyDefaults = dirty & ~0x71C00;
                actualColors = colors;
                actualModifier = modifier;
                actualShape = shape;
            } else {
                final long contentColor = ((Color) composer.j(o60.a)).a;
                final t00 colorScheme = (t00) composer.j(v00.a);
                actualColors = colorScheme.c0;
                // The first call for a given colour scheme creates the l41 and stores it in
                // colorScheme.c0 for reuse: container and disabled container are Color.g, content
                // is the current content colour, disabled content is Color.b(0.38f, contentColor).
                if (actualColors == null) {
                    final long transparent = Color.g;
                    actualColors = new l41(transparent, contentColor, transparent, Color.b(0.38f, contentColor));
                    colorScheme.c0 = actualColors;
                }

                final long cachedContent = actualColors.b;
                // When the content colour differs from the cached one, a new l41 is made for this
                // call only and colorScheme.c0 keeps the older one. Example: cached content A,
                // current B: the new l41 has the cached container and disabled container, content
                // B and disabled content Color.b(0.38f, B).
                if (!sf3.a(cachedContent, contentColor)) {
                    final long disabledContent = Color.b(0.38f, contentColor);
                    final long container = actualColors.a;
                    final long disabledContainer = actualColors.c;
                    // 16 is the packed value of an unspecified colour
                    final long newContent = contentColor == 16L ? cachedContent : contentColor;
                    final long newDisabledContent = disabledContent == 16L ? actualColors.d : disabledContent;
                    actualColors = new l41(container, newContent, disabledContainer, newDisabledContent);
                }

                actualShape = tt2.b(v81.P, composer);
                dirtyDefaults = dirty & ~0x71C00;
                actualModifier = ks1.a;
                // enabled is set to true in this branch even if false was passed.
                enabled = true;
            }

            composer.q();
            // dirtyDefaults << 3 & 0x70 moves onClick's bit pair from 4/2 to 32/16, the place
            // onClick holds in surfaceWithContent's mask.
            surfaceWithContent(
                    dirtyDefaults << 3 & 0x70 | 0x1B0186,
                    onClick,
                    content,
                    composer,
                    actualColors,
                    actualModifier,
                    actualShape,
                    enabled
            );
        } else {
            composer.Q();
            actualColors = colors;
            actualModifier = modifier;
            actualShape = shape;
        }

        final RecomposeScopeImpl scope = composer.r();
        if (scope != null) {
            // The m41 lambda stores the resolved values, so a restart passes them back in as if
            // the caller had supplied them.
            scope.d = new m41(
                    onClick,
                    actualModifier,
                    enabled,
                    actualColors,
                    actualShape,
                    content,
                    changed
            );
        }
    }

    /**
     * Composes a clickable box sized through is1.a, pv2.g and a size from ew3.i, with a background
     * in shape of the enabled or disabled container colour, and composes content with the matching
     * content colour. Each bit pair is computed only when the caller left its bits at 0; when all
     * seven read unchanged, dirty & 0x92493 equals 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288 =
     * 599186 and the body may be skipped.
     */
    public static final void surfaceWithContent(
            final int changed,
            final Function0 onClick,
            final Function2 content,
            final Composer composer,
            final l41 colors,
            final Modifier modifier,
            final bt2 shape,
            final boolean enabled
    ) {
        composer.W(-1134296466);
        int dirty;
        if ((changed & 0x6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(onClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(enabled) ? 256 : 128;
        }
        if ((changed & 0xC00) == 0) {
            dirty |= composer.f(shape) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.f(colors) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            // This pair belongs to an argument that is always null, so its bits depend only on
            // composer.f(null).
            dirty |= composer.f(null) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.h(content) ? 1048576 : 524288;
        }

        if (composer.N(dirty & 0x1, (0x92493 & dirty) != 599186)) {
            // The hu1 is created once and kept in a slot, so the same object reaches pr3.n on
            // every composition.
            composer.V(977045485);
            Object cached = composer.K();
            if (cached == u30.a) {
                cached = new hu1();
                composer.f0(cached);
            }
            final hu1 interactionSource = (hu1) cached;
            composer.p(false);
            final p31 defaultAnimation = k81.a;
            final Modifier sized = modifier.c(is1.a);
            final float padding = v81.Q;
            // The first value passed to ew3.i is v81.R plus padding on both sides; 40f is the
            // second.
            final long size = ew3.i(v81.R + (padding + padding), 40.0f);
            final yq0 fillModifier = pv2.a;
            final Modifier clickable = kz3.x(pr3.n(
                    chainBackgroundModifier(
                            qt.n(pv2.g(sized, bi0.b(size), bi0.a(size)), shape),
                            enabled ? colors.a : colors.c,
                            shape
                    ),
                    interactionSource,
                    fi2.a(0.0f, 7, 0L, false),
                    enabled,
                    new ji2(0),
                    onClick,
                    8
            ));
            final MeasurePolicy measurePolicy = gs.c(l11.l, false);
            final int compositeKey = qt.t(composer);
            final p62 locals = composer.l();
            final Modifier materialized = w81.T(composer, clickable);
            o30.c.getClass();
            composer.Y();
            if (composer.S) {
                composer.k(ec1.X);
            } else {
                composer.i0();
            }

            aq1.t(l11.C, composer, measurePolicy);
            aq1.t(l11.B, composer, locals);
            final v20 setCompositeKey = l11.D;
            // The composite key is written only while inserting or when the stored value differs
            // from compositeKey, so an unchanged key costs no update.
            if (composer.S || !w81.y(composer.K(), compositeKey)) {
                s12.o(compositeKey, composer, compositeKey, setCompositeKey);
            }
            aq1.t(l11.A, composer, materialized);
            final long contentColor = enabled ? colors.b : colors.d;

            // dirty >> 15 & 0x70 carries content's bit pair (1048576/524288) down to 32/16 for
            // zp1.b's second argument, and o60.a is paired with the chosen content colour.
            zp1.b(
                    o60.a.a(new Color(contentColor)),
                    content,
                    composer,
                    dirty >> 15 & 0x70 | 0x8
            );
            composer.p(true);
        } else {
            composer.Q();
        }

        final RecomposeScopeImpl scope = composer.r();
        if (scope != null) {
            scope.d = new m41(
                    modifier,
                    onClick,
                    enabled,
                    shape,
                    colors,
                    content,
                    changed
            );
        }
    }

    /**
     * Creates a bitmap of the given size with an alpha channel, a config converted through v81.F
     * and a platform ColorSpace matched to y00.e, and wraps it in fd. Known y00 spaces map to
     * ColorSpace.Named entries, three of them only on SDK 34 or 36 and later; any other non-null
     * space is rebuilt as a ColorSpace.Rgb from its fields, and null falls back to SRGB.
     */
    public static fd createBitmapWithColorSpace(
            final int width,
            final int height,
            final int config
    ) {
        final zh2 source = y00.e;
        v81.F(config);
        final Bitmap.Config bitmapConfig = v81.F(config);

        ColorSpace srgb;
        if (w81.y(source, source)) {
            srgb = ColorSpace.get(ColorSpace.Named.SRGB);
        } else if (w81.y(source, y00.q)) {
            srgb = ColorSpace.get(ColorSpace.Named.ACES);
        } else if (w81.y(source, y00.r)) {
            srgb = ColorSpace.get(ColorSpace.Named.ACESCG);
        } else if (w81.y(source, y00.o)) {
            srgb = ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
        } else if (w81.y(source, y00.j)) {
            srgb = ColorSpace.get(ColorSpace.Named.BT2020);
        } else if (w81.y(source, y00.i)) {
            srgb = ColorSpace.get(ColorSpace.Named.BT709);
        } else if (w81.y(source, y00.t)) {
            srgb = ColorSpace.get(ColorSpace.Named.CIE_LAB);
        } else if (w81.y(source, y00.s)) {
            srgb = ColorSpace.get(ColorSpace.Named.CIE_XYZ);
        } else if (w81.y(source, y00.k)) {
            srgb = ColorSpace.get(ColorSpace.Named.DCI_P3);
        } else if (w81.y(source, y00.l)) {
            srgb = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        } else if (w81.y(source, y00.g)) {
            srgb = ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
        } else if (w81.y(source, y00.h)) {
            srgb = ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
        } else if (w81.y(source, y00.f)) {
            srgb = ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
        } else if (w81.y(source, y00.m)) {
            srgb = ColorSpace.get(ColorSpace.Named.NTSC_1953);
        } else if (w81.y(source, y00.p)) {
            srgb = ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
        } else if (w81.y(source, y00.n)) {
            srgb = ColorSpace.get(ColorSpace.Named.SMPTE_C);
        } else if (Build.VERSION.SDK_INT >= 34 && w81.y(source, y00.v)) {
            srgb = ColorSpace.get(ColorSpace.Named.BT2020_HLG);
        } else if (Build.VERSION.SDK_INT >= 34 && w81.y(source, y00.w)) {
            srgb = ColorSpace.get(ColorSpace.Named.BT2020_PQ);
        } else if (Build.VERSION.SDK_INT >= 36 && w81.y(source, y00.x)) {
            srgb = ColorSpace.get(ColorSpace.Named.OK_LAB);
        } else {
            // The custom path keeps the source's name and white point; with transfer parameters it
            // uses the parametric constructor, without them it wraps l and o as OETF and EOTF with
            // e and f as the value range.
            if (source != null) {
                final String name = source.a;
                final float[] whitePoint = source.d.a();
                final zc3 transfer = source.g;

                ColorSpace.Rgb.TransferParameters transferParameters = null;
                if (transfer != null) {
                    final double b = transfer.b;
                    final double c = transfer.c;
                    final double d = transfer.d;
                    final double e = transfer.e;
                    final double f = transfer.f;
                    final double g = transfer.g;
                    final double gamma = transfer.a;
                    // The platform constructor takes a, b, c, d, e, f, g with g as the exponent,
                    // and transfer.a is passed last, in that exponent position.
                    transferParameters = new ColorSpace.Rgb.TransferParameters(
                            b,
                            c,
                            d,
                            e,
                            f,
                            g,
                            gamma
                    );
                }

                final float[] transform = source.i;
                if (transferParameters != null) {
                    final float[] primaries = source.h;
                    final ColorSpace.Rgb rgb = new ColorSpace.Rgb(
                            name,
                            primaries,
                            whitePoint,
                            transferParameters
                    );
                    // A transform whose first entry is NaN counts as absent; otherwise, if it
                    // differs from the one the platform derived from primaries and white point,
                    // the space is rebuilt from the transform directly.
                    if (!Float.isNaN(transform[0]) && !Arrays.equals(rgb.getTransform(), transform)) {
                        srgb = new ColorSpace.Rgb(name, transform, transferParameters);
                    } else {
                        srgb = rgb;
                    }
                } else {
                    final float[] primaries = source.h;
                    final yh2 oetfSource = source.l;
                    final x00 oetf = new x00(oetfSource, (byte) 0);
                    final yh2 eotfSource = source.o;
                    final x00 eotf = new x00(eotfSource, (byte) 1);
                    final float min = source.e;
                    final float max = source.f;
                    srgb = new ColorSpace.Rgb(
                            name,
                            primaries,
                            whitePoint,
                            oetf,
                            eotf,
                            min,
                            max
                    );
                }
            } else {
                srgb = ColorSpace.get(ColorSpace.Named.SRGB);
            }
        }

        // The null first argument means no DisplayMetrics; true requests an alpha channel.
        final Bitmap bitmap = Bitmap.createBitmap(null, width, height, bitmapConfig, true, srgb);
        return new fd(bitmap);
    }

    /**
     * Returns a new s91 holding null on each call.
     */
    public static s91 emptyInstance() {
        return new s91(null);
    }

    /**
     * Gives content a cg1 built from the parent rl2 read under tl2.a and a pl2 holder obtained
     * through hm1.t with saver pl2.j. The holder's h field is pointed at the current parent on
     * every pass; the cg1 is saved and restored through a jv1 of v20 and h, and its u1 factory is
     * rebuilt when parent or holder changes. The body is skipped when (changed & 3) is 2.
     */
    public static final void setContentWithTheme(final ComposableLambdaImpl content, final Composer composer, final int changed) {
        composer.W(-709502251);
        if (!composer.N(changed & 0x1, (changed & 0x3) != 2)) {
            composer.Q();
        } else {
            final vk0 registryKey = tl2.a;
            final rl2 parentRegistry = (rl2) composer.j(registryKey);
            composer.V(1967007413);
            final Object[] noInputs = new Object[0];
            Object cached = composer.K();
            final eg empty = u30.a;
            if (cached == empty) {
                cached = new h81((byte) 20);
                composer.f0(cached);
            }
            final Function0 init = (Function0) cached;

            final pl2 holder = (pl2) hm1.t(noInputs, pl2.j, init, composer, 384);
            // Reassigned on every pass, not only at creation, so the holder sees the registry
            // currently in scope.
            holder.h = (rl2) composer.j(registryKey);
            composer.p(false);
            final Object[] inputs = { parentRegistry };
            final v20 save = new v20((byte) 26);
            final h restore = new h(parentRegistry, holder, (byte) 27);
            final jv1 saver = new jv1(save, restore, (byte) 17);
            final boolean inputsChanged = composer.h(parentRegistry) | composer.h(holder);
            Object factory = composer.K();
            if (inputsChanged || factory == empty) {
                factory = new u1(parentRegistry, holder, (byte) 25);
                composer.f0(factory);
            }
            final cg1 registry = (cg1) hm1.t(inputs, saver, (Function0) factory, composer, 0);
            // The content and the cg1 go into an s5 lambda wrapped by xb.N, which zp1.b composes
            // with registryKey.a(registry).
            zp1.b(registryKey.a(registry), xb.N(-412824043, new s5(content, registry, (byte) 23), composer), composer, 56);
        }

        final RecomposeScopeImpl scope = composer.r();
        if (scope != null) {
            scope.d = new p9(content, changed, (byte) 2);
        }
    }

    /**
     * Lays out a column: a title bar, a clickable image area and an action row with three actions,
     * plus a dialog with confirm and dismiss buttons when message is non-null. barColors supplies
     * the title colour and action bar background; when null, qi2.h gets 0f instead of 1f and
     * defaults take over. An eleventh bit pair would not fit the int beside the other ten, so
     * onDismiss's pair goes into dirty1.
     */
    public static final void showImageDialog(
            final fd image,
            final String title,
            final fv2 barColors,
            final boolean enabled,
            final Integer message,
            final Function0 onImageClick,
            final Function0 onFirstAction,
            final Function0 onSecondAction,
            final Function0 onThirdAction,
            final Function0 onConfirm,
            final Function0 onDismiss,
            final Composer composer,
            final int changed
    ) {
        // The title and every lambda are null-checked before composition starts; image, barColors
        // and message may be null.
        title.getClass();
        onImageClick.getClass();
        onFirstAction.getClass();
        onSecondAction.getClass();
        onThirdAction.getClass();
        onConfirm.getClass();
        onDismiss.getClass();
        composer.W(1796218532);
        final int dirty = changed | (composer.h(image) ? 4 : 2) | (composer.f(title) ? 32 : 16)
                | (composer.f(barColors) ? 256 : 128) | (composer.g(enabled) ? 2048 : 1024)
                | (composer.f(message) ? 16384 : 8192) | (composer.h(onImageClick) ? 131072 : 65536)
                | (composer.h(onFirstAction) ? 1048576 : 524288)
                | (composer.h(onSecondAction) ? 8388608 : 4194304)
                | (composer.h(onThirdAction) ? 67108864 : 33554432)
                | (composer.h(onConfirm) ? 536870912 : 268435456);
        int dirty1;
        if (composer.h(onDismiss)) {
            dirty1 = 4;
        } else {
            dirty1 = 2;
        }

        // Skipping needs all ten pairs in dirty unchanged (dirty & 0x12492493 equal to 0x12492492)
        // and onDismiss's pair equal to 2.
        if (composer.N(dirty & 0x1, (0x12492493 & dirty) != 306783378 || (dirty1 & 0x3) != 2)) {
            final yq0 rootModifier = pv2.c;
            final long defaultBackground = Color.b;
            final u31 backgroundShape = q71.A;
            final Modifier root = chainBackgroundModifier(rootModifier, defaultBackground, backgroundShape);
            final e10 columnPolicy = c10.a(xb.g, l11.t, composer, 0);
            final int hashCode = Long.hashCode(composer.T);
            final p62 locals = composer.l();
            final Modifier materializedRoot = w81.T(composer, root);
            o30.c.getClass();
            composer.Y();
            final boolean inserting = composer.S;
            final h81 nodeFactory = ec1.X;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.i0();
            }

            final v20 setMeasurePolicy = l11.C;
            aq1.t(setMeasurePolicy, composer, columnPolicy);
            final v20 setLocals = l11.B;
            aq1.t(setLocals, composer, locals);
            final Integer compositeKey = hashCode;
            final v20 setCompositeKey = l11.D;
            aq1.t(setCompositeKey, composer, compositeKey);
            aq1.r(composer);
            final v20 setModifier = l11.A;
            aq1.t(setModifier, composer, materializedRoot);
            final Modifier fillModifier = pv2.a;
            // The same 0f or 1f factor from barColors is applied to the title bar here and to the
            // action bar below.
            final Modifier titleBar = qi2.h(fillModifier, barColors == null ? 0.0f : 1.0f);
            final WeakHashMap insetsHolders = dq3.v;
            final kg topInsets = qo1.p(composer).g;
            final kg statusInsets = qo1.p(composer).b;
            final dg3 titleInsets = new dg3(topInsets, statusInsets);
            // Title text colour is barColors.b, or Color.h without bar colours; dirty >> 3 & 0xE
            // hands the title's bit pair to the text call.
            d93.b(
                    title,
                    w81.X(qt.J(titleBar, new ph1(titleInsets, 0x10 | 0xF)), 5.0f),
                    barColors != null ? barColors.b : Color.h,
                    qn1.n(12),
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    dirty >> 3 & 0xE | 0x6000,
                    0,
                    262120
            );
            final Modifier imageArea = pr3.o(fillModifier.c(new vc1(1.0f, true)), false, null, null, onImageClick, 15);

            final MeasurePolicy boxPolicy = gs.c(l11.l, false);
            final int hashCode1 = Long.hashCode(composer.T);
            final p62 locals1 = composer.l();
            final Modifier materializedImage = w81.T(composer, imageArea);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.i0();
            }

            aq1.t(setMeasurePolicy, composer, boxPolicy);
            aq1.t(setLocals, composer, locals1);
            aq1.t(setCompositeKey, composer, hashCode1);
            aq1.r(composer);
            aq1.t(setModifier, composer, materializedImage);
            // Each branch opens a group through composer.V with its own key; the composer.p(false)
            // after the if closes whichever was opened, and the following p(true) ends the image
            // box.
            if (image != null) {
                composer.V(475293598);
                q71.g(
                        image,
                        qo1.E(2131755428, composer),
                        rootModifier,
                        y60.b,
                        null,
                        composer,
                        dirty & 0xE | 0x6180,
                        232
                );
            } else {
                composer.V(470374394);
            }

            composer.p(false);
            composer.p(true);
            // The action bar background is barColors.a, or the same Color.b used for the root when
            // barColors is null.
            final Modifier actionBar = chainBackgroundModifier(
                    qi2.h(fillModifier, barColors == null ? 0.0f : 1.0f),
                    barColors != null ? barColors.a : defaultBackground,
                    backgroundShape
            );
            final kg bottomInsets = qo1.p(composer).g;
            final kg navigationInsets = qo1.p(composer).b;
            final dg3 actionInsets = new dg3(bottomInsets, navigationInsets);
            final Modifier paddedActionBar = qt.J(actionBar, new ph1(actionInsets, 0x20 | 0xF));
            final fj2 rowPolicy = ej2.a(xb.e, l11.q, composer, 0);
            final int hashCode2 = Long.hashCode(composer.T);
            final p62 locals2 = composer.l();
            final Modifier materializedActions = w81.T(composer, paddedActionBar);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.i0();
            }

            aq1.t(setMeasurePolicy, composer, rowPolicy);
            aq1.t(setLocals, composer, locals2);
            aq1.t(setCompositeKey, composer, hashCode2);
            aq1.r(composer);
            aq1.t(setModifier, composer, materializedActions);
            final vk0 contentColorKey = o60.a;
            final long contentColor = Color.d;
            // Color.d is paired with o60.a for the action row, and op0 receives the three actions
            // and enabled; the two p(true) calls then end the row and the root column.
            zp1.b(
                    contentColorKey.a(new Color(contentColor)),
                    xb.N(1353065930, new op0(onFirstAction, enabled, onSecondAction, onThirdAction), composer),
                    composer,
                    56
            );
            composer.p(true);
            composer.p(true);
            // The message dialog is composed after the root column is closed; onDismiss is both
            // its first argument and the action of its dismiss button.
            if (message != null) {
                composer.V(151368023);
                af3.a(
                        onDismiss,
                        xb.N(1703150385, new j4(onConfirm, (byte) 8), composer),
                        null,
                        xb.N(1039158067, new j4(onDismiss, (byte) 9), composer),
                        null,
                        null,
                        xb.N(-2104314058, new t5(message, (byte) 23), composer),
                        null,
                        0L,
                        0L,
                        0L,
                        0L,
                        null,
                        composer,
                        dirty1 & 0xE | 0x180C30,
                        16308
                );
            } else {
                composer.V(145146974);
            }

            composer.p(false);
        } else {
            composer.Q();
        }

        final RecomposeScopeImpl scope = composer.r();
        if (scope != null) {
            // n32 captures every argument plus changed for restarts.
            scope.d = new n32(image, title, barColors, enabled, message, onImageClick, onFirstAction,
                    onSecondAction, onThirdAction, onConfirm, onDismiss, changed);
        }
    }

    /**
     * Records suppressed on th, skipping the self case that Throwable.addSuppressed rejects. When
     * n91.a is null or at least 19, addSuppressed is called directly; a lower value uses the
     * reflective Method in p72.a, doing nothing when that is null. Any Throwable, including a
     * NullPointerException from the null checks, is rethrown unchanged through rethrow.
     */
    public static void addSuppressedSafely(final Throwable th, final Throwable suppressed) {
        try {
            th.getClass();
            suppressed.getClass();
            if (th != suppressed) {
                final Integer apiLevel = n91.a;
                if (apiLevel == null || apiLevel.intValue() >= 19) {
                    th.addSuppressed(suppressed);
                    return;
                }
                final Method addSuppressed = p72.a;
                if (addSuppressed != null) {
                    addSuppressed.invoke(th, suppressed);
                }
            }
        } catch (Throwable t) {
            // throw rethrow(t) compiles because rethrow declares a return type; the call itself
            // throws t, so the outer throw is never reached.
            throw rethrow(t);
        }
    }

    /**
     * Returns its argument; for null it calls w30.b with "Inconsistent composition" and then
     * bm.e(), and null comes back only if both return.
     */
    public static final kz0 requireNonNullComposition(kz0 kz0) {
        if (kz0 == null) {
            kz0 = null;
        }
        if (kz0 == null) {
            w30.b("Inconsistent composition");
            bm.e();
        }

        return kz0;
    }

    /**
     * Same fp element type as chainBackgroundModifier, but with colour 0L, a brush and last
     * argument 1, where that one passes a colour, no brush and 2.
     */
    public static Modifier chainBoundedModifier(final Modifier modifier, final zh1 brush, final zi2 shape) {
        return modifier.c(new fp(0L, brush, shape, 1));
    }

    public static final Modifier chainBackgroundModifier(final Modifier modifier, final long color, final bt2 shape) {
        return modifier.c(new fp(color, null, shape, 2));
    }

    /**
     * Collects entries from the writer's group records, starting at group and moving along the
     * chain given by writer.D until an index is negative. Each group occupies five ints in
     * writer.b; bit 0x20000000 of its second int decides whether writer.s supplies the slot or
     * u30.a is passed. Returns ym0.f when writer.w is true or writer.o() is 0.
     */
    public static final List collectSlotTableValues(
            final pw2 writer,
            final Integer data,
            int group,
            final Integer nextGroup
    ) {
        Object previous = data;
        if (!writer.w && writer.o() != 0) {
            final m30 collector = new yd2(writer);
            int next;
            // next comes from nextGroup, then writer.v, and only when that is negative from
            // writer.D on group.
            if (nextGroup != null) {
                next = nextGroup;
            } else {
                next = writer.v;
                if (next < 0) {
                    next = writer.D(writer.b, group);
                }
            }

            // Without data the first previous value is derived: writer.i minus writer.M for the
            // group's address, plus b of any ru1 stored for group in writer.s. Example: i of 40, M
            // of 35 and an offset of 2 give 7.
            if (data == null) {
                final int slotIndex = writer.i - writer.M(writer.b, writer.q(group));
                final u71 offsets = writer.s;
                ru1 offset;
                int extra;
                if (offsets != null && (offset = (ru1) offsets.b(group)) != null) {
                    extra = offset.b;
                } else {
                    extra = 0;
                }
                previous = slotIndex + extra;
            }

            // An address past the end of writer.b means group has no record there, so the walk
            // starts at next and next moves one further along.
            final int address = writer.q(group) * 5;
            final int[] groups = writer.b;
            int key;
            if (address < groups.length) {
                key = writer.r(group);
            } else {
                final int following = next >= 0 ? writer.D(groups, next) : next;
                key = writer.r(next);
                group = next;
                next = following;
            }

            while (group >= 0) {
                final int groupAddress = writer.q(group);
                collector.h(
                        key,
                        (writer.b[groupAddress * 5 + 1] & 0x20000000) != 0 ? writer.s(group) : u30.a,
                        writer.N(group),
                        previous
                );
                // After each group, previous becomes writer.b(group) for the following entry.
                previous = writer.b(group);
                if (next >= 0) {
                    final int following = writer.D(writer.b, next);
                    key = writer.r(next);
                    group = next;
                    next = following;
                    continue;
                }
                // With next negative, group takes that value and the loop ends.
                group = next;
            }

            return (ArrayList) collector.a;
        }

        return ym0.f;
    }

    /**
     * Calls e(ex) on the element under pl0.t; a context without one is left untouched.
     */
    public static final void cancelJob(final CoroutineContext context, final CancellationException ex) {
        final q91 job = (q91) context.q(pl0.t);
        if (job != null) {
            job.e(ex);
        }
    }

    /**
     * Walks id and every work item reachable through dependencies.a, then stops id itself. The
     * walk removes one id at a time with c00.w0, runs the h7.G update with a b7 for it unless its
     * state is SUCCEEDED or FAILED, and adds its dependents. Afterwards only the starting id goes
     * to the processor and to each scheduler.
     */
    public static final void cancelWorkRecursively(
            final nr3 workManager,
            final String id
    ) {
        final WorkDatabase database = workManager.c;
        database.getClass();
        final bs3 workSpecs = database.w();
        final pf0 dependencies = database.r();
        final ArrayList pending = w81.U(new String[]{ id });
        while (!pending.isEmpty()) {
            final String current = (String) c00.w0(pending);
            final kr3 state = workSpecs.c(current);
            // Items already SUCCEEDED or FAILED keep their state, but their dependents are still
            // added, so the walk continues past them.
            if (state != kr3.SUCCEEDED && state != kr3.FAILED) {
                ((Number) h7.G(workSpecs.a, false, true, new b7(current, (byte) 26))).intValue();
            }

            pending.addAll(dependencies.a(current));
        }
        final ub2 processor = workManager.f;
        processor.getClass();
        ps3 wrapper;
        // Adding id to processor.i and fetching its wrapper happen within one hold of processor.k;
        // ub2.d runs after the lock is released.
        synchronized (processor.k) {
            yk1.f().c(ub2.l, "Processor cancelling " + id);
            processor.i.add(id);
            wrapper = processor.b(id);
        }
        ub2.d(id, wrapper, 1);
        // Every scheduler in workManager.e receives the starting id; dependents found in the walk
        // are not passed here.
        for (xm2 scheduler : (List<xm2>) workManager.e) {
            scheduler.a(id);
        }
    }

    /**
     * Fixes a widget's extent on each axis where the widget's behaviour is 4 and the container's
     * is not 2. Solver variables are created for the two anchors and pinned to the margin offsets,
     * then position and size are stored, with the size raised to the widget's minimum. o and p
     * start at -1 and become 2 only for an axis fixed here.
     */
    public static void resolveDimensions(a60 container, hi1 system, z50 widget) {
        widget.o = -1;
        final i50 baseline = widget.M;
        final int[] widgetBehaviours = widget.p0;
        final i50 bottom = widget.L;
        final i50 top = widget.J;
        final i50 right = widget.K;
        final i50 left = widget.I;
        widget.p = -1;
        final int[] containerBehaviours = container.p0;
        // Example: container.q() of 400 with left margin 16 and right margin 24 gives rightEdge
        // 376 and width 360; a b0 of 400 raises the width to 400.
        if (containerBehaviours[0] != 2 && widgetBehaviours[0] == 4) {
            final int leftMargin = left.g;
            final int rightEdge = container.q() - right.g;
            left.i = system.k(left);
            right.i = system.k(right);
            system.d(left.i, leftMargin);
            system.d(right.i, rightEdge);
            widget.o = 2;
            widget.Y = leftMargin;
            final int resolvedWidth = widget.U = rightEdge - leftMargin;
            final int minWidth = widget.b0;
            if (resolvedWidth < minWidth) {
                widget.U = minWidth;
            }
        }

        if (containerBehaviours[1] != 2 && widgetBehaviours[1] == 4) {
            final int topMargin = top.g;
            final int bottomEdge = container.k() - bottom.g;
            top.i = system.k(top);
            bottom.i = system.k(bottom);
            system.d(top.i, topMargin);
            system.d(bottom.i, bottomEdge);
            // A baseline variable is pinned at a0 below the top margin only when a0 is positive or
            // g0 is 8.
            if (widget.a0 > 0 || widget.g0 == 8) {
                system.d(baseline.i = system.k(baseline), widget.a0 + topMargin);
            }
            widget.p = 2;
            widget.Z = topMargin;
            final int resolvedHeight = widget.V = bottomEdge - topMargin;
            final int minHeight = widget.c0;
            if (resolvedHeight < minHeight) {
                widget.V = minHeight;
            }
        }
    }

    /**
     * Queries content providers for the LOAD_EMOJI_FONT action, takes the first whose application
     * has the system flag, reads its package signatures and builds a tv0 request with its
     * authority, package, the query "emojicompat-emoji-font" and the certificates. Returns null
     * when no provider qualifies or the package cannot be found.
     */
    public static vv0 findEmojiFontProvider(final Context context) {
        ji signatureReader;
        // SDK 28 and later read signatures through a yc0; earlier levels use ji.
        if (Build.VERSION.SDK_INT >= 28) {
            signatureReader = new yc0((byte) 12);
        } else {
            signatureReader = new ji((byte) 12);
        }

        final PackageManager packageManager = context.getPackageManager();
        bs1.h(packageManager, "Package manager required to locate emoji font provider");
        final Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).iterator();
        ProviderInfo info = null;
        while (iterator.hasNext()) {
            final ProviderInfo providerInfo = iterator.next().providerInfo;
            // Results without providerInfo are skipped.
            if (providerInfo == null) {
                continue;
            }

            final ApplicationInfo applicationInfo = providerInfo.applicationInfo;
            // Only a provider from a system app is accepted
            if (applicationInfo != null && (applicationInfo.flags & 0x1) == 0x1) {
                info = providerInfo;
                break;
            }
        }

        tv0 request;
        if (info != null) {
            try {
                final String authority = info.authority;
                final String packageName = info.packageName;
                final Signature[] signatures = signatureReader.r(packageManager, packageName);
                final List certificates = new ArrayList<>();
                for (int length = signatures.length, i = 0; i < length; ++i) {
                    certificates.add(signatures[i].toByteArray());
                }
                // The certificate list is wrapped in a singleton list, so the request carries one
                // set holding every signature of the package.
                request = new tv0(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(certificates), null, null);
            } catch (PackageManager.NameNotFoundException ex) {
                // A package that disappears between the query and the signature read is logged and
                // yields null.
                Log.wtf("emoji2.text.DefaultEmojiConfig", ex);
                request = null;
            }
        } else {
            request = null;
        }
        return request != null ? new vv0(new uv0(context, request)) : null;
    }

    /**
     * True when every bit of n2 is set in n. Example: 11 (0b1011) with 3 gives true, with 6
     * (0b0110) false; an n2 of 0 is always true.
     */
    public static final boolean hasFlag(final int n, final int n2) {
        return (n & n2) == n2;
    }

    /**
     * Throws the exception from job.s() when the element under pl0.t exists and its b() is false;
     * no element means no throw.
     */
    public static final void throwIfCancelled(final CoroutineContext context) {
        final q91 job = (q91) context.q(pl0.t);
        if (job != null && !job.b()) {
            throw job.s();
        }
    }

    /**
     * Width is unbounded unless softWrap is set or overflow is 2, 4 or 5, and Constraints.e also holds for
     * constraints.
     */
    public static final long constrainSize(
            final float width,
            final int overflow,
            final long constraints,
            final boolean softWrap
    ) {
        // Example: softWrap false with overflow 1 gives Integer.MAX_VALUE whatever the
        // constraints; softWrap true with Constraints.e true takes Constraints.i(constraints).
        int maxWidth;
        if ((!softWrap && overflow != 2 && overflow != 4 && overflow != 5) || !Constraints.e(constraints)) {
            maxWidth = Integer.MAX_VALUE;
        } else {
            maxWidth = Constraints.i(constraints);
        }

        // When Constraints.k(constraints) differs from maxWidth, the rounded width is clamped between
        // them. Otherwise maxWidth is used as is.
        return af3.s(
                0,
                Constraints.k(constraints) != maxWidth ? mp1.l(no1.e(width), Constraints.k(constraints), maxWidth) : maxWidth,
                0,
                Constraints.h(constraints)
        );
    }

    /**
     * Searches groups from group up to end for one with key 206 whose p value equals w30.e and
     * whose slot 0 holds a tz0 wrapping an mz0 with f identical to key, returning that group's
     * index or null. Groups occupy five ints in reader.b and the fourth holds the size, so group
     * plus that value is the next sibling. Example: group 10 with size 4 moves on to 14 after its
     * children 11 to 13.
     */
    public static final Integer findNodeIndexByKey(
            final lw2 reader,
            final y30 key,
            int group,
            final int end
    ) {
        final int[] groups = reader.b;
        while (true) {
            mz0 node = null;
            if (group >= end) {
                return null;
            }
            final int groupEnd = groups[group * 5 + 3] + group;
            if (reader.j(group) && reader.i(group) == 206 && w81.y(reader.p(groups, group), w30.e)) {
                final Object slot = reader.h(group, 0);
                tz0 holder;
                if (slot instanceof tz0) {
                    holder = (tz0) slot;
                } else {
                    holder = null;
                }
                hg2 value;
                if (holder != null) {
                    value = holder.a;
                } else {
                    value = null;
                }
                if (value instanceof mz0) {
                    node = (mz0) value;
                }
                // node.f is compared with ==, so only the same y30 instance matches.
                if (node != null && node.f == key) {
                    return group;
                }
            }
            // When reader.d is true, the children from group + 1 up to groupEnd are searched
            // first, and a hit there returns at once.
            if (reader.d(group)) {
                group++;
                final Number number = findNodeIndexByKey(reader, key, group, groupEnd);
                if (number != null) {
                    return number.intValue();
                }
            }
            group = groupEnd;
        }
    }

    /**
     * Returns a one-colour ColorStateList for a ColorDrawable, the drawable's own list for a
     * ColorStateListDrawable on SDK 29 and later, where that class exists, and null for anything
     * else.
     */
    public static ColorStateList toColorStateList(final Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    /**
     * Hex of System.identityHashCode with no padding or prefix: 0x1b6d3586 gives "1b6d3586" and
     * 0x0f gives "f".
     */
    public static final String identityHexString(final Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }

    /**
     * Returns the element under pl0.t; without one it calls bm.n with the context and a message,
     * returning null only if bm.n itself returns.
     */
    public static final q91 requireJob(final CoroutineContext context) {
        final q91 job = (q91) context.q(pl0.t);
        if (job != null) {
            return job;
        }
        bm.n(context, "Current context doesn't contain Job in it: ");
        return null;
    }

    /**
     * Uses n2 * n as value: d gets value, 180 and 90, then c gets (sin 90° × value, sin 0° ×
     * value), which is exactly (value, 0). Example: n of 8 and n2 of 0.5 give value 4 and c(4, 0).
     */
    public void addArcPath(final pt2 path, final float n, final float n2) {
        final float value = n2 * n;
        path.d(value, 180.0f, 90.0f);
        path.c((float) (Math.sin(Math.toRadians(90.0)) * value), (float) (Math.sin(Math.toRadians(0.0)) * value));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // T is inferred at each call site, so the compiler sees at most an unchecked exception
        // while the erased cast lets any Throwable through unchanged; the method never returns
        // normally.
        throw (T) thrown;
    }
}
