/*
 * Groups string constants used as message paths and intent actions.
 */
package com.samsung.android.app.calendar.message;

public class MessageConstants {
    /**
     * Annotation types act only as constant holders, because their fields are implicitly public
     * static final.
     */
    public @interface ReceiveMessageType {
        /**
         * Paths here use the c_calendar prefix, and the send paths use w_calendar, so the two
         * directions never share a path.
         */
        String SETTING_SYNC = "/c_calendar/setting_sync";
        String PERFORM_SYNC = "/c_calendar/perform_sync";
        String PERFORM_ALARM = "/c_calendar/perform_alarm";
        String DISMISS_ALARM = "/c_calendar/dismiss_alarm";
        String HOLIDAY_SYNC = "/c_calendar/holiday_sync";
        String CALENDAR_PACKAGE = "/c_calendar/calendar_package";
        String REQUEST_SYNC = "/c_calendar/request_sync";
    }

    /**
     * Each value is meant to be set as Message.type before sending.
     */
    public @interface SendMessageType {
        String REQUEST_SYNC = "/w_calendar/request_sync";
        String DISMISS_SNOOZE_ALERT = "/w_calendar/dismiss_snooze_alert";
        String REQUEST_HOLIDAY_SYNC = "/w_calendar/request_holiday_sync";
        String REQUEST_LAUNCH_URL = "/w_calendar/request_launch_url";
        String REQUEST_LAUNCH_CALENDAR_MAIN = "/w_calendar/request_launch_calendar_main";
        String REQUEST_LAUNCH_CALENDAR_EDIT = "/w_calendar/request_launch_calendar_edit";
        String REQUEST_LAUNCH_CALENDAR_DETAIL = "/w_calendar/request_launch_calendar";
    }

    /**
     * Android intent action strings.
     */
    public @interface IntentAction {
        String LAZY_BOOT_COMPLETE = "com.samsung.intent.action.LAZY_BOOT_COMPLETE";
        String SCHEDULE_ALARM = "com.samsung.android.calendar.SCHEDULE_ALARM";
    }
}
