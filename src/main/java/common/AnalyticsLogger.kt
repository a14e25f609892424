package common

import qs.Logger

/** Usage events of the widgets (screen id, event id), written to the log. */
object AnalyticsLogger {
    @JvmStatic
    fun logEvent(screenId: String, eventId: String) {
        Logger.info("AnalyticsLogger", "screen=$screenId event=$eventId")
    }

    @JvmStatic
    fun logEventWithValue(screenId: String, eventId: String, value: String) {
        Logger.info("AnalyticsLogger", "screen=$screenId event=$eventId value=$value")
    }
}
