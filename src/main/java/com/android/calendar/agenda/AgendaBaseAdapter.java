/*
 * Feeds an expandable agenda list from calendar instance queries kept as a list of day-range
 * windows, each with its own cursor and its own adapter that lays out header rows and event rows.
 * Loads are queued as QueryRequest objects: enqueueRequest starts the head one through startQuery,
 * which fixes its day range relative to the loaded windows and issues an asynchronous query.
 * onQueryResult wraps the result into a window with addWindow, adjusts the list position, and
 * starts the next queued request. addWindow may reuse a window evicted by removeWindows and then
 * renumbers every window's offset so flat row positions stay contiguous. The group and child
 * callbacks map a group position onto a window by summing header counts, and multi-select keeps
 * EventInfo values in a set compared by content while an action mode is active.
 */
package com.android.calendar.agenda;

import android.app.ActionBar;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.calendar.CalendarController;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.libcalendar.platform.view.roundedcorner.RoundedCornerLinearLayout;
import com.samsung.android.calendar.R;

import app.cursor.MergedCursor;
import font.FontHolder;
import app.calendar.util.HighlightUtils;
import app.log.LogUtil;
import app.calendar.time.CalendarTime;
import app.calendar.time.TimeUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Subclasses supply the projection, the minimum and maximum days per window, and the empty-state
 * display. Every load built here uses getLoadSize() as its flags. Bit 1 of the flags is what makes
 * startQuery issue the provider query, so an override that clears it leaves requests queued with
 * no query.
 */
public abstract class AgendaBaseAdapter extends BaseExpandableListAdapter {
    public static boolean debug;

    /**
     * Cursor reads in this class go by column index, so the order is part of the contract. In this
     * array index 3 is allDay, 16 organizer, 17 ownerAccount, 19 guestsCanModify, 20
     * calendar_access_level and 22 contact_id, which are the columns isReadOnlyEvent and
     * isSelfOrganized read.
     */
    public static final String[] INSTANCE_PROJECTION = {"_id", "title", "eventLocation", "allDay", "hasAlarm",
            "calendar_color", "rrule", "dtstart", "dtend", "selfAttendeeStatus", "duration", "eventTimezone",
            "account_type", "original_id", "dtstart", "dtend", "organizer", "ownerAccount", "canOrganizerRespond",
            "guestsCanModify", "calendar_access_level", "hasAttendeeData", "contact_id", "eventColor",
            "eventColor_index", "calendar_id", "latitude", "longitude"};

    /**
     * Keeps the same 28-column layout as INSTANCE_PROJECTION with search column names, so the
     * index-based reads hit matching positions either way; for example 7 and 8 are begin and end
     * here, where the other array has dtstart and dtend.
     */
    public static final String[] SEARCH_PROJECTION = {"event_id", "title", "eventLocation", "allDay", "hasAlarm",
            "calendar_color", "rrule", "begin", "end", "selfAttendeeStatus", "duration", "eventTimezone",
            "account_type", "_id", "startDay", "endDay", "organizer", "ownerAccount", "canOrganizerRespond",
            "guestsCanModify", "calendar_access_level", "hasAttendeeData", "contact_id", "eventColor",
            "eventColor_index", "calendar_id", "latitude", "longitude"};

    /**
     * Both the window list and the lock taken by the methods that read windows or totalCount.
     * addWindow puts a new window at the front when its range ends on or before the first window's
     * start, otherwise at the back, and gives each window an offset equal to the sizes of the
     * windows before it.
     */
    public final LinkedList<AgendaWindow> windows;
    /**
     * Number of flat rows across all windows. addWindow recomputes it from scratch and
     * removeWindows subtracts evicted windows, so after each addWindow it equals the sum of window
     * sizes.
     */
    public int totalCount;
    public Context context;
    public Activity activity;
    public Resources resources;

    /**
     * FIFO queue whose head is the request in flight. enqueueRequest starts a query only when the
     * queue was empty, and onQueryResult polls the head before processNextRequest starts whatever
     * is next, so requests run one after another in queue order.
     */
    public final ConcurrentLinkedQueue<QueryRequest> pendingRequests;
    /**
     * Gate for backward loads. This class only ever clears it, when maybeLoadMore or loadAdjacent
     * enqueues an earlier load, so another earlier load waits until it is set true again from
     * outside.
     */
    public boolean canLoadEarlier = false;
    /**
     * Set by close(); from then on onQueryResult only closes the cursors it receives.
     */
    public boolean closed;

    /**
     * Time zone for the CalendarTime objects built here; refreshed by timezoneUpdater.
     */
    public String timezone;
    /**
     * The home time zone when CalendarUtils reports that it applies for today, otherwise the same
     * as timezone; goToTime reads it for the default target day.
     */
    public String effectiveTimezone;
    public final ForegroundColorSpan highlightSpan;
    public final TypefaceSpan typefaceSpan;

    public StringBuilder formatBuilder;
    public Formatter formatter;
    public String searchQuery;

    public CalendarController controller;
    public QueryHandler queryHandler;
    /**
     * Last window returned by findWindow, tried first on the next lookup; addWindow clears it
     * because it changes offsets and sizes.
     */
    public AgendaWindow cachedWindow;
    public AgendaListView listView;
    public ActionMode actionMode;

    /**
     * When true, onQueryResult reports the first row of a result to the controller when it picks
     * the default selection.
     */
    public boolean trackEvents;

    /**
     * Bound to the constructing thread's looper; onQueryResult posts shiftPosition through it so
     * the shift runs on a later message, after notifyDataSetChanged has been called.
     */
    public final Handler handler;
    /**
     * Later loads in the current run; maybeLoadMore enqueues another only while this is below
     * maxAfterLoads.
     */
    public int afterLoads;
    /**
     * The same count for earlier loads, bounded by maxBeforeLoads.
     */
    public int beforeLoads;
    public final int primaryColor;
    public boolean hideDeclined = false;
    public boolean pendingRefresh = false;
    public boolean hideRecurring = false;
    public boolean allSelected = false;
    public boolean selectionEnabled = false;
    public boolean refreshRequested = false;
    /**
     * Row count of the last result handled while no search text was set.
     */
    public int initialCount = 0;
    /**
     * Heights read from the first group and child views returned by getGroupView and getChildView,
     * which isListFull multiplies by the row counts. Each stays 0 while the views it reads report
     * a height of 0.
     */
    public int groupHeight = 0;
    public int childHeight = 0;
    /**
     * Fixed height added to the estimate in isListFull; this class leaves it at 0.
     */
    public int extraHeight = 0;
    /**
     * One-shot callback, run and cleared in onQueryResult once the queue has no request left to
     * start.
     */
    public Callback pendingCallback = null;
    public boolean autoLoadPending = false;
    /**
     * Bounds for the load counters. onQueryResult raises the bound for the direction just loaded
     * when auto-loading is on and the list already fills the screen, and a load in one direction
     * zeroes the other direction's bound.
     */
    public int maxAfterLoads;
    public int maxBeforeLoads;

    // Re-reads the time zone settings; also registered as the callback for time zone changes.
    public Runnable timezoneUpdater = new Runnable() {
        @Override
        public void run() {
            // The runnable can fire when the adapter has no context; the old zone values are then
            // kept.
            if (context == null) {
                return;
            }

            // The runnable passes itself, matching the constructor's call, and effectiveTimezone
            // is recomputed from the new value so the two stay consistent.
            timezone = CalendarUtils.getTimeZone(context, this);
            effectiveTimezone = CalendarUtils.isHomeTimeZoneForToday(context)
                    ? TimeUtils.getHomeTimeZone() : timezone;
        }
    };

    /**
     * One queued load. queryType 0 loads days before the first window, 1 loads days after the last
     * window, and 2 loads an explicit range, for which removeWindows drops every window. flags bit
     * 1 means the provider query is still to be issued, and results receives that cursor and later
     * becomes the window's cursor.
     */
    public static class QueryRequest {
        public long requestTime;
        public CalendarTime anchorTime;
        public int startJulianDay;
        public int endJulianDay;
        public String query;
        public long startMillis;
        public long endMillis;
        public int queryType;
        public int flags;
        public MergedCursor results;

        /**
         * Creates the empty MergedCursor that onQueryResult attaches the provider cursor to; the
         * caller fills in the day range, query and anchor.
         */
        public QueryRequest(int queryType, int flags) {
            this.queryType = queryType;
            this.flags = flags;
            this.results = (new MergedCursor());
        }

        public QueryRequest(int queryType, int flags, CalendarTime anchorTime) {
            this(queryType, flags);
        }

