/*
 * Static helpers the calendar screens share: preference reads and writes through PreferenceUtils,
 * Julian-day and time-zone arithmetic on CalendarTime and java.util.Calendar, locale-dependent
 * date patterns and range text, intent launches for events, contacts and mail, and usage-survey
 * logging. Date text runs from formatEventDateTime or formatDateTimeRange through formatDate and
 * formatDateInternal. Those take a pattern from buildLongDateFormat, which is ordered by
 * parseDateOrder on the locale's best pattern, and render it with DateFormat. The app's chosen
 * zone comes from the static PREFERENCES holder through getTimeZone and feeds most conversions.
 * Several formatters switch the JVM default TimeZone inside a synchronized block and clear it with
 * setDefault(null) afterwards, so the default zone is shared mutable state during those calls, as
 * are the static formatBuilder and formatter. Julian days here count from 2440588 for 1970-01-01,
 * with zone offsets in seconds.
 */
package com.android.calendar;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.samsung.android.app.calendar.activity.AgendaActivity;
import com.android.calendar.event.EditEventActivity;
import com.samsung.android.calendar.R;
import com.samsung.android.emergencymode.SemEmergencyManager;
import com.ralnelia.calenarlib.CalendarConverter;

import app.calendar.CalendarDate;
import app.calendar.CalendarException;
import app.log.LogUtil;
import app.compat.EventData;
import app.compat.EventModel;
import calendar.month.MonthEvent;
import calendar.month.MonthListItem;
import calendar.prefs.PreferenceUtils;
import app.calendar.time.CalendarTime;
import app.calendar.time.TimeUtils;
import app.calendar.util.LocaleUtils;
import app.calendar.util.ViewPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Formatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CalendarUtils {
    public static final Uri DATE_FORMAT_URI = Uri.parse("content://settings/system/date_format");

    /**
     * True only on builds whose Build.TYPE is "eng"; the value is read once, when the class loads.
     */
    public static final boolean DEBUG_BUILD = "eng".equals(Build.TYPE);

    /**
     * Shared holder behind getTimeZone, getDefaultTimeZone, setTimeZone and formatDateRange below,
     * so every app-zone lookup in this class goes through this one instance and the preference
     * name it was built with.
     */
    public static final TimeZoneSupport.CalendarPreferences PREFERENCES =
            new TimeZoneSupport.CalendarPreferences("com.android.calendar_preferences");

    /**
     * Buffer that formatter writes into. DateUtils.formatDateRange appends to it, so
     * formatEventDateTime sets its length to 0 before each use; otherwise earlier output would
     * stay in front of the new text.
     */
    public static StringBuilder formatBuilder = new StringBuilder(50);

    /**
     * Its Locale is taken from the default once, when the class loads, so a later change of the
     * device locale is not seen by this formatter.
     */
    public static Formatter formatter = new Formatter(CalendarUtils.formatBuilder, Locale.getDefault());

    public static final int DEFAULT_COLOR = Color.rgb(68, 125, 255);

    public static final Uri EVENTS_URI = Uri.parse("content://com.android.calendar/events");

    public static String sCachedString = null;

    public static Integer sCachedInteger = null;

    public static final Pattern TAB_NEWLINE_PATTERN = Pattern.compile("[\t\n]");

    // Stored quick responses look like "index,edited(y/n),text".
    public static final Pattern QUICK_RESPONSE_PATTERN = Pattern.compile("([0-9]+),([yn]),(.*)", Pattern.DOTALL);

    /**
     * Orders stored quick responses by their numeric index when both strings match
     * QUICK_RESPONSE_PATTERN. For example, "10,y,Hi" sorts after "2,n,Ok" because 10 > 2, although
     * as plain text it would sort first.
     */
    public static final Comparator<String> QUICK_RESPONSE_COMPARATOR = new Comparator<String>() {
        @Override
        public int compare(String s, String s1) {
            Pattern pattern = CalendarUtils.QUICK_RESPONSE_PATTERN;
            Matcher matcher = pattern.matcher(s);
            Matcher matcher1 = pattern.matcher(s1);
            if (matcher.matches() && matcher1.matches()) {
                // group(1) holds only digits, but a digit run too long for an int makes parseInt
                // throw NumberFormatException out of compare.
                int index = Integer.parseInt(matcher.group(1));
                int index1 = Integer.parseInt(matcher1.group(1));
                return Integer.valueOf(index).compareTo(Integer.valueOf(index1));
            }
            // When either string fails the pattern, plain String order decides, comparing
            // character by character.
            return s.compareTo(s1);
        }
    };

    /**
     * Builds where Feature.isUsaOrCanada() is true report true without reading the preference.
     * Elsewhere the stored preference decides, and it defaults to true when unset.
     */
    public static boolean isGalSearchEnabled(Context context) {
        if (Feature.isUsaOrCanada()) {
            return true;
        }
        return getBooleanPreference(context, "preference_gal_search", true);
    }

    public static boolean isInLockTaskMode(Activity activity) {
        // The string "activity" is the value of Context.ACTIVITY_SERVICE; a null manager counts as
        // not being in lock task mode.
        ActivityManager activityManager = (ActivityManager) activity.getSystemService("activity");
        return activityManager != null && activityManager.isInLockTaskMode();
    }

    /** "(?,?,?)" for an IN clause of count values. */
    public static String makeInClausePlaceholders(int count) {
        StringBuilder sb = new StringBuilder("(");
        // Zero or a negative count skips the loop and gives "()", and count 1 gives "(?)". Unlike
        // makeSelectionPlaceholders, there is no space after each comma and no null result.
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    public static String appendHideContactsSelection(Context context, String selection) {
        // With the hide-contacts preference off, the caller's selection is returned as it is, even
        // when it is null.
        if (!isHideContactsEvents(context)) {
            return selection;
        }
        String result;
        // A null or empty selection becomes just the filter. Otherwise the selection is wrapped,
        // so "visible=1" becomes "(visible=1 AND contact_id is null)".
        if (TextUtils.isEmpty(selection)) {
            result = "contact_id is null";
        } else {
            // Parentheses around the caller's selection keep an OR inside it from binding more
            // loosely than the added AND.
            String prefix = "(" + selection + " AND ";
            result = prefix + "contact_id is null)";
        }
        return result;
    }

    public static boolean isHideContactsEvents(Context context) {
        // Defaults to false, so events tied to contacts are shown unless the user turned hiding
        // on.
        return PreferenceUtils.getPreferences(context).getBoolean("preferences_hide_contacts_events", false);
    }

    public static boolean isHideDeclinedEvents(Context context) {
        // Defaults to true, unlike the contacts preference above, so declined events stay hidden
        // until the user turns this off.
        return PreferenceUtils.getPreferences(context).getBoolean("preferences_hide_declined", true);
    }

    public static boolean isToday(CalendarTime time) {
        // Only year, month and month day are compared, each read from its own object without
        // converting between zones, so time's fields count as they stand.
        CalendarTime now = new CalendarTime();
        now.setToNow();
        return now.getYear() == time.getYear() && now.getMonth() == time.getMonth()
                && now.getMonthDay() == time.getMonthDay();
    }

    public static long getTimeZoneOffsetDifference(Context context, TimeZone zone, long millis) {
        // Positive when the app's chosen zone is ahead of zone at millis: an app zone at UTC+9
        // against a zone at UTC+1 gives 8 hours, or 28,800,000 ms. Both offsets are taken at the
        // same instant, so any daylight saving in force at that moment is included.
        return TimeZone.getTimeZone(getTimeZone(context, null)).getOffset(millis) - zone.getOffset(millis);
    }

    /** The usage log of a feature with a detail (e.g. "ACCE" with the account type of a calendar turned on). */
    public static void logSurveyWithExtra(Context context, String feature, String extra) {
        // Only writes a line to the Android log. Context is unused and, unlike
        // insertSurveyLogWithExtra, nothing reaches the survey provider.
        android.util.Log.i("CalendarUtils", "survey " + feature + " " + extra);
    }

    public static boolean isEmergencyModeActive(Context context) {
        // A null context reports false. Otherwise the manager must exist, emergency mode must be
        // on, and checkModeType(512) must also pass.
        if (context == null) {
            return false;
        }
        Context applicationContext = context.getApplicationContext();
        SemEmergencyManager manager = SemEmergencyManager.getInstance(applicationContext);
        return manager != null && SemEmergencyManager.isEmergencyMode(applicationContext)
                && manager.checkModeType(512);
    }

    public static long getOffsetFromDefaultTimeZone(String timezone) {
        // A null zone id is read as GMT; TimeZone.getTimeZone also returns GMT for an id it does
        // not know.
        String id = timezone == null ? "GMT" : timezone;
        TimeZone defaultZone = TimeZone.getDefault();
        TimeZone zone = TimeZone.getTimeZone(id);
        // The default zone's offset minus the given zone's offset, both at the current instant. A
        // default zone at UTC+2 against "Asia/Tokyo" at UTC+9 gives -7 hours, or -25,200,000 ms.
        return defaultZone.getOffset(System.currentTimeMillis()) - zone.getOffset(System.currentTimeMillis());
    }

    /**
     * Reads millis as wall-clock fields in timezone (GMT when null) and rebuilds the same fields
     * in a CalendarTime created without a zone id. It returns the first normalized instant minus
     * the second. With timezone at UTC+9, the zone-less CalendarTime in UTC and a wall time of
     * 12:00, the zoned instant is 03:00 UTC and the rebuilt one is 12:00 UTC, so the result is
     * -32,400,000. A -1 from normalize() is taken to mean the rebuilt wall time does not exist.
     */
    public static long getTimeZoneOffset(String timezone, long millis) {
        String id = timezone == null ? "GMT" : timezone;
        CalendarTime zoned = new CalendarTime(id);
        zoned.setMillis(millis);
        CalendarTime local = new CalendarTime();
        int extraHours = 0;
        // Moves the hour forward until the wall time exists in the local zone.
        while (true) {
            int second = zoned.getSecond();
            int minute = zoned.getMinute();
            int hour = zoned.getHour();
            int nextExtraHours = extraHours + 1;
            // Fields go in the order second, minute, hour, month day, month, year, as setDateTime
            // takes them everywhere in this class; extraHours is added to the hour only.
            local.setDateTime(second, minute, hour + extraHours, zoned.getMonthDay(), zoned.getMonth(), zoned.getYear());
            if (local.normalize() != -1L) {
                return zoned.normalize() - local.normalize();
            }
            extraHours = nextExtraHours;
        }
    }

    public static boolean isHomeTimeZoneForToday(Context context) {
        // Home-zone display for today needs the home time zone feature enabled first; with it off,
        // the today preference is not read.
        if (!getBooleanPreference(context, "preferences_home_tz_enabled", false)) {
            return false;
        }
        // The today-zone preference must equal "1", compared ignoring case, with its default taken
        // from the preferences_today_tz_default resource.
        return "1"
                .equalsIgnoreCase(getStringPreference(context, "preferences_today_tz",
                context.getString(R.string.preferences_today_tz_default)));
    }

    /**
     * Returns the quick-response texts in saved order. Either the four built-in defaults are used,
     * or each stored "index,edited,text" entry is unpacked into the text to show.
     */
    public static String[] getQuickResponses(Context context) {
        String[] responses = getStringSetPreference(context, "preferences_quick_responses", null);
        Resources resources = context.getResources();
        int i = 0;
        // Nothing stored: four defaults are looked up by resource name in the
        // "com.android.calendar" package, from quick_response_defaults_1 to
        // quick_response_defaults_4.
        if (responses == null) {
            responses = new String[4];
            int number;
            for (; i < 4; i = number) {
                // number runs from 1 to 4, so resource names are 1-based while array slots are
                // 0-based.
                number = i + 1;
                responses[i] = resources.getString(resources.getIdentifier("quick_response_defaults_" + number, "string",
                        "com.android.calendar"));
            }
        } else {
            // A string set read back from preferences has no defined order, so sorting by stored
            // index restores the saved order before the position test i < 4 below.
            Arrays.sort(responses, QUICK_RESPONSE_COMPARATOR);
            for (; i < responses.length; i++) {
                Matcher matcher = QUICK_RESPONSE_PATTERN.matcher(responses[i]);
                // Entries that do not match the pattern are returned unchanged, as the raw stored
                // text.
                if (matcher.matches()) {
                    int index = Integer.parseInt(matcher.group(1));
                    // Example: "2,y,Running late" yields "Running late", while "0,n,old" at
                    // position 0 yields the current text of quick_response_defaults_1 instead of
                    // "old".
                    if (matcher.group(2).equals("y")) {
                        responses[i] = matcher.group(3);
                    } else if (i < 4) {
                        // Unedited defaults are reloaded from resources.
                        responses[i] = resources.getString(resources.getIdentifier("quick_response_defaults_" + (index + 1),
                                "string", "com.android.calendar"));
                    } else {
                        // Unedited entries past the first four positions have no default resource
                        // to reload, so their stored text is used.
                        responses[i] = matcher.group(3);
                    }
                }
            }
        }
        return responses;
    }

    /**
     * Reads the month-view type as an int from a string preference, using the resource default
     * when the key is absent.
     */
    public static int getMonthViewType(Context context) {
        String defaultValue = context.getResources().getString(R.string.preferences_month_view_default);
        SharedPreferences preferences = PreferenceUtils.getPreferences(context);
        String value = preferences.getString("preferences_month_views", defaultValue);
        int viewType;
        try {
            viewType = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // The resource default itself must parse as an int; otherwise a NumberFormatException
            // escapes from this catch block.
            viewType = Integer.parseInt(defaultValue);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("preferences_month_views", defaultValue);
            // Writing the default back means a bad stored value is met only once. apply() updates
            // memory at once and saves to disk in the background.
            editor.apply();
        }
        return viewType;
    }

    /**
     * A moment as the old widget screens write it: style 1 the date and time, 5 the weekday and
     * date, any other the date.
     */
    public static String formatDateTime(long millis, Context context, int style) {
        // FORMAT_SHOW_DATE is set for every style. Styles 1 and 5 add the time or the weekday,
        // never both, and every other value gives the date alone.
        int flags = DateUtils.FORMAT_SHOW_DATE;
        if (style == 1) {
            flags |= DateUtils.FORMAT_SHOW_TIME;
        } else if (style == 5) {
            flags |= DateUtils.FORMAT_SHOW_WEEKDAY;
        }
        return DateUtils.formatDateTime(context, millis, flags);
    }

    public static boolean isLargeScreen(Context context) {
        return device.DeviceUtils.isLargeScreen(context);
    }

    /** Starts the screen for a result; a screen nobody provides is logged, not thrown. */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("CalendarUtils", "no activity for " + intent);
        }
    }

    /**
     * All preference helpers here read and write the single store returned by
     * PreferenceUtils.getPreferences, so keys are shared across them; a missing key yields
     * defaultValue.
     */
    public static String getStringPreference(Context context, String key, String defaultValue) {
        return PreferenceUtils.getPreferences(context).getString(key, defaultValue);
    }

    /**
     * Joins each element's toString() with the delimiter. ["a", "b", "c"] with ", " gives "a, b,
     * c", an empty list gives "", and a null element makes toString throw NullPointerException.
     */
    public static String joinList(List<?> list, String delimeter) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object currentItem : list) {
            // The first item goes in without a delimiter, so delimiters fall only between items
            // and never at the ends.
            if (first) {
                first = false;
            } else {
                builder.append(delimeter);
            }
            builder.append(currentItem.toString());
        }

        return builder.toString();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return PreferenceUtils.getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Looks up a contact whose display name and data1 match the given name and address, and opens
     * it when found. With no match, it starts an insert screen prefilled with the address. Email
     * data rows are searched unless the phone rule below applies.
     */
    public static void showOrCreateContact(Context context, String displayName, String address) {
        String[] projection = {"contact_id"};
        String[] selectionArgs = {displayName, address};
        Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
        // The phone table is searched only when message reminders are supported and isPhoneNumber
        // accepts the address; any address that isPhoneNumber rejects searches the email table.
        if (Feature.isMSGReminderSupported() && isPhoneNumber(address)) {
            uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            projection = new String[]{"contact_id"};
        }
        // The two placeholders bind in order: the display name first, then the address, which is
        // matched against data1.
        Cursor cursor = context.getContentResolver().query(uri, projection, "display_name =? AND data1 =? ",
                selectionArgs, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first matching row is used; further matches for the same name and
                // address are ignored.
                cursor.moveToFirst();
                String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
                intent.putExtra("finishActivityOnSaveCompleted", true);
                String replacePackageOfContact = Feature.getReplacePackageOfContact();
                // An empty replacement package leaves the intent implicit, so the system chooses
                // which app shows the contact.
                if (!TextUtils.isEmpty(replacePackageOfContact)) {
                    intent.setPackage(replacePackageOfContact);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.error("Calendar$Utils", "Error: Could not find Contacts.CONTENT_URI activity.");
                    showNoApplicationToast(context);
                }
            } else {
                Intent intent = new Intent("android.intent.action.INSERT");
                intent.setType("vnd.android.cursor.dir/raw_contact");
                // The insert screen is prefilled under "phone" only when message reminders are
                // supported and the address passes isPhoneNumber; every other case uses "email".
                if (Feature.isMSGReminderSupported()) {
                    if (isPhoneNumber(address)) {
                        intent.putExtra("phone", address);
                    } else {
                        intent.putExtra("email", address);
                    }
                } else {
                    intent.putExtra("email", address);
                }
                String replacePackageOfContact = Feature.getReplacePackageOfContact();
                if (!TextUtils.isEmpty(replacePackageOfContact)) {
                    intent.setPackage(replacePackageOfContact);
                }
                // The create path casts context to Activity and asks for request code 120, so
                // callers that can reach this branch must pass an Activity.
                intent.putExtra("finishActivityOnSaveCompleted", true);
                ((Activity) context).startActivityForResult(intent, 120);
            }
        } finally {
            // The finally block closes the cursor on every path, including when startActivity
            // throws something other than ActivityNotFoundException.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the stored string set as an array, or defaultValue only when the key is absent.
     */
    public static String[] getStringSetPreference(Context context, String key, String[] defaultValue) {
        Set<String> values = PreferenceUtils.getPreferences(context).getStringSet(key, null);
        if (values != null) {
            // Elements come out in the set's iteration order, and an empty stored set gives an
            // empty array rather than defaultValue.
            return values.toArray(new String[values.size()]);
        }
        return defaultValue;
    }

    /**
     * Copies every row of cursor into an in-memory MatrixCursor with the same column names. Null
     * input returns null.
     */
    public static MatrixCursor matrixCursorFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String[] columnNames = cursor.getColumnNames();
        // Null column names give a MatrixCursor with no columns.
        String[] columns = columnNames == null ? new String[0] : columnNames;
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        int columnCount = cursor.getColumnCount();
        String[] row = new String[columnCount];
        // Rewinding to before the first row copies all rows even if the source had already been
        // moved. The source is left past its last row and is not closed here.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            for (int i = 0; i < columnCount; i++) {
                // Every value is read with getString, so numbers are copied as their string form
                // and the source column types are not kept.
                row[i] = cursor.getString(i);
            }
            matrixCursor.addRow(row);
        }
        return matrixCursor;
    }

    public static boolean getShowWeekNumber(Context context) {
        return PreferenceUtils.getPreferences(context).getBoolean("preferences_show_week_num", false);
    }

    /**
     * Builds seven weekday colors, with slot 0 being the first day of the week for firstDay, from
     * a seven-letter pattern and three colors.
     */
    public static int[] getWeekdayColors(String colorPattern, int[] colors, int firstDay) {
        int[] result = new int[7];
        int shift;
        switch (firstDay) {
            case 0:
                shift = 1;
                break;
            case 2:
                shift = 6;
                break;
            case 3:
                shift = 5;
                break;
            case 4:
                shift = 4;
                break;
            case 5:
                shift = 3;
                break;
            case 6:
                shift = 2;
                break;
            default:
                shift = 0;
                break;
        }
        // Any pattern that is null or not exactly seven characters is replaced by "XXXXXXR", so
        // only the last pattern position gets colors[2].
        if (colorPattern == null || colorPattern.length() != 7) {
            colorPattern = "XXXXXXR";
        }
        // Unless exactly three colors are given, fixed default values are written into all three
        // slots; a null array is allocated first.
        if (colors == null || colors.length != 3) {
            if (colors == null) {
                colors = new int[3];
            }
            colors[0] = -16777216;
            colors[1] = -16776961;
            colors[2] = -65536;
        }
        for (int i = 0; i < 7; i++) {
            // Pattern position i lands in slot (i + shift) % 7. With "XXXXXXR", the R goes to slot
            // 0 for firstDay 0, slot 6 for firstDay 1 and slot 1 for firstDay 6, so pattern
            // positions run Monday to Sunday while slots run from the first day of the week.
            int index = (i + shift) % 7;
            char charAt = colorPattern.charAt(i);
            // R picks colors[2], B picks colors[1], and any other character, such as X, picks
            // colors[0].
            if (charAt == 'R') {
                result[index] = colors[2];
            } else if (charAt == 'B') {
                result[index] = colors[1];
            } else {
                result[index] = colors[0];
            }
        }
        return result;
    }

    /**
     * Builds the start time for a new event. It keeps the date of the controller's current time in
     * the app zone, takes the hour from getDefaultStartHour, and clears minutes and seconds.
     */
    public static CalendarTime getNewEventTime(Context context) {
        CalendarController controller = CalendarController.getInstance(context);
        CalendarTime time = new CalendarTime(getTimeZone(context, null));
        time.setMillis(controller.getTime());
        // The selected day and today are compared as Julian days in the app zone, so the check
        // ignores the time of day.
        int selectedDay = TimeUtils.getJulianDay(time.normalize(), time.getGmtOffset());
        CalendarTime now = new CalendarTime(getTimeZone(context, null));
        now.setMillis(System.currentTimeMillis());
        time.setHour(getDefaultStartHour(context, selectedDay, TimeUtils.getJulianDay(now.normalize(), now.getGmtOffset()),
                time.getHour()));
        // Minutes and seconds are cleared, so the new event starts on a whole hour, for example
        // 15:00 when getDefaultStartHour returns 15.
        time.setMinute(0);
        time.setSecond(0);
        time.normalize();
        return time;
    }

    /**
     * Moves time to 00:00, or 08:00 when eightAm is set, of julianDay in time's own zone and
     * returns that instant. It starts from the UTC midnight given by (julianDay - 2440588) days.
     */
    public static long julianDayToMillis(CalendarTime time, int julianDay, boolean eightAm) {
        long millis = (julianDay - 2440588) * 86400000L;
        time.setMillis(millis);
        // The UTC midnight can fall on the previous or next day in time's zone, and the day
        // difference moves it back onto julianDay. With julianDay 2440589 in a UTC-5 zone,
        // 86,400,000 ms reads as day 2440588, so one day is added.
        int dayDiff = julianDay - julianDay(millis, time.getGmtOffset());
        time.setMonthDay(time.getMonthDay() + dayDiff);
        time.setHour(0);
        if (eightAm) {
            time.setHour(8);
        }
        time.setMinute(0);
        time.setSecond(0);
        long result = time.normalize();
        // When normalize() reports -1, the same fields are converted by setAndGetMillis through
        // java.util.Calendar in time's zone, and time is moved to that result.
        if (result == -1L) {
            result = setAndGetMillis(time, time.getSecond(), time.getMinute(), time.getHour(), time.getMonthDay(),
                    time.getMonth(), time.getYear());
            time.setMillis(result);
        }
        return result;
    }

    /**
     * Takes the same first steps as julianDayToMillis, then sets 23:59:59 of that day; in UTC,
     * julianDay 2440588 gives 86,399,000. Unlike julianDayToMillis, there is no fallback when
     * normalize() returns -1.
     */
    public static long julianDayEndMillis(CalendarTime time, int julianDay) {
        long millis = (julianDay - 2440588) * 86400000L;
        time.setMillis(millis);
        time.addMonthDay(julianDay - TimeUtils.getJulianDay(millis, time.getGmtOffset()));
        time.setHour(23);
        time.setMinute(59);
        time.setSecond(59);
        return time.normalize();
    }

    public static long getTodayMillis(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        CalendarTime time = new CalendarTime(getTimeZone(context, null));
        // Today's Julian day in the app zone, taken from the current instant and that zone's
        // offset, is handed to setJulianDay, whose return value is the result.
        return time.setJulianDay(TimeUtils.getJulianDay(currentTimeMillis, time.getGmtOffset()));
    }

    public static void setStringPreference(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        PreferenceUtils.getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Maps the "VIEW" extra: "YEAR" gives 5, "MONTH" gives 3 and "AGENDA" gives 1. A missing key
     * or any other string also gives 3, the same value as MONTH.
     */
    public static int getViewTypeFromBundle(Bundle bundle) {
        if (bundle.containsKey("VIEW")) {
            String view = bundle.getString("VIEW");
            if ("YEAR".equals(view)) {
                return 5;
            }
            if ("MONTH".equals(view)) {
                return 3;
            }
            if ("AGENDA".equals(view)) {
                return 1;
            }
        }
        return 3;
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceUtils.getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Chooses the first view for an activity from its launching intent, checking the action first,
     * then extras, then the saved start view.
     */
    public static int getViewTypeFromIntent(Activity activity) {
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        // An EDIT action wins over any extras and returns 4 before they are read.
        if (TextUtils.equals(intent.getAction(), "android.intent.action.EDIT")) {
            return 4;
        }
        if (extras != null) {
            // DETAIL_VIEW is checked before VIEW, so an intent carrying both opens the saved
            // detailed view.
            if (extras.getBoolean("DETAIL_VIEW", false)) {
                return ViewPreferences.getDetailedView(activity);
            }
            if (extras.containsKey("VIEW")) {
                return getViewTypeFromBundle(extras);
            }
        }
        // Without an EDIT action or either extra, the saved start view is used.
        return ViewPreferences.getStartView(activity);
    }

    public static void clearTime(CalendarTime time) {
        // Clears only the time of day and does not call normalize(), so a caller that needs millis
        // afterwards must normalize time itself.
        time.setSecond(0);
        time.setMinute(0);
        time.setHour(0);
    }

    public static String getWeekendDays(Context context) {
        // Defaults to "SATSUN" when the preference is unset.
        return PreferenceUtils.getPreferences(context).getString("preferences_default_weekend", "SATSUN");
    }

    /**
     * Sets the fields on time, then computes the instant with a non-lenient java.util.Calendar in
     * time's zone. The month is passed unchanged, 0-based, as Calendar expects.
     */
    public static long setAndGetMillis(CalendarTime time, int second, int minute, int hour, int monthDay, int month,
            int year) {
        time.setDateTime(second, minute, hour, monthDay, month, year);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(time.getTimezone()));
        try {
            // Non-lenient mode makes out-of-range fields, such as day 31 in a 30-day month, an
            // error instead of a silent roll-over into the next month.
            calendar.setLenient(false);
            calendar.set(year, month, monthDay, hour, minute, second);
            calendar.set(Calendar.MILLISECOND, 0);
            // getTime() forces the field check now, so an invalid date throws inside this try
            // rather than at getTimeInMillis below.
            calendar.getTime();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            // On rejection, CalendarTime normalizes the fields already set on time instead, and
            // that value is returned.
            return time.normalize();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return time.normalize();
        }
        long timeInMillis = calendar.getTimeInMillis();
        // On success, time is moved to the Calendar result, so time and the return value agree.
        time.setMillis(timeInMillis);
        return timeInMillis;
    }

    /**
     * Week of the year for millis in the app zone, counted either by java.util.Calendar or by
     * CalendarTime's own rule with weekend days shifted.
     */
    public static int getWeekNumber(long millis, Context context, boolean useCalendar) {
        CalendarTime time = new CalendarTime(getTimeZone(context, null));
        time.setMillis(millis);
        int firstDay = getFirstDayOfWeek(context);
        int calendarFirstDay = 2;
        if (useCalendar) {
            // App day numbers map to Calendar's: 6 becomes Calendar.SATURDAY (7), 1 keeps
            // Calendar.MONDAY (2), and every other value becomes Calendar.SUNDAY (1).
            if (firstDay == 6) {
                calendarFirstDay = 7;
            } else if (firstDay != 1) {
                calendarFirstDay = 1;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(calendarFirstDay);
            // With a minimum of one day, the week holding January 1 is always week 1, whatever
            // weekday the year starts on.
            calendar.setMinimalDaysInFirstWeek(1);
            // CalendarTime's 0-based month goes straight into Calendar, whose months are 0-based
            // too; Calendar.getInstance() uses the JVM default zone and locale.
            calendar.set(time.getYear(), time.getMonth(), time.getMonthDay());
            return calendar.get(Calendar.WEEK_OF_YEAR);
        }
        // Without Calendar, weekend days are moved onto the following Monday before
        // CalendarTime.getWeekNumber runs. A Sunday moves when the week starts on Sunday or
        // Saturday, and a Saturday moves two days when it starts on Saturday, so both count in
        // that Monday's week.
        if (time.getWeekDay() == 0 && (firstDay == 0 || firstDay == 6)) {
            time.addMonthDay(1);
        } else if (time.getWeekDay() == 6 && firstDay == 6) {
            time.addMonthDay(2);
        }
        return time.getWeekNumber();
    }

    public static void showDisableAppDialog(Activity activity, String packageName) {
        // A null activity does nothing. Otherwise an explicit component is started with the
        // package name in "app_package_name", and a missing component only prints a stack trace.
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClassName("com.sec.android.app.popupuireceiver", "com.sec.android.app.popupuireceiver.DisableApp");
            intent.putExtra("app_package_name", packageName);
            try {
                activity.startActivityForResult(intent, 0);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds at most one all-day entry spanning the configured days to eventList when they overlap
     * the Julian range from startJulian to endJulian. The range ends are converted with fromSolar
     * and compared with a month/day span built from the start and end day preferences. That span
     * is converted back with toSolar into Julian days. Both non-MonthEvent types take their title
     * from R.string.ramadan and the color "#F27200".
     */
    public static void addRamadanEvents(Context context, ArrayList eventList, int startJulian, int endJulian, int eventType) {
        CalendarTime startTime = new CalendarTime("UTC");
        CalendarTime endTime = new CalendarTime("UTC");
        // Both range ends become UTC midnights; startTime and endTime are reused further down to
        // build the entry's start and end millis.
        julianDayStartMillis(startTime, startJulian);
        julianDayStartMillis(endTime, endJulian);
        SharedPreferences prefs = PreferenceUtils.getPreferences(context);
        CalendarDate ramadanStart = null;
        CalendarDate ramadanEnd;
        // Preferences are stored as strings; a non-numeric value makes parseInt throw
        // NumberFormatException, which is not caught here.
        String calcMethod = prefs.getString("preferences_islam_correction", "0");
        int startDay = Integer.parseInt(prefs.getString("preferences_ramadan_start_day", "0"));
        int endDay = Integer.parseInt(prefs.getString("preferences_ramadan_end_day", "0"));
        CalendarConverter srv = new CalendarConverter(1, Integer.parseInt(calcMethod));

        try {
            // Both range ends are passed to fromSolar as year, 1-based month and day. CalendarTime months
            // are 0-based, hence the +1. If either call throws, ramadanEnd stays null and
            // rangesOverlap then returns false, so nothing is added.
            ramadanStart = srv.fromSolar(startTime.getYear(), startTime.getMonth() + 1, startTime.getMonthDay());
            ramadanEnd = srv.fromSolar(endTime.getYear(), endTime.getMonth() + 1, endTime.getMonthDay());
        } catch (CalendarException e2) {
            e2.printStackTrace();
            ramadanEnd = null;
        }

        // Negative offsets count back from the end of the preceding month.
        int startMonth;
        // A non-negative start offset counts from day 1 of month 9: 0 gives day 1 and 2 gives day
        // 3.
        if (startDay >= 0) {
            startMonth = 9;
            startDay += 1;
        } else {
            startMonth = 8;
            int monthLength;
            if (ramadanStart != null) {
                try {
                    // The month length is read for ramadanStart's year, the converted year of the
                    // range start.
                    monthLength = CalendarConverter.getMaxDate(ramadanStart.year, 8, 1);
                } catch (CalendarException e) {
                    e.printStackTrace();
                    monthLength = 0;
                }
            } else {
                monthLength = 0;
            }
            // For example, getMaxDate returning 30 with startDay -2 gives day 29 of month 8. When getMaxDate fails
            // or there is no start date, 0 is used, so the day becomes startDay + 1, which is 0 or
            // less.
            startDay = monthLength + startDay + 1;
        }
        int endMonth;
        // A non-negative end offset counts from day 1 of month 10, so 0 gives its first day.
        if (endDay >= 0) {
            endMonth = 10;
            endDay += 1;
        } else {
            endMonth = 9;
            int monthLength;
            if (ramadanStart != null) {
                try {
                    monthLength = CalendarConverter.getMaxDate(ramadanStart.year, 9, 1);
                } catch (CalendarException e1) {
                    e1.printStackTrace();
                    monthLength = 0;
                }
            } else {
                monthLength = 0;
            }
            // Same rule as the start side: getMaxDate returning 29 with endDay -1 gives day 29 of month 9.
            endDay = monthLength + endDay + 1;
        }
        // Nothing is added unless both ends from fromSolar exist and the configured month/day span
        // overlaps them.
        if (rangesOverlap(ramadanStart, ramadanEnd, startMonth, startDay, endMonth, endDay)) {
            CalendarDate startDate;
            CalendarDate endDate;
            // Both ends are converted back with toSolar in ramadanStart's year. If the second call
            // throws, endDate is null while startDate may already be set.
            if (ramadanStart != null) {
                startDate = null;
                try {
                    startDate = srv.toSolar(ramadanStart.year, startMonth, startDay);
                    endDate = srv.toSolar(ramadanStart.year, endMonth, endDay);
                } catch (CalendarException e) {
                    e.printStackTrace();
                    endDate = null;
                }
            } else {
                endDate = null;
                startDate = null;
            }
            // tempTime starts at now, so a failed conversion leaves that end at today's UTC Julian
            // day rather than dropping the entry.
            CalendarTime tempTime = new CalendarTime("UTC");
            tempTime.setToNow();
            if (startDate != null) {
                tempTime.setYear(startDate.year);
                // toSolar gives a 1-based month, while CalendarTime needs it 0-based.
                tempTime.setMonth(startDate.month - 1);
                tempTime.setMonthDay(startDate.day);
                tempTime.normalize();
            }
            // tempTime is in UTC, so the Julian day is taken at offset 0.
            int tempStart = CalendarUtils.julianDay(tempTime.normalize(),
                    tempTime.getGmtOffset());
            tempTime.setToNow();
            if (endDate != null) {
                tempTime.setYear(endDate.year);
                tempTime.setMonth(endDate.month - 1);
                tempTime.setMonthDay(endDate.day);
                tempTime.normalize();
            }
            int tempEnd = CalendarUtils.julianDay(tempTime.normalize(),
                    tempTime.getGmtOffset());
            // eventType 0 gets a MonthEvent with only its start and end days set, 1 gets a
            // MonthListItem, and any other value gets an EventModel.
            if (eventType == 0) {
                MonthEvent expandtEvent = new MonthEvent();
                expandtEvent.startDay = tempStart;
                expandtEvent.endDay = tempEnd;
                eventList.add(expandtEvent);
            } else if (eventType == 1) {
                MonthListItem expandedEvent = new MonthListItem();
                expandedEvent.allDay = true;
                expandedEvent.title = context.getResources().getString(R.string.ramadan);
                expandedEvent.color = Color.parseColor("#F27200");
                // startTime and endTime are still UTC CalendarTimes, so the start and end millis
                // are the UTC midnights of tempStart and tempEnd.
                expandedEvent.startTime = CalendarUtils.julianDayStartMillis(startTime, tempStart);
                expandedEvent.startDay = tempStart;
                expandedEvent.endTime = CalendarUtils.julianDayStartMillis(endTime, tempEnd);
                expandedEvent.endDay = tempEnd;
                expandedEvent.hasAlarm = false;
                expandedEvent.hasContact = false;
                expandedEvent.eventId = -1L;
                expandedEvent.viewType = 1;
                eventList.add(expandedEvent);
            } else {
                EventModel expandedEvent = new EventModel();
                expandedEvent.allDay = true;
                expandedEvent.hasAlarm = false;
                // Owner and organizer are fixed strings, the account type is null, and rowId is
                // -1, like eventId in the list-item branch.
                expandedEvent.ownerAccount = "UTC";
                expandedEvent.organizer = "LOCAL";
                expandedEvent.title = context.getResources().getString(R.string.ramadan);
                expandedEvent.color = Color.parseColor("#F27200");
                expandedEvent.startMillis = CalendarUtils.julianDayStartMillis(startTime, tempStart);
                expandedEvent.startTime = 0;
                expandedEvent.startDay = tempStart;
                expandedEvent.endMillis = CalendarUtils.julianDayStartMillis(endTime, tempEnd);
                expandedEvent.endTime = 0;
                expandedEvent.endDay = tempEnd;
                expandedEvent.guestsCanModify = false;
                expandedEvent.accountType = null;
                expandedEvent.dispAllDay = false;
                expandedEvent.repeating = false;
                expandedEvent.isDirty = false;
                expandedEvent.rowId = -1L;
                eventList.add(expandedEvent);
            }
        }
    }

    /**
     * Opens EditEventActivity in detail mode, either for a task by id or for an event by its
     * content URI with its begin and end millis.
     */
    public static void launchEventDetails(Activity activity, CalendarController.EventInfo eventInfo) {
        if (eventInfo.isTask) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.putExtra("task", true);
            // Tasks are passed by id in the "selected" extra with no data URI, and CLEAR_TOP
            // closes any activities above an existing EditEventActivity in the task.
            intent.putExtra("selected", eventInfo.eventId);
            intent.putExtra("action_view_focus", 0);
            intent.putExtra("launch_from_inside", true);
            intent.putExtra("DetailMode", true);
            intent.setClass(activity, EditEventActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Events are addressed as CalendarContract.Events.CONTENT_URI with the event id
            // appended, and SINGLE_TOP reuses the activity when it is already on top.
            intent.setData(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventInfo.eventId));
            intent.setClass(activity, EditEventActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("beginTime", eventInfo.startTime.normalize());
            intent.putExtra("endTime", eventInfo.endTime.normalize());
            intent.putExtra("DetailMode", true);
            // From AgendaActivity, details open without a result and are flagged as coming from
            // the search list. Elsewhere, request code 1001 routes the return to the caller's
            // onActivityResult.
            if (activity instanceof AgendaActivity) {
                intent.putExtra("view_from_search_list", true);
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, 1001);
            }
        }
    }

    /**
     * Picks the start hour for a new event. Today with no time picked gives the next hour, a
     * picked time keeps hour, and any other day gives 8.
     */
    public static int getDefaultStartHour(Context context, int selectedDay, int today, int hour) {
        CalendarController controller = CalendarController.getInstance(context);
        if (selectedDay == today && !controller.timeSelected) {
            CalendarTime now = new CalendarTime();
            now.setToNow();
            // Subtracting the default-minus-app offset shifts now so its default-zone hour shows
            // the app zone's wall hour. With the default zone at UTC+1, the app zone at UTC+3 and
            // 10:00 local, now reads 12:00 and 13 is returned. At 23:xx the result is 24.
            now.setMillis(now.normalize() - getOffsetFromDefaultTimeZone(getTimeZone(context, null)));
            return now.getHour() + 1;
        }
        if (controller.timeSelected) {
            return hour;
        }
        return 8;
    }

    /**
     * Tells whether the month/day span from startMonth/startDay to endMonth/endDay overlaps the
     * span from rangeStart to rangeEnd; a null rangeStart or rangeEnd gives false.
     */
    public static boolean rangesOverlap(CalendarDate rangeStart, CalendarDate rangeEnd, int startMonth, int startDay,
            int endMonth, int endDay) {
        if (rangeStart != null && rangeEnd != null) {
            int start = rangeStart.month * 100 + rangeStart.day;
            // Dates become month*100 + day, so 9/1 is 901 and compares after 8/30 (830). The spans
            // overlap when the configured one starts no later than the range ends and ends no
            // earlier than it starts: a range of 820 to 905 and a span of 901 to 1001 overlap.
            // Years are not part of the key.
            if (startMonth * 100 + startDay <= rangeEnd.month * 100 + rangeEnd.day && endMonth * 100 + endDay >= start) {
                return true;
            }
        }
        return false;
    }

    // Adds a fixed correction for Shanghai times before 1928.
    public static long adjustShanghaiOffset(long millis) {
        // The year is read in the JVM default zone. The 357,000 ms (5 min 57 s) is added only when
        // the current zone id is exactly "Asia/Shanghai" and that year is before 1928.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return "Asia/Shanghai".equals(TimeUtils.getCurrentTimezone()) && calendar.get(Calendar.YEAR) < 1928
                ? millis + 357000L : millis;
    }

    /**
     * Does nothing when Feature.enableSurveyMode() returns 0. Otherwise it inserts one row holding
     * app_id and feature into the survey provider URI, and any exception from the resolver is
     * caught and logged instead of reaching the caller.
     */
    public static void insertSurveyLog(Context context, String feature) {
        if (Feature.enableSurveyMode() == 0) {
            return;
        }
        Uri uri = Uri.parse("content://com.samsung.android.providers.context.log.use_app_feature_survey");
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("app_id", "com.android.calendar");
            values.put("feature", feature);
            contentResolver.insert(uri, values);
            LogUtil.info("Calendar", "ContextProvider insertion operation is performed.");
        } catch (Exception e) {
            LogUtil.error("Calendar", "Error while using the ContextProvider");
            LogUtil.error("Calendar", e.toString());
        }
    }

    /**
     * Start time for a screen opened by intent. The "beginTime" extra is used first, and when that
     * is -1 a data URI path of the form time/<millis> supplies it.
     */
    public static final long timeFromIntentInMillis(Intent intent) {
        Uri data = intent.getData();
        long millis = intent.getLongExtra("beginTime", -1L);
        if (millis == -1L && data != null && data.isHierarchical()) {
            List<String> pathSegments = data.getPathSegments();
            if (pathSegments.size() == 2 && pathSegments.get(0).equals("time")) {
                try {
                    millis = Long.parseLong(data.getLastPathSegment());
                } catch (NumberFormatException e) {
                    LogUtil.warn("Calendar",
                            "timeFromIntentInMillis: Data existed but no valid time found. Using current time.");
                }
            }
        }
        // Zero, negative, missing and unparsable values all end up as the current time.
        return millis <= 0L ? System.currentTimeMillis() : millis;
    }

    /**
     * -1 becomes local midnight of time's date through getLocalMidnightMillis; any other value
     * only gets the Shanghai pre-1928 correction.
     */
    public static long getAdjustedMillis(long millis, CalendarTime time) {
        if (millis == -1L) {
            return getLocalMidnightMillis(time);
        }
        return adjustShanghaiOffset(millis);
    }

    public static void insertSurveyLogWithExtra(Context context, String feature, String extra) {
        // Unlike insertSurveyLog, nothing is written when extra is null or empty, so each row
        // written here carries an extra.
        if (Feature.enableSurveyMode() != 0 && !TextUtils.isEmpty(extra)) {
            Uri uri = Uri.parse("content://com.samsung.android.providers.context.log.use_app_feature_survey");
            try {
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put("app_id", "com.android.calendar");
                values.put("feature", feature);
                if (!TextUtils.isEmpty(extra)) {
                    values.put("extra", extra);
                }
                contentResolver.insert(uri, values);
                LogUtil.info("Calendar", "ContextProvider insertion operation is performed.");
            } catch (Exception e) {
                LogUtil.error("Calendar", "Error while using the ContextProvider");
                LogUtil.error("Calendar", e.toString());
            }
        }
    }

    /**
     * Truncates both times to midnight in place, so the caller's objects change. An until day
     * before the start day is rejected with a toast, and the same day passes: a 10:00 start and a
     * 09:00 until on the same date is accepted.
     */
    public static boolean validateRepeatEndDate(Context context, CalendarTime startTime, CalendarTime untilTime) {
        startTime.setHour(0);
        startTime.setMinute(0);
        startTime.setSecond(0);
        startTime.normalize();
        untilTime.setHour(0);
        untilTime.setMinute(0);
        untilTime.setSecond(0);
        untilTime.normalize();
        if (untilTime.isBefore(startTime)) {
            Toast.makeText(context, R.string.prior_repeatdate_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Packs each feature with the extra at the same index into ContentValues and sends them in one
     * broadcast limited by setPackage to the provider's package. Nothing is sent when context is
     * null or survey mode is 0.
     */
    public static void broadcastSurveyLogs(Context context, ArrayList<String> features, ArrayList<String> extras) {
        if (context != null && Feature.enableSurveyMode() != 0) {
            // extras must hold at least as many items as features, because each feature takes the
            // extra at the same index.
            ContentValues[] valuesArray = new ContentValues[features.size()];
            for (int i = 0; i < features.size(); i++) {
                valuesArray[i] = new ContentValues();
                valuesArray[i].put("app_id", "com.android.calendar");
                valuesArray[i].put("feature", features.get(i));
                valuesArray[i].put("extra", extras.get(i));
            }
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.providers.context.log.action.USE_MULTI_APP_FEATURE_SURVEY");
            intent.putExtra("data", valuesArray);
            intent.setPackage("com.samsung.android.providers.context");
            // Empty lists still send a broadcast, carrying an empty array.
            context.sendBroadcast(intent);
        }
    }

    /**
     * Sets model's start and end as minutes since midnight in the event's zone; a null model is
     * ignored.
     */
    public static void updateStartEndMinutes(EventModel model) {
        if (model == null) {
            return;
        }
        CalendarTime start = new CalendarTime(model.timezone);
        start.setMillis(model.startMillis);
        start.setAllDay(model.allDay);
        int startJulianDay = TimeUtils.getJulianDay(model.startMillis, start.getGmtOffset());
        int startMinutes = start.getHour() * 60 + start.getMinute();
        CalendarTime end = new CalendarTime(model.timezone);
        end.setMillis(model.endMillis);
        end.setAllDay(model.allDay);
        int endJulianDay = TimeUtils.getJulianDay(model.endMillis, end.getGmtOffset());
        int endMinutes = end.getHour() * 60 + end.getMinute();
        // An end at exactly midnight on a later day counts as 1440, the end of the previous day:
        // 22:00 to 00:00 the next day gives 1320 and 1440, not 1320 and 0.
        int adjustedEndMinutes = endMinutes == 0 && endJulianDay > startJulianDay ? 1440 : endMinutes;
        model.startMinutes = startMinutes;
        model.endMinutes = adjustedEndMinutes;
    }

    /**
     * Compares model with originalModel field by field and queues one "DEVT" entry per changed
     * field, naming the field in extras, then sends all of them through broadcastSurveyLogs.
     */
    public static void logEventEditSurvey(Context context, EventModel model, EventModel originalModel,
            boolean accountChanged) {
        ArrayList<String> features = new ArrayList<>();
        ArrayList<String> extras = new ArrayList<>();
        if (accountChanged) {
            features.add("DEVT");
            extras.add("Account");
        }
        String originalTitle = originalModel.title;
        // Null against non-null counts as a change in either direction, while two nulls do not;
        // location and description follow the same rule.
        if (originalTitle == null) {
            if (model.title != null) {
                features.add("DEVT");
                extras.add("Title");
            }
        } else {
            String title = model.title;
            if (title == null) {
                features.add("DEVT");
                extras.add("Title");
            } else if (!originalTitle.equals(title)) {
                features.add("DEVT");
                extras.add("Title");
            }
        }
        if (model.startMillis != originalModel.startMillis) {
            features.add("DEVT");
            extras.add("Start_time");
        }
        if (model.endMillis != originalModel.endMillis) {
            features.add("DEVT");
            extras.add("End_time");
        }
        boolean originalAllDay = originalModel.allDay;
        // Zone changes are checked when the original was timed or when the event stopped being
        // all-day. An event that stays all-day never logs a zone change, and neither does one
        // where either zone is null.
        if (!originalAllDay || originalAllDay && !model.allDay) {
            String timezone = model.timezone;
            if (timezone != null) {
                String originalTimezone = originalModel.timezone;
                if (originalTimezone != null && !timezone.equals(originalTimezone)) {
                    features.add("DEVT");
                    extras.add("Timezone");
                }
            }
        }
        String originalLocation = originalModel.location;
        if (originalLocation == null) {
            if (model.location != null) {
                features.add("DEVT");
                extras.add("Location");
            }
        } else {
            String location = model.location;
            if (location == null) {
                features.add("DEVT");
                extras.add("Location");
            } else if (!originalLocation.equals(location)) {
                features.add("DEVT");
                extras.add("Location");
            }
        }
        // Map images are compared by presence only, so replacing one image with another logs
        // nothing.
        Bitmap originalMap = originalModel.mapImage;
        if (originalMap != null && model.mapImage == null) {
            features.add("DEVT");
            extras.add("Delete_map");
        } else if (originalMap == null && model.mapImage != null) {
            features.add("DEVT");
            extras.add("Add_map");
        }
        String originalDescription = originalModel.description;
        if (originalDescription == null) {
            if (model.description != null) {
                features.add("DEVT");
                extras.add("Description");
            }
        } else {
            String description = model.description;
            if (description == null) {
                features.add("DEVT");
                extras.add("Description");
            } else if (!originalDescription.equals(description)) {
                features.add("DEVT");
                extras.add("Description");
            }
        }
        // The closing "EEVT" entry is added every time, so a broadcast is sent even when no field
        // changed.
        features.add("EEVT");
        extras.add("Edit_event");
        broadcastSurveyLogs(context, features, extras);
    }

    /**
     * Sets time from millis while its zone is UTC, switches the zone to timezone, and returns
     * normalize()'s millis for those fields in the new zone. A null time gets a fresh
     * CalendarTime, so callers that need the fields afterwards pass their own.
     */
    public static long convertAllDayTime(CalendarTime time, long millis, String timezone) {
        if (time == null) {
            time = new CalendarTime();
        }
        time.setTimezone("UTC");
        time.setMillis(millis);
        time.setTimezone(timezone);
        return time.normalize();
    }

    /**
     * Queues one "ADEV" entry for each field set on a new event and broadcasts them all at once.
     */
    public static void logEventAddSurvey(Context context, EventModel model) {
        ArrayList<String> features = new ArrayList<>();
        ArrayList<String> extras = new ArrayList<>();
        if (model.title != null) {
            features.add("ADEV");
            extras.add("Title");
        }
        // Empty reminder and attendee collections count as absent, just like null.
        ArrayList<?> reminders = model.reminders;
        if (reminders != null && reminders.size() > 0) {
            features.add("ADEV");
            extras.add("Reminder");
        }
        // A category logs under "CEVT" with the category text itself as the extra.
        if (model.eventCategory != null) {
            features.add("CEVT");
            extras.add(model.eventCategory);
        }
        LinkedHashMap<?, ?> attendees = model.attendees;
        if (attendees != null && attendees.size() > 0) {
            features.add("ADEV");
            extras.add("Participant");
        }
        if (model.rrule != null) {
            features.add("ADEV");
            extras.add("Repeat");
        }
        if (model.description != null) {
            features.add("ADEV");
            extras.add("Description");
        }
        if (model.location != null) {
            features.add("ADEV");
            extras.add("Location");
        }
        // There is no closing entry here, so with nothing set the broadcast carries an empty
        // array.
        broadcastSurveyLogs(context, features, extras);
    }

    /**
     * Builds a mailto SENDTO intent for event attendees, with the subject formed from the resource
     * prefix and the title, plus an optional body and cc list.
     */
    public static Intent createEmailAttendeesIntent(Resources resources, String eventTitle, String body,
            List<String> toEmails, List<String> ccEmails, String ownerAccount) {
        int size = toEmails.size();
        String subject = null;
        if (size <= 0) {
            if (ccEmails.size() <= 0) {
                throw new IllegalArgumentException("Both toEmails and ccEmails are empty.");
            }
            // With no direct recipients, the cc recipients are promoted and cc is dropped; both
            // lists empty throws IllegalArgumentException.
            toEmails = ccEmails;
            ccEmails = null;
        }
        if (eventTitle != null) {
            subject = resources.getString(R.string.email_subject_prefix) + eventTitle;
        }
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("mailto");
        int toCount = toEmails.size();
        int i = 1;
        if (toCount > 1) {
            int count = toEmails.size();
            // Recipients after the first become "to" query parameters; the first is placed in the
            // URI path below.
            for (; i < count; i++) {
                uriBuilder.appendQueryParameter("to", toEmails.get(i));
            }
        }
        if (subject != null) {
            uriBuilder.appendQueryParameter("subject", subject);
        }
        if (body != null) {
            uriBuilder.appendQueryParameter("body", body);
        }
        if (ccEmails != null && ccEmails.size() > 0) {
            for (String ccEmail : ccEmails) {
                uriBuilder.appendQueryParameter("cc", ccEmail);
            }
        }
        String uriString = uriBuilder.toString();
        // The first recipient goes directly after "mailto:".
        if (uriString.startsWith("mailto:")) {
            StringBuilder builder = new StringBuilder(uriString);
            // Position 7 is just after the seven characters of "mailto:", so the encoded first
            // address lands before the "?": [a@x, b@y] gives "mailto:a%40x?to=b%40y" followed by
            // subject, body and cc.
            builder.insert(7, Uri.encode(toEmails.get(0)));
            uriString = builder.toString();
        }
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(uriString));
        intent.putExtra("fromAccountString", ownerAccount);
        return intent;
    }

    /**
     * Formats an event's span as "date time - date time", leaving parts out. Date text appears
     * only with showDate or for all-day events, times appear only for timed events, and the end
     * date appears only when it falls on another day. A given zone formats timed events in that
     * zone by temporarily making it the JVM default.
     */
    public static String formatEventDateTime(Context context, long startMillis, long endMillis, boolean allDay,
            boolean showDate, boolean isUtc, boolean longMonth, TimeZone zone) {
        StringBuilder builder = new StringBuilder();
        // is24HourFormat picks one of two DateUtils flag sets, used for every time printed in this
        // method.
        int timeFlags = DateFormat.is24HourFormat(context) ? 2945 : 2817;
        CalendarTime startTime = new CalendarTime();
        CalendarTime endTime = new CalendarTime();
        // today decides, together with the end year, whether the year is shown.
        long todayMillis = getTodayMillis(context);
        CalendarTime today = new CalendarTime();
        today.setMillis(todayMillis);
        if (isUtc) {
            String timezone = startTime.getTimezone();
            // isUtc values are UTC fields re-read in the CalendarTime's own zone, or in the app
            // zone for all-day events.
            if (allDay) {
                timezone = getTimeZone(context, null);
            }
            startMillis = convertAllDayTime(startTime, startMillis, timezone);
            // All-day events end at midnight of the next day, so one second is taken off to land
            // on the last day. A one-day event from D 00:00 to D+1 00:00 ends at D 23:59:59 and
            // shows as one day.
            endMillis = allDay ? convertAllDayTime(endTime, endMillis - 1000L, timezone)
                    : convertAllDayTime(endTime, endMillis, timezone);
        } else if (zone == null) {
            // zone == null: millis are read as wall time in the app zone, then those fields are
            // reinterpreted in the CalendarTime's own zone. DateUtils, which formats in the
            // default zone, then prints the app zone's wall time.
            String timezone = getTimeZone(context, null);
            String startZone = startTime.getTimezone();
            startTime.setTimezone(timezone);
            startTime.setMillis(startMillis);
            startTime.setTimezone(startZone);
            startMillis = startTime.normalize();
            String endZone = endTime.getTimezone();
            endTime.setTimezone(timezone);
            endTime.setMillis(endMillis);
            endTime.setTimezone(endZone);
            endMillis = endTime.normalize();
        } else {
            // With a zone given, millis are kept as they are, and the zone is applied when
            // formatting below.
            startTime.setMillis(startMillis);
            endTime.setMillis(endMillis);
        }
        // All-day starts on China and HK/TW builds go through getAdjustedMillis: -1 becomes local
        // midnight, and earlier Shanghai times get that zone's correction.
        long displayStart = allDay && (Feature.isChinaFeature() || Feature.isHKTWFeature())
                ? getAdjustedMillis(startMillis, startTime) : startMillis;
        // Format 6 is used with longMonth, otherwise 5. A start year that differs from the end's
        // or today's, or any all-day event, switches to format 7, whose patterns all include the
        // year.
        int dateFormat = longMonth ? 6 : 5;
        if (startTime.getYear() != endTime.getYear() || startTime.getYear() != today.getYear() || allDay) {
            dateFormat = 7;
        }
        String startDate;
        if (!allDay && zone != null) {
            // The default zone is set to zone for the call and cleared with setDefault(null)
            // afterwards; the lock on TimeZone.class keeps other blocks holding that lock from
            // running in between.
            synchronized (TimeZone.class) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone.getID()));
                startDate = formatDateInTimeZone(displayStart, context, dateFormat, zone.getID());
                TimeZone.setDefault(null);
            }
        } else {
            startDate = formatDate(displayStart, context, dateFormat);
        }
        if (showDate || allDay) {
            builder.append((CharSequence) startDate);
        }
        if (!allDay) {
            if (showDate) {
                builder.append(' ');
            }
            String startTimeText;
            if (zone != null) {
                // formatter appends to formatBuilder, so the buffer is emptied first; a range with
                // equal ends prints a single time.
                formatBuilder.setLength(0);
                startTimeText = DateUtils.formatDateRange(context, formatter, displayStart, displayStart, timeFlags,
                        zone.getID()).toString();
            } else {
                startTimeText = DateUtils.formatDateTime(context, displayStart, timeFlags);
            }
            builder.append((CharSequence) startTimeText);
        }
        // An end equal to the displayed start adds nothing more.
        if (displayStart != endMillis) {
            // The startTime and endTime fields were set in the branches above, so the day test
            // uses the converted values.
            boolean differentDay = !(startTime.getMonthDay() == endTime.getMonthDay()
                    && startTime.getMonth() == endTime.getMonth() && startTime.getYear() == endTime.getYear());
            // The separator appears for timed events and for events spanning days, so an all-day
            // event on one day shows its date alone.
            if (differentDay || !allDay) {
                builder.append(" - ");
            }
            if (differentDay) {
                String endDate;
                if (zone != null) {
                    synchronized (TimeZone.class) {
                        // formatDateInTimeZone sets and clears the default zone itself.
                        endDate = formatDateInTimeZone(endMillis, context, dateFormat, zone.getID());
                    }
                } else {
                    endDate = formatDate(endMillis, context, dateFormat);
                }
                // Like the start date, the end date is shown only with showDate or for all-day
                // events, and a space separates it from the end time.
                if (showDate || allDay) {
                    builder.append((CharSequence) endDate);
                    builder.append(' ');
                }
            }
            if (!allDay) {
                String endTimeText;
                if (zone != null) {
                    formatBuilder.setLength(0);
                    synchronized (TimeZone.class) {
                        TimeZone.setDefault(TimeZone.getTimeZone(zone.getID()));
                        endTimeText = DateUtils.formatDateTime(context, endMillis, timeFlags);
                        TimeZone.setDefault(null);
                    }
                } else {
                    endTimeText = DateUtils.formatDateTime(context, endMillis, timeFlags);
                }
                builder.append((CharSequence) endTimeText);
            }
        }
        return builder.toString();
    }

    /**
     * Variant of formatEventDateTime with "~" as the separator, no zone parameter, and no app-zone
     * conversion for non-UTC input. A timed event on one day gives "date time ~ time", and a timed
     * event over several days gives "date time ~ date time". An all-day event on one day gives the
     * date alone, and an all-day event over several days gives "date ~ date". Equal start and end
     * give date and time, even for all-day events.
     */
    public static String formatDateTimeRange(Context context, long startMillis, long endMillis, boolean allDay,
            boolean isUtc, boolean longMonth) {
        StringBuilder builder = new StringBuilder();
        int timeFlags;
        if (DateFormat.is24HourFormat(context)) {
            timeFlags = 2945;
        } else {
            timeFlags = 2817;
        }
        SharedPreferences preferences = PreferenceUtils.getPreferences(context);
        boolean differentDay = false;
        preferences.getBoolean("preferences_home_tz_enabled", false);
        CalendarTime startTime = new CalendarTime();
        CalendarTime endTime = new CalendarTime();
        long todayMillis = getTodayMillis(context);
        CalendarTime today = new CalendarTime();
        today.setMillis(todayMillis);
        if (isUtc) {
            String timezone = startTime.getTimezone();
            // timezone is the CalendarTime's own zone, so isUtc input is reinterpreted in it for
            // both timed and all-day events, unlike formatEventDateTime, which uses the app zone
            // for all-day events.
            startMillis = convertAllDayTime(startTime, startMillis, timezone);
            if (allDay) {
                endMillis = convertAllDayTime(endTime, endMillis - 1000L, timezone);
            } else {
                endMillis = convertAllDayTime(endTime, endMillis, timezone);
            }
        } else {
            startTime.setMillis(startMillis);
            endTime.setMillis(endMillis);
        }
        int dateFormat;
        if (longMonth) {
            dateFormat = 6;
        } else {
            dateFormat = 5;
        }
        // Same year rule as formatEventDateTime: format 7 once the year differs from the end's or
        // today's, or for all-day events.
        if (startTime.getYear() != endTime.getYear() || startTime.getYear() != today.getYear() || allDay) {
            dateFormat = 7;
        }
        if (startMillis != endMillis) {
            if (startTime.getMonthDay() != endTime.getMonthDay() || startTime.getMonth() != endTime.getMonth()
                    || startTime.getYear() != endTime.getYear()) {
                differentDay = true;
            }
            String startDate = formatDate(startMillis, context, dateFormat);
            if (differentDay || !allDay) {
                builder.append((CharSequence) startDate);
            }
            if (!allDay) {
                builder.append(' ');
                builder.append((CharSequence) DateUtils.formatDateTime(context, startMillis, timeFlags));
            }
            if (differentDay || !allDay) {
                builder.append(" ~ ");
            }
            if (differentDay) {
                builder.append((CharSequence) formatDate(endMillis, context, dateFormat));
                builder.append(' ');
            }
            if (!allDay) {
                builder.append((CharSequence) DateUtils.formatDateTime(context, endMillis, timeFlags));
            }
            // A one-day all-day event appends its date here, after every other part has been
            // skipped.
            if (!differentDay && allDay) {
                builder.append((CharSequence) startDate);
            }
        } else {
            builder.append((CharSequence) formatDate(startMillis, context, dateFormat));
            builder.append(' ');
            builder.append((CharSequence) DateUtils.formatDateTime(context, startMillis, timeFlags));
        }
        return builder.toString();
    }

    public static boolean isThemeApplied(Context context) {
        // A theme counts as applied when this system setting holds any non-empty string; null or
        // "" means none.
        String themePackage = Settings.System.getString(context.getContentResolver(), "current_sec_active_themepackage");
        return themePackage != null && !themePackage.isEmpty();
    }

    /**
     * Placeholders with spaces, such as "(?, ?, ?)" for count 3; zero or a negative count returns
     * null instead of "()".
     */
    public static String makeSelectionPlaceholders(int count) {
        if (count <= 0) {
            return null;
        }
        // The capacity is only an initial size; the builder grows as the parentheses and spaces
        // exceed it.
        StringBuilder builder = new StringBuilder(count * 2 - 1);
        builder.append("(?");
        for (int i = 1; i < count; i++) {
            builder.append(", ?");
        }
        return builder.append(')').toString();
    }

    public static long getAvailableInternalBytes() {
        // Free bytes on the data partition: the available block count times the block size, both
        // as longs.
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSizeLong = fs.getBlockSizeLong();
        return fs.getAvailableBlocksLong() * blockSizeLong;
    }

    public static long getLocalMidnightMillis(CalendarTime time) {
        // Uses the JVM default zone with time's year, month and day, so time's own zone is
        // ignored.
        Calendar calendar = Calendar.getInstance();
        calendar.set(time.getYear(), time.getMonth(), time.getMonthDay(), 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    public static char[] getDateOrder() {
        // Asks the locale for its best pattern with year, abbreviated month and day, then keeps
        // only the order of those fields.
        return parseDateOrder(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyyMMMdd"));
    }

    /**
     * Returns the order of the day, month and year fields in a date pattern as up to three of 'd',
     * 'M' and 'y'. Only the first occurrence of each field counts, and 'L' is recorded as 'M', so
     * "MMM dd, yyyy" gives {'M', 'd', 'y'}. A slot for a field that never appears stays '\0'.
     */
    public static char[] parseDateOrder(String order) {
        int full, start;
        char[] rawDateOrder = new char[3];
        int length = order.length();
        start = 0;
        boolean padDay = false;
        boolean padMonth = false;
        boolean padYear = false;
        full = 0;
        while (full < length) {
            char c = order.charAt(full);
            if (c != 'd' && c != 'L' && c != 'M' && c != 'y') {
                if (c != 'G') {
                    // Any ASCII letter other than d, L, M, y and G is rejected with
                    // IllegalArgumentException; era G and non-letters are passed over.
                    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                        throw new IllegalArgumentException("Bad pattern character '" + c + "' in " + order);
                    }
                    // A quoted literal is jumped over through its closing apostrophe (char 39), so
                    // letters inside quotes never count, and a doubled apostrophe is read as an
                    // escaped quote and skipped.
                    if (c == '\'') {
                        if (full < length - 1 && order.charAt(full + 1) == '\'') {
                            full++;
                        } else {
                            full = order.indexOf(39, full + 1);
                            if (full == -1) {
                                // An opening quote with no closing one throws
                                // IllegalArgumentException.
                                throw new IllegalArgumentException("Bad quoting in " + order);
                            }
                            full++;
                        }
                    }
                }
            } else if (c != 'd' || padDay) {
                if ((c != 'L' && c != 'M') || padMonth) {
                    if (c == 'y' && !padYear) {
                        padYear = true;
                        rawDateOrder[start] = 'y';
                        start++;
                    }
                } else {
                    padMonth = true;
                    rawDateOrder[start] = 'M';
                    start++;
                }
            } else {
                padDay = true;
                rawDateOrder[start] = 'd';
                start++;
            }
            full++;
        }
        return rawDateOrder;
    }

    /**
     * Returns a DateFormat pattern for displayFormat, chosen by the locale's field order from
     * getDateOrder and by language checks, with the localized day and year postfix strings after d
     * and yyyy. Orders are compared ignoring case, and any order that is neither YMD nor DMY,
     * including one with an unfilled '\0' slot, takes the month-first branch.
     */
    public static String buildLongDateFormat(Context context, int displayFormat) {
        char[] order = getDateOrder();
        Resources res = context.getResources();
        String dayPostfix = res.getString(R.string.day_postfix);
        String yearPostfix = res.getString(R.string.year_postfix);
        String weekdayPattern = res.getString(R.string.jEEEE);
        switch (displayFormat) {
            case 1:
                // Month and year only; Chinese takes the whole pattern from a resource.
                if (new String(order).equalsIgnoreCase("YMD")) {
                    if (isChinese()) {
                        return res.getString(R.string.yyyymmmm);
                    }
                    return "yyyy" + yearPostfix + " MMM";
                } else if (isChinese()) {
                    return res.getString(R.string.mmmmyyyy);
                } else {
                    return "MMM yyyy" + yearPostfix;
                }
            case 2:
                // Chinese and Japanese get all-numeric dates with slashes and no postfix strings.
                if (isChinese() || isJapanese()) {

                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy/MM/dd";
                    }
                    if (new String(order).equalsIgnoreCase("DMY")) {
                        return "dd/MM/yyyy";
                    }
                    return "MM/dd/yyyy";
                } else if (new String(order).equalsIgnoreCase("YMD")) {
                    return "yyyy" + yearPostfix + " MMM d" + dayPostfix;
                } else if (new String(order).equalsIgnoreCase("DMY")) {
                    return "d" + dayPostfix + " MMM yyyy" + yearPostfix;
                } else {
                    return "MMM d" + dayPostfix + " yyyy" + yearPostfix;
                }
            case 3:
                // Day and month only, without a year.
                if (isJapanese()) {
                    if (new String(order).equalsIgnoreCase("DMY")) {
                        return "d" + dayPostfix + "MMM";
                    }
                    return "MMMd" + dayPostfix;
                } else if (new String(order).equalsIgnoreCase("DMY")) {
                    return "d" + dayPostfix + " MMM";
                } else {
                    return "MMM d" + dayPostfix;
                }
            case 4:
                // Abbreviated weekday in parentheses with the full date; orders other than MDY,
                // YMD and DMY also use the month-first form.
                if (new String(order).equalsIgnoreCase("MDY")) {
                    return "(EEE)MMMd" + dayPostfix + "yyyy" + yearPostfix;
                } else if (new String(order).equalsIgnoreCase("YMD")) {
                    return "yyyy" + yearPostfix + "MMMd" + dayPostfix + "(EEE)";
                } else {
                    if (new String(order).equalsIgnoreCase("DMY")) {
                        return "(EEE)d" + dayPostfix + "MMMyyyy" + yearPostfix;
                    }
                    return "(EEE)MMMd" + dayPostfix + "yyyy" + yearPostfix;
                }
            case 5:
                // Abbreviated month with a weekday and no year; Japanese uses the jEEEE resource
                // string as its weekday pattern.
                if (isJapanese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "MMM d" + dayPostfix + weekdayPattern;
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return weekdayPattern + "d" + dayPostfix + " MMM";
                    } else {
                        return weekdayPattern + "MMM d" + dayPostfix;
                    }
                } else if (isKorean()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "MMM d" + dayPostfix + " EEEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "EEEE d" + dayPostfix + " MMM";
                    } else {
                        return "EEEE MMM d" + dayPostfix;
                    }
                } else if (new String(order).equalsIgnoreCase("YMD")) {
                    return "MMM d" + dayPostfix + ", EEE";
                } else if (new String(order).equalsIgnoreCase("DMY")) {
                    return "EEE, d" + dayPostfix + " MMM";
                } else {
                    return "EEE, MMM d" + dayPostfix;
                }
            case 6:
                // The same shapes as format 5, but with the full month name.
                if (isJapanese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "MMMMd" + dayPostfix + weekdayPattern;
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return weekdayPattern + "d" + dayPostfix + "MMMM";
                    } else {
                        return weekdayPattern + "MMMMd" + dayPostfix;
                    }
                } else if (isKorean()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "MMMM d" + dayPostfix + " EEEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "EEEE d" + dayPostfix + " MMMM";
                    } else {
                        return "EEEE MMMM d" + dayPostfix;
                    }
                } else if (new String(order).equalsIgnoreCase("YMD")) {
                    return "MMMM d" + dayPostfix + ", EEE";
                } else if (new String(order).equalsIgnoreCase("DMY")) {
                    return "EEE, d" + dayPostfix + " MMMM";
                } else {
                    return "EEE, MMMM d" + dayPostfix;
                }
            case 7:
                String pattern;
                // Full date with year and weekday, the form formatEventDateTime uses for all-day
                // and other-year dates.
                if (isJapanese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + "MMMMd" + dayPostfix + weekdayPattern;
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return weekdayPattern + "d" + dayPostfix + "MMMMyyyy" + yearPostfix;
                    } else {
                        return weekdayPattern + "MMMMd" + dayPostfix + "yyyy" + yearPostfix;
                    }
                } else if (isChinese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMMM d" + dayPostfix + ", E";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "d" + dayPostfix + " MMMM yyyy" + yearPostfix + ", E";
                    } else {
                        return "MMMM d" + dayPostfix + " yyyy" + yearPostfix + ", E";
                    }
                } else {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        pattern = "yyyy" + yearPostfix + " MMMM d" + dayPostfix + ", EEEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        pattern = "EEEE, d" + dayPostfix + " MMMM yyyy" + yearPostfix;
                    } else {
                        pattern = "EEEE, MMMM d" + dayPostfix + " yyyy" + yearPostfix;
                    }
                    if (isKorean()) {
                        // Korean keeps the same field order but has every comma removed.
                        return pattern.replace(",", "");
                    }
                    return pattern;
                }
            case 8:
                // Year only, with its postfix.
                return "yyyy" + yearPostfix;
            case 9:

                if (isKorean()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMMM d" + dayPostfix + ", EEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "EEE, d" + dayPostfix + " MMMM yyyy" + yearPostfix;
                    } else {
                        return "EEE, MMMM d" + dayPostfix + " yyyy" + yearPostfix;
                    }
                } else if (isChinese()) {
                    if (new String(order).equalsIgnoreCase("DMY")) {
                        return "d" + dayPostfix + " MMMM, EEE";
                    } else {
                        return "MMMM d" + dayPostfix + ", EEE";
                    }
                } else if (isJapanese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + "MMMMd" + dayPostfix + "(EEE)";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "d" + dayPostfix + "MMMMyyyy" + yearPostfix + "(EEE)";
                    } else {
                        return "MMMMd" + dayPostfix + "yyyy" + yearPostfix + "(EEE)";
                    }
                } else if (isUsLocale()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return  "MMMM d" + dayPostfix + ", EEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return  "E, d MMM, yyyy";
                    } else {
                        return "E, MMM d, yyyy";
                    }
                } else {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        pattern = "MMMM d" + dayPostfix + ", EEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        pattern = "E, d MMM yyyy";
                    } else {
                        pattern = "E, MMM d yyyy";
                    }
                    return pattern;
                }
            case 10:

                if (isKorean()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "MMMM d" + dayPostfix + ", EEEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "EEEE, d" + dayPostfix + " MMMM";
                    } else {
                        return "EEEE, MMMM d" + dayPostfix;
                    }
                } else if (isChinese()) {
                    if (new String(order).equalsIgnoreCase("DMY")) {
                        return "d" + dayPostfix + " MMMM, EEE";
                    } else {
                        return "MMMM d" + dayPostfix + ", EEE";
                    }
                } else if (isJapanese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "MMMMd" + dayPostfix + "(EEE)";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "d" + dayPostfix + "MMMM(EEE)";
                    } else {
                        return "MMMMd" + dayPostfix + "(EEE)";
                    }
                } else if (new String(order).equalsIgnoreCase("YMD")) {
                    return "MMMM d" + dayPostfix + ", EEE";
                } else if (new String(order).equalsIgnoreCase("DMY")) {
                    return "EEE, d" + dayPostfix + " MMMM";
                } else {
                    return "EEE, MMMM d" + dayPostfix;
                }
            case 11:

                if (isJapanese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy/MM/dd EEE";
                    }
                    if (new String(order).equalsIgnoreCase("DMY")) {
                        return "dd/MM/yyyy EEE";
                    }
                    return "MM/dd/yyyy EEE";
                } else if (isChinese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy/MM/dd (EEE)";
                    }
                    if (new String(order).equalsIgnoreCase("DMY")) {
                        return "dd/MM/yyyy (EEE)";
                    }
                    return "MM/dd/yyyy (EEE)";
                } else if (isKorean()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMM d" + dayPostfix + " (EEE)";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "(EEE) d" + dayPostfix + " MMM yyyy" + yearPostfix;
                    }
                    return "(EEE) MMM d" + dayPostfix + " yyyy" + yearPostfix;
                } else if (isUsLocale())
                    return "EEE, MMM d" + dayPostfix + ", yyyy" + yearPostfix;
                else if (isArabic()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMM d" + dayPostfix + " EEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "EEE d" + dayPostfix + " MMM yyyy" + yearPostfix;
                    }
                    return "EEE MMM d" + dayPostfix + " yyyy" + yearPostfix;
                } else if (isNorwegian() || isSwedish()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMM d" + dayPostfix + " EEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "EEE d" + dayPostfix + " MMM yyyy" + yearPostfix;
                    }
                    return "EEE MMM d" + dayPostfix + " yyyy" + yearPostfix;
                } else {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        pattern = "yyyy" + yearPostfix + " MMM d" + dayPostfix + ", EEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        pattern = "EEE, d" + dayPostfix + " MMM yyyy" + yearPostfix;
                        // Danish drops the comma after the weekday in the day-first form.
                        if (isDanish()) {
                            pattern = "EEE d" + dayPostfix + " MMM yyyy" + yearPostfix;
                        }
                    } else {
                        pattern = "EEE, MMM d" + dayPostfix + " yyyy" + yearPostfix;
                    }
                    return pattern;
                }

            case 13:

                // Full month and full weekday name, without a year.
                if (isJapanese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "MMMMd" + dayPostfix + weekdayPattern;
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return weekdayPattern + "d" + dayPostfix + "MMMM";
                    } else {
                        return weekdayPattern + "MMMMd" + dayPostfix;
                    }
                } else if (isKorean()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "MMMM d" + dayPostfix + " EEEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "EEEE d" + dayPostfix + " MMMM";
                    } else {
                        return "EEEE MMMM d" + dayPostfix;
                    }
                } else if (new String(order).equalsIgnoreCase("YMD")) {
                    return "MMMM d" + dayPostfix + ", EEEE";
                } else if (new String(order).equalsIgnoreCase("DMY")) {
                    return "EEEE, d" + dayPostfix + " MMMM";
                } else {
                    return "EEEE, MMMM d" + dayPostfix;
                }
            case 14:

                // Full date with year and a full weekday name; Japanese uses numeric slashes.
                if (isJapanese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy/MM/dd EEEE";
                    }
                    if (new String(order).equalsIgnoreCase("DMY")) {
                        return "dd/MM/yyyy EEEE";
                    }
                    return "MM/dd/yyyy EEEE";
                } else if (isChinese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMM d" + dayPostfix + ", EEEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "d" + dayPostfix + " MMM yyyy" + yearPostfix + ", EEEE";
                    }
                    return "MMM d" + dayPostfix + " yyyy" + yearPostfix + ", EEEE";
                } else if (isUsLocale()) {
                    return "EEEE, MMMM d" + dayPostfix + ", yyyy" + yearPostfix;
                } else if (isArabic()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMM d" + dayPostfix + " EEEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "EEEE d" + dayPostfix + " MMM yyyy" + yearPostfix;
                    }
                    return "EEEE MMM d" + dayPostfix + " yyyy" + yearPostfix;
                } else if (isKorean()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMM d" + dayPostfix + " EEEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "(EEEE) d" + dayPostfix + " MMM yyyy" + yearPostfix;
                    }
                    return "(EEEE) MMM d" + dayPostfix + " yyyy" + yearPostfix;
                } else {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        pattern = "yyyy" + yearPostfix + " MMMM d" + dayPostfix + ", EEEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        pattern = "EEEE, d" + dayPostfix + " MMMM yyyy" + yearPostfix;
                    } else {
                        pattern = "EEEE, MMMM d" + dayPostfix + " yyyy" + yearPostfix;
                    }
                    return pattern;
                }
            default:
                // Formats 12, 0, negative values and values above 14 all land here.
                if (isJapanese()) {

                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy/MM/dd EEEE";
                    }
                    if (new String(order).equalsIgnoreCase("DMY")) {
                        return "dd/MM/yyyy EEEE";
                    }
                    return "MM/dd/yyyy EEEE";
                } else if (isChinese()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMM d" + dayPostfix + ", EEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "d" + dayPostfix + " MMM yyyy" + yearPostfix + ", EEE";
                    }
                    return "MMM d" + dayPostfix + " yyyy" + yearPostfix + ", EEE";
                } else if (isUsLocale()) {
                    return "EEE, MMMM d" + dayPostfix + ", yyyy" + yearPostfix;
                } else if (isArabic()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMM d" + dayPostfix + " EEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "EEE d" + dayPostfix + " MMM yyyy" + yearPostfix;
                    }
                    return "EEE MMM d" + dayPostfix + " yyyy" + yearPostfix;
                } else if (isKorean()) {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        return "yyyy" + yearPostfix + " MMM d" + dayPostfix + " EEEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        return "(EEE) d" + dayPostfix + " MMM yyyy" + yearPostfix;
                    }
                    return "(EEE) MMM d" + dayPostfix + " yyyy" + yearPostfix;
                } else {
                    if (new String(order).equalsIgnoreCase("YMD")) {
                        pattern = "yyyy" + yearPostfix + " MMMM d" + dayPostfix + ", EEE";
                    } else if (new String(order).equalsIgnoreCase("DMY")) {
                        pattern = "EEE, d" + dayPostfix + " MMMM yyyy" + yearPostfix;
                    } else {
                        pattern = "EEE, MMMM d" + dayPostfix + " yyyy" + yearPostfix;
                    }
                    return pattern;
                }
        }
    }

    /**
     * Returns 0, 1 or 6 only. The stored preference "-1", which is also the default, uses the
     * locale's Calendar first day. Calendar.SATURDAY (7) maps to 6, Calendar.MONDAY (2) to 1, and
     * every other value, Sunday included, to 0. The stored string therefore holds
     * java.util.Calendar day numbers, so "2" means Monday; a non-numeric value throws
     * NumberFormatException.
     */
    public static int getFirstDayOfWeek(Context context) {
        int firstDayOfWeek;
        if (context != null) {
            String value = PreferenceUtils.getPreferences(context).getString("preferences_week_start_day", "-1");
            if ("-1".equals(value)) {
                firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
            } else {
                firstDayOfWeek = Integer.parseInt(value);
            }
        } else {
            firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        }
        if (firstDayOfWeek == 7) {
            return 6;
        }
        if (firstDayOfWeek == 2) {
            return 1;
        }
        return 0;
    }

    public static String formatJulianDay(int julianDay, Context context, int displayFormat) {
        // setJulianDay's return value is used as the millis to format.
        long millis = new CalendarTime().setJulianDay(julianDay);
        String pattern = buildLongDateFormat(context, displayFormat);
        // Thai ignores displayFormat and the built pattern, printing the weekday, a comma and
        // dd/MM/yy instead.
        if (Locale.getDefault().getLanguage().equals("th")) {
            String weekday = DateFormat.format("E", millis).toString();
            String date = DateFormat.format("dd/MM/yy", millis).toString();
            String prefix = weekday + ", ";
            return DateFormat.format(prefix + date, millis).toString();
        }
        return DateFormat.format(pattern, millis).toString();
    }

    /**
     * Formats millis with the pattern from buildLongDateFormat. Unless useDefaultZone is set, the
     * JVM default zone is switched to timezone, or to the app zone when timezone is null, for the
     * format call and cleared afterwards.
     */
    public static String formatDateInternal(long millis, Context context, int displayFormat, boolean useDefaultZone,
            String timezone) {
        String pattern = buildLongDateFormat(context, displayFormat);
        boolean usLocale = isUsLocale();
        String result;
        // The lock is on CalendarTime.class, a different lock from the TimeZone.class blocks in
        // formatEventDateTime.
        synchronized (CalendarTime.class) {
            if (useDefaultZone) {
                result = DateFormat.format(pattern, millis).toString();
            } else {
                TimeZone.setDefault(TimeZone.getTimeZone(timezone == null ? getTimeZone(context, null) : timezone));
                result = DateFormat.format(pattern, millis).toString();
                TimeZone.setDefault(null);
            }
        }
        // In the exact en_US locale every ".." is removed from the result, so "Sep.. 5" becomes
        // "Sep 5".
        return usLocale && result.contains("..") ? result.replace("..", "") : result;
    }

    /**
     * Same as formatDateInternal, except that LocaleUtils.shouldRemoveDoubleDots decides whether
     * ".." is stripped, instead of a check for en_US.
     */
    public static String formatDateLocaleAware(long millis, Context context, int displayFormat,
            boolean useDefaultZone, String timezone) {
        String pattern = buildLongDateFormat(context, displayFormat);
        boolean removeDoubleDots = LocaleUtils.shouldRemoveDoubleDots();
        String result;
        synchronized (CalendarTime.class) {
            if (useDefaultZone) {
                result = DateFormat.format(pattern, millis).toString();
            } else {
                TimeZone.setDefault(TimeZone.getTimeZone(timezone == null ? getTimeZone(context, null) : timezone));
                result = DateFormat.format(pattern, millis).toString();
                TimeZone.setDefault(null);
            }
        }
        return removeDoubleDots && result.contains("..") ? result.replace("..", "") : result;
    }

    /**
     * True only when every character is a digit or one of ( ) - . / + and space, and at least one
     * digit appears. "(12) 34-5" passes, while "--", "", null and "12a" fail.
     */
    public static boolean isPhoneNumber(String address) {
        boolean hasDigit = false;
        if (address != null) {
            int length = address.length();
            hasDigit = false;
            for (int i = 0; i < length; i++) {
                int indexOf = "0123456789()-./+ ".indexOf(address.charAt(i));
                if (indexOf == -1) {
                    return false;
                }
                // The first ten characters of the allowed set are the digits, so an index of 9 or
                // less marks a digit.
                if (!hasDigit && indexOf <= 9) {
                    hasDigit = true;
                }
            }
        }
        return hasDigit;
    }

    public static boolean isRtlLayout() {
        // TextUtils returns 1, View.LAYOUT_DIRECTION_RTL, for right-to-left locales, and the
        // layout also requires mirroring not to be turned off; isRtlLocale below skips that second
        // check.
        return 1 == TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                && !LocaleUtils.isRtlMirroringDisabled();
    }

    public static boolean isRtlLocale() {
        return 1 == TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    public static boolean isSwedish() {
        return Locale.getDefault().getLanguage().equals("sv");
    }

    public static int julianDay(long millis, long gmtOffset) {
        if (gmtOffset == 32400L && millis == -1L) {
            return 2440132;
        }
        // Julian day of millis at gmtOffset seconds east of UTC, with 2440588 as the epoch day.
        // Negative millis are lowered by one day minus 1 ms so the division floors instead of
        // truncating toward zero: -1 at offset 0 gives -86,400,000 / 86,400,000 = -1, which is day
        // 2440587.
        return (int) (((millis < 0L ? millis - 86399999L : millis) + gmtOffset * 1000L) / 86400000L) + 2440588;
    }

    public static boolean isSmallFontSize(Context context) {
        return Feature.getSettingsFontSize(context) == 0;
    }

    public static int getJulianDayFromWeek(int week) {
        // The inverse of getWeekdayIndex for startDay 1: week w gives 7w + 2415749, and
        // getWeekdayIndex of that day with startDay 1 returns w again.
        return week * 7 + 2415749;
    }

    public static long getCurrentTimeZoneOffsetDifference(Context context, TimeZone zone) {
        return getTimeZoneOffsetDifference(context, zone, System.currentTimeMillis());
    }

    public static boolean isUsLocale() {
        // Compares the full locale string with "en_US", so a locale with a script or extension
        // does not match.
        return Locale.getDefault().toString().equals(Locale.US.toString());
    }

    public static boolean isUrdu() {
        return Locale.getDefault().getLanguage().equals("ur");
    }

    public static int applyAlpha(int alpha, int color) {
        // Replaces the alpha byte of color: applyAlpha(0x80, 0xFF112233) gives 0x80112233.
        return alpha << 24 | color & 0xffffff;
    }

    public static boolean isNonGoogleCalendarAccount(String account) {
        // A null account gives false; otherwise the account must not end with that domain suffix.
        return account != null && !account.endsWith("calendar.google.com");
    }

    public static boolean isValidEmail(CharSequence sequence) {
        // The whole sequence must match Patterns.EMAIL_ADDRESS, not just a part of it, and null
        // gives false.
        return sequence != null && Patterns.EMAIL_ADDRESS.matcher(sequence).matches();
    }

    public static boolean isVietnamese() {
        return "vi".equals(Locale.getDefault().getLanguage());
    }

    public static long julianDayStartMillis(CalendarTime time, int julianDay) {
        // Always midnight of the day, because eightAm is false.
        return julianDayToMillis(time, julianDay, false);
    }

    public static String getTimeZone(Context context, Runnable callback) {
        // The callback is passed straight through to PREFERENCES along with the context.
        return PREFERENCES.getTimeZone(context, callback);
    }

    public static String getDefaultTimeZone(Context context, Runnable callback) {
        return PREFERENCES.getDefaultTimeZone(context, callback);
    }

    public static void setTimeZone(Context context, String timezone) {
        PREFERENCES.setTimeZone(context, timezone);
    }

    public static int getWeekdayIndex(int julianDayNumber, int startDay) {
        int daysFromSunday = 3 - startDay;
        // Counts whole weeks from a base day moved by startDay. daysFromSunday is wrapped into
        // 0..6, so startDay 1 gives 2 and the index is (julianDayNumber - 2415749) / 7, matching
        // getJulianDayFromWeek.
        return (julianDayNumber - (2415751 - (daysFromSunday < 0 ? daysFromSunday + 7 : daysFromSunday))) / 7;
    }

    public static String getWidgetScheduledUpdateAction(Context context) {
        // The action is the caller's package name followed by ".APPWIDGET_SCHEDULED_UPDATE".
        return context.getPackageName() + ".APPWIDGET_SCHEDULED_UPDATE";
    }

    public static void showNoApplicationToast(Context context) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        Toast.makeText(context, R.string.no_application_available, Toast.LENGTH_SHORT).show();
    }

    public static boolean isArabic() {
        return Locale.getDefault().getLanguage().equals("ar");
    }

    public static boolean objectsEqual(Object o, Object o1) {
        // Two nulls are equal; otherwise o.equals(o1) decides.
        return o == null ? o1 == null : o.equals(o1);
    }

    public static boolean isChinese() {
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
    }

    public static String formatDateRange(Context context, long startMillis, long endMillis, int flags) {
        return PREFERENCES.formatDateRange(context, startMillis, endMillis, flags);
    }

    public static boolean isDanish() {
        return Locale.getDefault().getLanguage().equals("da");
    }

    public static String formatDateRangeDefaultZone(Context context, long startMillis, long endMillis, boolean allDay,
            boolean showDate, boolean isUtc, boolean longMonth) {
        // A null zone sends formatEventDateTime down its app-zone conversion path.
        return formatEventDateTime(context, startMillis, endMillis, allDay, showDate, isUtc, longMonth, null);
    }

    public static boolean isExternalOrganizer(String account, String organizer) {
        // The first check also rules out a null account before account.equals runs.
        return isNonGoogleCalendarAccount(account) && !account.equals(organizer);
    }

    public static boolean isDisabledFeature() {
        return false;
    }

    public static boolean isEnglish() {
        return Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage());
    }

    public static boolean hasMinimumStorage() {
        // Requires at least 307,200 bytes (300 × 1024) free on the data partition.
        return getAvailableInternalBytes() >= 307200L;
    }

    public static boolean isGerman() {
        return Locale.getDefault().getLanguage().equals("de");
    }

    public static boolean isLargeFontSize(Context context) {
        return Feature.getSettingsFontSize(context) == 3;
    }

    public static boolean isIndicChar(char c) {
        // Covers U+0900 up to U+0DFE; U+0DFF itself is excluded by the strict <.
        return c >= '\u0900' && c < '\u0dff';
    }

    public static boolean isJapanese() {
        return Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage());
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    /**
     * Korean and Chinese put a field's label before the names in spoken descriptions.
     */
    public static boolean isLabelFirstLocale() {
        return isKorean() || isChinese();
    }

    /**
     * A search day range is usable when both days are set (above 0) and the end is not before the
     * start.
     */
    public static boolean isValidDayRange(long startDay, long endDay) {
        return startDay > 0 && endDay >= startDay;
    }

    /**
     * Keeps text to max characters and tells the user when input was cut.
     */
    public static class MaxLengthFilter extends InputFilter.LengthFilter {
        private final Context context;
        private final int max;

        public MaxLengthFilter(Context context, int max) {
            super(max);
            this.context = context;
            // max is kept only for the toast text; the parent filter holds its own copy as the
            // limit.
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The parent filter returns null when the edit fits unchanged and a replacement,
            // possibly empty, when text had to be cut, so the toast appears only on a cut.
            CharSequence result = super.filter(source, start, end, dest, dstart, dend);
            if (result != null) {
                Toast.makeText(context, context.getString(R.string.max_characters_reached, max), Toast.LENGTH_SHORT).show();
            }
            return result;
        }
    }

    public static boolean isKorean() {
        return Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage());
    }

    public static String formatDate(long millis, Context context, int displayFormat) {
        // Formats in the app zone, since formatDateInternal resolves a null timezone through
        // getTimeZone.
        return formatDateInternal(millis, context, displayFormat, false, null);
    }

    public static boolean isLandscape(Context context) {
        // A null context counts as not landscape.
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String formatDateInTimeZone(long millis, Context context, int displayFormat, String timezone) {
        // The default zone is switched to timezone for the call; a null timezone falls back to the
        // app zone.
        return formatDateInternal(millis, context, displayFormat, false, timezone);
    }

    public static boolean isFontSizeAboveNormal(Context context) {
        // Font size values above 1 count as larger than normal; isLargeFontSize checks for 3
        // exactly.
        return Feature.getSettingsFontSize(context) > 1;
    }

    /** A settings row title: above the normal font size it wraps to two lines at most, then ends in "...". */
    public static void applyTextStyle(Context context, android.widget.TextView titleView) {
        if (isFontSizeAboveNormal(context)) {
            titleView.setMaxLines(2);
            titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        }
    }

    public static boolean isFeatureSupported() {
        return true;
    }

    public static String formatDateLocaleAwareInTimeZone(long millis, Context context, int displayFormat,
            String timezone) {
        // Same as formatDateInTimeZone, except that the locale rule decides whether ".." is
        // stripped.
        return formatDateLocaleAware(millis, context, displayFormat, false, timezone);
    }

    public static boolean isNorwegian() {
        // Matches only the language code "nb"; "no" and "nn" are not treated as Norwegian here.
        return Locale.getDefault().getLanguage().equals("nb");
    }
}
