/*
 * Builds holiday rows on demand for a range of day numbers and keeps no database of its own. For a
 * matching URI, query asks the HolidayRules instance whether each day is a legal or substitute
 * holiday. When the device feature string is CHINA, it also adds rows read from the China holiday
 * provider's working-day URI. Those rows are cached in memory and reused while the year saved in
 * the Holidays preferences equals the one read in onCreate. Write operations change nothing.
 */
package com.samsung.android.libcalendar.platform.holidays.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.libcalendar.date.CalendarDate;
import com.samsung.android.libcalendar.util.CalendarDateUtils;
import com.samsung.android.libcalendar.platform.holidays.rules.HolidayRules;
import com.samsung.android.libcalendar.platform.holidays.rules.HolidayRulesFactory;
import com.samsung.android.libcalendar.platform.holidays.model.HolidayEntry;
import com.samsung.android.libcalendar.platform.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public class HolidayProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.holidays/holidays");
    /**
     * The one registered pattern is holidays/#/#, with code 1; each # matches only a numeric path
     * segment.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Each cursor row holds the day number, a source label and a holiday type.
     */
    private static final String[] holidayColumns = new String[]{"day", "calendarType", "holidayType"};
    private static final Uri chinaWorkingDayUri = Uri.parse("content://com.samsung.android.chinaholiday/holidays_with_workingday");
    private static final String[] chinaHolidayColumns = new String[]{"title", "startDay"};
    private Context context;
    private HolidayRules holidayRules;
    /**
     * Set only in onCreate; while it is false, query skips the China lookup entirely.
     */
    private boolean chinaHolidaysEnabled = false;
    /**
     * Read and replaced only inside the synchronized loader and its replace helper.
     */
    private final List<HolidayEntry> cachedChinaHolidays = new ArrayList();
    /**
     * Saved year read once in onCreate and compared on each load to decide whether the cache still
     * holds.
     */
    private int cachedHolidayYear;

    static {
        uriMatcher.addURI("com.samsung.android.holidays", "holidays/#/#", 1);
    }

    public boolean onCreate() {
        this.context = getContext();
        this.holidayRules = HolidayRulesFactory.create();
        // The China rows are turned on only when this feature string is exactly "CHINA"; any other
        // value or null leaves them off.
        if ("CHINA".equals(SemCscFeature.getInstance().getString("CscFeature_Calendar_EnableLocalHolidayDisplay"))) {
            this.chinaHolidaysEnabled = true;
            this.cachedHolidayYear = getSavedHolidayYear();
        }
        return true;
    }

    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        MatrixCursor matrixCursor;
        long clearCallingIdentity = Binder.clearCallingIdentity();
        try {
            switch (uriMatcher.match(uri)) {
                case 1:
                    MatrixCursor matrixCursor2 = new MatrixCursor(holidayColumns);
                    // Without a rules instance the cursor is returned empty: no rule rows and no
                    // China rows.
                    if (this.holidayRules != null) {
                        // Segment 0 is "holidays", and segments 1 and 2 give an inclusive day
                        // range. For example, holidays/200/202 covers days 200, 201 and 202, and a
                        // start above the end yields no rows. A number outside int range throws
                        // NumberFormatException, which the outer catch turns into null.
                        int parseInt = Integer.parseInt((String) uri.getPathSegments().get(1));
                        int parseInt2 = Integer.parseInt((String) uri.getPathSegments().get(2));
                        int i;
                        if (this.chinaHolidaysEnabled) {
                            try {
                                // Every day is compared with every entry, so a day with two
                                // entries gets two rows. China rows come before all rule rows. A
                                // failure here is only logged, and the rule rows are still added.
                                List<HolidayEntry> loadChinaHolidays = loadChinaHolidays();
                                for (i = parseInt; i <= parseInt2; i++) {
                                    for (HolidayEntry holidayEntry : loadChinaHolidays) {
                                        if (i == holidayEntry.getStartDay()) {
                                            // holiday type 3 marks a working day, 2 a holiday
                                            matrixCursor2.addRow(new Object[]{Integer.valueOf(i), "chinaYearlyHoliday", Integer.valueOf("WorkingDay".equals(holidayEntry.getTitle()) ? 3 : 2)});
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppLog.warn("HolidayProvider", "Exception on checking holiday list : " + e.getMessage());
                            }
                        }
                        // One date object is reused and moved to each day in turn by setDay.
                        CalendarDate createDate = CalendarDateUtils.createDate("UTC");
                        for (i = parseInt; i <= parseInt2; i++) {
                            createDate.setDay(i);
                            if (this.holidayRules.isLegalHoliday(createDate)) {
                                matrixCursor2.addRow(new Object[]{Integer.valueOf(i), "legalHoliday", Integer.valueOf(1)});
                            } else if (this.holidayRules.isLegalSubstHoliday(createDate)) {
                                matrixCursor2.addRow(new Object[]{Integer.valueOf(i), "legalSubstHoliday", Integer.valueOf(1)});
                            }
                        }
                    }
                    matrixCursor = matrixCursor2;
                    break;
                default:
                    return null;
            }
            return matrixCursor;
        } catch (Exception e2) {
            AppLog.warn("HolidayProvider", "Exception : " + e2.getMessage());
            return null;
        } finally {
            Binder.restoreCallingIdentity(clearCallingIdentity);
        }
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    /**
     * Synchronized so concurrent queries cannot interleave cache reads with a replacement. A new
     * list is returned so the caller iterates it outside the lock.
     */
    private synchronized List<HolidayEntry> loadChinaHolidays() {
        List<HolidayEntry> arrayList = new ArrayList();
        if (isCacheValid()) {
            arrayList.addAll(this.cachedChinaHolidays);
        } else {
            // try-with-resources closes the cursor. Index 0 is title and index 1 is startDay,
            // following the order of chinaHolidayColumns. A null cursor leaves the list empty, and
            // an empty cache never counts as valid, so the next call queries again.
            try (Cursor query = this.context.getContentResolver().query(chinaWorkingDayUri, chinaHolidayColumns, null, null, null)) {
                if (query != null) {
                    while (query.moveToNext()) {
                        arrayList.add(new HolidayEntry(query.getString(0), query.getInt(1)));
                    }
                }
            }
            replaceCachedHolidays(arrayList);
        }
        return arrayList;
    }

    /**
     * Called from inside the synchronized loader, and Java monitors are reentrant, so taking the
     * same lock again does not block.
     */
    private synchronized void replaceCachedHolidays(List<HolidayEntry> list) {
        this.cachedChinaHolidays.clear();
        this.cachedChinaHolidays.addAll(list);
    }

    private boolean isCacheValid() {
        // An empty cache always reloads, and so does a saved year that differs from the one read
        // in onCreate.
        return !this.cachedChinaHolidays.isEmpty() && this.cachedHolidayYear == getSavedHolidayYear();
    }

    private int getSavedHolidayYear() {
        // The value is stored as a long and cast to int, with 0 when the key is absent.
        return (int) this.context.getSharedPreferences("Holidays", Context.MODE_PRIVATE).getLong("chinaYearlyHoliday", 0);
    }
}