        /**
         * Equality covers the day range, requestTime, queryType, query text and the normalized
         * anchor millis; flags, the millis range and results are not compared.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            QueryRequest other = (QueryRequest) obj;
            if (this.endJulianDay != other.endJulianDay) {
                return false;
            }
            if (this.requestTime != other.requestTime) {
                return false;
            }
            if (this.queryType != other.queryType) {
                return false;
            }
            if (this.startJulianDay != other.startJulianDay) {
                return false;
            }
            if (!CalendarUtils.objectsEqual(this.query, other.query)) {
                return false;
            }
            if (this.anchorTime != null) {
                if (this.anchorTime.normalize() != other.anchorTime.normalize()) {
                    return false;
                }
            } else {
                if (other.anchorTime != null) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Hashes the same fields that equals compares, folding each long by XOR of its high and
         * low halves, so equal requests hash alike; a null query or anchor adds nothing.
         */
        @Override
        public int hashCode() {
            int hash = 31 + this.endJulianDay;
            hash = 31 * hash + (int) (this.requestTime ^ (this.requestTime >>> 32));
            hash = 31 * hash + this.queryType;
            hash = 31 * hash + this.startJulianDay;
            if (this.query != null) {
                hash = 31 * hash + this.query.hashCode();
            }
            if (this.anchorTime != null) {
                long anchor = this.anchorTime.normalize();
                hash = 31 * hash + (int) (anchor ^ (anchor >>> 32));
            }
            return hash;
        }
    }

    /**
     * Number of empty results in a row. A non-empty result resets it, and once it passes 1
     * onQueryResult polls one extra request.
     */
    public int loadCounter = 0;

    /**
     * One loaded day range: the cursor built for it, a per-window adapter that maps its rows to
     * header and event positions, and its place in the flat row numbering as offset plus size.
     * previous points to the window before it in the list, and isFirst marks the head; addWindow
     * rewrites both.
     */
    public static class AgendaWindow {
        public AgendaWindowAdapter adapter;
        public MergedCursor cursor;
        public int startJulianDay;
        public int endJulianDay;
        public int offset;
        public int size;
        public boolean isFirst;
        public long startMillis;
        public long endMillis;
        public AgendaWindow previous;

        /**
         * Debug text: each julian day is set, normalized and printed, followed by the offset and
         * size.
         */
        @Override
        public String toString() {
            CalendarTime time = new CalendarTime();
            StringBuilder sb = new StringBuilder(64);
            time.setJulianDay(this.startJulianDay);
            time.normalize();
            sb.append("Start:").append(time.toString());
            time.setJulianDay(this.endJulianDay);
            time.normalize();
            sb.append(" End:").append(time.toString());
            sb.append(" Offset:").append(this.offset);
            sb.append(" Size:").append(this.size);
            return sb.toString();
        }

        /**
         * The adapter is created here, so a window has one before any cursor is assigned.
         */
        public AgendaWindow(Context context, int loadSize) {
            this.adapter = new AgendaWindowAdapter(context, loadSize);
        }
    }

    /**
     * Selection kept across reloads. -1 means none, and onQueryResult then takes the first row of
     * the next result.
     */
    public AgendaItemHolder.AgendaItemTag selectedTag = null;
    public long selectedEventId = -1;

    /**
     * Day range recorded by onQueryResult after each result, -1 before any; getFirstJulianDay and
     * getLastJulianDay read the windows instead.
     */
    public int firstJulianDay = -1;
    public int lastJulianDay = -1;
    /**
     * Membership works by EventInfo.equals, so an item built again from a re-queried cursor
     * matches the stored one when every compared field is equal.
     */
    public HashSet<EventInfo> selectedItems = new HashSet<>();
    /**
     * Last set of loaded events built by retainSelection.
     */
    public HashSet<EventInfo> selectedSnapshot = new HashSet<>();

    /**
     * Completion hook stored in pendingCallback.
     */
    public interface Callback {
         void onComplete();
    }

    /**
     * Value copy of one list row, used for selection and for reports to the controller. As a
     * Parcelable it writes and reads all ten fields in one fixed order.
     */
    public static class EventInfo implements Parcelable {
        public long startMillis;
        public long endMillis;
        public int color;
        public String duration;
        public long eventId;
        public long calendarId;
        public boolean allDay = false;
        public String timezone;
        public boolean isEditable = true;
        public boolean isSelectable = true;

        /**
         * All ten fields take part, so two occurrences of a recurring event with the same eventId
         * but different startMillis are separate selections. A changed color or editable flag also
         * makes a stored item stop matching.
         */
        @Override
        public boolean equals(Object otherObj) {
            if (this == otherObj) {
                return true;
            }
            if (!(otherObj instanceof EventInfo)) {
                return false;
            }
            EventInfo other = (EventInfo) otherObj;
            if (this.startMillis != other.startMillis) return false;
            if (this.endMillis != other.endMillis) return false;
            if (this.duration == null){
                if(other.duration != null){
                    return false;
                }
            } else if (!this.duration.equals(other.duration)) {
                return false;
            }
            if (this.eventId != other.eventId) {
                return false;
            }
            if (this.calendarId != other.calendarId) {
                return false;
            }
            if (this.color != other.color) {
                return false;
            }
            if (this.timezone == null){
                if(other.timezone != null){
                    return false;
                }
            } else if (!this.timezone.equals(other.timezone)) {
                return false;
            }
            if (this.allDay != other.allDay) return false;
            if (this.isEditable != other.isEditable) return false;
            if (this.isSelectable != other.isSelectable) return false;
            return true;
        }

        /**
         * Mixes the same fields as equals with multiplier 31 from seed 17, and null strings
         * contribute 0, so equal objects hash alike as HashSet requires.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 17;
            // start millis
            result = prime * result + (int) (this.startMillis ^ (this.startMillis >>> 32));
            // end millis
            result = prime * result + (int) (this.endMillis ^ (this.endMillis >>> 32));
            // duration
            result = prime * result
                    + ((this.duration == null) ? 0 : this.duration.hashCode());
            // id
            result = prime * result + (int) (this.eventId ^ (this.eventId >>> 32));
            // calId
            result = prime * result + (int) (this.calendarId ^ (this.calendarId >>> 32));
            // color
            result = prime * result + this.color;
            // timezone
            result = prime * result
                    + ((this.timezone == null) ? 0 : this.timezone.hashCode());
            // allday
            result = prime * result + (this.allDay ? 1 : 0);

            // isEditable
            result = prime * result + (this.isEditable ? 1 : 0);

            // isSelectable
            result = prime * result + (this.isSelectable ? 1 : 0);

            return result;
        }

        @Override
        public int describeContents(){
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeLong(this.startMillis);
            out.writeLong(this.endMillis);
            out.writeString(this.duration);
            out.writeLong(this.eventId);
            out.writeLong(this.calendarId);
            out.writeInt(this.color);
            out.writeString(this.timezone);
            boolean[] b = new boolean[3];
            b[0] = this.allDay;
            b[1] = this.isEditable;
            b[2] = this.isSelectable;
            out.writeBooleanArray(b);
        }

        /**
         * Reads fields back in write order; the array has length 3 to match the one written.
         */
        public void readFromParcel(Parcel in) {
            this.startMillis = in.readLong();
            this.endMillis = in.readLong();
            this.duration = in.readString();
            this.eventId = in.readLong();
            this.calendarId = in.readLong();
            this.color = in.readInt();
            this.timezone = in.readString();
            boolean[] b = new boolean[3];
            in.readBooleanArray(b);
            this.allDay = b[0];
            this.isEditable = b[1];
            this.isSelectable = b[2];
        }

        public EventInfo() {
        }

        public EventInfo(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Lets the Android runtime rebuild EventInfo objects from a parcel through the Parcel
         * constructor.
         */
        public static final Parcelable.Creator<EventInfo> CREATOR = new Parcelable.Creator<EventInfo>() {
            @Override
            public EventInfo createFromParcel(Parcel in) {
                return new EventInfo(in);
            }

            @Override
            public EventInfo[] newArray(int size) {
                return new EventInfo[size];
            }
        };
    }

    /**
     * AsyncQueryHandler runs the query on a worker thread and calls onQueryComplete on the thread
     * whose looper created the handler; the cookie is the QueryRequest that startQuery passed in.
     */
    public class QueryHandler extends AsyncQueryHandler {

        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            onQueryResult(token, cookie, cursor);
        }
    }

    /**
     * Returns true for a null cursor or when the merged cursor reports its primary part as
     * current. Otherwise it is true only when column 20 is at least 500 and column 22 is not
     * positive: access 700 with column 22 at 0 gives true, access 200 gives false. Callers store
     * the result as EventInfo.isEditable.
     */
    public static boolean isReadOnlyEvent(MergedCursor cursor) {
        if (cursor == null) {
            return true;
        }

        if (cursor.isPrimaryCurrent()) {
            return true;
        }

        int accessLevel = cursor.getInt(20);
        boolean canRespond = accessLevel >= 500;
        boolean isContactEvent = cursor.getLong(22) > 0;

        return canRespond && !isContactEvent;
    }

    /**
     * Has the same null and primary-row shortcuts as isReadOnlyEvent. Otherwise the string in
     * column 17, with null read as empty, is compared with column 16 ignoring case. The result is
     * true only when isEditable holds and either they match or column 19 is non-zero; callers
     * store it as isSelectable.
     */
    public static boolean isSelfOrganized(MergedCursor cursor, Boolean isEditable) {
        if (cursor == null) {
            return true;
        }

        if (cursor.isPrimaryCurrent()) {
            return true;
        }

        String organizer = cursor.getString(17);
        if (organizer == null) {
            organizer = "";
        }

        boolean isOwner = organizer.equalsIgnoreCase(cursor.getString(16));
        boolean canInviteOthers = cursor.getInt(19) != 0;

        return isEditable && (isOwner || canInviteOthers);
    }

