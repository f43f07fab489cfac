/*
 * Shows the screen that creates a rule or edits one. The constructor prepares a lazy
 * ScheduleViewModel plus launchers for the map picker, a multiple-permission request and a
 * settings screen. onCreate reads editId, loads the rule into the view model at most once and sets
 * the Compose content. onResume opens the map picker for a location rule without a location, and
 * finishOnce saves through the view model before finishing. applyGeocodedAddress turns a geocoder
 * address into a short label that is stored with the coordinates.
 */
package de.prinomex.wallpaperChanger.settings;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AddRuleCallback;
import unnamed.AddRuleContent;
import unnamed.AddRuleResultCallback;
import unnamed.ContextAvailableInjector;
import unnamed.LocationChecks;
import unnamed.MapResultCallback;
import unnamed.RuleLoader;
import unnamed.RuleSaver;
import unnamed.RuleState;
import unnamed.RuleType;
import unnamed.RuleViewModelProducer;
import unnamed.ScheduleViewModel;

/**
 * Add/ edit rule
 */
public final class AddRule extends ComponentActivity implements GeneratedComponentManager<Object> {
    public final Object lock;
    public volatile ActivityComponentManager componentManager;
    public boolean injectedFlag;
    public final ViewModelLazy viewModel;
    /**
     * -1 means there is no rule to edit. onCreate overwrites it from the "editId" extra, which
     * also defaults to -1.
     */
    public int editId;
    public final AddRuleCallback backCallback;
    public final ActivityResultLauncher permissionLauncher;
    public boolean permissionRequested;
    public final ActivityResultLauncher settingsLauncher;
    /**
     * Set by finishOnce, so later calls do nothing.
     */
    public boolean finishRequested;
    public final ActivityResultLauncher mapLauncher;
    public static final int DEFAULT_CODE = 0;

