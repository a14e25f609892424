/*
 * Draws the seven weekday names across a timeline header and exposes each column as a virtual
 * accessibility cell. bind must run before layout and drawing. It stores the dimensions used for
 * column widths, computes the week range from the base date and timeline settings, and fills the
 * name pool from the bundle. It then orders the names from the week's first day and sets the
 * colours and the accessibility helper. Columns are laid out left to right by index, and every
 * lookup between a column and a day mirrors the index in right-to-left layouts. reload repeats the
 * range, name and colour steps after settings change.
 */
package com.samsung.android.app.calendar.view.timeline.weekdayheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import com.samsung.android.app.calendar.view.timeline.accessibility.CellAccessibilityHelper;
import com.samsung.android.app.calendar.view.timeline.cell.CellProvider;
import com.samsung.android.app.calendar.view.timeline.theme.DayColorProvider;
import com.samsung.android.app.calendar.view.timeline.theme.TimelineDimens;
import com.samsung.android.app.calendar.view.timeline.util.CellInfo;
import com.samsung.android.app.calendar.view.timeline.util.PaintFactory;
import com.samsung.android.app.calendar.view.timeline.util.TimelineUtils;
import com.samsung.android.libcalendar.core.CalendarDate;
import com.samsung.android.libcalendar.core.DateRange;
import com.samsung.android.libcalendar.platform.helper.ColorHelper;
import com.samsung.android.libcalendar.platform.util.DeviceInfo;

import java.util.List;

public class WeekDayHeaderView extends View implements CellProvider {
    private CalendarDate baseDate;
    private DateRange weekRange;
    /**
     * Names in week order starting at weekRange.start, filled by setWeekDayString.
     */
    private String[] weekDayStrings = new String[7];
    /**
     * Names indexed by each day's offset from Sunday, copied from the bound bundle.
     */
    private String[] weekDayStringPool = new String[7];
    /**
     * Added to the vertical centre so the text baseline sits centred; measured once on "A" with
     * the initial paint.
     */
    private int halfTextHeight;
    private int columnWidth;
    private CellAccessibilityHelper accessibilityHelper;
    private TimelineDimens dimens;
    private DayColorProvider colorProvider;
    private Paint paint;
    /**
     * Shared rectangle returned by getCellBounds, overwritten on each call.
     */
    private Rect cellRect = new Rect();
    private boolean isRtl;

    public WeekDayHeaderView(Context context) {
        super(context);
        init(context);
    }

