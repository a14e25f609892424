package t4;

import android.content.Context;

import com.samsung.android.app.calendar.data.Holiday;

import java.util.List;

import r5.DateTime;

/**
 * The 42 days (six weeks) of a watch month page from its first shown day: each day's number,
 * whether it lies in the month, is a holiday, is today, and its weekday.
 */
public class CellLayout {
    public static final int COUNT = 42;
    private static final int EPOCH_JULIAN_DAY = 2440588;

    public final int[] julianDays = new int[COUNT];
    public final int[] dayOfMonth = new int[COUNT];
    /** java.util.Calendar weekdays, 1 Sunday to 7 Saturday. */
    public final int[] weekDays = new int[COUNT];
    public final boolean[] inMonth = new boolean[COUNT];
    public final boolean[] holiday = new boolean[COUNT];
    public int todayIndex = -1;

    public CellLayout(Context context) {
    }

    /**
     * Fills the cells from baseTime's day on; month (0-11) is the page's month; with markToday the
     * cell of today is remembered for its circle.
     */
    public void bind(DateTime baseTime, int month, List<Holiday> holidays, Boolean markToday) {
        int first = baseTime.getJulianDay();
        int today = new DateTime(baseTime.getTimeZone()).setMillis(System.currentTimeMillis()).getJulianDay();
        java.util.Calendar utc = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        todayIndex = -1;
        for (int i = 0; i < COUNT; i++) {
            int day = first + i;
            utc.setTimeInMillis((day - EPOCH_JULIAN_DAY) * 86_400_000L);
            julianDays[i] = day;
            dayOfMonth[i] = utc.get(java.util.Calendar.DAY_OF_MONTH);
            weekDays[i] = utc.get(java.util.Calendar.DAY_OF_WEEK);
            inMonth[i] = utc.get(java.util.Calendar.MONTH) == month;
            holiday[i] = false;
            if (holidays != null) {
                for (Holiday h : holidays) {
                    holiday[i] |= h.day == day;
                }
            }
            if (Boolean.TRUE.equals(markToday) && day == today) {
                todayIndex = i;
            }
        }
    }
}
