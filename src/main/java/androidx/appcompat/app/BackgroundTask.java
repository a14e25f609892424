package androidx.appcompat.app;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.samsung.android.app.calendar.sync.profile.ProfileSyncKt;
import com.samsung.android.libcalendar.common.holidays.HolidayUpdateReceiver;
import com.samsung.android.libcalendar.platform.jobservice.CalendarProviderObserverJobService;

import holidaydb.HolidayDatabases;
import prefs.PreferenceHelper;

/**
 * Background work handed to a thread or handler with the context it needs; {@code kind} picks it:
 * 2 schedules the calendar-provider observer job again, 3 asks the calendar sync adapters to sync
 * the provider's changes, 6 clears the holiday data the server policy brought (the holiday stores,
 * their versions and update dates) and rebuilds the carried legal holidays, 7 updates the legal
 * holidays from the holiday server now (the carried ones when the server gives nothing), 8 (made
 * with the widget provider that asks) opens the cover screen's quick add on today, 9 brings the owner's
 * dates in the calendar in line with the contacts profile (the profile changed).
 */
public final class BackgroundTask implements Runnable {
    private final Context context;
    private final int kind;

    public BackgroundTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** Kind 8: the quick add of the cover screen, asked for by a widget provider. */
    public BackgroundTask(Object provider, Context context) {
        this(context, 8);
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                CalendarProviderObserverJobService.scheduleJob(context);
                break;
            case 3:
                ContentResolver.requestSync(null, CalendarContract.AUTHORITY, new Bundle());
                break;
            case 6:
                clearHolidays();
                HolidayUpdateReceiver.Companion.updateLegalHolidaysLocally(new HolidayUpdateReceiver(), context);
                break;
            case 7:
                if (!HolidayUpdateReceiver.Companion.updateLegalHolidaysByServer(context)) {
                    HolidayUpdateReceiver.Companion.updateLegalHolidaysLocally(new HolidayUpdateReceiver(), context);
                }
                break;
            case 8:
                context.startActivity(new android.content.Intent()
                        .setClassName(context.getPackageName(), "com.samsung.android.app.calendar.widget.QuickAddEventCoverActivity")
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case 9:
                ProfileSyncKt.syncProfileEvents(context);
                break;
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }

    private void clearHolidays() {
        for (HolidayDatabases store : HolidayDatabases.values()) {
            SQLiteDatabase db = store.getHelper(context).getWritableDatabase();
            Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
            try {
                while (tables.moveToNext()) {
                    db.delete(tables.getString(0), null, null);
                }
            } finally {
                tables.close();
            }
        }
        context.getSharedPreferences("Holidays", Context.MODE_PRIVATE).edit().clear().apply();
        PreferenceHelper.getPreferences(context).edit()
                .remove("preferences_legal_holiday_auto_update_check_date")
                .remove("preferences_china_holiday_auto_update_check_date").apply();
    }
}
