/*
 * Runs the settings screen as a Hilt-injected activity whose Compose content comes from
 * SettingsContent, opened at the page number taken from the launching intent. Four view models are
 * resolved lazily. The composable sections AlbumSettings, TimeSettings and RescanSettings collect
 * their flows into state and remember their callback objects, so those objects survive
 * recompositions. The activity result launchers are registered in the constructor, because
 * AndroidX only allows registerForActivityResult before the activity is started. onResume
 * refreshes the two status states, registers the state receiver and connects billing, and onPause
 * undoes the receiver registration. The billing client is built once and then reused.
 */
package de.prinomex.wallpaperChanger.settings;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import de.prinomex.wallpaperChanger.LiveWallpaper;
import de.prinomex.wallpaperChanger.R;
import de.prinomex.wallpaperChanger.WallpaperService;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;
import java.util.Objects;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import androidx.activity.compose.ComponentActivityKt;
import unnamed.SettingsResultHandler;
import unnamed.AlbumSettingsRestart;
import unnamed.AlbumSettingsScreenKt;
import unnamed.AlbumState;
import unnamed.AppStatus;
import unnamed.PurchaseDao;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import unnamed.BillingConnectionListener;
import kotlin.jvm.internal.Ref;
import unnamed.ComponentLookup;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import unnamed.OpenCurrentImageCallback;
import androidx.activity.EdgeToEdge;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.FunctionRef0;
import unnamed.FunctionRef1;
import unnamed.FunctionRef2;
import androidx.core.content.ContextCompat;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.InjectionListener;
import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.EffectsKt;
import kotlin.reflect.KFunction;
import unnamed.MethodRef0;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import unnamed.ProductSelectedListener;
import unnamed.PurchaseClickListener;
import unnamed.PurchaseUpdateListener;
import kotlin.jvm.internal.Reflection;
import unnamed.RescanSettingsScreenKt;
import unnamed.RescanState;
import unnamed.RescanViewModel;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ResultHandler;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ScanActivity;
import unnamed.ScopeLaunchLambda;
import unnamed.ScreenUtils;
import unnamed.SectionRestartLambda;
import unnamed.TimeSettingsViewModel;
import unnamed.SettingsAction;
import unnamed.SettingsCallback;
import unnamed.SettingsContent;
import unnamed.SettingsCoroutine;
import unnamed.SettingsViewModel;
import kotlinx.coroutines.flow.SharedFlowKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import unnamed.StateReceiver;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import unnamed.TimeSettingsScreenKt;
import unnamed.TimeSettingsState;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelLazy;
import unnamed.ViewModelProducer;
import androidx.compose.material3.SnackbarHostState;
import unnamed.AlbumSettingsViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import unnamed.SnackbarMessageCallback;

public final class Settings extends ScanActivity implements GeneratedComponentManager {

    /**
     * Volatile so that the double-checked creation in getComponentManager hands other threads a
     * fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    /**
     * Monitor for that double-checked creation; it is final and never replaced.
     */
    public final Object lock = new Object();

    public boolean injected = false;

    /**
     * Resource ids for the three donation entries, kept in the order one, two, five.
     */
    public static final List PRODUCT_IDS = CollectionsKt.listOf(new Integer[]{R.id.one_donation, R.id.two_donation, R.id.five_donation});
    /**
     * Each ViewModelLazy creates its view model on the first getValue call and returns that same
     * instance afterwards; until then no view model exists.
     */
    public final ViewModelLazy settingsViewModel;
    public final ViewModelLazy rotationViewModel;
    public final ViewModelLazy albumViewModel;
    public final ViewModelLazy rescanViewModel;
    /**
     * With no replay, an event emitted while nothing collects is dropped; the one extra buffer
     * slot lets a slow collector lag by one event, and a further emit suspends until it catches
     * up.
     */
    public final MutableSharedFlow events;
    /**
     * Starts true and is overwritten from LiveWallpaper on every onResume; with structural
     * equality, writing the same value again causes no recomposition.
     */
    public final MutableState liveWallpaperActive;
    /**
     * Holds AppStatus.hasLocationPermission as of the last onResume; TimeSettings passes it to its
     * screen as the active flag.
     */
    public final MutableState appActive;
    /**
     * Registered in onResume and unregistered in onPause, so it only gets broadcasts while the
     * activity is in the foreground.
     */
    public final StateReceiver liveWallpaperReceiver;
    public final ActivityResultLauncher permissionLauncher;
    public final ActivityResultLauncher pickFolderLauncher;
    public final ActivityResultLauncher singleImageLauncher;
    public final ActivityResultLauncher photoPickerLauncher;
    /**
     * Given to the billing client builder in connectBilling as its purchase listener.
     */
    public final PurchaseUpdateListener purchaseListener;
    /**
     * Read through a lateinit-style check: showBillingDialog throws
     * UninitializedPropertyAccessException while it is null.
     */
    public PurchaseDao purchaseDao;
    /**
     * Non-null exactly when connectBilling has built a client; that check is what keeps the client
     * to a single instance.
     */
    public volatile BillingClient billingClient;

