/*
 * Both functions start a profile refresh through RefreshController.launchRefresh, handing it a
 * ProfileRefreshAction that carries the callback.
 */
package unnamed

public suspend fun refreshProfile(channel: RefreshController, forceRefresh: Boolean, notify: Boolean, callback: RefreshCallback): Any? {
    // Forcing applies only when requested and the channel is not both running and complete.
    val force = (!channel.isRunning() || !channel.isComplete()) && forceRefresh
    return channel.launchRefresh(
        notify,
        ProfileRefreshAction(force, notify, channel, null, callback, 0)
    )
}

public suspend fun refreshProfileForced(channel: RefreshController, forceRefresh: Boolean, notify: Boolean, callback: RefreshCallback): Any? {
    return channel.launchRefresh(forceRefresh, ProfileRefreshAction(notify, forceRefresh, channel, null, callback, 1))
}
