package unnamed

import android.content.Context
import de.prinomex.wallpaperChanger.WallpaperWorker
import de.prinomex.wallpaperChanger.receiver.MediaMountedReceiver
import de.prinomex.wallpaperChanger.receiver.UpdateReceiver
import de.prinomex.wallpaperChanger.receiver.WallpaperController
import de.prinomex.wallpaperChanger.settings.FolderScanWorker
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.LinkedHashMap

suspend fun UpdateReceiver.handleUpdate(context: Context) {
    if (qt.q(settingsRepository.enabled)) {
        wallpaperRepository.schedule(true)
    }
    pl0.E.o(context)
    StartupTask.run(context)
}

suspend fun WallpaperController.handleWallpaperChange(context: Context) {
    if (qt.q(settingsRepository.enabled)) {
        val nextChange = qt.q(settingsRepository.nextChange)
        // The planned change is overdue, so run it right away
        if (nextChange < System.currentTimeMillis()) {
            nr3.b(context).a(ql(WallpaperWorker::class.java).p())
        }
        // Scheduling follows the overdue check, so nextChange is read before schedule(true) runs.
        wallpaperRepository.schedule(true)
    }
    // Refresh and startup work run even when changing is disabled.
    refresh(context)
    pl0.E.o(context)
    StartupTask.run(context)
}

suspend fun MediaMountedReceiver.handleMediaMounted(context: Context) {
    try {
        if (qt.q(settingsRepository.enabled)) {
            wallpaperRepository.schedule(true)
        }
        if (qt.q(settingsRepository.scanOnMount)) {
            val workManager = nr3.b(context)
            val builder = ql(FolderScanWorker::class.java)
            val inputData = LinkedHashMap<String, Any?>()
            inputData["album"] = Int.MIN_VALUE
            val data = fb0(inputData)
            kz3.U(data)
            (builder.c as xr3).e = data
            val request = builder.p()
            dr3(workManager, "folderScan", gp0.KEEP, listOf(request)).a()
        }
        // Only a pending change leads to the settings update and the WallpaperWorker request
        // below.
        if (!qt.q(settingsRepository.changePending)) {
            return
        }
        jg1.d(settingsRepository.dataStore, SettingsTransform(false, null, 5))
        nr3.b(context).a(ql(WallpaperWorker::class.java).p())
    } catch (e: IllegalStateException) {
        // An IllegalStateException ends the work without further action
    }
}

// A failed read becomes an xd2 that carries the version reported by the store's d()
suspend fun readState(store: hc0): l42 {
    // Any Throwable, not just an Exception, turns into an xd2 state.
    val state: b03 = try {
        store.i(true)
    } catch (e: Throwable) {
        xd2(e, store.d().a())
    }
    // A successful read and a failure are both wrapped with true.
    return l42(state, true)
}

// A file that can't be opened is read once more if it exists; a missing file gives the default
suspend fun loadWallpaperFile(fileRequest: pq0): Any? {
    try {
        // use closes the stream even when pl0.n throws.
        return FileInputStream(fileRequest.a).use { pl0.n(it) }
    } catch (notFound: FileNotFoundException) {
        if (fileRequest.a.exists()) {
            try {
                return FileInputStream(fileRequest.a).use { pl0.n(it) }
            } catch (e: Exception) {
                // Only a repeated FileNotFoundException is wrapped with the parent directory;
                // other exceptions pass unchanged.
                throw if (e is FileNotFoundException) qi2.P(fileRequest.a.parent, e) else e
            }
        }
        return vu1(true)
    }
}
