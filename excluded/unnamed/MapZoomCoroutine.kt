/*
 * Suspending helpers drive map zoom through a MapController. One animates the level animator
 * toward a target built from the controller's camera and zoom settings. Another animates the
 * change animator to a spatial zoom. Two only delegate to controller.suspendIndefinitely.
 */
package unnamed

public suspend fun zoomMapToSettings(controller: MapController) {
    val state = controller.levelAnimator
    // A null level animator makes the whole call a no-op.
    if (state != null) {
        // A custom target, when set, takes precedence over one built from the current camera and
        // zoom settings.
        val target = controller.customTarget ?: CameraTargetFactory.fromSettings(
            ComponentLookup.currentValue(controller, CameraSettingsKey),
            ComponentLookup.currentValue(controller, ZoomSettingsKey)
        )
        val zoom = target.valueFor(controller.animated, controller.soaringScreenMode)
        val level = ZoomLevel(zoom)
        // Animated controllers take options from the animation preference in a fast mode, while
        // others use default options.
        val options = if (controller.animated) {
            AnimationOptionsFactory.forMode(ComponentLookup.currentValue(controller, AnimationPreferenceKey), AnimationMode.FastEffects)
        } else {
            DefaultAnimationOptions.create()
        }
        state.animate(level, options)
    }
}

public suspend fun zoomMapSpatially(controller: MapController) {
    val state = controller.changeAnimator
    // The active zoom applies only when soaring screen mode and animation are both on; otherwise
    // the minimum zoom is used.
    val zoom = if (controller.soaringScreenMode && controller.animated) controller.activeZoom else controller.minimumZoom
    val change = ZoomChange(zoom)
    val options = if (controller.animated) {
        AnimationOptionsFactory.forMode(ComponentLookup.currentValue(controller, AnimationPreferenceKey), AnimationMode.FastSpatial)
    } else {
        DefaultAnimationOptions.create()
    }
    state.animate(change, options)
}

public suspend fun awaitMapZoomReady(controller: MapController) {
    controller.suspendIndefinitely()
}

public suspend fun awaitMapZoomIdle(controller: MapController) {
    controller.suspendIndefinitely()
}
