/*
 * Renders one month grid onto a canvas: setup stores the month, the week start and the holiday
 * days, and draw lays them out. draw reads the month, so setup must run before it. The canvas is
 * split into seven columns and one header row, plus as many week rows as the month needs. The text
 * size follows the row height.
 */
package drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.samsung.android.app.calendar.data.Holiday;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import datetime.DateTimeFactory;

/**
 * Draws a month as the watch's month tile shows it: a row of weekday initials, then the weeks,
 * holidays in red and today in a filled circle; the grid fills the canvas.
 */
public class MonthBitmapRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DateTimeFactory month;
    private int firstDayOfWeek = 1;
    private final List<Integer> holidayDays = new ArrayList<>();

    public MonthBitmapRenderer(Context context) {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The month of {@code firstOfMonth}, weeks starting on {@code firstDayOfWeek} (1 Sunday .. 7 Saturday). */
    public void setup(DateTimeFactory firstOfMonth, int firstDayOfWeek, List<Holiday> holidays) {
        this.month = firstOfMonth;
        // A week start outside 1..7 falls back to 1, so the column arithmetic in draw stays in
        // range.
        this.firstDayOfWeek = firstDayOfWeek < 1 || firstDayOfWeek > 7 ? 1 : firstDayOfWeek;
        holidayDays.clear();
        for (Holiday holiday : holidays) {
            holidayDays.add(holiday.day);
        }
    }

    public void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Counts the blank cells before day 1. For example, a month starting on weekday 4 with
        // weeks starting on 2 leaves (4 - 2 + 7) % 7 = 2 empty cells.
        int lead = (month.getWeekDay() - firstDayOfWeek + 7) % 7;
        int days = month.getLengthOfMonth();
        // Week rows are rounded up, plus one row for the initials. With 2 leading cells and 31
        // days, (2 + 31 + 6) / 7 = 5 weeks, so 6 rows.
        int rows = (lead + days + 6) / 7 + 1;
        float cellWidth = width / 7f;
        float cellHeight = height / (float) rows;
        paint.setTextSize(cellHeight * 0.5f);

        String[] initials = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.LTGRAY);
        for (int column = 0; column < 7; column++) {
            // getShortWeekdays is indexed 1..7 from Sunday, so the offset wraps mod 7 and then
            // adds 1. With weeks starting on 2, column 6 reads index (1 + 6) % 7 + 1 = 1.
            String name = initials[(firstDayOfWeek - 1 + column) % 7 + 1];
            canvas.drawText(name.isEmpty() ? "" : name.substring(0, 1), cellWidth * (column + 0.5f), cellHeight * 0.7f, paint);
        }

        paint.setTypeface(Typeface.DEFAULT);
        int firstJulianDay = month.getJulianDay();
        int today = DateTimeFactory.forTimeZone(month.getTimeZone()).getJulianDay();
        for (int day = 1; day <= days; day++) {
            int cell = lead + day - 1;
            float x = cellWidth * (cell % 7 + 0.5f);
            // Row 0 holds the initials, so week rows start at cell / 7 + 1.
            float y = cellHeight * (cell / 7 + 1);
            int julianDay = firstJulianDay + day - 1;
            if (julianDay == today) {
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(x, y + cellHeight * 0.5f, Math.min(cellWidth, cellHeight) * 0.45f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(holidayDays.contains(julianDay) ? 0xFFE53935 : Color.WHITE);
            }
            canvas.drawText(String.valueOf(day), x, y + cellHeight * 0.7f, paint);
        }
    }
}
