/*
 * Packs thirteen separate blocks into one continuation type chosen by the label byte. invoke casts
 * its receiver for the chosen block, asks create for a new instance bound to the given
 * continuation, and runs that instance's invokeSuspend with Unit. create carries over
 * this.receiver and argument, except for labels 5, 6, 7, 8, 10 and 11, where the value it is given
 * becomes the new receiver. invokeSuspend switches on the same label and each block rethrows any
 * failure held in result before working on receiver and argument; the blocks cover media folder
 * listing, geocoding, toasts, bitmap decoding, job handoff, camera moves and album checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import de.prinomex.wallpaperChanger.LiveWallpaper;
import de.prinomex.wallpaperChanger.R;
import de.prinomex.wallpaperChanger.settings.SingleImage;
import de.prinomex.wallpaperChanger.widget.AlbumChangeWorker;
import de.prinomex.wallpaperChanger.widget.AlbumSwitchActivity;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiCaseCoroutine extends BaseContinuation implements Function2 {
    /**
     * Picks the block in invoke, create and invokeSuspend; 0 to 11 have their own cases, and any
     * other value runs the default block, which is the one create gives label 12.
     */
    public final byte label;
    /**
     * Left null by the second constructor until create assigns it; each block casts it to the type
     * its label expects, e.g. a Geocoder for label 1 or a CoroutineScope2 for labels 5, 7, 8 and
     * 10.
     */
    public Object receiver;
    /**
     * Fixed per-block input whose type also depends on label, such as the selected key Set for
     * label 0 or the requested Point size for labels 4 and 12.
     */
    public final Object argument;

    public MultiCaseCoroutine(final Object receiver,
                              final Object argument,
                              final Continuation continuation,
                              final byte label) {
        super(2, continuation);
        this.label = label;
        this.receiver = receiver;
        this.argument = argument;
    }

    // The receiver is set later by create()
    public MultiCaseCoroutine(final Object argument,
                              final Continuation continuation,
                              final byte label) {
        super(2, continuation);
        this.label = label;
        this.argument = argument;
    }

    @Override
    public final Object invoke(final Object receiver, final Object continuation) {
        final byte label = this.label;

        // Every case runs a fresh copy from create rather than this instance; labels 2, 3, 7 and 8
        // drop the block's result and return Unit, the others return what invokeSuspend gives. The
        // receiver cast is to State for label 6, AlbumMap for 11 and CoroutineScope2 otherwise, so
        // a receiver of another type throws ClassCastException before any work.
        switch (label) {
            case 0:
                return ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);

            case 1:
                return ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);

            case 2:
                ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 3:
                ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 4:
                return ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);

            case 5:
                return ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);

            case 6:
                return ((MultiCaseCoroutine)create((Continuation)continuation, (State)receiver)).invokeSuspend(Unit.INSTANCE);

            case 7:
                ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 8:
                ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;

            case 9:
                return ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);

            case 10:
                return ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);

            case 11:
                return ((MultiCaseCoroutine)create((Continuation)continuation, (AlbumMap)receiver)).invokeSuspend(Unit.INSTANCE);

            default:
                return ((MultiCaseCoroutine)create((Continuation)continuation, (CoroutineScope2)receiver)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(final Continuation continuation, final Object value) {
        final byte label = this.label;
        final Object argument = this.argument;

        // The value passed in matters only for labels built through the receiverless constructor;
        // labels 0 to 4, 9 and any label over 11 ignore it and reuse this.receiver, so they must
        // already hold one.
        switch (label) {
            case 0:
                return new MultiCaseCoroutine((MediaStoreReader)this.receiver, (Set)argument, continuation, (byte)0);

            case 1:
                return new MultiCaseCoroutine((Geocoder)this.receiver, (LatLng)argument, continuation, (byte)1);

            case 2:
                return new MultiCaseCoroutine((AlbumChangeWorker)this.receiver, (String)argument, continuation, (byte)2);

            case 3:
                return new MultiCaseCoroutine((AlbumSwitchActivity)this.receiver, (ScanJob)argument, continuation, (byte)3);

            case 4:
                return new MultiCaseCoroutine((String)this.receiver, (Point)argument, continuation, (byte)4);

            case 5: {
                final MultiCaseCoroutine multiCaseCoroutine = new MultiCaseCoroutine((FadeProgress)argument, continuation, (byte)5);
                multiCaseCoroutine.receiver = value;

                return multiCaseCoroutine;
            }

            case 6: {
                final MultiCaseCoroutine multiCaseCoroutine2 = new MultiCaseCoroutine((State)argument, continuation, (byte)6);
                multiCaseCoroutine2.receiver = value;

                return multiCaseCoroutine2;
            }

            case 7: {
                final MultiCaseCoroutine multiCaseCoroutine3 = new MultiCaseCoroutine((StoreObserver)argument, continuation, (byte)7);
                multiCaseCoroutine3.receiver = value;

                return multiCaseCoroutine3;
            }

            case 8: {
                final MultiCaseCoroutine multiCaseCoroutine4 = new MultiCaseCoroutine((LiveWallpaper)argument, continuation, (byte)8);
                multiCaseCoroutine4.receiver = value;

                return multiCaseCoroutine4;
            }

            case 9:
                return new MultiCaseCoroutine((LatLng)this.receiver, (CameraPositionState)argument, continuation, (byte)9);

            case 10: {
                final MultiCaseCoroutine multiCaseCoroutine5 = new MultiCaseCoroutine((Function2)argument, continuation, (byte)10);
                multiCaseCoroutine5.receiver = value;

                return multiCaseCoroutine5;
            }

            case 11: {
                final MultiCaseCoroutine multiCaseCoroutine6 = new MultiCaseCoroutine((Set)argument, continuation, (byte)11);
                multiCaseCoroutine6.receiver = value;

                return multiCaseCoroutine6;
            }

            default:
                // Any unmatched label, whatever its value, yields an instance with label 12, which
                // invokeSuspend sends to its default case.
                return new MultiCaseCoroutine((SingleImage)this.receiver, (Point)argument, continuation, (byte)12);
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final byte label = this.label;

        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);

                // Lists image folders: collectFolders fills a single insertion-ordered map from
                // the external and then the internal image store, and each key and value become an
                // ImageEntry flagged selected when the key is in the selected set.
                final MediaStoreReader mediaStoreReader = (MediaStoreReader)this.receiver;
                final Set selected = (Set)this.argument;
                final LinkedHashMap map = new LinkedHashMap<>();
                final Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                mediaStoreReader.collectFolders(externalUri, map);
                final Uri internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                mediaStoreReader.collectFolders(internalUri, map);

                final ArrayList entries = new ArrayList<>(map.size());

                for (final Map.Entry item : (Set<Map.Entry>)map.entrySet()) {
                    final String key = (String)item.getKey();
                    final String value = (String)item.getValue();
                    entries.add(new ImageEntry(key, value, selected.contains(key)));
                }

                // Selected entries that no longer exist in the media store
                final LinkedHashSet selectedCopy = new LinkedHashSet<>((Collection)selected);
                final Iterable keys = map.keySet();
                final Collection found;

                if (keys instanceof Collection) {
                    found = (Collection)keys;
                } else {
                    found = CollectionUtils.toList(keys);
                }

                final Set missing;

                // With no folders found every selected key counts as missing; otherwise the
                // selected keys absent from the found keys are kept in selection order, e.g.
                // selected {a, b} with found {b, c} leaves {a}.
                if (found.isEmpty()) {
                    missing = CollectionUtils.toSet(selectedCopy);
                } else {
                    final LinkedHashSet remaining;

                    if (found instanceof Set) {
                        remaining = new LinkedHashSet<>();

                        for (final Object item : selectedCopy) {
                            if (!((Set)found).contains(item)) {
                                remaining.add(item);
                            }
                        }
                    } else {
                        remaining = new LinkedHashSet<>(selectedCopy);
                        remaining.removeAll(found);
                    }

                    missing = remaining;
                }

                final Iterable missingItems = missing;
                final ArrayList missingEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(missingItems, 10));

                for (final String path : (Iterable<String>)missingItems) {
                    // The name is the text after the slash position indexOf reports, used only
                    // when index, one past that position, is at least 2 and inside the path; e.g.
                    // a reported 4 on a 10-character path gives substring(5), while a reported 0
                    // gives index 1 and keeps the whole path.
                    final int index = StringHelpers.indexOf(6, path, "/") + 1;
                    final String name = 2 <= index && index < path.length() ? path.substring(index) : path;

                    // Missing keys stay flagged as selected and follow the found entries in the
                    // returned list.
                    missingEntries.add(new ImageEntry(path, name, true));
                }

                return CollectionUtils.plus(entries, missingEntries);
            }

            case 1: {
                ResultKt.throwOnFailure(result);

                // Asks for at most one address at the point's latitude and longitude; an
                // IOException from the Geocoder returns null rather than failing the caller.
                try {
                    final Geocoder geocoder = (Geocoder)this.receiver;
                    final LatLng latLng = (LatLng)this.argument;

                    return geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                } catch (final IOException x) {
                    return null;
                }
            }

            case 2: {
                ResultKt.throwOnFailure(result);

                final Context context = ((AlbumChangeWorker)this.receiver).context;
                // Duration 0 is Toast.LENGTH_SHORT; the message formats the album name from
                // argument into the failure string.
                Toast.makeText(context, context.getString(R.string.failed_modify_this_album, (String)this.argument), 0)
                   .show();

                return Unit.INSTANCE;
            }

            case 3: {
                final Activity activity = (AlbumSwitchActivity)this.receiver;
                ResultKt.throwOnFailure(result);

                final Stream scanState = (ScanJob)this.argument;
                final int initialValue = AlbumSwitchActivity.INITIAL_VALUE;
                // Reads the scan state once: done shows its message in a long toast (duration 1)
                // and finishes the activity, items finishes it after a toast only when the list is
                // empty, idle leaves it open, and any other state reaches noWhenBranchMatched.
                final AlbumSwitchState scanResult = (AlbumSwitchState)scanState.getValue();

                if (scanResult instanceof AlbumSwitchDone) {
                    Toast.makeText(activity, ((AlbumSwitchDone)scanResult).message, 1).show();

                    activity.finish();
                } else if (scanResult instanceof AlbumSwitchItems) {
                    if (((AlbumSwitchItems)scanResult).items.isEmpty()) {
                        Toast.makeText(activity, R.string.no_photos_in_album, 1).show();

                        activity.finish();
                    }
                } else if (!Intrinsics.areEqual(scanResult, AlbumSwitchIdle.IDLE)) {
                    Failures.noWhenBranchMatched();

                    return null;
                }

                return Unit.INSTANCE;
            }

            case 4: {
                ResultKt.throwOnFailure(result);

                final String path = (String)this.receiver;
                final Point size = (Point)this.argument;

                // The Point's x and y are passed as the requested width and height for the image
                // at path, and decode's result is returned unchanged.
                return BitmapDecoder.decode(size.x, size.y, path);
            }

            case 5: {
                ResultKt.throwOnFailure(result);

                final CoroutineScope2 scope = (CoroutineScope2)this.receiver;
                final FadeProgress fadeProgress = (FadeProgress)this.argument;
                // getAndSet(null) empties the job slot and hands the job that was there, possibly
                // null, to the new WallpaperTask.
                final AnimationController previous = (AnimationController)fadeProgress.currentJob.getAndSet(null);
                final AtomicReference currentJob = fadeProgress.currentJob;

                final ActiveJob launched = CoroutinesKt.launch(scope,
                                                               null,
                                                               null,
                                                               new WallpaperTask(previous, fadeProgress, null, (byte)3),
                                                               3);

                while (true) {
                    // Publishes the new job only into an empty slot: a winning compareAndSet
                    // returns true; a failed one retries if the slot reads null again and
                    // otherwise returns false, leaving the job another caller stored in place.
                    if (currentJob.compareAndSet(null, launched)) {
                        return true;
                    } else if (currentJob.get() == null) {
                        continue;
                    }

                    return false;
                }
            }

            case 6: {
                ResultKt.throwOnFailure(result);

                final State state = (State)this.receiver;

                // True only for an active receiver whose version does not exceed the argument's,
                // e.g. 3 against 5 is true and 6 against 5 false; the argument is cast only when
                // the receiver is active, and must then be an ActiveState.
                return state instanceof ActiveState && ((ActiveState)state).version <= ((ActiveState)(State)this.argument).version;
            }

            case 7: {
                ResultKt.throwOnFailure(result);

                final CoroutineScope2 scope = (CoroutineScope2)this.receiver;
                final StoreObserver observer = (StoreObserver)this.argument;
                final Store store = observer.store;

                // The observer is added only once the store's state compares at or beyond
                // INITIALIZED; before that, the job in the calling scope's context is cancelled
                // instead.
                if (store.state.compareTo(Producer.INITIALIZED) >= 0) {
                    store.addObserver(observer);
                } else {
                    AppUtils.cancelJob(scope.getCoroutineContext(), null);
                }

                return Unit.INSTANCE;
            }

            case 8: {
                final CoroutineScope2 scope = (CoroutineScope2)this.receiver;
                ResultKt.throwOnFailure(result);

                final LiveWallpaper liveWallpaper = (LiveWallpaper)this.argument;

                // Starts six WallpaperStep blocks, labels 0 to 5, in the same scope for the same
                // wallpaper; the returned jobs are not kept, and this block returns Unit right
                // after the last launch call.
                CoroutinesKt.launch(scope,
                                    null,
                                    null,
                                    new WallpaperStep(liveWallpaper, null, (byte)0),
                                    3);

                CoroutinesKt.launch(scope,
                                    null,
                                    null,
                                    new WallpaperStep(liveWallpaper, null, (byte)1),
                                    3);

                CoroutinesKt.launch(scope,
                                    null,
                                    null,
                                    new WallpaperStep(liveWallpaper, null, (byte)2),
                                    3);

                CoroutinesKt.launch(scope,
                                    null,
                                    null,
                                    new WallpaperStep(liveWallpaper, null, (byte)3),
                                    3);

                CoroutinesKt.launch(scope,
                                    null,
                                    null,
                                    new WallpaperStep(liveWallpaper, null, (byte)4),
                                    3);

                CoroutinesKt.launch(scope,
                                    null,
                                    null,
                                    new WallpaperStep(liveWallpaper, null, (byte)5),
                                    3);

                return Unit.INSTANCE;
            }

            case 9: {
                ResultKt.throwOnFailure(result);

                final LatLng userLocation = (LatLng)this.receiver;

                // Moves the camera to the user at zoom 16 only when a location is known and the
                // current zoom is 5 or less; e.g. zoom 4 recentres, zoom 5.5 leaves the view
                // alone.
                if (userLocation == null) {
                    return Unit.INSTANCE;
                } else if (((CameraPosition)((CameraPositionState)this.argument).position.getValue()).zoom > 5.0F) {
                    return Unit.INSTANCE;
                } else {
                    final CameraPositionState cameraPositionState = (CameraPositionState)this.argument;
                    final CameraPosition newCameraPosition = new CameraPosition(userLocation, 16.0F, 0.0F, 0.0F);

                    // Locking the shared Unit.INSTANCE keeps the map read and the update together
                    // against any other code locking that same object; with no map attached yet
                    // the new position is written into the state, otherwise the map itself is
                    // moved.
                    synchronized (Unit.INSTANCE) {
                        final CameraMap cameraMap = (CameraMap)cameraPositionState.map.getValue();

                        if (cameraMap == null) {
                            cameraPositionState.position.setValue(newCameraPosition);
                        } else {
                            cameraMap.move(FlowFirst.newCameraPosition(newCameraPosition));
                        }
                    }

                    return Unit.INSTANCE;
                }
            }

            case 10: {
                ResultKt.throwOnFailure(result);

                // Looks up the element stored under MAIN_KEY, later given to withContext as the
                // dispatcher; it is null when the context holds none.
                final CoroutineContext context = ((CoroutineScope2)this.receiver).getCoroutineContext();
                final CameraTargetFactory main = CameraTargetFactory.MAIN_KEY;
                final CoroutineElement element = context.get(main);
                final DispatcherElement dispatcher = (DispatcherElement)element;

                final DeferredResult newJob = DefaultAnimationOptions.newJob();
                final CoroutineStart undispatched = CoroutineStart.UNDISPATCHED;
                final Function2 block = (Function2)this.argument;
                final LaunchBlock launchBlock = new LaunchBlock(newJob, block, null, (byte)17);

                // The default dispatcher is added only when the combined context is not that
                // dispatcher itself and holds no MAIN_KEY element, so an existing one is never
                // replaced.
                final CoroutineContext combined = BitmapDecoder.contextOf(DispatcherFactory.DEFAULT, dispatcher, true);
                final SchedulerDispatcher defaultDispatcher = DispatcherDefaults.DEFAULT;
                final CoroutineContext jobContext = combined != defaultDispatcher && combined.get(main) == null
                                                    ? combined.plus(defaultDispatcher)
                                                    : combined;

                final StartableJob activeJob = new ActiveJob(jobContext, true);
                // With CoroutineStart.UNDISPATCHED the launch block begins in the current thread
                // until its first suspension, so newJob may already be complete when the loop
                // below is checked.
                activeJob.start(undispatched, activeJob, launchBlock);

                // The loop runs only while newJob is incomplete; a normal return from withContext
                // leaves the whole block, so the code after the loop is reached only when newJob
                // was already complete on entry or became complete after an interruption.
                while (newJob.state() instanceof Incomplete) {
                    try {
                        return Coroutines.withContext(dispatcher, new SuspendCaseLambda(newJob, null, (byte)10));
                    } catch (final Exception x) {
                        // Retry after an interruption, propagate anything else
                        if (!(x instanceof InterruptedException)) {
                            throw rethrow(x);
                        }
                    }
                }

                // A final state that completed exceptionally rethrows its cause unchanged; any
                // other final state is unboxed and returned as the block's value.
                final Object state = newJob.state();

                if (!(state instanceof Incomplete)) {
                    if (state instanceof CompletedExceptionally) {
                        throw rethrow(((CompletedExceptionally)state).cause);
                    }

                    return RuntimeChecks.unboxState(state);
                } else {
                    Errors.illegalState("This job has not completed yet");
                }

                return null;
            }

            case 11: {
                ResultKt.throwOnFailure(result);

                // Collects the name of each album key, then reports whether any selected name is
                // absent from that list.
                final Iterable albumEntries = ((AlbumMap)this.receiver).albums().keySet();
                final ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(albumEntries, 10));

                for (final AlbumEntry albumEntry : (Iterable<AlbumEntry>)albumEntries) {
                    names.add(albumEntry.name);
                }

                final Set selected = (Set)this.argument;
                boolean anyMissing = false;

                // The EmptyMarker instance always counts as missing, an empty selected collection
                // gives false, and otherwise scanning stops at the first name not found; e.g.
                // names [A, B] with {A, C} gives true and with {A} false.
                if (selected != EmptyMarker.INSTANCE) {
                    final Iterable selectedNames = selected;

                    if (!(selectedNames instanceof Collection) || !((Collection)selectedNames).isEmpty()) {
                        final Iterator iterator = selectedNames.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                return anyMissing;
                            }
                        } while (names.contains((String)iterator.next()));

                        anyMissing = true;
                    }
                } else {
                    anyMissing = true;
                }

                return anyMissing;
            }

            default: {
                ResultKt.throwOnFailure(result);

                // Builds a preview for one image; every read of imagePath throws an
                // uninitialized-property exception for "path" when it is still null.
                final SingleImage singleImage = (SingleImage)this.receiver;
                final String imagePath = singleImage.imagePath;

                if (imagePath == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    throw null;
                }

                final Point size = (Point)this.argument;
                BitmapResult decoded = BitmapDecoder.decode(size.x, size.y, imagePath);

                // A result without a bitmap is dropped and the image is decoded again at 500 by
                // 500, and that second result is used whatever it holds.
                if (decoded.bitmap == null) {
                    decoded = null;
                }

                if (decoded == null) {
                    final String path = singleImage.imagePath;

                    if (path == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("path");
                        throw null;
                    }

                    decoded = BitmapDecoder.decode(500, 500, path);
                }

                final String filePath = singleImage.imagePath;

                if (filePath == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("path");
                    throw null;
                }

                final File file = new File(filePath);
                final Bitmap bitmap = decoded.bitmap;
                final String absolutePath = file.getAbsolutePath();
                // File size is whole kilobytes by integer division, e.g. a 153,600-byte 1920 by
                // 1080 image gives "150 KB, 1920 x 1080 px".
                final String details = file.length() / 1024L + " KB, " + decoded.width + " x " + decoded.height + " px";
                final String lastModifiedLabel = singleImage.getString(R.string.last_modified);
                final long lastModified = file.lastModified();
                // The last-modified time is formatted with the default date and time styles of the
                // default locale.
                final String date = DateFormat.getDateTimeInstance().format(new Date(lastModified));
                // Isolate path and size with Unicode direction marks
                final String description = "\u2066" + absolutePath + "\u2069\n\u2066" + details + "\u2069\n" + lastModifiedLabel + " " + date;

                return new ImagePreview(bitmap, description);
            }
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(x) to end a path.
        throw (T)thrown;
    }
}