    /**
     * The context is cast to Activity, so it must be one; the controller, resources and query
     * handler all come from it. resources is set before primaryColor, which the highlight span
     * uses, and timezone is set before effectiveTimezone, which may fall back to it.
     */
    public AgendaBaseAdapter(Context context, AgendaListView agendaList, boolean trackEvents) {
        this.windows = new LinkedList<>();
        this.pendingRequests = new ConcurrentLinkedQueue<>();
        this.handler = new Handler();
        this.context = context;
        this.listView = agendaList;
        this.trackEvents = trackEvents;
        this.activity = (Activity) context;

        controller = CalendarController.getInstance(activity);
        resources = context.getResources();
        primaryColor = resources.getColor(R.color.primary_dark);

        highlightSpan = new ForegroundColorSpan(primaryColor);
        typefaceSpan = new TypefaceSpan(FontHolder.semiboldFont);

        timezone = CalendarUtils.getTimeZone(context, timezoneUpdater);
        effectiveTimezone = CalendarUtils.isHomeTimeZoneForToday(this.context)
                ? TimeUtils.getHomeTimeZone() : timezone;

        queryHandler = new QueryHandler(context.getContentResolver());
        formatBuilder = new StringBuilder(50);
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        searchQuery = null;
    }

    public abstract void setEmptyState(boolean isEmpty);
    public abstract String[] getProjection();
    public abstract int getMinDays();
    public abstract int getMaxDays();

    /**
     * Used as the flags of every load request; the default 1 sets the bit that makes startQuery
     * issue the query.
     */
    public int getLoadSize() {
        return 1;
    }

    public int getTotalCount() {
        synchronized (this.windows) {
            return this.totalCount;
        }
    }

    /**
     * -1 when no window is loaded, otherwise the end day of the last window.
     */
    public int getLastJulianDay() {
        if (this.windows == null) {
            return -1;
        }
        synchronized (this.windows) {
            if (this.windows.isEmpty()) {
                return -1;
            }
            return this.windows.getLast().endJulianDay;
        }
    }

    /**
     * Maps a group and child to an event by walking the windows and summing header counts. With
     * windows of 3 and 5 headers, group 4 falls in the second window as its local group 1. The
     * child's row is that header's position plus childPosition plus 1, because a group's children
     * follow its header row. The cursor position is saved and restored around the reads.
     */
    public EventInfo getEventForChild(int groupPosition, int childPosition) {
        synchronized (this.windows) {
            int position = 0;
            for (AgendaWindow window : this.windows) {
                int groupCount = window.adapter.getHeaderCount();
                position += groupCount;
                if (position > groupPosition) {
                    int internalPos = window.adapter.getHeaderPosition(groupPosition - (position - groupCount))
                            + childPosition + 1;

                    int listPosition = window.adapter.getCursorPosition(internalPos);
                    // Integer.MIN_VALUE from getCursorPosition means the row maps to no cursor
                    // row.
                    if (listPosition == Integer.MIN_VALUE) {
                        return null;
                    }
                    EventInfo eventInfo = new EventInfo();
                    boolean allDay = false;
                    // A negative cursor position marks an all-day row, and its absolute value is
                    // the cursor row.
                    if (listPosition < 0) {
                        listPosition = -listPosition;
                        allDay = true;
                    }
                    if (window.cursor != null && listPosition < window.cursor.getCount()) {
                        int savedPos = window.cursor.getPosition();
                        window.cursor.moveToPosition(listPosition);
                        eventInfo.timezone = window.cursor.getString(MergedCursor.MODE_FOURTH);
                        eventInfo.startMillis = window.cursor.getLong(MergedCursor.MODE_SECOND);
                        eventInfo.allDay = window.cursor.isPrimaryCurrent();
                        eventInfo.isEditable = isReadOnlyEvent(window.cursor);
                        eventInfo.isSelectable = isSelfOrganized(window.cursor, eventInfo.isEditable);

                        // An all-day row's start is moved to the start of its day in the adapter
                        // time zone.
                        if (allDay) {
                            CalendarTime utcTime = new CalendarTime(this.timezone);
                            utcTime.setMillis(eventInfo.startMillis);
                            CalendarUtils.clearTime(utcTime);
                            eventInfo.startMillis = utcTime.normalize();
                        }
                        // Only timed rows get end, duration and ids, so an all-day EventInfo keeps
                        // eventId 0.
                        if (!allDay) {
                            eventInfo.endMillis = window.cursor.getLong(8);
                            eventInfo.duration = window.cursor.getString(10);
                            eventInfo.eventId = window.cursor.getLong(MergedCursor.MODE_FIRST);
                            eventInfo.calendarId = window.cursor.getLong(1008);
                        }

                        window.cursor.moveToPosition(savedPos);
                        return eventInfo;
                    }
                }
            }
            return null;
        }
    }

    public EventInfo getEventAt(int position) {
        return getEventInfoAt(position, true);
    }

    /**
     * Maps a flat position to a window with findWindow and subtracts the window's offset: offset
     * 40 and position 43 give local row 3. The cursor row is then read as in getEventForChild and
     * the cursor position restored. All-day rows carry only start, end and the column-14 color,
     * leaving eventId 0.
     */
    public EventInfo getEventInfoAt(int eventPosition, boolean calculateColor) {
        if (eventPosition < 0) {
            return null;
        }
        AgendaWindow window = findWindow(eventPosition);
        if (window == null) {
            return null;
        }
        int listPosition = window.adapter.getCursorPosition(eventPosition - window.offset);
        if (listPosition == Integer.MIN_VALUE) {
            return null;
        }

        boolean allDay = false;
        if (listPosition < 0) {
            listPosition = -listPosition;
            allDay = true;
        }

        if (window.cursor != null && listPosition < window.cursor.getCount()) {
            int savedPos = window.cursor.getPosition();
            window.cursor.moveToPosition(listPosition);
            EventInfo event = new EventInfo();
            event.startMillis = window.cursor.getLong(MergedCursor.MODE_SECOND);
            event.endMillis = window.cursor.getLong(MergedCursor.MODE_THIRD);
            event.color = window.cursor.getInt(14);
            // With calculateColor false, a timed row takes the color computed by the window
            // adapter instead of column 14.
            if (!calculateColor && !allDay) {
                event.color = window.adapter.getEventColor(listPosition);
            }
            if (!allDay) {
                event.eventId = window.cursor.getLong(MergedCursor.MODE_FIRST);
                event.calendarId = window.cursor.getLong(1008);
                event.timezone = window.cursor.getString(MergedCursor.MODE_FOURTH);
                event.allDay = window.cursor.isPrimaryCurrent();
                event.isEditable = isReadOnlyEvent(window.cursor);
                event.isSelectable = isSelfOrganized(window.cursor, event.isEditable);
            }
            window.cursor.moveToPosition(savedPos);
            return event;
        }
        return null;
    }

    /**
     * Sums each non-empty window's primary row count from its merged cursor.
     */
    public int getCursorRowCount() {
        synchronized (this.windows) {
            int count = 0;
            for (AgendaWindow window : this.windows) {
                if (window.cursor != null && window.cursor.getCount() != 0) {
                    count += window.cursor.getPrimaryCount();
                }
            }
            return count;
        }
    }

    /**
     * Returns IGNORE_ITEM_VIEW_TYPE for positions outside every window, else the window adapter's
     * type at the local position.
     */
    public int getViewTypeAt(int eventPosition) {
        AgendaWindow window = findWindow(eventPosition);
        if (window == null) {
            return android.widget.Adapter.IGNORE_ITEM_VIEW_TYPE;
        }
        return window.adapter.getItemViewType(eventPosition - window.offset);
    }

    /**
     * Counts every row of every window's merged cursor; updateAllSelected compares the selection
     * size with it.
     */
    public int getTotalCursorCount() {
        synchronized (windows) {
            int total = 0;
            for (AgendaWindow window : this.windows) {
                if (window.cursor != null && window.cursor.getCount() != 0) {
                    total += window.cursor.getCount();
                }
            }
            return total;
        }
    }

    /**
     * Builds a request without queueing it. When goToTime is given, the millis range starts at its
     * normalized time and spans the day count: days 2460000 to 2460007 give 7 × 86400000 =
     * 604800000 ms, computed as a long because of the L suffix. The anchor is a new CalendarTime
     * in the adapter zone, set to the same instant.
     */
    public synchronized QueryRequest createQueryRequest(int start, int end, CalendarTime goToTime, int token,
                                                        int flags, String searchQuery) {
        QueryRequest request = new QueryRequest(token, flags);
        request.startJulianDay = start;
        request.endJulianDay = end;
        request.query = searchQuery;
        if (goToTime != null) {
            request.startMillis = goToTime.normalize();
            request.endMillis = request.startMillis + (end - start) * 86400000L;
            CalendarTime anchor = new CalendarTime(this.timezone);
            anchor.setMillis(request.startMillis);
            request.anchorTime = anchor;
        } else {
            request.anchorTime = goToTime;
        }
        return request;
    }

