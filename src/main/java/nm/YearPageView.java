/*
 * A custom view that draws a three-by-four grid of month cells for the year given to setYear. Each
 * cell holds the month's name and its day numbers in week rows, starting from the week start
 * LayoutFlags gives for the user's first day of the week. Colours and text sizes are read once in
 * the constructor, while today, the month names and the first day of the week are read again on
 * every draw. onTouchEvent uses getMonthAt to fire the month listener, but only when the finger
 * goes down and comes up in the same cell.
 */
package nm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.samsung.android.calendar.R;

import java.text.DateFormatSymbols;

import flags.LayoutFlags;
import settings.MonthViewSettings;
import time.ZonedTime;

/** One year: its twelve months in three columns and four rows, today marked; a tap opens a month. */
public class YearPageView extends View {
    public interface OnMonthClickListener {
        void onMonthClick(int year, int month);
    }

    private static final int COLUMNS = 3;
    private static final int ROWS = 4;

    private final Paint monthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dayColor;
    private final int todayTextColor;
    private final int currentMonthColor;
    private int year;
    private OnMonthClickListener onMonthClickListener;
    private float downX;
    private float downY;

    public YearPageView(Context context) {
        super(context);
        monthPaint.setTextSize(getResources().getDimension(R.dimen.year_month_text_size));
        monthPaint.setFakeBoldText(true);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTextSize(getResources().getDimension(R.dimen.year_day_text_size));
        dayColor = ContextCompat.getColor(context, R.color.month_day_text);
        todayTextColor = ContextCompat.getColor(context, R.color.month_today_text);
        currentMonthColor = ContextCompat.getColor(context, R.color.month_today_background);
        todayPaint.setColor(currentMonthColor);
    }

    public void setYear(int year) {
        this.year = year;
        invalidate();
    }

    public int getYear() {
        return year;
    }

    public void setOnMonthClickListener(OnMonthClickListener listener) {
        onMonthClickListener = listener;
    }

    /** The month (0..11) shown at x, y, or -1 outside the grid. */
    public int getMonthAt(float x, float y) {
        // A view with no size yet, or a point outside it, gives -1, so no month is picked before
        // layout. Example: at 300 by 400, the point (250, 150) gives column 2 and row 1, so month
        // 5.
        if (getWidth() == 0 || getHeight() == 0 || x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        int column = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) (y / (getHeight() / (float) ROWS));
        return row * COLUMNS + column;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is kept so the up point can be checked against the same cell.
                // Returning true claims the gesture so that the up event arrives.
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int month = getMonthAt(downX, downY);
                // A drag that ends in another cell, such as down in month 4 and up in month 5, is
                // not a click.
                if (month >= 0 && month == getMonthAt(event.getX(), event.getY())) {
                    // The view's own click handling and accessibility event run before the month
                    // listener.
                    performClick();
                    if (onMonthClickListener != null) {
                        onMonthClickListener.onMonthClick(year, month);
                    }
                }
                return true;
            default:
                // Moves and cancels are consumed as well, so the gesture stays with this view.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        ZonedTime today = ZonedTime.now();
        String[] months = DateFormatSymbols.getInstance().getMonths();
        int firstDayOfWeek = MonthViewSettings.instance.state.firstDayOfWeek;
        // The padding is 6% of the cell width; a 100 px cell has 6 px on each side.
        float padding = cellWidth * 0.06f;
        for (int month = 0; month < 12; month++) {
            float left = (month % COLUMNS) * cellWidth + padding;
            float top = (month / COLUMNS) * cellHeight;
            boolean currentMonth = today.year() == year && today.month() == month;
            monthPaint.setColor(currentMonth ? currentMonthColor : dayColor);
            // The title area is 1.6 times the text size high, and the title baseline sits at 1.2
            // times.
            float titleHeight = monthPaint.getTextSize() * 1.6f;
            canvas.drawText(months[month], left, top + monthPaint.getTextSize() * 1.2f, monthPaint);

            ZonedTime monthTime = ZonedTime.now();
            monthTime.setDate(year, month, 1);
            // The grid starts at the beginning of the week that holds the 1st, so the leading
            // cells belong to the month before.
            ZonedTime start = LayoutFlags.getFirstWeekStart(monthTime, firstDayOfWeek);
            int weeks = LayoutFlags.getWeekCount(start, monthTime);
            float dayWidth = (cellWidth - padding * 2) / 7f;
            // Day rows are always a sixth of the space left, so a month of four, five or six weeks
            // keeps the same row height.
            float dayHeight = (cellHeight - titleHeight - padding) / 6f;
            int firstJulian = monthTime.getJulianDay();
            int lastDay = monthTime.actualMaximum(ZonedTime.FIELD_DAY);
            int startJulian = start.getJulianDay();
            for (int index = 0; index < weeks * 7; index++) {
                // This is the cell's offset from the grid start, made relative to the 1st. If the
                // grid starts 3 days before the 1st, index 0 gives day -2 and is skipped, and
                // index 3 gives day 1.
                int day = startJulian + index - firstJulian + 1;
                if (day < 1 || day > lastDay) {
                    continue;
                }
                // Column is index % 7 and row is index / 7; cx and cy are the centre of that cell.
                float cx = left + (index % 7 + 0.5f) * dayWidth;
                float cy = top + titleHeight + (index / 7 + 0.5f) * dayHeight;
                boolean isToday = currentMonth && today.dayOfMonth() == day;
                if (isToday) {
                    // The radius is 0.48 of the smaller cell side, so the circle stays inside its
                    // own cell.
                    canvas.drawCircle(cx, cy, Math.min(dayWidth, dayHeight) * 0.48f, todayPaint);
                }
                dayPaint.setColor(isToday ? todayTextColor : dayColor);
                // Moving the baseline down by 0.35 of the text size puts the digits about centred
                // on cy.
                canvas.drawText(String.valueOf(day), cx, cy + dayPaint.getTextSize() * 0.35f, dayPaint);
            }
        }
    }
}
