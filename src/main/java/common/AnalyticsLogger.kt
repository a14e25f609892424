package common

import qs.Logger

/** Usage events of the widgets and screens (screen id, event id), written to the log. */
object AnalyticsLogger {
    @JvmStatic
    fun logScreen(screenId: String) {
        Logger.info("AnalyticsLogger", "screen=$screenId")
    }

    @JvmStatic
    fun logEvent(screenId: String, eventId: String) {
        Logger.info("AnalyticsLogger", "screen=$screenId event=$eventId")
    }

    @JvmStatic
    fun logEventWithValue(screenId: String, eventId: String, value: String) {
        Logger.info("AnalyticsLogger", "screen=$screenId event=$eventId value=$value")
    }
}