    /**
     * Clearing the tag keeps an older tag from describing another event.
     */
    public void setSelectedEventId(long eventId) {
        selectedEventId = eventId;
        selectedTag = null;
    }

    public long getSelectedEventId() {
        return selectedEventId;
    }

    /**
     * Returns the ids of selected events, filtered only when filterReadOnly is set, by isEditable
     * when organized is true or else by isSelectable. All-day items are written negated, so event
     * 12 becomes -12.
     */
    public Long[] getSelectedIds(boolean filterReadOnly, boolean organized) {
        ArrayList<Long> selectedIds = new ArrayList<>();
        for (EventInfo item : selectedItems) {
            if ((organized ? item.isEditable : item.isSelectable) || !filterReadOnly) {
                selectedIds.add(item.allDay ? -item.eventId : item.eventId);
            }
        }
        Long[] arr = new Long[selectedIds.size()];
        selectedIds.toArray(arr);
        return arr;
    }
    /**
     * False for positions that give no event, such as positions outside every window.
     */
    public boolean isPositionSelected(int position) {
        EventInfo event = getEventAt(position);
        if (event == null) {
            return false;
        }
        return selectedItems.contains(event);
    }

    /**
     * Adds the event at each position when its id is positive, so positions that give no event and
     * all-day rows, whose eventId stays 0, are not added. allSelected follows the argument rather
     * than being recomputed; clearing empties the set.
     */
    public void selectAll(boolean selectAll) {
        if (selectAll) {
            int tempEventsCount = getTotalCount();
            for (int pos = 0; pos < tempEventsCount; pos++) {
                EventInfo event = getEventAt(pos);
                if (event != null && event.eventId > 0) {
                    selectedItems.add(event);
                }
            }
        } else {
            selectedItems.clear();
        }
        allSelected = selectAll;
    }

    /**
     * Adds or removes one event, then recomputes allSelected.
     */
    public void selectEventAt(int position, boolean select) {
        EventInfo event = getEventAt(position);
        if (event == null) {
            return;
        }
        if (select) {
            selectedItems.add(event);
        } else {
            selectedItems.remove(event);
        }
        updateAllSelected();
    }

    /**
     * Applies the selection state to a row view; rows without the selection checkbox are left
     * alone. The checkbox shows only while an action mode is active.
     */
    public void setItemSelected(View view, boolean selected) {
        if (view == null) {
            return;
        }

        CheckBox checkbox = view.findViewById(R.id.selection_checkbox);
        if (checkbox == null) {
            return;
        }
        boolean checkBoxVisible = (getActionModeFlag() & 4) > 0;
        view.setSelected(selected);
        checkbox.setChecked(selected);
        checkbox.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
        view.setBackground(selected ? context.getDrawable(R.drawable.common_selectable_list_selected_item_background) : context.getDrawable(R.drawable.common_selectable_list_item_background));
    }
    /**
     * 4 while an action mode is active, else 0; window adapters and setItemSelected test this bit.
     */
    public int getActionModeFlag() {
        return actionMode != null ? 4 : 0;
    }

    public void clearPendingRequests() {
        if (this.pendingRequests != null) {
            this.pendingRequests.clear();
        }
    }

    /**
     * Type 2 makes removeWindows drain every window and close its cursor. cancelOperation(0)
     * targets the token that startQuery uses, and any result that still arrives is closed in
     * onQueryResult because closed is set first.
     */
    public void close() {
        this.closed = true;
        removeWindows(2);
        this.notifyDataSetInvalidated();
        if (this.queryHandler != null) {
            this.queryHandler.cancelOperation(0);
        }
    }

    /**
     * Stores the given set itself rather than a copy; null is ignored.
     */
    public void setSelectedItems(HashSet<EventInfo> items) {
        if (items == null) {
            return;
        }
        selectedItems = items;
        updateAllSelected();
    }

    public HashSet<EventInfo> getAllSelectedEvents() {
        return getSelectedEventsByFilter(false);
    }

    /**
     * Passes organized as true, so filtering goes by isEditable.
     */
    public HashSet<EventInfo> getSelectedEventsByFilter(boolean filterReadOnly) {
        return filterSelectedEvents(filterReadOnly, true);
    }

