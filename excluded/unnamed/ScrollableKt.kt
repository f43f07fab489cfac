package unnamed

abstract class ScrollableKt {
    companion object {
        val flowHelper = FlowFirst()
        val stateHolder = SetSettingAction(1)
        val channelFactory = ChannelSpec(1)

        fun createFlow(
            target: StateSource,
            axis: Axis,
            enabled: Boolean,
            inverted: Boolean,
            interaction: Interaction
        ): Element = WallpaperFlow(target, axis, enabled, inverted, interaction)

        suspend fun measureDuration(key: Key, offset: Long): SessionEntry {
            val holder = ProgressRef()
            // The request fills holder; its value is then read back through key and wrapped.
            key.perform(Priority.Default, FetchRequest(key, offset, holder, null))
            return SessionEntry(key.read(holder.value))
        }
    }
}
