package unnamed

import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import de.prinomex.wallpaperChanger.WallpaperService
import de.prinomex.wallpaperChanger.widget.AlbumChangeWorker
import de.prinomex.wallpaperChanger.receiver.RuleReceiver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * RuleReceiver's work: loads rule [ruleId] and runs its action. A time rule first arms its next
 * alarm; fired before [notBefore] (its planned time) it does nothing else.
 */
class RuleReceiverJob(
    private val receiver: RuleReceiver,
    private val ruleId: Int,
    private val context: Context,
    private val notBefore: Long,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rule = receiver.ruleDao.get(ruleId) ?: return
        if (rule.eventType == RuleScheduler.EVENT_TIME) {
            val now = System.currentTimeMillis()
            RuleScheduler.arm(context, rule, now)
            if (now < notBefore) return
        }
        runAction(context, rule)
    }

    companion object {
        /** actionType 1: the next image through the wallpaper service; else switch to album actionData. */
        @JvmStatic
        fun runAction(context: Context, rule: Rule) {
            if (rule.actionType == RuleScheduler.ACTION_NEXT_IMAGE) {
                context.startService(Intent(context, WallpaperService::class.java).putExtra("action", 1.toByte()))
            } else {
                val albumId = rule.actionData.toIntOrNull() ?: return
                val request = OneTimeWorkRequest.Builder(AlbumChangeWorker::class.java)
                    .setInputData(workDataOf("albumId" to albumId, "showToast" to false))
                    .build()
                WorkManager.getInstance(context).enqueue(request)
            }
        }
    }
}