    /**
     * Window adapters receive the new flag before the refresh, so rows redraw with checkboxes.
     */
    public void startActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
        updateWindowsActionMode();
        notifyDataSetChanged();
    }

    public void updateWindowsActionMode() {
        synchronized (windows) {
            for (AgendaWindow window : windows) {
                window.adapter.setActionModeFlag(getActionModeFlag());
            }
        }
    }

    /**
     * Clears the flag, empties the selection and redraws rows without checkboxes.
     */
    public void stopActionMode(ActionMode actionMode) {
        this.actionMode = null;
        updateWindowsActionMode();
        selectAll(false);
        notifyDataSetChanged();
    }

    public void onActionModeFinished(ActionMode mode) {
        // no-op: subclasses can override
    }

    public int getSelectedCount() {
        return getFilteredSelectedCount(false);
    }

    public int getFilteredSelectedCount(boolean filterReadOnly) {
        return countSelected(filterReadOnly, true);
    }

    /**
     * Without filtering this is the set size; with filtering it counts the items whose isEditable
     * flag (organized) or isSelectable flag is set.
     */
    public int countSelected(boolean filterReadOnly, boolean organized) {
        if (!filterReadOnly) {
            return selectedItems.size();
        }
        int count = 0;
        for (EventInfo item : selectedItems) {
            if (organized ? item.isEditable : item.isSelectable) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds a new set, so callers can change it without touching the selection.
     */
    public HashSet<EventInfo> filterSelectedEvents(boolean filterReadOnly, boolean organized) {
        HashSet<EventInfo> filtered = new HashSet<>();
        for (EventInfo item : selectedItems) {
            if ((organized ? item.isEditable : item.isSelectable) || !filterReadOnly) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * All is selected only when the selection is non-empty and its size equals every row of the
     * loaded cursors, including rows that selectAll would not add.
     */
    public void updateAllSelected() {
        this.allSelected = (this.getTotalCursorCount() == this.selectedItems.size()
                && this.selectedItems.size() != 0);
    }

    /**
     * Runs only in action mode. The snapshot of loaded events replaces selectedSnapshot, and the
     * selection is cut down to it only while searchQuery is null, so during a search selections
     * that are out of view survive.
     */
    public void retainSelection() {
        if (actionMode == null) {
            return;
        }
        selectedSnapshot = snapshotSelection();
        // Only prune the selection when no search is active
        if (searchQuery == null) {
            selectedItems.retainAll(selectedSnapshot);
        }
        updateAllSelected();
    }
    /**
     * Collects the EventInfo of every flat position that maps to an event.
     */
    public HashSet<EventInfo> snapshotSelection() {
        int maxCursorRow = getTotalCount();
        HashSet<EventInfo> snapshot = new HashSet<>();
        for (int pos = 0; pos < maxCursorRow; pos++) {
            EventInfo event = getEventAt(pos);
            if (event != null) {
                snapshot.add(event);
            }
        }
        return snapshot;
    }

    /**
     * Scroll-driven loading, off during action mode. With totalCount 50, firstVisible 40 and
     * visibleCount 9, the sum 49 reaches totalCount - 1 and a later load is due; firstVisible 0 or
     * 1 asks for an earlier one. Each direction loads only while its count is below its bound. A
     * load zeroes the other direction's count and bound, which blocks that direction until
     * onQueryResult raises the bound again.
     */
    public void maybeLoadMore(int firstVisible, int visibleCount) {
        if (actionMode != null) {
            return;
        }
        int totalLast = firstVisible + visibleCount;
        boolean needsForward = totalLast >= totalCount - 1;
        boolean needsBackward = firstVisible <= 1;
        if (needsForward && afterLoads < maxAfterLoads) {
            afterLoads++;
            maxBeforeLoads = 0;
            beforeLoads = 0;
            enqueueRequest(new QueryRequest(1, getLoadSize()));
        }
        if (needsBackward && beforeLoads < maxBeforeLoads && canLoadEarlier) {
            beforeLoads++;
            canLoadEarlier = false;
            maxAfterLoads = 0;
            afterLoads = 0;
            enqueueRequest(new QueryRequest(0, getLoadSize()));
        }
    }

    /**
     * Explicit load, off during action mode. An earlier load needs canLoadEarlier and raises its
     * own bound; a later load has no bound check. Either one zeroes the other direction's
     * counters.
     */
    public void loadAdjacent(boolean before) {
        if (actionMode != null) {
            return;
        }
        if (before) {
            if (canLoadEarlier) {
                beforeLoads++;
                maxBeforeLoads++;
                canLoadEarlier = false;
                maxAfterLoads = 0;
                afterLoads = 0;
                enqueueRequest(new QueryRequest(0, getLoadSize()));
            }
        } else {
            afterLoads++;
            maxBeforeLoads = 0;
            beforeLoads = 0;
            enqueueRequest(new QueryRequest(1, getLoadSize()));
        }
    }

    /**
     * Starts the head request without removing it; it stays queued until onQueryResult polls it.
     * Returns false when the queue is empty.
     */
    public boolean processNextRequest() {
        for (QueryRequest req : pendingRequests) {
            startQuery(req);
            return true;
        }
        return false;
    }

    public synchronized void onQueryResult
            (int token, Object cookie, Cursor cursor) {
        // A null cursor or cookie drops the head request, switches to the empty state and starts
        // the next queued request, if any.
        if (cursor == null || cookie == null) {
            // poll removes the head, which is the request in flight.
            pendingRequests.poll();
            setEmptyState(true);
            processNextRequest();
            return;
        }
        QueryRequest request = (QueryRequest) cookie;
        // After close() the result is discarded and the queue is not advanced.
        if(closed){
            cursor.close();
            if (request.results != null) {
                request.results.close();
            }
            return;
        }
        // On the first delivery for a request with bit 1, the provider cursor goes into the
        // request's MergedCursor, keyed by the current zone. The bit is then cleared so the result
        // is not attached again.
        if ((request.flags & 1) > 0) {
            request.results.setSecondaryCursor(cursor);
            request.results.setKey(this.timezone);
            request.flags &= ~1;
        }
        // Any remaining flag bit defers building a window; the head request, still queued, goes to
        // startQuery again.
        if (request.flags > 0) {
            processNextRequest();
            return;
        }


        try {
            int count = request.results.getCount();
            if (searchQuery == null) {
                // initialCount follows unsearched results only.
                initialCount = count;
            }

            // An empty result while windows are loaded builds a window only for a type 2 load,
            // which replaces the range. Otherwise both cursors are closed and the loaded windows
            // stay.
            if (count <= 0 && !windows.isEmpty()) {
                if (request.queryType == 2) {
                    addWindow(request, request.results);
                } else {
                    cursor.close();
                    request.results.close();
                }
            } else {

                // addWindow returns how far existing rows moved: minus the size of a reused
                // window, plus the size of a window added in front. Prepending 12 rows with
                // nothing reused gives +12.
                int currentDay = addWindow(request, request.results);

                // For scroll loads without an anchor, the list is shifted by that amount so the
                // visible rows stay in place. A negative shift is applied right after the data
                // change; a positive one is posted so it runs after notifyDataSetChanged.
                if (request.anchorTime == null) {
                    if (currentDay != 0) {
                        if (currentDay < 0) {
                            notifyDataSetChanged();
                            listView.shiftPosition(currentDay);
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listView.shiftPosition(currentDay);
                                }
                            });
                            notifyDataSetChanged();
                        }
                    }
                }
                else if (searchQuery != null && !searchQuery.isEmpty()) {
                    listView.setSelection(0);
                }

                // With a single window, a stored selection is kept only if some row's column 13
                // still holds its id.
                if (this.windows.size() == 1 && selectedEventId != -1) {
                    boolean found = false;
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        if (selectedEventId == cursor.getLong(13)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        selectedEventId = -1;
                    }
                }

                // With no selection, the first row becomes selected. Its EventInfo is built with
                // full detail, and with trackEvents it is sent to the controller through
                // sendEventRelatedEvent.
                if (selectedEventId == -1 && cursor.moveToFirst()) {
                    selectedEventId = cursor.getLong(13);
                    selectedTag = new AgendaItemHolder.AgendaItemTag();
                    selectedTag.allDay = cursor.getInt(3) != 0;
                    EventInfo event = buildEventInfo(cursor, false);
                    if (trackEvents) {
                        CalendarController calendarController = controller;
                        calendarController.sendEventRelatedEvent(this, 2, event.eventId, event.startMillis,
                                event.endMillis, 0, 0, -1);
                    }
                }
            }
            // A non-empty result ends its request and resets the empty-result streak. With the
            // auto-loading flick feature on, a filled screen raises the bound for the direction
            // just loaded, so maybeLoadMore may go on loading.
            if (count != 0) {
                pendingRequests.poll();
                loadCounter = 0;
                if (Feature.isAutoLoadingFlick() && actionMode == null && isListFull()) {
                    if (request.queryType == 1) {
                        maxAfterLoads++;
                    } else if (request.queryType == 0) {
                        maxBeforeLoads++;
                    }
                }
                // Records the day range actually covered by the windows.
                firstJulianDay = this.windows.getFirst().startJulianDay;
                lastJulianDay = this.windows.getLast().endJulianDay;
            } else {
                // An empty result still ends its request. A range touching or overlapping the
                // first or last window extends that window's days: a first window starting at
                // 2460100 and a request for 2460080 to 2460099 satisfy 2460099 <= 2460099 and
                // 2460080 < 2460100, so the first window now starts at 2460080.
                pendingRequests.poll();
                if (!windows.isEmpty()) {
                    AgendaWindow first = windows.getFirst();
                    AgendaWindow last = windows.getLast();
                    if (first.startJulianDay - 1 <= request.endJulianDay
                            && request.startJulianDay < first.startJulianDay) {
                        first.startJulianDay = request.startJulianDay;
                    }
                    if (request.startJulianDay <= last.endJulianDay + 1
                            && last.endJulianDay < request.endJulianDay) {
                        last.endJulianDay = request.endJulianDay;
                    }
                    firstJulianDay = first.startJulianDay;
                    lastJulianDay = last.endJulianDay;
                } else {
                    firstJulianDay = request.startJulianDay;
                    lastJulianDay = request.endJulianDay;
                }
                // Nothing found: widen the requested range for the next attempt
                switch (request.queryType) {
                    // Type 0 moves the start back by getMaxDays(), stopping at the lower bound;
                    // type 1 moves the end forward by the same amount, and type 2 moves both ends
                    // by half of it.
                    case 0 :
                        firstJulianDay = request.startJulianDay;
                        request.startJulianDay = clampJulianDay(request.startJulianDay, true, 0, -getMaxDays());
                        break;
                    case 1 :
                        lastJulianDay = request.endJulianDay;
                        request.endJulianDay = clampJulianDay(request.endJulianDay, false, 1, getMaxDays());
                        break;
                    case 2 :
                        firstJulianDay = request.startJulianDay;
                        lastJulianDay = request.endJulianDay;
                        request.startJulianDay = clampJulianDay(request.startJulianDay, true, 0, -(getMaxDays() / 2));
                        request.endJulianDay = clampJulianDay(request.endJulianDay, false, 1, getMaxDays() / 2);
                        break;
                }
                // Two empty results in a row remove one more request from the queue, beyond the
                // head removed above.
                loadCounter++;
                if (loadCounter > 1) {
                    pendingRequests.poll();
                }
            }
            // New groups start expanded: all of them after earlier or explicit loads, and after a
            // later load only the last window's groups, starting at the group count minus that
            // window's header count.
            switch (request.queryType) {
                case 0 :
                    listView.expandAllGroups();
                    this.listView.onDataLoaded();
                    break;
                case 1 :
                    synchronized (this.windows) {
                        if (this.windows.size() > 0) {
                            int groupCount = getGroupCount();
                            int lastWindowGroups = this.windows.getLast().adapter.getHeaderCount();
                            this.listView.expandGroups(groupCount - lastWindowGroups, lastWindowGroups);
                            this.listView.onDataLoaded();
                        }
                    }
                    break;
                case 2 :
                    listView.expandAllGroups();
                    this.listView.onDataLoaded();
                    break;
            }
            // Once no request is left to start, the list state is settled: the empty state,
            // selection pruning, the menu and action mode refresh, and the one-shot callback.
            if (!processNextRequest()) {
                setEmptyState(count == 0);
                retainSelection();
                activity.invalidateOptionsMenu();
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                if (pendingCallback != null) {
                    pendingCallback.onComplete();
                    pendingCallback = null;
                }
            }
        } catch (IllegalStateException e) {
            // addWindow throws this when the activity is finishing or destroyed. The request is
            // removed only if it is still the head, and the cursors are closed unless a window
            // already holds results as its cursor, since closing it would break that window.
            LogUtil.error("Calendar$AgendaBaseAdapter",
                    "Error: " + e.getMessage() + ". Discarding query result.");
            if (pendingRequests.peek() == request) {
                pendingRequests.poll();
            }
            boolean owned = false;
            synchronized (this.windows) {
                for (AgendaWindow w : this.windows) {
                    if (w.cursor == request.results) {
                        owned = true;
                    }
                }
            }
            if (!owned) {
                cursor.close();
                if (request.results != null) {
                    request.results.close();
                }
            }
        }
    }

    /**
     * Builds an EventInfo from columns 7 and 8 for start and end, column 3 for all-day and column
     * 14 for color. An all-day start takes its julian day at offset 0 and becomes the start of
     * that day in the adapter zone. dateOnly truncates a timed start to midnight in the adapter
     * zone and skips the end, eventId and calendarId, leaving the ids 0.
     */
    public EventInfo buildEventInfo(Cursor cursor, boolean dateOnly) {
        EventInfo event = new EventInfo();
        event.startMillis = cursor.getLong(7);
        event.endMillis = cursor.getLong(8);
        event.color = cursor.getInt(14);
        boolean allDay = cursor.getInt(3) != 0;
        if (allDay) {
            CalendarTime time = new CalendarTime(this.timezone);
            time.setJulianDay(TimeUtils.getJulianDay(event.startMillis, 0L));
            event.startMillis = time.normalize();
        } else if (dateOnly) {
            CalendarTime time = new CalendarTime(this.timezone);
            time.setMillis(event.startMillis);
            time.setHour(0);
            time.setMinute(0);
            time.setSecond(0);
            event.startMillis = time.normalize();
        }
        if (!dateOnly) {
            // The all-day end gets the same julian-day conversion as the start.
            if (allDay) {
                CalendarTime time = new CalendarTime(this.timezone);
                time.setJulianDay(TimeUtils.getJulianDay(event.endMillis, 0L));
                event.endMillis = time.normalize();
            } else {
                event.endMillis = cursor.getLong(8);
            }
            // The ids come from columns 0 and 13.
            event.eventId = cursor.getLong(0);
            event.calendarId = cursor.getLong(13);
        }
        return event;
    }

    // Shifts the day by the offset while keeping it inside the supported julian day range
    public int clampJulianDay(int currentJulianDay, boolean first, int targetVal, int minOffsetDays) {
        int min = 2415751;
        int max = 2465059;
        int offset = currentJulianDay + minOffsetDays;
        switch (targetVal) {
            case 1:
                if (offset > max) {
                    return first ? currentJulianDay : max;
                }
                break;
            case 0:
                if (offset < min) {
                    return first ? min : currentJulianDay;
                }
                break;
        }
        return offset;
    }

    /**
     * Estimates the content height as event rows (totalCount - groupCount) times childHeight, plus
     * groups times groupHeight, plus extraHeight, and compares it with the display height minus
     * the action bar. With 20 rows in 5 groups, child 100 and group 40: 1500 + 200 = 1700 px,
     * short of 2000 - 150 = 1850, so the list is not full. Without an activity both heights are 0,
     * and any non-negative estimate counts as full.
     */
    public final boolean isListFull() {
        int listViewHeight = 0;
        DisplayMetrics dm = new DisplayMetrics();
        int abHeight = 0;
        int fragmentsHeight = extraHeight;
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            ActionBar bar = activity.getActionBar();
            abHeight = bar != null ? bar.getHeight() : 0;
            listViewHeight = dm.heightPixels;
        }
        fragmentsHeight += ((getTotalCount() - getGroupCount()) * childHeight) + (getGroupCount() * groupHeight);
        return (fragmentsHeight >= (listViewHeight - abHeight));
    }

    // Returns a window that can be reused for the next result, or null
    public AgendaWindow removeWindows(int queryType) {
        synchronized (this.windows) {
            if (this.windows.isEmpty()) {
                return null;
            }
            AgendaWindow removedWindow = null;
            // When the list already fills the screen, one window is evicted to make room: a later
            // load drops the first window, an earlier load drops the last. Its cursor is closed
            // and its rows are subtracted from totalCount.
            if (this.windows.size() >= 1 && isListFull()) {
                if (queryType == 1) {
                    removedWindow = this.windows.removeFirst();
                    // The first window keeps its size, which addWindow turns into a negative shift
                    // for rows removed ahead of the others; the last window's size is zeroed
                    // because rows removed at the end do not move the positions before them.
                    this.totalCount -= removedWindow.size;
                } else if (queryType == 0) {
                    removedWindow = this.windows.removeLast();
                    this.totalCount -= removedWindow.size;
                    removedWindow.size = 0;
                }
                if (removedWindow != null) {
                    if (removedWindow.cursor != null) {
                        removedWindow.cursor.close();
                    }
                    return removedWindow;
                }
            }
            // With no rows left, or for a type 2 load, every window is drained and its cursor
            // closed. The last one drained is returned with a null cursor and a size equal to all
            // drained rows, so addWindow shifts by minus that total. In the remaining cases the
            // method returns null and nothing is removed.
            if (this.totalCount == 0 || queryType == 2) {
                this.totalCount = 0;
                int windowSize = 0;
                AgendaWindow currWindow;
                do {
                    currWindow = this.windows.poll();
                    if (currWindow != null) {
                        if (currWindow.cursor != null) {
                            currWindow.cursor.close();
                        }
                        windowSize += currWindow.size;
                        removedWindow = currWindow;
                    }
                } while (currWindow != null);
                if (removedWindow != null) {
                    if (removedWindow.cursor != null) {
                        removedWindow.cursor.close();
                    }
                    removedWindow.cursor = null;
                    removedWindow.size = windowSize;
                }
            }
            return removedWindow;
        }
    }

    /**
     * Windows cover half-open ranges from offset to offset + size - 1. The cached window is tried
     * first, and a window found by the scan is cached.
     */
    public AgendaWindow findWindow(int position) {
        synchronized (this.windows) {
            if (this.cachedWindow != null && position >= this.cachedWindow.offset
                    && position < (this.cachedWindow.offset + this.cachedWindow.size)) {
                return this.cachedWindow;
            }
            for (AgendaWindow w : this.windows) {
                if (position >= w.offset && position < (w.offset + w.size)) {
                    this.cachedWindow = w;
                    return w;
                }
            }
        }

        return null;
    }

    /**
     * Throws IllegalStateException, which onQueryResult catches, when the activity is finishing or
     * destroyed, both before and after the rebuild. A window from removeWindows is reused, else a
     * new one is created. Returns the shift: a type-1 load that evicted a 20-row first window
     * while others remain returns -20, and prepending a 15-row window with nothing evicted returns
     * 15.
     */
    public int addWindow(QueryRequest request, MergedCursor cursor) {
        int i = 0;
        synchronized (this.windows) {
            if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                throw new IllegalStateException("Activity has been destroyed");
            }

            AgendaWindow w = removeWindows(request.queryType);

            if (w != null) {
                i = -w.size;
            } else {
                w = new AgendaWindow(this.context, getActionModeFlag());
            }

            boolean forward;
            if (this.windows.isEmpty() || request.endJulianDay <= this.windows.getFirst().startJulianDay) {
                forward = true;
            } else {
                forward = false;
            }
            w.isFirst = forward;
            w.startJulianDay = request.startJulianDay;
            w.endJulianDay = request.endJulianDay;
            w.cursor = cursor;
            w.size = w.adapter.getCount();
            w.startMillis = request.startMillis;
            w.endMillis = request.endMillis;
            if (w.isFirst) {
                this.windows.addFirst(w);
            } else {
                this.windows.addLast(w);
            }

            // Every window is renumbered in list order: isFirst only on index 0, previous linked
            // to the prior window, the adapter rebound and resized, and offsets accumulated. Sizes
            // 10, 25 and 7 give offsets 0, 10 and 35 and a totalCount of 42.
            int j = 0;
            this.totalCount = 0;
            int size = this.windows.size();
            AgendaWindow prev = null;
            while (true) {
                if (j < size) {
                    AgendaWindow w2 = this.windows.get(j);
                    if (j == 0) {
                        w2.isFirst = true;
                    } else {
                        w2.isFirst = false;
                    }
                    w2.previous = prev;
                    w2.adapter.setWindow(w2);
                    w2.offset = this.totalCount;
                    w2.size = w2.adapter.getCount();
                    this.totalCount += w2.size;
                    // The new window's size counts toward the shift only when it went to the
                    // front, because then its rows push every older row down.
                    if (j == 0 && forward) {
                        i += w2.size;
                    }
                    j++;
                    prev = w2;
                } else {
                    // Offsets just changed, so the cached lookup result is stale.
                    this.cachedWindow = null;
                    if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                        throw new IllegalStateException("Activity has been destroyed");
                    }
                    notifyDataSetChanged();
                    return i;
                }
            }
        }
    }

    /**
     * The query starts only when the queue was empty; otherwise an earlier request is still in
     * flight and onQueryResult starts the next one. Always returns true.
     */
    public boolean enqueueRequest(QueryRequest request) {
        boolean dispatch = pendingRequests.isEmpty();
        pendingRequests.add(request);
        if (dispatch) {
            startQuery(request);
        }
        return true;
    }

    /**
     * Sizes the next load to about 50 rows from the loaded density: 30 days (2460000 to 2460029)
     * holding 100 rows give 30 × 50 / 100 = 15 days, then clamped to getMinDays()..getMaxDays().
     * With no rows loaded it uses getMaxDays().
     */
    public int computeDaysPerWindow(int startDay, int endDay) {
        int daysPerWindow = getMaxDays();
        synchronized (this.windows) {
            if (this.totalCount != 0) {
                daysPerWindow = (((endDay - startDay) + 1) * 50) / this.totalCount;
            }
            if (daysPerWindow > getMaxDays()) {
                daysPerWindow = getMaxDays();
            } else if (daysPerWindow < getMinDays()) {
                daysPerWindow = getMinDays();
            }
            return daysPerWindow;
        }
    }

    /**
     * Unlike createQueryRequest, this stores the caller's anchor object as it is, and startMillis
     * and endMillis stay 0.
     */
    public synchronized boolean queueQuery
            (int start, int end, CalendarTime goToTime, String searchQuery, int token, int flags) {
        QueryRequest queryRequest = new QueryRequest(token, flags);
        queryRequest.anchorTime = goToTime;
        queryRequest.startJulianDay = start;
        queryRequest.endJulianDay = end;
        queryRequest.query = searchQuery;
        return enqueueRequest(queryRequest);
    }

    /**
     * For earlier and later loads with windows present, the range is worked out from the loaded
     * windows and the controller's time moves toward the new range. Type 2 keeps the range it was
     * queued with. Every type is clamped to the supported bounds, and only a request with flag bit
     * 1 issues a query.
     */
    public synchronized void startQuery(QueryRequest request) {
        if (this.windows != null && !this.windows.isEmpty()) {
            int localStart = this.windows.getFirst().startJulianDay;
            int localEnd = this.windows.getLast().endJulianDay;
            int numDays = computeDaysPerWindow(localStart, localEnd);
            CalendarTime goToTime = new CalendarTime(this.timezone);
            switch (request.queryType) {
                case 0 :
                    // An earlier load ends the day before the first window and reaches back
                    // numDays: a first window at 2460100 with numDays 14 gives 2460085 to 2460099.
                    // Its millis end at the first window's startMillis.
                    request.endJulianDay = clampJulianDay(localStart, false, 0, -1);
                    request.startJulianDay = clampJulianDay(request.endJulianDay, true, 0, -numDays);
                    long span = (request.endJulianDay - request.startJulianDay) * 86400000L;
                    request.endMillis = this.windows.getFirst().startMillis;
                    request.startMillis = request.endMillis - span;
                    goToTime.setMillis(request.startMillis);
                    controller.setTime(CalendarUtils.julianDayStartMillis(goToTime, request.startJulianDay));
                    break;
                case 1 :
                    // A later load starts the day after the last window and spans numDays. Its
                    // millis are counted from the last window's endMillis.
                    request.startJulianDay = clampJulianDay(localEnd, true, 1, 1);
                    // With the last window ending on 2460050 and numDays 14, the load covers
                    // 2460051 to 2460065, a span of 14 × 86400000 = 1209600000 ms. If the start
                    // would pass the upper bound, clampJulianDay returns the last window's end day
                    // instead.
                    request.endJulianDay = clampJulianDay(request.startJulianDay, false, 1, numDays);
                    long timeSpan = (request.endJulianDay - request.startJulianDay) * 86400000L;
                    request.startMillis = this.windows.getLast().endMillis;
                    request.endMillis = timeSpan + request.startMillis;
                    goToTime.setMillis(request.startMillis);
                    controller.setTime(CalendarUtils.julianDayStartMillis(goToTime, request.endJulianDay));
                    break;
            }
        }
        // This final clamp also covers type 2 ranges, which are not clamped above.
        if (request.endJulianDay > 2465059) {
            request.endJulianDay = 2465059;
        }
        if (request.startJulianDay < 2415751) {
            request.startJulianDay = 2415751;
        }

        // The query's millis bounds run from the start of the first day to the end of the last,
        // computed on a new CalendarTime.
        CalendarTime goToTime = new CalendarTime();
        long startMillis = CalendarUtils.julianDayStartMillis(goToTime, request.startJulianDay);
        long endMillis = CalendarUtils.julianDayEndMillis(goToTime, request.endJulianDay);
        // Any query with token 0 that has not started yet is cancelled before the new one is
        // issued. The URI uses the adapter's searchQuery, which goToTime sets, and rows come
        // sorted by start day, start minute and title.
        if ((request.flags & 1) > 0) {
            queryHandler.cancelOperation(0);
            queryHandler.startQuery(0, request,
                buildInstancesUri(request.startJulianDay, request.endJulianDay, searchQuery),
                getProjection(),
                buildQuerySelection(startMillis, endMillis, request),
                null, "startDay ASC, startMinute ASC, title ASC");
        }
    }

    /**
     * Re-reads the zone settings on demand, outside the change callback.
     */
    public void refreshTimezone() {
        timezoneUpdater.run();
    }


    /**
     * Highlights only when the row has both the title and the location view.
     */
    public void highlightTitleAndLocation(View convertView, String query) {
        TextView title = convertView.findViewById(R.id.title);
        TextView location = convertView.findViewById(R.id.location);
        if (title != null && location != null) {
            highlightView(title, query);
            highlightView(location, query);
        }
    }
    /**
     * Marks matches of the search text through HighlightUtils with both the primary-color span and
     * the semibold typeface span.
     */
    public final void highlightView(TextView textView, String searchQuery) {
        HighlightUtils.highlightMatchesFromStart(textView, searchQuery, highlightSpan, typefaceSpan, 300);
    }

    /**
     * Rows are rendered by position, so no data object is returned for a child or, below, for a
     * group.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        int groupPositionOfWindow = 0;
        for (AgendaWindow window : this.windows) {
            int previousGroupPosition = groupPositionOfWindow;
            groupPositionOfWindow += window.adapter.getHeaderCount();
            if (groupPositionOfWindow > groupPosition) {
                return window.adapter.getChildrenCount(groupPosition - previousGroupPosition);
            }
        }
        return (long) childPosition;
    }

    /**
     * A child beyond the group's count is logged and answered with an empty View. The window is
     * found by summing header counts, as in getEventForChild. The selection check converts the
     * list's flat position, minus its header views, into this adapter's flat numbering with
     * getFlatPosition. A first child gets border mask 3 and a last child 12, so a lone child gets
     * 15.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        int count = getChildrenCount(groupPosition);
        if (childPosition >= count) {
            LogUtil.error("Calendar$AgendaBaseAdapter",
                "Error: Agenda group " + groupPosition
                    + " has no child at position " + childPosition
                    + " (children count: " + count + ")"
            );
            return new View(this.context);
        }

        synchronized (this.windows) {
            int i = 0;
            for (AgendaWindow window : this.windows) {
                int previousGroupPosition = i;
                i += window.adapter.getHeaderCount();
                if (i > groupPosition) {
                    int childCursorPosition = window.adapter.getHeaderPosition(groupPosition - previousGroupPosition)
                            + childPosition + 1;
                    int flatPosition = getFlatPosition(listView.getFlatListPosition(groupPosition, childPosition)
                            - listView.getHeaderViewsCount());
                    View child = window.adapter.getView(childCursorPosition, convertView, parent);
                    // allSelected skips the per-row lookup.
                    boolean shouldBeSelected = allSelected || isPositionSelected(flatPosition);
                    setItemSelected(child, shouldBeSelected);
                    highlightTitleAndLocation(child, searchQuery);

                    if (childHeight == 0) {
                        childHeight = child.getHeight();
                    }

                    int borderMask = 0;
                    if (childPosition == 0) {
                        borderMask = 3;
                    }
                    if (childPosition == count - 1) {
                        borderMask |= 12;
                    }
                    RoundedCornerLinearLayout layout = child.findViewById(R.id.container);
                    if (layout != null) {
                        layout.setRoundedCorners(borderMask);
                    }
                    return child;
                }
            }
        }
        LogUtil.error("Calendar$AgendaBaseAdapter", "Error: getChildView() returns NULL");
        return null;
    }

    /**
     * 0 for group positions past every window.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        synchronized (this.windows) {
            int i = 0;
            for (AgendaWindow window : this.windows) {
                int previousGroupPosition = i;
                i += window.adapter.getHeaderCount();
                if (i > groupPosition) {
                    return window.adapter.getChildrenCount(groupPosition - previousGroupPosition);
                }
            }
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * Each window contributes its header count, so group numbering runs on across windows.
     */
    @Override
    public int getGroupCount() {
        synchronized (this.windows) {
            int count = 0;
            for (AgendaWindow window : this.windows) {
                count += window.adapter.getHeaderCount();
            }
            return count;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    /**
     * The group's header row sits at getHeaderPosition in its window, and groupHeight is taken
     * from the first view returned. Returns null past every window.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        synchronized (this.windows) {
            int windowCount = 0;
            for (AgendaWindow window : this.windows) {
                int previousWindowCount = windowCount;
                windowCount += window.adapter.getHeaderCount();
                if (windowCount > groupPosition) {
                    int cursorPos = window.adapter.getHeaderPosition(groupPosition - previousWindowCount);
                    View groupView = window.adapter.getView(cursorPos, convertView, parent);
                    if (groupHeight == 0) {
                        groupHeight = groupView.getHeight();
                    }
                    return groupView;
                }
            }
            return null;
        }
    }

    /**
     * Ids come from positions, which shift whenever a window is added in front or evicted.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * True when a type 2 load is queued; goToTime then skips queueing another unless
     * Feature.isKoreanFeature() is true.
     */
    public boolean isAllRequestsPending() {
        for (QueryRequest qr : pendingRequests) {
            if (qr.queryType == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zeroing both blocks scroll-driven later loads until onQueryResult raises the bound again.
     */
    public void resetAfterCounts() {
        afterLoads = 0;
        maxAfterLoads = 0;
    }

    public void resetBeforeCounts(){
        beforeLoads = 0;
        maxBeforeLoads = 0;
    }

    /**
     * Takes effect in buildQuerySelection on the next query; loaded windows are not filtered
     * again.
     */
    public void setHideDeclined(boolean hideDeclined) {
        this.hideDeclined = hideDeclined;
    }

    public void setHideRecurring(boolean hideRecurring) {
        this.hideRecurring = hideRecurring;
    }

    /**
     * Uses the currently loaded day bounds, and isVtoday becomes the forced flag, which skips the
     * in-range scroll.
     */
    public void enqueueRequestForDay(CalendarTime filterDate, long eventId, String searchQuery, boolean isVtoday) {
        goToTime(filterDate, getFirstJulianDay(), getLastJulianDay(), eventId, searchQuery, isVtoday);
    }

    /**
     * Uses the search URI when the search text is non-empty. Start and end days are appended as
     * path segments, followed by any non-null text: days 2460000 and 2460006 with "lunch" end in
     * /2460000/2460006/lunch.
     */
    public Uri buildInstancesUri(int startDay, int endDay, String searchQuery) {
        Uri.Builder builder =
                (searchQuery != null && !searchQuery.isEmpty()
                        ? CalendarContract.Instances.CONTENT_SEARCH_BY_DAY_URI
                        : CalendarContract.Instances.CONTENT_BY_DAY_URI).buildUpon();
        ContentUris.appendId(builder, startDay);
        ContentUris.appendId(builder, endDay);
        if (searchQuery != null) {
            builder.appendPath(searchQuery);
        }
        return builder.build();
    }

    /**
     * Starts from the fixed visible and lastSynced conditions. An earlier load also keeps only
     * instances ending before its end millis, a later load only those beginning after its start
     * millis, and a type 2 load adds neither. The hide options add their conditions, and
     * CalendarUtils then appends its contact-hiding selection.
     */
    public String buildQuerySelection(long start, long end, QueryRequest request) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("visible=1 AND lastSynced=0");
        switch (request.queryType) {
            case 0 :
                buffer.append(" AND end < " + end);
                break;

            case 1 :
                buffer.append(" AND begin > " + start);
                break;
        }

        if (hideDeclined) {
            buffer.append(" AND selfAttendeeStatus!=2");
        }

        if (hideRecurring) {
            buffer.append(" AND (rrule IS NULL OR rrule='')");
        }

        String addTargetSearch = CalendarUtils.appendHideContactsSelection(context,buffer.toString());

        return addTargetSearch;
    }

    /**
     * Stores searchQuery for later queries. Going to today also sets the controller time and
     * resets both load counters. A bound of -1 falls back to the loaded windows, and the target
     * day is the controller's time in effectiveTimezone unless time is given.
     */
    public void goToTime(CalendarTime time, int startJulianDay, int endJulianDay,
                          long selectedEventId, String searchQuery, boolean forced) {
        this.searchQuery = searchQuery;
        if (time != null && CalendarUtils.isToday(time)) {
            controller.setTime(time.normalize());
            resetAfterCounts();
            resetBeforeCounts();
        }
        if (startJulianDay == -1) {
            startJulianDay = getFirstJulianDay();
        }
        if (endJulianDay == -1) {
            endJulianDay = getLastJulianDay();
        }
        CalendarTime selectedTime = new CalendarTime(this.effectiveTimezone);
        selectedTime.setMillis(CalendarController.getInstance(context).getTime());
        if (time != null) {
            selectedTime = time;
        }
        int selectedJulianDay = selectedTime.getJulianDay();

        // Unless forced, a day already loaded is scrolled to, first through listView.goToEvent and
        // else by the position of its time, with no new query.
        if (!forced && isDayInRange(selectedJulianDay, selectedJulianDay)) {
            if (!listView.goToEvent(selectedTime, selectedEventId)) {
                int position = getPositionForTime(selectedTime);
                if (position >= 0) {
                    ExpandableListView list = listView;
                    list.setSelection(position + list.getHeaderViewsCount());
                }
                if (controller.getViewType() == 1) {
                    controller.sendEvent(this, 1024, selectedTime, selectedTime, -1, 0);
                }
            }
            return;
        }

        // A queued type 2 load makes this call return, except when Feature.isKoreanFeature() is
        // true.
        if (isAllRequestsPending() && !Feature.isKoreanFeature()) {
            return;
        }

        // Builds the range to reload. With nothing loaded, it is the target day plus getMinDays().
        // With windows 2460000 to 2460030, minDays 7 and target 2459990, the start moves to
        // 2459990 and, since 40 > 7, the end to 2459997. A target of 2460050 past the end lies 50
        // days from the start, so the range becomes 2460050 to 2460057; a target within minDays of
        // the start just becomes the end.
        if (startJulianDay == -1 || endJulianDay == -1) {
            startJulianDay = selectedJulianDay;
            endJulianDay = selectedJulianDay + getMinDays();
        } else if (selectedJulianDay < startJulianDay) {
            startJulianDay = selectedJulianDay;
            if (endJulianDay - selectedJulianDay > getMinDays()) {
                endJulianDay = selectedJulianDay + getMinDays();
            }
        }
        if (selectedJulianDay > endJulianDay) {
            if (selectedJulianDay - startJulianDay > getMinDays()) {
                startJulianDay = selectedJulianDay;
                endJulianDay = selectedJulianDay + getMinDays();
            } else {
                endJulianDay = selectedJulianDay;
            }
        }
        // Queued as a type 2 load with the anchor time and the current search text.
        queueQuery(startJulianDay, endJulianDay, time, searchQuery, 2, getLoadSize());
        CalendarController iController = CalendarController.getInstance(context);
        if (iController.getViewType() == 1) {
            iController.sendEvent(this, 1024, null, null, -1, 0);
        }
    }

    /**
     * True only when the loaded windows span firstDay through lastDay; false with nothing loaded.
     */
    public boolean isDayInRange(int firstDay, int lastDay) {
        synchronized (this.windows) {
            if (this.windows.isEmpty()) {
                return false;
            } else if (this.windows.getFirst().startJulianDay > firstDay
                    || lastDay > this.windows.getLast().endJulianDay) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * -1 when no window is loaded.
     */
    public int getFirstJulianDay() {
        if (this.windows == null) {
            return -1;
        }
        synchronized (this.windows) {
            if (this.windows.isEmpty()) {
                return -1;
            } else {
                return this.windows.getFirst().startJulianDay;
            }
        }
    }

    /**
     * -1 when no window covers the day; otherwise the window's offset plus the position its
     * adapter finds for the time.
     */
    public int getPositionForTime(CalendarTime goToTime) {
        AgendaWindow window = findWindowForTime(goToTime);
        if (window != null) {
            return window.offset + window.adapter.findPositionForTime(goToTime);
        }
        return -1;
    }

    /**
     * The julian day is taken after normalizing a new CalendarTime built from goToTime, and the
     * first window whose inclusive range holds that day is returned.
     */
    public AgendaWindow findWindowForTime(CalendarTime goToTime) {
        CalendarTime localGoToTime = new CalendarTime(goToTime);
        localGoToTime.normalize();
        int goToJulianDay = localGoToTime.getJulianDay();
        synchronized (this.windows) {
            for (AgendaWindow window : this.windows) {
                if (window.startJulianDay <= goToJulianDay && goToJulianDay <= window.endJulianDay) {
                    return window;
                }
            }
            return null;
        }
    }

    /**
     * Converts a row index of the expandable list, which counts groups and only the children of
     * expanded groups, into this adapter's flat numbering, which counts every child. Collapsed
     * groups add their hidden children to offset. With group 0 collapsed over 3 children and group
     * 1 expanded over 2, list row 2 passes group 0 (offset 3, count 1) and lands in group 1,
     * giving 2 + 3 = 5. Returns -1 past the last group.
     */
    public int getFlatPosition(int listPosition) {
        int count = 0;
        int pos = getGroupCount();
        int offset = 0;
        for (int i = 0; i < pos; i++) {
            int children = getChildrenCount(i);
            if (listView.isGroupExpanded(i)) {
                if (count <= listPosition && listPosition <= count + children) {
                    return listPosition + offset;
                } else {
                    count += children;
                }
            } else if (count == listPosition) {
                return listPosition + offset;
            } else {
                offset += children;
            }
            count++;
        }
        return -1;
    }

    /**
     * Takes the selection from a row view's AgendaItemTag; a view with any other tag changes
     * nothing.
     */
    public void restoreSelection(View view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof AgendaItemHolder.AgendaItemTag) {
            selectedTag = (AgendaItemHolder.AgendaItemTag) tag;
            selectedEventId = selectedTag.eventId;
        }
    }
}
