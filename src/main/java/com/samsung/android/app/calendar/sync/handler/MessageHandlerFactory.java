/*
 * Maps an incoming message path to a new handler instance, so each message is handled by a fresh
 * object with no instance state from earlier messages.
 */
package com.samsung.android.app.calendar.sync.handler;

public class MessageHandlerFactory {

    public static MessageHandler getMessageHandler(String path) {
        // Switching on a String calls hashCode, so a null path throws NullPointerException rather
        // than reaching default.
        switch (path) {
            case "/c_calendar/perform_sync":
                return new PerformSyncMessageHandler();
            case "/c_calendar/setting_sync":
                return new SettingSyncMessageHandler();
            case "/c_calendar/perform_alarm":
                return new PerformAlarmMessageHandler();
            case "/c_calendar/dismiss_alarm":
                return new DismissAlarmMessageHandler();
            case "/c_calendar/request_sync":
                return new RequestSyncMessageHandler();
            case "/c_calendar/calendar_package":
                return new CalendarPackageMessageHandler();
            case "/c_calendar/holiday_sync":
                return new HolidaySyncMessageHandler();
            // Unknown paths give null, so callers must check the result before calling
            // handleMessage.
            default:
                return null;
        }

    }
}
