/*
 * Takes events already parsed into ContentValues, points each at the data's calendar, optionally
 * clears its reminders, then writes them all in one insertAll call. The listener hears the total
 * and the start first, and one progress call after a successful insert. The result carries a
 * status and the number of events written, which is 0 on every failure path.
 */
package com.samsung.android.app.icalendar.core.importer;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CalendarContract;

import com.samsung.android.app.icalendar.core.result.ImportResult;
import com.samsung.android.ical.model.ImportedEventData;

/** Inserts parsed events into the calendar provider, into the data's calendar. */
public class DatabaseImporter {
    private final Context context;

    public DatabaseImporter(Context context) {
        this.context = context;
    }

    /** withReminders false drops the parsed reminders; cancelFlag, when given, stops before insert. */
    public ImportResult importEvent(ImportedEventData data, boolean withReminders, ImportListener listener, boolean[] cancelFlag) {
        int total = data.getEventCount();
        if (listener != null) {
            listener.onTotal(total);
            listener.onStart();
        }
        // Cancellation is checked only here, before any event is touched.
        if (cancelFlag != null && cancelFlag.length > 0 && cancelFlag[0]) {
            return new ImportResult(ImportResult.STATUS_FAILED, 0);
        }
        for (int i = 0; i < total; i++) {
            ContentValues values = (ContentValues) data.getImporter().eventValues.get(i);
            // A negative calendar id leaves each event's own calendar value as parsed.
            if (data.getCalendar() >= 0) {
                values.put(CalendarContract.Events.CALENDAR_ID, data.getCalendar());
            }
            if (!withReminders) {
                data.getImporter().getReminders(i).clear();
            }
        }
        try {
            if (!data.getImporter().insertAll()) {
                return new ImportResult(ImportResult.STATUS_FAILED, 0);
            }
        } catch (SecurityException e) {
            return new ImportResult(ImportResult.STATUS_PERMISSION_DENIED, 0);
        }
        if (listener != null) {
            listener.onProgress(total, total);
        }
        // Reports the whole total as imported, e.g. 12 parsed events give a count of 12 once
        // insertAll returns true.
        return new ImportResult(ImportResult.STATUS_SUCCESS, total);
    }
}
