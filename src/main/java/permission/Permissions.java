package permission;

/** The runtime permissions the reminder settings need: calendar access. */
public final class Permissions {
    public static final String[] REQUIRED = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    /** The same pair, as the list widget asks for it. */
    public static final String[] calendarPermissions = REQUIRED;

    private Permissions() {
    }
}
