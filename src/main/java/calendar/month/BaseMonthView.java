/*
 * Provides the shared behaviour of a month grid view: hit testing day cells, turning taps, drags
 * and day steps into selection or event-creation calls on the CalendarController, exposing each
 * day cell to accessibility as a virtual view, and loading calendar instances for the visible
 * range. The grid is the inclusive Julian day range firstJulianDay to lastJulianDay, laid out
 * numDays per row. Cell indexes, virtual ids and eventsByDay positions are all offsets from
 * firstJulianDay. Loading runs loadEvents, then EventLoadTask or the preloaded data, then
 * distributeEvents, invalidate and finally the subclass's reloadEventsData. Subclasses supply the
 * day mapping through initDays, getTimeAt, getDayAtIndex, getDayIndex, isDayInMonth and
 * isDayVisible.
 */
package calendar.month;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.CalendarApplication;
import com.android.calendar.CalendarController;
import com.android.calendar.CalendarInputFilters;
import com.android.calendar.CalendarUtils;
import com.android.calendar.Feature;
import com.samsung.android.calendar.R;

import accessibility.AccessibilityNode;
import calendar.permission.ReadCalendarPermission;
import app.calendar.util.DayNameFormatter;
import app.log.LogUtil;
import app.permission2.PermissionHelper;
import app.calendar.time.CalendarTime;
import viewsupport.ViewSupport;

import java.util.ArrayList;
import java.util.List;

abstract public class BaseMonthView extends View {

    public Rect globalVisibleRect = new Rect();
    public AsyncTask loadTask = null;
    /**
     * Per-day event lists in which index 0 is firstJulianDay. The whole list is replaced by
     * distributeEvents or by the preloaded list rather than edited in place.
     */
    public List<ArrayList<MonthEvent>> eventsByDay = new ArrayList<>();
    public MonthFragment monthFragment;
    public MonthViewRenderer.DragMarker touchHelper;

    public Context context;
    public AccessibilityManager accessibilityManager;
    public CalendarController eventController;
    public MonthViewRenderer pulseColor;
    public final MonthAccessHelper accessHelper;

    public int weekStart;
    /**
     * First and last Julian day of the grid, both inclusive. Their span divided by numDays gives
     * the row count used in hit testing and bounds.
     */
    public int firstJulianDay;
    public int lastJulianDay;
    public int mode;

    public int cellHeight;
    public int selectedJulianDay;
    /**
     * Columns per row. RTL mirroring elsewhere computes 6 - column, the mirror for seven columns.
     */
    public int numDays = 7;

    public CalendarTime anchorTime = new CalendarTime();
    public CalendarTime currentTime = new CalendarTime();

    // The index to use for invalid touch points
    public final int invalidIndex = Integer.MIN_VALUE;

    public String noEventsText;
    public String doubleTapText;

    public int cellWidth;

    public boolean needsLayout = true;

    /**
     * Static, so the drag flag is shared by every month view instance. endSelectionMode and
     * onTouchUp clear it.
     */
    public static boolean mIsTouching;

    public int downIndex = -1;
    public int upIndex = -1;
    public int lastIndex = -1;

    public int cacheStart = -1;
    public int cacheEnd = -1;
    public int cacheIndex = -1;

    /**
     * Julian day under the finger at touch-down, or 0 when that point is off the grid. onTouchUp
     * acts only when the lift lands on the same day.
     */
    public int focusedIndex = 0;