    public Settings() {
        // The injection listener runs once the context is available, early in super.onCreate,
        // before the rest of onCreate uses injected members.
        addOnContextAvailableListener(new InjectionListener(this, (byte) 5));
        // The arguments follow ViewModelLazy's order: the view model class, then producers for the
        // store, the factory and the creation extras.
        this.settingsViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(SettingsViewModel.class),
                new ViewModelProducer(this, (byte) 4),
                new ViewModelProducer(this, (byte) 3),
                new ViewModelProducer(this, (byte) 5)
        );

        this.rotationViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(TimeSettingsViewModel.class),
                new ViewModelProducer(this, (byte) 7),
                new ViewModelProducer(this, (byte) 6),
                new ViewModelProducer(this, (byte) 8)
        );

        this.albumViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(AlbumSettingsViewModel.class),
                new ViewModelProducer(this, (byte) 10),
                new ViewModelProducer(this, (byte) 9),
                new ViewModelProducer(this, (byte) 11)
        );

        this.rescanViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(RescanViewModel.class),
                new ViewModelProducer(this, (byte) 1),
                new ViewModelProducer(this, (byte) 0),
                new ViewModelProducer(this, (byte) 2)
        );

        this.events = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);

        this.liveWallpaperActive = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());
        this.appActive = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());

        this.liveWallpaperReceiver = new StateReceiver(this, (byte) 2);

        // The result is a map from each requested permission to whether it was granted, handled by
        // SettingsResultHandler.
        ActivityResultContracts.RequestMultiplePermissions permissionsContract = new ActivityResultContracts.RequestMultiplePermissions();

        this.permissionLauncher = registerForActivityResult(
                permissionsContract,
                new SettingsResultHandler(this, (byte) 0)
        );

        ActivityResultContracts.StartActivityForResult pickFolderContract = new ActivityResultContracts.StartActivityForResult();

        // This handler is built without a reference to the activity, unlike the permission and
        // photo picker handlers.
        this.pickFolderLauncher = registerForActivityResult(
                pickFolderContract,
                new ResultHandler((byte) 0)
        );

        // Pick-folder and single-image use the same contract type but have separate handlers.
        ActivityResultContracts.StartActivityForResult singleImageContract = new ActivityResultContracts.StartActivityForResult();

        this.singleImageLauncher = registerForActivityResult(
                singleImageContract,
                new ResultHandler((byte) 1)
        );

        // PickVisualMedia returns the chosen media Uri, or null when the picker is cancelled.
        ActivityResultContracts.PickVisualMedia photoPickerContract = new ActivityResultContracts.PickVisualMedia();

        this.photoPickerLauncher = registerForActivityResult(
                photoPickerContract,
                new SettingsResultHandler(this, (byte) 1)
        );

        this.purchaseListener = new PurchaseUpdateListener(this, (byte) 6);
    }

    /**
     * Resolves the lazy rescan view model, which is created on the first call only.
     */
    public final RescanViewModel getRescanViewModel() {
        return (RescanViewModel) rescanViewModel.getValue();
    }

    public final void performOnCreate(Bundle bundle) {
        // super.onCreate must run first; only after it are the default creation extras handed to
        // the saved-state holder that Hilt view models read.
        super.onCreate(bundle);
        getComponentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    /**
     * url is the URI to open. errorMessage is the message shown as a long toast when no installed
     * app can handle that URI.
     */
    public final void openUrl(String url, String errorMessage) {
        try {
            // FLAG_ACTIVITY_NEW_TASK opens the viewer in its own task. Only
            // ActivityNotFoundException is caught here; any other failure from parsing or starting
            // propagates to the caller.
            startActivity(new Intent("android.intent.action.VIEW", Objects.requireNonNull(Uri.parse(url))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /** Asks for the location, which the location rules of the rotation page need. */
    public final void askForLocationPermission() {
        // Both fine and coarse are requested so that the user can grant only approximate location;
        // the grant map goes to SettingsResultHandler.
        permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
    }

    public final void showBillingDialog() {
        PurchaseDao purchaseDao;
        // Mirrors a Kotlin lateinit read: a null DAO throws before any dialog is built.
        if ((purchaseDao = this.purchaseDao) == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("purchaseDao");
            throw null;
        }
        final Dialog dialog = new Dialog(this, R.style.Theme_WallpaperChanger_Dialog_Alert);
        dialog.setTitle(R.string.albums);
        dialog.setContentView(R.layout.dialog_add_to_album);

        final Button okButton = (Button) dialog.findViewById(R.id.ok);
        final TextView albumLabel = (TextView) dialog.findViewById(R.id.album_label);
        final Spinner selectAlbum = (Spinner) dialog.findViewById(R.id.select_album);
        // Shared by the click and selection listeners, so the product chosen in the spinner is the
        // one the OK button acts on.
        final Ref.ObjectRef selectedProduct = new Ref.ObjectRef();
        // Starts at the first product, so that OK has a product even before any selection event
        // arrives.
        selectedProduct.element = ComponentLookup.PRODUCTS[0];

        // The listener receives the shared product holder, the DAO and the dialog, which lets it
        // act on the current choice and close the dialog.
        okButton.setOnClickListener(new PurchaseClickListener(this, selectedProduct, purchaseDao, dialog));

        // Spinner entries, one per product of ComponentLookup.PRODUCTS and in that order.
        final String[] arr = new String[4];
        arr[0] = this.getString(R.string.albums);
        arr[0x01] = this.getString(R.string.one_donation);
        arr[2] = this.getString(R.string.two_donation);
        arr[3] = this.getString(R.string.five_donation);
        List list = CollectionsKt.listOf(arr);

        final ArrayAdapter arrayAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                list
        );
        // simple_spinner_item shows the closed spinner and simple_spinner_dropdown_item shows the
        // open list.
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectAlbum.setAdapter(arrayAdapter);

        // The selection listener also gets the label, the OK button and the spinner, so a
        // selection can update all of them together with the shared product.
        selectAlbum.setOnItemSelectedListener(
                new ProductSelectedListener(selectedProduct, albumLabel, this, purchaseDao, okButton, selectAlbum)
        );

        // Selecting index 0 before show keeps the displayed entry in step with the initial product
        // set above.
        selectAlbum.setSelection(0);
        dialog.show();
    }

    @Override
    public final Object generatedComponent() {
        // Builds the component manager on first use and returns the Hilt component it holds.
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt creates the view models it knows and the rest
        // fall back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        // Applied before super.onCreate so that the window is already drawing behind the system
        // bars when content is set.
        EdgeToEdge.enable(this);
        performOnCreate(bundle);

        // Also called from onResume; the second call returns at once because the client already
        // exists.
        this.connectBilling();

        final Intent intent = this.getIntent();
        // The page extra defaults to 0 when it is absent or the intent is null; for example, a
        // launch with page 2 passes 2 to SettingsContent.
        final int page = (intent != null) ? intent.getIntExtra("page", 0x00) : 0x00;
        // The content lambda is wrapped with a fixed key and tracking enabled, then installed as
        // the activity's Compose root.
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-1426569100, true, new SettingsContent(page, this, (byte) 0)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the saved-state holder filled in performOnCreate, after the framework teardown
        // has run.
        getComponentManager().getSavedStateHandleHolder().clear();
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so every exception here is swallowed.
            unregisterReceiver(liveWallpaperReceiver);
        } catch (Exception e) {
            // Ignore
        }
        // WallpaperService is only started when the live wallpaper is active and its needsRefresh
        // flag is set; the action extra is the byte 1.
        if (LiveWallpaper.Companion.isActive() && LiveWallpaper.needsRefresh) {
            startService(new Intent(this, WallpaperService.class)
                    .putExtra("action", (byte) 1));
        }

        // Runs in the lifecycle scope, which cancels it when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsCoroutine(this,
                null, (byte) 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both states are re-read because the wallpaper or the permission may have changed while
        // the activity was paused.
        liveWallpaperActive.setValue(LiveWallpaper.Companion.isActive());
        appActive.setValue(AppStatus.hasLocationPermission(this));
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this broadcast; registration
        // comes after the states are refreshed, so a broadcast arriving next acts on current
        // values.
        ContextCompat.registerReceiver(this, liveWallpaperReceiver, new IntentFilter("de.prinomex.wallpaperChanger.LIVE_WALLPAPER_STATE_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Returns at once if a client already exists, so this only builds one when none was made
        // yet.
        connectBilling();
    }

    // Composable
    public final void AlbumSettings(Modifier modifier, SnackbarHostState snackbarHost, Composer composer, int changed) {
        // Each parameter owns a group of bits in the changed mask: modifier in bits 1-2, snackbarHost
        // in bits 4-5, this activity in bits 7-8. In each group the higher bit means changed and
        // the lower bit means unchanged. Bit 0 forces the body to run.
        composer.startRestartGroup(1526586004);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 0x04 : 0x02) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(snackbarHost) ? 32 : 16;
        }
        int fullDirty = (changed & 0x180) == 0 ? dirty | (composer.changedInstance(this) ? 256 : 128) : dirty;
        // The body is skipped only when every parameter is known to be unchanged and bit 0 is
        // clear. For example, modifier 0x02, snackbarHost 0x10 and this 0x80 give fullDirty & 0x93 = 0x92, so
        // the screen is skipped. With snackbarHost at 0x20 the result is 0x82 and the body runs.
        if (composer.shouldExecute((fullDirty & 0x93) != 146, fullDirty & 1)) {
            // A null context collects in the composition, so each emission of the album flow
            // recomposes this section.
            State state = SnapshotStateKt.collectAsState(getAlbumViewModel().getAlbums(), null, composer, 0, 1);
            Object empty = Composer.Companion.getEmpty();
            // EMPTY marks a slot that has never been written, which means this is the first
            // composition. The coroutine scope is remembered once and reused after that.
            CoroutineScope coroutineScope = EffectsKt.rememberCoroutineScope(null, composer, 0, 1);
            AlbumState value = (AlbumState) state.getValue();
            // then on the empty Modifier companion returns the passed modifier itself.
            Modifier fullModifier = Modifier.Companion.then(modifier);
            AlbumSettingsViewModel loader = getAlbumViewModel();
            // changedInstance compares by identity with the instance stored last time, so the same
            // view model yields false and the remembered reference is reused.
            boolean createAlbumInvalid = composer.changedInstance(loader);
            // Remembered slots are read in call order, so every remember block below must run in
            // the same order on every composition or the slots would be matched to the wrong
            // values.
            Object createAlbumSlot = composer.rememberedValue();
            if (createAlbumInvalid || createAlbumSlot == empty) {
                // Bound reference to the view model's createAlbum, which takes the album name and
                // returns a Job.
                FunctionRef1 reference = new FunctionRef1(1, loader, AlbumSettingsViewModel.class, "createAlbum", "createAlbum(Ljava/lang/String;)Lkotlinx/coroutines/Job;", 8, (byte) 1);
                composer.updateRememberedValue(reference);
                createAlbumSlot = reference;
            }

            Function1 createAlbum = (Function1) createAlbumSlot;
            AlbumSettingsViewModel loader1 = getAlbumViewModel();
            boolean renameAlbumInvalid = composer.changedInstance(loader1);
            Object renameAlbumSlot = composer.rememberedValue();
            if (renameAlbumInvalid || renameAlbumSlot == empty) {
                // Bound reference to renameAlbum, taking the album index and the new name.
                renameAlbumSlot = new FunctionRef2(2, loader1, AlbumSettingsViewModel.class, "renameAlbum", "renameAlbum(ILjava/lang/String;)Lkotlinx/coroutines/Job;", 8, (byte) 3);
                composer.updateRememberedValue(renameAlbumSlot);
            }

            Function2 renameAlbum = (Function2) renameAlbumSlot;
            AlbumSettingsViewModel loader2 = getAlbumViewModel();
            boolean deleteAlbumInvalid = composer.changedInstance(loader2);
            Object deleteAlbumSlot = composer.rememberedValue();
            if (deleteAlbumInvalid || deleteAlbumSlot == empty) {
                // Bound reference to deleteAlbum, taking the album index.
                deleteAlbumSlot = new FunctionRef1(1, loader2, AlbumSettingsViewModel.class, "deleteAlbum", "deleteAlbum(I)Lkotlinx/coroutines/Job;", 8, (byte) 2);
                composer.updateRememberedValue(deleteAlbumSlot);
            }

            Function1 deleteAlbum = (Function1) deleteAlbumSlot;
            boolean billingDialogInvalid = composer.changedInstance(this);
            Object billingDialogSlot = composer.rememberedValue();
            if (billingDialogInvalid || billingDialogSlot == empty) {
                // Bound to this activity, so it only needs rebuilding when the activity instance
                // differs.
                MethodRef0 reference = new MethodRef0(0, this, Settings.class, "showBillingDialog", "showBillingDialog()V", 0, (byte) 9);
                composer.updateRememberedValue(reference);
                billingDialogSlot = reference;
            }

            KFunction billingDialogFunction = (KFunction) billingDialogSlot;
            AlbumSettingsViewModel loader3 = getAlbumViewModel();
            boolean introShownInvalid = composer.changedInstance(loader3);
            Object introShownSlot = composer.rememberedValue();
            if (introShownInvalid || introShownSlot == empty) {
                // Bound reference with no argument; the screen calls it to record that the intro
                // was shown.
                introShownSlot = new FunctionRef0(0, loader3, AlbumSettingsViewModel.class, "setIntroShown", "setIntroShown()Lkotlinx/coroutines/Job;", 8);
                composer.updateRememberedValue(introShownSlot);
            }

            Function0 introShown = (Function0) introShownSlot;
            boolean onOpenInvalid = composer.changedInstance(this);
            Object onOpenSlot = composer.rememberedValue();
            if (onOpenInvalid || onOpenSlot == empty) {
                // Captures only this activity, so the activity identity is its only invalidation
                // input.
                onOpenSlot = new SettingsAction(this, (byte) 6);
                composer.updateRememberedValue(onOpenSlot);
            }

            Function1 onOpen = (Function1) onOpenSlot;
            // setEnabled captures the album state, this activity, the scope and the snackbarHost, so a
            // change to any of them rebuilds it. A kept lambda would otherwise act on old values.
            boolean setEnabledInputsChanged = composer.changed(state) | composer.changedInstance(this) | composer.changedInstance(coroutineScope);
            // bit 0x20 of the changed mask: the snackbarHost argument is known to have changed
            int snackbarHostBits = fullDirty & 0x70;
            boolean setEnabledInvalid = setEnabledInputsChanged | snackbarHostBits == 0x20;
            Object setEnabledSlot = composer.rememberedValue();
            if (setEnabledInvalid || setEnabledSlot == empty) {
                ScopeLaunchLambda lambda = new ScopeLaunchLambda(this, coroutineScope, state, snackbarHost, (byte) 5);
                composer.updateRememberedValue(lambda);
                setEnabledSlot = lambda;
            }

            Function2 setEnabled = (Function2) setEnabledSlot;
            Function0 showBillingDialog = (Function0) billingDialogFunction;
            // showMessage captures only the scope and the snackbarHost, so only those two can trigger a
            // rebuild.
            boolean showMessageInvalid = composer.changedInstance(coroutineScope) | snackbarHostBits == 0x20;
            Object showMessageSlot = composer.rememberedValue();
            if (showMessageInvalid || showMessageSlot == empty) {
                showMessageSlot = new SnackbarMessageCallback(coroutineScope, snackbarHost, (byte) 0xC);
                composer.updateRememberedValue(showMessageSlot);
            }

            Function1 showMessage = (Function1) showMessageSlot;
            // The trailing zeros are the changed masks for the screen, so it checks every argument
            // itself.
            AlbumSettingsScreenKt.AlbumSettingsScreen(value, onOpen, createAlbum, renameAlbum, deleteAlbum, setEnabled, showBillingDialog, introShown, showMessage, fullModifier, composer, 0, 0);
        } else {
            // Nothing changed, so the previous output of this group is kept as it was.
            composer.skipToGroupEnd();
        }

        // endRestartGroup returns a scope only when the body read some state; the restart lambda
        // then recomposes this section with the same arguments and changed mask.
        ScopeUpdateScope scopeState = composer.endRestartGroup();
        if (scopeState != null) {
            scopeState.updateScope(new AlbumSettingsRestart(this, modifier, snackbarHost, changed, (byte) 11));
        }
    }

    // Composable
    public final void TimeSettings(Modifier modifier, Composer composer, int changed) {
        // Same mask layout as AlbumSettings, with modifier in bits 1-2 and this activity in bits
        // 4-5.
        composer.startRestartGroup(-356630331);
        int dirty;
        if ((changed & 0x06) == 0) {
            dirty = changed | (composer.changed(modifier) ? 0x04 : 0x02);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(this) ? 0x20 : 0x10;
        }

        // Skips when both inputs are known unchanged and bit 0 is clear: 0x02 | 0x10 gives 0x12
        // and skips, while a changed modifier gives 0x14, then 0x10 after masking, and the body
        // runs.
        if (composer.shouldExecute((dirty & 0x13) != 0x12, dirty & 1)) {
            ViewModelLazy rotationViewModelLazy = rotationViewModel;
            // The time settings flow is collected in the composition, so each emission recomposes
            // this section.
            State state = SnapshotStateKt.collectAsState(((TimeSettingsViewModel) rotationViewModelLazy.getValue()).getTimeSettings(), null, composer, 0, 1);
            // The current Android view is read from the composition locals so that the open-image
            // callback can capture it.
            View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            TimeSettingsState value = (TimeSettingsState) state.getValue();
            Modifier fullModifier = Modifier.Companion.then(modifier);
            // appActive is only ever set to Booleans, so this unboxing has a value from the start.
            boolean active = (Boolean) appActive.getValue();

            TimeSettingsViewModel viewModel = (TimeSettingsViewModel) rotationViewModelLazy.getValue();
            boolean setIntervalInvalid = composer.changedInstance(viewModel);
            Object setIntervalSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (setIntervalInvalid || setIntervalSlot == empty) {
                // Bound reference to updateTimeInterval, taking an int and returning a Job.
                setIntervalSlot = new FunctionRef1(0x1, viewModel, TimeSettingsViewModel.class, "updateTimeInterval", "updateTimeInterval(I)Lkotlinx/coroutines/Job;", 8, (byte) 3);
                composer.updateRememberedValue(setIntervalSlot);
            }

            Function1 setInterval = (Function1) setIntervalSlot;
            TimeSettingsViewModel viewModel1 = (TimeSettingsViewModel) rotationViewModelLazy.getValue();
            boolean setUnlockInvalid = composer.changedInstance(viewModel1);
            Object setUnlockSlot = composer.rememberedValue();
            if (setUnlockInvalid || setUnlockSlot == empty) {
                // Bound reference to updateUnlock, taking a boolean.
                setUnlockSlot = new FunctionRef1(0x1, viewModel1, TimeSettingsViewModel.class, "updateUnlock", "updateUnlock(Z)Lkotlinx/coroutines/Job;", 8, (byte) 4);
                composer.updateRememberedValue(setUnlockSlot);
            }

            Function1 setUnlock = (Function1) setUnlockSlot;
            TimeSettingsViewModel viewModel2 = (TimeSettingsViewModel) rotationViewModelLazy.getValue();
            boolean setTapInvalid = composer.changedInstance(viewModel2);
            Object setTapSlot = composer.rememberedValue();
            if (setTapInvalid || setTapSlot == empty) {
                // Bound reference to updateTap, taking a boolean.
                setTapSlot = new FunctionRef1(0x1, viewModel2, TimeSettingsViewModel.class, "updateTap", "updateTap(Z)Lkotlinx/coroutines/Job;", 8, (byte) 5);
                composer.updateRememberedValue(setTapSlot);
            }

            Function1 setTap = (Function1) setTapSlot;
            boolean askForLocationInvalid = composer.changedInstance(this);
            Object askForLocationSlot = composer.rememberedValue();
            if (askForLocationInvalid || askForLocationSlot == empty) {
                // The screen calls this reference to start the location permission request.
                MethodRef0 reference = new MethodRef0(0, this, Settings.class, "askForLocationPermission", "askForLocationPermission()V", 0, (byte) 10);
                composer.updateRememberedValue(reference);
                askForLocationSlot = reference;
            }

            KFunction askForLocationPermission = (KFunction) askForLocationSlot;
            // The callback captures both the activity and the view, so a change to either one
            // rebuilds it.
            boolean openImageInvalid = composer.changedInstance(this) | composer.changedInstance(view);
            Object openImageSlot = composer.rememberedValue();
            if (openImageInvalid || openImageSlot == empty) {
                openImageSlot = new OpenCurrentImageCallback(this, view, (byte) 27);
                composer.updateRememberedValue(openImageSlot);
            }

            Function2 openImage = (Function2) openImageSlot;
            boolean editRuleInvalid = composer.changedInstance(this);
            Object editRuleSlot = composer.rememberedValue();
            if (editRuleInvalid || editRuleSlot == empty) {
                editRuleSlot = new SettingsAction(this, (byte) 0);
                composer.updateRememberedValue(editRuleSlot);
            }

            Function1 editRule = (Function1) editRuleSlot;
            boolean addRuleInvalid = composer.changedInstance(this);
            Object addRuleSlot = composer.rememberedValue();
            if (addRuleInvalid || addRuleSlot == empty) {
                addRuleSlot = new SettingsCallback(this, (byte) 0);
                composer.updateRememberedValue(addRuleSlot);
            }

            Function0 addRule = (Function0) addRuleSlot;
            boolean deleteRuleInvalid = composer.changedInstance(this);
            Object deleteRuleSlot = composer.rememberedValue();
            if (deleteRuleInvalid || deleteRuleSlot == empty) {
                deleteRuleSlot = new SettingsAction(this, (byte) 1);
                composer.updateRememberedValue(deleteRuleSlot);
            }

            Function1 deleteRule = (Function1) deleteRuleSlot;
            // The trailing zeros are the changed masks; the method reference is passed as a plain
            // Function0.
            TimeSettingsScreenKt.TimeSettingsScreen(value, active, openImage, editRule, setInterval, setUnlock, setTap, addRule, deleteRule, (Function0) askForLocationPermission, fullModifier, composer, 0, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scopeState = composer.endRestartGroup();
        if (scopeState != null) {
            // Rebuilds this section with the same modifier and mask when state it read changes.
            scopeState.updateScope(new SectionRestartLambda(this, modifier, changed, (byte) 0));
        }
    }

    // Composable
    public final void RescanSettings(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(2109903357);
        int dirty;
        if ((changed & 0x06) == 0) {
            dirty = changed | (composer.changed(modifier) ? 0x04 : 0x02);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(this) ? 0x20 : 0x10;
        }
        // Same skip rule as TimeSettings: 0x12 after masking means that nothing changed.
        if (composer.shouldExecute((dirty & 0x13) != 0x12, dirty & 0x01)) {
            // Each emission of the rescan state flow recomposes this section.
            State state = SnapshotStateKt.collectAsState(getRescanViewModel().getRescanState(), null, composer, 0, 1);
            // Holds the wallpaper manager's desired minimum width and then its height, as the two
            // format arguments. The screen string below formats the screen width and height.
            Object[] desiredDimension = new Object[0x02];
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            // The screen size comes from ScreenUtils and is independent of the wallpaper manager's
            // desired size.
            Point screenDimension = ScreenUtils.getScreenSize(this);
            RescanState value = (RescanState) state.getValue();
            Modifier fullModifier = Modifier.Companion.then(modifier);
            // Width goes into the first format argument and height into the second, in the order
            // the string resource expects.
            desiredDimension[0x00] = wallpaperManager.getDesiredMinimumWidth();
            desiredDimension[0x01] = wallpaperManager.getDesiredMinimumHeight();
            String desiredString = StringResources_androidKt.stringResource(R.string.desired_dimensions_description, desiredDimension, composer, 0);
            // The screen width and height fill the two format arguments, x first and then y.
            String screenString = StringResources_androidKt.stringResource(R.string.screen_dimensions_description, new Object[]{screenDimension.x, screenDimension.y}, composer, 0);
            RescanViewModel rescanViewModel1 = getRescanViewModel();
            boolean setAutoRescanInvalid = composer.changedInstance(rescanViewModel1);
            Object setAutoRescanSlot = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (setAutoRescanInvalid || setAutoRescanSlot == empty) {
                // Bound reference to updateAutoRescan, taking a boolean.
                FunctionRef1 reference = new FunctionRef1(1, rescanViewModel1, RescanViewModel.class, "updateAutoRescan", "updateAutoRescan(Z)Lkotlinx/coroutines/Job;", 8, (byte) 6);
                composer.updateRememberedValue(reference);
                setAutoRescanSlot = reference;
            }

            Function1 setAutoRescan = (Function1) setAutoRescanSlot;
            RescanViewModel rescanViewModel2 = getRescanViewModel();
            boolean setAutoRescanIntervalInvalid = composer.changedInstance(rescanViewModel2);
            Object setAutoRescanIntervalSlot = composer.rememberedValue();
            if (setAutoRescanIntervalInvalid || setAutoRescanIntervalSlot == empty) {
                // Bound reference to updateAutoRescanInterval, taking an int.
                FunctionRef1 reference = new FunctionRef1(1, rescanViewModel2, RescanViewModel.class, "updateAutoRescanInterval", "updateAutoRescanInterval(I)Lkotlinx/coroutines/Job;", 8, (byte) 7);
                composer.updateRememberedValue(reference);
                setAutoRescanIntervalSlot = reference;
            }

            Function1 setAutoRescanInterval = (Function1) setAutoRescanIntervalSlot;
            RescanViewModel rescanViewModel3 = getRescanViewModel();
            boolean setRandomInvalid = composer.changedInstance(rescanViewModel3);
            Object setRandomSlot = composer.rememberedValue();
            if (setRandomInvalid || setRandomSlot == empty) {
                // Bound reference to updateRandom, taking a boolean.
                setRandomSlot = new FunctionRef1(1, rescanViewModel3, RescanViewModel.class, "updateRandom", "updateRandom(Z)Lkotlinx/coroutines/Job;", 8, (byte) 8);
                composer.updateRememberedValue(setRandomSlot);
            }

            Function1 setRandom = (Function1) setRandomSlot;
            boolean setScaleModeInvalid = composer.changedInstance(this);
            Object setScaleModeSlot = composer.rememberedValue();
            if (setScaleModeInvalid || setScaleModeSlot == empty) {
                // The activity-bound actions from here on depend only on this instance, each built
                // once per activity.
                setScaleModeSlot = new SettingsAction(this, (byte) 2);
                composer.updateRememberedValue(setScaleModeSlot);
            }

            Function1 setScaleMode = (Function1) setScaleModeSlot;
            boolean setScrollModeInvalid = composer.changedInstance(this);
            Object setScrollModeSlot = composer.rememberedValue();
            if (setScrollModeInvalid || setScrollModeSlot == empty) {
                setScrollModeSlot = new SettingsAction(this, (byte) 3);
                composer.updateRememberedValue(setScrollModeSlot);
            }

            Function1 setScrollMode = (Function1) setScrollModeSlot;
            boolean setScanOnMountInvalid = composer.changedInstance(this);
            Object setScanOnMountSlot = composer.rememberedValue();
            if (setScanOnMountInvalid || setScanOnMountSlot == empty) {
                setScanOnMountSlot = new SettingsAction(this, (byte) 4);
                composer.updateRememberedValue(setScanOnMountSlot);
            }

            Function1 setScanOnMount = (Function1) setScanOnMountSlot;
            boolean setDimInvalid = composer.changedInstance(this);
            Object setDimSlot = composer.rememberedValue();
            if (setDimInvalid || setDimSlot == empty) {
                setDimSlot = new SettingsAction(this, (byte) 5);
                composer.updateRememberedValue(setDimSlot);
            }

            Function1 setDim = (Function1) setDimSlot;
            boolean pickLockImageInvalid = composer.changedInstance(this);
            Object pickLockImageSlot = composer.rememberedValue();
            if (pickLockImageInvalid || pickLockImageSlot == empty) {
                pickLockImageSlot = new SettingsCallback(this, (byte) 1);
                composer.updateRememberedValue(pickLockImageSlot);
            }

            Function0 pickLockImage = (Function0) pickLockImageSlot;
            boolean rescanNowInvalid = composer.changedInstance(this);
            Object rescanNowSlot = composer.rememberedValue();
            if (rescanNowInvalid || rescanNowSlot == empty) {
                rescanNowSlot = new SettingsCallback(this, (byte) 2);
                composer.updateRememberedValue(rescanNowSlot);
            }

            // The rescan callback is passed straight from its slot as a Function0; the trailing
            // zeros are the changed masks.
            RescanSettingsScreenKt.RescanSettingsScreen(value, desiredString, screenString, setScaleMode, setScrollMode, setScanOnMount, setAutoRescan, setAutoRescanInterval, setRandom, setDim, pickLockImage, (Function0) rescanNowSlot, fullModifier, composer, 0, 0, 0);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scopeState = composer.endRestartGroup();
        if (scopeState != null) {
            scopeState.updateScope(new SectionRestartLambda(this, modifier, changed, (byte) 1));
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // The first null check avoids the lock once the manager exists; the second, inside the
        // lock, lets only one of two racing threads create it.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return this.componentManager;
    }

    // Builds the billing client once and starts connecting it
    public final void connectBilling() {
        // A non-null client means a connection was already started, so a second client is never
        // built.
        if (billingClient != null) {
            return;
        }

        BillingClient billingClient;

        final BillingClient.Builder build = BillingClient.newBuilder(this);
        // The builder needs pending purchases for one-time products and a listener; build()
        // throws IllegalArgumentException without either.
        build.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        build.setListener(purchaseListener);

        billingClient = build.build();
        // The field is set before startConnection, so a call that arrives during the connection
        // attempt sees a client and returns.
        this.billingClient = billingClient;
        // The connection listener gets the client and this activity, so it can use both once the
        // setup result arrives.
        billingClient.startConnection(new BillingConnectionListener(billingClient, this, (byte) 18));
    }

    public final AlbumSettingsViewModel getAlbumViewModel() {
        // Resolves the lazy album view model; AlbumSettings calls this once for each callback it
        // remembers.
        return (AlbumSettingsViewModel) albumViewModel.getValue();
    }
}
