package de.prinomex.wallpaperChanger.settings;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.AddRuleCallback;
import unnamed.AddRuleContent;
import unnamed.AddRuleResultCallback;
import unnamed.Completion;
import unnamed.ContextAvailableInjector;
import unnamed.LocationChecks;
import unnamed.MapResultCallback;
import unnamed.RuleLoader;
import unnamed.RuleSaver;
import unnamed.RuleState;
import unnamed.RuleType;
import unnamed.RuleViewModelProducer;
import unnamed.ScheduleViewModel;
import unnamed.dj;
import unnamed.f00;
import unnamed.f3;
import unnamed.gt3;
import unnamed.hk3;
import unnamed.il0;
import unnamed.k20;
import unnamed.m3;
import unnamed.p20;
import unnamed.q71;
import unnamed.qi2;
import unnamed.s12;
import unnamed.sm;
import unnamed.v3;
import unnamed.xz;
import unnamed.yz0;
import unnamed.zf2;

/**
 * Add/ edit rule
 */
public final class AddRule extends dj implements yz0 {
    public final Object lock;
    public volatile f3 componentManager;
    public boolean injectedFlag;
    public final f00 viewModel;
    public int editId;
    public final AddRuleCallback lifecycleObserver;
    public final v3 permissionLauncher;
    public boolean permissionRequested;
    public final v3 settingsLauncher;
    public boolean finishRequested;
    public final v3 mapLauncher;
    public static final int DEFAULT_CODE = 0;

    public AddRule() {
        super();
        this.lock = new Object();
        this.injectedFlag = false;
        this.i(new ContextAvailableInjector(this, (byte) 2));
        RuleViewModelProducer vmProducer = new RuleViewModelProducer(this, (byte) 0);
        RuleViewModelProducer factoryProducer =
                new RuleViewModelProducer(this, (byte) 1);
        RuleViewModelProducer extrasProducer =
                new RuleViewModelProducer(this, (byte) 2);
        this.viewModel =
                new f00(
                        zf2.a(ScheduleViewModel.class),
                        factoryProducer,
                        vmProducer,
                        extrasProducer);
        // -1 means no rule is being edited. onCreate overwrites it from the "editId" extra, which
        // also defaults to -1.
        this.editId = -1;
        m3 mapPickerContract =
                new m3((byte) 3);
        MapResultCallback mapPickerCallback = new MapResultCallback(this, (byte) 0);
        this.mapLauncher = m(mapPickerCallback, mapPickerContract);
        m3 permissionContract = new m3((byte) 2);
        AddRuleResultCallback permissionCallback =
                new AddRuleResultCallback(this, (byte) 0);
        this.permissionLauncher = m(permissionCallback, permissionContract);
        m3 settingsContract =
                new m3((byte) 3);
        AddRuleResultCallback settingsCallback =
                new AddRuleResultCallback(this, (byte) 1);
        this.settingsLauncher = m(settingsCallback, settingsContract);
        this.lifecycleObserver = new AddRuleCallback(this, (byte) 0);
    }

    @Override
    public final Object d() {
        return this.getComponentManager().d();
    }

    @Override
    public final hk3 j() {
        hk3 defaultFactory = super.j();
        return q71.q(this, defaultFactory);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        il0.b(this);
        initOnCreate(savedInstanceState);
        Intent intent = this.getIntent();
        this.editId = intent.getIntExtra("editId", -1);
        // The observer is registered with this Activity as its lifecycle owner.
        b().a(lifecycleObserver, this);

        ScheduleViewModel scheduleViewModel = getViewModel();
        int ruleId = editId;

        // The rule is loaded only while the view model has no selection and no items, so existing
        // state is not overwritten. Without an editId, the loader still starts, with -1.
        if (scheduleViewModel.selectedIndex == -1
                && ((RuleState)scheduleViewModel.stateFlow.getValue()).items.isEmpty()) {
            scheduleViewModel.selectedIndex = ruleId;
            RuleLoader ruleLoaderLambda =
                    new RuleLoader(scheduleViewModel, ruleId, null, (byte) 1);
            qi2.x(
                    gt3.s(scheduleViewModel),
                    null,
                    null,
                    ruleLoaderLambda,
                    3);
        }

        AddRuleContent contentLambda =
                new AddRuleContent(
                        this,
                        (byte) 0);
        k20.a(
                this,
                new p20(-784394598, true, contentLambda));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getComponentManager().a();
    }

