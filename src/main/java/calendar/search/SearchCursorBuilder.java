/*
 * Builds the rows of a search-suggestion cursor from two sources: calendar events matched through
 * the calendar content provider, and handwriting entries from a local stroke dictionary database.
 * Each constructor stores the query and options and then runs both searches at once, so the result
 * is ready as soon as the object exists. Query words sit at even indices of the query array and
 * the connectors ("OR", anything else meaning AND) sit at odd ones; the SQL builders and the
 * in-memory matcher both rely on that layout. Every match passes through addRows, which turns it
 * into a row in SUGGEST_COLUMNS order and stops at maxRows.
 */
package calendar.search;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.LongSparseArray;

import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;
import duration.Duration;
import duration.DurationParseException;
import app.calendar.time.CalendarTime;
import time.TimeZoneCities;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchCursorBuilder {
    public Context context;
    public MatrixCursor resultCursor;

    /**
     * Column order here sets the order of values in every row built by buildSuggestRow, since it
     * walks this array.
     */
    public static final String[] SUGGEST_COLUMNS = {
            "_id",
            "suggest_text_1",
            "suggest_text_2",
            "suggest_intent_data",
            "suggest_extra_flags",
            "suggest_icon_1",
            "suggest_ink_data",
            "suggest_text_5"};

    public static final String[] EVENT_COLUMNS = new String[] {
        "Events._id",
        Events.TITLE,
        Events.DTSTART,
        Events.DTEND,
        Events.DESCRIPTION,
        Events.EVENT_LOCATION,
        Events.DURATION,
        Events.EVENT_COLOR,
        Events.CALENDAR_COLOR,
        Events.HAS_ALARM,
        Events.RRULE,
        Events.ALL_DAY,
    };
    /**
     * Has the same length and column order as EVENT_COLUMNS, so EventRow's column-count check and
     * its positional reads also work on instance cursors.
     */
    public static final String[] INSTANCE_COLUMNS = new String[] {
        Attendees.EVENT_ID,
        Instances.TITLE,
        Instances.BEGIN,
        Instances.END,
        Instances.DESCRIPTION,
        Instances.EVENT_LOCATION,
        Instances.DURATION,
        Instances.EVENT_COLOR,
        Instances.CALENDAR_COLOR,
        Instances.HAS_ALARM,
        Instances.RRULE,
        Instances.ALL_DAY,
    };
    public static final String[] WORD_COLUMNS = new String[] {
        StrokeDbHelper.DICTIONARY_WORD,
        StrokeDbHelper.DICTIONARY_REGION,
        StrokeDbHelper.DICTIONARY_PHOTO
    };

    /**
     * Both bounds zero means no time range: queryEvents then searches events instead of instances,
     * and overlapsRange accepts any month.
     */
    public long rangeStart = 0;
    public long rangeEnd = 0;
    public long maxRows;
    public String[] queryWords;
    /**
     * Keys are event ids that have at least one attendee row; the values are one shared
     * placeholder, so only key presence matters.
     */
    public LongSparseArray eventIds;
    /**
     * Set only by the ranged constructor; when true, runSearches skips the event search and only
     * handwriting entries are returned.
     */
    public boolean isHandwriting = false;
    public SQLiteDatabase database;
    public String allDayLabel;

    public SearchCursorBuilder(Context context, String[] queryWords, long maxRows,
            SQLiteDatabase db) {
        this.context = context;
        allDayLabel = context.getString(R.string.all_day);
        resultCursor = new MatrixCursor(SUGGEST_COLUMNS);
        this.queryWords = queryWords;
        this.maxRows = maxRows;
        this.database = db;
        runSearches();
    }

    /**
     * The type string "handwriting" (any case) limits the search to handwriting entries; any other
     * value, including null, searches events as well.
     */
    public SearchCursorBuilder(Context context, String[] queryWords,
            long startMillis, long endMillis, String type, long maxRows,
            SQLiteDatabase db) {
        this.context = context;
        allDayLabel = context.getString(R.string.all_day);
        resultCursor = new MatrixCursor(SUGGEST_COLUMNS);
        this.queryWords = queryWords;

        rangeStart = startMillis;
        rangeEnd = endMillis;

        this.maxRows = maxRows;

        isHandwriting = "handwriting".equalsIgnoreCase(type) ? true : false;

        this.database = db;
        runSearches();
    }

    public static String[] getEventColumns() {
        return EVENT_COLUMNS;
    }

    public static String[] getWordColumns() {
        return WORD_COLUMNS;
    }

    public MatrixCursor getResultCursor() {
        return resultCursor;
    }

    public final void runSearches() {
        if (!isHandwriting) {
            queryEvents();
        }
        queryHandwriting();
    }

    /**
     * Gets its values by walking SUGGEST_COLUMNS, so each row matches the cursor's column order. A
     * non-null iconUri takes the icon column; otherwise iconId goes there, which for events is a
     * color. matchType and mimetype are parameters, but no column takes them.
     */
    public final ArrayList buildSuggestRow(long rowId, String text1, String text2,
            long startTime, long endTime, int matchType, long flags, int iconId,
            Uri intentDataUri, Uri iconUri, Uri intentExtraUri, String mimetype,
            String matchText, String allDayText) {
        // the times are normalized in the home time zone but not used in the row
        CalendarTime startTimeCTime = new CalendarTime();
        CalendarTime endTimeCTime = new CalendarTime();
        startTimeCTime.setMillis(startTime);
        startTimeCTime.setTimezone(homeTimeZone());
        startTimeCTime.normalize();
        endTimeCTime.setMillis(endTime);
        endTimeCTime.setTimezone(homeTimeZone());
        endTimeCTime.normalize();

        ArrayList result = new ArrayList();
        for (String column : SUGGEST_COLUMNS) {
            switch (column) {
                case "suggest_text_1":
                    result.add(text1);
                    break;
                case "suggest_text_2":
                    result.add(text2);
                    break;
                case "suggest_intent_data":
                    result.add(intentDataUri);
                    break;
                case "_id":
                    result.add(rowId);
                    break;
                case "suggest_extra_flags":
                    result.add(flags);
                    break;
                case "suggest_icon_1":
                    if (iconUri != null) {
                        result.add(iconUri);
                    } else {
                        result.add(iconId);
                    }
                    break;
                case "suggest_ink_data":
                    result.add(matchText);
                    break;
                case "suggest_text_5":
                    result.add(allDayText);
                    break;
            }
        }
        return result;
    }

    /**
     * Tests the whole calendar month containing date, not the single instant. For example, a date
     * in March has a month start of March 1 at 00:00 and a month end of April 1 at 00:00; it
     * overlaps when rangeStart falls before that end and rangeEnd falls at or after that start.
     */
    public final boolean overlapsRange(CalendarTime date) {
        // Works on a copy so the caller's date is not moved to the first of the month.
        CalendarTime currentTime = new CalendarTime(date);

        boolean overlap = true;
        if (rangeStart != 0 && rangeEnd != 0) {
            currentTime.setMonthDay(1);
            currentTime.setHour(0);
            currentTime.setMinute(0);
            currentTime.setSecond(0);
            long monthStart = currentTime.normalize();

            currentTime.addMonths(1);
            long monthEnd = currentTime.normalize();

            overlap = (rangeStart < monthEnd) && (rangeEnd >= monthStart);
        }
        return overlap;
    }

    /**
     * Reads the year and month from the last path segment of a photo file name, without its
     * extension. For example "…/201403.png" gives "201403": the year is 2014 and "03" is parsed to
     * 3 for setMonth. Names of four characters or fewer set year and month to -1. The return value
     * is -1 when the month lies outside the search range; otherwise it is the normalized millis of
     * the current day and time moved into that year and month.
     */
    public final long parseFileDate(String filename) {

        String[] components = filename.split("/");

        // Don't return anything if date is out of search range
        CalendarTime date = new CalendarTime(homeTimeZone());
        date.setToNow();

        if (components.length > 0) {
            String yearMonth = components[components.length - 1];
            yearMonth = yearMonth.substring(0, yearMonth.lastIndexOf('.'));
            if (yearMonth.length() > 4) {
                date.setYear(Integer.parseInt(yearMonth.substring(0, 4)));
                date.setMonth(Integer.parseInt(yearMonth.substring(4)));
            } else {
                date.setYear(-1);
                date.setMonth(-1);
            }
        } else {
            date.setYear(-1);
            date.setMonth(-1);
        }

        if (!overlapsRange(date)) {
            return -1;
        }
        return date.normalize();
    }

    /**
     * The stored preference may hold extra text after a comma; only the part before the first
     * comma is kept, so "A,B" gives "A". The stored zone is used only when the home time zone
     * preference is enabled; otherwise the device default is returned.
     */
    public final String homeTimeZone() {
        boolean isHomeTimezone = CalendarUtils.getBooleanPreference(
                context, "preferences_home_tz_enabled", false);
        String mTZ = CalendarUtils.getStringPreference(context,
                "preferences_home_tz", TimeZoneCities.getDefaultTimeZone());
        if (mTZ.contains(",")) {
            mTZ = mTZ.split(",")[0];
        }
        return isHomeTimezone ? mTZ : TimeZoneCities.getDefaultTimeZone();
    }

    /**
     * Chooses the pattern from the locale's date order. A year-first order gives "yyyy MMM", with
     * the year suffix string after the year for Korean or Chinese; any other order gives "MMM
     * yyyy".
     */
    public final String formatMonthYear(long dateMillis) {
        String order = new String(CalendarUtils.getDateOrder());
        String yearString = context.getResources().getString(R.string.year_postfix);
        StringBuilder sb = new StringBuilder();
        if (order.equalsIgnoreCase("YMD")) {
            if (CalendarUtils.isKorean() || CalendarUtils.isChinese()) {
                sb.append("yyyy").append(yearString).append(" MMM");
            } else {
                sb.append("yyyy MMM");
            }
        } else {
            sb.append("MMM yyyy");
        }
        CharSequence date = DateFormat.format(sb.toString(), dateMillis);
        return date.toString();
    }

    /**
     * Type 0 reads event or instance rows and type 1 reads dictionary rows; any other type
     * consumes rows and adds nothing. The return value is the total number of rows in the result
     * cursor, not the number added by this call, or -1 when either cursor is null.
     */
    public int addRows(Cursor cursor, int type)  {
        int count = -1;
        if (cursor == null || resultCursor == null)
            return count;

        // moveToNext is checked first, so once maxRows is reached each call still moves the source
        // cursor one row forward before it stops.
        while (cursor.moveToNext() && maxRows > resultCursor.getCount()) {
            switch (type) {
                case 0:
                    EventRow ev = new EventRow(cursor);
                    resultCursor.addRow(buildEventRow(ev));
                    break;
                case 1:
                    WordRow wr = new WordRow(cursor);
                    ArrayList row = buildHandwritingRow(wr);
                    // buildHandwritingRow returns an empty list for entries whose month falls
                    // outside the range, and those are skipped.
                    if (!row.isEmpty()) {
                        resultCursor.addRow(row);
                    }
                    break;
            }
        }

        count = resultCursor.getCount();
        return count;
    }

    public final boolean containsEventId(long id) {
        if (eventIds == null) {
            return false;
        }
        return eventIds.get(id) != null;
    }

    /**
     * A zero end time is computed from the duration text instead, as start plus the parsed
     * duration in millis. The intent URI carries the start and end in its path and the event id as
     * its last segment.
     */
    public final ArrayList buildEventRow(EventRow e) {
        long startTime = e.beginTime;
        long endTime = e.endTime;
        if (endTime == 0 && e.duration != null) {
            Duration duration = new Duration();
            try {
                duration.parse(e.duration);
            } catch (DurationParseException e1) {
                e1.printStackTrace();
            }
            endTime = startTime + duration.getMillis();
        }
        Uri uri = ContentUris.withAppendedId(
                Uri.parse(
                        "content://com.android.calendar/globalSearch/"
                        + startTime + "/" + endTime),
                e.eventId);


        String title = e.title;
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.no_title);
        }

        // match type 2 when the location, description or an attendee matched
        int matchType = 1;
        // An event color of 0 counts as unset, so the calendar's color is used.
        int color = e.eventColor;
        if (color == 0) {
            color = e.calendarColor;
        }
        long flags = 0;
        String text2 = null;
        if (e.hasAlarm) {
            // Flag bits combine: an event with an alarm and a recurrence rule gets 4 | 8 = 12.
            flags |= 4; // has alarm
        }
        if (!TextUtils.isEmpty(e.rrule)) {
            flags |= 8; // recurring
        }

        // Location is tested before description, so when both match, the location becomes the
        // second line of text.
        if (e.eventLocation != null && matchesQuery(e.eventLocation)) {
            text2 = e.eventLocation;
            matchType = 2;
        } else if (e.description != null && matchesQuery(e.description)) {
            text2 = e.description;
            matchType = 2;
        } else if (containsEventId(e.eventId)) {
            matchType = 2;
        }

        String For_China_Holiday_Time = null;
        if (e.allDay) {
                For_China_Holiday_Time = allDayLabel;
        }
        return buildSuggestRow(e.eventId, title, text2, startTime, endTime,
                matchType, flags, color, uri, null, null,
                "text/x-vCalendar", null, For_China_Holiday_Time);
    }

    /**
     * The row id comes from the shared WordRow.nextRowId counter, which queryHandwriting resets
     * before and after its pass. The title is the month and year of the photo, and the image file
     * URI serves as both the icon and the extra intent URI.
     */
    public final ArrayList buildHandwritingRow(WordRow w) {
        String matchingWords = matchedTerms(w.word, w.region);
        long modeMillis = parseFileDate(w.photo);
        if (modeMillis > -1) {
            Uri image = Uri.fromFile(new File(w.photo));
            Uri uri = ContentUris.withAppendedId(Uri
                    .parse("content://com.android.calendar/handwriting"), modeMillis);
            return buildSuggestRow(WordRow.nextRowId++,
                    formatMonthYear(modeMillis), null, 0, 0,
                    3,
                    0, 0, uri, image, image, "image/png", matchingWords, null);
        }
        return new ArrayList();
    }

    /**
     * Tests only the even entries, which hold the words, and skips the connectors. Each word is
     * quoted, so regex characters in it are taken literally, and it is matched case-insensitively
     * anywhere in data. The result is true on the first word found, whatever the connectors
     * between the words.
     */
    public final boolean matchesQuery(String data) {
        if (queryWords == null) {
            return false;
        }
        boolean match = false;
        for (int i = 0; i < queryWords.length; i += 2) {
            Pattern p = Pattern.compile(Pattern.quote(queryWords[i]), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(data);
            match = m.find();
            if (match) {
                break;
            }
        }
        return match;
    }

    /**
     * Pairs the space-separated written words with the space-separated readings by position and
     * joins the readings of the matching words with '|'. For example, the words "team lunch", the
     * readings "r1 r2" and the query "lunch" give "r2".
     */
    public final String matchedTerms(String writtenWords, String readings) {
        StringBuilder sb = new StringBuilder();
        String[] ww = writtenWords.split(" ");
        String[] rr = readings.split(" ");
        for (int i = 0; i < ww.length; i++) {
            if (matchesQuery(ww[i])) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(rr[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Builds one selection shared by both the timed and all-day queries. Each word becomes a group
     * of LIKE tests on title, location and description, plus attendee name and email when any
     * attendees exist, and the groups are joined by their connectors. The selection arguments
     * repeat the word three or five times per group, in the same order as the placeholders.
     */
    public final void queryEvents() {
        Uri searchUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT).authority("com.android.calendar")
                .appendPath("searchresult").appendPath("*").appendPath("*")
                .build();
        Cursor event = null;
        Cursor attendee = null;
        Cursor instance = null;
        StringBuilder queryString = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<String>();

        // build the queryString
        // build attendee name query
        attendee = context.getContentResolver().query(
                CalendarContract.Attendees.CONTENT_URI, null, null, null, null);
        int attendeeCount = 0;
        if (attendee != null) {
            if ((attendeeCount = attendee.getCount()) > 0) {
                indexEventIds(attendee);
            }
            attendee.close();
            attendee = null;
        }

        // add query words; the entries between them are the connectors
        if (queryWords != null) {
            int i = 0;
            queryString.append("( ");
            while (true) {
                String query = queryWords[i];
                // For a Japanese holiday setting, every word group also excludes the calendar
                // named legalHoliday.
                if (Feature.getHolidayCountry().equals("JAPAN")) {
                    String name_exc = "ifnull(Calendars.name,'') !='legalHoliday'";
                    queryString.append(name_exc);
                    queryString.append(" AND ");
                }
                queryString.append("( ");
                queryString.append(Events.TITLE);
                queryString.append(" LIKE '%' || ? || '%' escape '`' ");
                selectionArgs.add(query);
                queryString.append("OR ").append(Events.EVENT_LOCATION);
                queryString.append(" LIKE '%' || ? || '%' escape '`' ");
                selectionArgs.add(query);
                queryString.append("OR ").append(Events.DESCRIPTION);
                queryString.append(" LIKE '%' || ? || '%' escape '`' ");
                selectionArgs.add(query);
                if (attendeeCount != 0) {
                    queryString.append("OR ((");
                    queryString.append(" ").append(Attendees.ATTENDEE_NAME);
                    queryString.append(" LIKE '%' || ? || '%' escape '`' ");
                    selectionArgs.add(query);
                    queryString.append("OR ").append(Attendees.ATTENDEE_EMAIL);
                    queryString.append(" LIKE '%' || ? || '%' escape '`' )");
                    selectionArgs.add(query);
                    queryString.append(" AND Events.organizer != Attendees.attendeeEmail)");
                }
                queryString.append(')');
                if (i + 1 >= queryWords.length) {
                    // The last word closes the outer group and requires the event to be unsynced,
                    // so an array ["lunch","or","team"] gives "( (…lunch…) OR (…team…)) AND
                    // lastSynced=0".
                    queryString.append(") AND ").append(Events.LAST_SYNCED).append("=0");
                    break;
                }
                queryString.append(' ');
                queryString.append(connector(queryWords[i + 1]));
                queryString.append(' ');
                i += 2;
            }
        } else {
            queryString.append(Events.LAST_SYNCED).append("=0");
        }

        String defaultQuery = queryString.toString();
        // Both the timed and all-day selections add only literal conditions, so the same argument
        // array fits all three selections.
        String[] args = selectionArgs.toArray(new String[selectionArgs.size()]);
        StringBuilder whereCond = new StringBuilder();
        whereCond.append(defaultQuery);
        whereCond.append(" AND ").append(Events.ALL_DAY).append("=0");
        String timeQuery = whereCond.toString();

        whereCond = new StringBuilder();
        whereCond.append(defaultQuery);
        whereCond.append(" AND ").append(Events.ALL_DAY).append("=1");
        String dayQuery = whereCond.toString();

        // query event
        try {
            // query
            if (rangeStart != 0 && rangeEnd != 0) {
                Uri insUri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_CONTENT)
                        .authority("com.android.calendar")
                        .appendPath("instances_custom_search").appendPath("when")
                        .build();
                insUri = Uri.withAppendedPath(insUri, rangeStart + "/" + rangeEnd);
                // timed instances
                event = context.getContentResolver().query(insUri, INSTANCE_COLUMNS,
                        timeQuery, args, Instances.BEGIN + " DESC");

                // query for all day events
                CalendarTime baseStartTime = new CalendarTime();
                CalendarTime baseEndTime = new CalendarTime();
                baseStartTime.setMillis(rangeStart);
                // For the all-day query the range is normalized in UTC and narrowed by 60000 ms at
                // each end, so it starts one minute later and ends one minute earlier than the
                // normalized bounds.
                baseStartTime.setTimezone("UTC");
                baseEndTime.setMillis(rangeEnd);
                baseEndTime.setTimezone("UTC");
                long startTimeforDayInstances;
                long endTimeforDayInstances;
                startTimeforDayInstances = baseStartTime.normalize();
                startTimeforDayInstances += 60000; // 1 minute

                endTimeforDayInstances = baseEndTime.normalize();
                endTimeforDayInstances -= 60000; // 1 minute

                Uri allinsUri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_CONTENT)
                        .authority("com.android.calendar")
                        .appendPath("instances_custom_search").appendPath("when")
                        .build();
                allinsUri = Uri.withAppendedPath(allinsUri, startTimeforDayInstances + "/"
                        + endTimeforDayInstances);

                instance = context.getContentResolver().query(allinsUri, INSTANCE_COLUMNS,
                        dayQuery, args, Instances.BEGIN + " DESC");
            } else {
                event = context.getContentResolver().query(searchUri,
                        EVENT_COLUMNS, defaultQuery, args, null);
            }
            // move to items in result cursor
            addRows(event, 0);
            addRows(instance, 0);
        } finally {
            if (event != null) {
                event.close();
            }
            if (instance != null) {
                instance.close();
            }
        }
    }

    /**
     * Only "OR" (any case, surrounding spaces ignored) gives OR; null or any other text gives AND.
     */
    private static String connector(String word) {
        if (word != null && "OR".equalsIgnoreCase(word.trim())) {
            return "OR";
        }
        return "AND";
    }

    /**
     * Requires a cursor with at least one row, because the do-while reads the first row without
     * checking the move; queryEvents calls it only when the count is above zero. Any earlier index
     * is cleared, so only the ids from this cursor remain.
     */
    public final void indexEventIds(Cursor attendee) {
        if (eventIds == null) {
            eventIds = new LongSparseArray(512);
        } else {
            eventIds.clear();
        }
        int idIdx = attendee.getColumnIndex(CalendarContract.Attendees.EVENT_ID);
        Object obj = new Object();
        attendee.moveToFirst();
        do {
            eventIds.put(attendee.getLong(idIdx), obj);
        } while (attendee.moveToNext());
    }

    /**
     * Builds a LIKE test on the dictionary word for each query word, joined by the same connectors
     * as the event search. With no query words the selection is empty, so no word filter is
     * applied.
     */
    public final void queryHandwriting() {
        StringBuilder query = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<String>();
        if (queryWords != null) {
            int i = 0;
            while (true) {
                query.append(StrokeDbHelper.DICTIONARY_WORD)
                        .append(" like '%' || ? || '%' escape '`' ");
                selectionArgs.add(queryWords[i]);
                if (i + 1 >= queryWords.length) {
                    break;
                }
                query.append(' ').append(connector(queryWords[i + 1])).append(' ');
                i += 2;
            }
        }
        Cursor dictionaryCursor = database.query(StrokeDbHelper.DICTIONARY_TABLE,
                WORD_COLUMNS, query.toString(),
                selectionArgs.toArray(new String[selectionArgs.size()]),
                null, null, null, null);
        WordRow.nextRowId = 0;
        try {
            // moveToFirst only checks that rows exist; the cursor is then reset before the first
            // row, because addRows advances it before it reads.
            if (dictionaryCursor != null && dictionaryCursor.moveToFirst()) {
                dictionaryCursor.moveToPosition(-1);
                // addRows usually consumes the rest of the cursor in one call; once maxRows is
                // reached, each pass moves the cursor forward again until it is past the end.
                while (!dictionaryCursor.isAfterLast()) {
                    addRows(dictionaryCursor, 1);
                    dictionaryCursor.moveToNext();
                }
            }
        } finally {
            if (dictionaryCursor != null && !dictionaryCursor.isClosed()) {
                dictionaryCursor.close();
            }
            WordRow.nextRowId = 0;
        }
    }

    /**
     * Fields keep their defaults, such as -1 for ids and times, when the cursor is null or has a
     * different column count.
     */
    public static class EventRow {
        public long eventId = -1;
        public String title = null;
        public long beginTime = -1;
        public long endTime = -1;
        public String description = null;
        public String eventLocation = null;
        public String duration = null;
        public int eventColor = 0;
        public int calendarColor = 0;
        public boolean hasAlarm = false;
        public String rrule = null;
        public boolean allDay = false;

        /**
         * Reads by position, so the cursor's columns must follow the EVENT_COLUMNS order, which
         * INSTANCE_COLUMNS shares.
         */
        public EventRow(Cursor cursor) {
            if (cursor != null
                    && cursor.getColumnCount() == EVENT_COLUMNS.length) {
                eventId = cursor.getLong(0);
                title = cursor.getString(1);
                beginTime = cursor.getLong(2);
                endTime = cursor.getLong(3);
                description = cursor.getString(4);
                eventLocation = cursor.getString(5);
                duration = cursor.getString(6);
                eventColor = cursor.getInt(7);
                calendarColor = cursor.getInt(8);
                hasAlarm = cursor.getInt(9) != 0;
                rrule = cursor.getString(10);
                allDay = cursor.getInt(11) != 0;
            }
        }
    }

    /**
     * Fields stay null when the cursor is null or does not have exactly the three dictionary
     * columns.
     */
    public static class WordRow {
        public String word;
        public String region;
        public String photo;

        public WordRow(Cursor cursor) {
            if (cursor != null && cursor.getColumnCount() == WORD_COLUMNS.length) {
                word = cursor.getString(cursor
                        .getColumnIndex(StrokeDbHelper.DICTIONARY_WORD));
                region = cursor.getString(cursor
                        .getColumnIndex(StrokeDbHelper.DICTIONARY_REGION));
                photo = cursor.getString(cursor
                        .getColumnIndex(StrokeDbHelper.DICTIONARY_PHOTO));
            }
        }

        /**
         * Shared by every builder, it supplies handwriting row ids in the order they are built.
         */
        public static long nextRowId = 0;
    }
}
