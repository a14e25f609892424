/*
 * Draws one month page as a fixed grid of 6 weeks and maps touches and Julian days to grid cells.
 * initDays picks the page's month from mode and stores its first Julian day in cellHeight and a
 * later bound in cellWidth. buildDayLabels then fixes firstJulianDay, the week-start day on or
 * before a day derived from currentTime, and fills each row's labels and enabled flags. The
 * highlighted, selected and previously selected days are held as (row, column) pairs worked out
 * from firstJulianDay; onDraw passes them to preferences row by row, together with that week's
 * slice of eventsByDay.
 */
package calendar.month;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.calendar.CalendarUtils;
import com.samsung.android.calendar.R;
import app.log.LogUtil;
import app.calendar.time.CalendarTime;
import app.calendar.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class YearMonthView extends BaseMonthView {

    public int rowHeight;
    /**
     * Indexed [row][column] for 6 rows; when week numbers are shown, column 0 is the week-number
     * column and is never set to true.
     */
    public boolean[][] dayEnabled;
    /**
     * Same shape as dayEnabled; column 0 holds the week number as text when week numbers are
     * shown.
     */
    public String[][] dayLabels;

    public int headerHeight;
    public int bottomPadding = 0;
    public int topPadding = 0;
    public int paddingVertical;

    public YearMonthView(Context context, int i, int i2, FragmentManager fragmentManager) {
        super(context, i);
        initialize(i2, fragmentManager);
    }

    @Override
    public void initDays() {
        // Each page is one month counted from January 1902; right-to-left layouts count back from December 2036.
        if (!CalendarUtils.isRtlLayout()) {
            // Example: mode 1500 gives year 1902+125 = 2027 and month 0; in right-to-left layouts
            // the same mode gives 2036-125 = 1911 and month 11.
            this.currentTime.setYear((this.mode / 12) + 1902);
            this.currentTime.setMonth(this.mode % 12);
        } else {
            this.currentTime.setYear(2036 - (this.mode / 12));
            this.currentTime.setMonth(11 - (this.mode % 12));
        }
        this.currentTime.setMonthDay(1);
        this.cellHeight = TimeUtils.getFirstJulianDay(this.currentTime.normalize(), this.currentTime.getGmtOffset());
        // cellWidth becomes cellHeight plus getActualMaximum(4) minus one, and both are handed to
        // preferences.setDayRange for every row in onDraw.
        this.cellWidth = this.cellHeight + this.currentTime.getActualMaximum(4) - 1;
    }

    public void loadDimensions() {
        Resources resources = this.context.getResources();
        // headerHeight and bottomPadding are set to 0 here, so the drawing and touch math that
        // subtracts them uses the full height.
        this.headerHeight = 0;
        this.topPadding = resources.getDimensionPixelSize(R.dimen.event_list_info_dialog_top_padding);
        this.bottomPadding = 0;
        this.paddingVertical = resources.getDimensionPixelSize(R.dimen.month_view_padding_vertical);
    }

    public void initialize(int i, FragmentManager fragmentManager) {
        // eventHandler is set only when the main pane holds a MonthFragment; otherwise it keeps
        // its previous value.
        Fragment fragment = fragmentManager.findFragmentById(R.id.main_pane);
        if (fragment instanceof MonthFragment) {
            this.eventHandler = (MonthFragment) fragment;
        }
        // buildDayLabels must come first because setHighlightedJulianDay reads the firstJulianDay
        // and lastJulianDay it sets.
        buildDayLabels();
        setHighlightedJulianDay(i);
        loadDimensions();
    }

    public void setHighlightedJulianDay(int julianDay) {
        this.highlightedJulianDay = julianDay;
        int firstDay = this.firstJulianDay;
        // Converts the day to a grid row and column: with firstJulianDay 100, day 110 gives row 1
        // and column 3. Days outside the 42-day grid give -1, -1, so no row matches in onDraw.
        if (firstDay <= julianDay && julianDay <= this.lastJulianDay) {
            this.downIndex = (julianDay - firstDay) / 7;
            this.upIndex = (julianDay - firstDay) % 7;
        } else {
            this.downIndex = -1;
            this.upIndex = -1;
        }
    }

    @Override
    public int getDayIndex(DayRange dayRange) {
        // Inverse of getDayAtIndex's split: firstDay is used as the row and lastDay as the column.
        return (dayRange.firstDay * this.numDays) + dayRange.lastDay;
    }

    @Override
    public DayRange getDayAtIndex(int i) {
        int i2;
        DayRange dayRange = new DayRange();
        int i3 = this.firstJulianDay;
        // Days outside the grid yield (-1, -1). Example: firstJulianDay 100, numDays 7 and day 117
        // give offset 17, row 2 and column 3.
        if (i3 > i || i > this.lastJulianDay) {
            i2 = -1;
            i = -1;
        } else {
            i -= i3;
            i2 = i / this.numDays;
            i -= this.numDays * i2;
        }
        dayRange.firstDay = i2;
        dayRange.lastDay = i;
        return dayRange;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Splits the height left after header, bottom padding and both vertical paddings into 6
        // rows; i2 is the leftover pixel count.
        int i = (((height - this.headerHeight) - this.bottomPadding) - (this.paddingVertical * 2)) / 6;
        int i2 = (((height - this.headerHeight) - this.bottomPadding) - (this.paddingVertical * 2)) % 6;
        canvas.save();
        canvas.clipRect(0, this.headerHeight, width, height);
        canvas.translate(0.0f, (float) (this.headerHeight + this.paddingVertical));
        this.preferences.drawBackground(canvas, ((height - this.headerHeight) - this.bottomPadding) - (this.paddingVertical * 2));
        this.rowHeight = 0;
        for (int i3 = 0; i3 < 6; i3++) {
            // The canvas is moved by the previous row's height before rowHeight is updated for
            // this row, so each row starts where the last one ended.
            if (i3 != 0) {
                canvas.translate(0.0f, (float) this.rowHeight);
            }
            // Row 0 never gets an extra pixel; the next i2 rows get one each. Example: 604 px
            // gives 100 px per row with 4 left over, so rows 1 to 4 are 101 px tall.
            if (!(i3 == 0 || i2 <= 0)) {
                this.rowHeight = i + 1;
                i2--;
            } else {
                this.rowHeight = i;
            }
            // Each pair is passed only on its own row: downIndex/upIndex for the highlighted day,
            // lastIndex/cacheStart for the selected day, and cacheEnd/cacheIndex for the
            // previously selected day.
            this.preferences.setHighlights(i3 == this.downIndex ? this.upIndex : -1, i3 == this.lastIndex ? this.cacheStart : -1, i3 == this.cacheEnd ? this.cacheIndex : -1);
            // A row's first Julian day is firstJulianDay plus 7 per row.
            int i5 = this.firstJulianDay + (i3 * 7);
            this.preferences.setDayRange(i5, this.cellHeight, this.cellWidth);
            this.preferences.setDayLabels(this.dayLabels[i3]);
            this.preferences.setDayEnabled(this.dayEnabled[i3]);
            if (i3 == 5) {
                this.preferences.setLastRow(true);
            } else {
                this.preferences.setLastRow(false);
            }
            this.touchHelper.setWeekStartDay(i5);
            // May be null when no events are loaded or the row lies past eventsByDay; drawWeek
            // receives it as is.
            List<ArrayList<EventItem>> eventsForWeek = getEventsForWeek(i3);
            this.preferences.drawWeek(canvas, width, this.rowHeight, eventsForWeek);
        }
        canvas.restore();
    }

    public void buildDayLabels() {
        int columnCount;
        if (this.dayLabels == null) {
            this.dayLabels = new String[6][];
        }
        if (this.dayEnabled == null) {
            this.dayEnabled = new boolean[6][];
        }
        // Derives a Julian day from currentTime through getWeekdayIndex and weeksToDays and loads
        // it into calendarTime.
        int weeksToDays = CalendarUtils.weeksToDays(CalendarUtils.getWeekdayIndex(CalendarUtils.julianDay(this.currentTime.normalize(), this.currentTime.getGmtOffset()), this.preferences.weekStartDay));
        CalendarTime calendarTime = new CalendarTime(this.currentTime.getTimezone());
        CalendarUtils.julianDayToMillis(calendarTime, weeksToDays, true);
        // Steps back to the configured week start: weekday 3 with weekStartDay 1 moves back 2
        // days, and weekday 0 with weekStartDay 1 wraps from -1 to 6.
        if (calendarTime.getWeekDay() != this.preferences.weekStartDay) {
            int weekDay = calendarTime.getWeekDay() - this.preferences.weekStartDay;
            if (weekDay < 0) {
                weekDay += 7;
            }
            calendarTime.addMonthDay(-weekDay);
        }
        long normalize = calendarTime.normalize();
        this.firstJulianDay = CalendarUtils.julianDay(normalize, calendarTime.getGmtOffset());
        // 6 rows of 7 days cover 42 days, so the last grid day is first + 41.
        this.lastJulianDay = this.firstJulianDay + 41;
        int i2 = 0;
        if (this.preferences.showWeekNumbers) {
            columnCount = this.numDays + 1;
        } else {
            columnCount = this.numDays;
        }
        while (i2 < 6) {
            String[] strArr2 = new String[columnCount];
            boolean[] zArr = new boolean[columnCount];
            if (this.preferences.showWeekNumbers) {
                // The week number is taken from calendarTime while it still points at the row's
                // first day, before the inner loop advances it.
                strArr2[0] = Integer.toString(CalendarUtils.getWeekOfYear(calendarTime.normalize(), this.context, this.preferences.weekNumberMode));
            }
            int i4 = this.preferences.showWeekNumbers ? 1 : 0;
            while (i4 < strArr2.length) {
                // The first two rows may start in the previous month and the last two may reach into the next one.
                if (i2 <= 1) {
                    zArr[i4] = calendarTime.getMonthDay() <= 15;
                } else if (i2 >= 4) {
                    zArr[i4] = calendarTime.getMonthDay() >= 15;
                } else {
                    zArr[i4] = true;
                }
                strArr2[i4] = Integer.toString(calendarTime.getMonthDay());
                // calendarTime runs on through all rows, so each row continues from the day after
                // the previous row's last cell.
                calendarTime.addMonthDay(1);
                i4++;
            }
            this.dayLabels[i2] = strArr2;
            this.dayEnabled[i2] = zArr;
            i2++;
        }
    }

    @Override
    public boolean isDayInMonth(DayRange dayRange) {
        // Accepts rows 0..5 and columns 0..numDays inclusive.
        if (dayRange.firstDay < 0 || dayRange.firstDay >= 6 || dayRange.lastDay < 0 || dayRange.lastDay > this.numDays) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isDayEnabled(DayRange dayRange) {
        if (this.dayEnabled == null) {
            return false;
        }
        if (!isDayInMonth(dayRange)) {
            return false;
        }
        // Skips the week-number column so that column 0 of the range maps to the first day cell.
        int offset = this.preferences.showWeekNumbers ? 1 : 0;
        return this.dayEnabled[dayRange.firstDay][dayRange.lastDay + offset];
    }

    @Override
    public void setSelectedJulianDay(int julianDay) {
        this.selectedJulianDay = julianDay;
        // The old selection moves into cacheEnd/cacheIndex before the new one is computed, so both
        // cells can be redrawn.
        this.cacheEnd = this.lastIndex;
        this.cacheIndex = this.cacheStart;
        int firstDay = this.firstJulianDay;
        // A day outside the grid clears both the new and the old selection, so neither cell is
        // invalidated.
        if (firstDay <= julianDay && julianDay <= this.lastJulianDay) {
            this.lastIndex = (julianDay - firstDay) / 7;
            this.cacheStart = (julianDay - firstDay) % 7;
        } else {
            this.lastIndex = -1;
            this.cacheStart = -1;
            this.cacheEnd = -1;
            this.cacheIndex = -1;
        }
        if (this.lastIndex != -1 && this.cacheStart != -1) {
            getCellBounds(this.lastIndex, this.cacheStart, this.cellRect);
            // Only the old and new cells are invalidated, not the whole view; cellRect is reused
            // for both calls.
            invalidate(this.cellRect);
        }
        if (this.cacheEnd != -1 && this.cacheIndex != -1) {
            getCellBounds(this.cacheEnd, this.cacheIndex, this.cellRect);
            invalidate(this.cellRect);
        }
    }

    @Override
    public int getMonthDayHeaderHeight() {
        return this.headerHeight;
    }

    @Override
    public void reloadEventsData() {
        // Requires eventHandler to be non-null, which only initialize's MonthFragment check
        // provides in this class.
        this.eventHandler.notifyDayChange(1);
    }

    @Override
    public CalendarTime getTimeAt(float f, float f2) {
        float f3 = f;
        int width = getWidth();
        int height = getHeight();
        int i = this.headerHeight;
        int i2 = (height - i) - this.bottomPadding;
        float f4 = f2 - ((float) i);
        // Touches above the header or below the bottom padding return null.
        if (f2 < ((float) i) || f2 > ((float) i2)) {
            return null;
        }
        // Row from y: with 600 px of usable height, each row is 100 px, so y offset 250 gives row
        // 2.
        int i4 = (int) (f4 / ((float) (i2 / 6)));
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.month_viewpager_padding);
        // In right-to-left layouts with a week-number column the right edge is the view width;
        // otherwise the touch area is the view width shifted right by the padding.
        int i6 = (CalendarUtils.isRtlLayout() && this.preferences.getWeekNumberWidth() != 0) ? width : dimensionPixelSize + width;
        if (f3 < ((float) dimensionPixelSize) || f3 > ((float) i6)) {
            return null;
        }
        // Column from x: width 700, no week-number column and 7 days give 100 px columns, so with
        // 20 px padding x = 270 gives 2. The result is clamped to 0..6 and mirrored for
        // right-to-left layouts.
        int max = Math.min(Math.max((int) ((f3 - ((float) dimensionPixelSize)) / ((float) ((width - this.preferences.getWeekNumberWidth()) / this.numDays))), 0), 6);
        if (CalendarUtils.isRtlLayout()) {
            max = 6 - max;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("monthColumn=");
        int i8 = max;
        sb.append(i8);
        sb.append(" x=");
        sb.append(f3);
        sb.append(" dayStart=");
        String str = "Calendar$MonthView";
        sb.append(dimensionPixelSize);
        sb.append(" dayEnd=");
        sb.append(i6);
        LogUtil.debug(str, sb.toString());
        // Row and column together give the Julian day, counted 7 days per row from firstJulianDay.
        int i9 = this.firstJulianDay + (i4 * 7) + i8;
        CalendarTime calendarTime = new CalendarTime(this.currentTime.getTimezone());
        // Julian day 2440588 is 1 January 1970, which is set as a date instead.
        if (i9 == 2440588) {
            calendarTime.setDate(1, 0, 1970);
            calendarTime.normalize();
        } else {
            CalendarUtils.julianDayToMillis(calendarTime, i9, true);
        }
        return calendarTime;
    }

    public List<ArrayList<EventItem>> getEventListsOnSelectedWeek() {
        // lastIndex is the selected day's row, or -1 when nothing in the grid is selected.
        int i = this.lastIndex;
        if (i < 0) {
            return null;
        }
        return getEventsForWeek(i);
    }

    public final List<ArrayList<EventItem>> getEventsForWeek(int i) {
        if (this.eventsByDay.size() == 0) {
            if (LogUtil.isEnabled("Calendar$MonthView", 3)) {
                LogUtil.debug("Calendar$MonthView", "No events loaded, did not pass any events to view.");
            }
            return null;
        }
        // Takes the half-open slice [row*numDays, row*numDays+numDays) of eventsByDay, e.g. 14..21
        // for row 2 of a 7-day week; the sublist is a view of eventsByDay, not a copy.
        int i2 = i * this.numDays;
        int i3 = this.numDays + i2;
        if (i2 < 0 || i3 > this.eventsByDay.size()) {
            if (LogUtil.isEnabled("Calendar$MonthView", 3)) {
                LogUtil.debug("Calendar$MonthView", "Week is outside range of loaded events. viewStart ");
            }
            return null;
        }
        return this.eventsByDay.subList(i2, i3);
    }

    public void getCellBounds(int i, int i2, Rect rect) {
        int i3;
        int min;
        int width = getWidth();
        int height = getHeight();
        // Spreads the leftover pixels the same way as onDraw: row 0 gets none and rows 1..i5 get
        // one each, but here the whole view height is split.
        int i4 = height / 6;
        int i5 = height % 6;
        int weekNumberWidth = this.preferences.getWeekNumberWidth();
        int i6 = (width - weekNumberWidth) / this.numDays;
        if (i != 0) {
            // Row i starts below the extra pixels of rows 1..i-1, capped at i5. Example: height
            // 605 gives 100 px rows with 5 left over, so row 3 starts at 300+2+topPadding and is
            // 101 px tall.
            min = Math.min(i5, i - 1);
            if (i5 >= i) {
                i3 = 1;
            } else {
                i3 = 0;
            }
        } else {
            min = 0;
            i3 = 0;
        }
        // In right-to-left layouts no week-number width is added to the left edge.
        if (CalendarUtils.isRtlLayout()) {
            rect.left = i2 * i6;
        } else {
            rect.left = weekNumberWidth + (i2 * i6);
        }
        rect.right = rect.left + i6;
        rect.top = (i * i4) + this.topPadding + min;
        rect.bottom = rect.top + i4 + i3;
    }
}