    @Override
    public final void onResume() {
        super.onResume();
        RuleState state =
                (RuleState) getViewModel().uiState.f.getValue();
        // This check repeats on every resume, e.g. after returning from settings. The enabled flag
        // is set to the inverse of location availability.
        if (state.type == RuleType.LOCATION) {
            boolean gpsAvailable = LocationChecks.isLocationAvailable(this);
            getViewModel().setEnabledFlag(!gpsAvailable);
            // The map picker opens on its own only when location is available and no location is
            // chosen yet.
            if (gpsAvailable && state.location == null) {
                // Map is the picker Activity in this package, not java.util.Map.
                Intent mapIntent = new Intent(this, Map.class);
                mapLauncher.M(mapIntent, null);
            }
        }
    }

    /**
     * Same double-checked lazy creation as in AddFolder.
     */
    public final f3 getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new f3(this);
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
        getComponentManager().c();
    }

    /**
     * Runs [finish] only once per lifetime of the Activity
     */
    public final void finishOnce() {
        // The flag is set before the save starts and is never reset, so later calls do nothing.
        // finish runs as the save's completion.
        if (!finishRequested) {
            finishRequested = true;
            ScheduleViewModel scheduleViewModel;
            scheduleViewModel = this.getViewModel();
            Completion finish =
                    new Completion(
                            0,
                            this,
                            AddRule.class,
                            "finish",
                            "finish()V",
                            0,
                            (byte) 3);
            qi2.x(
                    gt3.s(scheduleViewModel),
                    null,
                    null,
                    new RuleSaver(scheduleViewModel, finish, null, (byte) 0),
                    3);
        }
    }

    /**
     * Applies geocoder results to the ViewModel
     *
     */
    public final void applyGeocodedAddress(String loc, List addresses) {
        // A null list, or a null result from xz.B0, leaves the view model unchanged.
        if (addresses != null) {
            Address addr = (Address)xz.B0(addresses);
            if (addr != null) {
                String addrLine = addr.getAddressLine(0);
                String smartAddr = addr.getThoroughfare();
                // With a thoroughfare, the house number is joined before it when the address line
                // starts with that number, and after it otherwise. Without a thoroughfare, the
                // feature name is used.
                if (smartAddr != null) {
                    String subThoroughfare = addr.getSubThoroughfare();
                    if (subThoroughfare != null) {
                        if (addrLine != null
                                && addrLine.startsWith(subThoroughfare)) {
                            smartAddr = s12.i(subThoroughfare, " ", smartAddr);
                        } else {
                            smartAddr = s12.i(smartAddr, " ", subThoroughfare);
                        }
                    }
                } else {
                    smartAddr = addr.getFeatureName();
                }
                String locality = addr.getLocality();
                ArrayList parts = sm.B0(new String[] {smartAddr, locality});
                // The LinkedHashSet drops a repeated part but keeps first-seen order, so a street
                // equal to the locality appears once.
                String joined =
                        xz.F0(
                                xz.O0(new LinkedHashSet<>(parts)),
                                ", ",
                                null,
                                null,
                                null,
                                62);
                // An empty result falls back to the raw address line. If that is null too, nothing
                // is set.
                if (joined.length() != 0) {
                    addrLine = joined;
                }
                if (addrLine != null) {
                    getViewModel().setLocation(addrLine, loc);
                }
            }
        }
    }

}
