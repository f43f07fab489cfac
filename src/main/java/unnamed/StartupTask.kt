package unnamed

import android.content.Context
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import kotlinx.coroutines.flow.first

/** Work after boot or an app update: alarms and geofences do not survive them, so every rule is armed again. */
object StartupTask {
    @JvmStatic
    suspend fun run(context: Context) {
        val ruleDao = (BroadcastReceiverComponentManager.generatedComponent(context) as SingletonComponentImpl).ruleDao()
        RuleScheduler.armAll(context, ruleDao.getAll().first())
    }
}
