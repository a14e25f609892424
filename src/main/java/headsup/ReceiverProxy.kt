package headsup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.samsung.android.app.calendarnotification.view.CustomHeadUpService
import qs.Logger

/**
 * The heads-up service's receivers, by [kind]: 0 screen off or shutdown (hides the card and
 * leaves the alert in the tray), 1 dismissed on another device, 2 the app's local alert actions
 * (stop, snooze, dismissed on another device).
 */
class ReceiverProxy(private val service: CustomHeadUpService, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Logger.info("SamsungCalendarNoti", "${TAG}onReceive kind:$kind action:$action")
        when (kind) {
            0 -> service.headUpView?.dismiss()
            1 -> dismissAlert()
            2 -> when (action) {
                "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALERT_STOP" -> service.headUpView?.dismiss()
                "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_SNOOZE" ->
                    service.alertHandler?.snooze(false, false, true, 0)
                "com.samsung.android.calendar.action.continuity.DISMISS" -> dismissAlert()
            }
        }
    }

    private fun dismissAlert() {
        val controller = service.alertHandler
        if (controller != null) {
            controller.dismissAlert()
        } else {
            service.headUpView?.dismiss()
        }
    }

    companion object {
        val TAG: String = Logger.makeTag("HeadUpReceiver")
    }
}
