package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import de.prinomex.wallpaperChanger.AppComponent;
import de.prinomex.wallpaperChanger.LiveWallpaper;
import de.prinomex.wallpaperChanger.WallpaperService;
import de.prinomex.wallpaperChanger.WallpaperWorker;
import de.prinomex.wallpaperChanger.settings.FolderScanWorker;
import de.prinomex.wallpaperChanger.data.AppDatabase;
import de.prinomex.wallpaperChanger.widget.AlbumChangeWorker;
import de.prinomex.wallpaperChanger.widget.AlbumSwitchActivity;
import de.prinomex.wallpaperChanger.widget.OpenCurrentImage;
import de.prinomex.wallpaperChanger.widget.Shortcut;
import de.prinomex.wallpaperChanger.widget.WallpaperSwitchActivity;
import de.prinomex.wallpaperChanger.widget.WidgetConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's singleton component, written by hand in the form of Hilt's generated SingletonC: it
 * holds the app-wide providers and builds the activity-retained, activity, view-model and service
 * components that hilt-android's managers ask for.
 */
public final class SingletonComponentImpl extends AppComponent {

    public final Application context;

    public final Provider<SettingsRepository> settingsRepositoryProvider;

    public final Provider<WallpaperUpdater> wallpaperRepositoryProvider;

    public final Provider<WallpaperImageProvider> wallpaperImageProviderProvider;

    private final Provider<AppDatabase> appDatabaseProvider;

    // One assisted factory per @HiltWorker, keyed by class name in WallpaperApp.
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> wallpaperWorkerFactory;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> albumChangeWorkerFactory;
    public final Provider<WorkerAssistedFactory<? extends ListenableWorker>> folderScanWorkerFactory;

    public final Provider<WidgetRepository> widgetRepositoryProvider;

    public SingletonComponentImpl(Application application) {
        this.context = application;
        this.appDatabaseProvider = DoubleCheck.provider(() -> AppDatabase.Companion.build(context));
        this.settingsRepositoryProvider = DoubleCheck.provider(() -> new SettingsRepository(context));
        this.wallpaperRepositoryProvider = DoubleCheck.provider(() ->
                new WallpaperUpdater(context, wallpaperDao(), albumDao(), settingsRepositoryProvider.get()));
        this.wallpaperImageProviderProvider =
                DoubleCheck.provider(() -> new WallpaperImageProvider(settingsRepositoryProvider.get()));
        this.wallpaperWorkerFactory = () -> (appContext, params) ->
                new WallpaperWorker(appContext, params, wallpaperRepositoryProvider.get());
        this.widgetRepositoryProvider = DoubleCheck.provider(() -> new WidgetRepository(context));
        this.albumChangeWorkerFactory = () -> (appContext, params) ->
                new AlbumChangeWorker(appContext, params, albumDao(), widgetRepositoryProvider.get());
        this.folderScanWorkerFactory = () -> (appContext, params) ->
                new FolderScanWorker(appContext, params, folderDao(), wallpaperDao());
    }

    public AppDatabase appDatabase() {
        return appDatabaseProvider.get();
    }

    public WallpaperDao wallpaperDao() {
        return appDatabase().getWallpaperDao();
    }

    public AlbumDao albumDao() {
        return appDatabase().getAlbumDao();
    }

    public FolderDao folderDao() {
        return appDatabase().getFolderDao();
    }

    public RuleDao ruleDao() {
        return appDatabase().getRuleDao();
    }

    public PurchaseDao purchaseDao() {
        return appDatabase().getPurchaseDao();
    }

    /** MuzeiService.ServiceEntryPoint */
    @Override
    public WallpaperUpdater wallpaperRepository() {
        return wallpaperRepositoryProvider.get();
    }

    /**
     * The @HiltViewModel map: the view models an activity's default factory can create.
     */
    public Map<Class<?>, javax.inject.Provider<ViewModel>> viewModelProviders(SavedStateHandle handle) {
        Map<Class<?>, javax.inject.Provider<ViewModel>> map = new LinkedHashMap<>();
        map.put(SettingsViewModel.class, () -> new SettingsViewModel(settingsRepositoryProvider.get()));
        map.put(TimeSettingsViewModel.class, () -> new TimeSettingsViewModel(settingsRepositoryProvider.get(), wallpaperRepositoryProvider.get(), ruleDao(), albumDao()));
        map.put(AlbumSettingsViewModel.class, () -> new AlbumSettingsViewModel(albumDao(), settingsRepositoryProvider.get()));
        map.put(RescanViewModel.class, () -> new RescanViewModel(settingsRepositoryProvider.get()));
        map.put(AlbumSwitchViewModel.class, () -> new AlbumSwitchViewModel(context, albumDao(), widgetRepositoryProvider.get()));
        map.put(WallpaperSwitchViewModel.class, () ->
                new WallpaperSwitchViewModel(albumDao(), wallpaperDao(), wallpaperRepositoryProvider.get()));
        map.put(AddFolderViewModel.class, () -> new AddFolderViewModel(folderDao(), context));
        map.put(WallpapersViewModel.class, () -> new WallpapersViewModel(context, wallpaperDao(), folderDao()));
        map.put(ShareViewModel.class, () -> new ShareViewModel(new ShareRepository(context, albumDao(), wallpaperDao())));
        map.put(ScheduleViewModel.class, () -> new ScheduleViewModel(context, ruleDao(), albumDao()));
        return map;
    }

