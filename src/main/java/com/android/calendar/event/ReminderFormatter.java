package com.android.calendar.event;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import com.samsung.android.calendar.R;

import java.util.Calendar;

/**
 * Labels of reminder times. A timed event's reminder is minutes before its start ("10 minutes
 * before", "2 hours before", "1 day before"); an all-day event's is minutes before the start of
 * its day, so it falls on an earlier day at a time of day ("1 day before at 9:00 AM").
 */
public final class ReminderFormatter {
    private ReminderFormatter() {
    }

    public static String getLabel(Context context, int minutes, boolean allDay) {
        Resources res = context.getResources();
        if (allDay) {
            int days = (minutes + 1439) / 1440;
            int minuteOfDay = days * 1440 - minutes;
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, minuteOfDay / 60);
            time.set(Calendar.MINUTE, minuteOfDay % 60);
            String at = DateFormat.getTimeFormat(context).format(time.getTime());
            return days == 0 ? res.getString(R.string.reminder_on_the_day_at, at)
                    : res.getQuantityString(R.plurals.reminder_days_before_at, days, days, at);
        }
        if (minutes % 1440 == 0) {
            return res.getQuantityString(R.plurals.reminder_days_before, minutes / 1440, minutes / 1440);
        }
        if (minutes % 60 == 0) {
            return res.getQuantityString(R.plurals.reminder_hours_before, minutes / 60, minutes / 60);
        }
        return res.getQuantityString(R.plurals.reminder_minutes_before, minutes, minutes);
    }
}
