/*
 * Models one month in GMT for a grid of 6 rows by 7 columns and turns (row, column) cell positions
 * into days of the month. The constructor sets the first weekday, points calendar at day 1 of the
 * given year and month, and calls updateBounds. updateBounds must run again after every move of
 * calendar so daysInMonth, daysInPrevMonth and leadingBlankDays match the month it now holds.
 * Column numbers are shifted by one, so columns 0 and 1 both map to the first weekday column.
 */
package calendar.month;

import java.util.Calendar;
import java.util.TimeZone;

import app.calendar.time.CalendarTime;

public class MonthInfo {
    public interface MonthListener {
    }

    public Calendar calendar;
    public final int firstDayOfWeek;
    public int firstWeekOffset;
    public int firstWeekRow;
    public int daysInMonth;
    public int daysInPrevMonth;
    public int leadingBlankDays;
    public MonthListener listener = null;

    /**
     * i4 is the first weekday in Calendar's 1..7 numbering and anything else throws. i3 is a day
     * of the month whose row and column are kept in firstWeekRow and firstWeekOffset.
     */
    public MonthInfo(int i, int i2, int i3, int i4) {
        if (i4 < 1 || i4 > 7) {
            throw new IllegalArgumentException();
        }
        this.firstDayOfWeek = i4;
        this.calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        this.calendar.set(Calendar.YEAR, i);
        this.calendar.set(Calendar.MONTH, i2);
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.calendar.set(Calendar.HOUR_OF_DAY, 0);
        this.calendar.set(Calendar.MINUTE, 0);
        this.calendar.set(Calendar.SECOND, 0);
        // Makes the calendar compute its time from the fields set above.
        this.calendar.getTimeInMillis();
        updateBounds();
        this.firstWeekRow = getWeekRow(i3);
        this.firstWeekOffset = getWeekdayOffset(i3);
    }

    public boolean isSameDay(int i, int i2, CalendarTime calendarTime) {
        if (calendarTime.getYear() != getYear() || calendarTime.getMonth() != getMonth() || calendarTime.getMonthDay() != getDayOfMonth(i, i2)) {
            return false;
        }
        return true;
    }

    public boolean isValidPosition(int i, int i2) {
        boolean z = false;
        if (i2 == 0) {
            i2 = 0;
        } else {
            i2--;
        }
        if (i < 0 || i2 < 0 || i > 5 || i2 > 6) {
            return false;
        }
        // Rejects row 0 cells before the first day and any cell past the last day: with 3 blank
        // days and 30 days, the last accepted value of row*7+column is 32.
        if (i != 0 || i2 >= this.leadingBlankDays) {
            if ((i * 7) + i2 <= this.daysInMonth + (this.leadingBlankDays - 1)) {
                z = true;
            }
            return z;
        }
        return false;
    }

    public int getDayOfMonth(int positionWeek, int positionDay) {
        int realPositionDay;
        if (positionDay == 0) {
            realPositionDay = 0;
        } else {
            realPositionDay = positionDay - 1;
        }

        if (positionWeek == 0 && realPositionDay < leadingBlankDays) {
            // Leading blank cells show the tail of the previous month: with 3 blanks and a 31-day
            // previous month, column 0 gives 31+0-3+1 = 29.
            return (daysInPrevMonth + realPositionDay - leadingBlankDays) + 1;
        }

        int day = ((positionWeek * 7) + realPositionDay) - leadingBlankDays;
        day++;
        // Cells past the month end wrap to the next month's numbering, so day 32 of a 30-day month
        // returns 2.
        return day <= daysInMonth ? day : day - daysInMonth;
    }

    public void resetToStartOfYear() {
        this.calendar.set(this.calendar.get(Calendar.YEAR), 0, 1);
        updateBounds();
    }

    public void nextMonth() {
        this.calendar.add(Calendar.MONTH, 1);
        updateBounds();
    }

    public final void updateBounds() {
        this.daysInMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Steps back a month to read the previous month's length, then forward again so calendar
        // is left on the current month.
        this.calendar.add(Calendar.MONTH, -1);
        this.daysInPrevMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        this.calendar.add(Calendar.MONTH, 1);
        // Counts the blank cells before day 1: day 1 on Wednesday (4) with Sunday (1) as first
        // weekday gives 3; with Friday (6) it gives -2, wrapped to 5.
        this.leadingBlankDays = getDayOfWeek() - this.firstDayOfWeek;
        if (this.leadingBlankDays < 0) {
            this.leadingBlankDays += 7;
        }
    }

    public int getYear() {
        return this.calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return this.calendar.get(Calendar.MONTH);
    }

    public int getDaysInMonth() {
        return this.daysInMonth;
    }

    public int getDayOfWeek() {
        return this.calendar.get(Calendar.DAY_OF_WEEK);
    }

    public int getWeekdayOffset(int i) {
        // Returns column 1..7 of day i: with 3 blank days, day 5 gives (3+5-1)%7+1 = 1, and
        // getWeekRow gives (3+5-1)/7 = row 1.
        return ((this.leadingBlankDays + i) - 1) % 7 + 1;
    }

    public int getWeekRow(int i) {
        return ((this.leadingBlankDays + i) - 1) / 7;
    }
}
