package permconfig;

import android.Manifest;

/** The permissions a calendar file import needs: reading and writing the calendar. */
public final class CalendarPermissions2 {
    public static final String[] permissions = {
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
    };

    public static final String[] PERMISSIONS = permissions;

    private CalendarPermissions2() {
    }
}
