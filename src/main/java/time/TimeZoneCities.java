package time;

import java.util.TimeZone;

/** Time zones the calendar offers; the device's own zone is the default. */
public class TimeZoneCities {
    public static String getDefaultTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
