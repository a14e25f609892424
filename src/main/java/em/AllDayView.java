/*
 * Draws numDays columns starting on selectedTime's day. Each column has a weekday label (only for
 * a single day), the date, and one rounded bar for each event in events that overlaps that day.
 * onMeasure sizes the view to the busiest day unless setViewHeight has fixed a height.
 * setSelectedTime only redraws; it does not ask for a new layout.
 */
package em;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.DateUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import im.ScrollMode;
import xz.ZonedTime;

/** The dates of the shown days and, under them, their all-day events as bars. */
public class AllDayView extends View {
    /** The horizontal scroll of the all-day row. */
    public static class ScrollHolder {
        public boolean flinging;

        public void stopFling() {
            flinging = false;
        }
    }

    public final ScrollHolder scrollView = new ScrollHolder();
    public ScrollMode scrollMode = ScrollMode.NONE;
    public final List<TimelineEvent> events = new ArrayList<>();
    public int numDays = 1;
    public float labelWidth;
    private ZonedTime selectedTime = ZonedTime.now().startOfDay();
    private int viewStartX;
    private int fixedHeight = -1;
    private final float rowHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AllDayView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = 24 * density;
        textPaint.setTextSize(13 * density);
    }

    /** The first shown day. */
    public Object getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(ZonedTime time) {
        selectedTime = time;
        invalidate();
    }

    public void setViewStartX(int x) {
        viewStartX = x;
    }

    /** A fixed height (during a resize animation); below 0 the row measures itself again. */
    public void setViewHeight(int height) {
        fixedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two rows are kept for the weekday and the date. For example, with 3 events on the
        // busiest day, rows is 5 and the height is 5.5 row heights (132 dp).
        int rows = 2;
        for (int day = 0; day < numDays; day++) {
            rows = Math.max(rows, 2 + countOn(day));
        }
        int height = fixedHeight >= 0 ? fixedHeight : (int) (rows * rowHeight + rowHeight / 2);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    private int countOn(int day) {
        int count = 0;
        long dayStart = dayStart(day);
        for (TimelineEvent event : events) {
            // An event counts on a day if it starts before the day ends and ends after it starts.
            // So an event ending exactly at midnight does not count on the next day.
            if (event.begin < dayStart + 86_400_000L && event.end > dayStart) {
                count++;
            }
        }
        return count;
    }

    /** The start (local midnight) of the shown day {@code day}, 0 the first. */
    private long dayStart(int day) {
        ZonedTime start = selectedTime.copy();
        // Days are added through the Calendar, so the start stays at local midnight across
        // daylight-saving changes, unlike adding 86 400 000 ms.
        start.calendar.add(Calendar.DAY_OF_MONTH, day);
        return start.calendar.getTimeInMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The label width on the left is excluded. For example, a 1080 px view with a 120 px label
        // and 7 days gives columns about 137 px wide.
        float dayWidth = (getWidth() - labelWidth) / numDays;
        for (int day = 0; day < numDays; day++) {
            long dayStart = dayStart(day);
            float left = labelWidth + day * dayWidth;
            String weekday = DateUtils.formatDateTime(getContext(), dayStart,
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
            String date = DateUtils.formatDateTime(getContext(), dayStart,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
            if (numDays == 1) {
                // a week page has its day names in the header above it (WeekDayHeaderView)
                canvas.drawText(weekday, left + 4, rowHeight * 0.75f, textPaint);
            }
            // On multi-day pages only the digits of the date are kept; for example, "Mar 5"
            // becomes "5".
            canvas.drawText(numDays > 1 ? date.replaceAll("\\D+", "") : date, left + 4, rowHeight * 1.6f, textPaint);
            // Bars start below the two label rows and stack one row per overlapping event, in list
            // order, as in onMeasure.
            int row = 2;
            for (TimelineEvent event : events) {
                if (event.begin < dayStart + 86_400_000L && event.end > dayStart) {
                    // A colour of 0 falls back to a fixed blue. Any other colour is made fully
                    // opaque by setting its alpha byte.
                    barPaint.setColor(event.color == 0 ? 0xFF3F7FBF : event.color | 0xFF000000);
                    float top = row * rowHeight + 2;
                    canvas.drawRoundRect(new RectF(left + 2, top, left + dayWidth - 2, top + rowHeight - 4), 6, 6, barPaint);
                    // A null title is drawn as empty text, so the bar is still drawn.
                    canvas.drawText(event.title == null ? "" : event.title, left + 8, top + rowHeight * 0.65f, textPaint);
                    row++;
                }
            }
        }
    }
}