    Map<Class<?>, Boolean> viewModelKeys() {
        Map<Class<?>, Boolean> keys = new LinkedHashMap<>();
        for (Class<?> key : viewModelProviders(null).keySet()) {
            keys.put(key, Boolean.TRUE);
        }
        return Collections.unmodifiableMap(keys);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedCImpl();
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new ServiceCImpl();
            }
        };
    }

    final class ActivityRetainedCImpl implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityCImpl(activity);
                }
            };
        }
    }

    /** What ActivityComponentManager(activity).generatedComponent() returns. */
    public final class ActivityCImpl implements ActivityComponent, GeneratedComponent,
            DefaultViewModelFactories.ActivityEntryPoint, SettingsInjector, WidgetConfigInjector, ShortcutInjector,
            OpenCurrentImageInjector, AlbumSwitchActivityInjector, WallpaperSwitchActivityInjector,
            WallpapersInjector, SingleImageInjector {
        public final Activity activity;

        ActivityCImpl(Activity activity) {
            this.activity = activity;
        }

        public SingletonComponentImpl singletonComponent() {
            return SingletonComponentImpl.this;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    viewModelKeys(), new ViewModelCBuilder());
        }

        @Override
        public void injectWidgetConfig(WidgetConfig widgetConfig) {
            widgetConfig.albumDao = albumDao();
            widgetConfig.widgetRepository = widgetRepositoryProvider.get();
        }

        @Override
        public void injectShortcut(Shortcut shortcut) {
            shortcut.albumDao = albumDao();
        }

        @Override
        public void injectOpenCurrentImage(OpenCurrentImage openCurrentImage) {
            openCurrentImage.settingsRepository = settingsRepositoryProvider.get();
        }

        @Override
        public void injectAlbumSwitchActivity(AlbumSwitchActivity albumSwitchActivity) {
        }

        @Override
        public void injectWallpaperSwitchActivity(WallpaperSwitchActivity wallpaperSwitchActivity) {
        }

        @Override
        public void injectSettings(de.prinomex.wallpaperChanger.settings.Settings settings) {
            settings.purchaseDao = purchaseDao();
        }

        @Override
        public void injectWallpapers(de.prinomex.wallpaperChanger.settings.Wallpapers wallpapers) {
            wallpapers.settingsRepository = settingsRepositoryProvider.get();
            wallpapers.controller = new WallpapersController(context);
        }

        @Override
        public void injectSingleImage(de.prinomex.wallpaperChanger.settings.SingleImage singleImage) {
            singleImage.wallpaperDao = wallpaperDao();
            singleImage.wallpaperRepository = wallpaperRepositoryProvider.get();
        }

    }

    final class ViewModelCBuilder implements ViewModelComponentBuilder {
        SavedStateHandle handle;

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.handle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            return new ViewModelCImpl(handle);
        }
    }

    final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        final SavedStateHandle handle;

        ViewModelCImpl(SavedStateHandle handle) {
            this.handle = handle;
        }

        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            return viewModelProviders(handle);
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }
    }

    /** What ServiceComponentManager(service).generatedComponent() returns. */
    final class ServiceCImpl implements ServiceComponent, GeneratedComponent,
            WallpaperServiceInjector, LiveWallpaperInjector {
        @Override
        public void injectWallpaperService(WallpaperService service) {
            service.wallpaperRepository = wallpaperRepositoryProvider.get();
            service.settingsRepository = settingsRepositoryProvider.get();
        }

        @Override
        public void injectLiveWallpaper(LiveWallpaper wallpaper) {
            wallpaper.settingsRepository = settingsRepositoryProvider.get();
            wallpaper.wallpaperImageProvider = wallpaperImageProviderProvider.get();
            wallpaper.wallpaperDao = wallpaperDao();
        }
    }
}
