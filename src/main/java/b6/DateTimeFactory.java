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

    /** The current time in the given zone. */
    public static DateTime getCurrentDateTime(String timeZoneId) {
        return create(timeZoneId).setMillis(System.currentTimeMillis());
    }

    public static DateTime create(String timeZoneId) {
        return new DateTime(timeZoneId);
    }
}
