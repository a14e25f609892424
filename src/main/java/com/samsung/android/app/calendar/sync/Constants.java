/*
 * Holds the shared log tag and two groups of path strings: one for sending full or delta sync
 * messages, and one for receiving sync messages.
 */
package com.samsung.android.app.calendar.sync;

public class Constants {

    public static final String TAG = "WCalendar";
    
    public @interface SendMessageType {
        String FULL_SYNC = "/wcalendar_full_sync";
        String DELTA_SYNC = "/wcalendar_request_sync";
    }

    public @interface ReceiveMessageType {
        String REQUEST_SYNC = "/ccalendar_request_sync";
        String PERFORM_SYNC = "/ccalendar_perform_sync";
    }
}