    public BaseMonthView(Context context, int mode) {
        super(context);

        this.context = context;
        eventController = CalendarController.getInstance(this.context);
        pulseColor = MonthViewRenderer.getInstance(this.context);
        accessibilityManager = (AccessibilityManager) this.context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // Runs before initDays so currentTime and anchorTime already carry the current time zone.
        // The runnable field is initialised before this constructor body, so it is not null here.
        refreshRunnable.run();

        this.mode = mode;
        // initDays runs before touchHelper and accessHelper are assigned, so an override sees both
        // as null.
        initDays();
        touchHelper = pulseColor.getDragMarker();

        setFocusableInTouchMode(true);
        accessHelper = new MonthAccessHelper(this);

        Resources res = this.context.getResources();
        noEventsText = res.getString(R.string.no_events);
        doubleTapText = res.getString(R.string.double_tab_to_view_details);
        // Routes accessibility queries for the day cells through accessHelper, which exposes each
        // day as a virtual view.
        ViewSupport.setAccessibilityDelegate(this, accessHelper);
        ViewSupport.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public abstract void initDays();

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Hover events from touch exploration go to the virtual-view helper first; only unhandled
        // ones reach the normal View path.
        boolean handled = accessHelper.dispatchHoverEvent(event);
        if (handled) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    /**
     * Exposes one accessibility node per day in the range. Virtual view ids are offsets from
     * firstJulianDay, so id 0 is the first cell and ids run row by row.
     */
    public class MonthAccessHelper extends VirtualViewHelper {
        public final Rect tempBounds = new Rect();

        public MonthAccessHelper(View forView) {
            super(forView);
        }

        @Override
        public void getVisibleVirtualViews(List virtualViewIds) {
            // Example: a grid where lastJulianDay - firstJulianDay is 41 yields ids 0 to 41.
            final int count = lastJulianDay - firstJulianDay + 1;
            for (int i = 0; i < count; i++) {
                virtualViewIds.add(i);
            }
        }

        @Override
        public int getVirtualViewAt(float x, float y) {
            // getDayAt already returns invalidIndex for points off the grid or inside the inset,
            // so that value passes through unchanged.
            final int id = getDayAt(x, y);
            if (id == invalidIndex) {
                return invalidIndex;
            }
            return id;
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNode node) {
            calculateBounds(virtualViewId, tempBounds);

            node.setContentDescription(getVirtualViewDescription(virtualViewId));
            node.setBoundsInParent(tempBounds);
            node.addAction(AccessibilityNodeInfo.ACTION_CLICK);
        }

        public final void calculateBounds(int virtualViewId, Rect rect) {
            // Row count from the inclusive day range. Example: 42 days over 7 columns gives 6
            // rows.
            final int rows = (lastJulianDay - firstJulianDay + 1) / numDays;

            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                // XML layout has not been inflated yet. Set lower/upper bounds only.
                final View parent = (View) getParent();
                width = parent.getWidth();
                height = parent.getHeight();
            }
            final int leftInset = pulseColor.getLeftInset();
            // The left inset comes off the width before it is split among the columns, and any
            // remainder pixels stay unused on the right.
            final int cellWidth = (width - leftInset) / numDays;

            final int row = virtualViewId / numDays;
            final int col = virtualViewId % numDays;
            // Rows after the first shift down when the height leaves a remainder. Example: height
            // 605 over 6 rows gives cellHeight 100 and remainder 5. Row 0 spans 0 to 100, row 1
            // spans 101 to 201, and row 2 adds min(5, 1) = 1 at the bottom, so it spans 201 to
            // 302.
            final int cellHeight = height / rows;
            final int cellHeightRemainder = height % rows;
            final int extraTopInset;
            final int extraBottomInset;
            if (row > 0) {
                extraTopInset = (cellHeightRemainder < (row)) ? 0 : 1;
                extraBottomInset = Math.min(cellHeightRemainder, row - 1);
            } else {
                extraTopInset = 0;
                extraBottomInset = 0;
            }

            rect.top = row * cellHeight + extraTopInset;
            rect.bottom = rect.top + cellHeight + extraBottomInset;
            // In RTL the inset is not added to left, and the column is mirrored so column 0 lands
            // rightmost.
            if (CalendarUtils.isRtlLayout()) {
                rect.left = (6 - col) * cellWidth;
                rect.right = rect.left + cellWidth;
            } else {
                rect.left = leftInset + col * cellWidth;
                rect.right = rect.left + cellWidth;
            }

            // An empty rect, for example when this view and its parent both measure zero, is only
            // logged; the node still gets it.
            if (rect.isEmpty()) {
                LogUtil.error("Calendar$BaseMonthView", "virtualViewId: " + virtualViewId + ", ItemBound: " + rect);
            }
        }

        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action,
                                                     Bundle arguments) {
            // A click is reported as handled without doing anything here, and every other action
            // is declined.
            switch (action) {
                case AccessibilityNodeInfo.ACTION_CLICK:
                    return true;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            event.setContentDescription(getVirtualViewDescription(virtualViewId));
        }

        public final CharSequence getVirtualViewDescription(int virtualViewId) {
            return getItemDescription(virtualViewId);
        }
    }