    public WeekDayHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        this.paint = PaintFactory.createTextPaint(context);
        initTextHeight();
        this.colorProvider = new DayColorProvider(context);
    }

    private void initTextHeight() {
        Rect rect = new Rect();
        this.paint.getTextBounds("A", 0, 1, rect);
        this.halfTextHeight = rect.height() / 2;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // For width 720 and a gap of 6, each column is (720 - 36) / 7 = 97 pixels, with the
        // remainder left over at the right. bind must already have set dimens.
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Seven columns separated by six gaps
        this.columnWidth = (getWidth() - this.dimens.columnGap * 6) / 7;
    }

    public void bind(TimelineDimens dimens, CalendarDate calendarDate, Bundle bundle) {
        this.dimens = dimens;
        this.isRtl = DeviceInfo.isRtl();
        this.baseDate = calendarDate.copy();
        this.weekRange = new DateRange(calendarDate.copy(), calendarDate.copy());
        TimelineUtils.setWeekRange(calendarDate, this.weekRange, TimelineUtils.getSettings());
        // The list must hold at least seven names, or setWeekDayStringPool fails.
        setWeekDayStringPool(bundle.getStringArrayList("week_day_strings"));
        setWeekDayString(this.weekRange.start);
        updateColors();
        this.accessibilityHelper = new CellAccessibilityHelper(this);
        this.accessibilityHelper.setCellProvider((CellProvider) this);
        updateAccessibility();
    }

    private void updateAccessibility() {
        if (TimelineUtils.isAccessibilityEnabled()) {
            ViewCompat.setAccessibilityDelegate(this, this.accessibilityHelper);
            // 1 and 0 are the View importance constants yes and auto.
            ViewCompat.setImportantForAccessibility(this, 1);
            return;
        }
        ViewCompat.setAccessibilityDelegate((View) this, (AccessibilityDelegateCompat) null);
        ViewCompat.setImportantForAccessibility(this, 0);
    }

    private void setWeekDayStringPool(List<String> list) {
        for (int i = 0; i < this.weekDayStringPool.length; i++) {
            this.weekDayStringPool[i] = list.get(i);
        }
    }

    private void setWeekDayString(CalendarDate calendarDate) {
        CalendarDate date = calendarDate.copy();
        for (int i = 0; i < 7; i++) {
            // The pool slot is the day's distance from Sunday in the DayOfWeek numbering, so the
            // pool must be ordered the same way.
            this.weekDayStrings[i] = this.weekDayStringPool[date.getDayOfWeek().getValue() - CalendarDate.DayOfWeek.SUNDAY.getValue()];
            date.addDays(1);
        }
    }

    private String getWeekDayString(int i) {
        // Columns are mirrored in RTL layouts
        if (this.isRtl) {
            // In right-to-left, column 0 shows the last name and column 6 the first.
            i = (7 - i) - 1;
        }
        return this.weekDayStrings[i];
    }

    private void updateColors() {
        this.colorProvider.update(TimelineUtils.getSettings().getFirstDayOfWeek(), this.isRtl);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < 7; i++) {
            drawWeekDay(canvas, getWeekDayString(i), i);
        }
    }

    private void drawWeekDay(Canvas canvas, String str, int i) {
        // Each column's day colour is drawn at about 70 percent alpha.
        this.paint.setColor(ColorHelper.applyAlpha(getDayColor(i), 0.699999988079071d));
        Rect rect = new Rect();
        this.paint.getTextBounds(str, 0, str.length(), rect);
        // The text is drawn at the column centre: with width 97 and gap 6, column 2 starts at 206,
        // so x is 48 + 206 = 254.
        canvas.drawText(str, (float) (this.columnWidth / 2 + getColumnLeft(i)), (float) ((getHeight() / 2) + this.halfTextHeight), this.paint);
    }

    private int getColumnLeft(int i) {
        return i * (this.columnWidth + this.dimens.columnGap);
    }

    private int getDayColor(int i) {
        return this.colorProvider.getColor(i);
    }

    public void reload() {
        // Recomputes from the stored base date, so a changed first-day-of-week setting takes
        // effect; the accessibility state and name pool are not refreshed.
        TimelineUtils.setWeekRange(this.baseDate, this.weekRange, TimelineUtils.getSettings());
        setWeekDayString(this.weekRange.start);
        updateColors();
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent motionEvent) {
        // The accessibility helper gets hover events first; the view's own handling runs only when
        // the helper declines or before bind.
        return (this.accessibilityHelper != null && this.accessibilityHelper.dispatchHoverEvent(motionEvent)) || super.dispatchHoverEvent(motionEvent);
    }

    @Override
    public void onCellHover(int virtualId, MotionEvent motionEvent) {
    }

    @Override
    public Rect getCellBounds(int virtualId) {
        // The column is the last decimal digit of the virtual id
        int column = virtualId % 10;
        if (this.isRtl) {
            column = (7 - column) - 1;
        }
        if (TimelineUtils.isValidCellId(virtualId)) {
            return getColumnBounds(column);
        }
        // Invalid ids get an empty rectangle instead of a column.
        this.cellRect.set(0, 0, 0, 0);
        return this.cellRect;
    }

    private Rect getColumnBounds(int i) {
        this.cellRect.left = getColumnLeft(i);
        this.cellRect.top = 0;
        this.cellRect.right = this.cellRect.left + this.columnWidth;
        this.cellRect.bottom = getHeight();
        return this.cellRect;
    }

    @Override
    public CellInfo getCellData(int virtualId) {
        int column = virtualId % 10;
        if (this.isRtl) {
            column = (7 - column) - 1;
        }
        // Describes the cell with the date of its column; invalid ids give null.
        if (TimelineUtils.isValidCellId(virtualId)) {
            return createCellInfo(TimelineUtils.getDate(this.weekRange, column, this.isRtl));
        }
        return null;
    }

    private CellInfo createCellInfo(CalendarDate calendarDate) {
        return new CellInfo(TimelineUtils.getDescription(calendarDate), false);
    }

    @Override
    public int getCellIndex(int x, int y) {
        // Only x matters, and the result is mirrored so it matches the ids from addCellIds, which
        // are plain column numbers 0 to 6.
        int column = getColumnAt(x);
        if (this.isRtl) {
            column = (7 - column) - 1;
        }
        return column + 0;
    }

    int getColumnAt(int x) {
        int column;
        // Clamps to the seven columns: with a 103-pixel stride, x of 300 gives 2, x of 800 gives
        // 6, and a negative x gives 0.
        int index = x / (this.columnWidth + this.dimens.columnGap);
        if (index >= 7) {
            column = 6;
        } else {
            column = index;
        }
        if (column < 0) {
            return 0;
        }
        return column;
    }

    @Override
    public void addCellIds(List<Integer> list) {
        // One id per column, 0 through 6.
        for (int i = 0; i < 7; i++) {
            list.add(Integer.valueOf(i + 0));
        }
    }
}
