package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

object AlarmUtil {
	/** An exact alarm that also fires in doze, or an inexact one where exact alarms are not allowed. */
	@JvmStatic
	fun setAlarm(context: Context, type: Int, time: Long, operation: PendingIntent) {
		val alarmManager = context.getSystemService(AlarmManager::class.java) ?: return
		if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
			alarmManager.setAndAllowWhileIdle(type, time, operation)
		} else {
			alarmManager.setExactAndAllowWhileIdle(type, time, operation)
		}
	}
}
