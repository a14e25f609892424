/*
 * Draws one week as seven equal columns of day-of-month numbers from weekStart, circling the
 * selectedTime day when it falls in this week; columns are mirrored right to left when the device
 * is RTL. Touches go to a TouchHandler, which calls onDateTouched with an x. That x becomes a
 * column, the column becomes a day, and a newly picked day is stored, redrawn and reported to the
 * listener.
 */
package com.samsung.android.app.calendar.view.timeline.oneweek;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.app.calendar.view.timeline.util.PaintFactory;
import com.samsung.android.app.calendar.view.timeline.util.TouchHandler;
import com.samsung.android.calendar.R;
import com.samsung.android.libcalendar.core.CalendarDate;
import com.samsung.android.libcalendar.platform.util.DeviceInfo;

import java.util.Calendar;

/** One week of the day view's week strip: the seven day numbers, the selected day ringed; a touch picks a day. */
public class OneWeekView extends View implements TouchHandler.Listener {
    /** Told when the user picks a day of the week. */
    public interface OnDaySelectedListener {
        void onDaySelected(OneWeekView view, CalendarDate day);
    }

    private final int position;
    private final CalendarDate weekStart;
    private final OnDaySelectedListener listener;
    private final TouchHandler touchHandler;
    private final Paint textPaint;
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once at construction, so a later change of direction does not reach this view.
     */
    private final boolean isRtl = DeviceInfo.isRtl();
    private CalendarDate selectedTime;

    public OneWeekView(Context context, int position, CalendarDate weekStart, OnDaySelectedListener listener) {
        super(context);
        this.position = position;
        this.weekStart = weekStart.copy();
        this.selectedTime = weekStart.copy();
        this.listener = listener;
        this.touchHandler = new TouchHandler(this, this);
        this.textPaint = PaintFactory.createTextPaint(context);
        selectionPaint.setColor(context.getColor(R.color.timeline_selected_day_color));
    }

    public int getPosition() {
        return position;
    }

    public TouchHandler.TouchMode getTouchMode() {
        return touchHandler.getTouchMode();
    }

    public CalendarDate getSelectedTime() {
        return selectedTime;
    }

    public void setSelected(CalendarDate date) {
        selectedTime = date.copy();
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /** The day's index in the week, 0 to 6, or -1 outside the week. */
    public int getDayIndex(CalendarDate date) {
        // Both dates are moved to local midnight and the gap is rounded, so a 23- or 25-hour day
        // at a daylight saving change still counts as one day. Example: weekStart Sunday and date
        // Wednesday 15:30 give 3; the next Sunday gives 7, so -1.
        long days = Math.round((startOfDay(date.getMillis()) - startOfDay(weekStart.getMillis())) / 86_400_000.0);
        return days < 0 || days > 6 ? -1 : (int) days;
    }

    private static long startOfDay(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private int columnOf(int dayIndex) {
        // Mirroring is its own inverse, so this maps day index to column and column to day index.
        // In RTL, day 0 is column 6.
        return isRtl ? 6 - dayIndex : dayIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float columnWidth = getWidth() / 7f;
        float centreY = getHeight() / 2f;
        int selected = getDayIndex(selectedTime);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        CalendarDate day = weekStart.copy();
        for (int i = 0; i < 7; i++) {
            // Example: width 700 gives 100-wide columns; day 2 is centred at 250, or in RTL at
            // column 4, which is 450.
            float centreX = columnWidth * columnOf(i) + columnWidth / 2;
            if (i == selected) {
                canvas.drawCircle(centreX, centreY, Math.min(columnWidth, getHeight()) * 0.4f, selectionPaint);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(day.getMillis());
            // Shifting by half of ascent plus descent centres the digits vertically on centreY.
            canvas.drawText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), centreX,
                    centreY - (metrics.ascent + metrics.descent) / 2, textPaint);
            day.addDays(1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.onTouchEvent(event);
    }

    @Override
    public void onDateTouched(float x) {
        // Clamped so a touch or slide past either edge picks the end column. Example: width 700
        // and x 730 give 7, clamped to 6.
        int column = Math.max(0, Math.min(6, (int) (x / (getWidth() / 7f))));
        CalendarDate day = weekStart.copy();
        day.addDays(columnOf(column));
        // Picking the selected day again does nothing, so sliding inside one column reports its
        // day once.
        if (getDayIndex(selectedTime) != columnOf(column)) {
            setSelected(day);
            if (listener != null) {
                listener.onDaySelected(this, day);
            }
        }
    }
}
