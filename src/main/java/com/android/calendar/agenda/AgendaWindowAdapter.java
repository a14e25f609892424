/*
 * Flattens one agenda window's cursor into list rows. setWindow files each cursor position under
 * every window day its start-to-end day span covers. It then emits a heading row for each day that
 * has events, followed by that day's event rows, and records the heading indexes. The list widget
 * reads these rows through getCount, getItemViewType and getView, which move the shared cursor to
 * a row's position and put it back afterwards. getChildrenCount, getCursorPosition and
 * findPositionForTime map between headings, row indexes, cursor positions and times, and rows stay
 * empty until setWindow is called.
 */
package com.android.calendar.agenda;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.android.calendar.R;

import app.calendar.time.CalendarTime;
import app.cursor.MergedCursor;

import java.util.ArrayList;

/**
 * The rows of one agenda window: a heading row for each day that holds events, followed by one
 * row per event on that day (an event spanning several days is listed on each of them). The rows
 * are read from the window's cursor, in its order (start day, start minute, title).
 */
public class AgendaWindowAdapter extends BaseAdapter {
    /**
     * These values double as the view types returned by getItemViewType, so they must stay within
     * 0 to getViewTypeCount() - 1.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_EVENT = 1;

    // Columns of AgendaBaseAdapter's projections.
    private static final int COLUMN_EVENT_ID = 0;
    private static final int COLUMN_TITLE = 1;
    private static final int COLUMN_LOCATION = 2;
    private static final int COLUMN_ALL_DAY = 3;
    private static final int COLUMN_CALENDAR_COLOR = 5;
    private static final int COLUMN_BEGIN = 7;
    private static final int COLUMN_END = 8;
    private static final int COLUMN_INSTANCE_ID = 13;
    /**
     * Start and end days are Julian day numbers, compared directly with the window's
     * startJulianDay and endJulianDay.
     */
    private static final int COLUMN_START_DAY = 14;
    private static final int COLUMN_END_DAY = 15;
    private static final int COLUMN_EVENT_COLOR = 23;

    /**
     * One list row. A heading has cursorPosition Integer.MIN_VALUE. An event spanning several days
     * gets one Row per day, each with the same cursorPosition and its own julianDay.
     */
    private static class Row {
        final int type;
        final int julianDay;
        final int cursorPosition;

        Row(int type, int julianDay, int cursorPosition) {
            this.type = type;
            this.julianDay = julianDay;
            this.cursorPosition = cursorPosition;
        }
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<Row> rows = new ArrayList<>();
    /**
     * Row indexes of the headings in ascending order; getChildrenCount relies on this order to
     * find where a day's events end.
     */
    private final ArrayList<Integer> headerPositions = new ArrayList<>();
    private AgendaBaseAdapter.AgendaWindow window;
    /**
     * Only bit 4 is read, in getView, to show the selection checkbox.
     */
    private int actionModeFlag;

    public AgendaWindowAdapter(Context context, int actionModeFlag) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.actionModeFlag = actionModeFlag;
    }

    public void setActionModeFlag(int actionModeFlag) {
        this.actionModeFlag = actionModeFlag;
    }

