package headsup

import android.content.Context
import android.content.Intent

/** Builds the intents that the alert's actions send, indexed by [OPEN] .. [MUTE]. */
object AlertDataBuilder {
    const val OPEN = 0
    const val SNOOZE = 1
    const val DISMISS = 2
    const val CALL = 3
    const val CONFERENCE = 4
    const val MAP = 5
    const val MUTE = 6

    /**
     * [count] intents carrying the source intent's extras (alert data, event/task, start id) and
     * the alert type. The open intent starts the notification content screen; the others are
     * broadcasts to the app's alert action receiver.
     */
    @JvmStatic
    fun buildIntents(context: Context?, source: Intent, alertType: Int, isBirthday: Boolean, count: Int): Array<Intent> {
        val packageName = context?.packageName
        return Array(count) { index ->
            val intent = when (index) {
                OPEN -> Intent().setClassName(packageName ?: "",
                    "com.samsung.android.app.calendarnotification.view.NotificationContentActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                SNOOZE -> Intent(if (isBirthday) "com.samsung.android.calendar.ACTION_BIRTHDAY_SNOOZE"
                    else "com.android.calendar.DISMISS_SNOOZE")
                DISMISS -> Intent("com.android.calendar.DISMISS_SNOOZE")
                CALL -> Intent("com.samsung.android.calendar.CALL")
                CONFERENCE -> Intent("com.samsung.android.calendar.LAUNCH_CONFERENCE")
                MAP -> Intent("com.samsung.android.calendar.MAP")
                else -> Intent("com.samsung.android.calendar.ACTION_TURN_OFF_LED_COVER_NOTIFICATION")
            }
            if (index != OPEN && packageName != null) {
                intent.setPackage(packageName)
            }
            source.extras?.let { intent.putExtras(it) }
            intent.putExtra("alert_type", alertType)
                .putExtra("is_birthday", isBirthday)
                .putExtra("bDismiss", index == DISMISS)
        }
    }
}
