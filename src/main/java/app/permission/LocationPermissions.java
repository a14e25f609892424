/*
 * Groups the fine and coarse location permissions in one shared array and passes both, with a
 * single request code, to the RuntimePermissionInfo constructor.
 */
package app.permission;

import android.Manifest;

import permission.RuntimePermissionInfo;

public class LocationPermissions extends RuntimePermissionInfo {
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public LocationPermissions(int requestCode) {
        super(LOCATION_PERMISSIONS, requestCode);
    }
}
