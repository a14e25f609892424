package g40;

import android.content.Context;

import ev.DatePeriod;

import iz.TaskLoader;

import java.util.ArrayList;
import java.util.List;

import xx.EventItem;

/** Lays the events of a shown period out in rows of week bars, as the month grid draws them. */
public final class MonthEventBuilder {
    private MonthEventBuilder() {
    }

    /** One bar: an event drawn in one week row from one column to another in an event row. */
    public static final class EventBar {
        public final EventItem item;
        public final int week;
        public final int startColumn;
        public final int endColumn;
        public final int row;

        EventBar(EventItem item, int week, int startColumn, int endColumn, int row) {
            this.item = item;
            this.week = week;
            this.startColumn = startColumn;
            this.endColumn = endColumn;
            this.row = row;
        }
    }

    /**
     * Splits each event into one bar per week it touches and puts each bar into the first row
     * that is free on all its days. Bars that need a row at or past {@code visibleRows} are left
     * out (all-day ones are kept when {@code allDayOverflow} is set and a row is free under them).
     */
    public static ArrayList<EventBar> buildEventData(Context context, List<EventItem> events, List<?> hiddenDays,
            DatePeriod period, int weekCount, int visibleRows, boolean preview, boolean allDayOverflow) {
        ArrayList<EventBar> bars = new ArrayList<>();
        int rowsLimit = allDayOverflow ? visibleRows + 1 : visibleRows;
        boolean[][][] used = new boolean[weekCount][7][Math.max(rowsLimit, 0)];
        for (EventItem item : events) {
            for (int week = 0; week < weekCount; week++) {
                int weekStart = period.startDay + week * 7;
                int first = Math.max(item.startDay, weekStart);
                int last = Math.min(item.endDay, weekStart + 6);
                if (first > last) {
                    continue;
                }
                int startColumn = first - weekStart;
                int endColumn = last - weekStart;
                int limit = item.allDay ? rowsLimit : visibleRows;
                for (int row = 0; row < limit; row++) {
                    boolean free = true;
                    for (int column = startColumn; column <= endColumn; column++) {
                        free &= !used[week][column][row];
                    }
                    if (free) {
                        for (int column = startColumn; column <= endColumn; column++) {
                            used[week][column][row] = true;
                        }
                        bars.add(new EventBar(item, week, startColumn, endColumn, row));
                        break;
                    }
                }
            }
        }
        return bars;
    }

    public static TaskLoader getTaskLoader(Context context, boolean preview) {
        return new TaskLoader(preview);
    }
}
