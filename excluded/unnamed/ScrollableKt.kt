/*
 * Builds scroll-related values: scrollableElement wraps its arguments in a WallpaperFlow, and
 * semanticsScrollBy performs a FetchRequest on a key, then wraps the key's reading of the
 * request's holder in a SessionEntry.
 */
package unnamed

abstract class ScrollableKt {
    companion object {
        val flowHelper = FlowFirst()
        val stateHolder = SetSettingAction(1)
        val channelFactory = ChannelSpec(1)

        /**
         * enabled and inverted are both Boolean and passed positionally, so swapping them still
         * compiles.
         */
        fun scrollableElement(
            target: StateSource,
            axis: Axis,
            enabled: Boolean,
            inverted: Boolean,
            interaction: Interaction
        ): Element = WallpaperFlow(target, axis, enabled, inverted, interaction)

        suspend fun semanticsScrollBy(key: Key, offset: Long): SessionEntry {
            val previousValue = ProgressRef()
            // The request fills previousValue; its value is then read back through key and wrapped.
            key.perform(Priority.Default, FetchRequest(key, offset, previousValue, null))
            return SessionEntry(key.read(previousValue.value))
        }
    }
}
