package b6;

import java.util.TimeZone;

import r5.DateTime;

/** Makes {@link DateTime}s. */
public final class DateTimeFactory {
    private DateTimeFactory() {
    }

    /** The current time in the device's time zone. */
    public static DateTime now() {
        return create(TimeZone.getDefault().getID()).setMillis(System.currentTimeMillis());
    }

    public static DateTime create(String timeZoneId) {
        return new DateTime(timeZoneId);
    }
}
