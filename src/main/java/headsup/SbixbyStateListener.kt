/*
 * Answers each state request with a JSON string. The state is "alert" while the card shows and
 * "none" otherwise, and the alert's kind, id and title are added when a controller exists.
 */
package headsup

import com.samsung.android.app.calendarnotification.view.CustomHeadUpService
import com.samsung.android.sdk.bixby2.state.StateHandler
import org.json.JSONObject

/** Tells the voice assistant that an alert is showing, and which one, while the heads-up runs. */
class SbixbyStateListener(private val service: CustomHeadUpService) : StateHandler.Callback() {
    override fun onAppStateRequested(): String {
        val controller = service.alertHandler
        val state = JSONObject().put("state", if (service.headUpView?.isShowing == true) "alert" else "none")
        if (controller != null) {
            // The id is the event id or the task id, chosen by kind, and -1 when that data is
            // absent.
            state.put("isEvent", controller.isEvent)
                .put("id", if (controller.isEvent) controller.eventData?.eventId ?: -1L else controller.taskData?.taskId ?: -1L)
                .put("title", controller.title)
        }
        return state.toString()
    }
}
