package unnamed

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Writes the settings of the rescan page that have no page view model of their own. */
class SettingsViewModel(val repository: SettingsRepository) : ViewModel() {

    /** An int setting (IntSettingUpdater modes: 0 scale mode, 1 scroll mode). */
    fun setInt(value: Int, mode: Byte): Job = viewModelScope.launch { IntSettingUpdater(this@SettingsViewModel, value, mode).invoke() }

    /** A boolean setting (BooleanSettingUpdater modes: 0 scan on mount). */
    fun setBoolean(value: Boolean, mode: Byte): Job = viewModelScope.launch { BooleanSettingUpdater(this@SettingsViewModel, value, mode).invoke() }

    fun setDim(value: Float): Job = viewModelScope.launch { repository.setDim(value) }

    /** Copies the picked image into the app's files and makes it the lock-screen image. */
    fun setLockPreview(uri: Uri): Job = viewModelScope.launch {
        val context = repository.getContext()
        val path = withContext(Dispatchers.IO) {
            val file = File(context.filesDir, "lock_preview")
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
                file.absolutePath
            }
        }
        if (path != null) repository.setLockPreview(path)
    }
}
