/*
 * Turns the cover-screen popup's button events into actions on its SubScreenActivity. Nothing
 * happens when no view is set or the view's activity is of another type.
 */
package subscreen

import ax.AlertBroadcaster
import com.samsung.android.app.calendarnotification.view.SubScreenActivity
import popupview.PopupView

/** Answers the cover-screen alert: snooze and dismiss go to the alert's action receiver, detail opens the event. */
class PopupPresenter {
    var view: PopupFragment? = null

    fun onEvent(event: String) {
        val activity = view?.activity as? SubScreenActivity ?: return
        when (event) {
            PopupView.SNOOZE -> activity.sendSnoozeBroadcast()
            PopupView.DISMISS, PopupView.DETAIL -> {
                // Dismiss and detail both send the third of the alert intents when there are any,
                // mute the alert and close the activity; detail also opens the event before the
                // close.
                activity.alertIntents?.let { activity.sendBroadcast(it[2]) }
                AlertBroadcaster.send(activity, "com.samsung.android.calendar.calendarnotification.ACTION_LOCAL_ALARM_ALERT_MUTE")
                if (event == PopupView.DETAIL) {
                    view?.openDetail()
                }
                activity.finish()
            }
        }
    }
}
