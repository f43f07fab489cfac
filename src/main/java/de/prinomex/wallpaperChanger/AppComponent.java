package de.prinomex.wallpaperChanger;

import de.prinomex.wallpaperChanger.widget.Widget;

import unnamed.MediaMountedReceiverInjector;
import unnamed.RuleReceiverInjector;
import unnamed.WallpaperAppInjector;
import unnamed.g01;
import unnamed.ig3;
import unnamed.pb3;
import unnamed.pl3;
import unnamed.pq2;
import unnamed.wg3;
import unnamed.x3;
import unnamed.xz0;

/**
 * Implements each injector interface that the app, the receivers and MuzeiPublisher cast the
 * looked-up component to.
 */
public abstract class AppComponent
        implements x3,
                pq2,
                xz0,
                MuzeiService.ServiceEntryPoint,
                WallpaperAppInjector,
                MediaMountedReceiverInjector,
                RuleReceiverInjector,
                ig3,
                wg3,
                pl3,
                g01,
                pb3,
                Widget.WidgetMarker {}
