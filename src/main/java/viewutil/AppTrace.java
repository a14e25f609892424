package viewutil;

import android.text.format.DateUtils;

/** Weekday names of the day headers. */
public final class AppTrace {
    private AppTrace() {
    }

    /**
     * The name of a weekday (1 Sunday to 7 Saturday): style 3 is the full name, 2 the short one,
     * 1 the shortest.
     */
    @SuppressWarnings("deprecation")
    public static String getDayOfWeekString(int dayOfWeek, int style) {
        int length;
        switch (style) {
            case 3:
                length = DateUtils.LENGTH_LONG;
                break;
            case 2:
                length = DateUtils.LENGTH_SHORT;
                break;
            default:
                length = DateUtils.LENGTH_SHORTEST;
                break;
        }
        return DateUtils.getDayOfWeekString(dayOfWeek, length);
    }
}
