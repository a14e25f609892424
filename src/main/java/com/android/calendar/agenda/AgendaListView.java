package com.android.calendar.agenda;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import app.calendar.time.CalendarTime;
import com.android.calendar.core.time.CalendarProviderHelper;

/**
 * The old agenda list: days as groups, their events as children, loaded window by window by an
 * AgendaBaseAdapter. The list hands the screen's requests (load around a time, reload, jump to an
 * event) to that adapter, and the adapter calls back to expand the loaded days and keep the rows
 * in view when windows are added in front.
 */
public class AgendaListView extends ExpandableListView {
    private AgendaBaseAdapter adapter;
    private ActionMode actionMode;
    private boolean paused;
    private int roundedCorners;
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path cornerPath = new Path();
    private boolean multipleChoice;
    private int choiceLimit = -1;
    private boolean hideNoDueDateTasks;
    private LaunchActionModeListener launchActionModeListener;

    /** Starts the screen's selection mode when a row is checked while none is running. */
    public interface LaunchActionModeListener {
        void launch();
    }

    public AgendaListView(Context context) {
        super(context);
    }

    public AgendaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter instanceof AgendaBaseAdapter ? (AgendaBaseAdapter) adapter : null;
    }

    /**
     * Loads the days around time (or the saved range firstJulianDay..lastJulianDay, -1 for none).
     */
    public void initialize(CalendarTime time, int firstJulianDay, int lastJulianDay, long selectedEventId,
                           String searchQuery, boolean forced) {
        if (adapter != null) {
            adapter.goToTime(time, firstJulianDay, lastJulianDay, selectedEventId, searchQuery, forced);
        }
    }

    /** Shows time (and the event with that id), loading its days when they are not loaded. */
    public void reloadEvents(CalendarTime time, long selectedEventId, String searchQuery, boolean forced) {
        if (adapter != null) {
            adapter.goToTime(time, -1, -1, selectedEventId, searchQuery, forced);
        }
    }

    /**
     * Reads the time zone settings again and, when forced, loads the shown days again.
     */
    public void refresh(boolean forced) {
        if (adapter == null) {
            return;
        }
        adapter.refreshTimezone();
        if (forced) {
            CalendarTime time = new CalendarTime(adapter.effectiveTimezone);
            time.setMillis(adapter.controller.getTime());
            adapter.goToTime(time, adapter.getFirstJulianDay(), adapter.getLastJulianDay(),
                    adapter.getSelectedEventId(), adapter.searchQuery, true);
        }
    }

    public void pause() {
        paused = true;
    }

    /** After a pause the time zone settings may have changed: they are read again. */
    public void resume() {
        if (paused && adapter != null) {
            adapter.refreshTimezone();
        }
        paused = false;
    }

    public void close() {
        if (adapter != null) {
            adapter.close();
        }
    }

    public void setHideDeclinedEvents(boolean hideDeclined) {
        if (adapter != null) {
            adapter.setHideDeclined(hideDeclined);
        }
    }

    public void setSelectedInstanceId(long instanceId) {
        if (adapter != null) {
            adapter.setSelectedEventId(instanceId);
        }
    }

    public long getSelectedInstanceId() {
        return adapter != null ? adapter.getSelectedEventId() : -1;
    }

    public void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    public void expandAllGroups() {
        expandGroups(0, adapter != null ? adapter.getGroupCount() : 0);
    }

    public void expandGroups(int firstGroup, int count) {
        for (int group = Math.max(firstGroup, 0); group < firstGroup + count; group++) {
            expandGroup(group);
        }
    }

    /** Called after each loaded window: the loaded rows are drawn again. */
    public void onDataLoaded() {
        invalidateViews();
    }

    /**
     * Keeps the shown rows in place after rows were added (positive) or removed (negative) in
     * front of them.
     */
    public void shiftPosition(int rows) {
        View first = getChildAt(0);
        int top = first != null ? first.getTop() : 0;
        setSelectionFromTop(Math.max(getFirstVisiblePosition() + rows, 0), top);
    }

    /**
     * Scrolls to the row of the event selectedEventId that starts nearest before or on the day of
     * time (a repeating or multi-day event has several rows). Returns false when no loaded row
     * shows it.
     */
    public boolean goToEvent(CalendarTime time, long selectedEventId) {
        if (adapter == null || selectedEventId == -1) {
            return false;
        }
        int julianDay = new CalendarTime(time).getJulianDay();
        long found = -1;
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                AgendaBaseAdapter.EventInfo info = adapter.getEventForChild(group, child);
                if (info == null || info.eventId != selectedEventId) {
                    continue;
                }
                CalendarTime start = new CalendarTime(adapter.timezone);
                start.setMillis(info.startMillis);
                if (found == -1 || start.getJulianDay() <= julianDay) {
                    found = getPackedPositionForChild(group, child);
                }
            }
        }
        if (found == -1) {
            return false;
        }
        expandGroup(getPackedPositionGroup(found));
        setSelection(getFlatListPosition(found));
        adapter.setSelectedEventId(selectedEventId);
        return true;
    }

    /** The flat list position of a day's event row. */
    public int getFlatListPosition(int group, int child) {
        return getFlatListPosition(getPackedPositionForChild(group, child));
    }

    /** In search, the same jump: to the event when it is loaded. */
    public boolean selectTime(CalendarTime time, long selectedEventId) {
        return goToEvent(time, selectedEventId);
    }

    /**
     * Corners (bits 1, 2, 4, 8: top left, top right, bottom left, bottom right) that are cut round
     * by painting them in color, the colour behind the list.
     */
    public void semSetRoundedCornerColor(int corners, int color) {
        roundedCorners = corners;
        cornerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (roundedCorners == 0) {
            return;
        }
        float radius = 26 * getResources().getDisplayMetrics().density;
        int width = getWidth();
        int height = getHeight();
        drawCorner(canvas, 1, 0, 0, radius, 0, 0);
        drawCorner(canvas, 2, width, 0, radius, -1, 0);
        drawCorner(canvas, 4, 0, height, radius, 0, -1);
        drawCorner(canvas, 8, width, height, radius, -1, -1);
    }

    private void drawCorner(Canvas canvas, int bit, float x, float y, float radius, int flipX, int flipY) {
        if ((roundedCorners & bit) == 0) {
            return;
        }
        float dx = flipX == 0 ? radius : -radius;
        float dy = flipY == 0 ? radius : -radius;
        cornerPath.reset();
        cornerPath.moveTo(x, y);
        cornerPath.lineTo(x + dx, y);
        cornerPath.quadTo(x, y, x, y + dy);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);
    }

    /**
     * The pick screen's load: the days around the helper's time, for the query (null: all events);
     * the adapter pages further in as the list scrolls. start and end are the screen's day range
     * (0, 0 in instance mode), inside which the adapter's window stays.
     */
    public void loadEvents(CalendarProviderHelper helper, int start, int end, long selectedEventId, String query,
                           boolean forced) {
        CalendarTime time = new CalendarTime(helper.getTimeZone());
        time.setMillis(helper.getMillis());
        reloadEvents(time, selectedEventId, query, forced);
    }

    public void reload(boolean forced) {
        refresh(forced);
    }

    /** How many rows may be checked at most (-1: no limit). */
    public void setChoiceLimit(int choiceLimit) {
        this.choiceLimit = choiceLimit;
    }

    public void setHideRecurrentEvents(boolean hide) {
        if (adapter != null) {
            adapter.hideRecurring = hide;
        }
    }

    /** The task lists leave out tasks without a due date; the event lists hold no tasks. */
    public void setHideNoDueDateTasks(boolean hide) {
        hideNoDueDateTasks = hide;
    }

    public void setLaunchActionModeListener(LaunchActionModeListener listener) {
        launchActionModeListener = listener;
    }

    /** A click on an event row checks or unchecks it, up to the choice limit. */
    public void enableMultipleChoice() {
        multipleChoice = true;
    }

    public void setBlockOverScroll(boolean block) {
        setOverScrollMode(block ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    @Override
    public boolean performItemClick(View v, int position, long id) {
        long packed = getExpandableListPosition(position);
        if (multipleChoice && adapter instanceof PickListAdapter
                && getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD) {
            if (((PickListAdapter) adapter).toggleChild(getPackedPositionGroup(packed),
                    getPackedPositionChild(packed), choiceLimit) && actionMode == null && launchActionModeListener != null) {
                launchActionModeListener.launch();
            }
        }
        return super.performItemClick(v, position, id);
    }
}
