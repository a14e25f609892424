package format;

import android.content.Context;

import pn.AlarmDataFactory;
import pn.NotificationData;

/** The time line of an alert: the event's range (all-day events as dates) or the task's due date. */
public class Formatter {
    public String formatTime(Context context, NotificationData data) {
        return AlarmDataFactory.formatTime(context, data);
    }
}
