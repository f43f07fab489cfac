/*
 * Declares the application's Hilt singleton component type. It gathers entry-point and injector
 * interfaces so that the component object can be cast to any of them. RuleReceiver does this with
 * RuleReceiverInjector.
 */
package de.prinomex.wallpaperChanger;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import de.prinomex.wallpaperChanger.widget.Widget;

import unnamed.MediaMountedReceiverInjector;
import unnamed.RuleReceiverInjector;
import unnamed.WallpaperAppInjector;

/**
 * Has no members of its own; each implemented interface adds the accessors that its users call on
 * the component.
 */
public abstract class AppComponent
        implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
                ServiceComponentManager.ServiceComponentBuilderEntryPoint,
                GeneratedComponent,
                MuzeiService.ServiceEntryPoint,
                WallpaperAppInjector,
                MediaMountedReceiverInjector,
                RuleReceiverInjector,
                Widget.WidgetMarker {}
