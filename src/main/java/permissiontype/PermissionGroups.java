package permissiontype;

/** Runtime permission groups the screens ask for. */
public final class PermissionGroups {
    public static final String[] CALENDAR = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

    private PermissionGroups() {
    }
}
