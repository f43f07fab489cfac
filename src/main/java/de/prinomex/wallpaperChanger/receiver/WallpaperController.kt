/*
 * Handles three broadcasts: the next-wallpaper action, boot completion and a self-scheduled
 * "RESCAN". On first receipt it pulls the settings and wallpaper repositories from the Hilt
 * component, so initDependencies must run before rescanAndScheduleAlarm touches the lateinit
 * fields. "RESCAN" enqueues a unique folder scan and then sets an alarm that sends "RESCAN" back
 * to this receiver, which repeats the rescan for as long as it stays enabled.
 */
package de.prinomex.wallpaperChanger.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import de.prinomex.wallpaperChanger.WallpaperWorker
import de.prinomex.wallpaperChanger.settings.FolderScanWorker
import kotlinx.coroutines.flow.first
import unnamed.AppComponent
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager as ComponentManager
import unnamed.SettingsRepository
import unnamed.WallpaperRepository
import unnamed.goAsync
import unnamed.handleWallpaperChange
import kotlin.math.max

class WallpaperController : BroadcastReceiver() {

    val lock = Any()

    /**
     * Volatile so the unlocked fast-path check in initDependencies sees the write from another
     * thread; it is set only after both repositories are assigned.
     */
    @Volatile
    var initialized = false
    lateinit var settingsRepository: SettingsRepository
    lateinit var wallpaperRepository: WallpaperRepository

    /**
     * Double-checked locking: the flag is tested again inside the lock so two concurrent receipts
     * fetch the repositories only once.
     */
    fun initDependencies(context: Context, intent: Intent) {
        if (initialized) return
        synchronized(lock) {
            if (!initialized) {
                val component = ComponentManager.generatedComponent(context) as AppComponent
                settingsRepository = component.settingsRepositoryProvider.get()
                wallpaperRepository = component.wallpaperRepositoryProvider.get()
                initialized = true
            }
        }
    }

    suspend fun rescanAndScheduleAlarm(context: Context) {
        // When rescanning is disabled, no alarm is set either, so the repeating chain stops here.
        if (!settingsRepository.rescanEnabled.first()) {
            return
        }
        try {
            // The scan is told the album is UNSET rather than a real album id.
            val workerRequest = OneTimeWorkRequestBuilder<FolderScanWorker>()
                .setInputData(workDataOf("album" to UNSET))
                .build()
            // With KEEP, a request is dropped if a "folderScan" job is already pending or running.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("folderScan", ExistingWorkPolicy.KEEP, workerRequest)
            val now = System.currentTimeMillis()
            // A stored interval of 0 or less is raised to 1 hour (3,600,000 ms); a stored 6 gives
            // 21,600,000 ms.
            val interval = DateUtils.HOUR_IN_MILLIS * max(1, settingsRepository.rescanInterval.first())
            // The PendingIntent uses the same request code and intent each time, so AlarmManager
            // replaces any earlier rescan alarm rather than adding another. RTC does not wake the
            // device; the alarm fires once the device is awake.
            context.getSystemService(AlarmManager::class.java)?.set(
                AlarmManager.RTC, now + (interval),
                PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, WallpaperController::class.java).setAction("RESCAN"),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
        } catch (e: Throwable) {
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        initDependencies(context, intent)
        // If one of these calls throws an IllegalStateException, the broadcast ends without
        // further action.
        try {
            when (intent.action) {
                "de.prinomex.wallpaperChanger.intent.NEXT" -> {
                    WorkManager.getInstance(context)
                        .enqueue(OneTimeWorkRequestBuilder<WallpaperWorker>().build())
                }
                Intent.ACTION_BOOT_COMPLETED -> {
                    // Re-arms the rotation (running an overdue change) and then rescans.
                    goAsync { handleWallpaperChange(context) }
                }
                "RESCAN" -> {
                    // goAsync keeps the broadcast alive while the suspending rescan runs.
                    goAsync { rescanAndScheduleAlarm(context) }
                }
            }
        } catch (e: IllegalStateException) {
        }
    }

    companion object {
        /**
         * Int.MIN_VALUE marks "no album" in the scan's input data.
         */
        val UNSET = Int.MIN_VALUE
    }
}
