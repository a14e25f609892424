/*
 * Passes the coarse location permission and a caller-chosen request code to the
 * RuntimePermissionInfo constructor.
 */
package app.permission;

import android.Manifest;

import permission.RuntimePermissionInfo;

public class CoarseLocationPermission extends RuntimePermissionInfo {

    public CoarseLocationPermission(int requestCode) {
        super(Manifest.permission.ACCESS_COARSE_LOCATION, requestCode);
    }
}
