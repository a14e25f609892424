package permissionlists;

/** The runtime permissions weather needs: the device's location. */
public final class PermissionLists {
    public static final String[] PERMISSIONS = {
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private PermissionLists() {
    }
}