    public AddRule() {
        super();
        this.lock = new Object();
        this.injectedFlag = false;
        // Injection runs when the Activity gets its context during super.onCreate.
        this.addOnContextAvailableListener(new ContextAvailableInjector(this, (byte) 2));
        RuleViewModelProducer factoryProducer = new RuleViewModelProducer(this, (byte) 0);
        RuleViewModelProducer storeProducer =
                new RuleViewModelProducer(this, (byte) 1);
        RuleViewModelProducer extrasProducer =
                new RuleViewModelProducer(this, (byte) 2);
        // Same producer order as in AddFolder: store, factory, extras. The view model is created
        // on the first getViewModel call.
        this.viewModel =
                new ViewModelLazy(
                        Reflection.getOrCreateKotlinClass(ScheduleViewModel.class),
                        storeProducer,
                        factoryProducer,
                        extrasProducer);
        this.editId = -1;
        ActivityResultContracts.StartActivityForResult mapPickerContract =
                new ActivityResultContracts.StartActivityForResult();
        MapResultCallback mapPickerCallback = new MapResultCallback(this, (byte) 0);
        // Map picker results go to MapResultCallback.
        this.mapLauncher = registerForActivityResult(mapPickerContract, mapPickerCallback);
        ActivityResultContracts.RequestMultiplePermissions permissionContract = new ActivityResultContracts.RequestMultiplePermissions();
        AddRuleResultCallback permissionCallback =
                new AddRuleResultCallback(this, (byte) 0);
        // Permission and settings results share AddRuleResultCallback, told apart by selectors 0
        // and 1.
        this.permissionLauncher = registerForActivityResult(permissionContract, permissionCallback);
        ActivityResultContracts.StartActivityForResult settingsContract =
                new ActivityResultContracts.StartActivityForResult();
        AddRuleResultCallback settingsCallback =
                new AddRuleResultCallback(this, (byte) 1);
        this.settingsLauncher = registerForActivityResult(settingsContract, settingsCallback);
        // Created here and registered with the dispatcher in onCreate.
        this.backCallback = new AddRuleCallback(this, (byte) 0);
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        initOnCreate(savedInstanceState);
        Intent intent = this.getIntent();
        this.editId = intent.getIntExtra("editId", -1);
        // The back callback is registered with this Activity as its lifecycle owner.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        ScheduleViewModel scheduleViewModel = getViewModel();
        int ruleId = editId;

        // Loads only while the view model still has ruleId -1 and no album names. A view model
        // that already holds loaded state, e.g. one kept across rotation, is not reloaded.
        if (scheduleViewModel.ruleId == -1
                && ((RuleState)scheduleViewModel.stateFlow.getValue()).albumNames.isEmpty()) {
            scheduleViewModel.ruleId = ruleId;
            RuleLoader ruleLoaderLambda =
                    new RuleLoader(scheduleViewModel, ruleId, null, (byte) 1);
            // Runs in viewModelScope, so the load outlives Activity recreation and is cancelled
            // only when the view model is cleared.
            BuildersKt.launch(
                    ViewModelKt.getViewModelScope(scheduleViewModel),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    ruleLoaderLambda);
        }

        AddRuleContent contentLambda =
                new AddRuleContent(
                        this,
                        (byte) 0);
        ComponentActivityKt.setContent(
                this, null,
                (Function2) new ComposableLambdaImpl(-784394598, true, contentLambda));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getComponentManager().getSavedStateHandleHolder().clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        RuleState state =
                (RuleState) getViewModel().stateHolder.getValue();
        // Runs on every resume, so these checks repeat whenever the Activity returns to the
        // foreground. Other rule modes skip them.
        if (state.mode == RuleType.LOCATION) {
            boolean gpsAvailable = LocationChecks.isLocationAvailable(this);
            getViewModel().setLocationUnavailable(!gpsAvailable);
            if (gpsAvailable && state.location == null) {
                // Map is the picker Activity in this package, not java.util.Map. Its result
                // reaches MapResultCallback.
                Intent mapIntent = new Intent(this, Map.class);
                mapLauncher.launch(mapIntent);
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final ScheduleViewModel getViewModel() {
        return (ScheduleViewModel)viewModel.getValue();
    }

    public final void initOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
    }

    /**
     * Runs [finish] only once per lifetime of the Activity
     */
    public final void finishOnce() {
        if (!finishRequested) {
            // The flag is set before the save is launched, so repeated back presses start only one
            // RuleSaver.
            finishRequested = true;
            ScheduleViewModel scheduleViewModel = this.getViewModel();
            Function0<Unit> finish =
                    () -> {
                        finish();
                        return Unit.INSTANCE;
                    };
            // The save runs in viewModelScope, and the Activity finishes only when RuleSaver
            // invokes the finish lambda.
            BuildersKt.launch(
                    ViewModelKt.getViewModelScope(scheduleViewModel),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new RuleSaver(scheduleViewModel, finish, null, (byte) 0));
        }
    }

    /**
     * Applies geocoder results to the ViewModel
     *
     */
    public final void applyGeocodedAddress(String coordinates, List addresses) {
        // A null list, or an empty one, leaves the view model unchanged.
        if (addresses != null) {
            // Only the first address is used.
            Address addr = (Address)CollectionsKt.firstOrNull(addresses);
            if (addr != null) {
                // The first address line is the fallback label when no shorter one can be built.
                String addrLine = addr.getAddressLine(0);
                String smartAddr = addr.getThoroughfare();
                // With a street name, the house number goes before it when the full line starts
                // with that number, otherwise after it. For example, street "T" and number "N"
                // give "N T" for a line starting "N" and "T N" otherwise.
                if (smartAddr != null) {
                    String subThoroughfare = addr.getSubThoroughfare();
                    if (subThoroughfare != null) {
                        if (addrLine != null
                                && addrLine.startsWith(subThoroughfare)) {
                            smartAddr = subThoroughfare + " " + smartAddr;
                        } else {
                            smartAddr = smartAddr + " " + subThoroughfare;
                        }
                    }
                } else {
                    // Without a street name, the feature name stands in.
                    smartAddr = addr.getFeatureName();
                }
                String locality = addr.getLocality();
                // Null parts are dropped, and the LinkedHashSet keeps order while removing a
                // duplicate. Street "S" with locality "S" gives "S", while "S" with "L" gives "S,
                // L".
                List parts = ArraysKt.filterNotNull(new String[] {smartAddr, locality});
                // The limit of -1 means no truncation.
                String joined =
                        CollectionsKt.joinToString(
                                CollectionsKt.toList(new LinkedHashSet<>(parts)),
                                ", ",
                                "",
                                "",
                                -1,
                                "...",
                                null);
                // An empty join, when both parts were null, keeps the first address line as the
                // label.
                if (joined.length() != 0) {
                    addrLine = joined;
                }
                // If that line is also null, nothing is stored.
                if (addrLine != null) {
                    getViewModel().setLocation(addrLine, coordinates);
                }
            }
        }
    }

}
