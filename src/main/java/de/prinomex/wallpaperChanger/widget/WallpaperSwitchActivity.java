/*
 * A title-less dialog that lets the user pick an album and a wallpaper. Data comes from a
 * Hilt-built WallpaperSwitchViewModel. onCreate runs hiltOnCreate, which triggers injection
 * through the context-available listener, then sets content that calls ComposeContent.
 * ComposeContent turns the view model's albums and wallpapers flows into state, remembers the
 * selected album id and a list of items with the default entry first, and remembers two callbacks.
 * It then hands all of these to WallpaperSwitchUi.WallpaperSwitchDialog. Its restart scope reruns
 * it with the same changed bits whenever state it read changes.
 */
package de.prinomex.wallpaperChanger.widget;

import android.os.Bundle;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import unnamed.WallpaperPickCallback;
import unnamed.Album;
import unnamed.AlbumItem;
import unnamed.AlbumSelectCallback;
import unnamed.AlbumNameComparator;
import unnamed.WallpaperSwitchActivityInjector;
import unnamed.WallpaperSwitchContent;
import unnamed.WallpaperSwitchUi;
import unnamed.WallpaperSwitchViewModel;
import unnamed.WallpaperSwitchViewModelProducer;

public final class WallpaperSwitchActivity extends ComponentActivity implements GeneratedComponentManager<Object> {

    public static final int $stable;
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * The view model is created on the first getValue() and then reused by each recomposition of
     * ComposeContent.
     */
    public final ViewModelLazy viewModel;

    static {
        $stable = 0;
    }

    public WallpaperSwitchActivity() {
        addOnContextAvailableListener(context -> inject());
        WallpaperSwitchViewModelProducer factoryProducer = new WallpaperSwitchViewModelProducer(this, (byte) 0);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(WallpaperSwitchViewModel.class), new WallpaperSwitchViewModelProducer(this, (byte) 1), factoryProducer,
                new WallpaperSwitchViewModelProducer(this, (byte) 2));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * changed carries the caller's change bits for this call, and the restart scope passes the
     * same value back in when it reruns the function.
     */
    public final void ComposeContent(final int changed, Composer composer) {
        composer = composer.startRestartGroup(1777615010);
        // dirty combines the caller's changed bits with 4 or 2, depending on composer.changedInstance(this).
        // The body runs only when composer.shouldExecute allows it.
        int dirty = (composer.changedInstance(this) ? 4 : 2) | changed;
        // Example: with changed 0 and an unchanged instance, dirty is 2, so (dirty & 3) is 2 and
        // the test is false, and the body is skipped unless the composer forces it. With a changed
        // instance, dirty is 4, so (dirty & 3) is 0 and the body runs.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            ViewModelLazy viewModelLazy = viewModel;
            // collectAsState subscribes to the flow, and a new emission recomposes this function.
            State albums = SnapshotStateKt.collectAsState(((WallpaperSwitchViewModel) viewModelLazy.getValue()).getAlbums(), EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            State wallpapers = SnapshotStateKt.collectAsState(((WallpaperSwitchViewModel) viewModelLazy.getValue()).getWallpapers(), EmptyCoroutineContext.INSTANCE, composer, 0, 0);
            // A remembered slot equal to Composer.Empty holds nothing yet. In that case a state starting at
            // null is created and stored, so the selected album starts out unset.
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (remembered == empty) {
                // Structural equality means setting the same album id again does not trigger a
                // recomposition.
                remembered = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(remembered);
            }
            // Holds an Integer album id, or null, which is the id the default entry carries.
            MutableState selectedAlbum = (MutableState) remembered;
            String defaultAlbum = StringResources_androidKt.stringResource(de.prinomex.wallpaperChanger.R.string.defaultAlbum, composer, 0);
            // The bitwise | makes both changed() calls always run. Each call uses a slot in the
            // composition, so skipping one would put later remembered values out of line.
            boolean inputChanged = composer.changed((List) albums.getValue()) | composer.changed(defaultAlbum);
            Object rememberedItems = composer.rememberedValue();
            if (inputChanged || rememberedItems == empty) {
                // the default album comes first, followed by the sorted albums
                List defaultItems = CollectionsKt.listOf(new AlbumItem(null, defaultAlbum));
                // Example: albums with ids 5 and 3 give [default (id null), then the two albums in
                // AlbumNameComparator order]. A null id in an AlbumItem stands for the default entry.
                Iterable sortedAlbums = CollectionsKt.sortedWith((List) albums.getValue(), new AlbumNameComparator((byte) 22));
                // The capacity is the list's size when it is a Collection, or 10 otherwise.
                ArrayList albumItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedAlbums, 10));
                for (Album album : (Iterable<Album>) sortedAlbums) {
                    albumItems.add(new AlbumItem(Integer.valueOf(album.id), album.name));
                }
                // plus builds a new list, so the remembered list is a fresh object each time the
                // albums or the default label change.
                rememberedItems = CollectionsKt.plus((Collection) defaultItems, (Iterable) albumItems);
                composer.updateRememberedValue(rememberedItems);
            }
            List items = (List) rememberedItems;
            // Null until a selection writes an id into selectedAlbum.
            Integer selected = (Integer) selectedAlbum.getValue();
            List wallpaperList = (List) wallpapers.getValue();
            boolean activityChanged = composer.changedInstance(this);
            Object onSelect = composer.rememberedValue();
            // The callbacks are recreated only when composer.changedInstance(this) reports a change or the slot
            // is empty, which keeps the same instances across recompositions.
            if (activityChanged || onSelect == empty) {
                // The callback gets the selectedAlbum state as well as this activity.
                onSelect = new AlbumSelectCallback(this, selectedAlbum, (byte) 0);
                composer.updateRememberedValue(onSelect);
            }
            Function1 selectCallback = (Function1) onSelect;
            boolean activityChanged1 = composer.changedInstance(this);
            Object onAction = composer.rememberedValue();
            if (activityChanged1 || onAction == empty) {
                onAction = new WallpaperPickCallback(this, (byte) 5);
                composer.updateRememberedValue(onAction);
            }
            // The trailing 0 passes no change bits to the dialog, so it makes its own change
            // checks.
            WallpaperSwitchUi.WallpaperSwitchDialog(items, selected, wallpaperList, selectCallback, (Function1) onAction, null, composer, 0);
        } else {
            // The previous output of this group is kept as it is.
            composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = composer.endRestartGroup();
        // endRestartGroup returns null when the body read no state that could need a rerun, so no
        // restart lambda is registered.
        if (scope != null) {
            scope.updateScope(new WallpaperSwitchContent(this, changed));
        }
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The component manager is set up before requestWindowFeature. The window feature must
        // still be requested before setContent adds the content.
        hiltOnCreate(savedInstanceState);
        // Must come before setContent, because the window rejects feature requests once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WallpaperSwitchContent content = new WallpaperSwitchContent(this, (byte) 0);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-1847359509, true, content));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and reuses the manager created in onCreate.
        componentManager().getSavedStateHandleHolder().clear();
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            ((WallpaperSwitchActivityInjector) generatedComponent()).injectWallpaperSwitchActivity(this);
        }
    }

    public final void hiltOnCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            // The extras go in only while the holder is invalid, so an existing valid holder is
            // left alone.
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}
