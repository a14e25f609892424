package com.samsung.android.email.freebusy;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the e-mail app's Exchange (EAS) free/busy lookup, which asks the mail server for a
 * person's day. This one answers from the calendar provider: a person is busy ('2') in a
 * half-hour slot covered by an event they attend and accepted or organise, tentative ('1') if they
 * answered maybe, free ('0') otherwise; someone the calendar never saw gets no data ('4').
 */
public final class FreeBusyClient {
    public static final int SLOTS = 48;
    private static final long SLOT_MILLIS = 30 * 60 * 1000L;

    private FreeBusyClient() {
    }

    public static String lookup(Context context, String email, long dayStart) {
        char[] slots = new char[SLOTS];
        List<long[]> entries = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(Attendees.CONTENT_URI,
                new String[]{Attendees.EVENT_ID, Attendees.ATTENDEE_STATUS},
                Attendees.ATTENDEE_EMAIL + "=?", new String[]{email}, null)) {
            if (c == null || c.getCount() == 0) {
                java.util.Arrays.fill(slots, '4');
                return new String(slots);
            }
            while (c.moveToNext()) {
                entries.add(new long[]{c.getLong(0), c.getInt(1)});
            }
        }
        java.util.Arrays.fill(slots, '0');
        long dayEnd = dayStart + SLOTS * SLOT_MILLIS;
        for (long[] entry : entries) {
            int status = (int) entry[1];
            if (status == Attendees.ATTENDEE_STATUS_DECLINED) {
                continue;
            }
            char mark = status == Attendees.ATTENDEE_STATUS_TENTATIVE ? '1' : '2';
            try (Cursor e = context.getContentResolver().query(Events.CONTENT_URI,
                    new String[]{Events.DTSTART, Events.DTEND},
                    Events._ID + "=? AND " + Events.DTSTART + "<? AND " + Events.DTEND + ">?",
                    new String[]{String.valueOf(entry[0]), String.valueOf(dayEnd), String.valueOf(dayStart)}, null)) {
                while (e != null && e.moveToNext()) {
                    long begin = Math.max(e.getLong(0), dayStart);
                    long end = Math.min(e.getLong(1), dayEnd);
                    for (int i = (int) ((begin - dayStart) / SLOT_MILLIS); i < SLOTS && dayStart + i * SLOT_MILLIS < end; i++) {
                        if (slots[i] != '2') {
                            slots[i] = mark;
                        }
                    }
                }
            }
        }
        return new String(slots);
    }
}
