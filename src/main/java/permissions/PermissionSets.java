package permissions;

/** The permissions without which the calendar cannot open. */
public final class PermissionSets {
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    /** The same set, as the alert actions name it. */
    public static final String[] REQUIRED = REQUIRED_PERMISSIONS;

    private PermissionSets() {
    }
}