    /**
     * Takes the window's cursor and day range and rebuilds the rows from them.
     */
    public void setWindow(AgendaBaseAdapter.AgendaWindow window) {
        this.window = window;
        // Clearing before the checks means a missing, closed or empty cursor leaves an empty list
        // rather than stale rows.
        rows.clear();
        headerPositions.clear();
        MergedCursor cursor = window.cursor;
        if (cursor == null || cursor.isClosed() || cursor.getCount() == 0) {
            return;
        }
        // Each day of the window gets the cursor positions of the events on it, in cursor order.
        int firstDay = window.startJulianDay;
        // The range is inclusive: a window from day 100 to day 106 has 7 days, while a reversed
        // range gives zero or less and no rows.
        int dayCount = window.endJulianDay - firstDay + 1;
        if (dayCount <= 0) {
            return;
        }
        // One slot per day, left null until an event lands on it, so days without events get no
        // heading.
        ArrayList<ArrayList<Integer>> days = new ArrayList<>(dayCount);
        for (int i = 0; i < dayCount; i++) {
            days.add(null);
        }
        // The loop moves the shared cursor; the old position is restored afterwards so other
        // readers keep their place.
        int savedPos = cursor.getPosition();
        for (int position = 0; position < cursor.getCount(); position++) {
            if (!cursor.moveToPosition(position)) {
                continue;
            }
            // The event's span is clamped to the window. Event days 98 to 103 in window 100 to 106
            // fill slots 0 to 3, while an event wholly outside gives start > end and adds nothing.
            int start = Math.max(cursor.getInt(COLUMN_START_DAY), firstDay);
            int end = Math.min(cursor.getInt(COLUMN_END_DAY), window.endJulianDay);
            for (int day = start; day <= end; day++) {
                ArrayList<Integer> list = days.get(day - firstDay);
                if (list == null) {
                    list = new ArrayList<>();
                    days.set(day - firstDay, list);
                }
                // Positions arrive in ascending order, so each day's list keeps cursor order.
                list.add(position);
            }
        }
        cursor.moveToPosition(savedPos);
        for (int i = 0; i < dayCount; i++) {
            ArrayList<Integer> list = days.get(i);
            if (list == null) {
                continue;
            }
            // The heading's index is taken before it is added, so it equals the heading's own row
            // index.
            headerPositions.add(rows.size());
            rows.add(new Row(TYPE_DAY, firstDay + i, Integer.MIN_VALUE));
            for (int position : list) {
                rows.add(new Row(TYPE_EVENT, firstDay + i, position));
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so ids change whenever setWindow rebuilds the rows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= rows.size()) {
            // Out-of-range positions get IGNORE_ITEM_VIEW_TYPE, so the list does not recycle a
            // view for them.
            return IGNORE_ITEM_VIEW_TYPE;
        }
        return rows.get(position).type;
    }

    public int getHeaderCount() {
        return headerPositions.size();
    }

    /** Row index of the given day heading. */
    public int getHeaderPosition(int header) {
        return headerPositions.get(header);
    }

    /** Number of event rows under the given day heading. */
    public int getChildrenCount(int header) {
        // The next heading's index, or the row count for the last day, minus this heading's index,
        // minus one for the heading itself. Headings at 0 and 4 give 3 events under the first.
        int next = header + 1 < headerPositions.size() ? headerPositions.get(header + 1) : rows.size();
        return next - headerPositions.get(header) - 1;
    }

    /**
     * The cursor position of an event row. A day heading gives the negated position of the first
     * event under it, and a row outside the window Integer.MIN_VALUE.
     */
    public int getCursorPosition(int position) {
        if (position < 0 || position >= rows.size()) {
            return Integer.MIN_VALUE;
        }
        Row row = rows.get(position);
        if (row.type == TYPE_EVENT) {
            return row.cursorPosition;
        }
        // A heading reports its first event's position negated, so callers can tell it from an
        // event row.
        if (position + 1 < rows.size() && rows.get(position + 1).type == TYPE_EVENT) {
            return -rows.get(position + 1).cursorPosition;
        }
        // Every heading built by setWindow is followed by an event row, because a day gets a
        // heading only when its list is non-empty.
        return Integer.MIN_VALUE;
    }

    /** The event's own colour, else its calendar's. */
    public int getEventColor(int cursorPosition) {
        MergedCursor cursor = window == null ? null : window.cursor;
        // With no window, no cursor or a position out of range, this returns 0, the same value
        // read as "no colour" below.
        if (cursor == null || cursorPosition < 0 || cursorPosition >= cursor.getCount()) {
            return 0;
        }
        int savedPos = cursor.getPosition();
        cursor.moveToPosition(cursorPosition);
        int color = cursor.getInt(COLUMN_EVENT_COLOR);
        // An event colour of 0 counts as unset, so the calendar's colour is used.
        if (color == 0) {
            color = cursor.getInt(COLUMN_CALENDAR_COLOR);
        }
        cursor.moveToPosition(savedPos);
        return color;
    }

    /**
     * The row of the first event on the time's day that has not ended by then, else the heading
     * of the next day with events; past every row, the last row.
     */
    public int findPositionForTime(CalendarTime time) {
        // Works on a copy of time: normalize gives the instant in millis, and the Julian day is
        // read from the same copy.
        CalendarTime local = new CalendarTime(time);
        long millis = local.normalize();
        int julianDay = local.getJulianDay();
        MergedCursor cursor = window == null ? null : window.cursor;
        int savedPos = cursor != null ? cursor.getPosition() : -1;
        // The default is the last row when no row qualifies, and 0 when there are no rows.
        int found = rows.isEmpty() ? 0 : rows.size() - 1;
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            // Rows run in day order and a heading precedes its events, so the first row of a later
            // day is that day's heading.
            if (row.julianDay > julianDay) {
                found = i;
                break;
            }
            // Skips earlier days and the target day's own heading.
            if (row.julianDay < julianDay || row.type == TYPE_DAY) {
                continue;
            }
            // A timed event ending at or before millis is skipped, while all-day events always
            // qualify. At 10:00, an event ending 09:30 is passed over and one ending 10:30 is
            // chosen.
            if (cursor != null && cursor.moveToPosition(row.cursorPosition)
                    && cursor.getInt(COLUMN_ALL_DAY) == 0 && cursor.getLong(COLUMN_END) <= millis) {
                continue;
            }
            found = i;
            break;
        }
        if (cursor != null) {
            cursor.moveToPosition(savedPos);
        }
        return found;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = rows.get(position);
        // Heading rows reuse a TextView with id agenda_day_title, otherwise a new heading is
        // inflated.
        if (row.type == TYPE_DAY) {
            TextView view = convertView instanceof TextView && convertView.getId() == R.id.agenda_day_title
                    ? (TextView) convertView
                    : (TextView) inflater.inflate(R.layout.agenda_day_header, parent, false);
            CalendarTime day = new CalendarTime();
            day.setJulianDay(row.julianDay);
            // The row's Julian day is turned into millis for formatting with weekday, date and
            // year.
            view.setText(DateUtils.formatDateTime(context, day.normalize(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR));
            return view;
        }
        // Event rows reuse only a view whose id is container, since a heading view lacks the child
        // views read below.
        View view = convertView != null && convertView.getId() == R.id.container
                ? convertView : inflater.inflate(R.layout.agenda_item, parent, false);
        MergedCursor cursor = window.cursor;
        // The position is saved here and restored before getEventColor, which moves the cursor on
        // its own.
        int savedPos = cursor.getPosition();
        cursor.moveToPosition(row.cursorPosition);
        // The tag carries the event's ids, times and all-day flag on the view itself.
        AgendaItemHolder.AgendaItemTag tag = new AgendaItemHolder.AgendaItemTag();
        tag.eventId = cursor.getLong(COLUMN_EVENT_ID);
        tag.instanceId = cursor.getLong(COLUMN_INSTANCE_ID);
        tag.startMillis = cursor.getLong(COLUMN_BEGIN);
        tag.endMillis = cursor.getLong(COLUMN_END);
        tag.allDay = cursor.getInt(COLUMN_ALL_DAY) != 0;
        view.setTag(tag);
        String title = cursor.getString(COLUMN_TITLE);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        String location = cursor.getString(COLUMN_LOCATION);
        TextView locationView = view.findViewById(R.id.location);
        locationView.setText(location);
        // A null or empty location hides its line entirely.
        locationView.setVisibility(location == null || location.isEmpty() ? View.GONE : View.VISIBLE);
        TextView timeView = view.findViewById(R.id.agenda_time);
        // All-day events show a fixed string instead of a time range.
        if (tag.allDay) {
            timeView.setText(R.string.agenda_all_day);
        } else {
            timeView.setText(DateUtils.formatDateRange(context, tag.startMillis, tag.endMillis,
                    DateUtils.FORMAT_SHOW_TIME));
        }
        cursor.moveToPosition(savedPos);
        view.findViewById(R.id.agenda_color).setBackgroundColor(getEventColor(row.cursorPosition));
        // Bit 4 of the action mode flag, set while an action mode is open, shows the checkbox.
        CheckBox checkbox = view.findViewById(R.id.selection_checkbox);
        checkbox.setVisibility((actionModeFlag & 4) != 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
