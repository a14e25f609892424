package text;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/** The weekend setting as the month faces colour it. */
public final class StringUtils {
    private static final String[] DAY_CODES = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    private StringUtils() {
    }

    /** "preferences_default_weekend": the weekend days' three-letter codes run together ("SATSUN"). */
    public static String getWeekendSetting(Context context) {
        return com.android.calendar.CalendarUtils.getWeekendDays(context);
    }

    /**
     * The colour of each of the seven columns, the first being {@code firstDayOfWeek} (a
     * java.util.Calendar day): {@code colors} holds the weekday, Saturday and Sunday colours; a
     * weekend Sunday takes the Sunday colour, any other weekend day the Saturday one.
     */
    public static int[] buildDayColors(String weekendSetting, int[] colors, int firstDayOfWeek) {
        String weekend = weekendSetting == null ? "" : weekendSetting.toUpperCase(Locale.ROOT);
        int[] result = new int[7];
        for (int i = 0; i < 7; i++) {
            int day = (firstDayOfWeek - 1 + i) % 7 + 1;
            if (!weekend.contains(DAY_CODES[day - 1])) {
                result[i] = colors[0];
            } else {
                result[i] = day == Calendar.SUNDAY ? colors[2] : colors[1];
            }
        }
        return result;
    }
}
