/*
 * Runs the suspend work of the broadcast receivers: after an app update, after a wallpaper-change
 * check and after storage is mounted. Each handler reads current settings with first(), then
 * reschedules through wallpaperRepository and enqueues WorkManager jobs where needed. The goAsync
 * extension keeps the broadcast pending while the work runs in AppCoroutineScope, and
 * ReceiverCoroutine picks the handler by its tag.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import de.prinomex.wallpaperChanger.WallpaperWorker
import de.prinomex.wallpaperChanger.receiver.MediaMountedReceiver
import de.prinomex.wallpaperChanger.receiver.UpdateReceiver
import de.prinomex.wallpaperChanger.receiver.WallpaperController
import de.prinomex.wallpaperChanger.settings.FolderScanWorker
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * The receivers' suspend bodies, chosen by tag: 0 app updated ([handleUpdate]), 2 storage mounted
 * ([handleMediaMounted]).
 */
class ReceiverCoroutine(
    private val receiver: BroadcastReceiver,
    private val context: Context,
    completion: Continuation<Unit>?,
    private val tag: Byte,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Tags other than 0 and 2 do nothing, and a receiver of the wrong class for its tag fails the
     * cast.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (tag.toInt()) {
            0 -> (receiver as UpdateReceiver).handleUpdate(context)
            2 -> (receiver as MediaMountedReceiver).handleMediaMounted(context)
        }
    }
}

suspend fun UpdateReceiver.handleUpdate(context: Context) {
    // first() takes only the setting's current value and does not keep collecting.
    if (settingsRepository.enabled.first()) {
        wallpaperRepository.schedule(true)
    }
    StartupTask.run(context)
}

suspend fun WallpaperController.handleWallpaperChange(context: Context) {
    if (settingsRepository.enabled.first()) {
        val nextChange = settingsRepository.nextChange.first()
        // The planned change is overdue, so run it right away
        if (nextChange < System.currentTimeMillis()) {
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(WallpaperWorker::class.java).build())
        }
        wallpaperRepository.schedule(true)
    }
    // The rescan runs even when changing is disabled.
    rescanAndScheduleAlarm(context)
    // Alarms and geofences do not survive a reboot, so every rule is armed again.
    StartupTask.run(context)
}

suspend fun MediaMountedReceiver.handleMediaMounted(context: Context) {
    // Only IllegalStateException is caught, and any other exception propagates to the caller.
    try {
        if (settingsRepository.enabled.first()) {
            wallpaperRepository.schedule(true)
        }
        if (settingsRepository.scanOnMount.first()) {
            val workManager = WorkManager.getInstance(context)
            val builder = OneTimeWorkRequest.Builder(FolderScanWorker::class.java)
            val inputData = LinkedHashMap<String, Any?>()
            inputData["album"] = Int.MIN_VALUE
            val data = Data.Builder().putAll(inputData).build()
            builder.setInputData(data)
            val request = builder.build()
            // With KEEP, a "folderScan" work that is already queued or running stays in place and
            // this request is dropped.
            workManager.enqueueUniqueWork("folderScan", ExistingWorkPolicy.KEEP, request)
        }
        if (!settingsRepository.changePending.first()) {
            return
        }
        // The flag is cleared before the worker is enqueued, so a later mount does not enqueue the
        // same pending change again.
        settingsRepository.dataStore.edit { it[SettingsRepository.CHANGE_PENDING] = false }
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.Builder(WallpaperWorker::class.java).build())
    } catch (e: IllegalStateException) {
        // An IllegalStateException ends the work without further action
    }
}

/** The receiver's work runs after onReceive returns, while the broadcast is kept pending. */
fun BroadcastReceiver.goAsync(block: suspend () -> Unit) {
    // The member goAsync() takes precedence over this extension, so this calls the platform
    // method, which must run during onReceive.
    val pendingResult = goAsync()
    AppCoroutineScope.scope.launch {
        try {
            block()
        } finally {
            // finish() sits in finally, so the broadcast is released even when the block throws or
            // is cancelled.
            pendingResult.finish()
        }
    }
}

object ReceiverCoroutines {
    @JvmStatic
    fun goAsync(receiver: BroadcastReceiver, block: suspend (CoroutineScope) -> Unit) {
        // coroutineScope waits for every child launched by the block before finish() is reached.
        receiver.goAsync { coroutineScope { block(this) } }
    }
}
