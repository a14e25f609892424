package androidx.appcompat.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ax.AlertBroadcaster
import com.samsung.android.app.calendar.activity.DetailActivity
import com.samsung.android.app.calendar.view.settings.MonthPreview
import com.samsung.android.app.calendarnotification.view.AlarmRingtoneService
import com.samsung.android.app.calendarnotification.view.AlertPopupActivity
import com.samsung.android.app.calendarnotification.view.SubScreenActivity
import event.RefreshEvent

/**
 * The app's update receiver of a screen. Kind 1 is
 * the detail screen: calendar data changes reload the event; the voice assistant's edit and
 * delete requests open the editor or delete the event. Kind 15 is the ringing alert service: mute,
 * power key, screen off and palm silence the ringer, time over stops it, dismiss and stop end the
 * service, restarts post the alert to the tray again, the earbuds' reject gesture closes the popup.
 * Kind 16 is the alert popup, which handles its actions itself. Kind 17 is a settings month preview, or the
 * cover-screen alert, which handles its actions itself.
 */
class ScreenUpdateReceiver(@JvmField val owner: Any?, @JvmField val kind: Int) : BroadcastReceiver() {
    /** Kind 17: a settings screen's month preview (none in layouts without it), redrawn on each setting change. */
    constructor(monthPreview: MonthPreview?) : this(monthPreview, 17)


    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            1 -> onDetail(intent)
            15 -> onAlarm(context, owner as AlarmRingtoneService, intent)
            16 -> (owner as AlertPopupActivity).handleIntent(intent)
            17 -> if (owner is SubScreenActivity) owner.handleIntent(intent) else (owner as MonthPreview?)?.refresh()
        }
    }

    private fun onDetail(intent: Intent) {
        val presenter = (owner as DetailActivity).detailPresenter ?: return
        when (intent.action) {
            "com.samsung.android.calendar.EDIT_EVENT_FROM_BIXBY" -> presenter.edit()
            "com.samsung.android.calendar.DELETE_EVENT_FROM_BIXBY" -> presenter.delete(intent.getBooleanExtra("delete_all", false))
            else -> if (presenter.item != null) presenter.dispatch(RefreshEvent())
        }
    }

    private fun onAlarm(context: Context, service: AlarmRingtoneService, intent: Intent) {
        val prefix = "com.samsung.android.calendar.calendarnotification."
        when (intent.action) {
            prefix + "ACTION_LOCAL_ALARM_ALERT_MUTE",
            prefix + "ACTION_LOCAL_ALARM_POWER_KEY_ACTION_DOWN",
            prefix + "ACTION_LOCAL_ALARM_POWER_KEY_ACTION_UP",
            "android.intent.action.SCREEN_OFF" -> service.alertController?.stopAlert()
            "com.samsung.android.motion.PALM_DOWN" -> if (service.palmMuteManager != null) service.alertController?.stopAlert()
            prefix + "ACTION_LOCAL_ALARM_TIME_OVER" -> service.stopAlertController()
            prefix + "ACTION_LOCAL_ALARM_ALERT_STOP" -> {
                service.stopAlertController()
                service.stopSelf()
            }
            prefix + "ACTION_LOCAL_ALARM_DISMISS",
            prefix + "ACTION_LOCAL_ALARM_DISMISS_FROM_DETAIL" -> {
                service.dismissActivePopup()
                service.stopAlertController()
                service.stopSelf()
            }
            prefix + "ACTION_LOCAL_NOTIFICATION_RESTART",
            prefix + "ACTION_LOCAL_SNOOZED_NOTIFICATION_RESTART" -> service.showAgainNotification()
            "com.samsung.android.accessory.GESTURE_ACTION_NEGATIVE" ->
                AlertBroadcaster.sendLocalAction(context, "com.samsung.android.calendar.FINISH_POPUP_ACTION_BY_BUDS")
        }
    }
}