    public abstract int getDayIndex(DayRange dayRange);

    public abstract DayRange getDayAtIndex(int index);

    /**
     * Julian day minus firstJulianDay, the same mapping getCurrentVirtualViewId applies to the
     * selected day.
     */
    public int toVirtualId(int julianDay) {
        return julianDay - firstJulianDay;
    }

    abstract public CalendarTime getTimeAt(float x, float y);

    public int getCurrentVirtualViewId() {
        return selectedJulianDay - firstJulianDay;
    }

    /**
     * Sends an accessibility-focused event for one day cell, identified by virtual id.
     */
    public void sendAccessibilityEvent(int virtualViewId) {
        accessHelper.sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    /**
     * Processes the day info and the events for the month to split events
     * per day and then properly arrange them. Currently I'm only processing
     * the events and caching them.
     *
     * @param firstVisibleDay The first visible day
     * @param numDays         The number of days to process
     * @param events          The events to distribute.
     */
    public void distributeEvents(int firstVisibleDay, int numDays,
                                 ArrayList<MonthEvent> events) {
        // One list per day is created up front, so days without events still get an empty list.
        // Indexes therefore line up with day offsets even when events is null or empty.
        ArrayList<ArrayList<MonthEvent>> eventList = new ArrayList<ArrayList<MonthEvent>>();

        //Create a list of the events for each day
        for (int i = 0; i < numDays; i++) {
            // Create a new list
            ArrayList<MonthEvent> eventSet = new ArrayList<MonthEvent>();
            eventList.add(eventSet);
        }

        if (events != null && events.size() != 0) {
            // Go through all the events and assign them to the correct day
            for (MonthEvent event : events) {
                // endDay is exclusive. Example: firstVisibleDay 100, numDays 42 and an event on
                // days 98 to 101 give startDay -2 and endDay 2. These clamp to 0 and 2, so the
                // event lands on offsets 0 and 1.
                int startDay = event.startDay - firstVisibleDay;
                int endDay = event.endDay - firstVisibleDay + 1;

                if (startDay >= numDays && endDay < 0) {
                    continue;
                }

                // Clamping keeps the loop inside the list. An event wholly after the range ends
                // with startDay at or above endDay and adds nothing; one wholly before ends with
                // endDay at or below 0.
                startDay = Math.max(startDay, 0);
                endDay = Math.min(endDay, numDays);

                if (startDay > numDays || endDay < 0) {
                    continue;
                }

                // Add all days between start and end.
                for (int i = startDay; i < endDay; i++) {
                    eventList.get(i).add(event);
                }
            }

            if (LogUtil.isEnabled("Calendar$BaseMonthView", Log.DEBUG)) {
                LogUtil.debug("Calendar$BaseMonthView", "Processed " + events.size() + " events.");
            }

            // The freshly built list replaces the old one in a single assignment, in both
            // branches.
            eventsByDay = eventList;
        } else {
            if (LogUtil.isEnabled("Calendar$BaseMonthView", Log.DEBUG)) {
                LogUtil.debug("Calendar$BaseMonthView", "No events. Returning early--go schedule something fun.");
            }

            eventsByDay = eventList;
        }
    }

    /**
     * Ends a drag still in progress by creating its event and resetting the marker. With no drag
     * active, it does nothing and returns false. ev is not used.
     */
    public boolean endSelectionMode(MotionEvent ev) {
        if (mIsTouching) {
            touchHelper.createDragEvent();
            touchHelper.resetDrag();
            mIsTouching = false;
            return true;
        }
        return false;
    }

    public boolean onTouchDown(MotionEvent ev) {
        // Remembers which day the finger went down on. Returning false leaves the decision to
        // onTouchEvent, which consumes the down event.
        CalendarTime selectedTime = getTimeAt(ev.getX(), ev.getY());
        if (selectedTime != null) {
            focusedIndex = selectedTime.getJulianDay();
        } else {
            focusedIndex = 0;
        }

        return false;
    }

    /**
     * While a drag is active, extends it to the day under the finger and consumes the move even
     * when the finger is off the grid. Without a drag it does nothing and returns false.
     */
    public boolean onTouchMove(MotionEvent event) {
        if (mIsTouching) {
            getGlobalVisibleRect(globalVisibleRect);

            CalendarTime selectedTime = getTimeAt(event.getX(), event.getY());
            if (selectedTime == null) {
                return true;
            }
            int index = selectedTime.getJulianDay();

            touchHelper.moveDrag(this, index);
            return true;
        }

        return false;
    }

    /**
     * A drag in progress is ended here: a valid range becomes an event, while an invalid one is
     * dropped and the view redrawn. Otherwise the lift is treated as a tap on the day under the
     * finger.
     */
    public boolean onTouchUp(MotionEvent event) {
        if (mIsTouching) {
            mIsTouching = false;
            playSoundEffect(SoundEffectConstants.CLICK);
            if (touchHelper.validateDragRange()) {
                touchHelper.createDragEvent();
                touchHelper.resetDrag();
            } else {
                touchHelper.resetDrag();
                invalidate();
            }
            return true;
        }

        getGlobalVisibleRect(globalVisibleRect);

        float x = event.getX();
        float y = event.getY();

        CalendarTime selectedTime = getTimeAt(x, y);
        if (selectedTime == null) {
            return false;
        }

        int julianDay = selectedTime.getJulianDay();

        // Deal with a tap or a keypress.
        // Use the AccessibilityManager to distinguish between a tap
        // and a touch exploration.
        boolean touchedByAcc = x == getWidth() / 2 && y == getHeight() / 2
                && ((AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();

        // An accessibility activation lands at the exact centre, which can be any cell. The
        // currently selected day is used instead, and focusedIndex is matched to it so the
        // same-day check below passes.
        if (touchedByAcc) {
            selectedTime.setJulianDay(selectedJulianDay);
            julianDay = selectedJulianDay;
            focusedIndex = julianDay;
        }

        int oldSelectedJulianDay = selectedJulianDay;
        // A tap counts only when down and up hit the same day; a slide to another day is ignored.
        if (focusedIndex != julianDay) {
            return false;
        }

        playSoundEffect(SoundEffectConstants.CLICK);

        // A non-zero result from the input filter triggers a controller refresh before the
        // selection event is sent.
        if (CalendarInputFilters.filter(selectedTime) != 0) {
            eventController.refresh();
        }

        // A tap on a day the subclass reports as not visible sets the shared flag that makes the
        // fragment skip its next animation.
        if (!isDayVisible(getDayAtIndex(julianDay))) {
            MonthFragment.skipNextAnimation = true;
        }

        // A day with events, or a day other than the one already selected, goes to the controller
        // as a selection. Only a second tap on an empty selected day starts event creation.
        if (getEventCount(julianDay) > 0) {
            eventController.sendEvent(context, 32L, selectedTime, selectedTime, -1L, 0, 1L, null, null);
        } else {
            if (julianDay == oldSelectedJulianDay) {
                createEventAtSelected();
            } else {
                eventController.sendEvent(context, 32L, selectedTime, selectedTime, -1L, 0, 1L, null, null);
            }
        }

        return false;
    }

    /**
     * Creation uses the current time from CalendarUtils.getNowTime, not the selected day's time.
     */
    public final void createEventAtSelected() {
        CalendarTime now = CalendarUtils.getNowTime(context);
        eventController.sendEventWithTime(this, 1L, -1L, now.normalize(), 0L, 0, 0, -1L);
    }

    /**
     * Takes a virtual view id despite the parameter name; adding firstJulianDay turns it back into
     * a Julian day. The result is the short day name, a comma, the formatted date, then the events
     * part from getDayDescription.
     */
    public String getItemDescription(int julianDay) {
        final int offsetDay = julianDay + firstJulianDay;

        final String contentDate = formatDateText(offsetDay) + "," + formatDayTitle(offsetDay);
        final String contentItemDescription = contentDate + getDayDescription(offsetDay);

        return contentItemDescription;
    }

    public String formatDateText(int julianDay) {
        // Subtracting firstJulianDay undoes the offset added by getItemDescription and gives the
        // cell index. Example: index 9 with firstDayOfWeek 0 passes (9 % 7 + 0) % 7 + 1 = 3 to the
        // formatter.
        int selectedDay = julianDay - firstJulianDay;
        return DayNameFormatter.formatShortDayName(
                (selectedDay % numDays + pulseColor.firstDayOfWeek) % numDays + 1,
                3);

    }

    public String formatDayTitle(int julianDay) {
        // Built in the same time zone as currentTime, so the formatted date follows the grid's
        // zone.
        CalendarTime time = new CalendarTime(currentTime.getTimezone());
        // Julian day of 1970-01-01
        if (julianDay == 2440588) {
            time.setDate(1, 0, 1970); // Epoch.
        }

        CalendarUtils.julianDayToMillis(time, julianDay, true);

        final long visibleDuration = time.normalize();
        final String title = CalendarUtils.formatDuration(context,
                visibleDuration, visibleDuration,
                16);

        return title;
    }

    /**
     * Produces a comma, the event count and the double-tap hint for a day with events, or a comma
     * and the no-events text otherwise. An index beyond the list, or a failed plural lookup,
     * leaves the builder empty and falls back to the no-events wording.
     */
    public String getDayDescription(int julianDay) {

        if (eventsByDay == null) {
            return "";
        }
        final int index = julianDay - firstJulianDay;

        List<MonthEvent> eventList = null;
        if (index < eventsByDay.size()) {
            eventList =  eventsByDay.get(index);
        }

        final int numEvents = eventList != null ? eventList.size() : 0;

        StringBuilder sb = new StringBuilder();

        if (numEvents > 0) {
            String eventCountString  = null;
            try {
                eventCountString = String.format(
                        getResources().getQuantityString(R.plurals.Nevents, numEvents), numEvents);
                sb.append(", ").append(eventCountString);
            } catch (Resources.NotFoundException e) {
                LogUtil.error("Calendar$BaseMonthView", "Resource Not Found For eventCountString");
            }


        }

        if (sb.length() <= 0) {
            sb.append(", ").append(noEventsText);
        } else {
            sb.append(". ").append(doubleTapText);
        }
        return sb.toString();
    }

    public int getEventCount(int julianDay) {
        // Days outside the month count as zero even when eventsByDay holds events for them. The
        // list index comes from the subclass's getDayIndex, not from a plain day difference.
        DayRange day = getDayAtIndex(julianDay);

        if (!isDayInMonth(day)) {
            return 0;
        }

        final int index = getDayIndex(day);
        if (eventsByDay != null && index < eventsByDay.size()) {
            List<MonthEvent> eventList = eventsByDay.get(index);
            if (eventList != null && eventList.size() > 0) {
                return eventList.size();
            }
        }

        return 0;
    }

    abstract public boolean isDayInMonth(DayRange day);

    abstract public boolean isDayVisible(DayRange day);

    public int getDayAt(float x, float y) {
        int rows = (lastJulianDay - firstJulianDay + 1) / numDays;
        int width = getWidth();
        int height = getHeight();

        // Points outside the view bounds are rejected before any division.
        if (x < 0 || y < 0) {
            return invalidIndex;
        } else if (x > width || y > height) {
            return invalidIndex;
        }

        // Example: width 728, left inset 28, height 600 and 42 days give 6 rows, so y 250 falls in
        // row 2. In LTR, x 128 gives column (128 - 28) * 7 / 700 = 1, and the result is 2 * 7 + 1
        // = 15.
        final int rowIndex = (int) (y / (height / rows));

        int leftInset, rightInset;
        // In RTL the excluded inset strip sits on the right edge, while the column width still
        // subtracts the full inset.
        if (CalendarUtils.isRtlLayout()) {
            leftInset = 0;
            rightInset = pulseColor.getLeftInset();
        } else {
            leftInset = pulseColor.getLeftInset();
            rightInset = 0;
        }

        if ((x < leftInset) || (x > width - rightInset)) {
            return invalidIndex;
        }

        final int dayColumn = (int) ((x - leftInset) * numDays / (width - pulseColor.getLeftInset()));

        int colInRtl = dayColumn;
        if (CalendarUtils.isRtlLayout()) {
            // Normalize for RTL.
            colInRtl = 6 - dayColumn;
        }

        // Returns an index counted from the first cell, in the virtual-id scheme, not a Julian
        // day.
        return rowIndex * numDays + colInRtl;
    }

    public abstract void setSelectedDay(int jd);

    /**
     * Sends a view-focused event, unlike sendAccessibilityEvent, which sends an
     * accessibility-focused one.
     */
    public void setAccessibilityFocus(int itemIndex) {
        accessHelper.sendEventForVirtualView(itemIndex, AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Applies only with touch exploration on. Gaining focus from another view moves
        // accessibility focus to the selected day, first resetting the helper's shared focus state
        // unless that day is the first cell.
        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
            if (gainFocus && previouslyFocusedRect != null) {
                final int itemIndex = toVirtualId(selectedJulianDay);
                if (itemIndex != 0) {
                    VirtualViewHelper.resetFocusState();
                }
                setAccessibilityFocus(itemIndex);

            }
        }
    }

    /**
     * Uses the same current-time creation as createEventAtSelected, but only when the selected day
     * has no events.
     */
    public void createEventIfEmpty() {
        if (getEventCount(selectedJulianDay) <= 0) {
            CalendarTime now = CalendarUtils.getNowTime(context);
            eventController.sendEventWithTime(this, 1L, -1L, now.normalize(), 0L, 0, 0, -1L);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            default:
                break;
        }

        // The handlers' results are ignored. Only touch-down is reported as consumed, so later
        // events of the gesture still arrive.
        return false;
    }

    /**
     * keyCode is a day offset here, matched against -1, 1, -7 and 7. The new date comes from the
     * controller's current time, not from selectedJulianDay.
     */
    public void moveSelection(int keyCode) {

        playSoundEffect(SoundEffectConstants.CLICK);
        final CalendarTime oldSelectedTime = new CalendarTime(CalendarUtils.getTimeZone(context, null));
        oldSelectedTime.setMillis(eventController.getTime());
        oldSelectedTime.normalize();

        int oldMonth = oldSelectedTime.getMonth();
        oldSelectedTime.addMonthDay(keyCode);
        // The crossing rules also apply whenever the view spans seven days or fewer, whether or
        // not the month changes.
        if (oldSelectedTime.getMonth() != oldMonth || (lastJulianDay - firstJulianDay) < 7) {

            // Crossing the month: a one-day step skips the animation, a week up moves focus to the action bar
            switch (keyCode) {
                case -1:
                case 1:
                    MonthFragment.skipNextAnimation = true;
                    break;
                case -7:
                    // Assumes the context is an AllInOneActivity, otherwise the cast fails. No
                    // selection event is sent for -7 or 7 on this path.
                    View v = ((AllInOneActivity)context).getActionBar().getCustomView();
                    if (v != null) {
                        v.requestFocus();
                    }
                    return;
                case 7:
                    return;
                default:
                    break;
            }
        }

        // Steps that reach here become the new selection, after a controller refresh when the
        // input filter reports non-zero.
        if (CalendarInputFilters.filter(oldSelectedTime) != 0) {
            eventController.refresh();
        }
        eventController.sendEvent(context, 32L, oldSelectedTime, oldSelectedTime, -1L, 0, 16L, null, null);
    }

    public void forceRefresh() {
        refreshRunnable.run();
    }

    /**
     * Re-reads the current time zone into both times. currentTime is also set to hour 8 and
     * normalized. Runs from the constructor and forceRefresh, and passes itself to getTimeZone.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            String timeZone = CalendarUtils.getTimeZone(context, this);
            currentTime.setTimezone(timeZone);
            currentTime.setHour(8);
            currentTime.normalize();

            anchorTime.setTimezone(timeZone);
        }
    };

    /**
     * Re-announces whichever virtual view the helper currently holds focus on; no date is computed
     * here.
     */
    public void announceToday() {
        final int virtualViewId = accessHelper.getFocusedVirtualView();
        sendAccessibilityEvent(virtualViewId);
    }

    public abstract int getMonthDayHeaderHeight();

    /**
     * Does nothing without the read permission. Otherwise it first cancels any running load. In
     * preload mode it takes the finished preloaded lists once and clears the flags, or sets the
     * pending flag and starts no load if preloading is not done. Outside preload mode an
     * EventLoadTask runs on the shared thread pool.
     */
    public void loadEvents() {
        if (PermissionHelper.hasPermissions(context, ReadCalendarPermission.permissions3)) {
            cancelLoading();

            if (CalendarApplication.isPreloading()) {
                if (CalendarApplication.isPreloadDone()) {
                    eventsByDay = CalendarApplication.getPreloadedEvents();
                    CalendarApplication.setPreloadDone(false);
                    CalendarApplication.setPreloadPending(false);
                    invalidate();
                    // Posting runs reloadEventsData later on the UI thread, after the invalidate,
                    // the same order EventLoadTask uses.
                    post(this::onRefreshPosted);
                } else {
                    CalendarApplication.setPreloadPending(true);
                }
            } else {
                loadTask = new EventLoadTask();
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

    }

    private void onRefreshPosted() {
        reloadEventsData();
    }

    /**
     * Cancels with interruption allowed and drops the reference. A cancelled AsyncTask does not
     * call onPostExecute, so its events are never distributed.
     */
    public void cancelLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public abstract void reloadEventsData();

    public static Uri getEventsUri(BaseMonthView view) {
        return view.buildInstancesUri();
    }

    /**
     * Covers one extra day on each side of the grid, converted with anchorTime's time zone. The
     * start and end millis are appended as two path segments, the begin and end form the Instances
     * URI takes.
     */
    public final Uri buildInstancesUri() {
        final long start = CalendarUtils.julianDayToMillis(anchorTime, (firstJulianDay - 1), true);
        final long end = CalendarUtils.julianDayToMillis(anchorTime, lastJulianDay + 1, true);

        final Uri.Builder uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(uriBuilder, start);
        ContentUris.appendId(uriBuilder, end);
        return uriBuilder.build();
    }

    /**
     * Loads on a worker thread and hands the result to the UI thread. queryEvents fills
     * loadedEvents in doInBackground, and onPostExecute, which AsyncTask runs on the main thread,
     * distributes them and redraws. The Void result carries nothing.
     */
    public class EventLoadTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<MonthEvent> loadedEvents;

        @Override
        public Void doInBackground(Void... params) {
            return queryEvents(params);
        }

        @Override
        public void onPostExecute(Void paremater) {
            onEventsLoaded(paremater);
        }

        public Void queryEvents(Void... params) {
            final Uri instancesUri = getEventsUri(BaseMonthView.this);
            final Cursor cursor = context.getContentResolver().query(
                    instancesUri, MonthEvent.getProjection(), MonthEvent.buildSelection(context, pulseColor.hasAlternateCalendar), null, null);
            final ArrayList<MonthEvent> events = new ArrayList<>();
            // collectEvents gets the cursor exactly as returned. The cursor is closed only after
            // it and the optional Ramadan entries are done.
            MonthEvent.collectEvents(events, cursor, context, firstJulianDay, lastJulianDay);
            // Either Arabic feature flag adds Ramadan entries for the same day range.
            if (Feature.isArabic() || Feature.isArabicEnabled()) {
                CalendarUtils.addRamadanEvents(context, events, firstJulianDay, lastJulianDay, 0);
            }
            // The events are kept here and distributed on the UI thread in onEventsLoaded,
            // together with the invalidate and reload.
            loadedEvents = events;

            if (cursor != null) {
                cursor.close();
            }

            return null;
        }

        public void onEventsLoaded(Void paremater) {
            // The day count is the inclusive range, matching the list size that getDayDescription
            // and getEventCount index into.
            distributeEvents(firstJulianDay, lastJulianDay - firstJulianDay + 1, loadedEvents);
            invalidate();
            // The reload runs from a post so it follows the invalidate on the UI thread.
            post(EventLoadTask.this::invalidateAndRefresh);
        }

        private void invalidateAndRefresh() {
            reloadEventsData();
        }
    }

    public void registerSettingsListener() {
        pulseColor.animatePulse(this);
    }

    /**
     * Start and end day pair passed between the subclass mapping methods getDayAtIndex,
     * getDayIndex, isDayInMonth and isDayVisible.
     */
    public static class DayRange {
        public int firstDay;
        public int lastDay;
    }

}
