/*
 * Builds one timeline page: an optional weekday header, an all-day row, and a TimelineView taking
 * the rest of the height. setSelected sets the first day on both child views and then reloads
 * occurrences for numDays days from the calendar provider, splitting them by the all-day flag. A
 * pinch, caught while intercepting touches, rescales the hour height.
 */
package em;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Instances;
import android.view.ScaleGestureDetector;
import android.widget.LinearLayout;

import com.samsung.android.app.calendar.view.timeline.theme.TimelineDimens;
import com.samsung.android.app.calendar.view.timeline.weekdayheader.WeekDayHeaderView;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.core.CalendarDate;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import xz.ZonedTime;

/**
 * One page of the timeline: the all-day row over the hours of numDays days (1 day view, 7 week
 * view), filled with the occurrences the calendar provider has for those days.
 */
public class TimelineLayout extends LinearLayout {
    /**
     * Column order here is what load reads by index 0 to 5.
     */
    static final String[] PROJECTION = {Instances.EVENT_ID, Instances.TITLE, Instances.BEGIN, Instances.END,
            Instances.ALL_DAY, Instances.DISPLAY_COLOR};

    /** Gesture detectors of the page. */
    public static class GestureHolder {
        public Object scaleDetector;
    }

    /**
     * Holds the scale detector as an Object; onInterceptTouchEvent casts it back.
     */
    public final GestureHolder gestureHolder = new GestureHolder();
    private final int numDays;
    private final AllDayView allDayView;
    private final TimelineView timelineView;
    /** The week's day names over its columns; week pages only. */
    private WeekDayHeaderView weekDayHeader;

    public TimelineLayout(Context context, int numDays) {
        super(context);
        this.numDays = numDays;
        setOrientation(VERTICAL);
        allDayView = new AllDayView(context);
        timelineView = new TimelineView(context);
        allDayView.numDays = numDays;
        // The all-day row uses the hour labels' width so its day columns line up with the grid's.
        allDayView.labelWidth = timelineView.labelWidth;
        timelineView.numDays = numDays;
        if (numDays == 7) {
            weekDayHeader = new WeekDayHeaderView(context);
            LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.timeline_week_day_header_height));
            // Indenting by the label width puts each day name over its column.
            headerParams.setMarginStart((int) timelineView.labelWidth);
            addView(weekDayHeader, headerParams);
        }
        addView(allDayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the grid whatever the header and all-day row leave.
        addView(timelineView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        gestureHolder.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float density = getResources().getDisplayMetrics().density;
                // Hour height is clamped to 24dp..160dp; at density 2 an hour of 112px pinched by
                // 1.5 becomes 168px, and one pinched further stops at 320px.
                timelineView.hourHeight = Math.max(24 * density, Math.min(160 * density,
                        timelineView.hourHeight * detector.getScaleFactor()));
                // Re-clamps the scroll, since the largest scroll depends on the new hour height.
                timelineView.setViewScrollY(timelineView.getViewStartY());
                return true;
            }
        });
    }

    public int getNumDays() {
        return numDays;
    }

    public TimelineView getTimelineView() {
        return timelineView;
    }

    public WeekDayHeaderView getWeekDayHeader() {
        return weekDayHeader;
    }

    public AllDayView getAllDayView() {
        return allDayView;
    }

    /** Shows the days from the given one's midnight on and reads their events. */
    public void setSelected(ZonedTime time) {
        ZonedTime first = time.startOfDay();
        allDayView.setSelectedTime(first);
        // The grid places each event by its local day offset from this midnight.
        timelineView.firstDayMillis = first.calendar.getTimeInMillis();
        if (weekDayHeader != null) {
            Bundle names = new Bundle();
            // short day names from Sunday on, as the header's pool expects
            names.putStringArrayList("week_day_strings", new ArrayList<>(Arrays.asList(
                    new DateFormatSymbols().getShortWeekdays()).subList(1, 8)));
            weekDayHeader.bind(new TimelineDimens(0), new CalendarDate(first.calendar.getTimeInMillis()), names);
        }
        // Cloned so first is left unchanged; the end is the midnight numDays days on, e.g. seven
        // days later for a week page.
        Calendar last = (Calendar) first.calendar.clone();
        last.add(Calendar.DAY_OF_MONTH, numDays);
        load(first.calendar.getTimeInMillis(), last.getTimeInMillis());
    }

    private void load(long begin, long end) {
        // Both lists are cleared first so a repeated setSelected replaces rather than adds.
        allDayView.events.clear();
        timelineView.events.clear();
        Uri uri = Instances.CONTENT_URI.buildUpon().appendPath(String.valueOf(begin)).appendPath(String.valueOf(end)).build();
        try (Cursor cursor = getContext().getContentResolver().query(uri, PROJECTION, null, null,
                Instances.BEGIN + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                TimelineEvent event = new TimelineEvent(cursor.getLong(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getLong(3), cursor.getInt(4) == 1, cursor.getInt(5));
                (event.allDay ? allDayView.events : timelineView.events).add(event);
            }
        } catch (SecurityException e) {
            qs.Logger.warn("TimelineLayout", "no calendar access: " + e.getMessage());
        }
        // Only the all-day row is relaid, as its wrap-content height may change with its event
        // count.
        allDayView.requestLayout();
        allDayView.invalidate();
        timelineView.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        ((ScaleGestureDetector) gestureHolder.scaleDetector).onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }
}
